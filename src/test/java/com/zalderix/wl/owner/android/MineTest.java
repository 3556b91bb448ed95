/*
 * Robolectric tests drive the Mine tab and the screens it opens against the server in
 * AppHost.SERVER, checking what each server answer makes the UI show. Each test starts from
 * AppHost.reset() and logs in a phone number of its own through startMain or startMine. It then
 * changes the server's state (certification status, wallet flag, latest version, expired tokens)
 * and clicks or pulls views. AppHost.waitFor waits until the asynchronous answer reaches the
 * screen. The helpers pull, text, errorPage and find start a refresh and read views without
 * simulating touch gestures.
 */
package com.zalderix.wl.owner.android;

import static com.zalderix.wl.owner.android.AppHost.SERVER;
import static com.zalderix.wl.owner.android.MainScreenTest.click;
import static com.zalderix.wl.owner.android.MainScreenTest.tab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalderix.wl.owner.android.business.login.LoginActivity;
import com.zalderix.wl.owner.android.business.mine.FeedbackActivity;
import com.zalderix.wl.owner.android.business.mine.ModifyPwdActivity;
import com.zalderix.wl.owner.android.business.mine.SettingActivity;
import com.zalderix.wl.owner.android.common.entity.UserCenterRes;
import com.zalderix.wl.owner.android.data.DataManager;
import com.zalderix.wl.owner.android.data.LocalDataRespository;
import com.zalderix.wl.owner.android.home.DownloadService;
import com.zalderix.wl.owner.android.hybrid.WebViewActivityActivity;
import com.zalderix.wl.owner.lib_common.network.AppConfig;
import com.zalderix.wl.owner.lib_common.network.HttpMethods;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Mine tab, Settings (web pages, change password, log out), forced re-login, version check. */
@RunWith(AppTestRunner.class)
public class MineTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule settle = AppHost.SETTLE;

    @Before
    public void setUp() {
        // Every test starts from AppHost.reset() instead of undoing its own changes; the one
        // exception is the forced-update flag handled in tearDown.
        AppHost.reset();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so a forced update set in
        // forcedUpdateCannotBeCancelled can't carry over into a later test's upgrade dialog.
        SERVER.setForceUpdate(false);
    }

    /** startMain for a user whose earlier log-in also stored the user info. */
    static MainActivity startMain(String phone) {
        AppHost.loggedIn(phone);
        // Parses the server's raw v1/user/info answer with the app's own Gson and stores it, so
        // the Mine screen already holds user info before it makes its own first request.
        LocalDataRespository.setUserInfo(HttpMethods.mGson.fromJson(AppHost.api("v1/user/info", null), UserCenterRes.class));
        return AppHost.startMain(phone);
    }

    static MainActivity startMine(String phone) {
        MainActivity main = startMain(phone);
        // Tab index 2 in MainScreenTest.tab's numbering opens the Mine tab used by every test that
        // calls startMine.
        tab(main, 2);
        return main;
    }

    /** Pulls down the list as a finger would. */
    static void pull(View root) throws Exception {
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener; calling
        // that listener's onRefresh directly runs the same callback a finger pull would, without
        // any touch events. A rename of the field in the library makes getDeclaredField throw
        // NoSuchFieldException.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(root.findViewById(R.id.sw_refresh))).onRefresh();
    }

    static String text(android.app.Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // activity has no view with that id.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Each status: its label, circle and name lines; a pull asks anew. */
    @Test
    public void mineTabShowsEachCertificationStatus() throws Exception {
        String phone = "13800000421";
        MainActivity main = startMine(phone);
        // Before any certification request, the ID-card line shows the phone number and the status
        // holds its status-0 label.
        AppHost.waitFor("status 0", () -> text(main, R.id.tv_id_card).equals(phone));
        assertEquals("未认证", text(main, R.id.tv_status));
        // Certification is submitted once through the API, so that the certified row below has an
        // enterprise name to show in tv_name.
        AppHost.api("v1/shipper/cert", "{\"certType\":0,\"bizLicense\":\"f1\",\"enterpriseName\":\"示例物流\","
                + "\"contactName\":\"张三\",\"contactPhone\":\"13900000000\"}");
        // Each row is {status code, status label, circle label, name line}. Statuses 1 and 3 keep
        // the status-0 text in both the circle and the name, while status 2 shows the role label
        // and the enterprise name submitted above.
        String[][] cases = {{"1", "认证中", "未认证", "未认证"}, {"3", "认证失败", "未认证", "未认证"}, {"2", "已认证", "货主", "示例物流"}};
        for (String[] c : cases) {
            // Every row passes the same third argument; only the status code changes between
            // rounds.
            SERVER.setCertStatus(phone, Integer.parseInt(c[0]), "照片不清晰");
            pull(MainScreenTest.shown(main).getView());
            AppHost.waitFor("status " + c[0], () -> text(main, R.id.tv_status).equals(c[1]));
            // Comparing whole arrays puts all three labels into one failure message, and the
            // status code in the first element tells which row failed.
            assertArrayEquals(c, new String[]{c[0], text(main, R.id.tv_status), text(main, R.id.tv_circle_status), text(main, R.id.tv_name)});
        }
    }

    /** A failed pull shows the error page over the screen; its reload asks for the user info again and shows it. */
    @Test
    public void failedRequestShowsErrorPageAndReloadFetchesUserInfo() throws Exception {
        String phone = "13800000422";
        MainActivity main = startMine(phone);
        String url = AppConfig.get().getBaseUrl();
        // Nothing normally listens on port 1 of the loopback address, so the pull fails at once
        // and the error page appears; the real base URL is put back before the reload is clicked.
        AppConfig.get().setBaseUrl("http://127.0.0.1:1/app/shipper/api/");
        pull(MainScreenTest.shown(main).getView());
        AppHost.waitFor("the error page", () -> errorPage() != null);
        AppConfig.get().setBaseUrl(url);
        // The wallet row is hidden before the reload, and the server now reports the wallet open,
        // so seeing the row appear shows that the reload fetched the user info anew.
        assertEquals(View.GONE, main.findViewById(R.id.ll_wallet).getVisibility());
        SERVER.setWalletOpen(phone, true);
        click(errorPage());
        AppHost.waitFor("the wallet row", () -> main.findViewById(R.id.ll_wallet).getVisibility() == View.VISIBLE);
        assertTrue(DataManager.get().getUserInfo().getConfig().isOpenWallet());
        assertNull(errorPage());
    }

    /** The reload button of the error page shown in its own window, or null. */
    static View errorPage() {
        // Searches the view tree of each attached window, not just the activity's, and skips trees
        // that are not shown, so a dismissed error page counts as gone.
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            View f = find(v, "重新加载");
            if (f != null && v.isShown()) {
                return f;
            }
        }
        return null;
    }

    static View find(View v, String text) {
        // Depth-first search: the view itself first, then each child in order; returns the first
        // TextView whose whole text equals text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The instanceof test in the loop condition stops leaf views before any cast to ViewGroup
        // happens.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void settingsOpenWebPagesOnTheH5HostAndFeedback() {
        MainActivity main = startMine("13800000423");
        click(main.findViewById(R.id.vg_setting));
        SettingActivity settings = AppHost.next(SettingActivity.class);
        // The expected URL prefix comes from the owner.server system property; if that property is
        // unset, the expected URLs begin with "null" and the assertion fails.
        String host = System.getProperty("owner.server");
        int[] ids = {R.id.tv_privacy, R.id.tv_law, R.id.tv_about};
        String[] pages = {"/help/privacy.html?title=隐私政策", "/help/legal.html?title=法律声明", "/help/about.html?title=关于我们"};
        for (int i = 0; i < ids.length; i++) {
            click(settings.findViewById(ids[i]));
            WebViewActivityActivity page = AppHost.next(WebViewActivityActivity.class);
            WebView web = page.findViewById(R.id.webview);
            assertEquals(host + pages[i], shadowOf(web).getLastLoadedUrl());
            // Each opened page must refuse mixed content, not only the first one.
            assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
            AppHost.load(web);
            // split("title=")[1] takes the query value after the marker, and the action bar must
            // show that text and nothing else.
            assertEquals(List.of(pages[i].split("title=")[1]), AppHost.texts(page.findViewById(R.id.actionbar)));
        }
        // Feedback is checked only through the class name of the started intent; the feedback
        // activity itself is never created.
        click(settings.findViewById(R.id.tv_feedback));
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePasswordLogsOutForALoginWithTheNewPassword() {
        String phone = "13800000424";
        MainActivity main = startMine(phone);
        click(main.findViewById(R.id.vg_setting));
        click(AppHost.next(SettingActivity.class).findViewById(R.id.tv_modifypwd));
        ModifyPwdActivity pwd = AppHost.next(ModifyPwdActivity.class);
        assertEquals(phone, text(pwd, R.id.tv_phone));
        click(pwd.findViewById(R.id.tv_getcode));
        // lastSmsCode stays null until the server has received the send-code request, so the wait
        // covers the request's round trip.
        AppHost.waitFor("the SMS code", () -> SERVER.lastSmsCode(phone) != null);
        ((TextView) pwd.findViewById(R.id.et_code)).setText(SERVER.lastSmsCode(phone));
        click(pwd.findViewById(R.id.tv_submit));
        // The first submit checks the code and reveals ll_pwd; the second submit, after both
        // password fields are filled, sends the new password.
        AppHost.waitFor("the password step", () -> pwd.findViewById(R.id.ll_pwd).getVisibility() == View.VISIBLE);
        ((TextView) pwd.findViewById(R.id.et_pwd)).setText("newpass99");
        ((TextView) pwd.findViewById(R.id.et_new_pwd)).setText("newpass99");
        click(pwd.findViewById(R.id.tv_submit));
        AppHost.next(LoginActivity.class);
        // A password change ends the session: login opens next, the server holds the new password,
        // and the stored token is empty.
        assertEquals("newpass99", SERVER.password(phone));
        assertEquals("", DataManager.get().getToken());
    }

    @Test
    public void logoutClearsTheSessionAndShowsLogin() {
        MainActivity main = startMine("13800000425");
        click(main.findViewById(R.id.vg_setting));
        click(AppHost.next(SettingActivity.class).findViewById(R.id.tv_logout));
        // Logout happens only after the OK button of the confirmation dialog is clicked.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        AppHost.next(LoginActivity.class);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", DataManager.get().getToken());
        assertNull(DataManager.get().getUserInfo());
        assertNull(LocalDataRespository.getCommon());
    }

    /** Home's requests (parsed by HttpFunc) and Mine's (HttpFuncBase) both lead back to login. */
    @Test
    public void tokenInvalidAnswerReturnsToLogin() throws Exception {
        // Two rounds with the phone number ending in 0 and then 1. Round 0 pulls the home screen's
        // list, and round 1 opens the Mine tab, so each expired-token answer goes through a
        // different one of the two parsers named above.
        for (int i = 0; i < 2; i++) {
            String phone = "1380000043" + i;
            MainActivity main = startMain(phone);
            SERVER.expireTokens(phone);
            if (i == 0) {
                // Searching the whole decor view finds the home screen's sw_refresh, because the
                // Mine tab has not been opened in this round.
                pull(main.getWindow().getDecorView());
            } else {
                tab(main, 2);
            }
            AppHost.next(LoginActivity.class);
            assertEquals("", DataManager.get().getToken());
        }
    }

    @Test
    public void versionCheckSaysUpToDateOrDownloadsTheNewVersionForTheInstaller() throws Exception {
        MainActivity main = startMine("13800000426");
        click(main.findViewById(R.id.ll_update));
        AppHost.waitFor("the up-to-date toast", () -> "当前版本已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Once the server reports 5.1 as the latest version, the same click opens the upgrade
        // dialog instead of showing the up-to-date toast.
        SERVER.setLatestVersion("5.1");
        click(main.findViewById(R.id.ll_update));
        // Only a showing dialog that contains img_delete counts as the upgrade dialog.
        AppHost.waitFor("the upgrade dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.img_delete) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString().contains("优化货源发布"));
        click(dialog.findViewById(R.id.tv_ok));
        Intent[] install = new Intent[1];
        // Each getNextStartedActivity call removes an intent from the queue, so the lambda keeps
        // the one that ended the wait in a one-element array.
        AppHost.waitFor("the installer", () -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install[0].getAction());
        File apk = new File(main.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "app.apk");
        // The downloaded file must match the server's APK byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/app.apk")), Files.readAllBytes(apk.toPath()));

        // the download service, started without its extras, ends at once and asks to be started
        // again only with its intent
        org.robolectric.android.controller.ServiceController<DownloadService> service =
                org.robolectric.Robolectric.buildService(DownloadService.class, new Intent()).create();
        assertEquals(android.app.Service.START_REDELIVER_INTENT, service.get().onStartCommand(new Intent(), 0, 1));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** A forced update hides the close icon and ignores back; otherwise the icon closes the dialog. */
    @Test
    public void forcedUpdateCannotBeCancelled() {
        MainActivity main = startMine("13800000427");
        SERVER.setLatestVersion("5.1");
        for (boolean force : new boolean[]{false, true}) {
            SERVER.setForceUpdate(force);
            click(main.findViewById(R.id.ll_update));
            AppHost.waitFor("the upgrade dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.img_delete) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            View close = dialog.findViewById(R.id.img_delete);
            // The close icon must be hidden exactly when the update is forced.
            assertEquals(force, close.getVisibility() != View.VISIBLE);
            if (force) {
                dialog.onBackPressed();
            } else {
                click(close);
            }
            // Idling lets any dismissal posted to the main looper run before isShowing is read.
            AppHost.idle();
            assertEquals(force, dialog.isShowing());
        }
    }
}
