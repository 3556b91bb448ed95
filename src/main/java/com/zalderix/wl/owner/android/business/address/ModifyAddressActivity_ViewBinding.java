/*
 * Connects ModifyAddressActivity's annotated fields to the views of its layout, wires its two
 * click handlers, and undoes all of it in unbind. The constructor looks up each view by id in the
 * source view and throws an exception naming the field if a required view is missing or has the
 * wrong type. Views that also handle clicks are kept in private fields so their listeners can be
 * removed later.
 */
package com.zalderix.wl.owner.android.business.address;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.BaseActivity_ViewBinding;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.view.Actionbar;

public class ModifyAddressActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ModifyAddressActivity target;

  private View tvBeginAddressView;

  private View tvSubmitView;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole
   * activity content.
   */
  public ModifyAddressActivity_ViewBinding(ModifyAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyAddressActivity_ViewBinding(final ModifyAddressActivity target, View source) {
    super(target, source);

    // target is stored so that unbind clears the fields of this same activity.
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", Actionbar.class);
    target.tvBeginTitle = Utils.findRequiredViewAsType(source, R.id.tv_begin_title, "field 'tvBeginTitle'", AppCompatTextView.class);
    // This view is both a field and a click target. It is kept in tvBeginAddressView so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_begin_address, "field 'tvBeginAddress' and method 'onClick'");
    target.tvBeginAddress = Utils.castView(view, R.id.tv_begin_address, "field 'tvBeginAddress'", AppCompatTextView.class);
    tvBeginAddressView = view;
    // Uses a debounced listener, so a burst of rapid taps opens the location dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEndTitle = Utils.findRequiredViewAsType(source, R.id.tv_end_title, "field 'tvEndTitle'", AppCompatTextView.class);
    target.etEndAddress = Utils.findRequiredViewAsType(source, R.id.et_end_address, "field 'etEndAddress'", AppCompatEditText.class);
    target.tvUnitTitle = Utils.findRequiredViewAsType(source, R.id.tv_unit_title, "field 'tvUnitTitle'", AppCompatTextView.class);
    target.etUnitAddress = Utils.findRequiredViewAsType(source, R.id.et_unit_content, "field 'etUnitAddress'", AppCompatEditText.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", AppCompatTextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", AppCompatEditText.class);
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", AppCompatTextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", AppCompatEditText.class);
    target.etLabel = Utils.findRequiredViewAsType(source, R.id.et_label, "field 'etLabel'", AppCompatEditText.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", AppCompatEditText.class);
    // lineCode is bound as a plain View, so no type check is applied to it.
    target.lineCode = Utils.findRequiredView(source, R.id.view_code_line, "field 'lineCode'");
    target.tvDefaultAddress = Utils.findRequiredViewAsType(source, R.id.tv_default_address, "field 'tvDefaultAddress'", AppCompatTextView.class);
    target.toggle = Utils.findRequiredViewAsType(source, R.id.down_time_toggle, "field 'toggle'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onSubmitClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", AppCompatTextView.class);
    tvSubmitView = view;
    // Submit is debounced the same way, which limits duplicate save or update requests from a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyAddressActivity target = this.target;
    // A second unbind call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.actionbar = null;
    target.tvBeginTitle = null;
    target.tvBeginAddress = null;
    target.tvEndTitle = null;
    target.etEndAddress = null;
    target.tvUnitTitle = null;
    target.etUnitAddress = null;
    target.tvNameTitle = null;
    target.etName = null;
    target.tvPhoneTitle = null;
    target.etPhone = null;
    target.etLabel = null;
    target.llCode = null;
    target.etCode = null;
    target.lineCode = null;
    target.tvDefaultAddress = null;
    target.toggle = null;
    target.tvSubmit = null;

    // Listeners are removed through the stored views, because the matching activity fields were
    // already nulled above.
    tvBeginAddressView.setOnClickListener(null);
    tvBeginAddressView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;

    // The base class bindings are cleared last, after this class's own.
    super.unbind();
  }
}
