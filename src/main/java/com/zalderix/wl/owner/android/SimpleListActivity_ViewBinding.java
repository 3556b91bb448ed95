/*
 * Fills the actionbar and pullToRefresh fields of SimpleListActivity on top of the base activity
 * bindings, and releases both on unbind.
 */
package com.zalderix.wl.owner.android;

import android.view.View;

import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.view.Actionbar;
import com.quabevik.android.pullrefresh.PullToRefreshLayout;

public class SimpleListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SimpleListActivity target;

  public SimpleListActivity_ViewBinding(SimpleListActivity target) {
    // Without an explicit view it binds against the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SimpleListActivity_ViewBinding(SimpleListActivity target, View source) {
    // The base bindings are made first, before this class's own fields.
    super(target, source);

    this.target = target;

    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", Actionbar.class);
    target.mPullLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'mPullLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SimpleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind throw.
    this.target = null;

    target.mActionBar = null;
    target.mPullLayout = null;

    // The base bindings are released last, after this class's fields, which reverses the order of
    // construction.
    super.unbind();
  }
}
