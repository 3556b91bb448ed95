/*
 * Binds the login screen's views from a root view into fields of LoginActivity and routes their
 * clicks to its handler methods. The constructor looks up every required view, casts it, stores it
 * on the target and, for clickable ones, attaches a debounced listener that calls the matching
 * handler. Views that carry a listener are also kept in fields here so that unbind can detach them
 * later. The base binding runs first, in both the constructor and the final step of unbind. The
 * object must be unbound exactly once; a second unbind throws.
 */
package com.zalderix.wl.owner.android.business.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.BaseActivity_ViewBinding;
import com.zalderix.wl.owner.android.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields this binding fills; set to null by unbind, which marks the binding as
   * cleared.
   */
  private LoginActivity target;

  /**
   * Views with listeners are kept here even when the target has no field for them (tv_portocal,
   * tv_register), so unbind can always reach them to remove the listener.
   */
  private View getCodeView;

  private View loginKindView;

  private View submitView;

  private View aimView;

  private View forgetView;

  private View portocalView;

  private View registerView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be in
    // place or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // Lets the base class bind its own fields before this class binds the login-specific ones.
    super(target, source);

    this.target = target;

    View view;
    // The required lookups throw if the id is absent or the view has another type; the quoted text
    // only names the field or method in that error message.
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.etCodePhone = Utils.findRequiredViewAsType(source, R.id.et_code_phone, "field 'etCodePhone'", AppCompatEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", AppCompatEditText.class);
    // Looks up the view once, then uses the same instance both for the typed field and for the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetCode' and method 'onClickGetCode'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetCode'", AppCompatTextView.class);
    getCodeView = view;
    // A debounced listener ignores a click that follows another debounced click too quickly, which
    // keeps one tap from running a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetCode(p0);
      }
    });
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    target.etPwdPhone = Utils.findRequiredViewAsType(source, R.id.et_pwd_phone, "field 'etPwdPhone'", AppCompatEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login_kind_btn, "field 'tvLoginKind' and method 'onClickMethon'");
    target.tvLoginKind = Utils.castView(view, R.id.tv_login_kind_btn, "field 'tvLoginKind'", AppCompatTextView.class);
    loginKindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMethon(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClickLogin'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", AppCompatTextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    // Checkbox and version label are only looked up, with no listener, so unbind needs just to
    // null the fields.
    target.cbProtocal = Utils.findRequiredViewAsType(source, R.id.cb_portocal, "field 'cbProtocal'", AppCompatCheckBox.class);
    target.tvLoginVesion = Utils.findRequiredViewAsType(source, R.id.tv_login_vesion, "field 'tvLoginVesion'", TextView.class);
    // ivAim, tvForget and tv_register all call the same onClick, so the activity must tell them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_aim, "field 'ivAim' and method 'onClick'");
    target.ivAim = Utils.castView(view, R.id.iv_aim, "field 'ivAim'", ImageView.class);
    aimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onClick'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_portocal, "method 'onClickPortocal'");
    portocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPortocal(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Reading and clearing target first makes a second call fail right away instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCode = null;
    target.etCodePhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.llPwd = null;
    target.etPwdPhone = null;
    target.etPassword = null;
    target.tvLoginKind = null;
    target.tvSubmit = null;
    target.cbProtocal = null;
    target.tvLoginVesion = null;
    target.ivAim = null;
    target.tvForget = null;

    // Removing each listener drops the anonymous class, which holds a reference to the activity,
    // so these views no longer keep it alive.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginKindView.setOnClickListener(null);
    loginKindView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    aimView.setOnClickListener(null);
    aimView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    portocalView.setOnClickListener(null);
    portocalView = null;
    registerView.setOnClickListener(null);
    registerView = null;

    // The base class releases its bindings last, after this class has cleared its own.
    super.unbind();
  }
}
