package com.zalderix.wl.owner.android.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class FileProviderUtils {

    /**
     * The content Uri of a file through OwnerFileProvider, declared with the authority
     * "<package>.fileprovider".
     */
    public static Uri getUriForFile(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }
}
