/*
 * Hosts five goods-source tabs in a ViewPager with a sliding tab strip; each page is a
 * MyGoodListFragment filtered by its tab title. onInitialize builds the titles, restores which
 * child fragments were hidden, styles the strip and then attaches the pager adapter. The titles
 * array must exist before the restore and page-creation steps. A tab can be switched to by title,
 * either from refresh or from a sticky switch event read on resume. Activity results go only to
 * the current page.
 */
package com.zalderix.wl.owner.android.business.goods;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalderix.wl.owner.android.BaseFragment;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.common.IFragment;
import com.zalderix.wl.owner.android.common.event.EventBusUtils;
import com.zalderix.wl.owner.android.common.event.EventSwitch;
import com.quabevik.adapter.BaseFragmentPagerAdapter;
import com.quabevik.core.util.BundleHelper;
import com.quabevik.core.util.DimenUtil;
import com.quabevik.core.util.Logger;
import com.quabevik.java.visitor.PredicateVisitor;
import com.quabevik.java.visitor.collection.KeyValuePair;
import com.quabevik.java.visitor.collection.VisitServices;

import java.util.ArrayList;
import java.util.List;

import org.heaven7.core.view.SlidingTabLayout;

public class MyGoodTabsFragment extends BaseFragment {

    private static final String TAG = "TransportBillFragment";
    /**
     * Prefix for saved-state keys, one per tab title, each storing whether that tab's fragment was
     * hidden.
     */
    static final String KEY_TAG = "frag_tab:";

    @BindView(R.id.slidingTab)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp)
    ViewPager mVp;
    private BaseFragmentPagerAdapter mAdapter;
    private String[] mTabs;

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        initTabs();
        fixActionbarExtraHeight(mSlidingTabLayout);
        // Does something only when state is being restored, and it iterates mTabs, so initTabs
        // must run first.
        handleRestoreFragment(savedInstanceState);
        initSlidingTabLayout();
        mVp.setAdapter(mAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), createFragmentListData()));
        // Keeps pages up to three positions from the current one alive. With five tabs, selecting
        // the middle tab keeps all of them.
        mVp.setOffscreenPageLimit(3);
        mSlidingTabLayout.setViewPager(mVp);
        // Opens on the first title in mTabs.
        mVp.setCurrentItem(0);
    }

    private void handleRestoreFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            FragmentTransaction transaction;
            for (String tab : mTabs) {
                // Finds each restored child using its title as the tag. This matches the title
                // stored under the frag-tag key in createFragmentListData.
                Fragment fragment = getChildFragmentManager().findFragmentByTag(tab);
                if (fragment != null) {
                    // A missing key defaults to hidden, so a fragment with no saved flag is
                    // hidden.
                    boolean isHidden = savedInstanceState.getBoolean(KEY_TAG + tab, true);
                    Logger.d(TAG, "handleRestoreFragment", KEY_TAG + tab + " ---> isHidden = " + isHidden);
                    // Each fragment gets its own transaction, committed right away.
                    transaction = getChildFragmentManager().beginTransaction();
                    if (isHidden) {
                        transaction.hide(fragment);
                    } else {
                        transaction.show(fragment);
                    }
                    transaction.commit();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mAdapter != null) {
            int count = mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                Fragment fragment = mAdapter.getFragment(i);
                // A page that was never created is saved as hidden, and handleRestoreFragment
                // applies that flag on restore.
                boolean isHidden = fragment == null || fragment.isHidden();
                outState.putBoolean(KEY_TAG + mTabs[i], isHidden);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the currently shown page receives the result; other pages never see it.
        Fragment fragment = mAdapter.getFragment(mVp.getCurrentItem());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            Logger.w(TAG, "onActivityResult", "can't find fragment for " + mVp.getCurrentItem());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes a sticky switch event posted before this screen resumed, so the switch applies
        // once.
        EventSwitch sw = EventBusUtils.getAndRemoveStickyEvent(EventSwitch.class, 1);
        if (sw != null) {
            switchTab((String) sw.getParam());
        }
    }

    @Override
    public void refresh(Object param) {
        switchTab((String) param);
    }

    private void switchTab(final String tab) {
        // Tabs are matched by exact title text, so the parameter must equal one of the titles from
        // initTabs. No match only logs.
        KeyValuePair<Integer, BaseFragmentPagerAdapter.FragmentData> pair = VisitServices.from(mAdapter.getFragmentDatas()).queryIndex(null, new PredicateVisitor<BaseFragmentPagerAdapter.FragmentData>() {
            @Override
            public Boolean visit(BaseFragmentPagerAdapter.FragmentData fragmentData, Object o) {
                return fragmentData.title.equals(tab);
            }
        });
        if (pair != null) {
            // After moving to the matched index, the page there is cast to IFragment and
            // refreshed, so every pager fragment must implement it.
            mVp.setCurrentItem(pair.getKey());
            ((IFragment) mAdapter.getFragment(pair.getKey())).refresh();
        } else {
            Logger.d(TAG, "switchTab", "can't find tab");
        }
    }

    private void initTabs() {
        Resources resources = getResources();
        // This order sets the page order and the index each title maps to.
        mTabs = new String[]{
                resources.getString(R.string.all),
                resources.getString(R.string.wait_submit),
                resources.getString(R.string.already_online),
                resources.getString(R.string.already_offline),
                resources.getString(R.string.already_deal),
        };
    }

    private List<BaseFragmentPagerAdapter.FragmentData> createFragmentListData() {
        List<BaseFragmentPagerAdapter.FragmentData> datas = new ArrayList<>();
        for (String title : mTabs) {
            // Each title serves two purposes: it is the "arg1" label the list sends to the server,
            // and it is the tag used to find the fragment on restore.
            datas.add(new BaseFragmentPagerAdapter.FragmentData(title, MyGoodListFragment.class, new BundleHelper().putString("arg1", title)
                    .putString("@#$__frag_tag", title).getBundle()));
        }
        return datas;
    }

    private void initSlidingTabLayout() {
        final FragmentActivity activity = getActivity();
        mSlidingTabLayout.setDrawBottomUnderLine(false);
        mSlidingTabLayout.setDrawHorizontalIndicator(true);
        mSlidingTabLayout.setBackgroundColor(getContext().getResources().getColor(R.color.c_15213b));
        mSlidingTabLayout.setSelectIndicatorHeight(DimenUtil.dip2px(activity, 2));
        mSlidingTabLayout.setSelectRelativeTextColorsRes(R.color.white, R.color.c_dddddd);
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.AbsTabColorizer(activity) {
            @Override
            protected int getDividerColorRes(int position) {
                return android.R.color.transparent;
            }

            @Override
            protected int getIndicatorColorRes(int position) {
                return R.color.white;
            }
        });
        mSlidingTabLayout.setCustomTabView(R.layout.tab_goods_list, R.id.tv_tab);
        mSlidingTabLayout.setOnPageChangeListener(new SlidingTabLayout.SlidingPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the selected title gets fake bold text; every other title is reset on each
                // page change.
                mSlidingTabLayout.toggleSelect(position);
                List<TextView> views = mSlidingTabLayout.getTitleTextViews();
                final int size = views.size();
                //fake bold text
                for (int i = 0 ; i < size ; i++){
                    views.get(i).getPaint().setFakeBoldText(i == position);
                }
            }
        });

        final int indicatorHeight = DimenUtil.dip2px(activity, 3);
        mSlidingTabLayout.setTabDecoration(new SlidingTabLayout.TabDecoration() {
            final RectF rectF = new RectF();

            @Override
            public boolean drawHorizontalIndicator(Canvas canvas, Paint paint, Rect mIndicatorRect) {
                // Shrinks the indicator by a quarter of the tab width on each side, so it spans
                // the middle half. A 200 px tab gives a 50 px inset and a 100 px bar.
                mIndicatorRect.inset(mIndicatorRect.width() / 4, 0);
                // The bar is the 3 dp height computed above, measured up from the tab's bottom
                // edge, and is drawn with a corner radius of 9.
                mIndicatorRect.top = mIndicatorRect.bottom - indicatorHeight;

                rectF.set(mIndicatorRect);
                canvas.drawRoundRect(rectF, 9f, 9f, paint);
                return true;
            }

            @Override
            public boolean drawBottomUnderline(Canvas canvas, Paint paint, Rect mBottomBorderRect) {
                return false;
            }

            @Override
            public boolean drawVerticalIndicator(Canvas canvas, ViewGroup tabStrip, Paint paint, int lastIndex,
                                                 int currentIndex) {
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_my_goods;
    }

}
