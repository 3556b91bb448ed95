/*
 * Wraps AndroidX TraceCompat so named trace sections are begun and ended only while a static flag
 * is on, trimming long names first. Each begin call should be paired with a later endSection.
 */
package com.quabevik.android.util2;

import androidx.core.os.TraceCompat;

public final class Traces {

    /**
     * Read by every begin and end method; while false, those calls do nothing.
     */
    private static boolean TRACING_ENABLED = false;
    private static final int MAX_LENGTH = 127;

    private Traces() {
    }

    public static boolean isTracingEnabled() {
        return TRACING_ENABLED;
    }

    public static void setTracingEnabled(boolean tracingEnabled) {
        TRACING_ENABLED = tracingEnabled;
    }

    private static String truncateTag(String tag) {
        int length = tag.length();
        // A 200-character tag becomes its first 126 characters, one under MAX_LENGTH.
        if (length > MAX_LENGTH) {
            return tag.substring(0, MAX_LENGTH - 1);
        }
        return tag;
    }

    public static void beginSection(String sectionName) {
        if (TRACING_ENABLED) {
            TraceCompat.beginSection(truncateTag(sectionName));
        }
    }

    public static void beginSectionFormat(String format, Object arg0) {
        // String.format runs only when tracing is on, so disabled tracing skips the formatting
        // cost.
        if (TRACING_ENABLED) {
            TraceCompat.beginSection(truncateTag(String.format(format, arg0)));
        }
    }

    public static void beginSectionFormat(String format, Object arg0, Object arg1) {
        if (TRACING_ENABLED) {
            TraceCompat.beginSection(truncateTag(String.format(format, arg0, arg1)));
        }
    }

    public static void beginSectionFormat(String format, Object arg0, Object arg1, Object arg2) {
        if (TRACING_ENABLED) {
            TraceCompat.beginSection(truncateTag(String.format(format, arg0, arg1, arg2)));
        }
    }

    public static void endSection() {
        // The flag is checked again here, so switching tracing between a begin and its end leaves
        // that pair unbalanced.
        if (TRACING_ENABLED) {
            TraceCompat.endSection();
        }
    }
}
