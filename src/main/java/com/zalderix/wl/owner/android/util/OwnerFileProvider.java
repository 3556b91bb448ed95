/*
 * Adds nothing to FileProvider; it only gives the provider a class name of its own.
 */
package com.zalderix.wl.owner.android.util;

import androidx.core.content.FileProvider;

public class OwnerFileProvider extends FileProvider {

}
