/*
 * Drives enterprise certification through the app's own screens and checks what the test server
 * recorded. Each test opens the page with openCertPage (main screen, Mine tab, certification row,
 * type picker), fills photo rows with pickPhoto and text fields with fillTexts or text, then taps
 * submit. pickPhoto answers the photo picker's result intent with a temporary image file and waits
 * until the uploaded picture replaces the row's placeholder. assertRefusal clears the last toast
 * before each tap, so every check sees only that tap's toast. The main field is set by
 * openCertPage and read again by the first test after the page closes.
 */
package com.zalderix.wl.owner.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalderix.wl.owner.android.business.login.LoginActivity;
import com.zalderix.wl.owner.android.business.mine.EnterpriseCertActivity;
import com.zalderix.wl.owner.android.common.dialog.CertPickerDialog;
import com.zalderix.wl.owner.android.common.dialog.SelectLocationDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Job 15: enterprise certification from the Mine tab; checkdata()'s refusals; a refused upload. */
@RunWith(AppTestRunner.class)
public class CertTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule settle = AppHost.SETTLE;

    /**
     * Fixed image bytes; answerPicker writes them to a new temporary .png file on every call and
     * hands that file's path to the app as the picked media.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    /**
     * ROWS and PHOTOS are paired by index: tapping ROWS[i] starts the picker with request code 531
     * + i, and the uploaded picture shows in PHOTOS[i]. The order also matches the order of the
     * photo refusals checked in checkdataRefusesEachMissingOrBadFieldInOrder.
     */
    private static final int[] ROWS = {R.id.vg_business_license_card, R.id.vg_legal_card_front,
            R.id.vg_legal_card_back, R.id.vg_transport_qa_card};
    private static final int[] PHOTOS = {R.id.iv_business_license_card, R.id.iv_legal_card_front,
            R.id.iv_legal_card_back, R.id.iv_transport_qa_card};

    /**
     * Set by openCertPage, so a test can go back to the main screen and read its status label
     * after the cert page has finished.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AppHost.reset();
    }

    @Test
    public void certifiesWithPhotosAndRegionThenShowsReviewAndFailure() throws Exception {
        // R.id.rd_2 picks the type whose form asks for all four photos, the transport licence
        // included.
        EnterpriseCertActivity cert = openCertPage("13800000801", R.id.rd_2);
        for (int i = 0; i < 4; i++) {
            pickPhoto(cert, i);
        }
        fillTexts(cert, "测试物流有限公司", "张三", "13800000801", "91110000123456789X", "110000123");
        // pickRegion always takes the first entry at each of the three levels, which produces the
        // area label asserted on the next line.
        pickRegion(cert);
        assertEquals("河北省石家庄市长安区", text(cert, R.id.tv_cert_area));
        text(cert, R.id.et_cert_address, "长安路1号");
        cert.findViewById(R.id.tv_submit).performClick();
        // A successful submission finishes the page; a refusal would leave it open and the wait
        // would time out.
        AppHost.waitFor("the submission", cert::isFinishing);
        assertEquals("已提交认证", ShadowToast.getTextOfLatestToast());
        // Status 1 is what the server holds for this phone once the form arrives; the main screen
        // shows it as the under-review label.
        assertEquals(1, AppHost.SERVER.certStatus("13800000801"));

        AppHost.returnTo(main);
        AppHost.waitFor("认证中", () -> "认证中".equals(text(main, R.id.tv_status)));

        // Setting status 3 with a reason on the server means the main screen has to fetch the
        // status again, which returnTo triggers.
        AppHost.SERVER.setCertStatus("13800000801", 3, "营业执照不清晰");
        AppHost.returnTo(main);
        AppHost.waitFor("认证失败", () -> "认证失败".equals(text(main, R.id.tv_status)));
        // With a failed certification the row opens the cert page directly, so no type picker is
        // answered here.
        main.findViewById(R.id.vg_enterprise_cert).performClick();
        EnterpriseCertActivity failed = AppHost.next(EnterpriseCertActivity.class);
        AppHost.waitFor("the saved certification", () -> "营业执照不清晰".equals(text(failed, R.id.fail_reason)));
        // The saved form comes back: names, the region's names from its ids, the photos from getFile.
        assertEquals("测试物流有限公司", text(failed, R.id.et_cert_company));
        assertEquals("河北省石家庄市长安区", text(failed, R.id.tv_cert_area));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.fail_reason).getVisibility());
        for (int id : PHOTOS) {
            ImageView iv = failed.findViewById(id);
            // getCreatedFromResId is -1 only for a drawable not built from a resource, so each row
            // must show a loaded picture rather than its placeholder.
            AppHost.waitFor("a saved photo", () -> shadowOf(iv.getDrawable()).getCreatedFromResId() == -1);
        }
        View again = failed.findViewById(R.id.tv_submit_ag);
        assertEquals(View.VISIBLE, again.getVisibility());
        // The resubmit button closes this page and shows the type picker again instead of sending
        // the form.
        again.performClick();
        assertTrue(failed.isFinishing());
        assertTrue(certPicker().isShowing());
    }

    @Test
    public void checkdataRefusesEachMissingOrBadFieldInOrder() throws Exception {
        EnterpriseCertActivity cert = openCertPage("13800000802", R.id.rd_2);
        String[] photoRefusals = {"营业执照图片不能为空", "法人身份证图片不能为空", "法人身份证(国徽)图片不能为空",
                "道路运输许可证图片不能为空"};
        // Each round taps submit with the form as it stands, then fills the photo that was
        // refused, so the next tap reaches the next check.
        for (int i = 0; i < 4; i++) {
            assertRefusal(cert, photoRefusals[i]);
            pickPhoto(cert, i);
        }
        // Each step is {expected toast, view id name, value typed afterwards}. Some values are
        // meant to fail the next check: "Test Co" fails the Chinese-only rule, "Zhang" the contact
        // rule, and the 14-character code the length rule; the 15-character code is the first one
        // accepted.
        String[][] steps = {
                {"企业名称不能为空", "et_cert_company", "Test Co"},
                {"企业名称应该为中文", "et_cert_company", "测试物流（北京）有限公司"},
                {"法人不能为空", "et_cert_contact_name", "Zhang"},
                {"法人只能包含中文或者·", "et_cert_contact_name", "阿卜杜·热合曼"},
                {"法人电话不能为空", "et_cert_number", "13800000802"},
                {"统一社会信用代码不能为空", "et_cert_code", "91110000123456"},
                {"统一社会信用代码不能小于15位", "et_cert_code", "911100001234567"},
                {"道路运输许可证号不能为空", "et_cert_transport_code", "110000123"}};
        for (String[] step : steps) {
            assertRefusal(cert, step[0]);
            // The id name is resolved through getIdentifier, so the table can hold names instead
            // of R.id ints.
            text(cert, cert.getResources().getIdentifier(step[1], "id", cert.getPackageName()), step[2]);
        }
        assertRefusal(cert, "所属地区不能为空");
        pickRegion(cert);
        assertRefusal(cert, "详细地址不能为空");
        // Status 0 shows that no refusal ever let the form reach the server.
        assertEquals(0, AppHost.SERVER.certStatus("13800000802"));
    }

    @Test
    public void shipperTypeAsksForNoTransportLicence() throws Exception {
        EnterpriseCertActivity cert = openCertPage("13800000803", R.id.rd_1);
        // rd_1 hides the transport licence card, so only three photos are picked below.
        assertEquals(View.GONE, cert.findViewById(R.id.vg_transport_card).getVisibility());
        for (int i = 0; i < 3; i++) {
            pickPhoto(cert, i);
        }
        // The transport number is left empty, yet the next refusal concerns the region: this type
        // skips the transport number check.
        fillTexts(cert, "测试物流有限公司", "张三", "13800000803", "91110000123456789X", "");
        assertRefusal(cert, "所属地区不能为空");
    }

    @Test
    public void uploadRefusedForAnExpiredTokenKeepsThePhotoAndReturnsToLogin() throws Exception {
        EnterpriseCertActivity cert = openCertPage("13800000804", R.id.rd_1);
        pickPhoto(cert, 0);
        // Keeps the exact drawable instance so the assertSame below can show the refused upload
        // left it alone.
        Drawable shown = ((ImageView) cert.findViewById(PHOTOS[0])).getDrawable();
        AppHost.SERVER.expireTokens("13800000804");
        cert.findViewById(ROWS[0]).performClick();
        answerPicker(cert, 0);
        // After the server refuses the upload for an expired token, the app starts the login
        // screen.
        assertNotNull(AppHost.next(LoginActivity.class));
        AppHost.idle();
        assertSame(shown, ((ImageView) cert.findViewById(PHOTOS[0])).getDrawable());
        // The refusal is about the second photo, so row 0 still counts as filled after the failed
        // re-upload.
        assertRefusal(cert, "法人身份证图片不能为空");
    }

    /** startMain → Mine tab → the cert row → CertPickerDialog with the given type → the cert page. */
    private EnterpriseCertActivity openCertPage(String phone, int typeRadio) {
        main = AppHost.startMainWithInfo(phone);
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        // Waiting for the status label means the row click below runs after the status has loaded.
        AppHost.waitFor("未认证", () -> "未认证".equals(text(main, R.id.tv_status)));
        main.findViewById(R.id.vg_enterprise_cert).performClick();
        Dialog picker = certPicker();
        picker.findViewById(typeRadio).performClick();
        picker.findViewById(R.id.btn_confirm).performClick();
        EnterpriseCertActivity cert = AppHost.next(EnterpriseCertActivity.class);
        // Emptying the queue means the next getNextStartedActivityForResult in answerPicker
        // returns the picker's own intent.
        while (shadowOf(cert).getNextStartedActivityForResult() != null) {
            // drops the start of the cert page itself
        }
        return cert;
    }

    /** Taps a photo row, answers the picker with a picture and waits for the uploaded one to show. */
    private void pickPhoto(EnterpriseCertActivity cert, int row) throws Exception {
        cert.findViewById(ROWS[row]).performClick();
        answerPicker(cert, row);
        ImageView iv = cert.findViewById(PHOTOS[row]);
        AppHost.waitFor("photo " + row, () -> shadowOf(iv.getDrawable()).getCreatedFromResId() == -1);
    }

    private void answerPicker(EnterpriseCertActivity cert, int row) throws Exception {
        // The time is taken right after the tap, so the 800 ms guard below is measured from it.
        long tap = System.currentTimeMillis();
        ShadowActivity.IntentForResult pick = shadowOf(cert).getNextStartedActivityForResult();
        // Each row uses its own request code, 531 for row 0 up to 534 for row 3, so the result
        // reaches the right row.
        assertEquals(531 + row, pick.requestCode);
        File f = File.createTempFile("photo", ".png");
        f.deleteOnExit();
        Files.write(f.toPath(), PNG);
        LocalMedia media = new LocalMedia();
        media.setPath(f.getPath());
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The result intent comes from PictureSelector.putIntentResult, so it is built the way the
        // app reads it.
        shadowOf(cert).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // PictureSelector ignores a second open within 800 ms of real time.
        AppHost.waitFor("the picker's tap guard", () -> System.currentTimeMillis() - tap > 800);
    }

    /** SelectLocationDialog: the first province, city and district, then confirm. */
    private void pickRegion(EnterpriseCertActivity cert) {
        cert.findViewById(R.id.tv_cert_area).performClick();
        AppHost.idle();
        // The dialog is looked up by the tag it was shown with, which is its class name.
        DialogFragment dialog = (DialogFragment) cert.getSupportFragmentManager()
                .findFragmentByTag(SelectLocationDialog.class.getName());
        RecyclerView list = dialog.requireDialog().findViewById(R.id.rv_locations);
        for (int level = 0; level < 3; level++) {
            // A RecyclerView only creates its item views after measure and layout, and each click
            // replaces the list with the next level's entries, so the layout is redone on every
            // round before getChildAt(0).
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.getChildAt(0).performClick();
            AppHost.idle();
        }
        dialog.requireDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.idle();
    }

    /**
     * Returns the last CertPickerDialog among the dialogs shown so far, or null if none was shown.
     */
    private static Dialog certPicker() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CertPickerDialog) found = d;
        }
        return found;
    }

    private void assertRefusal(EnterpriseCertActivity cert, String toast) {
        // Clearing first keeps an earlier toast from passing this check.
        ShadowToast.reset();
        cert.findViewById(R.id.tv_submit).performClick();
        AppHost.idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A page that is not finishing shows the form was not sent.
        assertTrue(!cert.isFinishing());
    }

    private static void fillTexts(Activity a, String company, String contact, String phone, String code, String transportNo) {
        text(a, R.id.et_cert_company, company);
        text(a, R.id.et_cert_contact_name, contact);
        text(a, R.id.et_cert_number, phone);
        text(a, R.id.et_cert_code, code);
        text(a, R.id.et_cert_transport_code, transportNo);
    }

    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
