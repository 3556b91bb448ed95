// Stand-in for the unserved com.quabevik core util library: SharedPreferences access.
package com.quabevik.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPHelper {
    private static final String NAME = "sp_helper";

    private SPHelper() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /** null when unset. */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
