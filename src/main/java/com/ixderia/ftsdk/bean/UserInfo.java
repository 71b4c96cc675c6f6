/*
 * Carries the user's mid to the game through LoginCallback. The example game keeps it as the user
 * id for payments and ads.
 */
package com.ixderia.ftsdk.bean;

/**
 * 实名成功后回调给游戏的用户信息
 */
public class UserInfo {
    private String mid;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
