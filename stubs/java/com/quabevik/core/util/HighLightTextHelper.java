// Stand-in for the unserved com.quabevik core util library: colours every occurrence of a text in a raw text.
package com.quabevik.core.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public final class HighLightTextHelper {
    private final CharSequence mText;

    private HighLightTextHelper(Builder b) {
        String raw = b.rawText != null ? b.rawText : "";
        SpannableString ss = new SpannableString(raw);
        ss.setSpan(new ForegroundColorSpan(b.defaultColor), 0, raw.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String hl = b.highLightText;
        if (hl != null && !hl.isEmpty()) {
            for (int i = raw.indexOf(hl); i >= 0; i = raw.indexOf(hl, i + hl.length())) {
                ss.setSpan(new ForegroundColorSpan(b.highLightColor), i, i + hl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mText = ss;
    }

    public CharSequence getText() {
        return mText;
    }

    public static class Builder {
        private String highLightText;
        private String rawText;
        private int defaultColor;
        private int highLightColor;

        public Builder setHighLightText(String highLightText) {
            this.highLightText = highLightText;
            return this;
        }

        public Builder setRawText(String rawText) {
            this.rawText = rawText;
            return this;
        }

        public Builder setDefaultColor(int defaultColor) {
            this.defaultColor = defaultColor;
            return this;
        }

        public Builder setHighLightColor(int highLightColor) {
            this.highLightColor = highLightColor;
            return this;
        }

        public HighLightTextHelper build() {
            return new HighLightTextHelper(this);
        }
    }
}
