// Stand-in for the unserved com.quabevik image pick library: options of the big image browser (which shows one image, so only the order is kept).
package com.quabevik.android.imagepick.pub;

public final class BigImageSelectParameter {
    private final int currentOrder;

    private BigImageSelectParameter(int currentOrder) {
        this.currentOrder = currentOrder;
    }

    /** 1-based order of the image shown. */
    public int getCurrentOrder() {
        return currentOrder;
    }

    public static class Builder {
        private int currentOrder = 1;

        public Builder setCurrentOrder(int currentOrder) {
            this.currentOrder = currentOrder;
            return this;
        }

        public Builder setTotalCount(int totalCount) {
            return this;
        }

        public Builder setSelectCount(int selectCount) {
            return this;
        }

        public Builder setMaxSelectCount(int maxSelectCount) {
            return this;
        }

        public Builder setFlags(int flags) {
            return this;
        }

        public Builder setSupportGestureImage(boolean supportGestureImage) {
            return this;
        }

        public BigImageSelectParameter build() {
            return new BigImageSelectParameter(currentOrder);
        }
    }
}
