/*
 * A static store for the current user's real-name and anti-addiction state; nothing is held per
 * instance. Every caller sees the last values written, and data for a new user overwrites the
 * previous user's. realNameStatus, adult, loginRealNameSwitch, onlineSeconds and payType have
 * setters only, so this class lets them be written but not read back.
 */
package com.ixderia.ftsdk.bean;

/**
 * 当前用户的实名和防沉迷信息，由服务器的应答填入
 */
public class SGRealNameBean {
    private static String mid;
    private static String loginId;
    private static boolean realNameStatus;
    private static String age;
    private static boolean adult;
    private static int loginRealNameSwitch;
    private static long onlineSeconds;
    /**
     * Stays 0 until setPollInterval is called.
     */
    private static int pollInterval;
    private static String payType;

    public static String getMid() {
        return mid;
    }

    public static void setMid(String mid) {
        SGRealNameBean.mid = mid;
    }

    public static String getLoginId() {
        return loginId;
    }

    public static void setLoginId(String loginId) {
        SGRealNameBean.loginId = loginId;
    }

    public static void setRealNameStatus(boolean realNameStatus) {
        SGRealNameBean.realNameStatus = realNameStatus;
    }

    public static String getAge() {
        return age;
    }

    public static void setAge(String age) {
        SGRealNameBean.age = age;
    }

    public static void setAdult(boolean adult) {
        SGRealNameBean.adult = adult;
    }

    public static void setLoginRealNameSwitch(int loginRealNameSwitch) {
        SGRealNameBean.loginRealNameSwitch = loginRealNameSwitch;
    }

    public static void setOnlineSeconds(long onlineSeconds) {
        SGRealNameBean.onlineSeconds = onlineSeconds;
    }

    /**
     * 轮询防沉迷时长的间隔，单位分钟
     */
    public static int getPollInterval() {
        return pollInterval;
    }

    public static void setPollInterval(int pollInterval) {
        SGRealNameBean.pollInterval = pollInterval;
    }

    public static void setPayType(String payType) {
        SGRealNameBean.payType = payType;
    }
}
