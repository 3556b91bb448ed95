/*
 * Covers the login flows: launch screen to login, the consent dialog, SMS-code and password login,
 * register, forgot password, and the get-code countdown. Helpers idle for fixed times after taps
 * and typing so debounces and animations finish. Waits poll the test server (sent codes, stored
 * passwords) and Robolectric's record of toasts and started screens. newPhone gives each test
 * phone numbers of its own, because the one server stays up for the whole JVM. tearDown resets
 * RxJavaPlugins after the countdown test replaces the computation scheduler.
 */
package com.zalderix.wl.owner.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.quabevik.core.util.SPHelper;
import com.zalderix.wl.owner.android.business.login.LoginActivity;
import com.zalderix.wl.owner.android.business.login.RegisterActivity;
import com.zalderix.wl.owner.android.business.mine.ModifyPwdActivity;
import com.zalderix.wl.owner.android.data.DataManager;
import com.zalderix.wl.owner.android.data.LocalDataRespository;
import com.zalderix.wl.owner.android.hybrid.WebViewActivityActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2-5: log in by SMS code and by password, the consent dialog, register, forgot password. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule settle = AppHost.SETTLE;
    /**
     * Static so numbers stay unique across this class's test instances; n = 1 gives 15700030001.
     */
    private static int n;

    @Before
    public void setUp() {
        AppHost.reset();
    }

    @After
    public void tearDown() {
        // Removes the TestScheduler handler that countdownRunsAfterSendAndResetsOnRefusal
        // installs, so later tests run on the normal computation scheduler.
        RxJavaPlugins.reset();
    }

    private static String newPhone() {
        return String.format("1570003%04d", ++n);
    }

    /** A user the stand-in knows, with this password. */
    private static String user(String pwd) {
        String phone = newPhone();
        // Makes the phone a known account with this password on the server.
        AppHost.SERVER.issueToken(phone, pwd);
        return phone;
    }

    /** Launcher → login screen, the consent dialog confirmed. */
    private static LoginActivity toLogin() {
        LoginActivity login = launchLogin();
        // The latest dialog after launch is the consent dialog; confirming it leaves the login
        // screen usable.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        return login;
    }

    private static LoginActivity launchLogin() {
        Activity launch = AppHost.launch();
        // Each poll idles 2000 ms of scheduler time so the launch screen's delay can run out.
        AppHost.waitFor("the launch screen to move on", () -> {
            AppHost.idleFor(2000);
            return launch.isFinishing();
        });
        LoginActivity login = AppHost.next(LoginActivity.class);
        AppHost.idleFor(400);
        return login;
    }

    /** A tap; the idle lets the debounce and the mode slide end. */
    private static void click(View v) {
        v.performClick();
        AppHost.idleFor(400);
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        AppHost.idle();
    }

    private static String sentCode(String phone) {
        AppHost.waitFor("the SMS code", () -> AppHost.SERVER.lastSmsCode(phone) != null);
        return AppHost.SERVER.lastSmsCode(phone);
    }

    private static void waitToast(String text) {
        AppHost.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent nextStarted() {
        // Takes the intent off Robolectric's queue, so each call returns the next started screen
        // or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The app starts the main screen, and nothing after it. Not started here: its own requests
     * would still be under way when the test ends.
     */
    private static void mainOpens() {
        // The wait uses peek, which leaves the intent queued; the two calls below take it and then
        // show the queue is empty.
        AppHost.waitFor("a started screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    private static boolean enabled(Activity a, int id) {
        return a.findViewById(id).isEnabled();
    }

    private static LoginActivity passwordMode(String phone, String pwd) {
        LoginActivity login = toLogin();
        // This toggle switches the form to password mode, as the visibility checks in
        // passwordLoginOpensMain show.
        click(login, R.id.tv_login_kind_btn);
        type(login, R.id.et_pwd_phone, phone);
        type(login, R.id.et_password, pwd);
        // The consent checkbox; submit stays disabled until it is ticked, as
        // submitNeedsValidPhoneSecondFieldAndConsent checks.
        click(login, R.id.cb_portocal);
        return login;
    }

    @Test
    public void smsCodeLoginStoresTokenAndOpensMain() {
        String phone = newPhone();
        LoginActivity login = toLogin();
        type(login, R.id.et_code_phone, phone);
        click(login, R.id.tv_getcode);
        type(login, R.id.et_code, sentCode(phone));
        click(login, R.id.cb_portocal);
        click(login, R.id.tv_submit);
        mainOpens();
        assertTrue(login.isFinishing());
        assertEquals(phone, LocalDataRespository.getUserInfo().getPhone());
        // The stored token must be the one DataManager holds in memory.
        assertEquals(DataManager.get().getToken(), LocalDataRespository.getToken().getToken());
    }

    /** A login screen started while a token is stored hands off to main and closes. */
    @Test
    public void loginScreenWithStoredTokenOpensMainAndCloses() {
        // Stores a login for a known user before the login screen starts.
        AppHost.loggedIn(user("pw123456"));
        LoginActivity login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        mainOpens();
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginOpensMain() {
        String phone = user("pw123456");
        LoginActivity login = passwordMode(phone, "pw123456");
        assertEquals(View.GONE, login.findViewById(R.id.ll_code).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_forget).getVisibility());
        click(login, R.id.tv_submit);
        mainOpens();
        assertEquals(phone, LocalDataRespository.getUserInfo().getPhone());
    }

    @Test
    public void consentDialogCancelClosesConfirmHoldsAndLinksOpenPages() {
        LoginActivity login = launchLogin();
        Dialog first = ShadowDialog.getLatestDialog();
        click(first.findViewById(R.id.btn_cancel));
        assertTrue(login.isFinishing());
        // Cancel leaves the flag at its default of true, so the next launch shows the consent
        // dialog again.
        assertTrue(SPHelper.getBoolean(login, "first_login_protocol", true));

        login = launchLogin();
        Dialog consent = ShadowDialog.getLatestDialog();
        // A new dialog instance is shown, not the cancelled one.
        assertTrue(consent != first && consent.isShowing());
        click(consent.findViewById(R.id.tv_bottom_2));
        assertEquals(GXServers.H5_PRIVACY, nextStarted().getStringExtra("arg1"));
        click(consent.findViewById(R.id.tv_bottom_4));
        Intent page = nextStarted();
        assertEquals(WebViewActivityActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(GXServers.H5_USER_PORTOCAL, page.getStringExtra("arg1"));
        WebViewActivityActivity web = AppHost.start(page);
        // The page is loaded so the action bar title it sets can be read.
        AppHost.load(web.findViewById(R.id.webview));
        assertEquals(List.of("用户协议"), AppHost.texts(web.findViewById(R.id.actionbar)));
        click(consent.findViewById(R.id.btn_confirm));
        assertFalse(consent.isShowing());
        // Confirming stores false, which stops the dialog on later launches.
        assertFalse(SPHelper.getBoolean(login, "first_login_protocol", true));
        launchLogin();
        // The third launch shows no new dialog: the latest one is still the confirmed one.
        assertSame(consent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void registerOpensMain() {
        String phone = newPhone();
        register(toLogin(), phone, "pw123456");
        mainOpens();
        // The server stores the password typed in the register form's password field.
        assertEquals("pw123456", AppHost.SERVER.password(phone));
        assertEquals(phone, LocalDataRespository.getUserInfo().getPhone());
    }

    @Test
    public void registerLinksReturnToTheChosenLoginKind() {
        LoginActivity login = toLogin();
        for (int id : new int[]{R.id.tv_login_kind_passwd, R.id.tv_login_kind_code}) {
            click(login, R.id.tv_register);
            RegisterActivity reg = AppHost.next(RegisterActivity.class);
            click(reg, id);
            assertTrue(reg.isFinishing());
            // Resumes the login screen by hand, as returning from the finished register screen
            // would, so it can apply the chosen mode.
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(login);
            AppHost.idleFor(400);
            boolean pwd = id == R.id.tv_login_kind_passwd;
            assertEquals(pwd ? View.VISIBLE : View.GONE, login.findViewById(R.id.ll_pwd).getVisibility());
            assertEquals(pwd ? View.GONE : View.VISIBLE, login.findViewById(R.id.ll_code).getVisibility());
        }
    }

    @Test
    public void forgotPasswordVerifiesCodeAndSetsNewPassword() {
        String phone = user("old12345");
        LoginActivity login = toLogin();
        click(login, R.id.tv_login_kind_btn);
        click(login, R.id.tv_forget);
        ModifyPwdActivity m = AppHost.next(ModifyPwdActivity.class);
        // The same screen is used for forgot password; the title shows which mode it was opened
        // in.
        assertTrue(AppHost.texts(m.getWindow().getDecorView()).contains("忘记密码"));
        type(m, R.id.tv_phone, phone);
        click(m, R.id.tv_getcode);
        type(m, R.id.et_code, sentCode(phone));
        click(m, R.id.tv_submit);
        AppHost.waitFor("the password step", () -> m.findViewById(R.id.ll_pwd).getVisibility() == View.VISIBLE);
        // The second step keeps submit disabled until both password fields are filled.
        assertFalse(enabled(m, R.id.tv_submit));
        type(m, R.id.et_pwd, "new12345");
        type(m, R.id.et_new_pwd, "new12345");
        click(m, R.id.tv_submit);
        AppHost.waitFor("the new password", () -> "new12345".equals(AppHost.SERVER.password(phone)));
        waitToast("密码修改成功");
    }

    /** The phone check, and the submit buttons' enabling on the login and register screens. */
    @Test
    public void submitNeedsValidPhoneSecondFieldAndConsent() {
        LoginActivity login = toLogin();
        // Seven digits fail the app's phone check, so no code request reaches the server.
        type(login, R.id.et_code_phone, "1234567");
        click(login, R.id.tv_getcode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        AppHost.idleFor(500);
        assertNull(AppHost.SERVER.lastSmsCode("1234567"));
        type(login, R.id.et_code, "123456");
        click(login, R.id.cb_portocal);
        // Code and consent are set, but the invalid phone keeps submit disabled until a valid
        // 11-digit number is typed.
        assertFalse(enabled(login, R.id.tv_submit));
        type(login, R.id.et_code_phone, "13912345678");
        assertTrue(enabled(login, R.id.tv_submit));
        click(login, R.id.cb_portocal);
        assertFalse(enabled(login, R.id.tv_submit));
        click(login, R.id.cb_portocal);
        // password mode checks its own fields: the code typed above does not count
        click(login, R.id.tv_login_kind_btn);
        type(login, R.id.et_pwd_phone, "13912345678");
        assertFalse(enabled(login, R.id.tv_submit));
        type(login, R.id.et_password, "x");
        assertTrue(enabled(login, R.id.tv_submit));

        click(login, R.id.tv_register);
        RegisterActivity reg = AppHost.next(RegisterActivity.class);
        // An 11-digit number starting with 2 is refused, so register stays disabled until the
        // number starts with 1.
        type(reg, R.id.et_register_phone, "23912345678");
        type(reg, R.id.et_register_code, "pw123456");
        type(reg, R.id.et_register_confirm, "pw123456");
        click(reg, R.id.cb_regitster_portocal);
        assertFalse(enabled(reg, R.id.tv_regitster));
        type(reg, R.id.et_register_phone, "13912345678");
        assertTrue(enabled(reg, R.id.tv_regitster));
        // Clearing the confirmation disables register again.
        type(reg, R.id.et_register_confirm, "");
        assertFalse(enabled(reg, R.id.tv_regitster));
    }

    @Test
    public void refusedCodeOrPasswordIsShownAndNothingStored() {
        String phone = user("pw123456");
        LoginActivity login = passwordMode(phone, "wrong999");
        click(login, R.id.tv_submit);
        waitToast("账号或密码错误");
        assertFalse(login.isFinishing());

        click(login, R.id.tv_login_kind_btn);
        type(login, R.id.et_code_phone, phone);
        click(login, R.id.tv_getcode);
        String code = sentCode(phone);
        // The typed code always differs from the one sent: 000001 if the sent code is 000000,
        // otherwise 000000.
        type(login, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        click(login, R.id.tv_submit);
        waitToast("验证码错误");
        assertFalse(login.isFinishing());
        assertNull(LocalDataRespository.getToken());
        assertNull(nextStarted());
    }

    @Test
    public void differentPasswordsAreRefused() {
        String phone = newPhone();
        LoginActivity login = toLogin();
        // The confirmation pw123457 differs from the pw123456 that register types, so the app
        // refuses it before sending.
        RegisterActivity reg = register(login, phone, "pw123457");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // The button stays enabled after a refusal, so the user can correct the form and try
        // again.
        assertTrue(enabled(reg, R.id.tv_regitster));
        assertNull(nextStarted());

        String known = user("old12345");
        reg.finish();
        click(login, R.id.tv_login_kind_btn);
        click(login, R.id.tv_forget);
        ModifyPwdActivity m = AppHost.next(ModifyPwdActivity.class);
        type(m, R.id.tv_phone, known);
        click(m, R.id.tv_getcode);
        type(m, R.id.et_code, sentCode(known));
        click(m, R.id.tv_submit);
        AppHost.waitFor("the password step", () -> m.findViewById(R.id.ll_pwd).getVisibility() == View.VISIBLE);
        type(m, R.id.et_pwd, "new12345");
        type(m, R.id.et_new_pwd, "new54321");
        click(m, R.id.tv_submit);
        assertEquals("两次密码不一致，请确认", ShadowToast.getTextOfLatestToast());
        AppHost.idleFor(500);
        // The server still holds the old password, so the mismatched form was never sent.
        assertEquals("old12345", AppHost.SERVER.password(known));
    }

    /** The get-code button counts down after a sent code and is reset at once on a refused send. */
    @Test
    public void countdownRunsAfterSendAndResetsOnRefusal() {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler timer now runs on this TestScheduler, so the countdown moves
        // only when advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        String known = user("old12345");
        LoginActivity login = toLogin();
        click(login, R.id.tv_login_kind_btn);
        click(login, R.id.tv_forget);
        ModifyPwdActivity m = AppHost.next(ModifyPwdActivity.class);
        TextView getCode = m.findViewById(R.id.tv_getcode);
        // A fresh number is unknown to the server, so the send is refused and the button must not
        // count down.
        type(m, R.id.tv_phone, newPhone());
        click(getCode);
        waitToast("该手机号未注册");
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        AppHost.idle();
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        type(m, R.id.tv_phone, known);
        click(getCode);
        sentCode(known);
        // The countdown starts only after the server answers, so each poll moves one second and
        // idles until the button is disabled.
        AppHost.waitFor("the countdown", () -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            AppHost.idle();
            return !getCode.isEnabled();
        });
        assertTrue(getCode.getText().toString().endsWith("s后重新获取"));
        // Sixty more seconds ends any countdown that started above, and the button shows its first
        // label again.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        AppHost.idle();
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    /** From the login screen's register link: the phone, "pw123456" and its confirmation, consent, submit. */
    private RegisterActivity register(LoginActivity login, String phone, String confirm) {
        click(login, R.id.tv_register);
        RegisterActivity reg = AppHost.next(RegisterActivity.class);
        type(reg, R.id.et_register_phone, phone);
        type(reg, R.id.et_register_code, "pw123456");
        type(reg, R.id.et_register_confirm, confirm);
        click(reg, R.id.cb_regitster_portocal);
        click(reg, R.id.tv_regitster);
        return reg;
    }
}
