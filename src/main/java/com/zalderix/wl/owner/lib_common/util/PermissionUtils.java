/*
 * Asks the platform whether the app holds one permission right now; any result but
 * PERMISSION_GRANTED counts as not held.
 */
package com.zalderix.wl.owner.lib_common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
