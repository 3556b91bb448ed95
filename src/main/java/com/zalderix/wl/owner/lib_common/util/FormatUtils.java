package com.zalderix.wl.owner.lib_common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class FormatUtils {

    /**
     * Cuts the number to at most count fraction digits, e.g. ("33.3333", 1) gives "33.3". Text that
     * is not a number is returned as is.
     */
    public static String maxFractionCount(String number, int count) {
        try {
            BigDecimal bd = new BigDecimal(number);
            if (bd.scale() > count) {
                bd = bd.setScale(count, RoundingMode.DOWN);
            }
            return bd.toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * Removes trailing copies of suffix after the decimal point, then a bare point: ("50.0", "0")
     * gives "50".
     */
    public static String trimSuffixZero(String number, String suffix) {
        if (number == null || !number.contains(".")) {
            return number;
        }
        while (number.endsWith(suffix)) {
            number = number.substring(0, number.length() - suffix.length());
        }
        return number.endsWith(".") ? number.substring(0, number.length() - 1) : number;
    }
}
