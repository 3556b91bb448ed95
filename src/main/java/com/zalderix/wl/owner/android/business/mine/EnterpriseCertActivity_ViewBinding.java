/*
 * Binds EnterpriseCertActivity's certification form into the activity's fields and sends clicks on
 * seven views to the activity's shared onClick, using ButterKnife's internal helpers. Three of
 * those click targets, the business licence and the two legal-card containers, have no field on
 * the activity: they are bound only for clicks, while their image views are bound as plain fields
 * without listeners. The transport card container, by contrast, is both a field and a click
 * target. unbind nulls the sixteen bound fields, detaches all seven listeners through the kept raw
 * views, then releases the base binding; it may run only once.
 */
package com.zalderix.wl.owner.android.business.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.BaseActivity_ViewBinding;
import com.zalderix.wl.owner.android.R;

public class EnterpriseCertActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null after unbind; the guard in unbind relies on that to reject a second call.
     */
    private EnterpriseCertActivity target;

    /**
     * Raw views with listeners, kept so unbind can detach them; the last three are the only
     * references held to those containers.
     */
    private View vgTransportQaCardView;
    private View tvCertAreaView;
    private View tvSubmitAgView;
    private View tvSubmitView;
    private View vgBusinessLicenseCardView;
    private View vgLegalCardFrontView;
    private View vgLegalCardBackView;

    /**
     * Uses the window's decor view, so the content view must already be set for the required
     * lookups to succeed.
     */
    public EnterpriseCertActivity_ViewBinding(EnterpriseCertActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EnterpriseCertActivity_ViewBinding(final EnterpriseCertActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The four image views only display pictures; clicks reach the activity through their
        // container views instead.
        target.ivBusinessLicenseCard = Utils.findRequiredViewAsType(source, R.id.iv_business_license_card, "field 'ivBusinessLicenseCard'", ImageView.class);
        target.ivLegalCardFront = Utils.findRequiredViewAsType(source, R.id.iv_legal_card_front, "field 'ivLegalCardFront'", ImageView.class);
        target.ivLegalCardBack = Utils.findRequiredViewAsType(source, R.id.iv_legal_card_back, "field 'ivLegalCardBack'", ImageView.class);
        target.ivTransportQaCard = Utils.findRequiredViewAsType(source, R.id.iv_transport_qa_card, "field 'ivTransportQaCard'", ImageView.class);
        // findRequiredView throws if the id is missing; the message string names the field and
        // method for that error.
        view = Utils.findRequiredView(source, R.id.vg_transport_qa_card, "field 'vgTransportQaCard' and method 'onClick'");
        target.vgTransportQaCard = Utils.castView(view, R.id.vg_transport_qa_card, "field 'vgTransportQaCard'", LinearLayout.class);
        vgTransportQaCardView = view;
        // The debouncing listener ignores a click that lands before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Six text inputs are bound as fields only; their content is read by the activity and
        // nothing here reacts to edits.
        target.etCertCompany = Utils.findRequiredViewAsType(source, R.id.et_cert_company, "field 'etCertCompany'", EditText.class);
        target.etCertContactName = Utils.findRequiredViewAsType(source, R.id.et_cert_contact_name, "field 'etCertContactName'", EditText.class);
        target.etCertNumber = Utils.findRequiredViewAsType(source, R.id.et_cert_number, "field 'etCertNumber'", EditText.class);
        target.etCertCode = Utils.findRequiredViewAsType(source, R.id.et_cert_code, "field 'etCertCode'", EditText.class);
        target.etCertTransportCode = Utils.findRequiredViewAsType(source, R.id.et_cert_transport_code, "field 'etCertTransportCode'", EditText.class);
        target.etCertAddress = Utils.findRequiredViewAsType(source, R.id.et_cert_address, "field 'etCertAddress'", EditText.class);
        // vgTransportCard has no listener, unlike vgTransportQaCard above.
        target.vgTransportCard = Utils.findRequiredViewAsType(source, R.id.vg_transport_card, "field 'vgTransportCard'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cert_area, "field 'tvCertArea' and method 'onClick'");
        target.tvCertArea = Utils.castView(view, R.id.tv_cert_area, "field 'tvCertArea'", TextView.class);
        tvCertAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit_ag, "field 'tvSubmitAg' and method 'onClick'");
        target.tvSubmitAg = Utils.castView(view, R.id.tv_submit_ag, "field 'tvSubmitAg'", TextView.class);
        tvSubmitAgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // failReason is a plain TextView field with no click handling.
        target.failReason = Utils.findRequiredViewAsType(source, R.id.fail_reason, "field 'failReason'", TextView.class);
        // Only the method is bound here, so no cast and no activity field; the activity can
        // recognise this view only by the View passed to onClick.
        view = Utils.findRequiredView(source, R.id.vg_business_license_card, "method 'onClick'");
        vgBusinessLicenseCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same click-only binding for the front of the legal card.
        view = Utils.findRequiredView(source, R.id.vg_legal_card_front, "method 'onClick'");
        vgLegalCardFrontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same click-only binding for the back of the legal card.
        view = Utils.findRequiredView(source, R.id.vg_legal_card_back, "method 'onClick'");
        vgLegalCardBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EnterpriseCertActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all sixteen fields the constructor set, including the image views that carry no
        // listener.
        target.ivBusinessLicenseCard = null;
        target.ivLegalCardFront = null;
        target.ivLegalCardBack = null;
        target.ivTransportQaCard = null;
        target.vgTransportQaCard = null;
        target.etCertCompany = null;
        target.etCertContactName = null;
        target.etCertNumber = null;
        target.etCertCode = null;
        target.etCertTransportCode = null;
        target.etCertAddress = null;
        target.vgTransportCard = null;
        target.tvCertArea = null;
        target.tvSubmitAg = null;
        target.tvSubmit = null;
        target.failReason = null;

        // The seven listeners are removed through the kept views, since three of them were never
        // stored on the activity.
        vgTransportQaCardView.setOnClickListener(null);
        vgTransportQaCardView = null;
        tvCertAreaView.setOnClickListener(null);
        tvCertAreaView = null;
        tvSubmitAgView.setOnClickListener(null);
        tvSubmitAgView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
        vgBusinessLicenseCardView.setOnClickListener(null);
        vgBusinessLicenseCardView = null;
        vgLegalCardFrontView.setOnClickListener(null);
        vgLegalCardFrontView = null;
        vgLegalCardBackView.setOnClickListener(null);
        vgLegalCardBackView = null;

        // The base binding is released after this subclass's own views.
        super.unbind();
    }
}
