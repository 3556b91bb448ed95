/*
 * Shows a full-width error or upgrade page as its own window above the current screen, using a
 * view delegate obtained lazily from a PageContext. Each showError and showUpgrade overload builds
 * a PageParams with an image, text, margins and a reload action, and all of them end in show,
 * which fills the delegate, wires the reload button and hands the view to AlertWindowHelper to add
 * through WindowManager. After the first layout, show measures where the window actually landed
 * and re-shows it with a corrected top margin. hide, also run on lifecycle value 32, removes the
 * window.
 */
package com.zalderix.wl.owner.android.common.error;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.lifecycle.LifecycleOwner;

import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.util.CommonUtils;
import com.zalderix.wl.owner.lib_common.util.SystemConfig;
import com.quabevik.android.component.lifecycle.LifeCycleComponent2;
import com.quabevik.android.component.loading.AppLoadingComponent;

/**
 * 顶级页管理
 */
public final class TopPageManager implements LifeCycleComponent2 {
    private static final String TAG = "TopPageManager";

    /**
     * Supplies the error view delegate and the reload callback used by the overloads that take no
     * Runnable.
     */
    private final PageContext context;
    private final AlertWindowHelper mHelper;
    private AppLoadingComponent.ViewDelegate mError;
    /**
     * Parameters of the page last passed to show; the layout listener reads and adjusts this
     * rather than its captured argument.
     */
    private PageParams mPageParams;

    @Override
    public void onLifeCycle(LifecycleOwner context, int lifeCycle) {
        // Only the value 32 triggers hide; every other lifecycle value is ignored.
        if(lifeCycle == 32){
            hide();
        }
    }

    /**
     * Implemented by the host screen: createErrorDelegate is called at most once per manager,
     * reload receives the code the page was shown with.
     */
    public interface PageContext {
        AppLoadingComponent.ViewDelegate createErrorDelegate();
        void reload(int code);
    }
    public TopPageManager(Context ctx, PageContext context) {
        this.context = context;
        this.mHelper = new AlertWindowHelper(ctx);
    }

    /**
     * Creates the delegate on first use and caches it, so every later call, including getContext
     * and the resource lookups, reuses one view.
     */
    private AppLoadingComponent.ViewDelegate getErrorDelegate() {
        if (mError == null) {
            mError = context.createErrorDelegate();
        }
        return mError;
    }

    public Context getContext(){
        return getErrorDelegate().getView().getContext();
    }


    public void showError(final int code, Throwable e) {
        showError(code, e, 0);
    }

    /**
     * The top margin is the action bar height so the page sits below it. A Retrofit HTTP error
     * gets the network image and the fixed net_error string; anything else gets the server image
     * and the message from getErrorMessage.
     */
    public void showError(final int code, Throwable e, int marginBottom) {
        Resources resources = getErrorDelegate().getView().getResources();
        int marginTop = resources.getDimensionPixelSize(R.dimen.actionbar_height);
        String text;
        int imgRes;
        if (CommonUtils.isRetrofitHttpError(e)) {
            imgRes = R.drawable.ic_bg_net_error;
            text = resources.getString(R.string.net_error);
        } else {  //server
            text = CommonUtils.getErrorMessage(e);
            imgRes = R.drawable.ic_bg_server;
        }
        show(PageParams.builder()
                .setCode(code)
                .setImageRes(imgRes)
                .setText(text)
                .setMarginBottom(marginBottom)
                .setMarginTop(marginTop)
                .setReload(new Runnable() {
                    @Override
                    public void run() {
                        context.reload(code);
                    }
                }).build());
    }

    /**
     * Wraps the net_error string in an Exception and passes it to the four-argument overload, so
     * the top margin stays 0 and the network image is used.
     */
    public void showError(final int code) {
        Resources resources = getErrorDelegate().getView().getResources();
        showError(code, new Exception(resources.getString(R.string.net_error)),
                new Runnable() {
                    @Override
                    public void run() {
                        context.reload(code);
                    }
                });

    }

    public void showError(int code, Throwable e, Runnable action) {
        showError(code, e, 0, action);
    }

    /**
     * Uses the home_tab_margin_bottom dimension as the bottom margin, so the page stops above that
     * space.
     */
    public void showErrorForDefaultMargin(int code, Throwable throwable, Runnable runnable) {
        int bottomMargin = getErrorDelegate().getView().getResources().getDimensionPixelSize(R.dimen.home_tab_margin_bottom);
        showError(code, throwable, bottomMargin, runnable);
    }

    /**
     * Same as the four-argument showError except it uses the server image; no top margin is set,
     * so it stays 0.
     */
    public void showUpgrade(int code, Throwable e, int marginBottom, Runnable action) {
        show(PageParams.builder().setCode(code)
                .setImageRes(R.drawable.ic_bg_server)
                .setText(CommonUtils.getErrorMessage(e))
                .setMarginBottom(marginBottom)
                .setReload(action)
                .build()
        );
    }

    public void showUpgrade(int code, Throwable e, Runnable action) {
        showUpgrade(code, e, 0, action);
    }
    /**
     * @param marginBottom 这个marginBottom会影响 showView(view,left,top,bottom)方法。
     */
    public void showError(int code, Throwable e, int marginBottom, Runnable action) {
        show(PageParams.builder().setCode(code)
                .setImageRes(R.drawable.ic_bg_net_error)
                .setText(CommonUtils.getErrorMessage(e))
                .setMarginBottom(marginBottom)
                .setReload(action)
                .build()
        );
    }

    /**
     * Hides the current window first so at most one page is shown. The reload click hides the page
     * before running the action, so an action that shows a new page is not undone by that hide.
     */
    private void show(final PageParams pp) {
        this.mPageParams = pp;
        hide();
        final AppLoadingComponent.ViewDelegate delegate = getErrorDelegate();
        delegate.getImageView().setImageResource(pp.getImageRes());
        delegate.getReloadView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                pp.getReload().run();
            }
        });
        delegate.show(pp.getCode(),pp.getText(),null);

        // Registered before the view is added, so it runs after the window's first layout and
        // removes itself so it runs only once per show.
        delegate.getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final AppLoadingComponent.ViewDelegate delegate = getErrorDelegate();
                delegate.getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                delegate.getView().getLocationOnScreen(location);
                int height = SystemConfig.getSystemUIHeight(delegate.getView().getContext());
                // Expected top is marginTop plus system UI height; for example marginTop 168,
                // height 72 and an actual top of 168 give delta 72, so marginTop becomes 240 and
                // the page is shown again.
                int delta = (mPageParams.getMarginTop() + height) - location[1];
                if(delta != 0){
                    mPageParams.addMarginTop(delta);
                    mHelper.mWm.removeView(delegate.getView());
                    show(mPageParams);
                }
            }
        });
        // Left offset is always 0; the window spans the full width.
        mHelper.showView(delegate.getView(), 0, pp.getMarginTop(), pp.getMarginBottom());

    }

    public void hide() {
        mHelper.releaseView();
    }


    /**
     * Owns one overlay view at a time, adding and removing it through the WindowManager with a
     * single reused LayoutParams.
     */
    private static final class AlertWindowHelper {
        private final WindowManager mWm;
        private final WindowManager.LayoutParams mParams;
        private View mView;

        public AlertWindowHelper(Context context) {
            mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            mParams = createWindowParams();
        }

        public View getView() {
            return mView;
        }

        /**
         * Top-left gravity makes x and y offsets from the screen's top-left corner;
         * FLAG_NOT_FOCUSABLE keeps key input away from the overlay window.
         */
        private WindowManager.LayoutParams createWindowParams() {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.format = PixelFormat.TRANSLUCENT;
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.x = 0;
            params.y = 0;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

            return params;
        }

        public void showView(View view) {
            showView(view, 0, 0,  0);
        }

        /**
         * Releases any previous view before adding, so only one is attached. Both margins 0 means
         * full height; otherwise height is screen height minus both margins, for example 1920 -
         * 168 - 0 = 1752.
         */
        public void showView(View view, int initLeft, int marginTop, int marginBottom) {
            releaseView();
            final DisplayMetrics metrics = CommonUtils.getDisplayMetrics(view.getContext());
            this.mView = view;
            mParams.x = initLeft;
            mParams.y = marginTop;
            if(marginTop == 0 && marginBottom == 0){
                mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            }else {
                mParams.height = metrics.heightPixels - marginTop - marginBottom;
            }
            mWm.addView(view, mParams);
        }

        /**
         * Does nothing when no view is attached; clearing mView afterwards lets the next show add
         * a new one.
         */
        public void releaseView() {
            if (mView != null) {
                mView.setOnTouchListener(null);
                mWm.removeView(mView);
                mView = null;
            }
        }
    }
}
