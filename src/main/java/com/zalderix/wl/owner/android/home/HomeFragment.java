/*
 * Home tab showing three statistics cards, with buttons to publish goods or switch to the online
 * view. Loading starts in onInitialize, and again on pull-to-refresh or a data-update
 * EventRefresh. The account request runs first, and the statistics request starts after it
 * finishes, whether it succeeded or failed. The statistics result is turned into three Items that
 * replace the grid adapter's contents. The fragment registers with EventBus in onInitialize and
 * unregisters in onDestroy.
 */
package com.zalderix.wl.owner.android.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.wl.owner.android.BaseFragment;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.common.event.EventRefresh;
import com.zalderix.wl.owner.android.common.event.EventSwitch;
import com.zalderix.wl.owner.android.home.entity.AccountRes;
import com.zalderix.wl.owner.android.home.entity.QuoteItemRes;
import com.zalderix.wl.owner.android.home.entity.StatisticsRes;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.android.view.CenterTextView;
import com.zalderix.wl.owner.lib_common.PublicApiManager;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.google.gson.reflect.TypeToken;
import com.quabevik.adapter.BaseSelector;
import com.quabevik.adapter.QuickRecycleViewAdapter;
import com.quabevik.adapter.RecyclerViewUtils;
import com.quabevik.adapter.util.ViewHelper2;
import com.quabevik.core.util.StyledText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @title : 主页
 * @describe : 展示数据状态，发布货源，去上架
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.rv_cards)
    RecyclerView rvCards;
    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_publish_good)
    CenterTextView tvPublishGood;
    @BindView(R.id.tv_upshelf_goods)
    CenterTextView tvUpshelfGoods;

    @Override
    public int getLayoutId() {
        return R.layout.frag_home;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // Paired with unregister in onDestroy, so events stop once the fragment is destroyed.
        EventBus.getDefault().register(this);
        setAdapter(context);
        // Shows the loading indicator; the account request's mustTask hides it again.
        showSimpleLoading(false);
        requestAccountData();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestAccountData();
            }
        });
    }

    /**
     * Only TYPE_DATA_UPDATE triggers a reload; other refresh types are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(EventRefresh e) {
        if (e.getType() == EventRefresh.TYPE_DATA_UPDATE) {
            requestAccountData();
        }
    }

    /**
     * The account response is parsed but its content is not used. Both success and error start the
     * statistics request, so the cards load even when this call fails.
     */
    private void requestAccountData() {
        getNetworkComponent().ofGet("v1/index/account", new HashMap<>())
                .jsonConsume(new TypeToken<HttpResult<AccountRes>>() {
                }.getType(), new Consumer<AccountRes>() {
                    @Override
                    public void accept(AccountRes accountRes) {
                        requestData();
                    }
                })
                .error(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        requestData();
                        throwable.printStackTrace();
                        ToastUtil.show(getContext(), throwable);
                    }
                })
                .mustTask(new Runnable() {
                    @Override
                    public void run() {
                        hideSimpleLoading();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                })
                .startRequest();
    }

    /**
     * Has no mustTask. A failure only prints the stack trace and shows a toast, and the cards keep
     * their previous items.
     */
    private void requestData() {
        getNetworkComponent().ofGet("v1/index/data/statistic", new HashMap<>())
                .jsonConsume(new TypeToken<HttpResult<StatisticsRes>>() {
                }.getType(), new Consumer<StatisticsRes>() {
                    @Override
                    public void accept(StatisticsRes sr) {
                        setData(sr);
                    }
                })
                .error(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtil.show(getContext(), throwable);
                    }
                })
                .startRequest();
    }

    private void setData(StatisticsRes sr) {
        // A null result is replaced with a new StatisticsRes, so all three cards are still drawn
        // from its default values.
        if (sr == null) {
            sr = new StatisticsRes();
        }
        List<Item> list = new ArrayList<>();
        // Each card shows the main count at 18dip followed by its unit at 13dip, with a secondary
        // count as plain text. For example, totalCount 12 and noTrackCount 3 give "12 车" over
        // "未知车辆  3车".
        list.add(new Item("车辆总计", new StyledText().appendDip(sr.getTotalCount() + "", 18)
                .appendDip(" 车", 13), "未知车辆  " + sr.getNoTrackCount() + "车"));
        list.add(new Item("途中车辆", new StyledText().appendDip(sr.getInTranportCount() + "", 18)
                .appendDip(" 车", 13), "附近车辆  " + sr.getNearbyVehicleCount() + "车"));
        list.add(new Item("待结算", new StyledText().appendDip(sr.getToSettleCount() + "", 18)
                .appendDip(" 车", 13), "待确认  " + sr.getToConfirmCount() + "车"));
        ((QuickRecycleViewAdapter) rvCards.getAdapter()).getAdapterManager().replaceAllItems(list);
    }

    private void setAdapter(Context context) {
        // Starts with a null item list. Items arrive later through replaceAllItems in setData,
        // which casts this adapter back to QuickRecycleViewAdapter.
        CardAdapter adapter = new CardAdapter(null);
        // Three columns, so the three cards fill one row.
        GridLayoutManager manager = RecyclerViewUtils.createGridLayoutManager(adapter, context, 3);
        rvCards.setLayoutManager(manager);
        rvCards.setAdapter(adapter);
    }

    @OnClick(R.id.tv_publish_good)
    public void onClickPublishGood(View view) {
        //发布货源
        PublicApiManager.get().getPublicApi().toPublishGoods(getContext());
    }

    @OnClick(R.id.tv_upshelf_goods)
    public void onClickUpShelfGood(View view) {
        //切换到线上
        EventBus.getDefault().post(new EventSwitch(1, getString(R.string.already_online)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private static class CardAdapter extends QuickRecycleViewAdapter<Item> {

        public CardAdapter(List<Item> items) {
            super(R.layout.item_home_statistics, items);
        }

        @Override
        protected void onBindData(Context context, int position, Item entity, int itemLayoutId, ViewHelper2 helper) {
            helper.setText(R.id.tv_title, entity.title)
                    .setText(R.id.tv_desc, entity.desc)
                    .setText(R.id.tv_desc2, entity.desc2);
        }
    }

    /**
     * One statistics card. desc is a CharSequence so the styled spans built in setData reach the
     * TextView intact.
     */
    static class Item extends BaseSelector {
        String title;
        CharSequence desc;
        String desc2;

        public Item(String title, CharSequence desc, String desc2) {
            super();
            this.title = title;
            this.desc = desc;
            this.desc2 = desc2;
        }
    }

    private class QuoteAdapter extends QuickRecycleViewAdapter<QuoteItemRes> {
        public QuoteAdapter(List<QuoteItemRes> items) {
            super(R.layout.item_quote, items);
        }

        @Override
        protected void onBindData(Context context, int position, QuoteItemRes entity, int itemLayoutId, ViewHelper2 helper) {
            helper.setText(R.id.tv_port, entity.getPortName())
                    .setText(R.id.tv_company, entity.getName())
                    .setText(R.id.tv_price, entity.getPrice());
        }
    }
}
