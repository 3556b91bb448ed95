// Stand-in for the unserved Umeng push SDK: in-app messages of a service not available here; calls do nothing.
package com.umeng.message.inapp;

import android.content.Context;

public final class InAppMessageManager {
    private static final InAppMessageManager INSTANCE = new InAppMessageManager();

    private InAppMessageManager() {
    }

    public static InAppMessageManager getInstance(Context context) {
        return INSTANCE;
    }

    public void setInAppMsgDebugMode(boolean debug) {
    }
}
