/*
 * Connects the view with id pullToRefresh to BaseListFragment.mPullLayout when constructed, and
 * clears that field again on unbind.
 */
package com.zalderix.wl.owner.android;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabevik.android.pullrefresh.PullToRefreshLayout;

public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;

    target.mPullLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'mPullLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseListFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullLayout = null;
  }
}
