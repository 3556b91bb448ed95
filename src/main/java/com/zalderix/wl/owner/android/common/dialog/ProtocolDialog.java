/*
 * A plain Android dialog with a title, a message, confirm and cancel buttons and two extra
 * tappable texts, each forwarding its tap to its own listener. Callers get a Builder from the
 * static Builder(context) method, because both constructors are private. build passes every stored
 * text and listener into the dialog's final fields. Views are looked up and wired in onCreate,
 * which runs when the dialog is first shown, for example through shown().
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalderix.wl.owner.android.R;

import java.util.Objects;

public class ProtocolDialog extends Dialog {

	private final String MESSAGE;

	private final String CONFIRMTEXT;
	private final String CANCELTEXT;
	private final String TITLE;
	/**
	 * Each listener is optional at build time but must be set once its view is tapped.
	 */
	private final onConfirmClickListener ONCONFIRMCLICKLISTENER;
	private final onCancelClickListener ONCANCELCLICKLISTENER;
	private final onBottom2ClickListener ONBOTTOM2CLICKLISTENER;
	private final onBottom4ClickListener ONBOTTOM4CLICKLISTENER;

	private ProtocolDialog(Context context, String title, String messsage,
						   String confirmText, String cancelText,
						   onConfirmClickListener onconfirmClickListent,
						   onCancelClickListener oncancelclicklistener,
						   onBottom2ClickListener onBottom2ClickListener,
						   onBottom4ClickListener onBottom4ClickListener
	) {
		super(context, R.style.MyUsualDialog);
		this.TITLE = title;
		this.MESSAGE = messsage;
		this.CONFIRMTEXT = confirmText;
		this.CANCELTEXT = cancelText;
		this.ONCONFIRMCLICKLISTENER = onconfirmClickListent;
		this.ONCANCELCLICKLISTENER = oncancelclicklistener;
		this.ONBOTTOM2CLICKLISTENER = onBottom2ClickListener;
		this.ONBOTTOM4CLICKLISTENER = onBottom4ClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.usual_dialog);
		// Touches outside the dialog do not dismiss it, so the user has to close it through the
		// dialog itself.
		this.setCanceledOnTouchOutside(false);
		initView();
	}

	/**
	 * The Builder constructor is private, so callers get one here, for example
	 * ProtocolDialog.Builder(ctx).setTitle(t).build().shown().
	 */
	public static Builder Builder(Context context) {
		return new Builder(context);
	}


	private void initView() {
		TextView bt_confirm = findViewById(R.id.btn_confirm);
		TextView bt_cancel = findViewById(R.id.btn_cancel);
		TextView tvTitle = findViewById(R.id.tv_title);
		TextView tvTmessage = findViewById(R.id.tv_message);
		TextView tvBottom2 = findViewById(R.id.tv_bottom_2);
		TextView tvBottom4 = findViewById(R.id.tv_bottom_4);

		// texts that were not set keep the layout's defaults
		if (TITLE != null && !TITLE.isEmpty())
			tvTitle.setText(TITLE);
		// An empty string counts as unset, so setMessage("") leaves the layout's message.
		if (MESSAGE != null && !MESSAGE.isEmpty())
			tvTmessage.setText(MESSAGE);
		if (CONFIRMTEXT != null && !CONFIRMTEXT.isEmpty())
			bt_confirm.setText(CONFIRMTEXT);
		if (CANCELTEXT != null && !CANCELTEXT.isEmpty())
			bt_cancel.setText(CANCELTEXT);


		// Each click checks its listener first. A listener never given to the Builder makes the
		// tap throw NullPointerException rather than do nothing.
		bt_confirm.setOnClickListener(confirmView -> {
			Objects.requireNonNull(ONCONFIRMCLICKLISTENER, "clicklistener is not null");
			ONCONFIRMCLICKLISTENER.onClick(confirmView);

		});
		bt_cancel.setOnClickListener(cancelView -> {
			Objects.requireNonNull(ONCANCELCLICKLISTENER, "clicklistener is not null");
			ONCANCELCLICKLISTENER.onClick(cancelView);
		});
		// The bottom texts follow the same rule. None of these handlers dismisses the dialog, so a
		// listener has to close it if needed.
		tvBottom2.setOnClickListener(bottomView -> {
			Objects.requireNonNull(ONBOTTOM2CLICKLISTENER, "clicklistener is not null");
			ONBOTTOM2CLICKLISTENER.onClick(bottomView);
		});
		tvBottom4.setOnClickListener(bottomView -> {
			Objects.requireNonNull(ONBOTTOM4CLICKLISTENER, "clicklistener is not null");
			ONBOTTOM4CLICKLISTENER.onClick(bottomView);
		});
	}

	/**
	 * Shows the dialog and returns it, so creation and display fit into one chained expression.
	 */
	public ProtocolDialog shown() {
		this.show();
		return this;
	}

	public static class Builder {

		private Context mContext;

		private String mTitle;
		private String mMessage;
		private onConfirmClickListener mOnConfirmClickListener;
		private onCancelClickListener mOnCcancelClickListener;
		private onBottom2ClickListener onBottom2ClickListener;
		private onBottom4ClickListener onBottom4ClickListener;
		private String mConfirmText, mCancelText;

		private Builder(Context context) {
			this.mContext = context;
		}

		public Builder setTitle(String title) {
			this.mTitle = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.mMessage = message;
			return this;
		}


		/**
		 * The label and its listener are set together. A null or empty label keeps the layout
		 * text, but the listener is still used.
		 */
		public Builder setOnConfirmClickListener(String text, onConfirmClickListener confirmclickListener) {
			this.mConfirmText = text;
			this.mOnConfirmClickListener = confirmclickListener;
			return this;
		}

		public Builder setOnCancelClickListener(String text, onCancelClickListener onCancelclickListener) {
			this.mCancelText = text;
			this.mOnCcancelClickListener = onCancelclickListener;
			return this;
		}

		public Builder setOnBottom2ClickListener(onBottom2ClickListener onBottom2ClickListener) {
			this.onBottom2ClickListener = onBottom2ClickListener;
			return this;
		}

		public Builder setOnBottom4ClickListener(onBottom4ClickListener onBottom4ClickListener) {
			this.onBottom4ClickListener = onBottom4ClickListener;
			return this;
		}

		/**
		 * Every stored value is passed as is, including null for anything not set.
		 */
		public ProtocolDialog build() {
			return new ProtocolDialog(mContext, mTitle, mMessage,
					mConfirmText, mCancelText
					, mOnConfirmClickListener, mOnCcancelClickListener, onBottom2ClickListener, onBottom4ClickListener);

		}
	}

	public interface onConfirmClickListener {
		void onClick(View v);
	}

	public interface onBottom2ClickListener {
		void onClick(View v);
	}

	public interface onBottom4ClickListener {
		void onClick(View v);
	}

	public interface onCancelClickListener {
		void onClick(View v);
	}
}
