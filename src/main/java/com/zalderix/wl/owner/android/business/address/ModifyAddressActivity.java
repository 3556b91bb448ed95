/*
 * Lets the user create a new address or edit or delete an existing one, for either a shipping
 * address (type 1) or a receiving address (any other type). onInitialize reads the type and an
 * optional AddressRes from the intent, relabels the form through showView, fills it from the
 * existing record, and registers observers on ModifyAddressActivityVM. Region picks reach the
 * label through SelectLocationDialog and StateContextImpl, which share mParams with this activity.
 * onSubmitClick combines mParams with the text fields into newAddress and calls update when
 * editing or save when creating. A save or update returns newAddress to the caller under "arg1",
 * while a delete posts an EventAddress and closes.
 */
package com.zalderix.wl.owner.android.business.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.wl.owner.android.BaseActivity;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.business.address.entity.AddressRes;
import com.zalderix.wl.owner.android.common.dialog.DialogParameter;
import com.zalderix.wl.owner.android.common.dialog.FilterGoodStateContext;
import com.zalderix.wl.owner.android.common.dialog.OkCancelDialog;
import com.zalderix.wl.owner.android.common.dialog.SelectLocationDialog;
import com.zalderix.wl.owner.android.common.entity.FindGoodQueryParams;
import com.zalderix.wl.owner.android.common.entity.LocationRecorder;
import com.zalderix.wl.owner.android.common.event.EventAddress;
import com.zalderix.wl.owner.android.util.CommonUtils;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.android.view.Actionbar;
import com.zalderix.wl.owner.lib_common.network.HttpBaseResult;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.zalderix.wl.owner.lib_common.network.HttpResultState;
import com.quabevik.core.util.BundleHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增/编辑地址
 */
public class ModifyAddressActivity extends BaseActivity {
    /**
     * Intent extra keys that createBundle writes and onInitialize reads.
     */
    public final static String EXT_TYPE = "addressType";
    public final static String EXT_DATA = "addressData";
    /**
     * One recorder instance is handed to every SelectLocationDialog opened from this screen, so it
     * lasts as long as the activity.
     */
    private final LocationRecorder mStartRecorder = new LocationRecorder();
    /**
     * Record passed in for editing. Null means create mode, and that decides the title, the delete
     * menu, the prefill and whether submit updates or saves.
     */
    private AddressRes addressRes;
    /**
     * Built fresh on each submit and kept in a field so the save and update observers can attach
     * the server id and send it back.
     */
    private AddressRes newAddress;
    /**
     * Defaults to 1 when the intent has no type extra, and is replaced by the record's own type
     * when editing.
     */
    private int type; // 1-发货地址，其余为收货地址
    /**
     * Holds the selected province, city and area ids and names. It is prefilled from the record
     * when editing and read by onSubmitClick.
     */
    private FindGoodQueryParams mParams = new FindGoodQueryParams();
    /**
     * Handed to the location dialog. It exposes mParams and redraws the region label when the
     * location changes.
     */
    private StateContextImpl mStateContext = new StateContextImpl();
    private ModifyAddressActivityVM vm;

    @BindView(R.id.actionbar)
    Actionbar actionbar;
    @BindView(R.id.tv_begin_title)
    AppCompatTextView tvBeginTitle;
    @BindView(R.id.tv_begin_address)
    AppCompatTextView tvBeginAddress;
    @BindView(R.id.tv_end_title)
    AppCompatTextView tvEndTitle;
    @BindView(R.id.et_end_address)
    AppCompatEditText etEndAddress;
    @BindView(R.id.tv_unit_title)
    AppCompatTextView tvUnitTitle;
    @BindView(R.id.et_unit_content)
    AppCompatEditText etUnitAddress;
    @BindView(R.id.tv_name_title)
    AppCompatTextView tvNameTitle;
    @BindView(R.id.et_name)
    AppCompatEditText etName;
    @BindView(R.id.tv_phone_title)
    AppCompatTextView tvPhoneTitle;
    @BindView(R.id.et_phone)
    AppCompatEditText etPhone;
    @BindView(R.id.et_label)
    AppCompatEditText etLabel;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.et_code)
    AppCompatEditText etCode;
    @BindView(R.id.view_code_line)
    View lineCode;
    @BindView(R.id.tv_default_address)
    AppCompatTextView tvDefaultAddress;

    @BindView(R.id.down_time_toggle)
    AppCompatCheckBox toggle;
    @BindView(R.id.tv_submit)
    AppCompatTextView tvSubmit;


    /**
     * Bundle for create mode. Only the address type is set, so onInitialize finds no record.
     */
    public static Bundle createBundle(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXT_TYPE, type);
        return bundle;
    }

    /**
     * Bundle for edit mode. data must be an AddressRes or null, otherwise the cast throws
     * ClassCastException. No type is stored because onInitialize takes it from the record.
     */
    public static Bundle createBundle(Object data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXT_DATA, (AddressRes) data);
        return bundle;
    }

    private class StateContextImpl implements FilterGoodStateContext {

        @Override
        public void refreshByLocationType() {
            setUiState();
        }

        /**
         * This screen has no goods type field, so the call does nothing.
         */
        @Override
        public void refreshByGoodType(String goodTypesStr) {

        }

        @Override
        public FindGoodQueryParams getQueryParams() {
            return mParams;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_modify_address;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // Falls back to 1 (shipping) when the caller supplied no type.
        type = getIntent().getIntExtra(EXT_TYPE, 1);
        addressRes = getIntent().getParcelableExtra(EXT_DATA);
        // In edit mode the record's type overrides any type extra, and a delete action is added to
        // the action bar. As a result, deleteDialog can only be reached when addressRes is set.
        if (addressRes != null) {
            this.type = addressRes.getAddressType();
            actionbar.setTitle(this.type == 1 ? "编辑发货地址" : "编辑收货地址");
            actionbar.setMenuRightLabel("删除");
            actionbar.setOnMenuRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog();
                }
            });
        } else {
            actionbar.setTitle(this.type == 1 ? "新增发货地址" : "新增收货地址");
        }

        // showView must run before setDataToView. It writes the placeholder into tvBeginAddress,
        // which setDataToView then overwrites with the stored region in edit mode.
        showView(type);
        setDataToView();

        initEditText();
        // The observers are tied to this activity's lifecycle. ViewModelProvider returns the same
        // view model instance when the activity is re-created.
        initVM();
    }

    private void initVM() {
        vm = new ViewModelProvider(this).get(ModifyAddressActivityVM.class);
        vm.saveAddressState().observe(this, new Observer<HttpResultState<HttpResult<AddressRes>>>() {
            @Override
            public void onChanged(HttpResultState<HttpResult<AddressRes>> resultState) {
                // On a successful save the server's record id is copied into newAddress, so the
                // caller receives the id of the new entry.
                if (resultState.isSuccess()) {
                    ToastUtil.show(mContext, "添加成功");
                    newAddress.setId(resultState.getHttpResult().getResult().getId());
                    saveOrUpdateSuccess();
                } else {
                    ToastUtil.show(mContext, resultState.getThrowable());
                }
            }
        });

        vm.updateAddressState().observe(this, new Observer<HttpResultState<HttpBaseResult>>() {
            @Override
            public void onChanged(HttpResultState<HttpBaseResult> commonResultHttpResultState) {
                if (commonResultHttpResultState.isSuccess()) {
                    ToastUtil.show(mContext, "修改成功");
                    saveOrUpdateSuccess();
                } else if (commonResultHttpResultState.getThrowable() instanceof NullPointerException) {
                    ToastUtil.show(mContext, "修改成功");
                    saveOrUpdateSuccess();
                } else {
                    ToastUtil.show(mContext, commonResultHttpResultState.getThrowable());
                }
            }
        });

        vm.deleteAddressState().observe(this, new Observer<HttpResultState<HttpBaseResult>>() {
            @Override
            public void onChanged(HttpResultState<HttpBaseResult> commonResultHttpResultState) {
                if (commonResultHttpResultState.isSuccess()) {
                    ToastUtil.show(mContext, "删除成功");
                    // A delete sets no activity result; other screens learn of it only through
                    // this EventAddress.
                    EventBus.getDefault().post(new EventAddress());
                    ModifyAddressActivity.this.finish();
                } else if (commonResultHttpResultState.getThrowable() instanceof NullPointerException) {
                    ToastUtil.show(mContext, "删除成功");
                    EventBus.getDefault().post(new EventAddress());
                    ModifyAddressActivity.this.finish();
                } else {
                    ToastUtil.show(mContext, commonResultHttpResultState.getThrowable());
                }
            }
        });
    }


    /**
     * Returns newAddress under "arg1" with RESULT_OK, so the caller must read that key.
     */
    private void saveOrUpdateSuccess() {
        Intent intent = new Intent();
        intent.putExtra("arg1", newAddress);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 删除提示框
     */
    private void deleteDialog() {
        OkCancelDialog delDialog = new OkCancelDialog() {
            @Override
            public void onClickOk(View v) {
                dismiss();
                // The id is sent as a string. addressRes is non-null here because the delete menu
                // is only installed in edit mode.
                vm.deleteAddress(String.valueOf(addressRes.getId()));
            }
        };
        delDialog.show(this, new BundleHelper()
                .putParcelable("arg1", new DialogParameter.Builder()
                        .setContent("是否删除该地址？")
                        .setContentSize(17)
                        .setContentColorRes(getResources().getColor(R.color.c_333333))
                        .setOkText("确认")
                        .setCancelText("取消")
                        .build())
                .getBundle());

    }

    private void initEditText() {
        CommonUtils.setEditTextHintSize(etUnitAddress);
        CommonUtils.setEditTextHintSize(etEndAddress);
        CommonUtils.setEditTextHintSize(etName);
        CommonUtils.setEditTextHintSize(etPhone);
        CommonUtils.setEditTextHintSize(etLabel);
        CommonUtils.setEditTextHintSize(etCode);
    }

    /**
     * Uses shipping wording for type 1 and receiving wording for every other value. The llCode row
     * is hidden for shipping addresses.
     */
    private void showView(int type) {
        tvBeginTitle.setText(type == 1 ? "起运地" : "到达地");
        tvBeginAddress.setText(type == 1 ? "请选择起运地" : "请选择到达地");
        tvEndTitle.setText(type == 1 ? "起运详细地址" : "到达详细地址");
        etEndAddress.setHint(type == 1 ? "请输入起运详细地址" : "请输入到达详细地址");
        etUnitAddress.setHint(type == 1 ? "请输入发货单位" : "请输入收货单位");
        tvUnitTitle.setText(type == 1 ? "发货单位" : "收货单位");
        etName.setHint(type == 1 ? "请输入发货人姓名" : "请输入收货人姓名");
        tvNameTitle.setText(type == 1 ? "发货人" : "收货人");
        etPhone.setHint(type == 1 ? "请输入发货人手机号" : "请输入收货人手机号");
        tvPhoneTitle.setText(type == 1 ? "发货人手机" : "收货人手机");
        llCode.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        tvDefaultAddress.setText(type == 1 ? "设置默认发货地址" : "设置默认收货地址");
    }

    private void setDataToView() {
        if (addressRes == null) {
            return;
        }
        // Seeds mParams with the stored region, so a submit that never reopens the picker keeps
        // the old province, city and area.
        mParams.startProvinceId = addressRes.getProvinceId();
        mParams.startCityId = addressRes.getCityId();
        mParams.startAreaId = addressRes.getCountyId();
        mParams.startProvince = addressRes.getProvinceName();
        mParams.startCity = addressRes.getCityName();
        mParams.startArea = addressRes.getCountyName();

        // Switches the label from placeholder style to the filled style, matching what setUiState
        // applies after a pick.
        tvBeginAddress.setTextSize(17);
        tvBeginAddress.setTextColor(getResources().getColor(R.color.c_333333));
        tvBeginAddress.setText(addressRes.getProvinceName() + addressRes.getCityName() + addressRes.getCountyName());
        etEndAddress.setText(addressRes.getAddress());
        etUnitAddress.setText(addressRes.getCompanyName());
        etName.setText(addressRes.getLinkMan());
        etPhone.setText(addressRes.getPhone());
        etLabel.setText(addressRes.getStoreAddress());
        etCode.setText(addressRes.getCreditNoOrCertificateNo());
        toggle.setChecked(addressRes.isIsDefault());
    }

    @OnClick(R.id.tv_submit)
    public void onSubmitClick(View view) {
        // A new AddressRes is built on every submit, so nothing from an earlier failed attempt
        // carries over.
        newAddress = new AddressRes();
        newAddress.setAddressType(type);
        // The region comes only from mParams: either the prefilled record or the last pick. In
        // create mode with no pick these fields keep their FindGoodQueryParams defaults.
        newAddress.setProvinceId(mParams.startProvinceId);
        newAddress.setCountyId(mParams.startAreaId);
        newAddress.setCityId(mParams.startCityId);
        newAddress.setProvinceName(mParams.startProvince);
        newAddress.setCountyName(mParams.startArea);
        newAddress.setCityName(mParams.startCity);
        newAddress.setAddress(etEndAddress.getText().toString());
        newAddress.setCompanyName(etUnitAddress.getText().toString());
        newAddress.setLinkMan(etName.getText().toString());
        newAddress.setPhone(etPhone.getText().toString());
        newAddress.setStoreAddress(etLabel.getText().toString());
        newAddress.setCreditNoOrCertificateNo(etCode.getText().toString());
        newAddress.setIsDefault(toggle.isChecked());
        // Edit mode reuses the original id and calls update. Create mode leaves the id unset and
        // calls save, whose result later supplies it.
        if (addressRes != null) {
            newAddress.setId(addressRes.getId());
            vm.updateAddress(newAddress);
        } else {
            vm.saveAddress(newAddress);
        }
    }

    @OnClick({R.id.tv_begin_address})
    public void onClick(View view) {
        // mStateContext gives the dialog access to mParams and, through refreshByLocationType, to
        // setUiState.
        SelectLocationDialog dialog = new SelectLocationDialog(mStateContext, true);
        dialog.setLocationRecorder(mStartRecorder);
        dialog.show(this);
    }

    /**
     * Joins the non-empty province, city and area names with no separator. For example, province
     * "P", an empty city and area "A" give "PA"; if all three are empty the label becomes an empty
     * string.
     */
    private void setUiState() {
        StringBuilder buffer = new StringBuilder();
        if (!TextUtils.isEmpty(mParams.startProvince)) {
            buffer.append(mParams.startProvince);
        }
        if (!TextUtils.isEmpty(mParams.startCity)) {
            buffer.append(mParams.startCity);
        }
        if (!TextUtils.isEmpty(mParams.startArea)) {
            buffer.append(mParams.startArea);
        }
        tvBeginAddress.setText(buffer.toString());
        tvBeginAddress.setTextColor(getResources().getColor(R.color.c_333333));
        tvBeginAddress.setTextSize(17);
    }
}
