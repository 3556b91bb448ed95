/*
 * Connects SelectLocationDialog to its layout. The constructor looks up five required views by id
 * into the dialog's fields and routes taps on the reset and confirm views through debouncing
 * listeners to onClickReset and onClickConfirm. unbind reverses this, clearing the fields and
 * listeners, and then lets the CommonDialog binding clear its own part.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.view.Actionbar;
import com.zalderix.wl.owner.android.view.SelectDotsView;

public class SelectLocationDialog_ViewBinding extends com.zalderix.wl.owner.android.common.dialog.CommonDialog_ViewBinding {
    private SelectLocationDialog target;

    private View viewReset;
    private View viewConfirm;

    public SelectLocationDialog_ViewBinding(final SelectLocationDialog target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the layout lacks the id or the view has another type, so the
        // layout must contain all five views.
        target.mSelectDotView = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'mSelectDotView'", SelectDotsView.class);
        target.mTv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTv_notice'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_locations, "field 'mRv'", RecyclerView.class);
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", Actionbar.class);
        target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);

        viewReset = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClickReset'");
        viewReset.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickReset(p0);
            }
        });

        viewConfirm = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClickConfirm'");
        viewConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirm(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectLocationDialog target = this.target;
        // target doubles as the bound flag: it is nulled on the first unbind, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSelectDotView = null;
        target.mTv_notice = null;
        target.mRv = null;
        target.mActionBar = null;
        target.mTv_title = null;

        // The listeners hold the dialog, so removing them drops that reference once unbound.
        viewReset.setOnClickListener(null);
        viewReset = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;

        super.unbind();
    }
}
