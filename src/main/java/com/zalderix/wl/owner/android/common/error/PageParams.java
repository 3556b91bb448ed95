/*
 * Immutable-by-default settings for an error page: the image, text, result code, top and bottom
 * margins and the reload action. Instances are made only through the nested Builder, whose setters
 * chain and whose build copies every field into a new PageParams. Fields never set on the builder
 * stay 0 or null, so a page built without setReload has a null reload action. The one change
 * allowed after building is addMarginTop, which TopPageManager uses to correct the top offset once
 * the page is on screen.
 */
package com.zalderix.wl.owner.android.common.error;

public class PageParams {
    private int code;
    private String text;
    private int imageRes;//bg
    private int marginBottom;//底部预留高度， 供button等组件使用
    private int marginTop; //顶部距离，
    private Runnable reload;


    /**
     * Protected so instances come from Builder.build; later changes to the builder do not affect
     * an already built object.
     */
    protected PageParams(Builder builder) {
        this.code = builder.code;
        this.text = builder.text;
        this.imageRes = builder.imageRes;
        this.marginBottom = builder.marginBottom;
        this.marginTop = builder.marginTop;
        this.reload = builder.reload;
    }

    public static Builder builder(){
        return new Builder();
    }
    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public Runnable getReload() {
        return reload;
    }

    /**
     * Adds to the current value rather than replacing it, so a negative margin moves the page up;
     * for example 168 plus 72 gives 240.
     */
    public void addMarginTop(int margin) {
        this.marginTop += margin;
    }

    /**
     * Each setter returns the same builder, so one chain can set any subset of fields before
     * build.
     */
    public static class Builder {
        private int code;
        private String text;
        private int imageRes;
        private int marginBottom;

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        public Builder setMarginTop(int marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public Builder setReload(Runnable reload) {
            this.reload = reload;
            return this;
        }

        private int marginTop;
        private Runnable reload;

        public PageParams build() {
            return new PageParams(this);
        }
    }
}
