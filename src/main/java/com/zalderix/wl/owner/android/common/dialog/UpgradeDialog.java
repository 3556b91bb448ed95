/*
 * An upgrade dialog that neither the back key nor a touch outside can cancel. onBindData binds the
 * views and shows the text of the DialogParameter stored under "arg1". The boolean under "arg2"
 * decides whether the close icon is hidden. The caller drives the rest: it updates the text, turns
 * the button on or off and pushes download progress, which replaces the button label. A click on
 * OK does nothing here.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.lib_common.util.FormatUtils;

public class UpgradeDialog extends CommonDialog {
    @BindView(R.id.img_delete)
    AppCompatImageView imageDelete;
    @BindView(R.id.tv_update_content)
    AppCompatTextView tvUpdateContent;
    @BindView(R.id.tv_ok)
    AppCompatTextView tvUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_upgrade;
    }

    @Override
    public void onSetDialog(Dialog dialog) {
        super.onSetDialog(dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    @Override
    public void onBindData(Context context, View view, Bundle arguments) {
        // Views are bound here directly; super.onBindData is not called.
        ButterKnife.bind(this, view);

        // The arguments must hold a DialogParameter under "arg1".
        DialogParameter parameter = arguments.getParcelable("arg1");
        tvUpdateContent.setText(parameter.getContent());

        // If "arg2" is absent, getBoolean gives false and the close icon stays visible.
        setForceUpdate(arguments.getBoolean("arg2"));
    }

    @OnClick(R.id.img_delete)
    public void onClickDelete(View view) {
        dismiss();
    }

    /**
     * 更新
     *
     * @param hint 提示文案
     */
    public void updateContent(String hint) {
        tvUpdateContent.setText(hint);
    }

    public void setUpdateEnabled(boolean isEnabled) {
        tvUpdate.setEnabled(isEnabled);
    }

    /**
     * 更新下载进度
     *
     * @param process 进度值
     */
    public void updateDownloadProcess(float process) {
        // process is a fraction in which 1.0 means done. For 0.5, the text "50.0" is passed to
        // FormatUtils, and "/100" is appended to the result; 1.0 or more shows the finished label
        // instead.
        if (process < 1.0f) {
            tvUpdate.setText("更新中 " + FormatUtils.trimSuffixZero(FormatUtils.maxFractionCount(process * 100f + "", 1), "0") + "/100");
        } else {
            tvUpdate.setText("更新完毕");
        }
    }

    /**
     * true hides the close icon. false changes nothing, so an icon that is already hidden is not
     * shown again.
     */
    public void setForceUpdate(boolean isHide) {
        if (isHide) {
            imageDelete.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The click is swallowed on purpose, so the upgrade only runs through calls from the caller.
     */
    @Override
    public void onClickOk(View button) {

    }
}
