package com.zalderix.wl.owner.lib_common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalderix.wl.owner.lib_common.network.AppConfig;

import java.util.UUID;

public final class DeviceUtil {

    private static final String KEY_DEVICE_ID = "device_uuid";

    /**
     * The ANDROID_ID of this device, or a random id made once and kept in Caches when there is none.
     */
    public static String getDeviceIdentification(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = Caches.get().getString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            Caches.get().put(KEY_DEVICE_ID, id);
        }
        return id;
    }

    /**
     * Same as getDeviceIdentification, on the application context from AppConfig.
     */
    public static String getDeviceId() {
        return getDeviceIdentification(AppConfig.get().getAppContext());
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
