/*
 * Launch screen that decides where the user goes next. It passes any launching URI to UriResolver
 * and, when opened by a URI or with the finish_pre_acs extra, closes earlier activities. It then
 * requests common data; each time that result arrives, it waits two seconds and opens the main
 * screen if a token is stored, or the login screen if not. An app-config result, if one arrives,
 * first runs the update flow for a non-null version info and then requests common data again.
 */
package com.zalderix.wl.owner.android.home;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zalderix.wl.owner.android.BaseActivity;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.business.login.LoginActivityVM;
import com.zalderix.wl.owner.android.common.entity.CommonRes;
import com.zalderix.wl.owner.android.common.uri.UriResolver;
import com.zalderix.wl.owner.android.data.DataManager;
import com.zalderix.wl.owner.android.home.entity.VersionInfoRes;
import com.zalderix.wl.owner.lib_common.PublicApiManager;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.zalderix.wl.owner.lib_common.network.HttpResultState;
import com.quabevik.core.util.MainWorker;

public class ADActivity extends BaseActivity {
    private static final String TAG = ADActivity.class.getName();

    private LoginActivityVM vm;
    private AppVM appVM;

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        Uri setupData = getIntent().getData();
        // Called even when the intent has no data, so UriResolver receives null in a normal
        // launch.
        UriResolver.parseData(setupData);

        // 在启动界面之后的Activity都应该先关闭
        if (setupData != null || getIntent().getBooleanExtra("finish_pre_acs", false)) {
            getApplicationContext().getActivityManager().finishPreviousActivities();
        }
        initVM();
    }

    private void initVM() {
        vm = new ViewModelProvider(this).get(LoginActivityVM.class);
        appVM = new ViewModelProvider(this).get(AppVM.class);

        vm.getCommonDataState().observe(this, new Observer<HttpResultState<HttpResult<CommonRes>>>() {
            @Override
            public void onChanged(HttpResultState<HttpResult<CommonRes>> resultState) {
                // Waits the same two seconds whether the request succeeded or failed; the state
                // itself is not inspected.
                MainWorker.postDelay(2000, new Runnable() {
                    @Override
                    public void run() {
                        toNext();
                    }
                });
            }
        });

        appVM.getRequestAppConfigState().observe(this, new Observer<HttpResultState<HttpResult<VersionInfoRes>>>() {
            @Override
            public void onChanged(HttpResultState<HttpResult<VersionInfoRes>> resultState) {
                // Only a successful result with non-null version info goes through
                // mUpdateM.update, and common data is requested when its callback runs. Every
                // other outcome requests common data at once.
                if (resultState.isSuccess()) {
                    VersionInfoRes result = resultState.getHttpResult().getResult();
                    if (result != null) {
                        mUpdateM.update(result, new Runnable() {
                            @Override
                            public void run() {
                                vm.getCommonData();
                            }
                        });
                        return;
                    }
                }
                vm.getCommonData();
            }
        });
        // Starts the common-data request that ends in toNext, without waiting for any app-config
        // result.
        vm.getCommonData();
    }

    private void toNext() {
        // A non-empty token counts as logged in. Either branch finishes this activity, so back
        // navigation does not return here.
        if (!TextUtils.isEmpty(DataManager.get().getToken())) {
            PublicApiManager.get().getPublicApi().toMain(this);
            finish();
        } else {
            PublicApiManager.get().getPublicApi().toLogin(this, null);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_ad;
    }
}
