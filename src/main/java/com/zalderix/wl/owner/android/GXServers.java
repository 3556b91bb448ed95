/*
 * Central table of server addresses and API paths. The host comes from the owner.server system
 * property when it is set, otherwise from a fixed address chosen by BuildConfig.ONLINE. API_URL
 * and the H5 help-page URLs are computed once, during class initialization, from that choice. The
 * endpoint constants are relative paths with no leading slash, so they join straight onto the
 * trailing slash of API_URL.
 */
package com.zalderix.wl.owner.android;

public final class GXServers {

    public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
    /** Setting: the host that serves the API and the H5 pages, e.g. -Downer.server=http://127.0.0.1:8090 */
    public static final String SERVER = System.getProperty("owner.server");
    public static final String API_URL = SERVER != null ? SERVER + "/app/shipper/api/" : BuildConfig.ONLINE ? "http://203.0.113.10/app/shipper/api/" : "http://192.168.1.212/app/shipper/api/";

    /**
     * Not read by getAPIUrl. It holds the same address as the non-ONLINE fallback above.
     */
    public static final String BASE_URL_TEST = "http://192.168.1.212/app/shipper/api/";

    public static final String KEY_FIRST_LOGIN_PROTOCOL = "first_login_protocol";

    public static final String UPDATE_VERSION = "v1/common/version";
    public static final String UPLOAD_IMAGE = "v1/image";
    public static final String GOODS_LIST = "v1/source/list";
    public static final String ADDRESS_LIST = "v1/address/list";
    public static final String DELETE_ADDRESS = "v1/address/delete";
    public static final String SAVE_ADDRESS = "v1/address/save";
    public static final String UPDATE_ADDRESS = "v1/address/update";
    public static final String GET_CERT_INFO = "v1/shipper/info";
    public static final String CERT_SUBMIT = "v1/shipper/cert";
    public static final String CERT_UPLOAD_IMAGE = "shipper/file/upload";
    public static final String USER_INFO = "v1/user/info";
    public static final String ACCOUNT = "v1/index/account";
    /**
     * Ends in an open query parameter, so the file id is appended directly after the equals sign.
     */
    public static final String CERT_GET_IMAGE = "shipper/file/getFile?fileInfoId=";
    public static final String USER_FEEDBACK = "v1/feedback/save";
    public static final String USER_LOGIN = "v1/user/login";
    public static final String USER_LOGIN_NEW = "v1/user/loginV2";
    public static final String USER_LOGIN_OUT = "v1/user/logout";
    public static final String USER_SWITCH_IDENTITY = "v1/user/switchIdentity";
    public static final String DICT = "v1/dict";
    public static final String GOOD_SAVE_OR_UPDATE = "v1/source/saveOrUpdate";
    public static final String GOOD_OP_UP_SHELF = "v1/source/upShelf";
    public static final String GOOD_OP_DOWN_SHELF = "v1/source/downShelf";
    public static final String GOOD_OP_DELETE = "v1/source/delete";

    public static final String GOOD_DETAIL = "v1/source/detail";
    public static final String GOOD_SOURCE_FEE = "v1/source/fee";

    public static final String STATISTICS_DATA = "v1/index/data/statistic";

    public static final String POPUP_INFO = "v1/indexPopup/info";//首页弹窗
    public static final String POPUP_INFO_READ = "v1/indexPopup/read";//首页弹窗

    public static final String CARRIAGESTATISTICS = "v1/source/carriageStatistics";//运费统计
    public static final String QUOTE_FOR_COMPANY = "v1/index/quoteForCompany";//公司报价
    public static final String QUOTE_ALL = "v1/index/portquote";

    public static final String USER_REGISTER_WITH_PASSWD = "v1/shipper/register";
    public static final String PWD_FORGET = "v1/user/forgetPassword";
    public static final String MODIFY_PWD = "v1/user/editPassword";
    public static final String SMS_SEND = "v1/common/sms/send";
    public static final String SMS_VERIFY = "v1/common/sms/verify";


    /**
     * Returns the value fixed at class load. Changing the system property later has no effect on
     * it.
     */
    public static final String getAPIUrl() {
        return API_URL;
    }

    /**
     * Unlike API_URL, the fallback here ignores BuildConfig.ONLINE and uses the online host
     * whenever the property is unset.
     */
    public static final String getH5Url() {
        return SERVER != null ? SERVER : "http://203.0.113.10";
    }


    /**
     * Static fields initialize in textual order, so SERVER is already set when these call
     * getH5Url(). Each URL passes its page title in a title query parameter.
     */
    public static final String H5_PRIVACY = getH5Url() + "/help/privacy.html?title=隐私政策";
    public static final String H5_LEGAL = getH5Url() + "/help/legal.html?title=法律声明";
    public static final String H5_ABOUT = getH5Url() + "/help/about.html?title=关于我们";
    public static final String H5_REGISTER_PORTOCAL = getH5Url() + "/help/register_protocol.html?title=注册协议";
    public static final String H5_USER_PORTOCAL = getH5Url() + "/help/user_protocol.html?title=用户协议";

    public static final String LOGIN_NAME = "示例应用";

}
