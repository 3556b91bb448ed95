/*
 * Opens feedback from the Mine tab through Settings, types content and submits it with the action
 * bar's right-hand view. The first test checks the character counter and the JSON the server saved
 * for the new entry. The second checks the refusal toasts and that nothing was saved. Both compare
 * against a count taken first, because the server is shared with the other tests in the JVM and
 * may already hold entries.
 */
package com.zalderix.wl.owner.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Build;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalderix.wl.owner.android.business.mine.FeedbackActivity;
import com.zalderix.wl.owner.android.business.mine.SettingActivity;
import com.zalderix.wl.owner.android.view.Actionbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 16: feedback from Settings, with its counter, the device fields and the content checks. */
@RunWith(AppTestRunner.class)
public class FeedbackTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule settle = AppHost.SETTLE;

    @Before
    public void setUp() {
        AppHost.reset();
    }

    @Test
    public void sendsFeedbackWithTheDeviceFields() {
        FeedbackActivity feedback = openFeedback("13800000811");
        // Entries from other tests may already be saved, so the checks below count from this
        // value.
        int before = AppHost.SERVER.feedbacksJson().size();
        type(feedback, "  发布货源后找不到了  ");
        // The counter counts the raw text: 9 characters plus 4 spaces gives 13, while the saved
        // content below is trimmed.
        assertEquals("13/500", ((TextView) feedback.findViewById(R.id.tv_counter)).getText().toString());
        submit(feedback);
        AppHost.waitFor("the feedback to be saved", feedback::isFinishing);
        assertEquals("谢谢您的建议", ShadowToast.getTextOfLatestToast());
        List<String> saved = AppHost.SERVER.feedbacksJson();
        assertEquals(before + 1, saved.size());
        JsonObject f = JsonParser.parseString(saved.get(saved.size() - 1)).getAsJsonObject();
        assertEquals("发布货源后找不到了", f.get("content").getAsString());
        assertEquals("13800000811", f.get("phone").getAsString());
        assertEquals(6, f.get("type").getAsInt());
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, f.get("equipment").getAsString());
        assertEquals("Android " + Build.VERSION.RELEASE, f.get("system").getAsString());
        assertEquals("5.0", f.get("clientVersion").getAsString());
        // No image was attached, so the entry has no url1 field.
        assertFalse(f.has("url1"));
    }

    @Test
    public void refusesBlankTextAndEmojiOrSymbols() {
        FeedbackActivity feedback = openFeedback("13800000812");
        int before = AppHost.SERVER.feedbacksJson().size();
        // The cases are: spaces only, text ending in a surrogate pair (a character outside the
        // Basic Multilingual Plane), and text ending in a symbol character inside it.
        String[][] cases = {{"   ", "反馈内容不能为空"}, {"很好用\uD83D\uDE00", "内容不能包含表情与特殊符号"},
                {"好评\u2605", "内容不能包含表情与特殊符号"}};
        for (String[] c : cases) {
            type(feedback, c[0]);
            submit(feedback);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // Leaves time for any request to reach the server before checking that nothing was sent
        // and the page stayed open.
        AppHost.idleFor(1000);
        assertFalse(feedback.isFinishing());
        assertEquals(before, AppHost.SERVER.feedbacksJson().size());
    }

    /** startMain → Mine tab → Settings → 意见反馈. */
    private static FeedbackActivity openFeedback(String phone) {
        MainActivity main = AppHost.startMainWithInfo(phone);
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        AppHost.idle();
        main.findViewById(R.id.vg_setting).performClick();
        SettingActivity settings = AppHost.next(SettingActivity.class);
        settings.findViewById(R.id.tv_feedback).performClick();
        return AppHost.next(FeedbackActivity.class);
    }

    private static void type(FeedbackActivity feedback, String text) {
        ((EditText) feedback.findViewById(R.id.et_content)).setText(text);
    }

    private static void submit(FeedbackActivity feedback) {
        ((Actionbar) feedback.findViewById(R.id.actionbar)).getMenuRightView().performClick();
        AppHost.idle();
    }
}
