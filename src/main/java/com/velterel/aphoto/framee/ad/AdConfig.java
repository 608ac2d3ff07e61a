/*
 * Static ad settings shared by the whole process: unit IDs behind getters, plus mutable flags and
 * counters. Nothing here is saved, so changes last only for the life of the process.
 */
package com.velterel.aphoto.framee.ad;

import com.velterel.aphoto.framee.App;

public class AdConfig {
    private static final String AD_APP_ID = "YOUR_AD_APP_ID";
    private static final String SplashCodeId = "YOUR_SPLASH_CODE_ID"; // 开屏广告
    private static final String VideoCodeId = "YOUR_VIDEO_CODE_ID";//激励视频
    private static final String BannerCodeId = "YOUR_BANNER_CODE_ID";//banner
    private static final String DialogCodeId = "YOUR_DIALOG_CODE_ID";//插屏半屏

    public static final String queryConfigByKey = "api/queryConfigByKey";
    /**
     * Built during class initialisation, so App.getContext() must already return a context when
     * AdConfig is first touched.
     */
    public static final String useRecord = App.getContext().getPackageName() + ".UseRecord";
    public static final String allUseCount = "AllUseCount";

    public static final int freeUse = 5;

    //默认显示开屏广告
    public static boolean isShowSplashAd = true;

    public static String getAdAppId() {
        return AD_APP_ID;
    }

    public static String getSplashCodeId() {
        return SplashCodeId;
    }

    /**
     * Plain mutable statics with no synchronisation; whoever writes them changes the value seen by
     * all readers in the process.
     */
    public static boolean isShowAd = true;//是否显示广告

    public static boolean adDisable = false;

    public static int rewardAmount = 10;
    public static int showVideoCount = 0;


    public static String getVideoCodeId() {
        return VideoCodeId;
    }

    public static String getBannerCodeId() {
        return BannerCodeId;
    }

    public static String getDialogCodeId() {
        return DialogCodeId;
    }


    public static int dialogAdAmount = 10;
    public static int showDialogAdCount = 0;
}
