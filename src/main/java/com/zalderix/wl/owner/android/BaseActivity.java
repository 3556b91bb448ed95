/*
 * Base class for the app's activities. The final onCreate builds an AppComponentOwner2 whose
 * factory asks the subclass for its layout and loading component, then sets the content view,
 * binds views and calls handleIntentParameter and then onInitialize. Helpers such as the network,
 * scheduler, top page and UI component managers are created on first request, and the lifecycle
 * ones are registered with the owner. Touch events reach the input-hiding component first, and
 * back presses first close shown UI components. Permission and activity results are forwarded to
 * the permission wrapper, the update manager and the child fragments.
 */
package com.zalderix.wl.owner.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.zalderix.wl.owner.android.common.ContextHelper;
import com.zalderix.wl.owner.android.common.HideInputComponent;
import com.zalderix.wl.owner.android.common.LoadingHelper;
import com.zalderix.wl.owner.android.common.RetrofitRxComponent;
import com.zalderix.wl.owner.android.common.SchedulerLifecycleComponent;
import com.zalderix.wl.owner.android.common.SimpleAppComponentFactory;
import com.zalderix.wl.owner.android.common.StartForResultMediator;
import com.zalderix.wl.owner.android.common.UpdateManager;
import com.zalderix.wl.owner.android.common.component.UIComponentManager;
import com.zalderix.wl.owner.android.common.error.TopPageManager;
import com.zalderix.wl.owner.android.common.event.EventBusUtils;
import com.zalderix.wl.owner.android.home.entity.VersionInfoRes;
import com.zalderix.wl.owner.android.impl.AppLoadingComponentImpl;
import com.zalderix.wl.owner.android.impl.SimpleImagePickComponent;
import com.zalderix.wl.owner.android.util.MapUtil;
import com.zalderix.wl.owner.android.util.PermissionWrapper;
import com.zalderix.wl.owner.android.util.ScreenUtil;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.zalderix.wl.owner.lib_common.util.SystemConfig;
import com.google.gson.reflect.TypeToken;
import com.quabevik.android.component.AppComponentOwner2;
import com.quabevik.android.component.gallery.ImagePickComponent;
import com.quabevik.android.component.guide.AppGuideComponent;
import com.quabevik.android.component.image.AppImageComponent;
import com.quabevik.android.component.loading.AppLoadingComponent;
import com.quabevik.android.component.network.NetworkComponent;
import com.quabevik.android.component.toast.AppToastComponent;
import com.quabevik.core.util.AppUtils;
import com.quabevik.core.util.Logger;
import com.quabevik.core.util.PackageUtil;
import com.quabevik.java.base.util.Predicates;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

public abstract class BaseActivity extends AppCompatActivity implements AppContext, AppUpdate {
    /**
     * Created with the activity so dispatchTouchEvent and onTouchEvent can use it from the first
     * event. onCreate registers it with the owner weakly, and this field keeps the instance
     * reachable.
     */
    private final HideInputComponent mInputCom = new HideInputComponent(this);
    /**
     * requestPermissions gives this wrapper the task to run, and onRequestPermissionsResult passes
     * the outcome back to it.
     */
    protected final PermissionWrapper mHelper = new PermissionWrapper(this);
    /**
     * setUpdate replaces it. onCreate calls setUpdate before returning, and onDestroy and
     * onActivityResult call into it without a null check, so it must be set once onCreate has run.
     */
    protected UpdateManager mUpdateM;
    /**
     * Set to this in onCreate; the version-check callbacks use it for toasts and for reading the
     * installed version name.
     */
    protected Activity mContext;
    AppComponentOwner2 mAppComponentOwner;
    private SchedulerLifecycleComponent mSchedulerComponent;
    private RetrofitRxComponent mRetrofitRx;
    /**
     * One picker per activity. BaseFragment returns this instance instead of its own when its host
     * implements AppContext.
     */
    private final ImagePickComponent mPickCom = new SimpleImagePickComponent();
    private LoadingHelper mLoadingHelper;

    private TopPageManager mTopPageManager;
    private UIComponentManager mUIManager;
    private ContextHelper mContextHelper;

    /**
     * fit for 8.0
     */
    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        // The orientation reset runs only on API 26 and only for translucent or floating windows.
        // It runs before super.onCreate so the platform's onCreate already sees the cleared
        // orientation. onCreate is final, so subclasses customise it through the hooks it calls.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        mContext = this;

        PushAgent.getInstance(this).onAppStart();

        // The anonymous factory calls back into this activity, so the subclass's getLayoutId and
        // onCreateAppLoadingComponent decide the owner's layout and loading component. The owner
        // must exist before any lazy getter below registers a component with it.
        mAppComponentOwner = new AppComponentOwner2(this, new SimpleAppComponentFactory() {
            @Override
            public AppLoadingComponent onCreateAppLoadingComponent(Activity activity) {
                return BaseActivity.this.onCreateAppLoadingComponent();
            }

            @Override
            protected int getLayoutId() {
                return BaseActivity.this.getLayoutId();
            }
        });
        mAppComponentOwner.registerLifeCycleComponentWeakly(mInputCom);

        // Order matters here. Restored fragments are removed before the new layout is inflated.
        // Binding comes after setContentView so ButterKnife can find the views.
        // handleIntentParameter runs before onInitialize so intent values are read before set-up
        // uses them.
        onPreSetContentView();
        if (shouldClearFragmentsAtFirst()) {
            clearAllFragmentExistBeforeCreate();
        }
        setContentView(getLayoutId());
        AppUtils.fitStatusBarTextColor(getWindow(), false);
        // Paired with endObserve in onDestroy.
        EventBusUtils.startObserve(this);
        // Also wires iv_back, when the layout has it, to onClickBack through
        // BaseActivity_ViewBinding.
        ButterKnife.bind(this);
        handleIntentParameter(this);
        onInitialize(this, savedInstanceState);
        initStatusBar();
        // Creates the update manager with its dialog enabled; a subclass can call setUpdate(false)
        // later to replace it.
        setUpdate(true);
    }

    protected void initStatusBar() {
        // Runs only on API 23 and up. The layout-fullscreen flag lets content draw under the
        // status bar, so views that must sit below the bar can be pushed down with
        // fixActionbarHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            //让应用的主体内容占用系统状态栏的空间，并使用浅色状态栏（深色图标）
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decorView.setSystemUiVisibility(option);
            //设置状态栏颜色  设置白色以下代码，状态栏容易产生闪一下复原成黑色的问题,设置透明色不会
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void setStatusBar() {
        AppUtils.fitStatusBarHeight(this);
        AppUtils.setStatusBar(getWindow(), getStatusBarColor());
    }

    public void setUpdate(boolean showDialog) {
        mUpdateM = new UpdateManager(this, showDialog);
    }

    @Override
    public App getApplicationContext() {
        // The cast throws ClassCastException unless the application object is an App.
        return (App) super.getApplicationContext();
    }

    @Override
    public TopPageManager getTopPageManager() {
        // Created and registered with the owner on the first call only; later calls return the
        // same instance.
        if (mTopPageManager == null) {
            mTopPageManager = new TopPageManager(this, this);
            mAppComponentOwner.registerLifeCycleComponent(mTopPageManager);
        }
        return mTopPageManager;
    }

    public void fixActionbarHeight(View view, boolean fix) {
        // fix true sets the top margin to the system UI height, for example 72 px if that height
        // is 72; fix false resets it to 0. The view's layout params must be MarginLayoutParams or
        // the cast throws.
        int statusbar = SystemConfig.getSystemUIHeight(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = !fix ? 0 : statusbar;
        view.requestLayout();
    }

    private void getVerionInfo() {
        // Builds the relative URL v1/common/version with fixed project and version query
        // parameters and sends it as a GET through the network component. The reply is parsed as
        // HttpResult<VersionInfoRes>. Any difference from the installed version name hands the
        // result to the update manager. A null result or an equal version only shows a toast, and
        // a failed request toasts the throwable.
        Uri.Builder ub = Uri.parse("v1/common/version").buildUpon();
        String url = ub.appendQueryParameter("project", "wl-app-owner-android")
                .appendQueryParameter("version", "5.0").toString();

        getNetworkComponent()
                .ofGet(url, MapUtil.get())
                .jsonConsume(new TypeToken<HttpResult<VersionInfoRes>>() {
                }.getType(), new Consumer<VersionInfoRes>() {
                    @Override
                    public void accept(VersionInfoRes versionInfoRes) {
                        if (versionInfoRes != null &&
                                !Objects.equals(versionInfoRes.getVersion(), PackageUtil.getVersionName(mContext))) {
                            mUpdateM.update(versionInfoRes);
                        } else {
                            ToastUtil.show(mContext, "当前版本已是最新版本");
                        }
                    }
                })
                .error(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtil.show(mContext, throwable);
                    }
                })
                .startRequest();
    }

    protected void clearAllFragmentExistBeforeCreate() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // With no fragments it returns at once, so no empty transaction is made.
        if (fragments.size() == 0) {
            return;
        }
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            ft.remove(fragment);
        }
        // commitNow finishes the removal synchronously, so the fragments are gone before onCreate
        // goes on to setContentView.
        ft.commitNow();
    }

    private boolean fixOrientation() {
        // Uses reflection to set Activity's private mActivityInfo.screenOrientation to
        // unspecified. Any failure prints the stack trace and returns false; onCreate ignores the
        // return value.
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        TypedArray ta = null;
        try {
            // Reads the internal Window styleable array through reflection, resolves those
            // attributes from the theme and calls the static ActivityInfo.isTranslucentOrFloating
            // on them. Any exception leaves the result false, and the finally block recycles the
            // TypedArray on every path.
            final int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
            return isTranslucentOrFloating;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        return isTranslucentOrFloating;
    }

    @OnClick(R.id.iv_back)
    @Optional
    public void onClickBack(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The check avoids creating a UI manager only to tear it down.
        if (mUIManager != null) {
            mUIManager.hideAndRemoveAll();
        }
        EventBusUtils.endObserve(this);
        mUpdateM.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void finalize() throws Throwable {
        // Logs the class name when the garbage collector finalizes the activity, which shows when
        // an activity instance is released.
        Logger.w("BaseActivity", "finalize", getClass().getName() + "  is released now .");
        super.finalize();
    }

    @Override
    protected void onStop() {
        // Image work is paused here in onStop but resumed in onResume, so it stays paused while
        // the activity is stopped. The soft keyboard is hidden before super.onStop.
        getAppImageComponent().setPauseWork(true);
        if (ScreenUtil.isSoftInputShown(this)) {
            ScreenUtil.hideInput(this);
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        getAppImageComponent().setPauseWork(false);
    }

    @Override
    public SchedulerLifecycleComponent getScheduleComponent() {
        // Created on first use and registered with the owner weakly; this field holds the strong
        // reference.
        if (mSchedulerComponent == null) {
            mSchedulerComponent = new SchedulerLifecycleComponent();
            getAppComponentOwner().registerLifeCycleComponentWeakly(mSchedulerComponent);
        }
        return mSchedulerComponent;
    }

    @Override
    public ContextHelper getContextHelper() {
        if (mContextHelper == null) {
            mContextHelper = new ContextHelper(this);
        }
        return mContextHelper;
    }


    /**
     * 重写返回键处理返回
     */
    @Override
    public void onBackPressed() {
        // Each press closes only the most recently shown UI component. For example, with two
        // components shown, the first press hides the second and the next press hides the first.
        // Only when none is shown does the subclass hook get a turn, and only if it returns false
        // does the default back handling run.
        if (mUIManager != null && mUIManager.hasShown()) {
            mUIManager.hideAndRemoveFILO();
        } else if (!handledOnBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 自定义 的 返回
     */
    protected void performClickBack() {
        // Skips the UI component manager and handledOnBackPressed and goes straight to the default
        // back handling.
        super.onBackPressed();
    }

    protected boolean handledOnBackPressed() {
        // Subclasses return true to consume a back press that no UI component took.
        return false;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the trim level on to the image bitmap pool; onLowMemory clears the pool
        // completely.
        getAppImageComponent().getBitmapPool(this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        getAppImageComponent().getBitmapPool(this).clearMemory();
    }

    @Override
    public ImagePickComponent getImagePickComponent() {
        return mPickCom;
    }

    @Override
    public UIComponentManager getUIComponentManager() {
        // Not registered with the owner. onDestroy and onBackPressed read the field directly so
        // they never create one.
        if (mUIManager == null) {
            mUIManager = UIComponentManager.create(this);
        }
        return mUIManager;
    }

    @Override
    public NetworkComponent getNetworkComponent() {
        // Created on first use and registered strongly with the owner, so the owner's lifecycle
        // events reach it.
        if (mRetrofitRx == null) {
            mRetrofitRx = new RetrofitRxComponent();
            getAppComponentOwner().registerLifeCycleComponent(mRetrofitRx);
        }
        return mRetrofitRx;
    }

    @Override
    public AppComponentOwner2 getAppComponentOwner() {
        return mAppComponentOwner;
    }

    @Override
    public AppImageComponent getAppImageComponent() {
        return getAppComponentOwner().getAppImageComponent();
    }

    @Override
    public AppGuideComponent getAppGuideComponent() {
        return getAppComponentOwner().getAppGuideComponent();
    }

    @Override
    public AppToastComponent getAppToastComponent() {
        return getAppComponentOwner().getAppToastComponent();
    }

    @Override
    public AppLoadingComponent getAppLoadingComponent() {
        return getAppComponentOwner().getAppLoadingComponent();
    }

    @Override
    public LoadingHelper getLoadingHelper() {
        if (mLoadingHelper == null) {
            mLoadingHelper = new LoadingHelper(this);
        }
        return mLoadingHelper;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the input component consumes the event, the window and its views never see it.
        if (mInputCom.dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mInputCom.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void handleIntentParameter(Context context) {
        //override by children
    }

    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, then the update manager and StartForResultMediator; each receives
        // every result whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);
        mUpdateM.onActivityResult(requestCode, resultCode, data);
        StartForResultMediator.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // After the wrapper, every current fragment gets the same result, so fragments whose
        // requests went through this activity also see it. An empty or null fragment list is
        // skipped.
        mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!Predicates.isEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void requestSDPermission(Runnable task) {
        // All three request helpers end in mHelper.requestPermissions, which decides when the task
        // runs.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, task);
    }

    public void requestPermission(String permission, Runnable task) {
        requestPermissions(new String[]{permission}, task);
    }

    public void requestPermissions(String[] permissions, Runnable task) {
        mHelper.requestPermissions(permissions, task);
    }

    @Override
    public void reload(int id) {
        // Default only shows a toast; subclasses that support reloading override it.
        ToastUtil.show(this, "Note: reload not impl");
    }

    @Override
    public AppLoadingComponent.ViewDelegate createErrorDelegate() {
        // The error view is attached to the window's decor view, so it covers the whole activity.
        return new AppLoadingComponentImpl.ErrorDelegateImpl((ViewGroup) getWindow().getDecorView(), false);
    }

    @Override
    public void versionUpdate() {
        // The only caller of the version check in this class.
        getVerionInfo();
    }

    @Override
    public RecyclerView.Adapter onCreateAdapter() {
        return null;
    }

    protected void onPreSetContentView() {
        //override by children
    }

    /**
     * Called by the owner's factory built in onCreate; the default supplies no loading component.
     */
    protected AppLoadingComponent onCreateAppLoadingComponent() {
        //extension
        return null;
    }

    /**
     * Subclasses return true to drop fragments restored from the saved state before the layout is
     * inflated.
     */
    protected boolean shouldClearFragmentsAtFirst() {
        return false;
    }
}
