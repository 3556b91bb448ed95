/*
 * Connects AddressHolder's annotated view fields to the views inside one row. The constructor
 * looks up each id in the source view and assigns it, failing if a required view is missing or has
 * the wrong type. unbind clears the fields again.
 */
package com.zalderix.wl.owner.android.business.address;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.R;

public class AddressHolder_ViewBinding implements Unbinder {
  private AddressHolder target;

  public AddressHolder_ViewBinding(AddressHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", AppCompatTextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", AppCompatTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", AppCompatTextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", AppCompatTextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddressHolder target = this.target;
    // A second unbind is refused, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped first, and the fields below are then cleared so the row
    // views are no longer held through it.
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvDefault = null;
    target.tvAddress = null;
    target.tvEdit = null;
    target.llItem = null;
  }
}
