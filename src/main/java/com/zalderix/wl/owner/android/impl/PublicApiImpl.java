/*
 * Implements the shared PublicApi navigation calls by opening this app's screens through
 * ActivityUtil. Most methods build the extras with the target screen's own createBundle, so the
 * keys stay consistent with what that screen reads. toLogin also ends the session: it removes the
 * push alias while a user is logged in, clears the stored token, user info and common data, and
 * then opens login. loginOut goes through the same path.
 */
package com.zalderix.wl.owner.android.impl;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zalderix.wl.owner.android.MainActivity;
import com.zalderix.wl.owner.android.business.address.AddressManagerActivity;
import com.zalderix.wl.owner.android.business.address.ModifyAddressActivity;
import com.zalderix.wl.owner.android.business.goods.PublishGoodsActivity;
import com.zalderix.wl.owner.android.business.goods.StatisticsActivity;
import com.zalderix.wl.owner.android.business.login.RegisterActivity;
import com.zalderix.wl.owner.android.business.mine.EnterpriseCertActivity;
import com.zalderix.wl.owner.android.business.mine.FeedbackActivity;
import com.zalderix.wl.owner.android.business.mine.ModifyPwdActivity;
import com.zalderix.wl.owner.android.business.mine.SettingActivity;
import com.zalderix.wl.owner.android.data.DataManager;
import com.zalderix.wl.owner.android.data.LocalDataRespository;
import com.zalderix.wl.owner.android.home.ProtocolActivity;
import com.zalderix.wl.owner.android.home.QuoteOfferActivity;
import com.zalderix.wl.owner.android.hybrid.WebViewActivityActivity;
import com.zalderix.wl.owner.android.util.ActivityUtil;
import com.zalderix.wl.owner.lib_common.PublicApi;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

/**
 * @decs: 提供各个模块Activity的具体实现
 */
public class PublicApiImpl implements PublicApi {


    @Override
    public void toLogin(Context context, Object o) {
        // The alias is removed only while user info is present; it is keyed by the device token
        // under the alias type "logistics_shipper".
        if (DataManager.get().getUserInfo() != null) {
            PushAgent.getInstance(context).deleteAlias(DataManager.get().getDeviceToken(), "logistics_shipper", new UTrack.ICallBack() {
                // The callback's result is not used, so logout continues whether or not the alias
                // removal succeeds.
                @Override
                public void onMessage(boolean isSuccess, String message) {

                }
            });
        }
        // Each of the three values is cleared in both LocalDataRespository and DataManager, and
        // this happens before ActivityUtil.toLogin is called.
        LocalDataRespository.setToken(null);
        LocalDataRespository.setUserInfo(null);
        LocalDataRespository.setCommon(null);
        DataManager.get().setTokenRes(null);
        DataManager.get().setUserInfo(null);
        DataManager.get().setCommonRes(null);
        ActivityUtil.toLogin(context);
    }

    @Override
    public void loginOut(Context context) {
        // Passes null for the unused second argument, so logging out and being sent to login clear
        // the same state.
        toLogin(context, null);
    }

    @Override
    public void toMain(Context context) {
        ActivityUtil.toActivity(context, MainActivity.class);
    }

    @Override
    public void toEnterpriseCert(Context context, Bundle bundle) {
        ActivityUtil.toActivity(context, EnterpriseCertActivity.class, bundle);
    }

    @Override
    public void toModifyPwd(Context context) {
        ActivityUtil.toActivity(context, ModifyPwdActivity.class);
    }

    @Override
    public void toSettings(Context context) {
        ActivityUtil.toActivity(context, SettingActivity.class);
    }

    @Override
    public void toPublishGoods(Context context) {
        ActivityUtil.toActivity(context, PublishGoodsActivity.class);
    }

    @Override
    public void toAddressList(Context context, int addressType, int requestCode) {
        // The request code is handed to ActivityUtil along with the extras, while the address type
        // selects which list the screen shows.
        ActivityUtil.toActivity(context, AddressManagerActivity.class, AddressManagerActivity.createBundle(addressType), requestCode);
    }

    @Override
    public void toNewAddress(Context context, int addressType, int requestCode) {
        // New and edited addresses share ModifyAddressActivity; the new path passes an address
        // type, while the update path below passes the existing address object.
        ActivityUtil.toActivity(context, ModifyAddressActivity.class, ModifyAddressActivity.createBundle(addressType), requestCode);
    }

    @Override
    public void toUpdateAddress(Context context, Object addressBean, int requestCode) {
        ActivityUtil.toActivity(context, ModifyAddressActivity.class, ModifyAddressActivity.createBundle(addressBean), requestCode);
    }

    @Override
    public void toCopyGoodSource(FragmentActivity context, String id) {
        // Copy and modify both open PublishGoodsActivity, and the mode constant tells them apart;
        // modify also passes the goods' status.
        ActivityUtil.toActivity(context, PublishGoodsActivity.class,PublishGoodsActivity.createBundle(id,PublishGoodsActivity.GOODS_COPY));
    }

    @Override
    public void toH5(Context context, String url) {
        // The URL ends up in the "arg1" extra that WebViewActivityActivity loads.
        ActivityUtil.toActivity(context, WebViewActivityActivity.class, WebViewActivityActivity.createBundle(url));
    }

    @Override
    public void toModifyGoodSource(FragmentActivity context, String id, String status) {
        ActivityUtil.toActivity(context, PublishGoodsActivity.class, PublishGoodsActivity.createBundle(id,status,PublishGoodsActivity.GOODS_MODIFY));
    }

    @Override
    public void toFeedback(Context context) {
        ActivityUtil.toActivity(context, FeedbackActivity.class);
    }

    @Override
    public void toProtocol(Context context, String id, String title, String content) {
        ActivityUtil.toActivity(context,ProtocolActivity.class, ProtocolActivity.createBundle(id,title,content));
    }

    @Override
    public void toStatistics(Context context, String id) {
        ActivityUtil.toActivity(context, StatisticsActivity.class, StatisticsActivity.createBundle(id));
    }

    @Override
    public void toQuote(Context context) {
        ActivityUtil.toActivity(context, QuoteOfferActivity.class);
    }

    @Override
    public void toRegister(Context context) {
        ActivityUtil.toActivity(context, RegisterActivity.class);
    }

    @Override
    public void toForgetPwd(Context context) {
        // Forgotten password reuses the password screen with createBundle(true), whereas
        // toModifyPwd opens it with no extras.
        ActivityUtil.toActivity(context, ModifyPwdActivity.class, ModifyPwdActivity.createBundle(true));
    }

    @Override
    public void toOnlineService(Context context) {

    }
}
