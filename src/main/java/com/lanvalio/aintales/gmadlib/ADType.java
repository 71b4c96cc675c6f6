package com.lanvalio.aintales.gmadlib;

/**
 *  广告类型常量
 */
public class ADType {
    //图片广告
    public static final String ADTYPE_BANNER = "banners";
    //插屏广告
    public static final String ADTYPE_INTERS = "inters";
    //激励视频广告
    public static final String ADTYPE_REWARD = "reward";
}
