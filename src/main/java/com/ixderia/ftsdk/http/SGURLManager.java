/*
 * Resolves a URL key to the address for the selected environment. initURLMgr picks test or
 * production, and getURL forwards the key to SGTestURLManager or SGPRDURLManager accordingly.
 */
package com.ixderia.ftsdk.http;

import com.soulsdk.third.util.SGPRDURLManager;

/**
 * 接口url地址管理类
 */
public class SGURLManager {

    private static SGURLManager sgurlManager = new SGURLManager();
    private static final int STG = 0; // 内部测试环境
    private static final int PRD = 1; // 线上正式环境
    /**
     * Defaults to production, so getURL works before initURLMgr is ever called.
     */
    private static int mEnvironment =  PRD;

    /**
     * 初始化环境
     *
     * @param environmentType 环境值 stg: 测试环境 prd: 正式环境
     */
    public static void initURLMgr(String environmentType) {
        // Matching ignores case, so "STG" also works; any other value, or null, leaves the current
        // environment unchanged.
        if ("stg".equalsIgnoreCase(environmentType)) {
            mEnvironment = STG;
        } else if ("prd".equalsIgnoreCase(environmentType)) {
            mEnvironment = PRD;
        }
    }

    private SGURLManager() {
    }

    private String filterUrl(String urlKey) {
        switch (mEnvironment) {
            case STG:
                return SGTestURLManager.getURL(urlKey);
            case PRD:
                return SGPRDURLManager.getURL(urlKey);
            default:
                return "";
        }
    }

    /**
     * 获取URL
     *
     * @param urlKey for example {@link SGURLKey#WXPAY_SERVICE}
     * @return 和环境值匹配的URL值
     */
    public static String getURL(String urlKey) {
        return sgurlManager.filterUrl(urlKey);
    }
}
