/*
 * Validates phone number text with one precompiled regular expression shared by all calls, and
 * null never matches.
 */
package com.zalderix.wl.owner.android.util;

import java.util.regex.Pattern;

public final class VerificationUtil {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean phoneCheck(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
