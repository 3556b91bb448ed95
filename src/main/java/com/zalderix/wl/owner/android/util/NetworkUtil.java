/*
 * Reports the active network as Wi-Fi, mobile or not connected, using the integer codes below.
 */
package com.zalderix.wl.owner.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static int TYPE_NOT_CONNECTED = 0;
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;

    public static int getConnectivityStatus(Context context) {
        // A null context, a missing service or no active network all count as not connected. So do
        // network types other than Wi-Fi and mobile.
        if(context==null) return TYPE_NOT_CONNECTED;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if(cm!=null) activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;

            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

    /**
     * True only for the not-connected code.
     */
    public static boolean hasNoNetwork(Context context){
        return getConnectivityStatus(context)==TYPE_NOT_CONNECTED;
    }
}
