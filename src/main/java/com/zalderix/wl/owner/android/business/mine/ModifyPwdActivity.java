/*
 * Runs a two-step password change or reset. First the user requests and enters an SMS verification
 * code for a phone number. Once the server accepts that code, the user types the new password
 * twice. The int field step (1 or 2) decides what submit does and when setSubmitButton enables it.
 * Server calls go through LoginActivityVM, and its LiveData observers, registered in initVM, start
 * the resend countdown, switch the screen to step 2 and finish the flow. The isForgetPwd extra
 * picks between the reset flow and the change flow.
 */
package com.zalderix.wl.owner.android.business.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.wl.owner.android.BaseActivity;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.business.login.LoginActivityVM;
import com.zalderix.wl.owner.android.common.entity.UserCenterRes;
import com.zalderix.wl.owner.android.data.DataManager;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.android.view.Actionbar;
import com.zalderix.wl.owner.lib_common.PublicApiManager;
import com.zalderix.wl.owner.lib_common.network.HttpBaseResult;
import com.zalderix.wl.owner.lib_common.network.HttpResultState;
import com.quabevik.core.util.TextWatcherAdapter;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

/**
 * 修改密码
 */

public class ModifyPwdActivity extends BaseActivity {
    private static final String TAG = ModifyPwdActivity.class.getName();
    /**
     * Intent extra key read in onInitialize. When it is absent, isForgetPwd stays false and the
     * screen runs the change-password flow.
     */
    public static final String EXT_TYPE_ISFORGET = "type_isforget";
    @BindView(R.id.tv_process)
    AppCompatTextView tvProcess;
    @BindView(R.id.tv_process_text)
    AppCompatTextView tvProcessText;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.et_code)
    AppCompatEditText etCode;
    @BindView(R.id.tv_getcode)
    AppCompatTextView tvCode;
    @BindView(R.id.tv_submit)
    AppCompatTextView tvSubmit;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.et_pwd)
    AppCompatEditText etPwd;
    @BindView(R.id.et_new_pwd)
    AppCompatEditText etNewPwd;
    @BindView(R.id.actionbar)
    Actionbar actionbar;

    /**
     * Last code typed in the step-1 field. It is read again in setPwd and sent with updatePwd in
     * step 2.
     */
    private String smsCode;
    private LoginActivityVM vm;
    private String phoneNum;
    /**
     * Length of the resend countdown. It is passed to tickVcodeTime, and each tick value is
     * subtracted from it to build the remaining-seconds label.
     */
    private final int mMax = 60;
    /**
     * 1 while the SMS code is being entered and 2 after verification succeeds. Only setPwd moves
     * it forward.
     */
    private int step = 1;
    private boolean isForgetPwd;

    public static Bundle createBundle(boolean data) {
        Bundle args = new Bundle();
        args.putBoolean(EXT_TYPE_ISFORGET, data);
        return args;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // Missing extras leave isForgetPwd false, so the phone field stays locked.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isForgetPwd = extras.getBoolean(EXT_TYPE_ISFORGET);
        }
        etPwd.setTransformationMethod(new PasswordTransformationMethod());
        etNewPwd.setTransformationMethod(new PasswordTransformationMethod());
        // vm stays null until initVM runs, and the click handlers below depend on it.
        initVM();
        addEditTextListener();

        // Pre-fills the phone field from the cached user profile. With no cached profile, the
        // field starts empty.
        UserCenterRes userInfo = DataManager.get().getUserInfo();
        if (userInfo != null) {
            phoneNum = userInfo.getPhone();
            tvPhone.setText(phoneNum);
        }
        // Only the reset flow lets the user edit the phone number.
        tvPhone.setEnabled(isForgetPwd);
        actionbar.setTitle(isForgetPwd ? "忘记密码" : "修改密码");
        // textChanges emits the current text on subscribe and again on each edit. From here on,
        // phoneNum holds the trimmed field text, replacing the untrimmed profile value.
        RxTextView.textChanges(tvPhone)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        phoneNum = charSequence.toString().trim();

                    }
                });
    }

    /**
     * Every watcher re-evaluates the submit button. The code watcher also caches the typed code in
     * smsCode first, because setSubmitButton reads that field in step 1.
     */
    private void addEditTextListener() {
        etCode.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                smsCode = etCode.getText().toString();
                setSubmitButton();
            }
        });
        etPwd.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                setSubmitButton();
            }
        });
        etNewPwd.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                setSubmitButton();
            }
        });
    }

    /**
     * Example: in step 1, typing "1234" enables submit. In step 2, submit stays disabled until
     * both password fields hold at least one character. Equality of the two passwords is checked
     * only on submit.
     */
    private void setSubmitButton() {
        boolean enable = false;
        if (step == 1) {
            enable = !TextUtils.isEmpty(smsCode);
        }
        if (step == 2) {
            enable = !TextUtils.isEmpty(etPwd.getText().toString()) && !TextUtils.isEmpty(etNewPwd.getText().toString());
        }
        tvSubmit.setEnabled(enable);
    }


    private void initVM() {
        vm = new ViewModelProvider(this).get(LoginActivityVM.class);
        // Success starts the countdown. A failure whose throwable is a NullPointerException also
        // starts it. Any other failure shows the error and restores the resend button.
        vm.getVerifyCodeState().observe(this, new Observer<HttpResultState<HttpBaseResult>>() {
            @Override
            public void onChanged(HttpResultState<HttpBaseResult> resultState) {
                if (resultState.isSuccess()) {
                    vm.tickVcodeTime(mMax);
                } else {
                    if (resultState.getThrowable() instanceof NullPointerException) {
                        vm.tickVcodeTime(mMax);
                    } else {
                        ToastUtil.show(mContext, resultState.getThrowable());
                        resetVcodeTime();
                    }
                }
            }
        });
        // Each tick value is subtracted from mMax for the label. Example: value 10 shows 50s with
        // the button disabled. Value 59, equal to mMax - 1, restores the original label and
        // re-enables the button. -1 restores it at once.
        vm.getTickState().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long value) {
                Log.e(TAG, "onChanged: " + value);
                if (-1 == value) {
                    Log.e(TAG, "onChanged: fail");
                    resetVcodeTime();
                } else {
                    tvCode.setText(mMax - value + "s后重新获取");
                    if (value == mMax - 1) {
                        tvCode.setText("获取验证码");
                        tvCode.setEnabled(true);
                    } else {
                        tvCode.setEnabled(false);
                    }
                }
            }
        });
        // Hides the loading indicator shown by step 2 of onClick. On success, the change flow also
        // starts a logout, whose result goes to the loginOutState observer. Both flows then
        // navigate to the main screen straight away.
        vm.getUpdatePwdState().observe(this, new Observer<HttpResultState<HttpBaseResult>>() {
            @Override
            public void onChanged(HttpResultState<HttpBaseResult> resultState) {
                hideSimpleLoading();
                if (resultState.isSuccess()) {
                    ToastUtil.show(mContext, "密码修改成功");
                    if (!isForgetPwd) vm.loginOut();
                    PublicApiManager.get().getPublicApi().toMain(mContext);
                } else {
                    ToastUtil.show(mContext, resultState.getThrowable());
                }
            }
        });
        // When the code is accepted, setPwd switches the screen to step 2 before the toast is
        // shown.
        vm.getVerifyState().observe(this, new Observer<HttpResultState<HttpBaseResult>>() {
            @Override
            public void onChanged(HttpResultState<HttpBaseResult> resultState) {
                if (resultState.isSuccess()) {
                    setPwd();
                    ToastUtil.show(mContext, "验证成功");
                } else {
                    ToastUtil.show(mContext, resultState.getThrowable());
                }
            }
        });
        // Reached after a successful change-flow update calls vm.loginOut(). On success, control
        // passes to the public API's logout.
        vm.loginOutState().observe(this, new Observer<HttpResultState<HttpBaseResult>>() {
            @Override
            public void onChanged(HttpResultState<HttpBaseResult> resultState) {
                if (resultState.isSuccess()) {
                    toLogin();
                } else {
                    ToastUtil.show(mContext, resultState.getThrowable());
                }
            }
        });
    }

    /**
     * Shared by both failure paths to put the resend button back to its idle label and enabled
     * state.
     */
    private void resetVcodeTime() {
        tvCode.setText("获取验证码");
        tvCode.setEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_modify_pwd;
    }

    @OnClick(R.id.tv_getcode)
    public void onCodeClick(View view) {
        // The second argument differs between the reset flow and the change flow. The result
        // arrives in the verifyCodeState observer.
        vm.getVerifyCode(phoneNum, isForgetPwd ? "7" : "5");
    }

    @OnClick(R.id.tv_submit)
    public void onClick(View view) {
        if (step == 1) {
            // Step 1 asks the server to check the code. The answer arrives in the verifyState
            // observer.
            vm.verifyCode(phoneNum, smsCode);
        } else {
            // Mismatched entries stop here, before any request is sent and before the loading
            // indicator is shown.
            if (!etPwd.getText().toString().equals(etNewPwd.getText().toString())) {
                ToastUtil.show(this, "两次密码不一致，请确认");
                return;
            }
            // Reset sends the phone number and new password. Change sends the new password with
            // the SMS code captured in step 1.
            if (isForgetPwd) {
                vm.forgetPwd(phoneNum, etPwd.getText().toString());
            } else {
                vm.updatePwd(etPwd.getText().toString(), smsCode);
            }

            // Shown after the request is issued. hideSimpleLoading is called from the
            // updatePwdState observer.
            showSimpleLoading(false);
        }
    }


    /**
     * Swaps the code section for the password section and marks the progress indicator as active.
     * Submit starts disabled, and the password watchers re-enable it once both fields have text.
     * smsCode is read again so that step 2 uses the code field's final text.
     */
    private void setPwd() {
        llCode.setVisibility(View.GONE);
        llPwd.setVisibility(View.VISIBLE);
        tvSubmit.setEnabled(false);
        tvProcess.setEnabled(true);
        tvProcessText.setEnabled(true);
        line.setBackgroundColor(getResources().getColor(R.color.color_theme));
        step = 2;
        smsCode = etCode.getText().toString();
        tvSubmit.setText("确认");
    }

    private void toLogin() {
        PublicApiManager.get().getPublicApi().loginOut(this);
    }
}
