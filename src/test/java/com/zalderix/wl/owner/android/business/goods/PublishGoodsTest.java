/*
 * Robolectric tests that drive PublishGoodsActivity as a user would, by clicking views, typing
 * into fields and working its pickers and dialogs, then check what AppHost.SERVER stored for the
 * test's phone. Sources and addresses are set up through AppHost.api calls, and the server's
 * records are read back as JSON through goodsIds, goodsJson and addressesJson. The input helpers
 * other than type follow each action with AppHost.idle. Anything that arrives later, such as a
 * fetched fee, a loaded detail or a closing screen, is polled with AppHost.waitFor rather than
 * asserted at once. The main activity started in setUp is shared by the helpers: openPublish and
 * fromCard start the form from it, and returnTo brings it back so its goods tabs can be checked.
 */
package com.zalderix.wl.owner.android.business.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalderix.wl.owner.android.AppHost;
import com.zalderix.wl.owner.android.AppTestRunner;
import com.zalderix.wl.owner.android.MainActivity;
import com.zalderix.wl.owner.android.MainScreenTest;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.business.address.AddressManagerActivity;
import com.zalderix.wl.owner.android.common.dialog.ListDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 12: publish goods from the Home tab, copy and modify from a goods card. */
@RunWith(AppTestRunner.class)
public class PublishGoodsTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule settle = AppHost.SETTLE;
    /** The stand-in lives across tests: each test is a user of its own. */
    private final String phone = String.format("136%08d", System.nanoTime() % 100_000_000);
    private MainActivity main;

    @Before
    public void setUp() {
        // Reset comes before startMain, which is given this test's phone: 136 followed by nanoTime
        // modulo 10^8 padded to eight digits, so a nanoTime ending in 12345678 gives 13612345678.
        // JUnit builds a new instance for every test method, so each method gets a new number.
        AppHost.reset();
        main = AppHost.startMain(phone);
    }

    @Test
    public void publishFromHomeWithPickersAndAddressesLandsOnline() {
        // Address type 1 is chosen later as the delivery address and type 2 as the receipt
        // address, each found in the list by its contact name; the second has an empty store
        // field.
        addAddress(1, "张发", "仓一");
        addAddress(2, "李收", "");
        PublishGoodsActivity p = openPublish();
        click(p, R.id.rb_bulk_goods);
        type(p, R.id.et_supplier, "供货甲");
        type(p, R.id.et_shopper, "货主乙");
        type(p, R.id.et_label, "急");
        date(p, R.id.tv_order_date, 2027, 3, 15);
        pick(p, R.id.tv_variety, "钢材");
        type(p, R.id.et_name, "螺纹钢");
        pick(p, R.id.tv_unit, "车");
        // Entered with focus, as a user does; after these edits the fee field fills without a
        // submit, and the expected 20.50 is owner freight minus driver freight, 120.5 − 100.
        focusType(p, R.id.et_shoper_money, "120.5");
        focusType(p, R.id.et_driver_money, "100");
        focusType(p, R.id.et_goods, "30");
        AppHost.waitFor("the agent fee", () -> text(p, R.id.et_agent_money).equals("20.50"));
        date(p, R.id.tv_effective_date, 2027, 4, 1);
        chooseAddress(p, R.id.tv_choose_delivery, "张发");
        chooseAddress(p, R.id.tv_choose_receipt, "李收");
        pick(p, R.id.tv_pay_method, "月结");
        type(p, R.id.et_transport_num, "3");
        pick(p, R.id.tv_time_unit, "小时");
        // Picking the unit 车 relabels the owner price as 元/车, and choosing the delivery address
        // puts its contact into tv_name.
        assertEquals("元/车", text(p, R.id.tv_shoper_unit));
        assertEquals("张发", text(p, R.id.tv_name));

        click(p, R.id.tv_submit);
        AppHost.waitFor("the screen to close", p::isFinishing);
        JsonObject g = onlyGood();
        // A submitted source is stored with sourceStatus 5, while the save button stores 1, as the
        // copy test shows.
        assertEquals("5", s(g, "sourceStatus"));
        // Picker choices are stored as codes (unit 车 as 2, 月结 as payType 3, 小时 as timingUnit 2),
        // dates as yyyy-MM-dd, and the fee as the text the form showed.
        String[][] sent = {{"sourceType", "3"}, {"sourceSupplier", "供货甲"}, {"sourceOwner", "货主乙"}, {"label", "急"},
                {"sourceOrderTime", "2027-03-15"}, {"sourceKinds", "钢材"}, {"sourceBrand", "螺纹钢"}, {"unit", "2"},
                {"ownerFreight", "120.5"}, {"freight", "100"}, {"amount", "30"}, {"messageFee", "20.50"},
                {"due", "2027-04-01"}, {"sendName", "张发"}, {"sendCity", "石家庄市"}, {"sendWarehouse", "仓一"},
                {"receiveName", "李收"}, {"payType", "3"}, {"timing", "3"}, {"timingUnit", "2"}};
        // The key is the assertion message, so a failure names the field.
        for (String[] kv : sent) assertEquals(kv[0], kv[1], s(g, kv[0]));
        // The receipt address id must match the server's own address record; nothing in the form
        // types it.
        assertEquals(address(2).get("id").getAsString(), s(g, "commonReceiveId"));
        // Once the form has finished, main comes back showing the goods tabs; the polled check
        // passes only when the current tab is titled 已上架 and lists the brand.
        AppHost.returnTo(main);
        assertTrue(MainScreenTest.shown(main) instanceof MyGoodTabsFragment);
        AppHost.waitFor("the online tab to list it", () -> goodsTabShows("已上架", "螺纹钢"));
    }

    @Test
    public void copyOpensTheFilledFormAndSavesANewWaitingSource() {
        // Stores a published source through the API, without the form.
        String id = seed("1");
        PublishGoodsActivity p = fromCard("复制");
        // The form loads the source's detail after it opens, so its fields are checked only once
        // the brand has appeared.
        AppHost.waitFor("the detail", () -> text(p, R.id.et_name).equals("螺纹钢"));
        assertTrue(((RadioButton) p.findViewById(R.id.rb_bulk_goods)).isChecked());
        assertEquals("钢材", text(p, R.id.tv_variety));
        assertEquals("车", text(p, R.id.tv_unit));
        assertEquals("元/车", text(p, R.id.tv_driver_unit));
        assertEquals("月结", text(p, R.id.tv_pay_method));
        assertEquals("小时", text(p, R.id.tv_time_unit));
        assertEquals("李收", text(p, R.id.tv_accepte_name));
        // Copy hides the add-amount row, which modify shows.
        assertEquals(View.GONE, p.findViewById(R.id.ll_num_add).getVisibility());
        // 120 − 100 from the seeded freights.
        AppHost.waitFor("the agent fee", () -> text(p, R.id.et_agent_money).equals("20.00"));

        click(p, R.id.tv_save);
        AppHost.waitFor("the screen to close", p::isFinishing);
        // The original plus the copy; the test expects goodsIds in storing order, so index 1 is
        // the copy.
        List<String> ids = AppHost.SERVER.goodsIds(phone);
        assertEquals(2, ids.size());
        JsonObject copy = good(ids.get(1));
        // Saved, not submitted, so status 1 instead of the original's 5.
        assertEquals("1", s(copy, "sourceStatus"));
        // Each listed key must be copied unchanged, including the receipt address id.
        for (String k : new String[]{"sourceType", "sourceKinds", "unit", "ownerFreight", "payType", "timingUnit", "receiveName", "commonReceiveId"}) {
            assertEquals(k, s(good(id), k), s(copy, k));
        }
        AppHost.waitFor("the wait-submit tab", () -> goodsTabShows("待提交", "螺纹钢"));
    }

    @Test
    public void modifyOfAnOnlineSourceLocksTheFormAndKeepsItsId() {
        String id = seed("1");
        PublishGoodsActivity p = fromCard("修改");
        AppHost.waitFor("the detail", () -> text(p, R.id.et_name).equals("螺纹钢"));
        // Modify mode relabels submit as 确认修改 and hides save.
        assertEquals("确认修改", text(p, R.id.tv_submit));
        assertEquals(View.GONE, p.findViewById(R.id.tv_save).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_num_add).getVisibility());
        assertEquals("车", text(p, R.id.tv_add_num_unit));
        // These inputs are locked for an online source, and each must report disabled.
        for (int v : new int[]{R.id.rb_cycling_goods, R.id.et_supplier, R.id.et_goods, R.id.tv_variety, R.id.ll_choose_delivery}) {
            assertFalse(p.findViewById(v).isEnabled());
        }
        AppHost.waitFor("the agent fee", () -> text(p, R.id.et_agent_money).equals("20.00"));
        // Driver freight 90 brings the fee to 120 − 90 = 30.00, and 5 is added to the amount.
        focusType(p, R.id.et_driver_money, "90");
        focusType(p, R.id.et_add_num_goods, "5");
        AppHost.waitFor("the new agent fee", () -> text(p, R.id.et_agent_money).equals("30.00"));
        click(p, R.id.tv_submit);
        AppHost.waitFor("the screen to close", p::isFinishing);
        // The source is updated in place: still exactly the one seeded id.
        assertEquals(List.of(id), AppHost.SERVER.goodsIds(phone));
        JsonObject g = good(id);
        assertEquals("5", s(g, "sourceStatus"));
        // The seeded 30 plus the added 5.
        assertEquals("35", s(g, "amount"));
        assertEquals("90", s(g, "freight"));
        assertEquals("30.00", s(g, "messageFee"));
    }

    /**
     * Publishing fetches a missing fee first; a failed fee shows its message and publishes nothing,
     * also when a freight changed later brings the fee. Only a new tap publishes.
     */
    @Test
    public void feeFailureHoldsThePublish() {
        PublishGoodsActivity p = openPublish();
        // setText alone, with no focus or idle, so no fee is fetched yet; owner 50 below driver 80
        // makes the later fee request fail.
        type(p, R.id.et_shoper_money, "50");
        type(p, R.id.et_driver_money, "80");
        // Submit first asks for the missing fee, which the server refuses with the toast below
        // (driver freight may not be higher than owner freight), and the form stays open with an
        // empty fee.
        click(p, R.id.tv_submit);
        AppHost.waitFor("the fee's failure", () -> "司机运费不能高于货主运费".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(p, R.id.et_agent_money));
        assertFalse(p.isFinishing());
        // Driver 40 is now below owner 50; focusing and clearing the amount field moves focus off
        // the driver field, after which the fee of 50 − 40 = 10.00 arrives.
        focusType(p, R.id.et_driver_money, "40");
        focusType(p, R.id.et_goods, "");
        AppHost.waitFor("the new fee", () -> text(p, R.id.et_agent_money).equals("10.00"));
        // Waits until the server has had no request for over 300 ms, so a publish that the late
        // fee might have set off would already have come in.
        AppHost.waitFor("the stand-in to go quiet", () -> AppHost.SERVER.quietMillis() > 300);
        // The latest toast is still the fee's failure, so no publish answer arrived.
        assertEquals("司机运费不能高于货主运费", ShadowToast.getTextOfLatestToast());
        click(p, R.id.tv_submit);
        // the fee comes first, then the publish, which the stand-in turns down for the empty form
        AppHost.waitFor("the publish answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("请完善货源信息"));
        // The fee still reads 10.00, and the refused publish stored no goods.
        assertEquals("10.00", text(p, R.id.et_agent_money));
        assertTrue(AppHost.SERVER.goodsIds(phone).isEmpty());
    }

    /** A draft saved without a receive address (so without its id) opens for modifying. */
    @Test
    public void draftWithoutReceiveAddressOpensForModify() {
        PublishGoodsActivity p = openPublish();
        type(p, R.id.et_name, "螺纹钢");
        // Only the brand is filled, so the saved draft has no receipt address.
        click(p, R.id.tv_save);
        AppHost.waitFor("the screen to close", p::isFinishing);
        // The missing receipt id is stored as an empty string.
        assertEquals("", s(onlyGood(), "commonReceiveId"));
        AppHost.returnTo(main);
        // The modify action must still open the form and load this draft.
        PublishGoodsActivity m = fromCard("修改");
        AppHost.waitFor("the detail", () -> text(m, R.id.et_name).equals("螺纹钢"));
    }

    /** Single-truck goods are capped at 99 t or 99000 kg; bulk goods are not. */
    @Test
    public void singleTruckLimit() {
        PublishGoodsActivity p = openPublish();
        // The form starts as single-truck goods with the unit 吨, which the picker test shows is
        // the first row; 99.5 is over the cap of 99.
        type(p, R.id.et_goods, "99.5");
        // The save is refused straight away with a toast, so no waiting is needed.
        click(p, R.id.tv_save);
        assertEquals("单车货货物量不能超过99", ShadowToast.getTextOfLatestToast());
        pick(p, R.id.tv_unit, "千克");
        // With 千克 the cap becomes 99000, so 99001 is refused.
        type(p, R.id.et_goods, "99001");
        click(p, R.id.tv_save);
        assertEquals("单车货货物量不能超过99000", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.SERVER.goodsIds(phone).isEmpty());
        // Bulk goods skip the cap, so the same 99001 is saved, and 千克 is stored as unit 4.
        click(p, R.id.rb_bulk_goods);
        click(p, R.id.tv_save);
        AppHost.waitFor("the screen to close", p::isFinishing);
        JsonObject g = onlyGood();
        assertEquals("99001", s(g, "amount"));
        assertEquals("4", s(g, "unit"));
    }

    /** Money takes 2 decimals, amounts 4; a leading dot becomes "0.". */
    @Test
    public void decimalCaps() {
        PublishGoodsActivity p = openPublish();
        // Extra decimals are dropped, not rounded: 12.345 becomes 12.34, and 1.23456 below becomes
        // 1.2345.
        String[][] cases = {{"12.345", "12.34"}, {".5", "0.5"}};
        // Money fields allow two decimals.
        for (int id : new int[]{R.id.et_shoper_money, R.id.et_driver_money, R.id.et_info_money, R.id.et_road_num}) {
            for (String[] c : cases) {
                type(p, id, c[0]);
                assertEquals(c[1], text(p, id));
            }
        }
        // Amount fields allow four.
        for (int id : new int[]{R.id.et_goods, R.id.et_good_value, R.id.et_add_num_goods}) {
            type(p, id, "1.23456");
            assertEquals("1.2345", text(p, id));
        }
    }

    /** A picker checks the current choice (the first row when none); the unit relabels the prices. */
    @Test
    public void pickerChecksCurrentRowAndUnitRelabelsPrices() {
        PublishGoodsActivity p = openPublish();
        // With nothing chosen, the first row, 煤炭, is checked.
        click(p, R.id.tv_variety);
        assertEquals(List.of("煤炭"), checkedRows(p));
        clickRow(pickerRows(p), "矿石");
        assertEquals("矿石", text(p, R.id.tv_variety));
        click(p, R.id.tv_variety);
        assertEquals(List.of("矿石"), checkedRows(p));
        clickRow(pickerRows(p), "矿石");
        click(p, R.id.tv_unit);
        assertEquals(List.of("吨"), checkedRows(p));
        clickRow(pickerRows(p), "方");
        // Choosing 方 relabels all four price units as 元/方.
        for (int id : new int[]{R.id.tv_shoper_unit, R.id.tv_driver_unit, R.id.tv_agent_unit, R.id.tv_value_unit}) {
            assertEquals("元/方", text(p, id));
        }
    }

    // ---- helpers ----

    /** Stores a full source through the stand-in: publish "1" puts it online. */
    private String seed(String publish) {
        addAddress(1, "张发", "仓一");
        addAddress(2, "李收", "");
        String rid = address(2).get("id").getAsString();
        // Amount 30, owner freight 120 and driver freight 100 make the forms opened from this
        // source show a fee of 20.00, and the receipt address id comes from the address just
        // added.
        AppHost.api("v1/source/saveOrUpdate", "{\"isPublish\":\"" + publish + "\",\"sourceType\":\"3\",\"sourceSupplier\":\"供货甲\","
                + "\"sourceOwner\":\"货主乙\",\"sourceOrderTime\":\"2027-03-15\",\"sourceKinds\":\"钢材\",\"sourceBrand\":\"螺纹钢\","
                + "\"unit\":\"2\",\"amount\":\"30\",\"ownerFreight\":\"120\",\"freight\":\"100\",\"payType\":\"3\","
                + "\"timing\":\"3\",\"timingUnit\":\"2\",\"sendProvince\":\"河北省\",\"sendName\":\"张发\","
                + "\"receiveProvince\":\"河北省\",\"receiveName\":\"李收\",\"commonReceiveId\":\"" + rid + "\"}");
        // The test's phone has no goods before this, so index 0 is the new source.
        return AppHost.SERVER.goodsIds(phone).get(0);
    }

    /** My goods tab → the first card's operation of this label. */
    private PublishGoodsActivity fromCard(String op) {
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(MainActivity.INDEX_MY_GOODS).performClick();
        List<TextView> found = new ArrayList<>();
        // waitFor runs the lambda repeatedly, so the list is cleared on each try and refilled with
        // every shown TextView whose text is exactly the label; the first of them is clicked.
        AppHost.waitFor("the card's " + op, () -> {
            found.clear();
            collect(main.getWindow().getDecorView(), TextView.class, found);
            found.removeIf(tv -> !tv.isShown() || !tv.getText().toString().equals(op));
            return !found.isEmpty();
        });
        found.get(0).performClick();
        return AppHost.next(PublishGoodsActivity.class);
    }

    /**
     * Rows whose check mark is visible, named by their tv_name text; only children laid out by
     * pickerRows are counted.
     */
    private static List<String> checkedRows(FragmentActivity a) {
        RecyclerView rv = pickerRows(a);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (row.findViewById(R.id.img_check).getVisibility() == View.VISIBLE) out.add(text(row, R.id.tv_name));
        }
        return out;
    }

    /** Home's publish button; the phone stops the main screen under the form. */
    private PublishGoodsActivity openPublish() {
        main.findViewById(R.id.tv_publish_good).performClick();
        PublishGoodsActivity p = AppHost.next(PublishGoodsActivity.class);
        AppHost.stopUnder(main);
        return p;
    }

    /**
     * The type is stored as addressType and becomes the last digit of the phone and the street
     * number, so types 1 and 2 differ; neither is marked default.
     */
    private void addAddress(int type, String man, String store) {
        AppHost.api("v1/address/save", "{\"addressType\":" + type + ",\"provinceId\":\"130000\",\"cityId\":\"130100\","
                + "\"countyId\":\"130102\",\"linkMan\":\"" + man + "\",\"phone\":\"1390000000" + type + "\","
                + "\"address\":\"中山路" + type + "号\",\"storeAddress\":\"" + store + "\",\"isDefault\":false}");
    }

    /**
     * The first stored address of the given type; if there is none, the test fails.
     */
    private JsonObject address(int type) {
        for (String a : AppHost.SERVER.addressesJson(phone)) {
            JsonObject o = JsonParser.parseString(a).getAsJsonObject();
            if (o.get("addressType").getAsInt() == type) return o;
        }
        throw new AssertionError("no address " + type);
    }

    private void chooseAddress(PublishGoodsActivity p, int id, String man) {
        click(p, id);
        AddressManagerActivity list = AppHost.next(AddressManagerActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycleview);
        // The list loads its addresses after it opens, so a row is clicked only once the adapter
        // has items.
        AppHost.waitFor("the address list", () -> rv.getAdapter().getItemCount() > 0);
        clickRow(rv, man);
        // Choosing a row finishes the list by itself, and returnResult then hands its result back
        // to the form.
        assertTrue(list.isFinishing());
        AppHost.returnResult(p, list);
    }

    /**
     * Idles after the click so that work the click posted runs before the next step.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppHost.idle();
    }

    /**
     * Sets the text only, with no focus and no idle, unlike focusType.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types into the field with the focus on it, as a user does. */
    private static void focusType(Activity a, int id, String text) {
        a.findViewById(id).requestFocus();
        type(a, id, text);
        AppHost.idle();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Opens the date wheel, sets its first three NumberPickers in tree order as year, month and
     * day, then clicks every TextView in the dialog that reads 确认.
     */
    private static void date(Activity a, int id, int y, int m, int d) {
        click(a, id);
        Dialog wheel = ShadowDialog.getLatestDialog();
        List<NumberPicker> cols = new ArrayList<>();
        collect(wheel.getWindow().getDecorView(), NumberPicker.class, cols);
        cols.get(0).setValue(y);
        cols.get(1).setValue(m);
        cols.get(2).setValue(d);
        List<TextView> tvs = new ArrayList<>();
        collect(wheel.getWindow().getDecorView(), TextView.class, tvs);
        for (TextView tv : tvs) if (tv.getText().toString().equals("确认")) tv.performClick();
        AppHost.idle();
    }

    /** The rows of the shown list picker. */
    static RecyclerView pickerRows(FragmentActivity a) {
        // The shown list picker is the ListDialog fragment tagged with its class name.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(ListDialog.class.getName());
        RecyclerView rv = f.getDialog().findViewById(R.id.recycleview);
        // Measures at 1080 wide with unbounded height and lays out, so the RecyclerView creates a
        // child view for each row and getChildAt can reach them; before a layout pass it has no
        // children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private static void pick(FragmentActivity a, int id, String name) {
        click(a, id);
        clickRow(pickerRows(a), name);
        AppHost.idle();
    }

    /**
     * Clicks the first child whose texts include the name, then idles; if no row matches, the test
     * fails.
     */
    private static void clickRow(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppHost.texts(rv.getChildAt(i)).contains(name)) {
                rv.getChildAt(i).performClick();
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Depth-first with the root first, so results follow tree order, which date relies on for its
     * year, month and day columns.
     */
    private static <T> void collect(View v, Class<T> cls, List<T> out) {
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cls, out);
        }
    }

    /**
     * Written for waitFor: idles 100 ms on each try and is true only when the pager is visible,
     * its current page title equals the tab and the brand appears anywhere in the main window.
     */
    private boolean goodsTabShows(String tab, String brand) {
        AppHost.idleFor(100);
        View pager = main.findViewById(R.id.vp);
        if (pager == null || pager.getVisibility() != View.VISIBLE) return false;
        androidx.viewpager.widget.ViewPager vp = (androidx.viewpager.widget.ViewPager) pager;
        if (!vp.getAdapter().getPageTitle(vp.getCurrentItem()).toString().equals(tab)) return false;
        return AppHost.texts(main.getWindow().getDecorView()).contains(brand);
    }

    /**
     * Fails unless the phone has exactly one stored source.
     */
    private JsonObject onlyGood() {
        List<String> ids = AppHost.SERVER.goodsIds(phone);
        assertEquals(1, ids.size());
        return good(ids.get(0));
    }

    private static JsonObject good(String id) {
        return JsonParser.parseString(AppHost.SERVER.goodsJson(id)).getAsJsonObject();
    }

    private static String s(JsonObject o, String k) {
        return o.get(k).getAsString();
    }
}
