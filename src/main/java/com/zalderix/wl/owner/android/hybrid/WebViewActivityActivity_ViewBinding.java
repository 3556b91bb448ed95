/*
 * Binds the activity's web view and action bar into its fields after the base binding has run, and
 * clears them before the base part on unbind.
 */
package com.zalderix.wl.owner.android.hybrid;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.BaseActivity_ViewBinding;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.view.Actionbar;

public class WebViewActivityActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebViewActivityActivity target;

  public WebViewActivityActivity_ViewBinding(WebViewActivityActivity target) {
    // Uses the window's decor view as the root, so the ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivityActivity_ViewBinding(WebViewActivityActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", Actionbar.class);
  }

  @Override
  public void unbind() {
    WebViewActivityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    this.target = null;

    target.mWebView = null;
    target.actionbar = null;

    super.unbind();
  }
}
