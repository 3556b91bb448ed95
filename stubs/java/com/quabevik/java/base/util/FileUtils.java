// Stand-in for the unserved com.quabevik java base library: file name helpers for paths and urls.
package com.quabevik.java.base.util;

public final class FileUtils {
    private FileUtils() {
    }

    /** The last segment of a path or url, without its query or fragment: "a/b/x.apk?v=1" gives "x.apk". */
    public static String getSimpleFileName(String path) {
        int end = path.length();
        int q = path.indexOf('?');
        if (q >= 0) {
            end = q;
        }
        int h = path.indexOf('#');
        if (h >= 0 && h < end) {
            end = h;
        }
        String s = path.substring(0, end);
        int slash = Math.max(s.lastIndexOf('/'), s.lastIndexOf('\\'));
        return s.substring(slash + 1);
    }

    /** The simple file name without its extension: "/a/photo.jpg" gives "photo". */
    public static String getFileName(String path) {
        String name = getSimpleFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The extension without the dot, or "" when there is none: "/a/photo.jpg" gives "jpg". */
    public static String getFileExtension(String path) {
        String name = getSimpleFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot + 1) : "";
    }
}
