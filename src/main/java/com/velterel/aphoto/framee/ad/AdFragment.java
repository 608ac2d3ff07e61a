/*
 * Fragment version of AdActivity: asks AdManager for ads through its host activity and turns
 * EventBus close events into fragmentAdClose or fragmentAdDialogClose hooks. Registration lives
 * between onCreate and onDestroy.
 */
package com.velterel.aphoto.framee.ad;

import android.os.Bundle;

import com.velterel.aphoto.framee.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {
    /**
     * Per-instance flags, unlike AdActivity's static class name, so every live fragment that
     * requested an ad reacts to a close event.
     */
    private boolean isShowVideo = false;
    private boolean isShowDialog = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //是否展示loading
    //是否跳过广告加载直接拉起视频
    protected void showVideoAd(boolean isShow, boolean isTestTag) {
        isShowVideo = true;
        // getActivity() is null when the fragment is not attached, so this is meant to run while
        // the fragment is attached.
        AdManager.getInstance().setActivity(getActivity()).showVideoAd(isShow, isTestTag);
    }

    protected void loadDialogAd() {
        isShowDialog = true;
        AdManager.getInstance().setActivity(getActivity()).loadDialogAdNew();
    }

    protected void fragmentAdClose() {

    }

    protected void fragmentAdDialogClose() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
        // Clearing the flag first means a repeated close event does not call the hook again until
        // another video is requested.
        if (isShowVideo) {
            isShowVideo = false;
            fragmentAdClose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event) {
        if (isShowDialog) {
            isShowDialog = false;
            fragmentAdDialogClose();
        }
    }
}
