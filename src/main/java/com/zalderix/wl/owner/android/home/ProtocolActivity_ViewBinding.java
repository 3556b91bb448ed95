/*
 * Binds the activity's web view, check box, ok button and title into its fields on top of what the
 * base binding sets, and routes clicks on the check box and the ok button to the activity's
 * onClick. unbind clears the fields, removes both click listeners, then lets the base binding
 * clear its part.
 */
package com.zalderix.wl.owner.android.home;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.BaseActivity_ViewBinding;
import com.zalderix.wl.owner.android.R;

public class ProtocolActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProtocolActivity target;

  private View okView;

  private View portocalView;

  public ProtocolActivity_ViewBinding(ProtocolActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ProtocolActivity_ViewBinding(final ProtocolActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.cb_portocal, "field 'cbPortocal' and method 'onClick'");
    target.cbPortocal = Utils.castView(view, R.id.cb_portocal, "field 'cbPortocal'", AppCompatCheckBox.class);
    // Kept so unbind can still reach the view and remove its listener after the activity's field
    // is cleared.
    portocalView = view;
    // The debouncing listener drops a click that comes right after one it has just passed on, so a
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", AppCompatTextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvContent = null;
    target.cbPortocal = null;
    target.ok = null;
    target.tvTitle = null;

    okView.setOnClickListener(null);
    okView = null;
    portocalView.setOnClickListener(null);
    portocalView = null;

    super.unbind();
  }
}
