/*
 * A Parcelable value object that carries a dialog's title, content, button texts, highlight text,
 * content size and content colour resource. It is built through Builder and can travel in a
 * Parcel, for example inside a Bundle argument. writeToParcel and the Parcel constructor must
 * handle the fields in the same order. After building, only the size and colour can be changed.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public class DialogParameter implements Parcelable {


    /**
     * String fields may be null; Parcel.writeString and readString carry null through unchanged.
     */
    private String title;
    private String content;
    /**
     * This is 0f when the builder never set it.
     */
    private float contentSize;
    /**
     * A colour resource id, which is 0 when unset.
     */
    private int contentColorRes;
    private String okText;
    private String cancelText;
    private String highLightText;

    /**
     * Copies each builder field, so later builder calls do not change this instance.
     */
    protected DialogParameter(Builder builder) {
        this.title = builder.title;
        this.content = builder.content;
        this.okText = builder.okText;
        this.cancelText = builder.cancelText;
        this.highLightText = builder.highLightText;
        this.contentColorRes = builder.contentColorRes;
        this.contentSize = builder.contentSize;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is five strings, then the float, then the int, which differs from the field
        // declaration order. The Parcel constructor reads in this exact order; changing one
        // without the other shifts every later value.
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.okText);
        dest.writeString(this.cancelText);
        dest.writeString(this.highLightText);
        dest.writeFloat(this.contentSize);
        dest.writeInt(this.contentColorRes);
    }

    /**
     * Reads back in writeToParcel's order: strings first, then contentSize, then contentColorRes.
     */
    protected DialogParameter(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.okText = in.readString();
        this.cancelText = in.readString();
        this.highLightText = in.readString();
        this.contentSize = in.readFloat();
        this.contentColorRes = in.readInt();

    }

    /**
     * The Parcelable mechanism uses this CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<DialogParameter> CREATOR = new Parcelable.Creator<DialogParameter>() {
        @Override
        public DialogParameter createFromParcel(Parcel source) {
            return new DialogParameter(source);
        }

        @Override
        public DialogParameter[] newArray(int size) {
            // The returned array holds only nulls; the framework fills it.
            return new DialogParameter[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getOkText() {
        return okText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getHighLightText() {
        return highLightText;
    }

    public float getContentSize() {
        return contentSize;
    }

    /**
     * This setter adjusts the size after build(), when the builder is no longer at hand.
     */
    public void setContentSize(float contentSize) {
        this.contentSize = contentSize;
    }

    public int getContentColorRes() {
        return contentColorRes;
    }

    public void setContentColorRes(int contentColorRes) {
        this.contentColorRes = contentColorRes;
    }

    /**
     * Every field is optional: unset strings stay null, the size stays 0f and the colour stays 0.
     */
    public static class Builder {
        private String title;
        private String content;
        private String okText;
        private String cancelText;
        private String highLightText;
        private float contentSize;
        private int contentColorRes;


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setHighLightText(String highLightText) {
            this.highLightText = highLightText;
            return this;
        }

        /**
         * The parameter is named textSize but is stored as contentSize; no unit is fixed here.
         */
        public Builder setContentSize(float textSize) {
            this.contentSize = textSize;
            return this;
        }

        public Builder setContentColorRes(int color) {
            this.contentColorRes = color;
            return this;
        }

        public DialogParameter build() {
            return new DialogParameter(this);
        }

    }

}
