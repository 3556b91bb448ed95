/*
 * Once the base class has bound its views, fills QuoteOfferActivity's pull-to-refresh layout and
 * action bar from the given root view. Binding fails if either id is missing or of another type,
 * and unbind clears both fields again.
 */
package com.zalderix.wl.owner.android.home;

import android.view.View;

import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.BaseActivity_ViewBinding;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.view.Actionbar;
import com.quabevik.android.pullrefresh.PullToRefreshLayout;

@SuppressWarnings("all")
public class QuoteOfferActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QuoteOfferActivity target;

  public QuoteOfferActivity_ViewBinding(QuoteOfferActivity target) {
    // With no root given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public QuoteOfferActivity_ViewBinding(QuoteOfferActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mPullLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'mPullLayout'", PullToRefreshLayout.class);
    target.mActionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionbar'", Actionbar.class);
  }

  @Override
  public void unbind() {
    QuoteOfferActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullLayout = null;
    target.mActionbar = null;

    super.unbind();
  }
}
