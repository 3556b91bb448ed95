/*
 * Binds AddressManagerActivity's actionbar and recyclerView fields from the activity's decor view,
 * or from a given root, after the base binding has run. unbind clears both fields and then the
 * base's bindings, and it refuses a second call.
 */
package com.zalderix.wl.owner.android.business.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.BaseActivity_ViewBinding;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.view.Actionbar;

public class AddressManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddressManagerActivity target;

  public AddressManagerActivity_ViewBinding(AddressManagerActivity target) {
    // The one-argument form looks the views up from the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddressManagerActivity_ViewBinding(AddressManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", Actionbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddressManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.recyclerView = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
