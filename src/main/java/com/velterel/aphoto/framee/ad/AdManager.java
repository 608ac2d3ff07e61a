package com.velterel.aphoto.framee.ad;

import android.app.Activity;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import adnetwork.AdNetwork;

/**
 * Shows the ad network's ads for the activity last set, and posts ADCloseEvent or
 * ADDialogCloseEvent when a video or dialog ad closes.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    private Activity activity;

    public static AdManager getInstance() {
        return instance;
    }

    private static boolean adsOn() {
        return !AdConfig.adDisable && AdConfig.isShowAd;
    }

    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * isTestTag plays at once, without a preload first. With ads off the close event follows at once.
     */
    public void showVideoAd(boolean isShow, boolean isTestTag) {
        if (!adsOn()) {
            EventBus.getDefault().post(new ADCloseEvent());
            return;
        }
        if (!isTestTag) {
            AdNetwork.preloadVideo(activity);
        }
        AdNetwork.showVideo(activity, () -> EventBus.getDefault().post(new ADCloseEvent()));
    }

    public void loadDialogAdNew() {
        if (!adsOn()) {
            EventBus.getDefault().post(new ADDialogCloseEvent());
            return;
        }
        AdNetwork.showDialog(activity, () -> EventBus.getDefault().post(new ADDialogCloseEvent()));
    }

    public void loadFullVideoAd(Boolean isShow) {
        if (adsOn()) {
            AdNetwork.preloadVideo(activity);
        }
    }

    public void showBannerBottom(ViewGroup bannerView) {
        if (adsOn()) {
            AdNetwork.showBanner(activity, bannerView);
        }
    }
}
