// Stand-in for the unserved Umeng push SDK: message tracking of a service not available here; calls do nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public final class UTrack {
    private static final UTrack INSTANCE = new UTrack();

    private UTrack() {
    }

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public void trackMsgClick(UMessage msg) {
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
