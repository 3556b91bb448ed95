/*
 * Shows one web page in a WebView under the app's action bar. The URL travels in the launch extras
 * under the key "arg1", which createBundle writes and onInitialize reads back. onInitialize checks
 * the network, reads the URL, configures the WebView and then loads the page. The page title
 * reported by the WebView is copied into the action bar.
 */
package com.zalderix.wl.owner.android.hybrid;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.zalderix.wl.owner.android.BaseActivity;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.util.CommonUtils;
import com.zalderix.wl.owner.android.view.Actionbar;

/**
 * 网页打开的 activity
 */

public class WebViewActivityActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.actionbar)
    Actionbar actionbar;

    /**
     * Read from the "arg1" extra in onInitialize; it is null when the launching intent carries no
     * such extra.
     */
    private String loadUrl;

    /**
     * The "arg1" key must match the one read in onInitialize; PublicApiImpl.toH5 passes this
     * bundle when it opens the screen.
     */
    public static Bundle createBundle(String loadUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("arg1", loadUrl);
        return bundle;
    }

    /**
     * Initialize.
     *
     * @param context the context
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // Without a connected network this only shows an error page through the top page manager;
        // it does not return, so the URL is still read and loaded below.
        checkNetwork();

        loadUrl = getIntent().getStringExtra("arg1");

        // Settings and the chrome client are applied before loadUrl so that they already govern
        // this first load.
        initWebView();
        mWebView.loadUrl(loadUrl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_web_view_activity;
    }

    private void checkNetwork() {
        if (!CommonUtils.hasConnectedNetwork(this)) {
            //does not have connected network.
            getTopPageManager().showError(0);
        }
    }



    /**
     * 初始化webview，webview需要的配置项
     */
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setTextZoom(100);
        settings.setBlockNetworkImage(false); //不阻塞图片加载
        settings.setAllowFileAccess(true); //允许文件访问
        settings.setJavaScriptEnabled(true); //支持js
        settings.setDomStorageEnabled(true);
        // Pages loaded from file URLs may not reach other file paths or other origins, even though
        // file access itself is allowed above.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        // setMixedContentMode exists only from API 21, so older devices keep the WebView's default
        // handling of http content inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持js window.openwindow
        settings.setDisplayZoomControls(false); // 隐藏webView缩放按钮

        // onReceivedTitle runs whenever the page reports its title, so the action bar follows the
        // page that is currently loaded.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                actionbar.setTitle(title);
            }
        });


    }


}
