/*
 * Formats price and weight values, given as strings or doubles, to a fixed number of decimals;
 * text that does not parse, null included, becomes ??.
 */
package com.zalderix.wl.owner.android.util;

import java.text.DecimalFormat;

public final class FormatUtil {

    public static String priceTrans(String price) {
        String result;
        try {
            result = priceTrans(Double.valueOf(price));
        } catch (Exception e) {
            result = "??";
        }
        return result;
    }

    public static String priceTrans(double price) {
        return getFormat2Decimal(price);
    }

    public static String weightTrans(String weight) {
        String result;
        try {
            result = weightTrans(Double.valueOf(weight));
        } catch (Exception e) {
            result = "??";
        }
        return result;
    }

    public static String weightTrans(double weight) {
        return getFormat3Decimal(weight);
    }

    // 保留两位小数
    public static String getFormat2Decimal(double digit) {
        // At least one integer digit, exactly two decimals and no grouping: 0.5 gives 0.50 and
        // 3.456 gives 3.46. The decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#########0.00");
        return df.format(digit);
    }

    // 保留3位小数
    public static String getFormat3Decimal(double digit) {
        DecimalFormat df = new DecimalFormat("#########0.000");
        return df.format(digit);
    }
}
