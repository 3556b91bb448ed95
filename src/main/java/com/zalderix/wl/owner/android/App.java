/*
 * Boots process-wide services when the application starts and keeps two values that screens read
 * later: the activity tracker and the parsed address list. onCreate runs in every process and sets
 * up caches, AppConfig (base URL, channel, version name and any stored token), the public API
 * implementation, Bugly upgrade and crash reporting, Umeng analytics and push. Only the main
 * process, whose name equals the package name, also wires image picking, the WeChat share and
 * login bridge, the background parse of address.json and activity lifecycle tracking. Push custom
 * messages are moved to MainWorker, where they either show a toast and open login or are re-posted
 * on EventBus.
 */
package com.zalderix.wl.owner.android;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.zalderix.wl.owner.android.common.ActivityManager;
import com.zalderix.wl.owner.android.common.entity.LocationAsset;
import com.zalderix.wl.owner.android.common.entity.TokenRes;
import com.zalderix.wl.owner.android.common.event.EventPush;
import com.zalderix.wl.owner.android.data.DataManager;
import com.zalderix.wl.owner.android.data.LocalDataRespository;
import com.zalderix.wl.owner.android.impl.PublicApiImpl;
import com.zalderix.wl.owner.android.impl.SimpleDialogDelegate;
import com.zalderix.wl.owner.android.impl.SimpleImageLoadDelegate;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.lib_common.PublicApiManager;
import com.zalderix.wl.owner.lib_common.network.AppConfig;
import com.zalderix.wl.owner.lib_common.network.HttpMethods;
import com.zalderix.wl.owner.lib_common.util.Caches;
import com.zalderix.wl.owner.lib_common.util.ProcessUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quabevik.android.imagepick.pub.ImagePickManager;
import com.quabevik.android.third.sdk.Config;
import com.quabevik.android.third.sdk.IImageParser;
import com.quabevik.android.third.sdk.NetworkApi;
import com.quabevik.android.third.sdk.bean.WechatLoginData;
import com.quabevik.android.third.sdk.weixin.IWXLoginCallback;
import com.quabevik.android.third.sdk.weixin.WeiXinHelper;
import com.quabevik.core.util.ImageParser;
import com.quabevik.core.util.MainWorker;
import com.quabevik.core.util.PackageUtil;
import com.quabevik.java.base.util.IOUtils;
import com.quabevik.java.base.util.TextUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.message.inapp.InAppMessageManager;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.greenrobot.eventbus.EventBus;

public class App extends Application {

    private static final String TAG = App.class.getName();
    /**
     * Set only in the main process, so it stays null in any other process of the app.
     */
    private ActivityManager mActivityM;
    private Context mContext;
    /**
     * Volatile because an io worker thread writes it while other threads may read it through
     * getLocationAssets.
     */
    private volatile List<LocationAsset> mLocations;

    @Override
    public void onCreate() {
        super.onCreate();
        Caches.init(this);
        // The push handler later uses this Application context to open the login screen.
        mContext = this;
        //初始化 app config
        initAppConfig();
        //初始化 public api
        PublicApiManager.get().setPublicApi(new PublicApiImpl());
        // Runs before the main-process check, so every process of the app reports to Bugly and
        // registers for push.
        initBugly();
        initUm();

        String packageName = getApplicationInfo().packageName;
        String processName = ProcessUtil.getCurProcessName(this);
        // Android can run components in extra processes that also create this Application; only
        // the process named after the package counts as main here.
        boolean mainProcess = processName.equals(packageName);
        if (mainProcess) {
            ImagePickManager.get().getImagePickDelegate().setOnImageProcessListener(new SimpleDialogDelegate());
            ImagePickManager.get().getImagePickDelegate().setImageLoadDelegate(new SimpleImageLoadDelegate());
            initShare();

            // The asset parse runs on an io worker so it stays off the main thread. mLocations
            // stays null until it finishes, and also stays null if the read fails. The worker is
            // disposed once it ran, which hands its thread back to the pool.
            final Scheduler.Worker worker = Schedulers.io().createWorker();
            worker.schedule(new Runnable() {
                @Override
                public void run() {
                    mLocations = loadLocations0();
                    worker.dispose();
                }
            });

            mActivityM = new ActivityManager();
            registerActivityLifecycleCallbacks(mActivityM);
        }
    }

    /**
     * Returns null when called outside the main process.
     */
    public ActivityManager getActivityManager() {
        return mActivityM;
    }

    private void initAppConfig() {
        AppConfig appConfig = AppConfig.get();
        appConfig.setAppContext(this);
        appConfig.setBaseUrl(GXServers.getAPIUrl());
        appConfig.setChannel("wl_good_owner");
        appConfig.setVersionName(PackageUtil.getVersionName(this));

        // Restores a token saved by an earlier session into AppConfig; when nothing is stored, the
        // token is left unset.
        TokenRes tokenRes = LocalDataRespository.getToken();
        if (tokenRes != null) {
            appConfig.setToken(tokenRes.getToken());
        }
    }

    /**
     * 初始化 bugly
     */
    private void initBugly() {
        // These Beta fields are static settings read by Bugly, so they are assigned before
        // Bugly.init.
        Beta.upgradeDialogLayoutId = R.layout.dialog_upgrade;
        Beta.strUpgradeDialogUpgradeBtn = "好的";
        Beta.strUpgradeDialogCancelBtn = "暂不更新";
        Beta.smallIconId = R.mipmap.ic_launcher;
        /* 初始化bugly，开启debug模式 */
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    /**
     * 初始化 三方分享
     */
    private void initShare() {
        Config.WECHAT_APP_ID = "";
        Config.WECHAT_APP_SECRET = "";
        Config.THUMB_SIZE = 181;
        // Turns a local path or URL into a bitmap of the requested width and height for WeChat
        // sharing.
        WeiXinHelper.get(this).setImageParser(new IImageParser() {
            @Override
            public Bitmap parse(String pathOrUrl, int width, int height) {
                return new ImageParser(width, height).parseToBitmap(pathOrUrl);
            }
        });
        // Sends WeChat login requests through the app's own HttpMethods client rather than a
        // client of its own.
        WeiXinHelper.get(this).setNetworkApi(new NetworkApi() {
            @Override
            public void login(String url, Map<String, String> header, final IWXLoginCallback callback) {
                // The header entries become the POST parameters; the copy widens the values to
                // Object to match the post signature.
                HashMap<String, Object> params = new HashMap<>(header);
                // The request runs on an io thread, and the callback is delivered on the main
                // thread.
                HttpMethods.getInstance().mApi.post(url, params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                                       @Override
                                       public void accept(String s) {
                                           try {
                                               // A response Gson cannot parse is reported as a
                                               // login failure with code 0 instead of escaping the
                                               // subscriber.
                                               WechatLoginData wechatData = (new Gson()).fromJson(s, WechatLoginData.class);
                                               callback.onLoginSuccess(wechatData);
                                           } catch (Exception e) {
                                               callback.onLoginFailed(0, e);
                                           }
                                       }
                                   }
                                , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        // Network errors also use code 0; wrapping in
                                        // RuntimeException keeps both the message and the original
                                        // cause.
                                        callback.onLoginFailed(0, new RuntimeException(throwable.getMessage(), throwable));
                                    }
                                }
                        );
            }
        });
    }

    /**
     * 初始化 友盟three Sdk
     */
    private void initUm() {
        // Umeng must be configured here before the analytics, vendor push and PushAgent calls
        // below.
        UMConfigure.init(this, "", "logisticsShipper",
                UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);//AUTO-自动、MANUAL-手动
        // 关闭日志
        UMConfigure.setLogEnabled(false);
        /* 小米推送注册*/
        MiPushRegistar.register(this, "", "");
        //注册华为
        HuaWeiRegister.register(this);

        // 开启应用内消息的Debug模式
        InAppMessageManager.getInstance(this).setInAppMsgDebugMode(true);
        // 获取消息推送代理示例
        final PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setDisplayNotificationNumber(0);
        pushAgent.setPushIntentServiceClass(null);
        //友盟消息回调，处理自定义消息
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                Log.d(TAG, "dealWithCustomMessage: UMessage");
                // Hands the message to MainWorker, where the toast and login navigation run.
                MainWorker.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "...... run: .......vaule = ");
                        // The click is recorded before the event is examined, so it is counted
                        // even if handling fails below.
                        UTrack.getInstance(App.this.getApplicationContext()).trackMsgClick(msg);

                        try {
                            // The extras carry an "event" key; a message without it yields null,
                            // which falls to the EventBus branch and posts EventPush(null).
                            String event = msg.extra.get("event");

                            // For example, event "2" shows msg.custom as a toast when it is
                            // non-empty and then opens login, while event "7" is posted as
                            // EventPush("7").
                            if ("1".equals(event) || "2".equals(event)) {
                                if (!TextUtils.isEmpty(msg.custom)) {
                                    ToastUtil.show(context, msg.custom);
                                }
                                //toLogin
                                PublicApiManager.get().getPublicApi().toLogin(mContext, null);
                            } else {
                                EventBus.getDefault().post(new EventPush(event));
                            }
                        } catch (Exception e) {
                            // Any failure in handling is printed and swallowed, so one bad message
                            // does not stop later ones.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        //注册推送服务
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken
                DataManager.get().updateDeviceToken(deviceToken);
                Log.d(TAG, "pushAgent onSuccess: " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.d(TAG, "pushAgent onFailure: " + "...");
            }
        });
    }

    /**
     * Reads address.json from the app assets and lets Gson build an ArrayList of LocationAsset;
     * the anonymous TypeToken subclass keeps the generic element type at runtime. An IOException
     * is printed and makes the method return null. The finally block closes the reader, which also
     * closes the asset stream, on both the success and the failure path.
     */
    private List<LocationAsset> loadLocations0() {
        InputStreamReader isr = null;
        try {
            InputStream is = getAssets().open("address.json");
            isr = new InputStreamReader(is);
            return new Gson().fromJson(isr, new TypeToken<ArrayList<LocationAsset>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(isr);
        }
        return null;
    }

    /**
     * Returns null while the background load is still running, after a failed read, or outside the
     * main process, so callers must handle null.
     */
    public List<LocationAsset> getLocationAssets() {
        return mLocations;
    }
}
