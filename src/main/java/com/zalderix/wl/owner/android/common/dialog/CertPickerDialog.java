/*
 * A confirm/cancel dialog with a title and a radio group, configured through a builder. The
 * builder collects texts and listeners, and build() passes them to the private constructor, which
 * keeps them in final fields. When the platform creates the dialog, onCreate inflates the layout,
 * blocks closing on outside taps and calls initView. initView applies only non-empty texts and
 * wires the listeners. Radio group changes are forwarded with a null group argument, and shown()
 * shows the dialog and returns it for chaining.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.view.RadioGroupPlus;

import java.util.Objects;

/**
 * 证书选择框
 * <p>
 */

public class CertPickerDialog extends Dialog {
    /**
     * Values copied from the builder; a null or empty text leaves the layout's own text in place.
     */
    private final String TITLE;
    private final String CONFIRMTEXT;
    private final String CANCELTEXT;
    private final onConfirmClickListener ONCONFIRMCLICKLISTENER;
    private final onCancelClickListener ONCANCELCLICKLISTENER;
    private final RadioGroup.OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Private, so instances come only from Builder.build(), reached through the static
     * Builder(context) factory.
     */
    private CertPickerDialog(Context context, String title, String confirmText, String cancelText, onConfirmClickListener confirmclicklistener, onCancelClickListener oncancelclicklistener, RadioGroup.OnCheckedChangeListener checkedChangeListener) {
        super(context, R.style.MyUsualDialog);
        this.TITLE = title;
        this.CONFIRMTEXT = confirmText;
        this.CANCELTEXT = cancelText;
        this.ONCONFIRMCLICKLISTENER = confirmclicklistener;
        this.ONCANCELCLICKLISTENER = oncancelclicklistener;
        this.onCheckedChangeListener = checkedChangeListener;
    }
    /**
     * Every setter returns the builder for chaining; anything not set stays null and is passed to
     * the dialog as null.
     */
    public static class Builder {
        private Context mContext;
        private RadioGroup.OnCheckedChangeListener onCheckedChangeListener;
        private String mTitle;
        private String mConfirmText;
        private String mCancelText;
        private onConfirmClickListener mOnConfirmClickListener;
        private onCancelClickListener mOnCcancelClickListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
            this.onCheckedChangeListener = onCheckedChangeListener;
            return this;
        }

        /**
         * The button text and its listener are set together; a null text keeps the layout text but
         * still stores the listener.
         */
        public Builder setOnConfirmClickListener(String text, onConfirmClickListener onConfirmClickListener) {
            this.mConfirmText = text;
            this.mOnConfirmClickListener = onConfirmClickListener;
            return this;
        }

        public Builder setOnCancelClickListener(String text, onCancelClickListener onCancelClickListener) {
            this.mCancelText = text;
            this.mOnCcancelClickListener = onCancelClickListener;
            return this;
        }

        public CertPickerDialog build() {
            return new CertPickerDialog(mContext, mTitle, mConfirmText, mCancelText, mOnConfirmClickListener, mOnCcancelClickListener, onCheckedChangeListener);
        }
    }

    /**
     * The factory is needed because the Builder constructor is private, so callers write
     * CertPickerDialog.Builder(ctx).setTitle(...).build().
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cert_picker);
        // Taps outside the dialog do not close it, so the user must choose one of the buttons.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        TextView confirmButton = findViewById(R.id.btn_confirm);
        TextView cancelButton = findViewById(R.id.btn_cancel);
        TextView titleTextView = findViewById(R.id.tv_title);
        RadioGroupPlus radioGroup = findViewById(R.id.rg);
        // TextUtils.isEmpty is true for both null and "", so either value keeps the default title
        // from the layout.
        if (!TextUtils.isEmpty(TITLE)) {
            titleTextView.setText(TITLE);
        }
        if (!TextUtils.isEmpty(CONFIRMTEXT)) {
            confirmButton.setText(CONFIRMTEXT);
        }
        if (!TextUtils.isEmpty(CANCELTEXT)) {
            cancelButton.setText(CANCELTEXT);
        }
        // A confirm listener is mandatory: tapping without one throws NullPointerException with
        // this message. Neither button closes the dialog, so a listener must call dismiss itself.
        confirmButton.setOnClickListener(v -> {
            Objects.requireNonNull(ONCONFIRMCLICKLISTENER, "clicklistener is not null");
            ONCONFIRMCLICKLISTENER.onClick(v);
        });
        // Without a cancel listener the tap is ignored.
        cancelButton.setOnClickListener(v -> {
            if (ONCANCELCLICKLISTENER != null) {
                ONCANCELCLICKLISTENER.onClick(v);
            }
        });
        // The listener receives null as the group argument, so it must rely on checkedId alone.
        radioGroup.setOnCheckedChangeListener(new RadioGroupPlus.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroupPlus group, int checkedId) {
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(null, checkedId);
                }
            }
        });
    }


    /**
     * show() returns void, so this wrapper lets a chain end in a visible dialog, e.g.
     * builder.build().shown().
     */
    public CertPickerDialog shown() {
        this.show();
        return this;
    }

    public interface onConfirmClickListener {
        void onClick(View v);
    }

    public interface onCancelClickListener {
        void onClick(View v);
    }

    public interface onBottom2ClickListener {
        void onClick(View v);
    }

    public interface onBottom4ClickListener {
        void onClick(View v);
    }
}
