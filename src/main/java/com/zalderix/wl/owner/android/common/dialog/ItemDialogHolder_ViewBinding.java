/*
 * Looks up a list item's name text, check image and root layout in the given view and stores them
 * in the holder's fields; unbind sets them back to null.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.R;

public class ItemDialogHolder_ViewBinding implements Unbinder {
  private ItemDialogHolder target;

  public ItemDialogHolder_ViewBinding(ItemDialogHolder target, View source) {
    this.target = target;

    // Each lookup throws right away when its id is missing from source or the view has another
    // type, so a layout change fails at binding time.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'imgCheck'", AppCompatImageView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ItemDialogHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.imgCheck = null;
    target.llRoot = null;
  }
}
