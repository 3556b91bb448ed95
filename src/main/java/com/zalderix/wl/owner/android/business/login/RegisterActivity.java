/*
 * Runs the registration screen: it copies the phone and both password inputs into a ResLogin form
 * object as they change, and enables the register button only while the phone passes the check,
 * both passwords are non-empty and the protocol box is ticked. Pressing register compares the two
 * passwords, posts the registration, stores the returned token, fetches user info with it and
 * opens the main screen. The two login-kind buttons store the chosen kind in preferences and close
 * this screen. Each request or combined stream hands its Disposable to the network component's
 * task list for disposal, and two flags track whether each password field is shown as plain text.
 */
package com.zalderix.wl.owner.android.business.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalderix.wl.owner.android.BaseActivity;
import com.zalderix.wl.owner.android.GXServers;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.business.login.entity.ResLogin;
import com.zalderix.wl.owner.android.common.entity.TokenRes;
import com.zalderix.wl.owner.android.common.entity.UserCenterRes;
import com.zalderix.wl.owner.android.data.DataRepository;
import com.zalderix.wl.owner.android.data.LocalDataRespository;
import com.zalderix.wl.owner.android.util.ActivityUtil;
import com.zalderix.wl.owner.android.util.MapUtil;
import com.zalderix.wl.owner.android.util.NetworkUtil;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.android.util.VerificationUtil;
import com.zalderix.wl.owner.lib_common.PublicApiManager;
import com.zalderix.wl.owner.lib_common.network.HttpFunc;
import com.zalderix.wl.owner.lib_common.network.HttpMethods;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quabevik.core.util.SPHelper;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.tv_login_kind_code)
    TextView tvLoginKindCode;
    @BindView(R.id.tv_login_kind_passwd)
    TextView tvLoginKindPasswd;
    @BindView(R.id.iv_register_aim)
    ImageView ivRegisterAim;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.ll_register_code)
    LinearLayout llRegisterCode;
    @BindView(R.id.iv_register_aim2)
    ImageView ivRegisterAim2;
    @BindView(R.id.et_register_confirm)
    EditText etRegisterConfirm;
    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.tv_regitster)
    TextView tvRegitster;
    @BindView(R.id.cb_regitster_portocal)
    AppCompatCheckBox cbRegitsterPortocal;
    @BindView(R.id.tv_regitster_portocal)
    TextView tvRegitsterPortocal;
    @BindView(R.id.tv_register_vesion)
    TextView tvRegisterVesion;
    @BindView(R.id.ll_register_bottom)
    LinearLayout llRegisterBottom;
    @BindView(R.id.register_content)
    LinearLayout registerContent;


    Unbinder unbinder;

    /**
     * Form state read by getParam and buildParms; it is updated on every keystroke, not when the
     * button is pressed.
     */
    private ResLogin resLogin = new ResLogin();

    /**
     * Visibility of the first and second password fields; false means masked, which matches the
     * transformation set in initView.
     */
    boolean isShowPasswd1=false;
    boolean isShowPasswd2=false;

    @Override
    public int getLayoutId() {
        return R.layout.ac_register;
    }

    @Override
    public void onInitialize(Context mContext, Bundle mSavedInstance) {
        initView();
    }

    private void initView() {

        tvRegisterVesion.setText(ActivityUtil.getVerName(this));

        // Both password fields start masked, in line with both flags being false.
        etRegisterCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etRegisterConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());


        // RxBinding's textChanges emits the current text as soon as it is subscribed, so the three
        // form values are non-null from the start and getParam can call equals on them.
        RxTextView.textChanges(etRegisterPhone).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                resLogin.setPhone(charSequence.toString());
            }
        });
        RxTextView.textChanges(etRegisterCode).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                resLogin.setPasswd(charSequence.toString());
            }
        });
        RxTextView.textChanges(etRegisterConfirm).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                resLogin.setPasswd2(charSequence.toString());
            }
        });

        loginFilter();
    }

    private void loginFilter() {
        // combineLatest emits only after all four sources have emitted once; textChanges and
        // checkedChanges each emit their current value at once, so the button state is set on
        // entry. Example: valid phone, passwords "a" and "b", box unticked → false → button
        // disabled.
        Disposable disposable = Observable.combineLatest(RxTextView.textChanges(etRegisterPhone), RxTextView.textChanges(etRegisterCode), RxTextView.textChanges(etRegisterConfirm), RxCompoundButton.checkedChanges(cbRegitsterPortocal),
                new Function4<CharSequence, CharSequence, CharSequence, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, Boolean aBoolean) throws Exception {

                        // Only non-emptiness of the passwords is checked here; whether they match
                        // is checked in getParam when the button is pressed.
                        return VerificationUtil.phoneCheck(String.valueOf(charSequence)) && !TextUtils.isEmpty(charSequence2) && !TextUtils.isEmpty(charSequence3) && aBoolean;
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                tvRegitster.setEnabled(aBoolean);
            }
        });
        // The combined stream outlives this method, so disposal is queued on the network
        // component's task list.
        getNetworkComponent().addTask(() -> {
            disposable.dispose();
        });

    }

    /**
     * The ids are listed as raw numbers, but the switch matches them by R.id; an id without a case
     * falls through to default and does nothing.
     */
    @OnClick({2131296555, 2131296553, 2131296695, 2131296554, 2131296696, 2131297197, 2131297168, 2131297167,
            2131297198})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_register_aim:
                // Passes the current flag by value; setPasswdState uses num 1 to write the new
                // state back to isShowPasswd1.
                setPasswdState(etRegisterCode, ivRegisterAim, isShowPasswd1,1);
                break;
            case R.id.tv_login_kind_code:
                // Stores the chosen login kind under "login_kind" in preferences before this
                // screen closes.
                SPHelper.putString(this, "login_kind", "code");
                finish();
                break;
            case R.id.tv_login_kind_passwd:
                SPHelper.putString(this, "login_kind", "passwd");
                finish();
                break;
            case R.id.iv_register_aim2:
                setPasswdState(etRegisterConfirm, ivRegisterAim2, isShowPasswd2,2);
                break;
            case R.id.tv_regitster:
                getParam();
                break;
            case R.id.tv_regitster_portocal:
                // Opens the registration protocol page in the H5 viewer, from the activity's
                // context.
                PublicApiManager.get().getPublicApi().toH5(mContext, GXServers.H5_REGISTER_PORTOCAL);
                break;
            default:
                break;
        }
    }

    private void getParam(){
        String phone = resLogin.getPhone();
        String passwd = resLogin.getPasswd();
        // On a mismatch it returns before the button is disabled, so the user can correct the
        // fields and press again.
        if (!passwd.equals(resLogin.getPasswd2())){
            ToastUtil.show(this,"两次密码不一致");
            return;
        }
        // Disabled to block repeat submits; only the error handler enables it again, because
        // success leaves the screen.
        tvRegitster.setEnabled(false);

        // The body nests loginName and password under "ktUserDTO", e.g. phone 13800000000 with
        // password "abc" gives ktUserDTO {loginName:13800000000, password:abc}.
        MapUtil.CustomerHashMap map = MapUtil.get();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginName",phone);
        jsonObject.addProperty("password",passwd);
        map.append("ktUserDTO",jsonObject);

        register(map);
    }

    /**
     * 注册登录
     */
    private void register(MapUtil.CustomerHashMap map) {
        // The loading view is hidden only in the error handler; on success the app moves on to the
        // main screen.
        showSimpleLoading(false);
        // HttpFunc parses the response with the given HttpResult<ResLogin> type. Its ResLogin is
        // reduced to a TokenRes and the token is saved. The token then drives the user-info
        // request, whose success opens the main screen.
        Disposable disposable = HttpMethods.getInstance().mApi.postBody("v1/shipper/register", HttpMethods.mGson.toJson(map))
                .map(new HttpFunc<ResLogin>(new TypeToken<HttpResult<ResLogin>>() {
                }.getType()))
                .map(new Function<ResLogin, TokenRes>() {
                    @Override
                    public TokenRes apply(ResLogin result) throws Exception {
                        // Only hasPassword and the token are carried over from the registration
                        // response.
                        return TokenRes.builder()
                                .hasPassword(result.getHasPassword())
                                .token(result.getToken())
                                .build();
                    }
                })
                .doOnNext(new Consumer<TokenRes>() {
                    @Override
                    public void accept(TokenRes result) throws Exception {
                        // The token is saved before flatMap starts the user-info request, which is
                        // built from that same TokenRes.
                        LocalDataRespository.setToken(result);
                    }
                }).flatMap(new Function<TokenRes, ObservableSource<HttpResult<UserCenterRes>>>() {
                    @Override
                    public ObservableSource<HttpResult<UserCenterRes>> apply(TokenRes tokenRes) throws Exception {
                        return DataRepository.get().getUserDataRepository().getUserInfoObservableSource(tokenRes);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result ->
                        PublicApiManager.get().getPublicApi().toMain(mContext), throwable ->
                {
                    tvRegitster.setEnabled(true);
                    hideSimpleLoading();
                    // A NullPointerException gets no toast; the button is still re-enabled and the
                    // loading view hidden.
                    if (!(throwable instanceof NullPointerException)) {
                        // When there is no connection, a fixed network message is shown instead of
                        // the throwable's own message.
                        if (NetworkUtil.TYPE_NOT_CONNECTED == NetworkUtil.getConnectivityStatus(mContext)) {
                            ToastUtil.show(this, "网络不给力");
                        } else {
                            ToastUtil.show(this, throwable.getMessage());
                        }
                    }
                });
        getNetworkComponent().addTask(() -> {
            disposable.dispose();
        });
    }

    /**
     * Logs in with the current form phone and password via buildParms, then opens the main screen
     * on success; errors hide the loading view and show a toast just as register's handler does.
     */
    private void toLogin() {
        showSimpleLoading(false);

        Disposable disposable = HttpMethods.getInstance().mApi.postBody("v1/user/loginV2", HttpMethods.mGson.toJson(buildParms()))

                .map(new HttpFunc<ResLogin>(new TypeToken<HttpResult<ResLogin>>() {
                }.getType())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Consumer<ResLogin>() {
                               @Override
                               public void accept(ResLogin result) throws Exception {
                                   PublicApiManager.get().getPublicApi().toMain(RegisterActivity.this);
                               }
                           },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideSimpleLoading();

                                if (!(throwable instanceof NullPointerException)) {
                                    if (NetworkUtil.TYPE_NOT_CONNECTED == NetworkUtil.getConnectivityStatus(RegisterActivity.this)) {
                                        ToastUtil.show(RegisterActivity.this, "网络不给力");
                                    } else {
                                        ToastUtil.show(RegisterActivity.this, throwable.getMessage());
                                    }
                                }
                            }
                        });
        getNetworkComponent().addTask(() -> {
            disposable.dispose();
        });
    }

    /**
     * Builds the login body: the same ktUserDTO object as registration plus loginType "1" at the
     * top level, chained because append returns the map.
     */
    private MapUtil.CustomerHashMap buildParms() {
        MapUtil.CustomerHashMap map = MapUtil.get();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("loginName", resLogin.getPhone());
        jsonObject.addProperty("password", resLogin.getPasswd());
        map.append("ktUserDTO", jsonObject).append("loginType", "1");
        return map;
    }
    /**
     * Toggles one password field: if it is masked, it shows plain text and the open icon;
     * otherwise it masks it and shows the closed icon. num 1 updates isShowPasswd1 and any other
     * value updates isShowPasswd2. Example: first tap on iv_register_aim with the flag false shows
     * the text and sets the flag true, and the next tap masks it again.
     */
    private void setPasswdState(EditText editText, ImageView imageView, boolean isShowPasswd,int num) {
        if (!isShowPasswd) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView.setImageResource(R.drawable.openaim);
            if (num==1){
                isShowPasswd1=true;
            }else {
                isShowPasswd2=true;
            }
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.setImageResource(R.drawable.closeaim);
            if (num==1){
                isShowPasswd1=false;
            }else {
                isShowPasswd2=false;
            }
        }
    }




}
