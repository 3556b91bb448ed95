/*
 * Main screen with three tabs (home, my goods, mine) in a TabFragmentHost. Three parallel arrays
 * give each tab's fragment class, icon selector and label. Each label serves as the tab spec tag
 * and as the tag used to look the fragment up, which is how click handling and refresh find a
 * tab's fragment. On start the screen asks the server whether a popup protocol should be shown,
 * and on each resume it passes control to UriResolver. EventSwitch events of type 1 switch to the
 * goods tab and refresh it with the event's parameter.
 */
package com.zalderix.wl.owner.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.zalderix.wl.owner.android.business.goods.MyGoodTabsFragment;
import com.zalderix.wl.owner.android.common.IFragment;
import com.zalderix.wl.owner.android.common.TabFragmentHost;
import com.zalderix.wl.owner.android.common.entity.ProtocolRes;
import com.zalderix.wl.owner.android.common.event.EventSwitch;
import com.zalderix.wl.owner.android.common.uri.UriResolver;
import com.zalderix.wl.owner.android.home.HomeFragment;
import com.zalderix.wl.owner.android.home.MineFragment;
import com.zalderix.wl.owner.android.util.MapUtil;
import com.zalderix.wl.owner.android.util.ResUtils;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.lib_common.PublicApiManager;
import com.zalderix.wl.owner.lib_common.util.DeviceUtil;
import com.google.gson.reflect.TypeToken;
import com.quabevik.core.util.MainWorker;
import com.xuexiang.xui.XUI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Position of MyGoodTabsFragment in fragmentArray, so it must stay in step with the arrays
     * below.
     */
    public static final int INDEX_MY_GOODS = 1;

    private TabFragmentHost mTabHost;

    /**
     * This array and the two below are indexed together and must keep the same length and order.
     */
    private Class fragmentArray[] = {HomeFragment.class, MyGoodTabsFragment.class, MineFragment.class};

    private int mImageViewArray[] = {R.drawable.selector_tab_home,
            R.drawable.selector_tab_goods,
            R.drawable.selector_tab_mine};

    private String mTextviewArray[] = {"首页", "我的货源", "我的"};

    private String mLastTag;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {

        ResUtils.initConext(context);

        XUI.initTheme(this);

        mTabHost = findViewById(android.R.id.tabhost);
        initTab();
        showProtocol();
    }

    private void initTab() {
        // setup must come before any addTab call. Tab fragments are placed in the realtabcontent
        // container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            View view = getTabItemView(i);
            view.setTag(mTextviewArray[i]);
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(view);
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
            TabWidget widget = mTabHost.getTabWidget();
            widget.getChildAt(i).setBackgroundResource(R.color.white);
            widget.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            // Replaces the default tab click, so every tap, including one on the current tab, goes
            // through mTabClickListener.
            mTabHost.getTabWidget().getChildTabViewAt(i).setOnClickListener(mTabClickListener);
        }
    }

    private void showProtocol() {

        MapUtil.CustomerHashMap param = MapUtil.get()
                .append("identification", DeviceUtil.getDeviceIdentification(this));
        getNetworkComponent()
                .ofGet(GXServers.POPUP_INFO, param)
                .jsonConsume(new TypeToken<com.zalderix.wl.owner.lib_common.network.HttpResult<ProtocolRes>>() {
                }.getType(), new Consumer<ProtocolRes>() {
                    @Override
                    public void accept(ProtocolRes protocolRes) {

                        // The popup is shown only when isOpen is 1. A null result or any other
                        // value does nothing.
                        if (protocolRes != null && protocolRes.getIsOpen() == 1) {

                            PublicApiManager.get().getPublicApi().toProtocol(MainActivity.this, protocolRes.getId(), protocolRes.getArticleTitle(), protocolRes.getContent());
                        }
                    }
                })
                .error(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed request only shows a toast, and the main screen carries on.
                        ToastUtil.show(mContext, throwable);
                    }
                }).startRequest();
    }

    private View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap first refreshes that tab's fragment, even when the tab is already current,
            // then switches only if the tag differs from the current one.
            mLastTag = (String) v.getTag();
            for (int i = 0; i < mTextviewArray.length; i++) {
                // The loop only confirms that the tag is a known label. The fragment itself is
                // looked up by the tag.
                if (mTextviewArray[i].equals(mLastTag)) {
                    IFragment fragment = (IFragment) getSupportFragmentManager().findFragmentByTag(mLastTag);
                    if (fragment != null) {
                        fragment.refresh();
                    }
                    break;
                }
            }
            if (!mLastTag.equals(mTabHost.getCurrentTabTag())) {
                mTabHost.setCurrentTabByTag(mLastTag);
            }
        }
    };

    private View getTabItemView(final int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item_view, null);

        ImageView imageView = view.findViewById(R.id.imageview);
        TextView textView = view.findViewById(R.id.textview);

        imageView.setImageResource(mImageViewArray[index]);
        textView.setText(mTextviewArray[index]);

        view.setTag(mTextviewArray[index]);

        return view;
    }

    /**
     * Selects the tab at index and passes param to its fragment. If that fragment does not exist
     * yet, for instance because the tab was never opened, the refresh is retried once after 50 ms.
     * If the fragment is still missing then, param is dropped.
     */
    public void refresh(int index, final Object param) {

        String tag = mTextviewArray[index];
        IFragment fragment = (IFragment) getSupportFragmentManager().findFragmentByTag(tag);

        mTabHost.setCurrentTab(index);

        if (fragment != null) {
            fragment.refresh(param);
        } else {
            MainWorker.postDelay(50L, new Runnable() {
                @Override
                public void run() {
                    // Looks up the tab that is current when the retry runs, not the one at index,
                    // so a tab change within the 50 ms refreshes the newer tab instead.
                    IFragment fragment1 = (IFragment) getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
                    if (fragment1 != null) {
                        fragment1.refresh(param);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(EventSwitch es) {
        // Only type 1 is handled; every other type is ignored.
        switch (es.getType()) {
            case 1:
                refresh(INDEX_MY_GOODS, es.getParam());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first start.
        UriResolver.handleUri(this);
    }

    @Override
    public boolean shouldObserveEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_main;
    }
}
