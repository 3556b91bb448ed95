/*
 * Drives an enterprise certification form. Company text, a registered area and up to four document
 * photos are gathered into one ResCertInfo, checked, and handed to MineFragmentVM for submission.
 * Launch extras set the cert type and status. Status "1" or "2" locks the form and loads saved
 * data, while "3" loads data and shows the failure reason. Text fields write into mData as the
 * user types. Each photo goes through the picker, then onActivityResult, then an upload, then a
 * Handler message that stores the returned file id in mData and shows the image.
 */
package com.zalderix.wl.owner.android.business.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalderix.wl.owner.android.BaseActivity;
import com.zalderix.wl.owner.android.GXServers;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.common.dialog.FilterGoodStateContext;
import com.zalderix.wl.owner.android.common.dialog.SelectLocationDialog;
import com.zalderix.wl.owner.android.common.entity.FindGoodQueryParams;
import com.zalderix.wl.owner.android.common.entity.LocationAsset;
import com.zalderix.wl.owner.android.common.entity.LocationRecorder;
import com.zalderix.wl.owner.android.data.DataManager;
import com.zalderix.wl.owner.android.home.MineFragmentVM;
import com.zalderix.wl.owner.android.home.entity.ResCertInfo;
import com.zalderix.wl.owner.android.util.CommonUtils;
import com.zalderix.wl.owner.android.util.GlideUtils;
import com.zalderix.wl.owner.android.util.ImageUploader;
import com.zalderix.wl.owner.android.util.MyEvent;
import com.zalderix.wl.owner.android.util.SoftHideKeyBoardUtil;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.lib_common.network.HttpBaseResult;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.zalderix.wl.owner.lib_common.network.HttpResultState;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EnterpriseCertActivity extends BaseActivity {

    @BindView(R.id.iv_business_license_card)
    ImageView ivBusinessLicenseCard;
    @BindView(R.id.iv_legal_card_front)
    ImageView ivLegalCardFront;
    @BindView(R.id.iv_legal_card_back)
    ImageView ivLegalCardBack;
    @BindView(R.id.et_cert_company)
    EditText etCertCompany;
    @BindView(R.id.et_cert_contact_name)
    EditText etCertContactName;
    @BindView(R.id.et_cert_number)
    EditText etCertNumber;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.fail_reason)
    TextView failReason;
    @BindView(R.id.iv_transport_qa_card)
    ImageView ivTransportQaCard;
    @BindView(R.id.vg_transport_card)
    LinearLayout vgTransportCard;
    @BindView(R.id.vg_transport_qa_card)
    LinearLayout vgTransportQaCard;
    @BindView(R.id.tv_submit_ag)
    TextView tvSubmitAg;
    @BindView(R.id.et_cert_code)
    EditText etCertCode;
    @BindView(R.id.et_cert_transport_code)
    EditText etCertTransportCode;
    @BindView(R.id.tv_cert_area)
    TextView tvCertArea;
    @BindView(R.id.et_cert_address)
    EditText etCertAddress;
    /**
     * Defaults to -1 when the extra is absent. Type 0 hides the transport licence section, types 1
     * and 2 make its photo and number mandatory in checkdata, and the value is passed unchanged to
     * toEnterpriseCert.
     */
    private int certType = -1;
    private MineFragmentVM vm;
    /**
     * updateCertStatus calls equals on this value, so whenever the launch intent has extras it
     * must also carry "cert_status".
     */
    private String certStatus = "-1";
    /**
     * These request codes also serve as the upload type that updateImageView maps to Handler
     * message codes 101 to 104, one per photo slot.
     */
    private final int RESULT_CODE_BUSINESS = 531;
    private final int RESULT_CODE_LEGAL_FRONT = 532;
    private final int RESULT_CODE_LEGAL_BACK = 533;
    private final int RESULT_CODE_TRANSPORT = 534;

    /**
     * Single holder shared by the text watchers, the fetched cert info, the upload results and the
     * area dialog; checkdata and submit read only from it, never from the views.
     */
    private ResCertInfo mData = new ResCertInfo();

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // Views must be bound before the text subscriptions and showTransport below touch them.
        ButterKnife.bind(this);
        // 拿到认证类型和状态
        if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            certType = b.getInt("cert_type", -1);
            certStatus = b.getString("cert_status");
            // When true, updateCertInfo ignores fetched data and the failure reason stays hidden,
            // so a resubmission starts from an empty form.
            isCertAgain = b.getBoolean("cert_again");
        }
        //设置监听，方便获取edtitext里面的用户输入数据
        RxTextView.textChanges(etCertCompany).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                mData.setEnterpriseName(charSequence.toString());
            }
        });
        RxTextView.textChanges(etCertContactName).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                mData.setContactName(charSequence.toString());
            }
        });
        RxTextView.textChanges(etCertNumber).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                mData.setContactPhone(charSequence.toString());
            }
        });
        RxTextView.textChanges(etCertCode).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                mData.setUnifiedSocialCreditCode(charSequence.toString());
            }
        });
        RxTextView.textChanges(etCertTransportCode).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                mData.setTransportLicenseNo(charSequence.toString());
            }
        });
        RxTextView.textChanges(etCertAddress).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                mData.setBusinessLicenseResidence(charSequence.toString());
            }
        });

        // initVM must run before updateCertStatus, because updateCertStatus calls vm.getCertInfo()
        // and vm is null until initVM assigns it.
        showTransport(certType);
        initVM();
        updateCertStatus();

        SoftHideKeyBoardUtil.assistActivity(this);

    }
    // 初始化状态
    private boolean isCertingOrCert = false; //证件非待认证状态
    // 认证状态
    private void updateCertStatus() {
        // Example: status "3" leaves every field editable and photos pickable, shows the failure
        // reason, and shows the second submit button only when this is not a cert-again launch.
        // Any other value, including the "-1" default, shows the normal submit button.
        if (certStatus.equals("1") || certStatus.equals("2")) {
            // 待认证，认证中获取保存的数据
            vm.getCertInfo();
            isCertingOrCert = true;

            // Locking the inputs plus isCertingOrCert (which blocks choosePhoto) makes the screen
            // read-only. INVISIBLE keeps the submit button's layout space.
            etCertCompany.setEnabled(false);
            etCertContactName.setEnabled(false);
            etCertNumber.setEnabled(false);
            etCertCode.setEnabled(false);
            etCertTransportCode.setEnabled(false);
            tvCertArea.setEnabled(false);
            etCertAddress.setEnabled(false);
            tvSubmit.setVisibility(View.INVISIBLE);
        } else if (certStatus.equals("3")) {
            // 审核失败
            vm.getCertInfo();
            failReason.setVisibility(View.VISIBLE);
            // On a cert-again launch the failure reason is hidden again and the second submit
            // button keeps its layout visibility.
            if (!isCertAgain) {
                tvSubmitAg.setVisibility(View.VISIBLE);
            } else {
                failReason.setVisibility(View.GONE);
            }
        } else {
            isCertingOrCert = false;
            tvSubmit.setVisibility(View.VISIBLE);
            tvSubmitAg.setVisibility(View.GONE);
        }

    }

    private boolean isCertAgain = false;

    private void initVM() {
        // The provider scopes the view model to this activity, and the observers are tied to its
        // lifecycle, so callbacks stop once it is destroyed.
        vm = new ViewModelProvider(this).get(MineFragmentVM.class);
        vm.getCertState().observe(this, new Observer<HttpResultState<HttpBaseResult>>() {
            @Override
            public void onChanged(HttpResultState<HttpBaseResult> state) {
                // A successful submit closes the screen. A failure shows the throwable's message
                // and keeps the form open so the user can retry.
                if (state.isSuccess()) {
                    ToastUtil.show(EnterpriseCertActivity.this, "已提交认证");
                    finish();
                } else {
                    ToastUtil.show(EnterpriseCertActivity.this, state.getThrowable().getMessage());
                }
            }
        });
        vm.getCertInfoState().observe(this, new Observer<HttpResultState<HttpResult<ResCertInfo>>>() {
            @Override
            public void onChanged(HttpResultState<HttpResult<ResCertInfo>> state) {
                updateCertInfo(state);
            }
        });
    }

    /**
     * Corner radius passed to every image load on this screen, both for fetched images and for
     * freshly uploaded ones.
     */
    private int cornerDp = 7;

    private void updateCertInfo(HttpResultState<HttpResult<ResCertInfo>> state) {
        // The result is read before the cert-again check, so the state must always carry an
        // HttpResult even when it ends up unused.
        ResCertInfo result = state.getHttpResult().getResult();
        // Server file ids are appended to this prefix to build the image URL.
        final String url = GXServers.getAPIUrl() + "shipper/file/getFile?fileInfoId=";
        if (isCertAgain) return;
        if (result != null) {
            // Each stored id is copied into mData as well as shown, so a form reopened after
            // failure can be resubmitted without uploading the same photo again.
            if (result.getBizLicense() != null) {
                mData.setBizLicense(result.getBizLicense());
                GlideUtils.loadImageViewWithAllCache(this, url + result.getBizLicense(),
                        ivBusinessLicenseCard, R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_business_license, cornerDp);
            }

            if (result.getIdentityCardFontUrl() != null) {
                mData.setIdentityCardFontUrl(result.getIdentityCardFontUrl());
                GlideUtils.loadImageViewWithAllCache(this, url + result.getIdentityCardFontUrl(),
                        ivLegalCardFront, R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_legal_personfront, cornerDp);
            }
            if (result.getIdentityCardSubUrl() != null) {
                mData.setIdentityCardSubUrl(result.getIdentityCardSubUrl());
                GlideUtils.loadImageViewWithAllCache(this, url + result.getIdentityCardSubUrl(),
                        ivLegalCardBack, R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_legal_personback, cornerDp);
            }
            if (result.getTransportLicenseUrl() != null) {
                mData.setTransportLicenseUrl(result.getTransportLicenseUrl());
                GlideUtils.loadImageViewWithAllCache(this, url + result.getTransportLicenseUrl(),
                        ivTransportQaCard, R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_road_licence, cornerDp);
            }
            // Text values are copied unconditionally; the setText calls below also fire the text
            // watchers, which write the same values back into mData.
            mData.setEnterpriseName(result.getEnterpriseName());
            mData.setContactName(result.getContactName());
            mData.setContactPhone(result.getContactPhone());
            mData.setUnifiedSocialCreditCode(result.getUnifiedSocialCreditCode());
            if (result.getTransportLicenseNo() != null) {
                mData.setTransportLicenseNo(result.getTransportLicenseNo());
            }
            mData.setCompanyRegisterPlace(result.getCompanyRegisterPlace());
            mData.setBusinessLicenseResidence(result.getBusinessLicenseResidence());
            etCertCompany.setText(result.getEnterpriseName());
            etCertContactName.setText(result.getContactName());
            etCertNumber.setText(result.getContactPhone());
            etCertCode.setText(result.getUnifiedSocialCreditCode());
            etCertTransportCode.setText(result.getTransportLicenseNo());
            // The region is stored as comma-separated ids and only turned into readable labels for
            // display.
            tvCertArea.setText(getArea(result.getCompanyRegisterPlace()));
            etCertAddress.setText(result.getBusinessLicenseResidence());
            failReason.setText(result.getFailedReason());
        }
    }

    /**
     * Walks the location tree from the application context three levels deep. Example: "P,C,A"
     * matches province id P, appends the label of child C, then the label of grandchild A. Where a
     * level has no match the labels found so far are returned, an unmatched province gives "", and
     * a matched province needs a second id in the string.
     */
    private String getArea(String area) {
        String value = "";
        if (TextUtils.isEmpty(area)) return "";
        String[] split = area.split(",");
        List<LocationAsset> locationAssets = getApplicationContext().getLocationAssets();
        //需要嵌套
        for (int i = 0; i < locationAssets.size(); i++) {
            if (locationAssets.get(i).getId().equals(split[0])) {
                value = locationAssets.get(i).getLabel();
                for (int j = 0; j < locationAssets.get(i).getChildren().size(); j++) {
                    if (locationAssets.get(i).getChildren().get(j).getId().equals(split[1])) {
                        value += locationAssets.get(i).getChildren().get(j).getLabel();
                        List<LocationAsset> children = locationAssets.get(i).getChildren().get(j).getChildren();
                        // A two-part value such as "P,C" stops here with province plus city
                        // labels.
                        if (split.length <= 2) return value;
                        for (int k = 0; k < children.size(); k++) {
                            if (children.get(k).getId().equals(split[2])) {
                                return value += children.get(k).getLabel();
                            }
                        }
                        // The city matched but no area id did, so only province and city labels
                        // are returned.
                        return value;
                    }
                }
                return value;
            }
        }
        return value;
    }

    /**
     * Only type 0 changes anything; every other type keeps the transport views as the layout
     * defines them.
     */
    private void showTransport(int type) {
        if (type == 0) {
            // INVISIBLE keeps this block's space while GONE removes the other one from the layout.
            vgTransportQaCard.setVisibility(View.INVISIBLE);
            vgTransportCard.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.vg_business_license_card, R.id.vg_legal_card_front, R.id.vg_legal_card_back, R.id.tv_submit
            , R.id.tv_submit_ag, R.id.vg_transport_qa_card, R.id.tv_cert_area})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.vg_business_license_card:
                choosePhoto(RESULT_CODE_BUSINESS);
                break;

            case R.id.vg_legal_card_front:
                choosePhoto(RESULT_CODE_LEGAL_FRONT);
                break;

            case R.id.vg_legal_card_back:
                choosePhoto(RESULT_CODE_LEGAL_BACK);
                break;

            case R.id.tv_submit:
                submit();
                break;

            case R.id.vg_transport_qa_card:
                choosePhoto(RESULT_CODE_TRANSPORT);
                break;

            case R.id.tv_submit_ag:
                // Posts an event tagged "enterprise_cert" on the default bus for any subscriber,
                // then closes this screen without submitting anything.
                EventBus.getDefault().post(new MyEvent("enterprise_cert"));
                finish();
                break;

            case R.id.tv_cert_area:
                chooseArea();
                break;
        }
    }

    /**
     * Nothing is sent unless every check passes. certType goes through as given, and a null
     * transport licence number is sent as the four-letter text "null".
     */
    private void submit() {
        if (!checkdata()) return;
        vm.toEnterpriseCert(certType, mData.getBizLicense(), mData.getIdentityCardFontUrl(), mData.getIdentityCardSubUrl(),
                mData.getTransportLicenseUrl(), mData.getEnterpriseName(), mData.getContactName(),
                mData.getContactPhone(), mData.getUnifiedSocialCreditCode(),
                mData.getTransportLicenseNo() != null ? mData.getTransportLicenseNo() : "null", mData.getCompanyRegisterPlace(), mData.getBusinessLicenseResidence());
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with a toast, so the order
     * decides which single message the user sees. The two transport checks apply only to types 1
     * and 2.
     */
    private boolean checkdata() {
        String bizLicense = mData.getBizLicense();
        String identityCardFontUrl = mData.getIdentityCardFontUrl();
        String identityCardSubUrl = mData.getIdentityCardSubUrl();
        String transportLicenseUrl = mData.getTransportLicenseUrl();
        String enterpriseName = mData.getEnterpriseName();
        String contactName = mData.getContactName();
        String contactPhone = mData.getContactPhone();
        String unifiedSocialCreditCode = mData.getUnifiedSocialCreditCode();
        String transportLicenseNo = mData.getTransportLicenseNo();
        String companyRegisterPlace = mData.getCompanyRegisterPlace();
        String businessLicenseResidence = mData.getBusinessLicenseResidence();

        if (TextUtils.isEmpty(bizLicense)) {
            ToastUtil.show(this, "营业执照图片不能为空");
            return false;
        }
        if (TextUtils.isEmpty(identityCardFontUrl)) {
            ToastUtil.show(this, "法人身份证图片不能为空");
            return false;
        }
        if (TextUtils.isEmpty(identityCardSubUrl)) {
            ToastUtil.show(this, "法人身份证(国徽)图片不能为空");
            return false;
        }

        if (certType == 1 || certType == 2) {
            if (TextUtils.isEmpty(transportLicenseUrl)) {
                ToastUtil.show(this, "道路运输许可证图片不能为空");
                return false;
            }
        }
        if (TextUtils.isEmpty(enterpriseName)) {
            ToastUtil.show(this, "企业名称不能为空");
            return false;
        }
        // The accepted character rules live in CommonUtils and are applied only after the
        // emptiness check passes.
        if (!CommonUtils.verifyChineseName(enterpriseName)) {
            ToastUtil.show(this, "企业名称应该为中文");
            return false;
        }
        if (TextUtils.isEmpty(contactName)) {
            ToastUtil.show(this, "法人不能为空");
            return false;
        }
        if (!CommonUtils.verifyName(contactName)) {
            ToastUtil.show(this, "法人只能包含中文或者·");
            return false;
        }
        if (TextUtils.isEmpty(contactPhone)) {
            ToastUtil.show(this, "法人电话不能为空");
            return false;
        }
        if (TextUtils.isEmpty(unifiedSocialCreditCode)) {
            ToastUtil.show(this, "统一社会信用代码不能为空");
            return false;
        }
        // Only a lower bound: a 14-character code is rejected, while 15 or more characters pass
        // with no upper limit enforced here.
        if (unifiedSocialCreditCode.length() < 15) {
            ToastUtil.show(this, "统一社会信用代码不能小于15位");
            return false;
        }
        if (certType == 1 || certType == 2) {
            if (TextUtils.isEmpty(transportLicenseNo)) {
                ToastUtil.show(this, "道路运输许可证号不能为空");
                return false;
            }
        }
        // This field has no text watcher; only fetched info or setUiState after an area choice
        // fills it.
        if (TextUtils.isEmpty(companyRegisterPlace)) {
            ToastUtil.show(this, "所属地区不能为空");
            return false;
        }
        if (TextUtils.isEmpty(businessLicenseResidence)) {
            ToastUtil.show(this, "详细地址不能为空");
            return false;
        }
        return true;
    }

    /**
     * The dialog receives mStateContext, whose refreshByLocationType calls setUiState, and whose
     * getQueryParams returns mParams, the same object setUiState reads the chosen ids and names
     * from.
     */
    private void chooseArea() {
        SelectLocationDialog selectLocationDialog = new SelectLocationDialog(mStateContext, true);
        selectLocationDialog.setLocationRecorder(mStartRecorder);
        selectLocationDialog.show(this);
    }

    private void setUiState() {
        // Writes ids joined by commas in province, city, area order, which is the format getArea
        // splits. The display text joins the names with no separator.
        mData.setCompanyRegisterPlace(mParams.startProvinceId + "," + mParams.startCityId + "," + mParams.startAreaId);
        tvCertArea.setText(mParams.startProvince + mParams.startCity + mParams.startArea);
    }

    /**
     * One recorder instance is handed to every dialog this screen opens.
     */
    private final LocationRecorder mStartRecorder = new LocationRecorder();

    private class StateContextImpl implements FilterGoodStateContext {

        @Override
        public void refreshByGoodType(String typeName) {

        }

        @Override
        public void refreshByLocationType() {
            EnterpriseCertActivity.this.setUiState();
        }

        @Override
        public FindGoodQueryParams getQueryParams() {
            return mParams;
        }
    }

    //状态处理类的 mock  对象
    private StateContextImpl mStateContext = new StateContextImpl();
    //筛选条件查询类的 mock  对象
    private FindGoodQueryParams mParams = new FindGoodQueryParams();

    /**
     * The slot's request code becomes the picker's request code, so onActivityResult knows which
     * photo was chosen; the picker never opens while the form is locked.
     */
    private void choosePhoto(int val) {
        if (isCertingOrCert) {
            return;
        } else {
            CommonUtils.pictureSelect(this, val);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picked list is read before the result code is checked. An empty list ends here, and
        // only the first selected item is used.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList.size() == 0) return;
        String photoPath = CommonUtils.coverMediaPath(selectList.get(0));

        // Only RESULT_OK with one of the four photo request codes starts an upload; any other code
        // is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CODE_BUSINESS:
                    uploadMyImage(photoPath, RESULT_CODE_BUSINESS);
                    break;

                case RESULT_CODE_LEGAL_FRONT:
                    uploadMyImage(photoPath, RESULT_CODE_LEGAL_FRONT);
                    break;

                case RESULT_CODE_LEGAL_BACK:
                    uploadMyImage(photoPath, RESULT_CODE_LEGAL_BACK);
                    break;

                case RESULT_CODE_TRANSPORT:
                    uploadMyImage(photoPath, RESULT_CODE_TRANSPORT);
                    break;
            }
        }
    }

    /**
     * A null path does nothing. Otherwise the file is posted with the user's token as a form
     * field, and on success the server's file id string goes on to updateImageView with the slot
     * type.
     */
    private void uploadMyImage(String path, final int type) {
        if (path == null) return;
        ImageUploader utils = new ImageUploader();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("token", DataManager.get().getToken());
        utils.uploadMyImage(GXServers.getAPIUrl() + "shipper/file/upload",
                stringMap, new File(path), new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        updateImageView(s, type);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On upload failure the user is told; the previous picture id stays in
                        // mData.
                        if (throwable instanceof NullPointerException) {
                        }
                        // The throwable itself is passed to the toast helper; mData and the shown
                        // image are left untouched.
                        ToastUtil.show(EnterpriseCertActivity.this, throwable);
                    }
                });
    }

    /**
     * Maps the slot type to message code 101 to 104. An unknown type leaves what at 0, which
     * handleMessage ignores, so the id is dropped.
     */
    private void updateImageView(String s, int type) {
        Message message = new Message();
        if (type == RESULT_CODE_BUSINESS) {
            message.what = 101;
        } else if (type == RESULT_CODE_LEGAL_FRONT) {
            message.what = 102;
        } else if (type == RESULT_CODE_LEGAL_BACK) {
            message.what = 103;
        } else if (type == RESULT_CODE_TRANSPORT) {
            message.what = 104;
        }
        Bundle b = new Bundle();
        b.putString("imageId", s);
        message.setData(b);
        handler.sendMessage(message);
    }

    /**
     * Created while the activity is constructed, so it runs messages on that thread's looper; view
     * and mData updates from uploads therefore happen there whatever thread the upload callback
     * uses.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String url = GXServers.getAPIUrl() + "shipper/file/getFile?fileInfoId=";
            switch (msg.what) {
                case 101:
                    String bizLicense = msg.getData().getString("imageId");
                    // The new id replaces the old one even if null, but the image is reloaded only
                    // for a non-null id.
                    mData.setBizLicense(bizLicense);
                    if (bizLicense != null) {
                        GlideUtils.loadImageViewWithAllCache(EnterpriseCertActivity.this, url + bizLicense,
                                ivBusinessLicenseCard, R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_business_license, cornerDp);
                    }
                    break;

                case 102:
                    String IdentityCardFontUrl = msg.getData().getString("imageId");
                    mData.setIdentityCardFontUrl(IdentityCardFontUrl);
                    if (IdentityCardFontUrl != null) {
                        GlideUtils.loadImageViewWithAllCache(EnterpriseCertActivity.this, url + IdentityCardFontUrl,
                                ivLegalCardFront, R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_legal_personfront, cornerDp);
                    }
                    break;

                case 103:
                    String IdentityCardSubUrl = msg.getData().getString("imageId");
                    mData.setIdentityCardSubUrl(IdentityCardSubUrl);
                    if (IdentityCardSubUrl != null) {
                        GlideUtils.loadImageViewWithAllCache(EnterpriseCertActivity.this, url + IdentityCardSubUrl,
                                ivLegalCardBack, R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_legal_personback, cornerDp);
                    }
                    break;

                case 104:
                    String TransportLicenseUrl = msg.getData().getString("imageId");
                    mData.setTransportLicenseUrl(TransportLicenseUrl);
                    if (TransportLicenseUrl != null) {
                        GlideUtils.loadImageViewWithAllCache(EnterpriseCertActivity.this, url + TransportLicenseUrl,
                                ivTransportQaCard, R.drawable.img_loading, R.drawable.img_load_fail, R.drawable.pic_road_licence, cornerDp);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        // The bound views above must all exist in this layout, because ButterKnife binds them by
        // these ids.
        return R.layout.enterprise_cert;
    }

}
