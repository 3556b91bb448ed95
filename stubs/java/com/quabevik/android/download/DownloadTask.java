// Stand-in for the unserved com.quabevik download library: one download (url, target file, progress).
package com.quabevik.android.download;

public class DownloadTask {
    private long id;
    private String url;
    private String savePath;
    private volatile long downloadBytes;
    private volatile long totalBytes = -1;
    volatile boolean cancelled;

    public long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getDownloadBytes() {
        return downloadBytes;
    }

    void setDownloadBytes(long downloadBytes) {
        this.downloadBytes = downloadBytes;
    }

    /** -1 until the server tells the length. */
    public long getTotalBytes() {
        return totalBytes;
    }

    void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }
}
