package com.zalderix.wl.owner.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalderix.wl.owner.android.common.entity.TokenRes;
import com.zalderix.wl.owner.android.data.DataManager;
import com.zalderix.wl.owner.android.data.LocalDataRespository;
import com.zalderix.wl.owner.server.ApiServer;
import com.zalderix.wl.owner.lib_common.network.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app as its host would: launcher tap, started activities, main looper and waits. */
public final class AppHost {

    public static final ApiServer SERVER = AppTestRunner.SERVER;

    /** After each test, answers still on their way land in that test's app, not in the next start. */
    public static final org.junit.rules.TestRule SETTLE = (base, description) -> new org.junit.runners.model.Statement() {
        @Override
        public void evaluate() throws Throwable {
            base.evaluate();
            long end = System.currentTimeMillis() + 5_000;
            while (SERVER.quietMillis() < 150 && System.currentTimeMillis() < end) {
                idle();
                Thread.sleep(10);
            }
            idle();
        }
    };

    private AppHost() {
    }

    /**
     * The process-wide singletons outlive a test in the sandbox; a new start has none of them. The
     * stand-in's popup and newer version stay off unless a test turns them on.
     */
    public static void reset() {
        DataManager.get().setTokenRes(null);
        DataManager.get().setUserInfo(null);
        DataManager.get().setCommonRes(null);
        AppConfig.get().setToken(null);
        SERVER.setPopupOpen(false);
        SERVER.setLatestVersion("5.0");
        // A click's debounce is lifted by a main-looper task that a test ending early leaves unrun.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** A user who logged in before: the stand-in knows the phone, the app has its token stored. */
    public static void loggedIn(String phone) {
        LocalDataRespository.setToken(new TokenRes(SERVER.issueToken(phone, "abc12345"), true));
    }

    /** Taps the launcher icon and follows the launch screen to the main screen. */
    public static MainActivity startMain(String phone) {
        loggedIn(phone);
        Activity launch = launch();
        waitFor("the launch screen to move on", () -> {
            idleFor(2000);
            return launch.isFinishing();
        });
        MainActivity main = next(MainActivity.class);
        idleFor(100);
        return main;
    }

    /** Starts the manifest's launcher activity as a tap on the icon would. */
    public static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String name = found.get(0).activityInfo.name;
        return start(main.setClassName(RuntimeEnvironment.getApplication(), name));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start an activity of this class and starts it. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent[] hit = new Intent[1];
        waitFor("start of " + cls.getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    hit[0] = i;
                    return true;
                }
            }
            return false;
        });
        return start(hit[0]);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper while answers of the API stand-in come in, up to 10 s. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** Hands a finished activity's result to the activity that started it for a result. */
    public static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** A request to the API stand-in with the app's stored token (GET when json is null); the answer's data. */
    public static com.google.gson.JsonElement api(String path, String json) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(SERVER.baseUrl() + path).openConnection();
            c.setRequestProperty("token", DataManager.get().getToken());
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            try (java.io.Reader r = new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
                return com.google.gson.JsonParser.parseReader(r).getAsJsonObject().get("data");
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The host's web engine, which Robolectric lacks: fetches the page that the web view was given
     * and hands its title to the page's chrome client. Fails unless the page is there.
     */
    public static void load(android.webkit.WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        // as a browser sends it: non-ASCII characters percent-encoded in UTF-8
        try (java.io.InputStream in = new java.net.URL(java.net.URI.create(url).toASCIIString()).openStream()) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("<title>(.*?)</title>")
                    .matcher(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            if (m.find()) {
                shadowOf(web).getWebChromeClient().onReceivedTitle(web, m.group(1));
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(url, e);
        }
    }

    /** As the login leaves it: the user info cached beside the token (the Mine tab reads it). */
    public static MainActivity startMainWithInfo(String phone) {
        LocalDataRespository.setUserInfo(com.zalderix.wl.owner.lib_common.network.HttpMethods.mGson.fromJson(
                "{\"phone\":\"" + phone + "\",\"config\":{\"isOpenWallet\":false}}", com.zalderix.wl.owner.android.common.entity.UserCenterRes.class));
        return startMain(phone);
    }

    /** As a phone does with an activity that another covers: paused, stopped, its state saved. */
    public static void stopUnder(Activity a) {
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, a, "performPause");
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, a, "performStop",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "host"));
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, a, "performSaveInstanceState",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.os.Bundle.class, new android.os.Bundle()));
        idle();
    }

    /** The host pauses (or has stopped) an activity under one it started and resumes it when that one has gone. */
    public static void returnTo(Activity a) {
        if (org.robolectric.util.ReflectionHelpers.<Boolean>getField(a, "mStopped")) {
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, a, "performRestart",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        } else {
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, a, "performPause");
        }
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, a, "performResume",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "host"));
        idle();
    }

    /** The list's items, without the footer that follows them. */
    public static int cards(com.quabevik.android.pullrefresh.PullToRefreshLayout list) {
        return list.getRecyclerView().getAdapter().getItemCount() - 1;
    }

    /**
     * A finger drags the list down from its top and lets go. Robolectric draws no frames, so the
     * spinner's animation is ended as the framework's drawn frame would end it: that starts the refresh.
     */
    public static void pull(com.quabevik.android.pullrefresh.PullToRefreshLayout list) {
        View v = list.getSwipeRefreshLayout();
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 1200; y += 30) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1300, android.view.MotionEvent.ACTION_UP, x, 1200, 0));
        if (!list.getSwipeRefreshLayout().isRefreshing()) {
            throw new AssertionError("the pull started no refresh");
        }
        idleFor(500);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(org.robolectric.util.ReflectionHelpers.getField(v, "mCircleView"), "onAnimationEnd");
    }
}
