/*
 * Connects OkCancelDialog's title and message fields to views in the inflated layout and clears
 * them again on unbind. The superclass handles the CommonDialog bindings in both steps.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.R;

public class OkCancelDialog_ViewBinding extends CommonDialog_ViewBinding {
  private OkCancelDialog target;

  public OkCancelDialog_ViewBinding(OkCancelDialog target, View source) {
    super(target, source);

    this.target = target;

    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mTv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTv_text'", TextView.class);
  }

  @Override
  public void unbind() {
    OkCancelDialog target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_title = null;
    target.mTv_text = null;

    super.unbind();
  }
}
