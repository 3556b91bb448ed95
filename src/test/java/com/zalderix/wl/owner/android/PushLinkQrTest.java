/*
 * Robolectric tests follow outside entry points into the app: a push-notification click through
 * MiPushActivity, a custom push message, a goods deep link resolved through the manifest, and a QR
 * code read from a picked image. Each test begins with AppHost.reset() and drainStarted(), so
 * getNextStartedActivity later returns only screens this test started. AppHost.next takes the
 * started screens in turn, and publishGood creates goods on the server with plain HTTP. qrPng
 * draws the QR images with ZXing and writes them to temporary PNG files.
 */
package com.zalderix.wl.owner.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quabevik.android.pullrefresh.PullToRefreshLayout;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.zalderix.wl.owner.android.business.goods.MyGoodDetailActivity;
import com.zalderix.wl.owner.android.business.login.LoginActivity;
import com.zalderix.wl.owner.android.common.qrcode.QRActivity;
import com.zalderix.wl.owner.android.data.DataManager;
import com.zalderix.wl.owner.android.home.ADActivity;
import com.zalderix.wl.owner.android.home.QuoteOfferActivity;
import com.zalderix.wl.owner.android.view.Actionbar;
import com.zalderix.wl.owner.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Issue 9: push notification click, port quotes, the goods deep link and QR decoding from a picked image. */
@RunWith(AppTestRunner.class)
public class PushLinkQrTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule settle = AppHost.SETTLE;

    private static final String PHONE = "13900000009";
    private static final ApiServer SERVER = AppHost.SERVER;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHost.reset();
        // Empties Robolectric's queue of started intents, so checks such as
        // assertNull(getNextStartedActivity()) count only the starts this test causes.
        drainStarted();
    }

    @Test
    public void pushClickOpensMainAndQuotesAndCustomMessageReloadsThem() throws Exception {
        AppHost.loggedIn(PHONE);
        // Event 41 in the body's extra leads to the quote screen, and the push activity finishes
        // itself during onCreate.
        Activity push = clickPush(new Intent().putExtra("body", "{\"title\":\"t\",\"extra\":{\"event\":\"41\"}}"));
        assertTrue(push.isFinishing());
        // the host hands the newest start first: the quotes over the main screen
        QuoteOfferActivity quotes = AppHost.next(QuoteOfferActivity.class);
        AppHost.next(MainActivity.class);
        TextView time = waitForQuotes(quotes);

        // App.initUm set the message handler; its event "41" reaches the quote screen through EventBus.
        time.setText("");
        // Clearing the time label first makes its refill the sign of a reload. The handler is read
        // from PushAgent's private mMessageHandler field, so the message goes through the handler
        // the app installed.
        Field f = PushAgent.class.getDeclaredField("mMessageHandler");
        f.setAccessible(true);
        UMessage msg = new UMessage();
        msg.extra = Map.of("event", "41");
        ((UmengMessageHandler) f.get(PushAgent.getInstance(app))).dealWithCustomMessage(app, msg);
        AppHost.waitFor("the quotes to reload", () -> time.getText().length() > 0);
    }

    @Test
    public void pushEventBranches() {
        AppHost.loggedIn(PHONE);
        // any other event: the main screen alone
        clickPush(new Intent().putExtra("body", "{\"extra\":{\"event\":\"7\"}}"));
        AppHost.next(MainActivity.class);
        // After the main screen, no other screen may be waiting in the queue for event 7.
        assertNull(shadowOf(app).getNextStartedActivity());
        // no body: the vendor channel's "event" extra is read when the page shows
        Activity push = clickPush(new Intent().putExtra("event", "41"));
        assertTrue(push.isFinishing());
        AppHost.next(QuoteOfferActivity.class);
        AppHost.next(MainActivity.class);
        // "1"/"2" check the login: an invalid token returns to login
        SERVER.expireTokens(PHONE);
        clickPush(new Intent().putExtra("body", "{\"extra\":{\"event\":\"2\"}}"));
        // Event 2 with an expired token must lead to the login screen.
        AppHost.next(LoginActivity.class);
    }

    @Test
    public void portQuotesGroupedByPortAndPullToRefreshReloads() {
        AppHost.loggedIn(PHONE);
        clickPush(new Intent().putExtra("body", "{\"extra\":{\"event\":\"41\"}}"));
        QuoteOfferActivity quotes = AppHost.next(QuoteOfferActivity.class);
        TextView time = waitForQuotes(quotes);
        PullToRefreshLayout list = quotes.findViewById(R.id.pullToRefresh);
        // header + 3 ports + 5 quotes, ports in first-seen order with their quotes under them
        assertEquals(9, AppHost.cards(list));
        assertEquals("[更新时间：2026-12-01 08:00, 日照港, 鲁运物流, 45.00, 港通运输, 43.50, 青岛港, 海联货运, 52.00]",
                AppHost.texts(list.getRecyclerView()).subList(0, 9).toString());

        // Clearing the time label before the pull means its text coming back shows that the pulled
        // request finished.
        time.setText("");
        AppHost.pull(list);
        AppHost.waitFor("the pulled reload", () -> time.getText().length() > 0);
    }

    @Test
    public void deepLinkClosesEarlierScreensAndOpensGoodsDetailOnMain() throws Exception {
        MainActivity earlier = AppHost.startMain(PHONE);
        // Publishes goods for the logged-in user, so the detail page opened by the link has real
        // data to load.
        String id = publishGood(DataManager.get().getToken(), "链接货源");
        ADActivity ad = openLink("zalderixowner://goods?id=" + id + "&online=1");
        // Opening the link finishes the screen that was open before it, while the launch screen
        // stays up.
        assertTrue(earlier.isFinishing());
        assertFalse(ad.isFinishing());
        // The launch screen waits 2 s before it moves on; idleFor(2000) is repeated inside waitFor
        // until the launch screen finishes.
        AppHost.waitFor("the launch screen to move on", () -> {
            AppHost.idleFor(2000);
            return ad.isFinishing();
        });
        AppHost.next(MainActivity.class);
        MyGoodDetailActivity detail = AppHost.next(MyGoodDetailActivity.class);
        assertEquals(id, detail.getIntent().getStringExtra("arg1"));
        // The detail screen gets the goods id as arg1 and the value 5 as arg2.
        assertEquals("5", detail.getIntent().getStringExtra("arg2"));
        AppHost.waitFor("the goods detail", () -> "链接货源".contentEquals(((TextView) detail.findViewById(R.id.tv_brand)).getText()));
    }

    @Test
    public void deepLinkWithoutIdOrOnlineOpensOnlyTheMainScreen() {
        AppHost.loggedIn(PHONE);
        // One link lacks online and the other lacks id; in both cases only MainActivity may start.
        for (String link : new String[]{"zalderixowner://goods?id=12", "zalderixowner://goods?online=1"}) {
            ADActivity ad = openLink(link);
            AppHost.waitFor("the launch screen to move on", () -> {
                AppHost.idleFor(2000);
                return ad.isFinishing();
            });
            AppHost.next(MainActivity.class);
            // Idling first lets any delayed start reach the queue before the test asserts that the
            // queue is empty.
            AppHost.idle();
            assertNull(link, shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void qrFromPickedImageOpensItsUrl() throws Exception {
        QRActivity qr = openQr();
        pick(qr, qrPng("https://example.com/goods?id=7"));
        Intent[] browser = new Intent[1];
        AppHost.waitFor("the browser", () -> (browser[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
        assertEquals("https://example.com/goods?id=7", browser[0].getDataString());
        // After opening the URL, the QR screen finishes.
        assertTrue(qr.isFinishing());
    }

    @Test
    public void qrThatIsNoUrlOrNoCodeShowsTheEmptyNotice() throws Exception {
        // Text that is not a URL, and a blank image with no code at all, must both end in the same
        // notice and start nothing.
        for (String content : new String[]{"not a link", null}) {
            QRActivity qr = openQr();
            // Resetting the toasts makes the wait see only the toast from this round.
            ShadowToast.reset();
            pick(qr, qrPng(content));
            AppHost.waitFor("the notice", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(qr.getString(R.string.notice_qr_code_empty), ShadowToast.getTextOfLatestToast());
            assertTrue(qr.isFinishing());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    /** The notification's click screen as the host runs it: a page that finishes in onCreate never shows. */
    private Activity clickPush(Intent intent) {
        ActivityController<MiPushActivity> c = Robolectric.buildActivity(MiPushActivity.class,
                intent.setClass(app, MiPushActivity.class)).create();
        // If onCreate already called finish, the rest of the lifecycle is skipped, so the caller
        // can use isFinishing to tell which path the push screen took.
        if (!c.get().isFinishing()) {
            c.start().postCreate(null).resume().visible();
        }
        return c.get();
    }

    private TextView waitForQuotes(QuoteOfferActivity quotes) {
        RecyclerView rv = ((PullToRefreshLayout) quotes.findViewById(R.id.pullToRefresh)).getRecyclerView();
        // The quote list fills asynchronously, so the test waits for a port name before it reads
        // the update-time row.
        AppHost.waitFor("the quotes", () -> AppHost.texts(rv).contains("日照港"));
        TextView time = rv.findViewById(R.id.tv_update_time);
        assertEquals("更新时间：2026-12-01 08:00", time.getText().toString());
        return time;
    }

    /** The link as the system hands it on: resolved through the manifest's filter. */
    private ADActivity openLink(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // Starts the first activity that matches ACTION_VIEW with the browsable category, as
        // resolved from the manifest, rather than naming the class; get(0) throws if nothing
        // matches.
        String name = app.getPackageManager().queryIntentActivities(view, 0).get(0).activityInfo.name;
        return AppHost.start(view.setClassName(app, name));
    }

    private QRActivity openQr() {
        // Opens the main screen first and grants the camera permission up front. After a short
        // idle, drainStarted drops the intents from that setup, so later checks see only the
        // picker and browser starts.
        AppHost.startMain(PHONE);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QRActivity qr = AppHost.start(new Intent(app, QRActivity.class));
        AppHost.idleFor(50);
        drainStarted();
        return qr;
    }

    /** Taps the album menu; the gallery returns the picked file. */
    private void pick(QRActivity qr, File png) {
        Actionbar bar = qr.findViewById(R.id.action_bar);
        // PictureSelector takes no second open within 800 ms of the real clock.
        long ready = System.currentTimeMillis() + 850;
        AppHost.waitFor("the picker to take a new open", () -> System.currentTimeMillis() > ready);
        bar.getMenuRightView().performClick();
        // The album menu must start an activity for a result; the reply hands back one LocalMedia
        // whose path is the PNG, packed by PictureSelector.putIntentResult.
        ShadowActivity.IntentForResult req = shadowOf(qr).getNextStartedActivityForResult();
        assertNotNull(req);
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        shadowOf(qr).receiveResult(req.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        drainStarted();
    }

    /** A PNG of the QR code of content; null content: a blank picture. */
    private static File qrPng(String content) throws Exception {
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // encode returns a 240 by 240 matrix; BitMatrix(240) is a matrix of that size with no bits
        // set, which turns into an all-white image with no code.
        BitMatrix m = content == null ? new BitMatrix(240) : new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Set bits become black pixels and clear bits white ones.
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        File f = File.createTempFile("qrcode", ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    /** A published goods of the token's user, made through the stand-in's API; returns its id. */
    private static String publishGood(String token, String brand) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + "v1/source/saveOrUpdate").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Posts a publish form with the user's token as a header and the brand URL-encoded in
        // UTF-8; the other fields are fixed values.
        String form = "isPublish=1&sourceBrand=" + URLEncoder.encode(brand, StandardCharsets.UTF_8)
                + "&amount=30&unit=1&freight=40&sendProvince=A&receiveProvince=B&sourceOwner=C";
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, which fails the calling test;
        // the new id is read from data.id of the JSON answer.
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
    }

    private void drainStarted() {
        // Each call removes one intent, and the loop ends when the queue is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }
}
