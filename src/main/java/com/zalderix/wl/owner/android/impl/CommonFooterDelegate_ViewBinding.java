/*
 * Binds the footer's progress bar and status text for CommonFooterDelegate and clears them again
 * on unbind. Each view is looked up by id in the source view and cast to its field type. After
 * unbind the fields are null, and a second unbind throws.
 */
package com.zalderix.wl.owner.android.impl;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.R;

public class CommonFooterDelegate_ViewBinding implements Unbinder {
  private CommonFooterDelegate target;

  public CommonFooterDelegate_ViewBinding(CommonFooterDelegate target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the layout has no view with this id or the view has
    // another type.
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonFooterDelegate target = this.target;
    // Clearing target first makes unbind single-use; a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPb = null;
    target.mTvState = null;
  }
}
