/*
 * Connects UpgradeDialog to its inflated view. It fills the close icon, the content text and the
 * OK text, and routes clicks on the close icon to onClickDelete. unbind clears those fields and
 * the click listener so the dialog stops holding views.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.R;

public class UpgradeDialog_ViewBinding extends CommonDialog_ViewBinding {
    private UpgradeDialog target;

    /**
     * Kept so that unbind can take the listener off the same view it was set on.
     */
    private View imageDeleteView;

    public UpgradeDialog_ViewBinding(final UpgradeDialog target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // The view is first looked up as a required view and then cast, and the same view is kept
        // for the listener. Either step throws if the id is missing or the view has the wrong
        // type.
        target.imageDelete = Utils.castView(view = Utils.findRequiredView(source, R.id.img_delete, "field 'imageDelete' and method 'onClickDelete'"), R.id.img_delete, "field 'imageDelete'", AppCompatImageView.class);
        imageDeleteView = view;
        // DebouncingOnClickListener ignores a second click that comes straight after the first, so
        // onClickDelete does not run twice from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDelete(p0);
            }
        });
        target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", AppCompatTextView.class);
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvUpdate'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        UpgradeDialog target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageDelete = null;
        target.tvUpdateContent = null;
        target.tvUpdate = null;

        // The listener is removed before the reference is dropped, so the view no longer holds the
        // dialog.
        imageDeleteView.setOnClickListener(null);
        imageDeleteView = null;

        super.unbind();
    }
}
