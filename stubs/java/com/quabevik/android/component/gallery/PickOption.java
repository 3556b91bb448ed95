// Stand-in for the unserved com.quabevik component library: options of an image pick.
package com.quabevik.android.component.gallery;

public class PickOption {
    private final int maxCount;

    public PickOption(Builder builder) {
        this.maxCount = builder.maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public static class Builder {
        private int maxCount = 1;

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }
}
