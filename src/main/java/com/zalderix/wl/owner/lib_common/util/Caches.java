package com.zalderix.wl.owner.lib_common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide key/value store kept in one SharedPreferences file. init must run first, from the
 * Application.
 */
public final class Caches {

    private static final String NAME = "caches";
    private static final Caches INSTANCE = new Caches();

    private SharedPreferences mSp;

    private Caches() {
    }

    public static void init(Context context) {
        INSTANCE.mSp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static Caches get() {
        return INSTANCE;
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public String getString(String key) {
        return mSp.getString(key, null);
    }

    public void put(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        mSp.edit().remove(key).apply();
    }
}
