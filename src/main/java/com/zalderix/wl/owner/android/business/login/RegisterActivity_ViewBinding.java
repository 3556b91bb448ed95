/*
 * Binds RegisterActivity's layout views into the activity's fields and routes clicks on nine of
 * them to the activity's single onClick, using ButterKnife's internal helpers. The constructor
 * looks up each required view in the source tree and casts it to its declared widget type. For
 * clickable views it also installs a debouncing listener and keeps the raw view in a private
 * field. unbind reverses this: it nulls every bound field on the activity, detaches the listeners
 * through the kept views, then lets the base binding clean up its own views. unbind works once per
 * instance; a second call throws.
 */
package com.zalderix.wl.owner.android.business.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.BaseActivity_ViewBinding;
import com.zalderix.wl.owner.android.R;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The activity being filled in. unbind sets it to null, and that null is the marker the guard
     * in unbind checks to detect a repeated call.
     */
    private RegisterActivity target;

    /**
     * Raw references to the nine clickable views, kept only so unbind can remove their listeners
     * after the activity's typed fields have been cleared.
     */
    private View etRegisterPhoneView;
    private View etRegisterCodeView;
    private View ivRegisterAimView;
    private View etRegisterConfirmView;
    private View ivRegisterAim2View;
    private View tvRegitsterPortocalView;
    private View tvRegitsterView;
    private View tvLoginKindPasswdView;
    private View tvLoginKindCodeView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set;
     * every lookup below is a required one.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        // The base binding handles views shared with BaseActivity before this class binds the
        // register-specific ones.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source; the descriptive string only
        // names the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.et_register_phone, "field 'etRegisterPhone' and method 'onClick'");
        // castView checks the found view against EditText, so a layout change to another widget
        // type fails here rather than at first use.
        target.etRegisterPhone = Utils.castView(view, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
        etRegisterPhoneView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All nine listeners call the same target.onClick with the clicked view, so any
                // branching by view happens inside the activity.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_register_code, "field 'etRegisterCode' and method 'onClick'");
        target.etRegisterCode = Utils.castView(view, R.id.et_register_code, "field 'etRegisterCode'", EditText.class);
        etRegisterCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_register_aim, "field 'ivRegisterAim' and method 'onClick'");
        target.ivRegisterAim = Utils.castView(view, R.id.iv_register_aim, "field 'ivRegisterAim'", ImageView.class);
        ivRegisterAimView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_register_confirm, "field 'etRegisterConfirm' and method 'onClick'");
        target.etRegisterConfirm = Utils.castView(view, R.id.et_register_confirm, "field 'etRegisterConfirm'", EditText.class);
        etRegisterConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_register_aim2, "field 'ivRegisterAim2' and method 'onClick'");
        target.ivRegisterAim2 = Utils.castView(view, R.id.iv_register_aim2, "field 'ivRegisterAim2'", ImageView.class);
        ivRegisterAim2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handling are found and cast in one step, and no raw reference is
        // kept because there is no listener to detach.
        target.llRegisterCode = Utils.findRequiredViewAsType(source, R.id.ll_register_code, "field 'llRegisterCode'", LinearLayout.class);
        // The agreement checkbox is bound as a field only; its checked state is read by the
        // activity, not reported through onClick.
        target.cbRegitsterPortocal = Utils.findRequiredViewAsType(source, R.id.cb_regitster_portocal, "field 'cbRegitsterPortocal'", AppCompatCheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_regitster_portocal, "field 'tvRegitsterPortocal' and method 'onClick'");
        target.tvRegitsterPortocal = Utils.castView(view, R.id.tv_regitster_portocal, "field 'tvRegitsterPortocal'", TextView.class);
        tvRegitsterPortocalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llRegisterBottom = Utils.findRequiredViewAsType(source, R.id.ll_register_bottom, "field 'llRegisterBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_regitster, "field 'tvRegitster' and method 'onClick'");
        target.tvRegitster = Utils.castView(view, R.id.tv_regitster, "field 'tvRegitster'", TextView.class);
        tvRegitsterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_kind_passwd, "field 'tvLoginKindPasswd' and method 'onClick'");
        target.tvLoginKindPasswd = Utils.castView(view, R.id.tv_login_kind_passwd, "field 'tvLoginKindPasswd'", TextView.class);
        tvLoginKindPasswdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_kind_code, "field 'tvLoginKindCode' and method 'onClick'");
        target.tvLoginKindCode = Utils.castView(view, R.id.tv_login_kind_code, "field 'tvLoginKindCode'", TextView.class);
        tvLoginKindCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The last two bindings have no listener, so unbind only has to null their fields.
        target.registerContent = Utils.findRequiredViewAsType(source, R.id.register_content, "field 'registerContent'", LinearLayout.class);
        target.tvRegisterVesion = Utils.findRequiredViewAsType(source, R.id.tv_register_vesion, "field 'tvRegisterVesion'", TextView.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // Repeated unbind is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind fails fast at the guard above.
        this.target = null;

        // Dropping these fourteen references stops the activity from holding the view tree after
        // unbinding.
        target.etRegisterPhone = null;
        target.etRegisterCode = null;
        target.ivRegisterAim = null;
        target.etRegisterConfirm = null;
        target.ivRegisterAim2 = null;
        target.llRegisterCode = null;
        target.cbRegitsterPortocal = null;
        target.tvRegitsterPortocal = null;
        target.llRegisterBottom = null;
        target.tvRegitster = null;
        target.tvLoginKindPasswd = null;
        target.tvLoginKindCode = null;
        target.registerContent = null;
        target.tvRegisterVesion = null;

        // Listeners are removed through the kept raw views; the constructor assigns all nine, so
        // none is null here on the first unbind.
        etRegisterPhoneView.setOnClickListener(null);
        etRegisterPhoneView = null;
        etRegisterCodeView.setOnClickListener(null);
        etRegisterCodeView = null;
        ivRegisterAimView.setOnClickListener(null);
        ivRegisterAimView = null;
        etRegisterConfirmView.setOnClickListener(null);
        etRegisterConfirmView = null;
        ivRegisterAim2View.setOnClickListener(null);
        ivRegisterAim2View = null;
        tvRegitsterPortocalView.setOnClickListener(null);
        tvRegitsterPortocalView = null;
        tvRegitsterView.setOnClickListener(null);
        tvRegitsterView = null;
        tvLoginKindPasswdView.setOnClickListener(null);
        tvLoginKindPasswdView = null;
        tvLoginKindCodeView.setOnClickListener(null);
        tvLoginKindCodeView = null;

        // The base binding is released last, after this subclass has detached everything it added.
        super.unbind();
    }
}
