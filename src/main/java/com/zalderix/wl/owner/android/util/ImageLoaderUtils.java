/*
 * Tells whether an image request for a context should go ahead. It refuses only when the context
 * is, or directly wraps, an Activity that is finishing or destroyed.
 */
package com.zalderix.wl.owner.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {

    public static boolean assertValidRequest(Context context) {
        // Activity is itself a ContextWrapper, so it is tested first. Wrappers are unwrapped one
        // level only, and any other context, such as the application, passes.
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            if (((ContextWrapper) context).getBaseContext() instanceof Activity) {
                Activity activity = (Activity) ((ContextWrapper) context).getBaseContext();
                return !isDestroy(activity);
            }
        }
        return true;
    }


    private static boolean isDestroy(Activity mActivity) {
        if (mActivity == null) {
            return true;
        }
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            return true;
        }
        return false;
    }

}
