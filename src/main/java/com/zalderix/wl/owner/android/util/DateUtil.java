package com.zalderix.wl.owner.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {

    public static String getTime(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Reads the text as a date in pattern and writes it back in the same pattern, so "2024-1-5"
     * gives "2024-01-05". Text that is no such date (e.g. an unset hint) gives "".
     */
    public static String getTime(String pattern, String text) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.format(format.parse(text));
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }
}
