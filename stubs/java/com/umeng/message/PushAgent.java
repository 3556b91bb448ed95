// Stand-in for the unserved Umeng push SDK: push is a service not available here; registration and alias calls report failure.
package com.umeng.message;

import android.content.Context;

public final class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    private static final String UNAVAILABLE = "push service not available";
    private UmengMessageHandler mMessageHandler;

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.mMessageHandler = handler;
    }

    /**
     * Fails at once here; the Umeng SDK registers with its servers and reports a device token on
     * success.
     */
    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", UNAVAILABLE);
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        callback.onMessage(false, UNAVAILABLE);
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        callback.onMessage(false, UNAVAILABLE);
    }
}
