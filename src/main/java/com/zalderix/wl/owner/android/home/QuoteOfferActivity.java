/*
 * Lists port quotes fetched from v1/index/portquote with pageSize 10000, so that all rows come in
 * a single page, and shows them as expandable groups, one per port name. map turns the flat
 * response into QuoteParentItem groups and also sets the header's update time. QuoteAdapter picks
 * the layouts and ItemBinder draws each group and row. The list loads once in onInitialize and
 * again whenever an EventPush with action "41" arrives over the event bus.
 */
package com.zalderix.wl.owner.android.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalderix.wl.owner.android.BaseListActivity;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.common.event.EventPush;
import com.zalderix.wl.owner.android.home.entity.QuoteAllRes;
import com.zalderix.wl.owner.android.home.entity.QuoteItemRes;
import com.zalderix.wl.owner.android.home.entity.QuoteParentItem;
import com.zalderix.wl.owner.android.view.Actionbar;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.google.gson.reflect.TypeToken;
import com.quabevik.adapter.ExpendableAdapter;
import com.quabevik.adapter.util.ViewHelper2;
import com.quabevik.android.component.network.MapBuilder;
import com.quabevik.android.component.network.RequestConfig;
import com.quabevik.android.pullrefresh.PullToRefreshLayout;
import com.quabevik.core.util.ViewHelper;
import com.quabevik.core.util.viewhelper.action.Getters;
import com.quabevik.java.base.util.Predicates;
import com.quabevik.java.visitor.MapResultVisitor;
import com.quabevik.java.visitor.ResultVisitor;
import com.quabevik.java.visitor.collection.KeyValuePair;
import com.quabevik.java.visitor.collection.VisitServices;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

@SuppressWarnings("all")
public class QuoteOfferActivity extends BaseListActivity<HttpResult<QuoteAllRes>> {
    private static final String TAG = "QuoteOfferActivity";
    @BindView(R.id.pullToRefresh)
    PullToRefreshLayout mPullLayout;
    @BindView(R.id.actionbar)
    Actionbar mActionbar;
    private TextView mTvUpdateTime;

    /**
     * The header is inflated against the RecyclerView without attaching, so its layout params come
     * from that parent; mTvUpdateTime is set here, and map writes to it.
     */
    @Override
    public RecyclerView.Adapter onCreateAdapter() {
        QuoteAdapter adapter = new QuoteAdapter(null);
        adapter.setItemBindDelegate(new ItemBinder());
        //header
        View header = LayoutInflater.from(this).inflate(R.layout.header_update_time,
                getPullToRefreshLayout().getRecyclerView(), false);
        mTvUpdateTime = header.findViewById(R.id.tv_update_time);
        adapter.addHeaderView(header);
        return adapter;
    }

    @Override
    public PullToRefreshLayout getPullToRefreshLayout() {
        return mPullLayout;
    }

    @Override
    public RequestConfig onCreateRequestConfig() {
        return new RequestConfig("v1/index/portquote", RequestConfig.METHOD_GET,
                new TypeToken<HttpResult<QuoteAllRes>>() {
                }.getType());
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_quote_offer;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        super.onInitialize(context, savedInstanceState);
        refresh();
    }

    @Override
    public void addRequestParams(MapBuilder builder) {
        builder.pair("pageSize", 10000);
    }

    @Override
    public boolean shouldObserveEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventPush eventPush) {
        if (eventPush == null) return;
        if ("41".equals(eventPush.getAction())) {
            refresh();
        }
    }


    @Override
    public List<?> map(List<?> list) {
        // The header shows only the first item's update time; on an empty list the previous text
        // stays.
        if (!Predicates.isEmpty(list)) {
            String updateTime = ((QuoteItemRes) list.get(0)).getUpdateTime();
            mTvUpdateTime.setText(getString(R.string.template_update_time, updateTime));
        }
        // Holds each port name's first index in the raw list, so groups keep the server's order
        // across reloads instead of the grouping's own order.
        final Map<String, Integer> indexMap = new ArrayMap<>();//保证每次加载出来同一次级目录位置不变
        return VisitServices.from(list).<QuoteItemRes, String>groupService(new ResultVisitor<QuoteItemRes,
                String >() {
            @Override
            public String visit(QuoteItemRes quoteItemRes, Object param) {
                // Only the first occurrence is recorded, and indexOf finds the first element equal
                // to the item, so for rows A, B, A, C the indexes are A=0, B=1, C=3.
                if(indexMap.get(quoteItemRes.getPortName())==null){
                   indexMap.put(quoteItemRes.getPortName(),list.indexOf(quoteItemRes));
                }
                return quoteItemRes.getPortName();
            }
        }).sort(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Sorting by those indexes orders the example above as A, B, C.
                return Integer.compare(indexMap.get(o1), indexMap.get(o2));
            }
        }).map(new MapResultVisitor<String, List<QuoteItemRes>, QuoteParentItem>() {
            @Override
            public QuoteParentItem visit(KeyValuePair<String, List<QuoteItemRes>> stringListKeyValuePair, Object param) {
                QuoteParentItem parentItem = new QuoteParentItem();
                parentItem.setTitle(stringListKeyValuePair.getKey());
                parentItem.getChildItems().addAll(stringListKeyValuePair.getValue());
                // Every group starts expanded, so all child rows show after each load.
                parentItem.setExpended(true);
                return parentItem;
            }
        }).getAsList();

    }

    private static class QuoteAdapter extends ExpendableAdapter<QuoteParentItem> {
        public QuoteAdapter(List<QuoteParentItem> list) {
            super(new ItemTypeDelegate<QuoteParentItem>() {
                @Override
                public int getChildItemLayoutId(QuoteParentItem parent, int realPosition, int parentPos,
                                                int childPos) {
                    // The last row of each group gets the bottom layout; in a group of 3 children
                    // only childPos 2 does.
                    if(childPos==parent.getChildItems().size()-1){
                        return R.layout.item_quote_child_bottom;
                    }
                    return R.layout.item_quote_child;
                }

                @Override
                public int getItemLayoutId(QuoteParentItem t, int realPosition, int expendPosition) {
                    // Every group header uses the same layout, whatever its position.
                    return R.layout.item_quote_partent;
                }
            }, list);
        }

    }

    private static class ItemBinder implements ExpendableAdapter.ItemBindDelegate<QuoteParentItem> {


        @Override
        public void onBindParentData(ExpendableAdapter<QuoteParentItem> holder, final Context context, int realPosition,
                                     int parentPos,
                                     final QuoteParentItem item, int itemLayoutId, ViewHelper2 helper) {

            int colorId;
            // Group markers cycle through four colours by group index, e.g. parentPos 5 gives 5 %
            // 4 = 1 and so the second colour; the default branch is reached only for a negative
            // position, where % yields a negative remainder.
            switch (parentPos % 4) {
                case 0:
                    colorId = R.color.c_33c376;
                    break;
                case 1:
                    colorId = R.color.c_2a7af4;
                    break;
                case 2:
                    colorId = R.color.c_ff9e00;
                    break;
                case 3:
                    colorId = R.color.c_e84b4e;
                    break;
                default:
                    colorId = R.color.c_33c376;
            }
            final int color = context.getResources().getColor(colorId);

            helper.performViewGetter(R.id.tv_title, new Getters.TextViewGetter() {
                @Override
                public void onGotView(TextView tv, ViewHelper helper) {
                    tv.setText(item.getTitle());
                    // The title's start compound drawable must exist and be a GradientDrawable, or
                    // this line or the cast below fails.
                    Drawable dr = tv.getCompoundDrawablesRelative()[0];
                    // mutate gives this view its own drawable state, so setting the colour does
                    // not recolour the same drawable in other rows.
                    GradientDrawable gd = (GradientDrawable) dr.mutate();
                    gd.setColor(color);
                    tv.setCompoundDrawablesRelativeWithIntrinsicBounds(gd, null, null, null);
                }
            });


        }

        @Override
        public void onBindChildData(ExpendableAdapter<QuoteParentItem> holder, Context context, int
                realPosition, int
                                            parentPos, int childPos, QuoteParentItem parent, int itemLayoutId, ViewHelper2
                                            helper) {
            // childPos indexes the group's own child list, not the adapter position.
            QuoteItemRes item = parent.getChildItems().get(childPos);
            helper.setText(R.id.tv_company, item.getName())
                    .setText(R.id.tv_price, item.getPrice());

        }
    }
}
