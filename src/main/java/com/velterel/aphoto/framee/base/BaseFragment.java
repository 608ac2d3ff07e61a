/*
 * Base for QMUIFragment screens. onCreateView inflates the layout from getLayoutId, binds
 * ButterKnife to that root and calls init before the view is returned. onViewCreated then runs
 * initKotlinWidget only for this instance's first view. Loading and tip dialogs are built on the
 * host activity, and tips close after BaseActivity.TIP_DURATION. onDestroy drops the EventBus
 * registration and cancels both dialogs.
 */
package com.velterel.aphoto.framee.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: fragment基类
 */
public abstract class BaseFragment extends QMUIFragment {

    /**
     * Stays true until the first onViewCreated, so initKotlinWidget is not repeated if the same
     * instance creates its view again.
     */
    private boolean isFirst = true;
    protected Context mContext;
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;


    @Override
    protected View onCreateView() {
        // Refreshed each time the view is created, from the context the fragment is attached to at
        // that moment.
        mContext = getContext();
        // Inflated with no parent container. ButterKnife binds against this root, so init, called
        // next, sees bound fields.
        View rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    /**
     * Runs inside onCreateView, before onViewCreated and the initKotlinWidget hook.
     */
    protected void init() {

    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        if (isFirst) {
            initKotlinWidget();
            isFirst = false;
        }
    }

    protected void initKotlinWidget() {

    }

    protected abstract int getLayoutId();

    /**
     * 系统权限设置返回
     */
    protected void turnSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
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
        // Guarded so a repeated call does not register twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

        // Cancelled and dropped after super.onDestroy, closing any dialog still shown.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * 显示加载对话框
     */
    protected void showLoading(String tip) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Built on getActivity(), so this needs the fragment attached to an activity.
        loadingDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(tip)
                .create();
        loadingDialog.show();
    }

    /**
     * 隐藏加载对话框
     */
    protected void hideLoading() {
        // Only dismisses; the dialog stays in the field until it is replaced or cancelled in
        // onDestroy.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示失败提示框
     */
    protected void showErrorTip(View mRootView, String msg) {
        // Clears any visible tip first, so only one tip shows.
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(msg)
                .create();
        tipDialog.show();

        // Uses the activity's 1000 ms TIP_DURATION; the callback closes whichever tip is current
        // when it fires.
        mRootView.postDelayed(() -> dismissTip(), BaseActivity.TIP_DURATION);
    }


    /**
     * 显示成功提示框
     */
    protected void showSuccessTip(View mRootView, String msg) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                .setTipWord(msg)
                .create();
        tipDialog.show();

        mRootView.postDelayed(() -> dismissTip(), BaseActivity.TIP_DURATION);
    }


    /**
     * 显示普通提示框
     */
    protected void showNormalTip(View mRootView, String msg) {
        dismissTip();
        tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(msg)
                .create();
        tipDialog.show();

        mRootView.postDelayed(() -> dismissTip(), BaseActivity.TIP_DURATION);
    }

    /**
     * 取消提示框
     */
    private void dismissTip() {
        // Skips tips that are already closed, so late delayed calls have no effect.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

}
