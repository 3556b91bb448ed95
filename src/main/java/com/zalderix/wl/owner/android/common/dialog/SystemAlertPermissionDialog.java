/*
 * A centered dialog, four fifths of the screen wide and with no custom animators, explains how to
 * turn on the floating-window permission and offers to open the settings. show(activity, callback)
 * stores the callback before showing, so it is in place by the time a button is clicked. Both
 * button handlers read the activity before the dialog is dismissed, then report the choice to the
 * callback as true for OK and false for cancel. When there is no callback, OK opens the settings
 * itself: first a vendor permission editor, and if that is missing, the system app-details page.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.zalderix.wl.owner.android.R;
import com.quabevik.android.common.dialog.BaseAnimator;
import com.quabevik.core.util.StyledText;

public class SystemAlertPermissionDialog extends CommonDialog {

    public interface Callback {
        void onClicked(FragmentActivity activity, boolean open);
    }

    @BindView(R.id.tv_desc)
    TextView mTv_desc;

    @BindView(R.id.tv_ok)
    TextView mTv_ok;

    private Callback mCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sys_alert_permission;
    }

    @Override
    protected int getWidth(DisplayMetrics dm) {
        // The multiplication is done before the integer division. For example, 1080 px gives 864
        // and 1081 px gives 4324 / 5 = 864.
        return 4 * dm.widthPixels / 5;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected BaseAnimator getEnterAnimator() {
        // null means the dialog supplies no enter animator of its own, and likewise no exit
        // animator below.
        return null;
    }

    @Override
    protected BaseAnimator getExitAnimator() {
        return null;
    }

    @Override
    public void onBindData(Context context, View view, Bundle arguments) {
        super.onBindData(context, view, arguments);
        mTv_ok.setText("确定");
        int color1 = context.getResources().getColor(R.color.colorSecond);
        int color2 = context.getResources().getColor(R.color.color_theme);
        StyledText styledText = new StyledText();
        // The instructions are drawn in colorSecond and the settings path in color_theme, so the
        // path stands out from the text around it.
        styledText.appendForeground("点击“确定”，直接去开启。\n您也可以通过", color1)
                .appendForeground("“设置->货超多->权限管理->显示悬浮框->开启/允许”", color2)
                .appendForeground("操作。", color1);
        mTv_desc.setText(styledText);
    }

    public void show(FragmentActivity activity, Callback callback) {
        mCallback = callback;
        show(activity);
    }
    @Override
    public void onClickCancel(View button) {
        // The activity is read before super.onClickCancel dismisses the dialog, so the callback
        // still gets it even if the fragment is detached by then.
        FragmentActivity activity = getActivity();
        super.onClickCancel(button);
        if (mCallback != null) {
            mCallback.onClicked(activity, false);
        }
    }

    @Override
    public void onClickOk(View button) {
        FragmentActivity activity = getActivity();
        dismiss();
        if (mCallback != null) {
            mCallback.onClicked(activity, true);
        } else {
            // With no callback, an OK click goes straight to the settings screen.
            openPermissionSettings(activity);
        }
    }

    /**
     * It tries the vendor editor with this app's package name as an extra. If no such activity
     * exists, the ActivityNotFoundException is caught and the system app-details page for this
     * package opens instead.
     */
    public void openPermissionSettings(Context context) {
        Intent intent;
        try {
            intent = new Intent();
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            //小米全局权限管理
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            //指定到我们自己的应用程序权限管理界面
            intent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }

}
