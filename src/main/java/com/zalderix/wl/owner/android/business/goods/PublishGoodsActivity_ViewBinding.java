/*
 * Connects the publish-goods screen's fields and click handlers to the views in its layout, and
 * later disconnects them. The constructor looks up each view by id under a source view and assigns
 * it to a field on the activity. Twelve clickable views also get a listener that forwards to the
 * activity's single onClick. The binding keeps its own references to those twelve views so that
 * unbind can detach their listeners after it has nulled the activity's fields. After unbind has
 * run once, the binding cannot be used again.
 */
package com.zalderix.wl.owner.android.business.goods;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.BaseActivity_ViewBinding;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.view.Actionbar;
import com.zalderix.wl.owner.android.view.CustomTextView;

/**
 * Binds the views that are specific to PublishGoodsActivity; the superclass binds the rest, so
 * construction and unbind each call into the superclass as well.
 */
public class PublishGoodsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until the first unbind; unbind checks it to detect a second call,
   * so it also records whether the bindings are still live.
   */
  private PublishGoodsActivity target;

  /**
   * Kept apart from the activity's fields because unbind nulls those first and still needs these
   * references to remove the click listeners.
   */
  private View orderDateClickView;
  private View varietyClickView;
  private View effectDateClickView;
  private View chooseDeliveryClickView;
  private View llChooseDeliveryClickView;
  private View chooseReceiptClickView;
  private View llChooseReceiptClickView;
  private View payMethodClickView;
  private View timeUnitClickView;
  private View submitClickView;
  private View transportUnitClickView;
  private View saveClickView;

  /**
   * Uses the window's decor view as the search root, so a view anywhere in the activity's window
   * can be found; the window's content must already be set when this runs.
   */
  public PublishGoodsActivity_ViewBinding(PublishGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Finds every view in one pass, in layout order; the first missing id or wrong view type throws
   * and leaves the activity only partly bound.
   */
  public PublishGoodsActivity_ViewBinding(final PublishGoodsActivity target, View source) {
    // Runs before any lookup here so that the fields the base activity declares are bound first.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // the given class; the quoted text only names the field in that message.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", Actionbar.class);
    target.rbBulkGoods = Utils.findRequiredViewAsType(source, R.id.rb_bulk_goods, "field 'rbBulkGoods'", AppCompatRadioButton.class);
    target.rbCyclingGoods = Utils.findRequiredViewAsType(source, R.id.rb_cycling_goods, "field 'rbCyclingGoods'", AppCompatRadioButton.class);
    target.etSupplier = Utils.findRequiredViewAsType(source, R.id.et_supplier, "field 'etSupplier'", AppCompatEditText.class);
    target.etShopper = Utils.findRequiredViewAsType(source, R.id.et_shopper, "field 'etShopper'", AppCompatEditText.class);
    target.etLabel = Utils.findRequiredViewAsType(source, R.id.et_label, "field 'etLabel'", AppCompatEditText.class);
    View view;
    // For a clickable view the lookup and the cast are separate steps: the untyped view is kept
    // for the listener and for unbind, and the cast one goes into the activity's field.
    view = Utils.findRequiredView(source, R.id.tv_order_date, "field 'tvOrderDate' and method 'onClick'");
    target.tvOrderDate = Utils.castView(view, R.id.tv_order_date, "field 'tvOrderDate'", CustomTextView.class);
    orderDateClickView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // been fully handled, so a rapid double tap calls onClick once. The anonymous class captures
    // target, so the view keeps the activity reachable until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view passes itself here, so the activity's onClick has to tell the
        // twelve sources apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_variety, "field 'tvVariety' and method 'onClick'");
    target.tvVariety = Utils.castView(view, R.id.tv_variety, "field 'tvVariety'", CustomTextView.class);
    varietyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", AppCompatEditText.class);
    target.etShoperMoney = Utils.findRequiredViewAsType(source, R.id.et_shoper_money, "field 'etShoperMoney'", AppCompatEditText.class);
    target.etDriverMoney = Utils.findRequiredViewAsType(source, R.id.et_driver_money, "field 'etDriverMoney'", AppCompatEditText.class);
    target.etInfoMoney = Utils.findRequiredViewAsType(source, R.id.et_info_money, "field 'etInfoMoney'", AppCompatEditText.class);
    // The layout id is et_good_value while the field is etGoodsMoney; rename the id and the field
    // separately.
    target.etGoodsMoney = Utils.findRequiredViewAsType(source, R.id.et_good_value, "field 'etGoodsMoney'", AppCompatEditText.class);
    target.etGoods = Utils.findRequiredViewAsType(source, R.id.et_goods, "field 'etGoods'", AppCompatEditText.class);
    target.etCarStandard = Utils.findRequiredViewAsType(source, R.id.et_car_standard, "field 'etCarStandard'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_effective_date, "field 'tvEffectDate' and method 'onClick'");
    target.tvEffectDate = Utils.castView(view, R.id.tv_effective_date, "field 'tvEffectDate'", AppCompatTextView.class);
    effectDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etGoodsContent = Utils.findRequiredViewAsType(source, R.id.et_goods_content, "field 'etGoodsContent'", AppCompatEditText.class);
    target.llAgentMoney = Utils.findRequiredViewAsType(source, R.id.ll_agent_money, "field 'llAgentMoney'", LinearLayout.class);
    target.llInfoMoney = Utils.findRequiredViewAsType(source, R.id.ll_info_money, "field 'llInfoMoney'", LinearLayout.class);
    target.etAgentMoney = Utils.findRequiredViewAsType(source, R.id.et_agent_money, "field 'etAgentMoney'", AppCompatEditText.class);
    // The field name tvChooseDlivery is spelled this way on the activity, so it has to match that
    // declaration exactly.
    view = Utils.findRequiredView(source, R.id.tv_choose_delivery, "field 'tvChooseDlivery' and method 'onClick'");
    target.tvChooseDlivery = Utils.castView(view, R.id.tv_choose_delivery, "field 'tvChooseDlivery'", AppCompatTextView.class);
    chooseDeliveryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both the text view and the row that contains it route to onClick, so tapping either one
    // reaches the same handler with a different view id.
    view = Utils.findRequiredView(source, R.id.ll_choose_delivery, "field 'llChooseDelivery' and method 'onClick'");
    target.llChooseDelivery = Utils.castView(view, R.id.ll_choose_delivery, "field 'llChooseDelivery'", LinearLayout.class);
    llChooseDeliveryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The shipper's name, phone and address come from the generic ids tv_name, tv_phone and
    // tv_address, while the consignee's fields below use the tv_accepte_ ids.
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvAddressName'", AppCompatTextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvAddressPhone'", AppCompatTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", AppCompatTextView.class);
    target.imgSendArrow = Utils.findRequiredViewAsType(source, R.id.img_send_arrow, "field 'imgSendArrow'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_receipt, "field 'tvChooseReceipt' and method 'onClick'");
    target.tvChooseReceipt = Utils.castView(view, R.id.tv_choose_receipt, "field 'tvChooseReceipt'", AppCompatTextView.class);
    chooseReceiptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_receipt, "field 'llChooseReceipt' and method 'onClick'");
    target.llChooseReceipt = Utils.castView(view, R.id.ll_choose_receipt, "field 'llChooseReceipt'", LinearLayout.class);
    llChooseReceiptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAccepteAddressName = Utils.findRequiredViewAsType(source, R.id.tv_accepte_name, "field 'tvAccepteAddressName'", AppCompatTextView.class);
    target.tvAccepteAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_accepte_phone, "field 'tvAccepteAddressPhone'", AppCompatTextView.class);
    target.tvAccepteAddress = Utils.findRequiredViewAsType(source, R.id.tv_accepte_address, "field 'tvAccepteAddress'", AppCompatTextView.class);
    target.imgAccepteArrow = Utils.findRequiredViewAsType(source, R.id.img_accepte_arrow, "field 'imgAccepteArrow'", AppCompatImageView.class);
    // Bound as CustomTextView, not AppCompatTextView, so the layout's view at tv_pay_method must
    // be that class or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_pay_method, "field 'tvPayMethod' and method 'onClick'");
    target.tvPayMethod = Utils.castView(view, R.id.tv_pay_method, "field 'tvPayMethod'", CustomTextView.class);
    payMethodClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etTransportNum = Utils.findRequiredViewAsType(source, R.id.et_transport_num, "field 'etTransportNum'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_time_unit, "field 'tvTimeUnit' and method 'onClick'");
    target.tvTimeUnit = Utils.castView(view, R.id.tv_time_unit, "field 'tvTimeUnit'", AppCompatTextView.class);
    timeUnitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRoadNum = Utils.findRequiredViewAsType(source, R.id.et_road_num, "field 'etRoadNum'", AppCompatEditText.class);
    target.etClaim = Utils.findRequiredViewAsType(source, R.id.et_claim, "field 'etClaim'", AppCompatEditText.class);
    target.etTransport = Utils.findRequiredViewAsType(source, R.id.et_transport, "field 'etTransport'", AppCompatEditText.class);
    target.etOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'etOther'", AppCompatEditText.class);
    // Submit and save, at tv_save below, share the same onClick, so the handler alone decides what
    // each one does.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", AppCompatTextView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id tv_unit binds to tvTransportUnit, unlike the other unit labels, whose ids match their
    // field names.
    view = Utils.findRequiredView(source, R.id.tv_unit, "field 'tvTransportUnit' and method 'onClick'");
    target.tvTransportUnit = Utils.castView(view, R.id.tv_unit, "field 'tvTransportUnit'", AppCompatTextView.class);
    transportUnitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShoperUnit = Utils.findRequiredViewAsType(source, R.id.tv_shoper_unit, "field 'tvShoperUnit'", AppCompatTextView.class);
    target.tvDriverUnit = Utils.findRequiredViewAsType(source, R.id.tv_driver_unit, "field 'tvDriverUnit'", AppCompatTextView.class);
    target.tvInfoUnit = Utils.findRequiredViewAsType(source, R.id.tv_info_unit, "field 'tvInfoUnit'", AppCompatTextView.class);
    target.tvAgentUnit = Utils.findRequiredViewAsType(source, R.id.tv_agent_unit, "field 'tvAgentUnit'", AppCompatTextView.class);
    target.tvValueUnit = Utils.findRequiredViewAsType(source, R.id.tv_value_unit, "field 'tvValueUnit'", AppCompatTextView.class);
    target.llNumAdd = Utils.findRequiredViewAsType(source, R.id.ll_num_add, "field 'llNumAdd'", LinearLayout.class);
    target.etAddNum = Utils.findRequiredViewAsType(source, R.id.et_add_num_goods, "field 'etAddNum'", AppCompatEditText.class);
    target.tvAddUnit = Utils.findRequiredViewAsType(source, R.id.tv_add_num_unit, "field 'tvAddUnit'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", AppCompatTextView.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases every view reference in three steps: it nulls the activity's fields, then detaches
   * and drops the twelve click listeners, and then lets the superclass do the same for its own
   * fields.
   */
  @Override
  public void unbind() {
    PublishGoodsActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop, so an exception partway through still marks the binding as
    // cleared.
    this.target = null;

    // Nulled so the activity holds no views after unbind; any code that reads these fields later
    // gets null.
    target.actionbar = null;
    target.rbBulkGoods = null;
    target.rbCyclingGoods = null;
    target.etSupplier = null;
    target.etShopper = null;
    target.etLabel = null;
    target.tvOrderDate = null;
    target.tvVariety = null;
    target.etName = null;
    target.etShoperMoney = null;
    target.etDriverMoney = null;
    target.etInfoMoney = null;
    target.etGoodsMoney = null;
    target.etGoods = null;
    target.etCarStandard = null;
    target.tvEffectDate = null;
    target.etGoodsContent = null;
    target.llAgentMoney = null;
    target.llInfoMoney = null;
    target.etAgentMoney = null;
    target.tvChooseDlivery = null;
    target.llChooseDelivery = null;
    target.tvAddressName = null;
    target.tvAddressPhone = null;
    target.tvAddress = null;
    target.imgSendArrow = null;
    target.tvChooseReceipt = null;
    target.llChooseReceipt = null;
    target.tvAccepteAddressName = null;
    target.tvAccepteAddressPhone = null;
    target.tvAccepteAddress = null;
    target.imgAccepteArrow = null;
    target.tvPayMethod = null;
    target.etTransportNum = null;
    target.tvTimeUnit = null;
    target.etRoadNum = null;
    target.etClaim = null;
    target.etTransport = null;
    target.etOther = null;
    target.tvSubmit = null;
    target.tvTransportUnit = null;
    target.tvShoperUnit = null;
    target.tvDriverUnit = null;
    target.tvInfoUnit = null;
    target.tvAgentUnit = null;
    target.tvValueUnit = null;
    target.llNumAdd = null;
    target.etAddNum = null;
    target.tvAddUnit = null;
    target.tvSave = null;

    // Setting the listener to null drops the anonymous listener and its captured activity. Each
    // click view was set in the constructor, so none of them is null at this point on the first
    // call.
    orderDateClickView.setOnClickListener(null);
    orderDateClickView = null;
    varietyClickView.setOnClickListener(null);
    varietyClickView = null;
    effectDateClickView.setOnClickListener(null);
    effectDateClickView = null;
    chooseDeliveryClickView.setOnClickListener(null);
    chooseDeliveryClickView = null;
    llChooseDeliveryClickView.setOnClickListener(null);
    llChooseDeliveryClickView = null;
    chooseReceiptClickView.setOnClickListener(null);
    chooseReceiptClickView = null;
    llChooseReceiptClickView.setOnClickListener(null);
    llChooseReceiptClickView = null;
    payMethodClickView.setOnClickListener(null);
    payMethodClickView = null;
    timeUnitClickView.setOnClickListener(null);
    timeUnitClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    transportUnitClickView.setOnClickListener(null);
    transportUnitClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;

    // Called last so that the superclass clears its own bindings only after this subclass has
    // finished with the shared target.
    super.unbind();
  }
}
