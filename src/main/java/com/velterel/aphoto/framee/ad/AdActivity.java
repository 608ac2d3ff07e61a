/*
 * Base activity that asks AdManager to show video or dialog ads and forwards their close events to
 * subclass hooks. The activity registers on EventBus in onCreate and unregisters in onDestroy, so
 * hooks fire only while it is alive. Subclasses call showVideoAd or loadDialogAd, then override
 * adCloseCallBack or adDialogCloseCallBack to react when the matching close event arrives on the
 * main thread.
 */
package com.velterel.aphoto.framee.ad;

import android.os.Bundle;

import com.velterel.aphoto.framee.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {
    /**
     * Set by loadDialogAd and cleared when the dialog close event is handled, so each request gets
     * at most one callback.
     */
    protected boolean isShowDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //是否展示loading
    //是否跳过广告加载直接拉起视频
    protected void showVideoAd(boolean isShow, boolean isTestTag) {
        // Records which activity class asked for the video, so only that class reacts to the next
        // close event.
        curVideoClass = getClass().getName();
        AdManager.getInstance().setActivity(this).showVideoAd(isShow, isTestTag);
    }

    protected void loadDialogAd() {
        isShowDialog = true;
        AdManager.getInstance().setActivity(this).loadDialogAdNew();
    }

    protected void adCloseCallBack() {

    }

    protected void adDialogCloseCallBack() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
        // The static name is cleared before the callback, so if two live instances share the
        // class, only the first handler to run sees a match.
        if (getClass().getName().equals(curVideoClass)) {
            curVideoClass = null;
            adCloseCallBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event) {
        if (isShowDialog) {
            isShowDialog = false;
            adDialogCloseCallBack();
        }
    }

    /**
     * Static and shared by every AdActivity subclass; a newer showVideoAd call from another class
     * overwrites it.
     */
    public static String curVideoClass;
}
