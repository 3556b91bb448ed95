/*
 * Declares the app's shared navigation actions, such as login, registration, address pages, order
 * editing and support pages, so library code can open screens without depending on them directly.
 * An implementation is registered in PublicApiManager. When a response reports a bad token,
 * HttpFunc and HttpFuncBase call toLogin through it with the application context and a null second
 * argument, so toLogin must cope with a non-Activity context and a null object.
 */
package com.zalderix.wl.owner.lib_common;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * 公共的路由API
 */
public interface PublicApi {

    /**
     * The final modifier on an interface parameter binds nothing: implementations may declare the
     * parameter without it.
     */
    void loginOut(final Context context);

    /**
     * 前往登录
     */
    void toLogin(Context context, Object obj);

    /**
     * 前往注册
     */
    void toRegister(Context context);

    /**
     * 前往主页 货主
     */
    void toMain(Context context);

    /**
     * 前往协议页
     *
     * @param context 上下文
     * @param id      协议id
     * @param title   标题
     * @param content 内容
     */
    void toProtocol(Context context, String id, String title, String content);

    /**
     * 前往地址本
     */
    void toAddressList(Context context, int addrType, int type);

    /**
     * 前往新增地址
     */
    void toNewAddress(Context context, int addrType, int type);

    /**
     * 前往H5页
     */
    void toH5(Context context, String url);

    /**
     * 前往企业认证
     */
    void toEnterpriseCert(Context context, Bundle bundle);

    /**
     * 前往设置页
     */
    void toSettings(Context context);

    /**
     * 前往订单-发布货单
     */
    void toPublishGoods(Context context);

    /**
     * 前往订单-修改地址
     */
    void toUpdateAddress(Context context, Object address, int addressType);

    /**
     * 前往忘记密码
     */
    void toForgetPwd(Context context);

    /**
     * 前往修改密码
     */
    void toModifyPwd(Context context);

    /**
     * 前往订单-复制货源
     */
    void toCopyGoodSource(FragmentActivity context,String id);

    /**
     * 前往订单-修改货源
     */
    void toModifyGoodSource(FragmentActivity context,String id,String fixType);

    /**
     * 所有订单标签的统计
     */
    void toStatistics(Context context, String orderStatus);

    /**
     * 报价
     */
    void toQuote(Context context);

    /**
     * 在线客服
     */
    void toOnlineService(Context context);

    /**
     * 意见反馈
     */
    void toFeedback(Context context);
}
