/*
 * Fills the two text views of SystemAlertPermissionDialog after the parent binding has done its
 * own lookups, and nulls them again on unbind.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.R;

public class SystemAlertPermissionDialog_ViewBinding extends CommonDialog_ViewBinding {
    private SystemAlertPermissionDialog target;

    public SystemAlertPermissionDialog_ViewBinding(SystemAlertPermissionDialog target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has the wrong type; the
        // description string names the field in that error.
        target.mTv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTv_desc'", TextView.class);
        target.mTv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTv_ok'", TextView.class);
    }

    @Override
    public void unbind() {
        SystemAlertPermissionDialog target = this.target;
        // Unbinding works only once, because a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTv_desc = null;
        target.mTv_ok = null;

        super.unbind();
    }
}
