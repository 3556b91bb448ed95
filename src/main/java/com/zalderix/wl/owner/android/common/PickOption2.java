/*
 * Adds two settings to the gallery PickOption built from a Builder: text for the confirm button
 * and whether permissions should be checked. The confirm text stays null unless passed to the
 * constructor or setter. Permission checking defaults to true.
 */
package com.zalderix.wl.owner.android.common;

import com.quabevik.android.component.gallery.PickOption;

public class PickOption2 extends PickOption {

    private String confirmText; //确认按钮文本
    private boolean checkPermission = true; //是否要检查权限

    public PickOption2(Builder mBuilder) {
        super(mBuilder);
    }

    public PickOption2(Builder mBuilder, String confirmText) {
        super(mBuilder);
        this.confirmText = confirmText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public boolean isCheckPermission() {
        return checkPermission;
    }

    public void setCheckPermission(boolean checkPermission) {
        this.checkPermission = checkPermission;
    }
}
