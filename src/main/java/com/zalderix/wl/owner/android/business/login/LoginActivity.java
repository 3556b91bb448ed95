/*
 * Runs the phone login screen, which signs in either with an SMS code or with a password, and
 * sends users who already hold a token straight to the main page. Text watchers and the agreement
 * checkbox all call setSubmitButton, which enables submit only when the active mode's phone, its
 * secret field and the checkbox are valid. Submitting first fetches the shared common data when
 * LocalDataRespository has none, then calls login, and the view model's results come back through
 * the observers set in initVM. isCodeMethod is state shared by validation, login and the panel
 * switch, and onResume can reset it from the saved login_kind preference.
 */
package com.zalderix.wl.owner.android.business.login;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.wl.owner.android.BaseActivity;
import com.zalderix.wl.owner.android.GXServers;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.common.dialog.ProtocolDialog;
import com.zalderix.wl.owner.android.common.entity.CommonRes;
import com.zalderix.wl.owner.android.common.entity.UserCenterRes;
import com.zalderix.wl.owner.android.data.DataManager;
import com.zalderix.wl.owner.android.data.LocalDataRespository;
import com.zalderix.wl.owner.android.util.CommonUtils;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.lib_common.PublicApiManager;
import com.zalderix.wl.owner.lib_common.network.HttpBaseResult;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.zalderix.wl.owner.lib_common.network.HttpResultState;
import com.quabevik.core.util.SPHelper;
import com.quabevik.core.util.TextWatcherAdapter;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

public class LoginActivity extends BaseActivity {
    /**
     * Holds the fully qualified class name, used as the log tag.
     */
    public static final String TAG = LoginActivity.class.getName();

    @BindView(R.id.et_code)
    AppCompatEditText etCode;

    @BindView(R.id.et_password)
    AppCompatEditText etPassword;

    @BindView(R.id.et_code_phone)
    AppCompatEditText etCodePhone;

    @BindView(R.id.et_pwd_phone)
    AppCompatEditText etPwdPhone;

    @BindView(R.id.iv_aim)
    ImageView ivAim;

    @BindView(R.id.tv_getcode)
    AppCompatTextView tvGetCode;

    @BindView(R.id.tv_login_kind_btn)
    AppCompatTextView tvLoginKind;

    @BindView(R.id.tv_login_vesion)
    TextView tvLoginVesion;

    @BindView(R.id.ll_code)
    LinearLayout llCode;

    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;

    @BindView(R.id.cb_portocal)
    AppCompatCheckBox cbProtocal;

    @BindView(R.id.tv_submit)
    AppCompatTextView tvSubmit;

    @BindView(R.id.tv_forget)
    TextView tvForget;

    private LoginActivityVM loginActivityVM;

    /**
     * Length of the SMS code countdown in seconds; it is passed to tickVcodeTime and also turns
     * tick indexes into the remaining seconds shown on the get-code button.
     */
    private final int mMax = 60;

    /**
     * True for SMS code login, false for password login. It starts in code mode, is flipped by the
     * mode button, and may be overwritten from the login_kind preference in onResume.
     */
    private boolean isCodeMethod = true;

    /**
     * Whether the password field shows plain text; setPasswdState flips it, and it starts as
     * hidden.
     */
    private boolean isShowPasswd = false;

    /**
     * Kept so the dialog's own button handlers can dismiss it; it stays null when the dialog is
     * not shown.
     */
    private ProtocolDialog protocolDialog;

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        Log.d(TAG, "onInitialize: 。。。。");
        // Listeners are attached first so that every later edit or checkbox change re-runs the
        // submit validation.
        addEditTextListener();
        showProtocolDialog();
        tvLoginVesion.setText(getVerName());

        // The view model and its observers are only set up when there is no token. With a token
        // the screen hands off to the main page and closes.
        if (!TextUtils.isEmpty(DataManager.get().getToken())) {
            //有token
            PublicApiManager.get().getPublicApi().toMain(LoginActivity.this);
            finish();
        } else {
            this.initVM();

        }

    }

    /**
     * Prefixes V to the installed versionName. When the package lookup throws, the default is used
     * and the result is V1.0.0.
     */
    private String getVerName() {
        String verName = "1.0.0";
        try {
            verName = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "V" + verName;
    }

    /**
     * Toggles the password field between plain and masked text and swaps the eye icon to match.
     * Only etPassword is affected; neither phone field changes.
     */
    private void setPasswdState() {
        isShowPasswd = !isShowPasswd;

        if (isShowPasswd) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivAim.setImageResource(R.drawable.openaim);

        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivAim.setImageResource(R.drawable.closeaim);
        }

    }

    /**
     * The preference read defaults to true, so the agreement dialog appears until
     * first_login_protocol has been stored as false.
     */
    private void showProtocolDialog() {
        String firstProtocol = "first_login_protocol";
        boolean isFirst = SPHelper.getBoolean(mContext, firstProtocol, true);
        if (!isFirst) return;
        protocolDialog = ProtocolDialog.Builder(this).setTitle(getString(R.string.protocol_title))
                .setMessage(getString(R.string.protocol_message))
                .setOnConfirmClickListener(getString(R.string.protocol_confirm), v -> {
                    if (protocolDialog != null) {
                        protocolDialog.dismiss();
                        // Only confirming stores false, so after one acceptance the dialog never
                        // appears again.
                        SPHelper.putBoolean(LoginActivity.this, firstProtocol, false);

                    }
                }).setOnCancelClickListener(getString(R.string.protocol_cancel), v -> {
                    if (protocolDialog != null) {
                        protocolDialog.dismiss();
                        // Declining closes the screen without saving anything, so the dialog
                        // returns on the next launch.
                        finish();
                    }
                }).setOnBottom2ClickListener(new ProtocolDialog.onBottom2ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The two bottom links open the privacy page and the user agreement page
                        // as H5 pages through the public API.
                        PublicApiManager.get().getPublicApi().toH5(LoginActivity.this.mContext, GXServers.H5_PRIVACY);
                    }
                }).setOnBottom4ClickListener(new ProtocolDialog.onBottom4ClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublicApiManager.get().getPublicApi().toH5(LoginActivity.this.mContext, GXServers.H5_USER_PORTOCAL);

                    }
                }).build().shown();
    }

    /**
     * Re-validates the submit button after any change to either phone field, the code, the
     * password or the agreement checkbox, so the button state follows the current inputs.
     */
    private void addEditTextListener() {
        etCodePhone.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                setSubmitButton();
            }
        });

        etCode.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                setSubmitButton();

            }
        });
        etPwdPhone.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                setSubmitButton();

            }
        });
        etPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                setSubmitButton();

            }
        });
        cbProtocal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSubmitButton();
            }
        });


    }


    /**
     * Enables submit only when the active mode's phone passes CommonUtils.phoneCheck, that mode's
     * secret is non-empty and the agreement box is checked. For example, in code mode a valid
     * phone, code 1234 and a checked box enable it, while an empty code or an unchecked box
     * disables it. The password field is ignored in code mode, and the code field is ignored in
     * password mode.
     */
    private void setSubmitButton() {
        String code = etCode.getText().toString();

        String pwd = etPassword.getText().toString();

        boolean isCheck = cbProtocal.isChecked();
        boolean isOk;

        if (isCodeMethod) {
            String phone = etCodePhone.getText().toString();
            isOk = CommonUtils.phoneCheck(phone)
                    && !TextUtils.isEmpty(code)
                    && isCheck;
        } else {
            String phone = etPwdPhone.getText().toString();
            isOk = CommonUtils.phoneCheck(phone)
                    && !TextUtils.isEmpty(pwd)
                    && isCheck;
        }
        tvSubmit.setEnabled(isOk);
    }

    /**
     * Creates the view model scoped to this activity and wires its four LiveData streams to the
     * UI. Each observer is bound to this activity's lifecycle, so it fires only while the activity
     * is at least started.
     */
    private void initVM() {
        loginActivityVM = new ViewModelProvider(this).get(LoginActivityVM.class);

        loginActivityVM.getVerifyCodeState().observe(this, new Observer<HttpResultState<HttpBaseResult>>() {
            @Override
            public void onChanged(HttpResultState<HttpBaseResult> httpBaseResultHttpResultState) {

                if (httpBaseResultHttpResultState.isSuccess()) {
                    //验证码短信已发送到您的手机
                    loginActivityVM.tickVcodeTime(mMax);
                } else {
                    // A NullPointerException failure is handled like a success and still starts
                    // the countdown. Any other failure is shown as a toast and the button is
                    // reset.
                    if (!(httpBaseResultHttpResultState.getThrowable() instanceof NullPointerException)) {
                        ToastUtil.show(mContext, httpBaseResultHttpResultState.getThrowable());
                        resetVcodeTime();
                    } else {
                        loginActivityVM.tickVcodeTime(mMax);

                    }

                }
            }


        });

        // Each value is the zero-based tick index from tickVcodeTime, and -1 marks a failed timer.
        loginActivityVM.getTickState().observe(this, new Observer<Long>() {

            @Override
            public void onChanged(Long aLong) {
                Log.e(TAG, "onChanged: " + aLong);

                if (-1 == aLong) {
                    Log.e(TAG, "onChanged: fail");
                    resetVcodeTime();
                } else {
                    // Shows the seconds left as mMax minus the index, so index 0 shows 60s and
                    // index 58 shows 2s.
                    tvGetCode.setText(mMax - aLong + "s后重新获取");

                    // The last index, 59, restores the label and re-enables the button, ending the
                    // countdown; every earlier tick keeps the button disabled.
                    if (aLong == mMax - 1) {
                        tvGetCode.setText("获取验证码");
                        tvGetCode.setEnabled(true);

                    } else {
                        tvGetCode.setEnabled(false);
                    }
                }

            }
        });

        loginActivityVM.geLoginVerifyState().observe(this, new Observer<HttpResultState<HttpResult<UserCenterRes>>>() {
            @Override
            public void onChanged(HttpResultState<HttpResult<UserCenterRes>> httpResultHttpResultState) {
                // Both outcomes hide the loading indicator shown in onClickLogin.
                hideSimpleLoading();
                if (httpResultHttpResultState.isSuccess()) {
                    ToastUtil.show(mContext, "登录成功");
                    // After a successful login, the device token is bound as an alias of type
                    // logistics_shipper in the push library before moving to the main page. The
                    // callback result is ignored.
                    PushAgent mPushAgent = PushAgent.getInstance(mContext);
                    mPushAgent.setAlias(DataManager.get().getDeviceToken(), "logistics_shipper", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {

                        }
                    });
                    PublicApiManager.get().getPublicApi().toMain(mContext);
                    // Finishing removes the login screen, so pressing back does not return to it.
                    finish();

                } else {
                    ToastUtil.show(mContext, httpResultHttpResultState.getThrowable());
                }
            }
        });


        // This stream only answers the pre-login common data request. Success goes straight to
        // login while the loading indicator stays visible; failure hides it and shows the error.
        loginActivityVM.getCommonDataState().observe(this, new Observer<HttpResultState<HttpResult<CommonRes>>>() {
            @Override
            public void onChanged(HttpResultState<HttpResult<CommonRes>> commonResHttpResultState) {
                if (commonResHttpResultState.isSuccess()) {
                    login();
                } else {
                    hideSimpleLoading();
                    ToastUtil.show(mContext, commonResHttpResultState.getThrowable());

                }
            }
        });
    }

    /**
     * Puts the get-code button back to its idle label and enabled state; used after a failed send
     * or a failed timer.
     */
    private void resetVcodeTime() {
        tvGetCode.setText("获取验证码");
        tvGetCode.setEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_login;
    }

    @OnClick(R.id.tv_getcode)
    public void onClickGetCode(View view) {

        // Only a phone that passes phoneCheck triggers a request; otherwise only a toast is shown.
        // The button is not disabled here; the first countdown tick disables it.
        String phone = etCodePhone.getText().toString();
        if (CommonUtils.phoneCheck(phone)) {
            Log.d(TAG, "onClickGetCode: ...");
            loginActivityVM.getVerifyCode(phone, "1");


        } else {
            ToastUtil.show(mContext, "请输入正确的手机号码");

        }
    }

    @OnClick(R.id.tv_login_kind_btn)
    public void onClickMethon(View view) {
        // Flips the mode and animates to the matching panel; the saved login_kind preference is
        // not changed.
        isCodeMethod = !isCodeMethod;
        setLoginKindText();
    }

    @OnClick(R.id.tv_submit)
    public void onClickLogin(View view) {
        // Shows the loading indicator, then logs in directly when common data is cached. Otherwise
        // it fetches the data first, and the commonDataState observer calls login on success.
        showSimpleLoading(false);
        if (LocalDataRespository.getCommon() == null) {
            loginActivityVM.getCommonData();
        } else {
            login();
        }

    }

    @OnClick(2131297188)
    public void onClickPortocal(View view) {
        // Opens the registration agreement H5 page.
        PublicApiManager.get().getPublicApi().toH5(LoginActivity.this, GXServers.H5_REGISTER_PORTOCAL);

    }


    /**
     * Reads the phone from the active mode's panel. The password text is passed in both modes,
     * while the SMS code is passed only in code mode and is null otherwise.
     */
    private void login() {
        String code = etCode.getText().toString();
        String pwd = etPassword.getText().toString();
        String phone;
        if (isCodeMethod) {
            phone = etCodePhone.getText().toString();
        } else {
            phone = etPwdPhone.getText().toString();
        }
        loginActivityVM.login(phone, pwd, isCodeMethod ? code : null);

    }


    /**
     * Applies the current mode to the UI. Code mode slides the password panel out and the code
     * panel in, hides and disables the forgot-password link, and labels the toggle with the other
     * mode; password mode does the reverse. The submit button is re-checked because validation
     * depends on the mode.
     */
    private void setLoginKindText() {
        if (isCodeMethod) {
            translate(llPwd, llCode);

            tvLoginKind.setText("密码登录");
            tvForget.setVisibility(View.INVISIBLE);
            tvForget.setClickable(false);
            setSubmitButton();
        } else {
            translate(llCode, llPwd);

            tvLoginKind.setText("验证码登录");
            tvForget.setVisibility(View.VISIBLE);
            tvForget.setClickable(true);

            setSubmitButton();

        }
    }

    /**
     * Plays the out animation on oldView and the in animation on newView together; both resources
     * must inflate to an AnimatorSet or the casts throw. Both views are visible while it runs, and
     * on end or cancel oldView becomes GONE so only newView stays laid out.
     */
    private void translate(final View oldView, final View newView) {
        AnimatorSet animatorSetOld = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.anim.anim_right_out);
        AnimatorSet animatorSetNew = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.anim.anim_left_in);
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSetOld.setTarget(oldView);
        animatorSetNew.setTarget(newView);

        animatorSet.playTogether(animatorSetOld, animatorSetNew);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                oldView.setVisibility(View.VISIBLE);
                newView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                oldView.setVisibility(View.GONE);
                newView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                oldView.setVisibility(View.GONE);
                newView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume re-reads login_kind: passwd selects password mode, code selects code mode,
        // and any other value, including a missing one, keeps the current mode. setLoginKindText
        // then runs, so the panel animation plays on each resume.
        String value = SPHelper.getString(LoginActivity.this, "login_kind");
        if ("passwd".equals(value)) {
            isCodeMethod = false;
        } else if ("code".equals(value)) {
            isCodeMethod = true;
        }
        setLoginKindText();
    }

    /**
     * Handles the eye icon, the forgot-password link and the register link. In code mode the
     * forgot link is invisible and not clickable, because setLoginKindText sets both.
     */
    @OnClick({R.id.iv_aim, R.id.tv_forget, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_aim:
                setPasswdState();
                break;
            case R.id.tv_forget:
                PublicApiManager.get().getPublicApi().toForgetPwd(LoginActivity.this);
                break;
            case R.id.tv_register:
                PublicApiManager.get().getPublicApi().toRegister(LoginActivity.this);
                break;
        }
    }
}
