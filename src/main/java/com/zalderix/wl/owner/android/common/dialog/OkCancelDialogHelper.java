/*
 * Builds and shows an OkCancelDialog from plain strings and two optional callbacks. The Builder
 * collects texts and actions, and build copies them into the helper. show creates a dialog
 * subclass whose button handlers run the matching Action after the default handling. The texts
 * reach the dialog as a DialogParameter under the "arg1" key, which OkCancelDialog.onBindData also
 * reads.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quabevik.core.util.BundleHelper;

public final class OkCancelDialogHelper {
	private String title;
	private String content;
	private String okText;
	private String cancelText;
	private String highLightText;
	private Action okAction;
	private Action cancelAction;

	protected OkCancelDialogHelper(Builder builder) {
		this.title = builder.title;
		this.content = builder.content;
		this.okText = builder.okText;
		this.cancelText = builder.cancelText;
		this.highLightText = builder.highLightText;
		this.okAction = builder.okAction;
		this.cancelAction = builder.cancelAction;
	}

	/**
	 * Each call creates a new dialog, so calling show twice displays two dialogs. The returned
	 * instance lets the caller dismiss it later.
	 */
	public OkCancelDialog show(FragmentActivity activity) {
		final OkCancelDialog dialog = new OkCancelDialog() {
			@Override
			public void onClickOk(View view) {
				// The activity is read before the superclass handler runs, and that reference is
				// what the action receives. A null action only skips the callback.
				FragmentActivity fa = getActivity();
				super.onClickOk(view);
				if (okAction != null) {
					okAction.act(fa);
				}
			}

			@Override
			public void onClickCancel(View view) {
				FragmentActivity fa = getActivity();
				super.onClickCancel(view);
				if (cancelAction != null) {
					cancelAction.act(fa);
				}
			}
		};
		// The key must stay "arg1" to match OkCancelDialog.onBindData. Null OK or Cancel texts are
		// passed through, and the dialog then keeps its layout labels.
		dialog.show(activity, new BundleHelper().putParcelable("arg1", new DialogParameter.Builder()
				.setTitle(getTitle())
				.setContent(getContent())
				.setOkText(getOkText())
				.setCancelText(getCancelText())
				.setHighLightText(getHighLightText()).build()).getBundle());
		return dialog;
	}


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

	public Action getOkAction() {
		return okAction;
	}

	public Action getCancelAction() {
		return cancelAction;
	}


	public static class Builder {
		private String title;
		private String content;
		private String okText;
		private String cancelText;
		private String highLightText;
		private Action okAction;
		private Action cancelAction;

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

		public Builder setOkAction(Action okAction) {
			this.okAction = okAction;
			return this;
		}

		public Builder setCancelAction(Action cancelAction) {
			this.cancelAction = cancelAction;
			return this;
		}

		public OkCancelDialogHelper build() {
			return new OkCancelDialogHelper(this);
		}
	}

	/**
	 * Callback for a button press, given the dialog's host activity as read at click time.
	 */
	public interface Action {
		void act(FragmentActivity activity);
	}
}
