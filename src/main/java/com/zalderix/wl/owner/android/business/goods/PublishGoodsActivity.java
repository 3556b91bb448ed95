/*
 * Lets the user fill in, copy or modify a goods-source listing and either save it as a draft or
 * publish it. onInitialize reads the id, mode and status from the intent extras, builds and locks
 * the views to suit that mode, then asks the view model for the existing detail, which updateView
 * pours into the form. Server replies come back through three LiveData observers: detail load,
 * save/publish, and the agent-fee lookup. A publish may first need the agent fee, so the submit
 * tap sets isSubmit and the fee observer sends the publish once the fee is in. getParam reads
 * every field back into a GoodDetailRes, taking unit, pay method and time unit from view tags set
 * by initView, updateView or the pick dialogs.
 */
package com.zalderix.wl.owner.android.business.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.wl.owner.android.BaseActivity;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.business.address.entity.AddressRes;
import com.zalderix.wl.owner.android.business.goods.entity.GoodDetailRes;
import com.zalderix.wl.owner.android.business.goods.entity.GoodDetailResSourceOwner;
import com.zalderix.wl.owner.android.business.goods.entity.GoodListRes;
import com.zalderix.wl.owner.android.common.dialog.ListDialog;
import com.zalderix.wl.owner.android.common.entity.CommonRes;
import com.zalderix.wl.owner.android.common.entity.UserCenterRes;
import com.zalderix.wl.owner.android.common.event.EventSwitch;
import com.zalderix.wl.owner.android.common.wheel.DateWheelCallback;
import com.zalderix.wl.owner.android.common.wheel.DateWheelHelper;
import com.zalderix.wl.owner.android.data.DataManager;
import com.zalderix.wl.owner.android.util.CommonUtils;
import com.zalderix.wl.owner.android.util.DataUtil;
import com.zalderix.wl.owner.android.util.DateUtil;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.android.view.Actionbar;
import com.zalderix.wl.owner.android.view.CustomTextView;
import com.zalderix.wl.owner.lib_common.PublicApiManager;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.zalderix.wl.owner.lib_common.network.HttpResultState;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishGoodsActivity extends BaseActivity {

    /**
     * Id of the listing being copied or modified; it feeds every fee lookup and is sent as the
     * record id only in modify mode.
     */
    private String goodsId;

    @BindView(R.id.actionbar)
    Actionbar actionbar;
    @BindView(R.id.rb_cycling_goods)
    AppCompatRadioButton rbCyclingGoods;
    @BindView(R.id.rb_bulk_goods)
    AppCompatRadioButton rbBulkGoods;
    @BindView(R.id.et_supplier)
    AppCompatEditText etSupplier;
    @BindView(R.id.et_shopper)
    AppCompatEditText etShopper;
    @BindView(R.id.et_label)
    AppCompatEditText etLabel;
    @BindView(R.id.tv_order_date)
    CustomTextView tvOrderDate;
    @BindView(R.id.tv_variety)
    CustomTextView tvVariety;
    @BindView(R.id.et_name)
    AppCompatEditText etName;
    @BindView(R.id.et_shoper_money)
    AppCompatEditText etShoperMoney;
    @BindView(R.id.tv_shoper_unit)
    AppCompatTextView tvShoperUnit;
    @BindView(R.id.et_driver_money)
    AppCompatEditText etDriverMoney;
    @BindView(R.id.tv_driver_unit)
    AppCompatTextView tvDriverUnit;
    @BindView(R.id.ll_info_money)
    LinearLayout llInfoMoney;
    @BindView(R.id.et_info_money)
    AppCompatEditText etInfoMoney;
    @BindView(R.id.tv_info_unit)
    AppCompatTextView tvInfoUnit;
    @BindView(R.id.ll_agent_money)
    LinearLayout llAgentMoney;
    @BindView(R.id.et_agent_money)
    AppCompatEditText etAgentMoney;
    @BindView(R.id.tv_agent_unit)
    AppCompatTextView tvAgentUnit;
    @BindView(R.id.et_good_value)
    AppCompatEditText etGoodsMoney;
    @BindView(R.id.tv_value_unit)
    AppCompatTextView tvValueUnit;
    @BindView(R.id.et_goods)
    AppCompatEditText etGoods;
    @BindView(R.id.tv_unit)
    AppCompatTextView tvTransportUnit;
    @BindView(R.id.et_car_standard)
    AppCompatEditText etCarStandard;
    @BindView(R.id.tv_effective_date)
    AppCompatTextView tvEffectDate;
    @BindView(R.id.et_goods_content)
    AppCompatEditText etGoodsContent;


    @BindView(R.id.ll_choose_delivery)
    LinearLayout llChooseDelivery;
    @BindView(R.id.tv_choose_delivery)
    AppCompatTextView tvChooseDlivery;
    @BindView(R.id.tv_name)
    AppCompatTextView tvAddressName;
    @BindView(R.id.tv_phone)
    AppCompatTextView tvAddressPhone;
    @BindView(R.id.tv_address)
    AppCompatTextView tvAddress;
    @BindView(R.id.ll_choose_receipt)
    LinearLayout llChooseReceipt;
    @BindView(R.id.tv_choose_receipt)
    AppCompatTextView tvChooseReceipt;
    @BindView(R.id.tv_accepte_name)
    AppCompatTextView tvAccepteAddressName;
    @BindView(R.id.tv_accepte_phone)
    AppCompatTextView tvAccepteAddressPhone;
    @BindView(R.id.tv_accepte_address)
    AppCompatTextView tvAccepteAddress;

    @BindView(R.id.tv_pay_method)
    CustomTextView tvPayMethod;
    @BindView(R.id.et_transport_num)
    AppCompatEditText etTransportNum;
    @BindView(R.id.tv_time_unit)
    AppCompatTextView tvTimeUnit;
    @BindView(R.id.et_road_num)
    AppCompatEditText etRoadNum;
    @BindView(R.id.et_claim)
    AppCompatEditText etClaim;
    @BindView(R.id.et_transport)
    AppCompatEditText etTransport;
    @BindView(R.id.et_other)
    AppCompatEditText etOther;

    @BindView(R.id.tv_submit)
    AppCompatTextView tvSubmit;
    @BindView(R.id.img_send_arrow)
    AppCompatImageView imgSendArrow;
    @BindView(R.id.img_accepte_arrow)
    AppCompatImageView imgAccepteArrow;

    @BindView(R.id.tv_save)
    AppCompatTextView tvSave;

    @BindView(R.id.ll_num_add)
    LinearLayout llNumAdd;
    //追料数量
    @BindView(R.id.et_add_num_goods)
    AppCompatEditText etAddNum;
    @BindView(R.id.tv_add_num_unit)
    AppCompatTextView tvAddUnit;

    /**
     * Held as a field so the item-click callback built in showItemDialog can dismiss the dialog
     * that fired it.
     */
    private ListDialog dialog;
    //选择发货地址
    public static final int CHOOSE_SEND_ADDRESS = 100;
    //选择收货地址
    public static final int CHOOSE_ACCEPTE_ADDRESS = 101;
    //复制为1 修改为2
    public static final int GOODS_COPY = 1;
    public static final int GOODS_MODIFY = 2;
    /**
     * GOODS_COPY or GOODS_MODIFY from extra "arg2", defaulting to copy; it picks titles and
     * editability, and decides whether getParam sends goodsId.
     */
    private int type;
    //0：保存 1：发布/提交
    private String isPublish = "0";
    /**
     * Option lists (units, kinds, time units) used for defaults and the pick dialogs; when null,
     * those dialogs simply don't open.
     */
    private CommonRes commonRes;
    private UserCenterRes userCenterRes;
    /**
     * Null until updateView rebuilds it or the address picker returns one; getParam leaves the
     * send fields unset while it is null.
     */
    private AddressRes sendAddress;
    private AddressRes accepteAddress;
    /**
     * True only between a submit tap that must fetch the agent fee first and that fee's reply. The
     * fee observer clears it before publishing, so later fee lookups from focus changes never
     * publish again.
     */
    private boolean isSubmit = false;
    private PublishGoodsActivityVM vm;
    /**
     * Listing status from extra "arg3", compared with STATE_UPSHELF and STATE_WAIT_SUBMIT; null
     * when the two-argument createBundle was used.
     */
    private  String sourceStatus;

    /**
     * Keys "arg1" and "arg2" must match those read in onInitialize. With no status, setViewState
     * takes modify mode down the branch that shows the add-amount row and locks core fields.
     */
    public static Bundle createBundle(String id, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("arg1", id);
        bundle.putInt("arg2", type);
        return bundle;
    }
    /**
     * Same keys as the other overload, plus "arg3" for the status, which decides the title and
     * whether the save button shows.
     */
    public static Bundle createBundle(String id,String sourceStatus, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("arg1", id);
        bundle.putInt("arg2", type);
        bundle.putString("arg3", sourceStatus);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_publish_goods;
    }

    /**
     * Mode and data must be known before initView, since it hides the save button, sets default
     * units and picks the fee row from them. initVM must run before the detail request, because
     * the request's reply is delivered through the observers it registers.
     */
    @Override
    public void onInitialize(Context mContext, Bundle savedInstanceState) {
        if (getIntent() != null){
            goodsId = getIntent().getStringExtra("arg1");
            // When "arg2" is absent the screen opens in copy mode.
            type = getIntent().getIntExtra("arg2", GOODS_COPY);
            sourceStatus = getIntent().getStringExtra("arg3");
        }
        commonRes = DataManager.get().getCommonRes();
        userCenterRes = DataManager.get().getUserInfo();
        initView();
        initVM();
        // An empty id means a blank form: no detail is fetched and the fields keep initView's
        // defaults.
        if (!TextUtils.isEmpty(goodsId)) {
            vm.getGoodsDetail(goodsId);
        }
    }

    /**
     * Registers the three observers on this activity's lifecycle; each failure branch shows the
     * throwable as a toast.
     */
    private void initVM(){
        vm = new ViewModelProvider(this).get(PublishGoodsActivityVM.class);
        vm.getGoodsDetailState().observe(this, new Observer<HttpResultState<HttpResult<GoodDetailRes>>>() {
            @Override
            public void onChanged(HttpResultState<HttpResult<GoodDetailRes>> httpResultHttpResultState) {
                if (httpResultHttpResultState.isSuccess()) {
                    updateView(httpResultHttpResultState.getHttpResult().getResult());
                } else {
                    ToastUtil.show(mContext,httpResultHttpResultState.getThrowable());
                }
            }
        });
        // The loading shown by the save or submit tap is hidden here. On success the screen closes
        // and an EventSwitch with code 1 is posted, labelled by the action that started the
        // request.
        vm.saveOrUpdateState().observe(this, new Observer<HttpResultState<HttpResult<GoodDetailRes>>>() {
            @Override
            public void onChanged(HttpResultState<HttpResult<GoodDetailRes>> httpResultHttpResultState) {
                hideSimpleLoading();
                if (httpResultHttpResultState.isSuccess()){
                    finish();
                    // isPublish was set by that tap just before the request: "0" gives the
                    // wait-submit label, anything else the online label.
                    String eventStr = isPublish.equals("0") ? getString(R.string.wait_submit) : getString(R.string.already_online);
                    EventBus.getDefault().post(new EventSwitch(1, eventStr));
                }else {
                    ToastUtil.show(mContext,httpResultHttpResultState.getThrowable());
                }
            }
        });
        // Any fee result fills the agent-fee field, whether the lookup came from a focus change,
        // from updateView or from a submit tap.
        vm.getSourceFeeState().observe(this, new Observer<HttpResultState<HttpResult<String>>>() {
            @Override
            public void onChanged(HttpResultState<HttpResult<String>> httpResultHttpResultState) {
                // Also runs for focus-triggered and updateView lookups, where no loading was
                // shown.
                hideSimpleLoading();
                if (httpResultHttpResultState.isSuccess()){
                    etAgentMoney.setText(httpResultHttpResultState.getHttpResult().getResult());
                    //先获取代理方运费再执行发布方法
                    if (isSubmit){
                        isSubmit = false;
                        // getParam runs after the setText above, so the publish request carries
                        // the fetched fee as messageFee.
                        vm.saveOrUpdateGood(getParam(),"1");
                    }
                }else {
                    // A failed fee ends the waiting submit; only a new tap publishes.
                    isSubmit = false;
                    ToastUtil.show(mContext,httpResultHttpResultState.getThrowable());
                }
            }
        });
    }

    /**
     * Order matters: the unit tags set here are read by getParam, and setViewState runs last so it
     * can override the colours and enabled states left by earlier steps.
     */
    private void initView() {
        // On-shelf listings lose the save button, leaving only submit, which always sends publish
        // flag "1".
        if (!TextUtils.isEmpty(sourceStatus) && sourceStatus.equals(GoodListRes.STATE_UPSHELF)){
            tvSave.setVisibility(View.GONE);
        }else {
            tvSave.setVisibility(View.VISIBLE);
        }

        // Default transport unit is the first list entry, name as text and id as tag, so this
        // expects a non-empty unit list. Time unit defaults to text "天" with tag "1".
        if (commonRes != null) {
            tvTransportUnit.setText(commonRes.getTransportUnitItems().get(0).getName());
            tvTransportUnit.setTag(commonRes.getTransportUnitItems().get(0).getId());
            tvTimeUnit.setText("天");
            tvTimeUnit.setTag("1");
        }
        // The identity "logistics_shipper" sees the info-fee row; every other identity sees the
        // agent-fee row instead.
        if (userCenterRes != null) {
            //判断身份 货主显示信息费
            if (userCenterRes.getCurrentIdentity().equals("logistics_shipper")) {
                llInfoMoney.setVisibility(View.VISIBLE);
                llAgentMoney.setVisibility(View.GONE);
            }else {
                llInfoMoney.setVisibility(View.GONE);
                llAgentMoney.setVisibility(View.VISIBLE);
            }
        }
        //监听聚焦状态，切换时设置代理方金额
        etShoperMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Fires on both gaining and losing focus; setAgentFee ignores any moment when either
            // freight field still has focus.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setAgentFee();
            }
        });
        etDriverMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setAgentFee();
            }
        });

        initEditText();
        setViewState();

    }

    /**
     * Asks for the agent fee only when neither freight field has focus and both hold text.
     * Example: type 100 as owner freight and move to the driver field, and nothing is sent; enter
     * 80 there and leave it, and the lookup gets ("100", "80").
     */
    private void setAgentFee() {
        if (!etShoperMoney.hasFocus() && !etDriverMoney.hasFocus() && !TextUtils.isEmpty(etShoperMoney.getText())
                && !TextUtils.isEmpty(etDriverMoney.getText())){
            vm.getSourceFee(goodsId,etShoperMoney.getText().toString(),etDriverMoney.getText().toString());
        }
    }

    /**
     * 根据类型进行判断是否可编辑
     */
    private void setViewState(){
        // Copy mode leaves everything editable and hides the add-amount row; the three pickers
        // stay grey until a value is loaded or chosen.
        if (type == GOODS_COPY){
            actionbar.setTitle("发布货源");
            tvSubmit.setText("发布货源");
            llNumAdd.setVisibility(View.GONE );
            tvOrderDate.setTextColor(getResources().getColor(R.color.c_bbbbbb));
            tvVariety.setTextColor(getResources().getColor(R.color.c_bbbbbb));
            tvPayMethod.setTextColor(getResources().getColor(R.color.c_bbbbbb));
        }else {
            //status为5时进行修改
            if (!TextUtils.isEmpty(sourceStatus)){
                // When the status is empty, the actionbar title and submit text are left as the
                // layout set them.
                if (sourceStatus.equals(GoodListRes.STATE_UPSHELF)){
                    actionbar.setTitle("修改货源");
                    tvSubmit.setText("确认修改");
                }else {
                    actionbar.setTitle("发布货源");
                    tvSubmit.setText("发布货源");
                }
            }
            // Drafts waiting for submit stay fully editable, like copies. Any other modify status
            // shows the add-amount row, locks the core fields and recolours the ones still
            // editable.
            if (!TextUtils.isEmpty(sourceStatus) && sourceStatus.equals(GoodListRes.STATE_WAIT_SUBMIT) ){
                llNumAdd.setVisibility(View.GONE);
                tvOrderDate.setTextColor(getResources().getColor(R.color.c_bbbbbb));
                tvVariety.setTextColor(getResources().getColor(R.color.c_bbbbbb));
                tvPayMethod.setTextColor(getResources().getColor(R.color.c_bbbbbb));
            }else {
                llNumAdd.setVisibility(View.VISIBLE);
                setEnableView();
                modifyViewColor();
            }
        }
    }

    /**
     * 追加时需要设置不可编辑
     */
    private void setEnableView(){
        // Locks goods type, parties, label, order date, kind, name, amount, unit, goods worth, pay
        // method and both addresses. Prices, vehicle spec, description, timing, loss and
        // arrangement fields stay editable. The arrows are hidden so the address rows no longer
        // look pickable.
        rbBulkGoods.setEnabled(false);
        rbCyclingGoods.setEnabled(false);
        rbBulkGoods.setEnabled(false);
        etSupplier.setEnabled(false);
        etShopper.setEnabled(false);
        etLabel.setEnabled(false);
        tvOrderDate.setEnabled(false);
        tvVariety.setEnabled(false);

        etName.setEnabled(false);
        etGoods.setEnabled(false);
        tvTransportUnit.setEnabled(false);
        etGoodsMoney.setEnabled(false);
        rbBulkGoods.setEnabled(false);

        llChooseDelivery.setEnabled(false);
        tvAddressName.setEnabled(false);
        tvAddressPhone.setEnabled(false);
        tvPayMethod.setEnabled(false);
        tvAddress.setEnabled(false);
        llChooseReceipt.setEnabled(false);
        tvAccepteAddressName.setEnabled(false);
        tvAccepteAddressPhone.setEnabled(false);
        tvAccepteAddress.setEnabled(false);

        imgSendArrow.setVisibility(View.GONE);
        imgAccepteArrow.setVisibility(View.GONE);
    }

    /**
     * 修改时把可修改的数据设置为主题色让用户更醒目
     */
    private void modifyViewColor(){
        // The theme colour marks the fields still editable after setEnableView; date and kind turn
        // mid-grey.
        tvOrderDate.setTextColor(getResources().getColor(R.color.c_888888));
        tvVariety.setTextColor(getResources().getColor(R.color.c_888888));
        etShoperMoney.setTextColor(getResources().getColor(R.color.color_theme));
        etDriverMoney.setTextColor(getResources().getColor(R.color.color_theme));
        etInfoMoney.setTextColor(getResources().getColor(R.color.color_theme));
        etAgentMoney.setTextColor(getResources().getColor(R.color.color_theme)); // 代理金额
        etCarStandard.setTextColor(getResources().getColor(R.color.color_theme));
        etGoodsContent.setTextColor(getResources().getColor(R.color.color_theme));
        etTransportNum.setTextColor(getResources().getColor(R.color.color_theme));
        etRoadNum.setTextColor(getResources().getColor(R.color.color_theme));
        etClaim.setTextColor(getResources().getColor(R.color.color_theme));
        etTransport.setTextColor(getResources().getColor(R.color.color_theme));
        etGoodsContent.setTextColor(getResources().getColor(R.color.color_theme));
        etOther.setTextColor(getResources().getColor(R.color.color_theme));
    }

    /**
     * Sets hint sizes, then caps decimal places: 2 for the freight, info-fee and loss fields, 4
     * for amount, goods worth and added amount.
     */
    private void initEditText(){
        CommonUtils.setEditTextHintSize(etSupplier);
        CommonUtils.setEditTextHintSize(etShopper);
        CommonUtils.setEditTextHintSize(etLabel);
        CommonUtils.setEditTextHintSize(etName);
        CommonUtils.setEditTextHintSize(etShoperMoney);
        CommonUtils.setEditTextHintSize(etDriverMoney);
        CommonUtils.setEditTextHintSize(etInfoMoney);
        CommonUtils.setEditTextHintSize(etGoodsMoney);
        CommonUtils.setEditTextHintSize(etGoods);
        CommonUtils.setEditTextHintSize(etCarStandard);
        CommonUtils.setEditTextHintSize(etGoodsContent);
        CommonUtils.setEditTextHintSize(etTransportNum);
        CommonUtils.setEditTextHintSize(etRoadNum);
        CommonUtils.setEditTextHintSize(etClaim);
        CommonUtils.setEditTextHintSize(etTransport);
        CommonUtils.setEditTextHintSize(etOther);
        CommonUtils.setEditTextHintSize(etAddNum);
        etShoperMoney.addTextChangedListener(new InputTextWatcher(etShoperMoney,2));
        etDriverMoney.addTextChangedListener(new InputTextWatcher(etDriverMoney,2));
        etInfoMoney.addTextChangedListener(new InputTextWatcher(etInfoMoney,2));
        etGoods.addTextChangedListener(new InputTextWatcher(etGoods,4));
        etGoodsMoney.addTextChangedListener(new InputTextWatcher(etGoodsMoney,4));
        etAddNum.addTextChangedListener(new InputTextWatcher(etAddNum,4));
        etRoadNum.addTextChangedListener(new InputTextWatcher(etRoadNum,2));
    }

    /**
     * Caps the digits after the last dot at mCount and turns a leading dot into "0.". Trimming
     * happens in afterTextChanged by calling setText, which re-enters this watcher.
     */
    private class InputTextWatcher implements TextWatcher {

        AppCompatEditText view;
        String oldValue;
        boolean deleteLastChar;
        int mCount;

        /**
         * count is the largest number of decimal digits allowed.
         */
        public InputTextWatcher(AppCompatEditText view, int count) {
            this.view = view;
            mCount = count;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            oldValue = s.toString().trim();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Digits after the dot are length minus dot index minus one. With mCount 2, "12.345"
            // has length 6 and the dot at index 2; 6 - 2 = 4 reaches 2 + 2, so the flag is set.
            // "12.34" gives 3 and clears it.
            if (s.toString().contains(".")) {
                // The flag is only updated while the text has a dot; otherwise it keeps its last
                // value.
                if (s.length() - s.toString().lastIndexOf(".") >= mCount + 2) {//超出允许的小数位数
                    deleteLastChar = true;
                } else {
                    deleteLastChar = false;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }
            // Drops the final character and puts the cursor at the end. The nested call from
            // setText sees the shorter text and clears the flag, so only one character goes per
            // edit.
            if (deleteLastChar) {
                view.setText(s.toString().substring(0, s.toString().length() - 1));
                view.setSelection(view.getText().length());
            }
            // ".5" becomes "0.5"; the cursor is moved to the end because setText would otherwise
            // reset it.
            if (s.toString().startsWith(".")) {
                view.setText("0" + s);
                view.setSelection(view.getText().length());
            }
        }
    }

    /**
     * Fills the form from a loaded listing and then asks for the agent fee straight away with the
     * loaded freights, ignoring focus. isSubmit is false at that point, so the reply only fills
     * the field. Both addresses are rebuilt as AddressRes objects so getParam and the address
     * cards read them the same way as picked ones.
     */
    private void updateView(GoodDetailRes res) {
        if (res == null) {
            return;
        }
        //运输方式
        if (res.getSourceType().equals("3")) {//“3”为零担
            // Source type "3" checks the bulk button; any other value checks the cycling one.
            rbBulkGoods.setChecked(true);
        } else {
            rbCyclingGoods.setChecked(true);
        }
        //供货商
        etSupplier.setText(res.getSourceSupplier());
        etShopper.setText(res.getSourceOwner().getCompanyName());
        //标签
        etLabel.setText(res.getLabel());
        //订货时间
        tvOrderDate.setText(res.getSourceOrderTime());
        //货物品种
        tvVariety.setText(res.getSourceKinds());
        // Size 17 matches what the date and item pickers apply, so loaded values look like chosen
        // ones.
        tvVariety.setTextSize(17.0F);
        //货物/品牌
        etName.setText(res.getSourceBrand());
        //货主运费
        etShoperMoney.setText(res.getOwnerFreight());
        //司机运费
        etDriverMoney.setText(res.getFreight());
        //信息费
        etInfoMoney.setText(res.getCollectFee() != null ? res.getCollectFee().toString() : "");
        //货物价值
        etGoodsMoney.setText(res.getSourceGoodsWorth());
        //单位
        tvTransportUnit.setTag(res.getTransportUnit());
        // The unit tag holds the id for getParam; the unit name is shown and linked to the price
        // suffixes near the end.
        etGoods.setText(res.getAmount());
        //车辆规格
        etCarStandard.setText(res.getVehicleSpecification());
        //货源描述
        etGoodsContent.setText(res.getSourceDescribe() != null ? res.getSourceDescribe().toString() : "");
        //计算代理费
        vm.getSourceFee(goodsId,etShoperMoney.getText().toString(),etDriverMoney.getText().toString());
        //发货地址
        sendAddress = new AddressRes();
        // The send address gets no id; only the receive address carries one.
        sendAddress.setProvinceName(res.getSendProvince());
        sendAddress.setCityName(res.getSendCity());
        sendAddress.setCountyName(res.getSendCounty());
        sendAddress.setAddress(res.getSendAddress());
        sendAddress.setLinkMan(res.getSendName());
        sendAddress.setPhone(res.getSendPhone());
        sendAddress.setStoreAddress(res.getSendWarehouse());
        showSendAddress();
        //收货地址
        accepteAddress = new AddressRes();
        accepteAddress.setProvinceName(res.getReceiveProvince());
        accepteAddress.setCityName(res.getReceiveCity());
        accepteAddress.setCountyName(res.getReceiveCounty());
        accepteAddress.setAddress(res.getReceiveAddress());
        accepteAddress.setLinkMan(res.getReceiveName());
        accepteAddress.setPhone(res.getReceivePhone());
        // A missing or non-numeric receive id leaves the id at 0.
        if (!TextUtils.isEmpty(res.getCommonReceiveId()) && TextUtils.isDigitsOnly(res.getCommonReceiveId())) {
            accepteAddress.setId(Integer.parseInt(res.getCommonReceiveId()));
        }
        // A receive id left unset is later sent by getParam as "0".
        showAccepteAddress();
        //付款方式
        tvPayMethod.setText(DataUtil.getPayMethod(res.getPayType()));
        // The tag keeps the pay-type code for getParam; the text is the display name from
        // DataUtil.
        tvPayMethod.setTag(res.getPayType());
        tvPayMethod.setTextSize(17.0F);
        //交货时间
        etTransportNum.setText("" + res.getTiming());
        // Like pay method, the tag keeps the code and the text the display name.
        tvTimeUnit.setText(DataUtil.getTimeUnit(res.getTimingUnit()));
        tvTimeUnit.setTag(res.getTimingUnit());
        //在途损耗
        etRoadNum.setText(res.getSourcePathLoss());
        //理赔安排
        etClaim.setText(res.getClaimArrange());
        //转运安排
        etTransport.setText(res.getTransitArrange());
        //其他约定
        etOther.setText(res.getOtherArrange());
        //追加的时候设置了单位，不能为初始化
        tvAddUnit.setText(res.getTransportUnitName());
        // Setting the name after the tag keeps the loaded unit, and linkUnit makes the price
        // suffixes follow it.
        tvTransportUnit.setText(res.getTransportUnitName());
        linkUnit(res.getTransportUnitName());

        tvOrderDate.setTextSize(17.0F);

        // Copies and drafts show the pickers in dark text; locked modify views keep the mid-grey
        // from modifyViewColor.
        if (type == GOODS_COPY || (!TextUtils.isEmpty(sourceStatus) && sourceStatus.equals(GoodListRes.STATE_WAIT_SUBMIT) )){
            tvOrderDate.setTextColor(getResources().getColor(R.color.c_333333));
            tvVariety.setTextColor(getResources().getColor(R.color.c_333333));
            tvPayMethod.setTextColor(getResources().getColor(R.color.c_333333));
        }
    }

    /**
     * Reads the whole form into a request body. Dates are read back with the same "yyyy-MM-dd"
     * pattern the date dialog writes. The agent field goes out as messageFee and the info-fee
     * field as collectFee.
     */
    private GoodDetailRes getParam() {
        GoodDetailRes res = new GoodDetailRes();
        //修改时需要，复制为空
        res.setId(type == GOODS_MODIFY ? goodsId : "");
        // When neither button is checked, the cycling button's tag is sent.
        res.setSourceType((rbBulkGoods.isChecked() ? rbBulkGoods : rbCyclingGoods).getTag().toString());
        res.setSourceSupplier(etSupplier.getText().toString());
        res.setSourceOwner(new GoodDetailResSourceOwner(etShopper.getText().toString()));
        res.setLabel(etLabel.getText().toString());
        res.setSourceOrderTime(DateUtil.getTime("yyyy-MM-dd", tvOrderDate.getText().toString()));
        res.setSourceBrand(etName.getText().toString());
        res.setSourceKinds(tvVariety.getText().toString());
        res.setOwnerFreight(etShoperMoney.getText().toString());
        res.setFreight(etDriverMoney.getText().toString());
        res.setCollectFee(etInfoMoney.getText().toString());
        res.setSourceGoodsWorth(etGoodsMoney.getText().toString());
        res.setAmount(etGoods.getText().toString());
        // Expects the unit tag set by initView, updateView or the unit dialog.
        res.setTransportUnit(tvTransportUnit.getTag().toString());
        res.setVehicleSpecification(etCarStandard.getText().toString());
        res.setDue(DateUtil.getTime("yyyy-MM-dd", tvEffectDate.getText().toString()));
        res.setSourceDescribe(etGoodsContent.getText().toString());
        res.setMessageFee(etAgentMoney.getText().toString());
        // The added amount is sent in every mode, empty when its row is hidden.
        res.setAddAmount(etAddNum.getText().toString());

        //发货地址
        if (sendAddress != null) {
            res.setSendProvince(sendAddress.getProvinceName());
            res.setSendCity(sendAddress.getCityName());
            res.setSendCounty(sendAddress.getCountyName());
            res.setSendAddress(sendAddress.getAddress());
            res.setSendName(sendAddress.getLinkMan());
            res.setSendPhone(sendAddress.getPhone());
            res.setSendWarehouse(sendAddress.getStoreAddress());
        }
        //收货地址
        if (accepteAddress != null) {
            res.setReceiveProvince(accepteAddress.getProvinceName());
            res.setReceiveCity(accepteAddress.getCityName());
            res.setReceiveCounty(accepteAddress.getCountyName());
            res.setReceiveAddress(accepteAddress.getAddress());
            res.setReceiveName(accepteAddress.getLinkMan());
            // An address built without an id sends "0" as commonReceiveId.
            res.setReceivePhone(accepteAddress.getPhone());
            //收货地址id
            res.setCommonReceiveId(String.valueOf(accepteAddress.getId()));
        }
        //付款方式
        res.setPayType(tvPayMethod.getTag() != null ? tvPayMethod.getTag().toString() : "");
        //交货时间
        res.setTiming(TextUtils.isEmpty(etTransportNum.getText().toString()) ? "0" : etTransportNum.getText().toString());
        // An empty timing is sent as "0"; the time-unit tag defaults to "1" from initView.
        res.setTimingUnit(tvTimeUnit.getTag().toString());
        //在途损耗
        res.setSourcePathLoss(etRoadNum.getText().toString());
        //理赔安排
        res.setClaimArrange(etClaim.getText().toString());
        //转运安排
        res.setTransitArrange(etTransport.getText().toString());
        //其他约定
        res.setOtherArrange(etOther.getText().toString());
        return res;
    }

    /**
     * Each picker writes id to tag and name to text on its target view, and getParam reads those
     * pairs back.
     */
    @OnClick({R.id.tv_variety, R.id.tv_effective_date, R.id.tv_unit, R.id.tv_time_unit,
            R.id.tv_order_date, R.id.tv_submit, R.id.ll_choose_delivery, R.id.tv_choose_delivery,
            R.id.ll_choose_receipt, R.id.tv_choose_receipt, R.id.tv_pay_method, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            //发货地址
            case R.id.tv_choose_delivery:
            case R.id.ll_choose_delivery:
                // The picked address comes back through onActivityResult under this request code.
                PublicApiManager.get().getPublicApi().toAddressList(mContext, 1, CHOOSE_SEND_ADDRESS);
                break;
            //收货地址
            case R.id.tv_choose_receipt:
            case R.id.ll_choose_receipt:
                PublicApiManager.get().getPublicApi().toAddressList(mContext, 2, CHOOSE_ACCEPTE_ADDRESS);
                break;
            case R.id.tv_order_date:
                showDateDialog(tvOrderDate);
                break;
            case R.id.tv_effective_date:
                showDateDialog(tvEffectDate);
                break;
            case R.id.tv_variety:
                if (commonRes != null) {
                    // The current tag preselects the matching entry; nothing opens until commonRes
                    // is loaded.
                    showItemDialog("请选择品种", commonRes.getGoodKindItems(), tvVariety.getTag(), tvVariety,false);
                }
                break;
            case R.id.tv_pay_method:
                if (commonRes != null) {
                    showItemDialog("请选择付款方式", DataUtil.getPayMethod(), tvPayMethod.getTag(), tvPayMethod,false);
                }
                break;
            case R.id.tv_unit:
                if (commonRes != null) {
                    // Only the transport-unit pick passes link = true, so only it updates the
                    // price suffixes.
                    showItemDialog("请选择单位", commonRes.getTransportUnitItems(), tvTransportUnit.getTag(), tvTransportUnit,true);
                }
                break;
            case R.id.tv_time_unit:
                if (commonRes != null) {
                    showItemDialog("请选择单位", commonRes.getTimeUnitItems(), tvTimeUnit.getTag(), tvTimeUnit,false);
                }
                break;
            case R.id.tv_save:
                // Validation first; isPublish is set before the request so the save observer picks
                // the right event label.
                if (checkTonIsMore99()) return;
                showSimpleLoading(false);
                isPublish = "0";
                vm.saveOrUpdateGood(getParam(),"0");
                break;
            case R.id.tv_submit:
                if (checkTonIsMore99()) return;
                showSimpleLoading(false);
                isPublish = "1";
                // With the agent fee still empty but both freights filled, the fee is fetched
                // first and the fee observer publishes. In every other case publishing is
                // immediate, even if the agent field is empty because a freight is missing.
                if (TextUtils.isEmpty(etAgentMoney.getText()) && !TextUtils.isEmpty(etShoperMoney.getText()) && !TextUtils.isEmpty(etDriverMoney.getText())){
                    isSubmit = true;
                    vm.getSourceFee(goodsId,etShoperMoney.getText().toString(),etDriverMoney.getText().toString());
                }else {
                    vm.saveOrUpdateGood(getParam(),"1");
                }
                break;
        }
    }

    /**
     * Returns true, after a toast, to block save or submit. Only cycling goods are limited: above
     * 99 when the unit text is "吨", or above 99000 when it is "千克". Example: 120 吨 is blocked, 120
     * 千克 passes, and bulk goods are never limited.
     */
    private boolean checkTonIsMore99() {
        //单车货----按吨计算时不能超过99，按千克计算时不能超过99000
        if (!TextUtils.isEmpty(etGoods.getText())) {
            if (!TextUtils.isEmpty(rbCyclingGoods.getText())) {
                Float this_num = Float.parseFloat(etGoods.getText().toString());
                boolean isCar = rbCyclingGoods.isChecked();
                String unitName = tvTransportUnit.getText().toString();
                // Units are matched by display text, not by tag id.
                if (isCar && "吨".equals(unitName) && this_num > 99) {
                    ToastUtil.show(this, "单车货货物量不能超过99");
                    return true;
                }
                if (isCar && "千克".equals(unitName) && this_num > 99000) {
                    ToastUtil.show(this, "单车货货物量不能超过99000");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a fresh dialog each time and stores it in the field the click callback uses to
     * dismiss it.
     */
    private void showItemDialog(String title, List<CommonRes.Item> data, Object checkedId, AppCompatTextView targetView,boolean link) {
        dialog = new ListDialog.Builder()
                .setTitle(title)
                .setData(data)
                .setCurrentData(checkedId)
                .setListener(new ListDialog.ItemClick() {
                    @Override
                    public void itemOnClick(View view, CommonRes.Item data) {
                        dialog.dismiss();
                        targetView.setTag(data.getId());
                        targetView.setText(data.getName());
                        targetView.setTextSize(17.0F);
                        targetView.setTextColor(getResources().getColor(R.color.c_333333));
                        // The unit's display name becomes the price suffix.
                        if (link) {
                            linkUnit(data.getName());
                        }
                    }
                }).build();
        dialog.show(this);
    }

    /**
     * 单位匹配
     *
     * @param unit
     */
    private void linkUnit(String unit) {
        // Unit "吨" gives "元/吨" on all four price rows.
        tvShoperUnit.setText("元/" + unit);
        tvDriverUnit.setText("元/" + unit);
        tvAgentUnit.setText("元/" + unit);
        tvValueUnit.setText("元/" + unit);
    }

    /**
     * Offers dates from midnight on 1 Jan 1901 up to today's date and time moved to the year 2100.
     * The pick is written as "yyyy-MM-dd", the pattern getParam parses.
     */
    private void showDateDialog(AppCompatTextView tv) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.YEAR, 1901);
        startCalendar.set(Calendar.MONTH, Calendar.JANUARY);
        startCalendar.set(Calendar.DATE, 1);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        Date start = startCalendar.getTime();// 开始时间

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.YEAR, 2100);
        Date end = endCalendar.getTime();// 结束时间
        new DateWheelHelper.Builder()
                .setActivity(this)
                .setStartDate(start)
                .setEndDate(end)
                .setShowFlag(2)
                .setCallback(new DateWheelCallback() {
                    @Override
                    public void onClickOk(Date selectedDate, Object object) {
                        tv.setTextColor(getResources().getColor(R.color.c_333333));
                        tv.setTextSize(17.0F);
                        tv.setText(DateUtil.getTime("yyyy-MM-dd", selectedDate.getTime()));
                    }
                }).build().show();
    }

    /**
     * Only RESULT_OK replies are used; the picked address comes in extra "arg1" and replaces the
     * one held for that side.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_SEND_ADDRESS) {
                sendAddress = data.getParcelableExtra("arg1");
                showSendAddress();
            } else if (requestCode == CHOOSE_ACCEPTE_ADDRESS) {
                accepteAddress = data.getParcelableExtra("arg1");
                showAccepteAddress();
            }
        }
    }

    /**
     * Swaps the choose prompt for the filled address card. The address line joins province, city,
     * county and detail with no separators; nothing changes while the address is null.
     */
    private void showSendAddress() {
        if (sendAddress != null) {
            tvChooseDlivery.setVisibility(View.GONE);
            llChooseDelivery.setVisibility(View.VISIBLE);
            tvAddressName.setText(sendAddress.getLinkMan());
            tvAddressPhone.setText(sendAddress.getPhone());
            tvAddress.setText(sendAddress.getProvinceName() + sendAddress.getCityName() + sendAddress.getCountyName() + sendAddress.getAddress());
        }
    }

    /**
     * Same as showSendAddress, for the receiving side.
     */
    private void showAccepteAddress() {
        if (accepteAddress != null) {
            tvChooseReceipt.setVisibility(View.GONE);
            llChooseReceipt.setVisibility(View.VISIBLE);
            tvAccepteAddressName.setText(accepteAddress.getLinkMan());
            tvAccepteAddressPhone.setText(accepteAddress.getPhone());
            tvAccepteAddress.setText(accepteAddress.getProvinceName() + accepteAddress.getCityName() + accepteAddress.getCountyName() + accepteAddress.getAddress());
        }
    }

}
