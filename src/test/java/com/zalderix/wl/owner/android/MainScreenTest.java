/*
 * Checks the main screen: the three tabs and the fragment each one shows, the Home cards' waybill
 * statistics, the Home buttons, and the popup notice. Tests set up data on the shared server
 * (goods, waybills, popup flag) before starting the main screen, then read view texts through
 * AppHost.texts. shown finds the current tab's fragment by its tab tag, and tab and click idle
 * after every tap so the fragment transactions finish.
 */
package com.zalderix.wl.owner.android;

import static com.zalderix.wl.owner.android.AppHost.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalderix.wl.owner.android.business.goods.MyGoodTabsFragment;
import com.zalderix.wl.owner.android.business.goods.PublishGoodsActivity;
import com.zalderix.wl.owner.android.home.HomeFragment;
import com.zalderix.wl.owner.android.home.MineFragment;
import com.zalderix.wl.owner.android.home.ProtocolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Main screen: tabs, the Home tab's statistics and buttons, the popup notice. */
@RunWith(AppTestRunner.class)
public class MainScreenTest {

    @org.junit.Rule
    public final org.junit.rules.TestRule settle = AppHost.SETTLE;

    @Before
    public void setUp() {
        AppHost.reset();
    }

    static void click(View v) {
        // performClick returns true only when a click listener handled the tap, so a view that
        // ignores taps fails here.
        assertTrue(v.performClick());
        AppHost.idle();
    }

    static void tab(MainActivity main, int index) {
        click(((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(index));
    }

    public static Fragment shown(MainActivity main) {
        TabHost host = main.findViewById(android.R.id.tabhost);
        // Each tab's fragment is added under the tab's tag, so the current tag finds the visible
        // one.
        return main.getSupportFragmentManager().findFragmentByTag(host.getCurrentTabTag());
    }

    @Test
    public void tabsShowHomeGoodsAndMineAndSwitchBackAndForth() {
        MainActivity main = MineTest.startMain("13800000411");
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        assertEquals(Arrays.asList("首页", "我的货源", "我的"), AppHost.texts(tabs));
        Fragment home = shown(main);
        View homeView = home.getView();
        assertTrue(home instanceof HomeFragment);
        tab(main, 2);
        Fragment mine = shown(main);
        View mineView = mine.getView();
        assertTrue(mine instanceof MineFragment);
        tab(main, 1);
        assertTrue(shown(main) instanceof MyGoodTabsFragment);
        // Switching tabs hides the earlier fragments instead of removing them.
        assertTrue(home.isHidden() && mine.isHidden());
        assertEquals(View.GONE, homeView.getVisibility());
        tab(main, 2); // each tab's fragment and view are made once, then shown and hidden
        // The same view instance comes back, so the fragment was not created again.
        assertEquals(mineView, shown(main).getView());
        tab(main, 0);
        assertEquals(homeView, shown(main).getView());
        assertEquals(View.VISIBLE, homeView.getVisibility());
        // Coming back to Home fetches the cards again.
        AppHost.waitFor("the cards again", () -> AppHost.texts(main.findViewById(R.id.rv_cards)).contains("车辆总计"));
    }

    /** Waybills of the user's goods: completed ones and another user's count nowhere, the rest as trucks under way. */
    @Test
    public void homeCardsShowTheWaybillCountsOfTheUsersGoods() {
        String phone = "13800000412";
        AppHost.loggedIn(phone);
        String coal = SERVER.addGood(phone, "9", "块煤"), steel = SERVER.addGood(phone, "A", "钢材");
        SERVER.addWaybill(coal, "loaded", true, true);
        SERVER.addWaybill(coal, "loaded", false, false);
        SERVER.addWaybill(coal, "waitLoad", false, false);
        SERVER.addWaybill(coal, "completed", false, true);
        SERVER.addWaybill(steel, "waitSettle", true, false);
        SERVER.addWaybill(steel, "waitComplete", true, true);
        // A waybill on another user's goods must not be counted.
        SERVER.addWaybill(SERVER.addGood("13800000419", "9", "块煤"), "loaded", false, true);
        MainActivity main = AppHost.startMain(phone);
        View cards = main.findViewById(R.id.rv_cards);
        AppHost.waitFor("the statistics", () -> AppHost.texts(cards).contains("5 车"));
        // 5 comes from the seven waybills minus the completed one and minus the other user's; the
        // two loaded ones are the trucks under way, waitSettle gives one awaiting settlement and
        // waitComplete one awaiting confirmation.
        assertEquals(Arrays.asList("车辆总计", "5 车", "未知车辆  2车", "途中车辆", "2 车", "附近车辆  2车",
                "待结算", "1 车", "待确认  1车"), AppHost.texts(cards));
    }

    @Test
    public void homeButtonsOpenPublishAndSwitchToOnlineGoods() {
        MainActivity main = AppHost.startMain("13800000413");
        click(main.findViewById(R.id.tv_publish_good));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PublishGoodsActivity.class.getName(), started.getComponent().getClassName());
        click(main.findViewById(R.id.tv_upshelf_goods));
        // Gives the goods tab time to switch its pager page.
        AppHost.idleFor(100);
        assertTrue(shown(main) instanceof MyGoodTabsFragment);
        // Page index 2 of the goods pager is the listed goods page.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem()); // "已上架"
    }

    /** Closed without the box ticked it comes again; read with the box ticked it does not. */
    @Test
    public void popupNoticeComesUntilReadWithTheBoxTicked() {
        String phone = "13800000414";
        SERVER.setPopupOpen(true);
        AppHost.startMain(phone);
        ProtocolActivity notice = AppHost.next(ProtocolActivity.class);
        assertEquals(List.of("平台公告"), AppHost.texts(notice.findViewById(R.id.tv_title)));
        // the whole markup reaches the page, its "#" and "%" too
        assertEquals("<p style=\"color:#FF6600\">欢迎使用货主端，发布货源前请先完成企业认证（100%免费）。</p>",
                shadowOf((WebView) notice.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data);
        // Closing without the box ticked does not mark the notice read, so the next start shows it
        // again.
        click(notice.findViewById(R.id.ok));
        assertTrue(notice.isFinishing());

        AppHost.startMain(phone);
        notice = AppHost.next(ProtocolActivity.class);
        click(notice.findViewById(R.id.cb_portocal));
        click(notice.findViewById(R.id.ok));
        assertTrue(notice.isFinishing());
        // Polls the server's popup endpoint until the notice is reported as closed.
        AppHost.waitFor("the notice marked read", () -> AppHost.api("v1/indexPopup/info", null).getAsJsonObject().get("isOpen").getAsInt() == 0);

        MainActivity main = AppHost.startMain(phone);
        // the notice is asked for first; the statistics come after two requests in a row
        AppHost.waitFor("the statistics", () -> AppHost.texts(main.findViewById(R.id.rv_cards)).contains("车辆总计"));
        Intent i;
        // Drains every started screen and checks that none is the notice.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(i.getComponent().getClassName().equals(ProtocolActivity.class.getName()));
        }
    }
}
