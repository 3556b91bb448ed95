/*
 * Drives the My goods tab of MainActivity against AppHost.SERVER: the five state tabs and their
 * lists, paging by scroll and by pull, each card's operations behind a confirmation dialog, the
 * publish screen opened by modify and copy, and the detail and statistics screens. Each test seeds
 * goods under a phone of its own and opens the tab through openMyGoods. Lists are read through
 * page, which waits until that tab's fragment has a view and has stopped refreshing. Cards are
 * reached by scrolling the RecyclerView to a position, so reading a card near the end can itself
 * trigger the next page.
 */
package com.zalderix.wl.owner.android.business.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.wl.owner.android.AppHost;
import com.zalderix.wl.owner.android.AppTestRunner;
import com.zalderix.wl.owner.android.MainActivity;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.lib_common.network.AppConfig;
import com.quabevik.android.pullrefresh.FooterDelegate;
import com.quabevik.android.pullrefresh.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Jobs 9-11: the My goods tab's state lists, the operations on a card, the detail and its statistics. */
@RunWith(AppTestRunner.class)
public class MyGoodsTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule settle = AppHost.SETTLE;

    /**
     * Tab labels in display order. Index i is both the title tapped and the arg1 label that page
     * looks for.
     */
    private static final String[] TABS = {"全部", "待提交", "已上架", "已下架", "已成交"};

    @Before
    public void setUp() {
        AppHost.reset();
    }

    @Test
    public void stateTabsListTheirGoodsShowEmptyViewAndCardsFold() {
        String phone = "13800000050";
        // As the tab loop below checks, status "1" lists under tab 1, "5" under tab 2 and "6"
        // under tab 3; the fourth tab gets nothing.
        AppHost.SERVER.addGood(phone, "1", "块煤A");
        AppHost.SERVER.addGood(phone, "5", "块煤B");
        AppHost.SERVER.addGood(phone, "6", "块煤C");
        MyGoodTabsFragment tabs = openMyGoods(phone);
        assertEquals(List.of(TABS), AppHost.texts(tabs.mSlidingTabLayout));
        // The all tab lists newest first, the reverse of the seeding order.
        assertEquals(List.of("块煤C", "块煤B", "块煤A"), titles(page(tabs, "全部")));
        String[][] expected = {{"块煤A"}, {"块煤B"}, {"块煤C"}};
        for (int i = 1; i <= 3; i++) {
            tap(tabs.mSlidingTabLayout.getTitleTextViews().get(i));
            assertEquals(i, tabs.mVp.getCurrentItem());
            assertEquals(List.of(expected[i - 1]), titles(page(tabs, TABS[i])));
        }
        tap(tabs.mSlidingTabLayout.getTitleTextViews().get(4));
        PullToRefreshLayout deal = page(tabs, "已成交");
        AppHost.waitFor("the empty view", () -> AppHost.texts(deal).contains("暂无数据"));
        assertEquals(0, AppHost.cards(deal));

        tap(tabs.mSlidingTabLayout.getTitleTextViews().get(0));
        // Folded, a card shows one info line, ending with the expiry. Unfolded, it shows five
        // lines, and the last line becomes payment and loss. Folding again returns to one line.
        // The card is fetched again after each tap, since the adapter may bind the row to another
        // view.
        View card = card(page(tabs, "全部"), 0);
        assertEquals("展开更多", text(card, R.id.tv_fold));
        assertEquals("有效期：2026-12-31", text(card, R.id.tv_info_last_line));
        tap(card.findViewById(R.id.vg_fold));
        card = card(page(tabs, "全部"), 0);
        assertEquals("收起信息", text(card, R.id.tv_fold));
        List<String> info = AppHost.texts(card.findViewById(R.id.itemView));
        assertTrue(info.toString(), info.contains("有效期：2026-12-31") && info.size() == 5);
        assertEquals("付款方式：现金   路耗：2%", text(card, R.id.tv_info_last_line));
        tap(card.findViewById(R.id.vg_fold));
        card = card(page(tabs, "全部"), 0);
        assertEquals("展开更多", text(card, R.id.tv_fold));
        assertEquals(1, AppHost.texts(card.findViewById(R.id.itemView)).size());
    }

    @Test
    public void scrollingLoadsPagesUntilAShortOneAndPullingReloadsPageOne() {
        String phone = "13800000051";
        // 23 goods with pages of 10: the first load gives 10, reaching the end gives 20, then 23.
        // The last page of 3 is shorter than 10, so the footer switches to no more data.
        for (int i = 1; i <= 23; i++) AppHost.SERVER.addGood(phone, "5", "煤" + i);
        PullToRefreshLayout all = page(openMyGoods(phone), "全部");
        assertEquals(10, AppHost.cards(all));
        assertEquals("煤23", text(card(all, 0), R.id.tv_title));
        scrollToEnd(all, 20);
        scrollToEnd(all, 23);
        assertEquals("煤1", text(card(all, 22), R.id.tv_title));
        assertEquals(FooterDelegate.STATE_NO_MORE_DATA, all.getFooterState());
        // Scrolling onto the footer at position 23 must not request another page.
        card(all, 23);  // the footer: no further page is asked for
        assertEquals(FooterDelegate.STATE_NO_MORE_DATA, all.getFooterState());
        assertEquals(23, AppHost.cards(all));

        // After scrolling back to the top, a pull reloads page one only: 10 cards with the new
        // good first, and the footer hidden again.
        AppHost.SERVER.addGood(phone, "1", "新煤");
        card(all, 0);
        AppHost.pull(all);
        AppHost.waitFor("page 1 again", () -> AppHost.cards(all) == 10);
        assertEquals("新煤", text(card(all, 0), R.id.tv_title));
        assertEquals(FooterDelegate.STATE_HIDDEN, all.getFooterState());
    }

    @Test
    public void operationsAskFirstThenMoveTheSourceAndRefreshTheLists() {
        String phone = "13800000052";
        String id = AppHost.SERVER.addGood(phone, "1", "块煤");
        MyGoodTabsFragment tabs = openMyGoods(phone);
        PullToRefreshLayout all = page(tabs, "全部");
        // A source with status "1" offers four operations.
        assertEquals(List.of("修改", "提交", "删除", "复制"), operations(card(all, 0)));

        // Cancelling closes the dialog and leaves the status at "1" on the server.
        Dialog ask = operate(all, "提交", "是否提交该货源？");
        tap(ask.findViewById(R.id.tv_cancel));
        assertFalse(ask.isShowing());
        assertTrue(AppHost.SERVER.goodsJson(id).contains("\"sourceStatus\":\"1\""));

        // Confirming submit moves the status to "5". The card's operations change, and the source
        // moves from the pending tab to the listed tab.
        confirm(operate(all, "提交", "是否提交该货源？"), all, "已上架");
        assertTrue(AppHost.SERVER.goodsJson(id).contains("\"sourceStatus\":\"5\""));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("修改", "下架", "复制"), operations(card(all, 0)));
        assertEquals(List.of(), titles(page(tabs, "待提交")));
        assertEquals(List.of("块煤"), titles(page(tabs, "已上架")));

        confirm(operate(all, "下架", "是否下架该货源？"), all, "已下架");
        assertEquals(List.of(), titles(page(tabs, "已上架")));
        assertEquals(List.of("块煤"), titles(page(tabs, "已下架")));

        // Delete removes the source from the server entirely (goodsJson returns null), so the all
        // tab falls back to its empty view.
        confirm(operate(all, "删除", "是否删除该货源？"), all, null);
        assertNull(AppHost.SERVER.goodsJson(id));
        assertTrue(AppHost.texts(all).contains("暂无数据"));
        assertEquals(List.of(), titles(page(tabs, "已下架")));
    }

    @Test
    public void anOperationTheServerRefusesLeavesTheListAsItWas() {
        String phone = "13800000053";
        String id = AppHost.SERVER.addGood(phone, "5", "块煤");
        PullToRefreshLayout all = page(openMyGoods(phone), "全部");
        // The status is changed on the server after the list has loaded, so the card still offers
        // 下架. The server refuses the operation with a toast, and the card keeps its old state.
        AppHost.SERVER.setGoodStatus(id, "A");  // dealt meanwhile, elsewhere
        tap(operate(all, "下架", "是否下架该货源？").findViewById(R.id.tv_ok));
        AppHost.waitFor("the refusal", () -> "当前状态不能进行此操作".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已上架", text(card(all, 0), R.id.tv_state));
    }

    @Test
    public void copyAndModifyOpenThePublishScreenWithTheSource() {
        String phone = "13800000054";
        String id = AppHost.SERVER.addGood(phone, "5", "块煤");
        PullToRefreshLayout all = page(openMyGoods(phone), "全部");
        PublishGoodsActivity modify = publish(all, "修改");
        // Modify passes the source id in arg1 and its status in arg3.
        assertEquals(id, modify.getIntent().getStringExtra("arg1"));
        assertEquals("5", modify.getIntent().getStringExtra("arg3"));
        assertTrue(AppHost.texts(modify.actionbar).contains("修改货源"));
        PublishGoodsActivity copy = publish(all, "复制");
        assertEquals(id, copy.getIntent().getStringExtra("arg1"));
        // Copy opens the same screen with the publish button text. Neither screen closes the
        // other.
        assertEquals("发布货源", copy.tvSubmit.getText().toString());
        assertFalse(modify.isFinishing() || copy.isFinishing());
    }

    @Test
    public void anUnknownPermissionKeyGivesNoOperation() {
        String phone = "13800000055";
        String id = AppHost.SERVER.addGood(phone, "1", "块煤");
        // No operation is shown for "share", so only delete and copy appear.
        AppHost.SERVER.setGoodPermissions(id, "share", "delete", "copy");
        PullToRefreshLayout all = page(openMyGoods(phone), "全部");
        assertEquals(List.of("删除", "复制"), operations(card(all, 0)));
    }

    @Test
    public void cardOpensTheDetailWithEveryFieldAndItsStatistics() {
        String phone = "13800000056";
        String id = AppHost.SERVER.addGood(phone, "5", "块煤");
        // State index i gets i+1 waybills, giving counts 1 to 8. For example "completed" (i=4)
        // gets 5.
        String[] states = {"waitLoad", "loaded", "waitComplete", "waitSettle", "completed", "refuseReceipt", "exception", "waitPay"};
        for (int i = 0; i < states.length; i++) {
            for (int n = 0; n <= i; n++) AppHost.SERVER.addWaybill(id, states[i], true, false); // i + 1 waybills
        }
        tap(card(page(openMyGoods(phone), "全部"), 0));
        MyGoodDetailActivity detail = AppHost.next(MyGoodDetailActivity.class);
        AppHost.waitFor("the detail", () -> detail.mVg_all_content.getVisibility() == View.VISIBLE);
        assertEquals(List.of("块煤", "单车货", "总量100吨 剩余60吨", "80元/吨", "山西省太原市小店区一号仓", "张三  13900000001",
                "河北省石家庄市长安区二号库", "李四  13900000002", "品种：煤炭", "品名：块煤", "供应商：晋源煤业", "货主：远达物流",
                "标签：急", "订货时间：2026-12-01", "货主运费（含税）：90.00元/吨", "司机运费（不含税）：80.00元/吨",
                "经纪人收益(含税)：10元", "货物价值：500.00元/吨", "货物量：100吨", "车辆规格：13米", "有效期：2026-12-31",
                "货物描述：块煤", "付款方式：现金", "运输时效：3天", "路耗：2%", "理赔约定：按价赔偿", "运输约定：三日到达",
                "其他约定：无", "运输统计"), AppHost.texts(detail.mVg_all_content));
        assertEquals(List.of("修改", "下架", "复制"), AppHost.texts(detail.vgOperations));

        tap(detail.findViewById(R.id.tv_statistics));
        StatisticsActivity stats = AppHost.next(StatisticsActivity.class);
        AppHost.waitFor("the statistics", () -> stats.recyclerView.getAdapter().getItemCount() == 8);
        // progress is read from the view's field by reflection. 40 follows from 100 tons in total
        // with 60 remaining.
        assertEquals(40f, (float) ReflectionHelpers.getField(stats.progressView, "progress"), 0f);
        assertEquals(List.of("块煤", "总货物量：100吨", "40%"), List.of(stats.tvBrand.getText().toString(),
                stats.tvCount.getText().toString(), stats.tvProgress.getText().toString()));
        assertEquals("40吨", stats.tvGoodNum.getText().toString());
        assertEquals("60吨", stats.tvRemainNum.getText().toString());
        List<String> counts = new ArrayList<>();
        // item scrolls each of the 8 rows into view before its texts are read.
        for (int i = 0; i < 8; i++) counts.addAll(AppHost.texts(item(stats.recyclerView, i)));
        // The statistics list puts completed last, so its "5车" follows the "8车" of waitPay. Counts
        // 1, 2, 3, 4, 6, 7, 8 keep the order in which the states were seeded.
        assertEquals(List.of("待装货", "1车", "已装货", "2车", "待确认回单", "3车", "待结算", "4车", "回单打回", "6车",
                "异常运单", "7车", "待付款", "8车", "已完成", "5车"), counts);
    }

    @Test
    public void detailShowsAnErrorPageAndReloads() {
        String phone = "13800000057";
        AppHost.SERVER.addGood(phone, "1", "块煤");
        View card = card(page(openMyGoods(phone), "全部"), 0);
        String base = AppConfig.get().getBaseUrl();
        // The URL is broken only after the card has loaded, so that only the detail request fails.
        AppConfig.get().setBaseUrl("http://127.0.0.1:1/app/shipper/api/");
        tap(card);
        MyGoodDetailActivity detail = AppHost.next(MyGoodDetailActivity.class);
        // A one-element array lets the polling lambda keep the window it found.
        View[] error = new View[1];
        AppHost.waitFor("the error page", () -> (error[0] = errorPage(detail)) != null);
        assertEquals(List.of("网络不给力，请检查网络设置", "重新加载"), AppHost.texts(error[0]));
        assertEquals(View.GONE, detail.mVg_all_content.getVisibility());
        AppConfig.get().setBaseUrl(base);
        // The base URL is restored before the child at index 2 of the error page is tapped to
        // reload.
        tap(((ViewGroup) error[0]).getChildAt(2));
        AppHost.waitFor("the detail", () -> detail.mVg_all_content.getVisibility() == View.VISIBLE);
        assertNull(errorPage(detail));
    }

    // ---- helpers ----

    /** The error page the detail screen shows in a window of its own, or null. */
    private static View errorPage(MyGoodDetailActivity detail) {
        // Unlike the address book's version, no window is skipped. The first one whose texts
        // include the reload label is returned.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(detail.getWindowManager())).getViews()) {
            if (AppHost.texts(v).contains("重新加载")) return v;
        }
        return null;
    }

    /** Taps the card's operation and waits for the publish screen to show the source. */
    private static PublishGoodsActivity publish(PullToRefreshLayout list, String op) {
        ViewGroup ops = card(list, 0).findViewById(R.id.vg_operations);
        // Taps every child whose text matches, then takes the next activity as the publish screen.
        for (int i = 0; i < ops.getChildCount(); i++) {
            if (op.equals(((TextView) ops.getChildAt(i)).getText().toString())) tap(ops.getChildAt(i));
        }
        PublishGoodsActivity screen = AppHost.next(PublishGoodsActivity.class);
        // The publish screen fills its fields from the source, so the test waits for the seeded
        // name before checking the supplier.
        AppHost.waitFor("the source on the publish screen", () -> "块煤".equals(screen.etName.getText().toString()));
        assertEquals("晋源煤业", screen.etSupplier.getText().toString());
        return screen;
    }

    private static List<String> operations(View card) {
        return AppHost.texts(card.findViewById(R.id.vg_operations));
    }

    /** Taps the card's operation and returns its confirmation, checking its text and colour. */
    private static Dialog operate(PullToRefreshLayout list, String op, String question) {
        ViewGroup ops = card(list, 0).findViewById(R.id.vg_operations);
        for (int i = 0; i < ops.getChildCount(); i++) {
            if (op.equals(((TextView) ops.getChildAt(i)).getText().toString())) {
                tap(ops.getChildAt(i));
                // ShadowDialog gives the dialog shown last, which is the one the operation just
                // opened.
                Dialog d = ShadowDialog.getLatestDialog();
                assertTrue(d.isShowing());
                TextView q = d.findViewById(R.id.tv_text);
                assertEquals(question, q.getText().toString());
                assertEquals(0xff333333, q.getCurrentTextColor());
                return d;
            }
        }
        throw new AssertionError("no operation " + op + " in " + operations(card(list, 0)));
    }

    /** Confirms and waits for the list to show the source in its new state (null: gone). */
    private static void confirm(Dialog ask, PullToRefreshLayout list, String state) {
        tap(ask.findViewById(R.id.tv_ok));
        assertFalse(ask.isShowing());
        // Done once refreshing has stopped and either the list is empty (state null) or the first
        // card's state label equals the expected tab name.
        AppHost.waitFor("the list to refresh", () -> !list.getSwipeRefreshLayout().isRefreshing() && (state == null
                ? AppHost.cards(list) == 0 : state.equals(text(card(list, 0), R.id.tv_state))));
    }

    private static void scrollToEnd(PullToRefreshLayout list, int count) {
        // Scrolling to the last card triggers load more. The wait then needs the exact count, no
        // refresh and a footer that is not loading.
        card(list, AppHost.cards(list) - 1);
        AppHost.waitFor(count + " cards", () -> AppHost.cards(list) == count
                && !list.getSwipeRefreshLayout().isRefreshing() && list.getFooterState() != FooterDelegate.STATE_LOADING);
    }

    /** Each test has its own user: the stand-in keeps its goods for the whole run. */
    private static MyGoodTabsFragment openMyGoods(String phone) {
        MainActivity main = AppHost.startMain(phone);
        tap(((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(MainActivity.INDEX_MY_GOODS));
        // The tab's fragment is found by its tag, not by position.
        return (MyGoodTabsFragment) main.getSupportFragmentManager().findFragmentByTag("我的货源");
    }

    private static void tap(View v) {
        // performClick returns true only when a click listener ran, so a tap on an inert view
        // fails here.
        assertTrue(v.performClick());
        AppHost.idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list of a state tab, once its first answer is in. */
    private static PullToRefreshLayout page(MyGoodTabsFragment tabs, String label) {
        PullToRefreshLayout[] found = new PullToRefreshLayout[1];
        AppHost.waitFor("the list " + label, () -> {
            // Tab pages are children of the tabs fragment's own manager, and each is told apart by
            // its arg1 label. The loop keeps the last match that has a view.
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (label.equals(f.requireArguments().getString("arg1")) && f.getView() != null) {
                    found[0] = f.requireView().findViewById(R.id.pullToRefresh);
                }
            }
            // A page counts as found only once its first refresh has ended.
            return found[0] != null && !found[0].getSwipeRefreshLayout().isRefreshing();
        });
        return found[0];
    }

    /** The card at this position, scrolled into view. */
    private static View card(PullToRefreshLayout list, int position) {
        return item(list.getRecyclerView(), position);
    }

    private static View item(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Idling 50ms lets the scroll lay out and bind the holder before it is looked up by
        // adapter position.
        AppHost.idleFor(50);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(PullToRefreshLayout list) {
        List<String> out = new ArrayList<>();
        // AppHost.cards is called again on each pass, so the loop covers whatever the list holds
        // as it goes.
        for (int i = 0; i < AppHost.cards(list); i++) {
            out.add(text(card(list, i), R.id.tv_title));
        }
        return out;
    }
}
