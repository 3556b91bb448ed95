/*
 * Shows the full detail of one of the user's goods sources. The id and status arrive as intent
 * extras "arg1" and "arg2". onInitialize and reload both fetch v1/source/detail, and on success
 * setData fills the header, the two ItemInfoView sections and the operator bar, then sizes the
 * dashed line between the address icons once layout has run. The loaded record is cached in
 * mDetailData, and the getters that inner share classes read return empty strings until it exists.
 * The share classes turn that cached record into WeChat share text, while ImageShareCallback holds
 * back a share until its image file path arrives.
 */
package com.zalderix.wl.owner.android.business.goods;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.wl.owner.android.BaseActivity;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.business.goods.entity.GoodDetailRes;
import com.zalderix.wl.owner.android.common.dialog.EnterShareDialog;
import com.zalderix.wl.owner.android.common.dialog.ShareDialog;
import com.zalderix.wl.owner.android.data.DataManager;
import com.zalderix.wl.owner.android.util.DisplayFormatter;
import com.zalderix.wl.owner.android.util.MapUtil;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.android.view.Actionbar;
import com.zalderix.wl.owner.android.view.DividerView;
import com.zalderix.wl.owner.android.view.ItemInfoView;
import com.zalderix.wl.owner.android.view.OperatorsLinearLayout;
import com.zalderix.wl.owner.lib_common.PublicApiManager;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.google.gson.reflect.TypeToken;
import com.quabevik.android.third.sdk.weixin.IWXShareCallback;
import com.quabevik.android.third.sdk.weixin.WeiXinHelper;
import com.quabevik.core.util.PackageUtil;
import com.quabevik.core.util.StyledText;

import java.util.List;

public class MyGoodDetailActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    Actionbar actionbar;

    @BindView(R.id.vg_all_content)
    ViewGroup mVg_all_content;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_good_type)
    TextView tvGoodType;
    @BindView(R.id.tv_weight_desc)
    TextView tvWeightDesc;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_addr_start)
    TextView tvAddrStart;
    @BindView(R.id.tv_addr_start_contact)
    TextView tvAddrStartContact;
    @BindView(R.id.tv_addr_end)
    TextView tvAddrEnd;
    @BindView(R.id.tv_addr_end_contact)
    TextView tvAddrEndContact;
    @BindView(R.id.iv_addr_start)
    ImageView ivAddrStart;
    @BindView(R.id.iv_addr_end)
    ImageView ivAddrEnd;
    @BindView(R.id.dash_line)
    DividerView dashLine;
    @BindView(R.id.itemView_good_info)
    ItemInfoView itemViewGoodInfo;
    @BindView(R.id.itemView_transport_agreement)
    ItemInfoView itemViewTransportAgreement;
    @BindView(R.id.vg_operations)
    OperatorsLinearLayout vgOperations;

    /**
     * Id from intent extra "arg1". It is used as the detail query parameter and by the statistics
     * click, so both work before any detail has loaded.
     */
    private String mId;
    /**
     * Status from intent extra "arg2". It is handed to the operators as-is rather than taken from
     * the response.
     */
    private String sourceStatus;
    /**
     * Null until the first successful response. Every getter below checks it before reading.
     */
    private GoodDetailRes mDetailData;
    /**
     * Read only by getGenerateFilename, which appends 1 while it is true and 0 otherwise.
     */
    private boolean mOnline = true;

    @Override
    public void handleIntentParameter(Context context) {
        mId = getIntent().getStringExtra("arg1");
        sourceStatus = getIntent().getStringExtra("arg2");
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        requestDetail();
    }

    @OnClick(R.id.tv_statistics)
    public void onClick(View view) {
        PublicApiManager.get().getPublicApi().toStatistics(getContext(), mId);
    }

    @Override
    public void reload(int topPageStatus) {
        requestDetail();
    }

    /**
     * Shows the loading indicator, then requests the detail for mId. On success the content group
     * is made visible and filled. On error the throwable is toasted and the top page switches to
     * its error state. mustTask hides the indicator shown here.
     */
    private void requestDetail() {
        showSimpleLoading(true);
        // The TypeToken keeps the full generic type HttpResult<GoodDetailRes> for Gson, while the
        // consumer is declared to receive the GoodDetailRes itself.
        getNetworkComponent().ofGet("v1/source/detail", MapUtil.get().append("id", mId))
                .jsonConsume(new TypeToken<HttpResult<GoodDetailRes>>() {
                }.getType(), new Consumer<GoodDetailRes>() {
                    @Override
                    public void accept(GoodDetailRes detail) {
                        mVg_all_content.setVisibility(View.VISIBLE);
                        setData(detail);
                    }
                })
                .error(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtil.show(getApplication(), throwable);
                        getTopPageManager().showError(0, throwable);
                    }
                })
                .mustTask(new Runnable() {
                    @Override
                    public void run() {
                        hideSimpleLoading();
                    }
                })
                .startRequest();
    }

    /**
     * Caches the record first so the share getters see it. Addresses are joined with no separator,
     * so province "P", city "C", county "X" and address "street" show as "PCXstreet".
     */
    private void setData(GoodDetailRes item) {
        mDetailData = item;
        String weight = getString(R.string.template_good_weight_desc, item.getAmount(), item.getTransportUnitName(),
                item.getLeftAmount(), item.getTransportUnitName());
        tvBrand.setText(item.getSourceBrand());
        tvGoodType.setText(DisplayFormatter.goodType(getString(R.string.template_good_type), item.getSourceType(), null));
        tvWeightDesc.setText(weight);
        // The price is the freight at 17dip followed by "元/" and the unit name at 12dip, so
        // freight "120" with unit "吨" reads "120元/吨".
        tvPrice.setText(new StyledText()
                .appendDip(item.getFreight(), 17)
                .appendDip("元/" + item.getTransportUnitName(), 12));
        tvAddrStart.setText(item.getSendProvince() + item.getSendCity() + item.getSendCounty() + item.getSendAddress());
        tvAddrStartContact.setText(DisplayFormatter.contact(this, item.getSendName(), item.getSendPhone()));
        tvAddrEnd.setText(item.getReceiveProvince() + item.getReceiveCity() + item.getReceiveCounty() + item.getReceiveAddress());
        tvAddrEndContact.setText(DisplayFormatter.contact(this, item.getReceiveName(), item.getReceivePhone()));
        // getSourceOwner() must not be null here, or building this line throws
        // NullPointerException.
        itemViewGoodInfo
                .line("品种：" + item.getSourceKinds())
                .line("品名：" + item.getSourceBrand())
                .line("供应商：" + item.getSourceSupplier())
                .line("货主：" + item.getSourceOwner().getCompanyName())
                .line("标签：" + item.getLabel())
                .line("订货时间：" + item.getSourceOrderTime())
                .line("货主运费（含税）：" + DisplayFormatter.unitPrice3(item.getOwnerFreight(), item.getTransportUnitName()))
                .line("司机运费（不含税）：" + DisplayFormatter.unitPrice3(item.getFreight(), item.getTransportUnitName()));
        // Source owners see the collected fee. Everyone else sees the broker income line,
        // including the case where no user info is stored.
        if (DataManager.get().getUserInfo() != null && DataManager.get().getUserInfo().isSourceOwner()) {
            itemViewGoodInfo.line("代收信息费：" + item.getCollectFee() + "元");
        } else {
            itemViewGoodInfo.line("经纪人收益(含税)：" + item.getMessageFee() + "元");
        }
        // The explicit null checks matter because concatenating a null String prints "null". The
        // vehicle specification uses isEmpty, so both null and "" show as blank. inflate runs only
        // after every line has been added.
        itemViewGoodInfo.line("货物价值：" + DisplayFormatter.unitPrice3(item.getSourceGoodsWorth(), item.getTransportUnitName()))
                .line("货物量：" + item.getAmount() + item.getTransportUnitName())
                .line("车辆规格：" + (TextUtils.isEmpty(item.getVehicleSpecification()) ? "" : item.getVehicleSpecification()))
                .line("有效期：" + item.getDue())
                .line("货物描述：" + (item.getSourceDescribe() == null ? "" : item.getSourceDescribe()))
                .inflate();
        itemViewTransportAgreement
                .line(DisplayFormatter.payType(item.getPayType()))
                .line("运输时效：" + item.getTiming() + item.getTimingUnitName())
                .line("路耗：" + item.getSourcePathLoss() + "%")
                .line("理赔约定：" + (item.getClaimArrange() == null ? "" : item.getClaimArrange()))
                .line("运输约定：" + (item.getTransitArrange() == null ? "" : item.getTransitArrange()))
                .line("其他约定：" + (item.getOtherArrange() == null ? "" : item.getOtherArrange()))
                .inflate();

        // Uses the id from the response together with the intent's status. The permissions list
        // from the server decides which buttons appear.
        List<OperatorsLinearLayout.Operator> operators = GoodListManager
                .getOperators(this, mDetailData.getId(), sourceStatus, item.getPermissions());
        vgOperations.setOperators(operators);
        setLineHeigth();

    }

    /**
     * Posted so that it runs after layout, when getTop and getBottom hold real positions. For
     * example, an end icon top of 240 and a start icon bottom of 96 give the dashed line a height
     * of 144 pixels.
     */
    private void setLineHeigth() {
        ivAddrStart.post(new Runnable() {
            @Override
            public void run() {
                int height = ivAddrEnd.getTop() - ivAddrStart.getBottom();
                ViewGroup.LayoutParams params = dashLine.getLayoutParams();
                params.height = height;
                dashLine.setLayoutParams(params);
            }
        });
    }

    /**
     * This getter and the ones below give "" while mDetailData is still null, so share text can be
     * built safely before the detail has loaded.
     */
    private String getBrandName() {
        return mDetailData != null ? mDetailData.getSourceBrand() : "";
    }

    private String getFreight() {
        return mDetailData != null ? mDetailData.getFreight() : "";
    }

    private String getTransportUnit() {
        return mDetailData != null ? mDetailData.getTransportUnit() : "";
    }

    private String getStartAddr() {
        // Joins the combined province-city string with the county, for example "PC" + "X" gives
        // "PCX".
        return mDetailData != null ? mDetailData.getSendProvinceCity() + mDetailData.getSendCounty() : "";
    }

    private String getEndAddr() {
        return mDetailData != null ? mDetailData.getReceiveProvinceCity() + mDetailData.getReceiveCounty() : "";
    }

    private String getId() {
        return mDetailData != null ? mDetailData.getId() : "";
    }

    /**
     * Freight formatted together with the transport unit code through DisplayFormatter.unitPrice.
     */
    private String getUnitStr() {
        return mDetailData != null ? DisplayFormatter.unitPrice(mDetailData.getFreight(), mDetailData
                .getTransportUnit()) : "";
    }

    private FragmentActivity getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_my_good_detail;
    }

    /**
     * Connects the share result callback and both dialog callbacks to a single share method. The
     * WeChat button calls share(false), the moments button calls share(true), and each share
     * result only shows a toast.
     */
    private abstract class ShareCallback implements IWXShareCallback, ShareDialog.Callback, EnterShareDialog
            .Callback {
        protected abstract void share(boolean circle);

        @Override
        public void onShareSuccess() {
            ToastUtil.show(getContext(), "分享成功");
        }

        @Override
        public void onShareFailed(String msg) {
            ToastUtil.show(getContext(), "分享失败");
        }

        @Override
        public void onShareWeixin() {
            share(false);
        }

        @Override
        public void onShareWeixinCircle() {
            share(true);
        }

        @Override
        public void onGenerateImage() {
            //ignore
        }
    }

    /**
     * Fills the share card with the brand, three spaces, the unit price in colour c_f15164, and
     * the start and end addresses taken from their templates.
     */
    private class GoodShareDialog extends ShareDialog {
        public GoodShareDialog(Callback callback) {
            super(callback);
        }

        @Override
        protected void setData(TextView mTv_name, TextView mTv_start_addr, TextView mTv_end_addr) {
            int color = getResources().getColor(R.color.c_f15164);
            mTv_name.setText(new StyledText()
                    .append(getBrandName())
                    .append("   ")
                    .appendForeground(getUnitStr(), color));
            // Qualified with MyGoodDetailActivity.this so the activity's resources and template
            // strings are used inside the dialog subclass.
            mTv_start_addr.setText(MyGoodDetailActivity.this.getString(R.string.template_share_start_addr, getStartAddr()));
            mTv_end_addr.setText(MyGoodDetailActivity.this.getString(R.string.template_share_end_addr, getEndAddr()));
        }

        @Override
        protected String getQRCodeUrl() {
            return "";
        }

        @Override
        protected String getGenerateFilename() {
            // Produces names such as "goods_<id>_1". Qualifying getId picks the activity's
            // detail-id getter instead of any getId the dialog inherits.
            return "goods_" + MyGoodDetailActivity.this.getId() + "_" + (mOnline ? 1 : 0);
        }
    }

    /**
     * mPath is the saved image path, set by onImageSaved. mCircle remembers a share asked for
     * before the image was ready; null means nothing is pending, and true or false gives the
     * target.
     */
    private class ImageShareCallback extends ShareCallback {
        private String mPath;
        private Boolean mCircle;

        @Override
        protected void share(boolean circle) {
            // The WeChat package check comes first, so when WeChat is missing no pending request
            // is recorded.
            if (!PackageUtil.isAppInstalled(getApplicationContext(), "com.tencent.mm")) {
                ToastUtil.show(getContext(), getString(R.string.notice_share_install_wx));
                return;
            }
            // If the image is not ready yet, the chosen target is stored and a wait message is
            // shown. onImageSaved replays the share later.
            if (mPath == null) {
                ToastUtil.show(getContext(), "图片正在准备，请稍后...");
                mCircle = circle;
                return;
            }
            String freight = DisplayFormatter.unitPrice(getFreight(), getTransportUnit());
            String title = getString(R.string.template_share_title, getBrandName(), freight);
            // Moments shares get an empty subtitle. A chat share gets the start and end address
            // lines joined by a newline.
            String subTitle = circle ? "" : getString(R.string.template_share_start_addr, getStartAddr())
                    + "\n" + getString(R.string.template_share_end_addr, getEndAddr());
            WeiXinHelper.get(getContext()).shareImageByPath(mPath, title, subTitle, circle, this);
        }

        @Override
        public void onImageSaved(String path) {
            mPath = path;
            if (mCircle != null) {
                // mPath is already set at this point, so share goes straight to WeChat and does
                // not store a new pending target. The target is then cleared so it is not replayed
                // again.
                share(mCircle);
                mCircle = null;
            }
        }
    }

}
