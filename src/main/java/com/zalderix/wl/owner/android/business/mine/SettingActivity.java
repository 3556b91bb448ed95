/*
 * Shows the settings menu. Each menu entry opens another screen through the public API. The logout
 * entry asks for confirmation before calling LoginActivityVM.loginOut. initVM, run from
 * onInitialize, registers the observers that complete logout and report the version-check result
 * from AppVM.
 */
package com.zalderix.wl.owner.android.business.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.OnClick;

import com.zalderix.wl.owner.android.BaseActivity;
import com.zalderix.wl.owner.android.GXServers;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.business.login.LoginActivityVM;
import com.zalderix.wl.owner.android.common.dialog.OkCancelDialogHelper;
import com.zalderix.wl.owner.android.home.AppVM;
import com.zalderix.wl.owner.android.home.entity.VersionInfoRes;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.lib_common.PublicApiManager;
import com.zalderix.wl.owner.lib_common.network.HttpBaseResult;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.zalderix.wl.owner.lib_common.network.HttpResultState;

/**
 * 设置页面
 */

public class SettingActivity extends BaseActivity {
    private LoginActivityVM vm;
    private AppVM appVM;

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        initVM();
    }

    private void initVM() {
        // Both view models are scoped to this activity. LoginActivityVM is used here only for
        // logout.
        vm = new ViewModelProvider(this).get(LoginActivityVM.class);
        appVM = new ViewModelProvider(this).get(AppVM.class);
        // A failure whose throwable is a NullPointerException is handled like success and still
        // reaches toLogin. Any other failure only shows the error.
        vm.loginOutState().observe(this, new Observer<HttpResultState<HttpBaseResult>>() {
            @Override
            public void onChanged(HttpResultState<HttpBaseResult> resultState) {
                if (resultState.isSuccess()) {
                    toLogin();
                } else {
                    if (resultState.getThrowable() instanceof NullPointerException) {
                        toLogin();
                    } else {
                        ToastUtil.show(mContext, resultState.getThrowable());
                    }
                }
            }
        });
        // Shows the up-to-date message when the request fails or succeeds with a null result. A
        // non-null result is not acted on in this observer.
        appVM.getRequestAppConfigState().observe(this, new Observer<HttpResultState<HttpResult<VersionInfoRes>>>() {
            @Override
            public void onChanged(HttpResultState<HttpResult<VersionInfoRes>> resultState) {
                if (resultState.isSuccess()) {
                    VersionInfoRes data = resultState.getHttpResult().getResult();
                    if (data == null) {
                        ToastUtil.show(mContext, "已经是最新版本了");
                    }

                } else {
                    ToastUtil.show(mContext, "已经是最新版本了");
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.ac_setting;
    }

    @OnClick({R.id.tv_modifypwd, R.id.tv_feedback, R.id.tv_logout, R.id.tv_privacy, R.id.tv_law
            , R.id.tv_about})
    public void onClick(View view) {
        // Dispatches by view id, because all six entries share this handler.
        switch (view.getId()) {
            case R.id.tv_modifypwd:
                PublicApiManager.get().getPublicApi().toModifyPwd(mContext);
                break;
            case R.id.tv_feedback:
                PublicApiManager.get().getPublicApi().toFeedback(mContext);
                break;
            // Privacy, legal and about open H5 pages at the matching GXServers constants.
            case R.id.tv_privacy:
                PublicApiManager.get().getPublicApi().toH5(mContext, GXServers.H5_PRIVACY);
                break;
            case R.id.tv_law:
                PublicApiManager.get().getPublicApi().toH5(mContext, GXServers.H5_LEGAL);
                break;
            case R.id.tv_about:
                PublicApiManager.get().getPublicApi().toH5(mContext, GXServers.H5_ABOUT);
                break;
            // Logout sends no request here. Only the dialog's OK action does.
            case R.id.tv_logout:
                showExitDialog();

                break;
        }
    }


    private void showExitDialog() {
        new OkCancelDialogHelper.Builder().setTitle("提示").setContent("确定退出登录吗?")
                .setOkAction(new OkCancelDialogHelper.Action() {
                    @Override
                    public void act(FragmentActivity activity) {
                        // The result reaches the loginOutState observer registered in initVM.
                        vm.loginOut();
                    }
                })
                .build().show(this);
    }

    /**
     * Called from the loginOutState observer on success or on a NullPointerException failure. It
     * shows the toast first, then hands over to the public API's logout.
     */
    private void toLogin() {
        ToastUtil.show(this, "退出成功");
        PublicApiManager.get().getPublicApi().loginOut(this);
    }
}
