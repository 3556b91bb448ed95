// Stand-in for the unserved com.quabevik image pick library: a picked image.
package com.quabevik.android.imagepick.pub;

public class ImageItem extends MediaResourceItem {
}
