// Stand-in for the unserved com.quabevik java base library: text checks without android.
package com.quabevik.java.base.util;

public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
