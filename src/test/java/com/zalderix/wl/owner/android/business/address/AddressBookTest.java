/*
 * Drives the address book reached from the publish form: a list filtered to one address type with
 * its default marked, adding through the three-level region picker, editing, deleting behind a
 * confirmation, stepping around inside the picker, and an error page with reload. Addresses are
 * seeded on AppHost.SERVER under a phone number, and each test uses a phone of its own, so
 * addresses seeded by one test do not show in another. A finished screen's result reaches its
 * caller only through back, which asserts the screen is finishing and then hands the result over
 * with AppHost.returnResult. Helpers read the live views after idling the looper, so they see only
 * rows and dialogs that are currently attached.
 */
package com.zalderix.wl.owner.android.business.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.wl.owner.android.App;
import com.zalderix.wl.owner.android.AppHost;
import com.zalderix.wl.owner.android.AppTestRunner;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.business.goods.PublishGoodsActivity;
import com.zalderix.wl.owner.android.common.entity.LocationAsset;
import com.zalderix.wl.owner.android.view.Actionbar;
import com.zalderix.wl.owner.lib_common.network.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 13: the address book, opened from the publish form's "choose delivery/receipt address". */
@RunWith(AppTestRunner.class)
public class AddressBookTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule settle = AppHost.SETTLE;

    @Before
    public void setUp() {
        AppHost.reset();
    }

    @Test
    public void listsOneTypeWithDefaultMarkedAndReturnsTappedRow() {
        // Two addresses of type 1 and one of type 2 are seeded. The delivery chooser lists type 1
        // only, which is why the list below settles at two rows.
        PublishGoodsActivity pub = publish("13800007001");
        seed("13800007001", "1", "张三", "false");
        seed("13800007001", "1", "李四", "true");
        seed("13800007001", "2", "王五", "true");
        AddressManagerActivity book = open(pub, R.id.tv_choose_delivery);
        AppHost.waitFor("the list", () -> rows(book).size() == 2);
        // The row shows name, phone and address, with the region ids 370000/370200/370211 turned
        // into province, city and district names ahead of the street.
        assertEquals("张三13800138000山东省青岛市黄岛区港湾路1号", text(rows(book).get(0), R.id.tv_name)
                + text(rows(book).get(0), R.id.tv_phone) + text(rows(book).get(0), R.id.tv_address));
        // Only the row seeded with isDefault "true" shows the default badge.
        assertFalse(rows(book).get(0).findViewById(R.id.tv_default).isShown());
        assertTrue(rows(book).get(1).findViewById(R.id.tv_default).isShown());

        // Tapping a row picks that address. Once its result is handed back, the publish form hides
        // its choose prompt and fills the delivery contact and full address.
        rows(book).get(1).performClick();
        back(book, pub);
        assertFalse(pub.findViewById(R.id.tv_choose_delivery).isShown());
        assertEquals("李四", text(pub, R.id.tv_name));
        assertEquals("山东省青岛市黄岛区港湾路1号", text(pub, R.id.tv_address));
    }

    @Test
    public void addsWithLocationPickerAndReturnsNewAddressToPublishForm() {
        PublishGoodsActivity pub = publish("13800007002");
        AddressManagerActivity book = open(pub, R.id.tv_choose_receipt);
        ((Actionbar) book.findViewById(R.id.actionbar)).getMenuRightView().performClick();
        ModifyAddressActivity add = AppHost.next(ModifyAddressActivity.class);
        // The title says receipt because the book was opened from the receipt chooser.
        assertTrue(AppHost.texts(add.findViewById(R.id.actionbar)).contains("新增收货地址"));
        View picker = picker(add);
        // The picker is walked province, city, district, and confirming writes the three names
        // joined together into the region field.
        tap(picker, "江苏省");
        tap(picker, "连云港市");
        tap(picker, "海州区");
        picker.findViewById(R.id.tv_confirm).performClick();
        AppHost.idle();
        assertEquals("江苏省连云港市海州区", text(add, R.id.tv_begin_address));
        type(add, R.id.et_end_address, "通灌路8号");
        type(add, R.id.et_name, "赵六");
        type(add, R.id.et_phone, "13900139000");
        type(add, R.id.et_code, "91320700MA1X");
        add.findViewById(R.id.tv_submit).performClick();
        AppHost.waitFor("the save", add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        List<String> stored = AppHost.SERVER.addressesJson("13800007002");
        assertEquals(1, stored.size());
        // The chosen names must be stored as their ids in that order: province 320000, city
        // 320700, county 320706.
        assertTrue(stored.get(0), stored.get(0).matches(".*\"provinceId\":\"320000\",\"cityId\":\"320700\",\"countyId\":\"320706\".*"));
        // The type follows the chooser that opened the book, here 2 for receipt.
        assertTrue(stored.get(0), stored.get(0).contains("\"addressType\":2"));
        back(add, book);
        back(book, pub);
        // The new address lands in the publish form's receipt fields, with the region names
        // followed by the street.
        assertEquals("赵六", text(pub, R.id.tv_accepte_name));
        assertEquals("江苏省连云港市海州区通灌路8号", text(pub, R.id.tv_accepte_address));
    }

    @Test
    public void editsKeepingRegionAndReturnsEditedAddress() {
        PublishGoodsActivity pub = publish("13800007003");
        seed("13800007003", "1", "张三", "false");
        AddressManagerActivity book = open(pub, R.id.tv_choose_delivery);
        AppHost.waitFor("the list", () -> rows(book).size() == 1);
        rows(book).get(0).findViewById(R.id.tv_edit).performClick();
        ModifyAddressActivity edit = AppHost.next(ModifyAddressActivity.class);
        assertTrue(AppHost.texts(edit.findViewById(R.id.actionbar)).contains("编辑发货地址"));
        // The editor rebuilds the region text from the stored ids, so an edit that does not touch
        // the picker keeps the same region.
        assertEquals("山东省青岛市黄岛区", text(edit, R.id.tv_begin_address));
        type(edit, R.id.et_name, "张三丰");
        edit.findViewById(R.id.tv_submit).performClick();
        AppHost.waitFor("the update", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        String stored = AppHost.SERVER.addressesJson("13800007003").get(0);
        // Only the contact name changed; the county id 370211 must survive the update.
        assertTrue(stored, stored.contains("\"linkMan\":\"张三丰\"") && stored.contains("\"countyId\":\"370211\""));
        back(edit, book);
        back(book, pub);
        assertEquals("张三丰", text(pub, R.id.tv_name));
        assertEquals("山东省青岛市黄岛区港湾路1号", text(pub, R.id.tv_address));
    }

    @Test
    public void deletesOnlyAfterConfirmationAndReloadsList() {
        PublishGoodsActivity pub = publish("13800007004");
        seed("13800007004", "1", "张三", "false");
        seed("13800007004", "1", "李四", "false");
        AddressManagerActivity book = open(pub, R.id.tv_choose_delivery);
        AppHost.waitFor("the list", () -> rows(book).size() == 2);
        rows(book).get(0).findViewById(R.id.tv_edit).performClick();
        ModifyAddressActivity edit = AppHost.next(ModifyAddressActivity.class);
        Actionbar bar = edit.findViewById(R.id.actionbar);

        // The first delete request is cancelled. The editor stays open and the server still holds
        // both addresses.
        bar.getMenuRightView().performClick();
        View ask = dialog(edit);
        assertEquals("是否删除该地址？", text(ask, R.id.tv_text));
        ask.findViewById(R.id.tv_cancel).performClick();
        AppHost.idleFor(300);
        assertFalse(edit.isFinishing());
        assertEquals(2, AppHost.SERVER.addressesJson("13800007004").size());

        // Confirming deletes on the server and closes the editor. The book reloads by itself,
        // since no result is handed back before the list drops to one row.
        bar.getMenuRightView().performClick();
        dialog(edit).findViewById(R.id.tv_ok).performClick();
        AppHost.waitFor("the delete", edit::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppHost.SERVER.addressesJson("13800007004").size());
        AppHost.waitFor("the list to reload", () -> rows(book).size() == 1);
        assertEquals("李四", text(rows(book).get(0), R.id.tv_name));
        assertFalse(book.isFinishing());
    }

    @Test
    public void pickerStepsBackResetsAndResumesWhereItWasLeft() {
        PublishGoodsActivity pub = publish("13800007005");
        AddressManagerActivity book = open(pub, R.id.tv_choose_delivery);
        ((Actionbar) book.findViewById(R.id.actionbar)).getMenuRightView().performClick();
        ModifyAddressActivity add = AppHost.next(ModifyAddressActivity.class);
        View picker = picker(add);
        // The dots view stays hidden until a level has been chosen.
        assertFalse(picker.findViewById(R.id.sdv).isShown());
        tap(picker, "广东省");
        tap(picker, "广州市");
        tap(picker, "天河区");

        // Tapping the second of three dots steps back to the city level. The district already
        // chosen is dropped, and the list shows the chosen province's cities again.
        tapDot(picker, 1, 3);
        assertEquals("请选择城市", text(picker, R.id.tv_notice));
        assertEquals(List.of("广州市", "深圳市"), labels(picker));
        tap(picker, "深圳市");
        assertEquals("请选择区县", text(picker, R.id.tv_notice));
        assertEquals(List.of("罗湖区", "福田区"), labels(picker));
        // The first dot returns to the province level, listing all four provinces.
        tapDot(picker, 0, 3);
        assertEquals(List.of("河北省", "江苏省", "山东省", "广东省"), labels(picker));
        tap(picker, "河北省");
        assertEquals(List.of("石家庄市", "唐山市", "秦皇岛市"), labels(picker));
        // Confirming after only province and city writes just those two names.
        tap(picker, "唐山市");
        picker.findViewById(R.id.tv_confirm).performClick();
        AppHost.idle();
        assertEquals("河北省唐山市", text(add, R.id.tv_begin_address));

        // Reopening the picker resumes at the district level of the city chosen last.
        picker = picker(add);
        assertEquals(List.of("路南区", "路北区"), labels(picker));
        // Reset returns to the province level, hides the dots and restores the province prompt.
        picker.findViewById(R.id.tv_reset).performClick();
        assertEquals(List.of("河北省", "江苏省", "山东省", "广东省"), labels(picker));
        assertFalse(picker.findViewById(R.id.sdv).isShown());
        assertEquals("请选择省份", text(picker, R.id.tv_notice));
    }

    @Test
    public void pickerCityWithoutDistrictsShowsAnEmptyDistrictLevel() {
        PublishGoodsActivity pub = publish("13800007007");
        // A city with no children is appended to the fourth province in the app's location assets,
        // the one the picker lists as Guangdong, to check the district level when a city has no
        // districts.
        LocationAsset dongguan = new LocationAsset();
        dongguan.setId("441900");
        dongguan.setLabel("东莞市");
        ((App) RuntimeEnvironment.getApplication()).getLocationAssets().get(3).getChildren().add(dongguan);
        AddressManagerActivity book = open(pub, R.id.tv_choose_delivery);
        ((Actionbar) book.findViewById(R.id.actionbar)).getMenuRightView().performClick();
        ModifyAddressActivity add = AppHost.next(ModifyAddressActivity.class);
        View picker = picker(add);
        tap(picker, "广东省");
        tap(picker, "东莞市");
        // The picker still advances to the district level, with an empty list, and confirming
        // writes only province and city.
        assertEquals("请选择区县", text(picker, R.id.tv_notice));
        assertEquals(List.of(), labels(picker));
        picker.findViewById(R.id.tv_confirm).performClick();
        AppHost.idle();
        assertEquals("广东省东莞市", text(add, R.id.tv_begin_address));
    }

    @Test
    public void failedListShowsErrorPageAndReloadFillsIt() {
        PublishGoodsActivity pub = publish("13800007006");
        seed("13800007006", "1", "张三", "true");
        String api = AppConfig.get().getBaseUrl();
        // Appending "gone/" sends the list request to a path the test expects to fail.
        AppConfig.get().setBaseUrl(api + "gone/");
        AddressManagerActivity book = open(pub, R.id.tv_choose_delivery);
        AppHost.waitFor("the error page", () -> errorPage(book) != null);
        // The failure shows both a toast and an error page window, and the list holds no rows.
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.texts(errorPage(book)).contains("网络不给力，请检查网络设置"));
        assertTrue(rows(book).isEmpty());

        // The base URL is restored before reload so that the second request succeeds. The error
        // window is then removed.
        AppConfig.get().setBaseUrl(api);
        find(errorPage(book), "重新加载").performClick();
        AppHost.waitFor("the list", () -> rows(book).size() == 1);
        assertNull(errorPage(book));
    }

    // ---- driving the screens ----

    private static PublishGoodsActivity publish(String phone) {
        // Waits for the region assets to load before opening the publish form, because the picker
        // and the region names shown in rows both need them.
        Activity main = AppHost.startMain(phone);
        AppHost.waitFor("address.json", () -> ((App) RuntimeEnvironment.getApplication()).getLocationAssets() != null);
        main.findViewById(R.id.tv_publish_good).performClick();
        return AppHost.next(PublishGoodsActivity.class);
    }

    private static AddressManagerActivity open(PublishGoodsActivity pub, int choose) {
        pub.findViewById(choose).performClick();
        return AppHost.next(AddressManagerActivity.class);
    }

    private static void seed(String phone, String type, String name, String isDefault) {
        // Every seeded address shares one phone, street and Qingdao region; only type, name and
        // default flag vary. Each value is passed as a string, including isDefault.
        AppHost.SERVER.addAddress(phone, Map.of("addressType", type, "linkMan", name, "phone", "13800138000",
                "address", "港湾路1号", "provinceId", "370000", "cityId", "370200", "countyId", "370211", "isDefault", isDefault));
    }

    /** Hands a finished screen's result to the screen that started it for a result. */
    private static void back(Activity done, Activity caller) {
        // Asserting that the screen is finishing makes sure a result was set and the screen closed
        // before the caller is given that result.
        assertTrue(done.isFinishing());
        AppHost.returnResult(caller, done);
        AppHost.idle();
    }

    private static List<View> rows(AddressManagerActivity book) {
        // Idling first lets pending adapter updates lay out. Only attached children are counted,
        // which is enough for the short lists here.
        AppHost.idle();
        RecyclerView rv = book.findViewById(R.id.recycleview);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    private static View picker(FragmentActivity host) {
        // Tapping the region field opens the picker as a dialog.
        host.findViewById(R.id.tv_begin_address).performClick();
        return dialog(host);
    }

    /** The window of the dialog the screen shows last. */
    private static View dialog(FragmentActivity host) {
        AppHost.idle();
        // Relies on the most recently added fragment being the dialog. Its decor view is returned
        // so that findViewById reaches the dialog's own views.
        List<Fragment> shown = host.getSupportFragmentManager().getFragments();
        return ((DialogFragment) shown.get(shown.size() - 1)).getDialog().getWindow().getDecorView();
    }

    private static List<String> labels(View picker) {
        AppHost.idle();
        return AppHost.texts(picker.findViewById(R.id.rv_locations));
    }

    private static void tap(View picker, String label) {
        AppHost.idle();
        RecyclerView rv = picker.findViewById(R.id.rv_locations);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (label.equals(text(rv.getChildAt(i), R.id.tv_location))) {
                rv.getChildAt(i).performClick();
                AppHost.idle();
                return;
            }
        }
        // The failure message lists the labels that were shown, so a wrong level is easy to spot.
        throw new AssertionError("no " + label + " in " + labels(picker));
    }

    /** Taps the text of dot row i of n in the picker's SelectDotsView (rows as its attributes lay them out). */
    private static void tapDot(View picker, int i, int n) {
        View sdv = picker.findViewById(R.id.sdv);
        // Splits the inner height into n rows with n-1 gaps of 16dp. For example, with height
        // 300px, no padding, density 1 and n=3, row=(300-32)/3≈89.3, so dot 1 gets
        // y≈1*(89.3+16)+44.7=150. x lands 24dp+2px right of the left padding, on the text beside
        // the dot.
        float dp = sdv.getResources().getDisplayMetrics().density, space = 16 * dp;
        float row = (sdv.getHeight() - sdv.getPaddingTop() - sdv.getPaddingBottom() - space * (n - 1)) / n;
        float x = sdv.getPaddingLeft() + 24 * dp + 2, y = sdv.getPaddingTop() + i * (row + space) + row / 2;
        // A tap is a DOWN then an UP at the same point, 50ms apart, sharing one down time.
        long t = SystemClock.uptimeMillis();
        sdv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        sdv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
    }

    /** The top page window the screen shows over itself on a failed request, or null. */
    private static View errorPage(Activity a) {
        // The shadow window manager lists every window added for the activity. The activity's own
        // decor view is skipped, and the first other window holding the reload text is returned.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
            if (v != a.getWindow().getDecorView() && AppHost.texts(v).contains("重新加载")) return v;
        }
        return null;
    }

    private static View find(View v, String text) {
        // Depth-first search that returns the first TextView whose whole text equals the given
        // string.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        // Searches from the window's decor view so that activities and dialogs go through the same
        // lookup.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
