// Stand-in for the unserved com.quabevik core util library: chained spannable text builder.
package com.quabevik.core.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class StyledText extends SpannableStringBuilder {

    @Override
    public StyledText append(CharSequence text) {
        super.append(text);
        return this;
    }

    /** Appends text drawn at the given size in dip. */
    public StyledText appendDip(CharSequence text, int sizeDip) {
        return appendSpan(text, new AbsoluteSizeSpan(sizeDip, true));
    }

    public StyledText appendForeground(CharSequence text, int color) {
        return appendSpan(text, new ForegroundColorSpan(color));
    }

    private StyledText appendSpan(CharSequence text, Object span) {
        int start = length();
        super.append(text);
        setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
