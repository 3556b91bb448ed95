/*
 * Binds the goods detail screen's views into fields of a MyGoodDetailActivity and routes clicks on
 * the statistics text to its onClick; unbind undoes both. The constructor lets the parent binding
 * run first, then looks up each view by id in the given root. It keeps the one clickable view in a
 * field so unbind can detach its listener. unbind is meant to run once after construction, and a
 * second call throws.
 */
package com.zalderix.wl.owner.android.business.goods;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.BaseActivity_ViewBinding;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.view.Actionbar;
import com.zalderix.wl.owner.android.view.DividerView;
import com.zalderix.wl.owner.android.view.ItemInfoView;
import com.zalderix.wl.owner.android.view.OperatorsLinearLayout;

public class MyGoodDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyGoodDetailActivity target;

  private View tvStatistics;

  public MyGoodDetailActivity_ViewBinding(MyGoodDetailActivity target) {
    // With only the activity given, the window's decor view is the root, so every lookup searches
    // the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public MyGoodDetailActivity_ViewBinding(final MyGoodDetailActivity target, View source) {
    // The parent binds its own fields from the same root before this class assigns the
    // screen-specific ones.
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the root or the
    // view has another type. A layout that drops one of these ids therefore fails at bind time
    // instead of leaving a null field.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", Actionbar.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvGoodType = Utils.findRequiredViewAsType(source, R.id.tv_good_type, "field 'tvGoodType'", TextView.class);
    target.tvWeightDesc = Utils.findRequiredViewAsType(source, R.id.tv_weight_desc, "field 'tvWeightDesc'", TextView.class);
    target.ivAddrStart = Utils.findRequiredViewAsType(source, R.id.iv_addr_start, "field 'ivAddrStart'", ImageView.class);
    target.tvAddrStart = Utils.findRequiredViewAsType(source, R.id.tv_addr_start, "field 'tvAddrStart'", TextView.class);
    target.tvAddrStartContact = Utils.findRequiredViewAsType(source, R.id.tv_addr_start_contact, "field 'tvAddrStartContact'", TextView.class);
    target.tvAddrEnd = Utils.findRequiredViewAsType(source, R.id.tv_addr_end, "field 'tvAddrEnd'", TextView.class);
    target.tvAddrEndContact = Utils.findRequiredViewAsType(source, R.id.tv_addr_end_contact, "field 'tvAddrEndContact'", TextView.class);
    target.ivAddrEnd = Utils.findRequiredViewAsType(source, R.id.iv_addr_end, "field 'ivAddrEnd'", ImageView.class);
    target.itemViewGoodInfo = Utils.findRequiredViewAsType(source, R.id.itemView_good_info, "field 'itemViewGoodInfo'", ItemInfoView.class);
    target.itemViewTransportAgreement = Utils.findRequiredViewAsType(source, R.id.itemView_transport_agreement, "field 'itemViewTransportAgreement'", ItemInfoView.class);
    target.vgOperations = Utils.findRequiredViewAsType(source, R.id.vg_operations, "field 'vgOperations'", OperatorsLinearLayout.class);
    target.mVg_all_content = Utils.findRequiredViewAsType(source, R.id.vg_all_content, "field 'mVg_all_content'", ViewGroup.class);
    target.dashLine = Utils.findRequiredViewAsType(source, R.id.dash_line, "field 'dashLine'", DividerView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.tv_statistics, "method 'onClick'");
    // Kept in a field only so unbind can clear the listener later.
    tvStatistics = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyGoodDetailActivity target = this.target;
    // Taking and clearing target first makes a repeated unbind fail at once instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to the view tree.
    target.actionbar = null;
    target.tvPrice = null;
    target.tvBrand = null;
    target.tvGoodType = null;
    target.tvWeightDesc = null;
    target.ivAddrStart = null;
    target.tvAddrStart = null;
    target.tvAddrStartContact = null;
    target.tvAddrEnd = null;
    target.tvAddrEndContact = null;
    target.ivAddrEnd = null;
    target.itemViewGoodInfo = null;
    target.itemViewTransportAgreement = null;
    target.vgOperations = null;
    target.mVg_all_content = null;
    target.dashLine = null;

    tvStatistics.setOnClickListener(null);
    tvStatistics = null;

    // The parent's fields are cleared last, after this class's own.
    super.unbind();
  }
}
