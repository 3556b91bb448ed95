// Stand-in for the unserved com.quabevik core util library: chained Bundle builder.
package com.quabevik.core.util;

import android.os.Bundle;
import android.os.Parcelable;

public final class BundleHelper {
    private final Bundle mBundle = new Bundle();

    public BundleHelper putString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public BundleHelper putBoolean(String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    public BundleHelper putParcelable(String key, Parcelable value) {
        mBundle.putParcelable(key, value);
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }
}
