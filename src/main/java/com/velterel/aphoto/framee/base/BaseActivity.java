/*
 * Gives activities built on QMUIActivity a fixed creation sequence, shared dialogs and cleanup.
 * onCreate sets the status-bar mode, plays the enter animation, runs the setContentViewBefore
 * hook, sets the layout from getContentViewId, binds ButterKnife views and only then calls the
 * subclass's init. One loading dialog and one tip dialog are kept in fields, and the show methods
 * replace them. Tips close themselves after TIP_DURATION. onDestroy cancels both dialogs and drops
 * any EventBus registration made through registerEventBus.
 */
package com.velterel.aphoto.framee.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.velterel.aphoto.framee.R;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: activity基类
 */
public abstract class BaseActivity extends QMUIActivity {
    /**
     * Both are set to this same instance in onCreate, after super.onCreate and the status-bar
     * setup, so code that runs before that point sees null.
     */
    protected Context mContext;
    protected Activity mActivity;
    /**
     * At most one tip and one loading dialog are referenced at a time, because each show call
     * replaces the field rather than stacking dialogs.
     */
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;
    /**
     * Milliseconds a tip stays up before its delayed dismiss; BaseFragment and
     * BaseFragmentActivity read this same value.
     */
    public static final int TIP_DURATION = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default is true, which selects light mode with dark status text; a subclass returns
        // false to get dark mode instead.
        if (isStatusTextBlack()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }

        mContext = this;
        mActivity = this;

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        // The hook runs before the layout is set. ButterKnife binds after setContentView so the
        // views it looks up exist, and init comes last so subclasses see bound fields.
        setContentViewBefore();
        setContentView(getContentViewId());

        ButterKnife.bind(this);

        init();
    }


    protected abstract void init();

    protected void setContentViewBefore() {

    }

    protected boolean isStatusTextBlack() {
        return true;
    }

    protected abstract int getContentViewId();

    /**
     * 系统权限设置返回
     */
    protected void turnSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only XXPermissions.REQUEST_CODE reaches the hook, whatever the result code.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    /**
     * 注册EventBus
     */
    protected void registerEventBus() {
        // The check stops a second call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when registered, since registration is opt-in, and does so before
        // super.onDestroy so EventBus no longer holds this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

        // Uses cancel and then nulls the fields, so a dialog still on screen is closed and no
        // longer referenced once the activity is gone.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the back animations replace the default exit transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    /**
     * 显示加载对话框
     */
    protected void showLoading(String tip) {
        // Each call dismisses the previous dialog and builds a new one, so hideLoading and
        // onDestroy act on the only one left.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tip)
                .create();
        loadingDialog.show();
    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoading() {
        // Only dismisses; the field keeps the dialog until the next showLoading or onDestroy
        // discards it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 显示失败提示框
     */
    public void showErrorTip(View mRootView, String msg) {
        // Closes any tip still up before building the new one, so only one tip shows.
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(msg)
                .create();
        tipDialog.show();

        // The callback closes whichever tip the field holds when it fires: a tip shown at 0 ms is
        // closed at about 1000 ms.
        mRootView.postDelayed(() -> dismissTip(), TIP_DURATION);
    }


    /**
     * 显示成功提示框
     */
    protected void showSuccessTip(View mRootView, String msg) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(msg)
                .create();
        tipDialog.show();

        mRootView.postDelayed(() -> dismissTip(), TIP_DURATION);
    }


    /**
     * 显示普通提示框
     */
    protected void showNormalTip(View mRootView, String msg) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(msg)
                .create();
        tipDialog.show();

        mRootView.postDelayed(() -> dismissTip(), TIP_DURATION);
    }


    /**
     * 显示普通提示框, 没有图标
     */
    protected void showNoIconTip(View mRootView, String msg) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING)
                .setTipWord(msg)
                .create();
        tipDialog.show();

        mRootView.postDelayed(() -> dismissTip(), TIP_DURATION);
    }


    /**
     * 取消提示框
     */
    private void dismissTip() {
        // Checks isShowing, so a repeated or late delayed call does nothing when the tip is
        // already closed.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }
}
