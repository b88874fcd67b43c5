package com.torribex.happylearnidiom.ui;

 /**
 * 配置您申请的ADGroup ID
 */
public class Constants {
    /**
     * 配置您申请的APPID
     */
    public static final String APPId = "YOUR_APP_ID";

    /**
     * 配置您申请的开屏图广告位ID
     */
    public static final String SplashPosId = "YOUR_SPLASH_POS_ID";

    /**
     * 配置您申请的APPWall广告位ID
     */
    public static final String APPWallPosId = "YOUR_APPWALL_POS_ID";
    
    /**
     * 配置您申请的INTERTERISTAL广告位ID
     */
    public static final String InterteristalPosId = "YOUR_INTERSTITIAL_POS_ID";
    
    /**
     * 配置您申请的BANNER广告位ID
     */
    public static final String BannerPosId = "YOUR_BANNER_POS_ID";
    
    /**
     * 配置您申请的NEWBANNER广告位ID
     */
    public static final String NewBannerPosId = "YOUR_NEW_BANNER_POS_ID";
}
