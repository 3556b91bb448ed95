/*
 * Fills an OK/Cancel dialog from a DialogParameter stored under the key "arg1" in the arguments
 * bundle. Part of the message can be highlighted in the theme color.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.wl.owner.android.R;
import com.quabevik.core.util.HighLightTextHelper;

public class OkCancelDialog extends CommonDialog {

	@BindView(R.id.tv_title)
	TextView mTv_title;
	@BindView(R.id.tv_text)
	TextView mTv_text;


	@Override
	public void onBindData(Context context, View root, Bundle arguments) {
		// The superclass call runs first; mTv_ok and mTv_cancel are inherited from CommonDialog
		// and are only relabelled below.
		super.onBindData(context, root, arguments);
		DialogParameter param = arguments.getParcelable("arg1");
		mTv_title.setText(param.getTitle());
		// With a highlight string, the message becomes styled text: the highlight takes the theme
		// color and the rest keeps the view's current color.
		if (param.getHighLightText() != null) {
			CharSequence cs = new HighLightTextHelper.Builder()
					.setHighLightText(param.getHighLightText())
					.setRawText(param.getContent())
					.setDefaultColor(mTv_text.getCurrentTextColor())
					.setHighLightColor(context.getResources().getColor(R.color.color_theme))
					.build()
					.getText();
			mTv_text.setText(cs);
		} else {
			mTv_text.setText(param.getContent());
		}
		if (param.getOkText() != null) {
			mTv_ok.setText(param.getOkText());
		}
		if (param.getCancelText() != null) {
			mTv_cancel.setText(param.getCancelText());
		}
		// Zero means unset for both size and color, so the layout's values stay.
		if (param.getContentSize() != 0) {
			mTv_text.setTextSize(param.getContentSize());
		}
		if (param.getContentColorRes() != 0) {
			mTv_text.setTextColor(param.getContentColorRes());
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_ok_cancel;
	}
}
