/*
 * Connects ShareDialog to its layout. The constructor looks up the share card, the three text
 * views and the QR image by id into the dialog's fields. It also routes taps on three views to
 * onClickWeixin, onClickWeixinCircle and onClickCancel through debouncing listeners. unbind clears
 * those fields and listeners and then calls the CommonDialog binding's unbind.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.R;

public class ShareDialog_ViewBinding extends CommonDialog_ViewBinding {
    private ShareDialog target;

    private View viewWeixin;
    private View viewWeixinCircle;
    private View viewCancel;

    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws when the id is absent or the view has another type, so
        // dialog_share must hold all five views.
        target.mVg_share_img = Utils.findRequiredViewAsType(source, R.id.vg_share_img, "field 'mVg_share_img'", ViewGroup.class);
        target.mTv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTv_name'", TextView.class);
        target.mTv_start_addr = Utils.findRequiredViewAsType(source, R.id.tv_start_addr, "field 'mTv_start_addr'", TextView.class);
        target.mTv_end_addr = Utils.findRequiredViewAsType(source, R.id.tv_end_addr, "field 'mTv_end_addr'", TextView.class);
        target.mIv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIv_qrcode'", ImageView.class);

        // Taps are debounced, so a quick double tap does not dismiss twice or start two shares.
        viewWeixin = Utils.findRequiredView(source, R.id.tv_weixin, "method 'onClickWeixin'");
        viewWeixin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWeixin(p0);
            }
        });

        viewWeixinCircle = Utils.findRequiredView(source, R.id.tv_weixin_circle, "method 'onClickWeixinCircle'");
        viewWeixinCircle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWeixinCircle(p0);
            }
        });

        viewCancel = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
        viewCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShareDialog target = this.target;
        // target doubles as the bound flag: it is nulled on the first unbind, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVg_share_img = null;
        target.mTv_name = null;
        target.mTv_start_addr = null;
        target.mTv_end_addr = null;
        target.mIv_qrcode = null;

        // Removing the listeners drops their reference to the dialog once unbound.
        viewWeixin.setOnClickListener(null);
        viewWeixin = null;
        viewWeixinCircle.setOnClickListener(null);
        viewWeixinCircle = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;

        super.unbind();
    }
}
