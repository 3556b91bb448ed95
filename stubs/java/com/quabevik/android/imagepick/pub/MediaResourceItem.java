// Stand-in for the unserved com.quabevik image pick library: a picked media file.
package com.quabevik.android.imagepick.pub;

public class MediaResourceItem {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
