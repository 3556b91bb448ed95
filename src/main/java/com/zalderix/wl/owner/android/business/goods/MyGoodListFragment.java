/*
 * Shows one tab's list of goods sources, filtered by a label from the fragment arguments, and
 * reloads it on matching refresh events. The base list fragment drives loading: it takes the
 * endpoint and params from here, parses the response as HttpResult<GoodListRes> and hands the
 * items to the adapter. Each row expands or collapses through the adapter's select helper, and
 * onBindData reads that flag to choose which lines to show. Tapping a row opens the detail screen.
 */
package com.zalderix.wl.owner.android.business.goods;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.wl.owner.android.BaseListFragment;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.business.goods.entity.GoodListRes;
import com.zalderix.wl.owner.android.common.event.EventRefresh;
import com.zalderix.wl.owner.android.util.DisplayFormatter;
import com.zalderix.wl.owner.android.view.ItemInfoView;
import com.zalderix.wl.owner.android.view.OperatorsLinearLayout;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.google.gson.reflect.TypeToken;
import com.quabevik.adapter.QuickRecycleViewAdapter;
import com.quabevik.adapter.util.ViewHelper2;
import com.quabevik.android.component.network.MapBuilder;
import com.quabevik.android.component.network.RequestConfig;
import com.quabevik.android.util2.LauncherIntent;
import com.quabevik.core.util.ViewHelper;
import com.quabevik.core.util.viewhelper.action.Getters;
import com.quabevik.core.util.viewhelper.action.IViewGetter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGoodListFragment extends BaseListFragment<HttpResult<GoodListRes>> {

    /**
     * Sent with every list request; read from the "arg1" argument, which the tabs screen sets to
     * the tab title.
     */
    private String mLabel;

    @Override
    public RecyclerView.Adapter onCreateAdapter() {
        // The adapter starts with no items; the base list class fills it after each load.
        return new GoodAdapter(null);
    }

    @Override
    public RequestConfig onCreateRequestConfig() {
        return new RequestConfig("v1/source/list", RequestConfig.METHOD_POST_BODY,
                new TypeToken<HttpResult<GoodListRes>>() {
                }.getType());
    }

    @Override
    public void addRequestParams(MapBuilder builder) {
        builder.pair("label", mLabel);
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        super.onInitialize(context, savedInstanceState);
        // mLabel must be set before refresh, because addRequestParams reads it when the request is
        // built. A fragment created without arguments fails here.
        mLabel = getArguments().getString("arg1");
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribe(EventRefresh refresh) {
        if (refresh.getType() == EventRefresh.TYPE_GOOD_SOURCE || refresh.getType() == EventRefresh.TYPE_DATA_UPDATE)
            refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_my_goods_list;
    }

    @Override
    public boolean shouldObserveEventBus() {
        return true;
    }

    private class GoodAdapter extends QuickRecycleViewAdapter<GoodListRes.Item> {

        public GoodAdapter(List<GoodListRes.Item> mDatas) {
            super(R.layout.item_my_good_tab, mDatas);
        }

        @Override
        protected void onBindData(final Context context, final int position, final GoodListRes.Item item, int itemLayoutId, ViewHelper2 helper) {
            final Resources resources = context.getResources();
            CharSequence goodType = DisplayFormatter.goodType(getString(R.string.template_good_type),
                    item.getSourceType(), null);

            String expandLeft;
            // A selected row is an expanded one. Its last line shows pay type plus road loss
            // instead of the valid date, which moves into the item lines below. The loss gets a
            // percent sign appended before formatting, so a path loss of 2 becomes "2%".
            if (item.isSelected()) {
                expandLeft = DisplayFormatter.payType(item.getPayType()) + "   " +
                        DisplayFormatter.roadConsume(item.getSourcePathLoss() + "%");
            } else {
                expandLeft = DisplayFormatter.validDate(item.getDue());
            }
            // One unit string fills both unit slots of the weight template: after the total amount
            // and after the remaining amount.
            final String weightUnit = DisplayFormatter.weightUnit(item.getTransportUnit());
            String weightDesc = resources.getString(R.string.template_good_weight_desc,
                    item.getAmount(), weightUnit, item.getLeftAmount(), weightUnit);
            helper.setText(R.id.tv_state, item.getSourceStatusName())
                    .performViewGetter(R.id.tv_state, new Getters.TextViewGetter() {
                        @Override
                        public void onGotView(TextView view, ViewHelper helper) {
                            // The text shows the status name, while the background is chosen from
                            // the status code.
                            GoodListManager.setStateBackground(view, item.getSourceStatus());
                        }
                    })
                    .setText(R.id.tv_good_start, item.getStartAddress())
                    .setText(R.id.tv_good_end, item.getEndAddress())
                    .setText(R.id.tv_good_unit_price, item.getFreight())
                    .setText(R.id.tv_str_money_unit, DisplayFormatter.unit(item.getTransportUnit()))
                    .setText(R.id.tv_title, item.getSourceBrand())
                    .setText(R.id.tv_good_type, goodType)
                    .setText(R.id.tv_info_last_line, expandLeft);
            helper.performViewGetter(R.id.itemView, new IViewGetter<ItemInfoView>() {
                @Override
                public void onGotView(ItemInfoView view, ViewHelper helper) {
                    // Clearing first matters because row views are recycled; without it, lines
                    // from the previously bound item would remain. A collapsed row gets only the
                    // weight title line, an expanded row adds four lines, and inflate then builds
                    // the views.
                    view.clear().titleLine(weightDesc);
                    if (item.isSelected()) {
                        view.itemLine(DisplayFormatter.validDate(item.getDue()))
                                .itemLine(DisplayFormatter.supplyCompany(item.getSourceSupplier()))
                                .itemLine(DisplayFormatter.label(item.getLabel()))
                                .itemLine(DisplayFormatter.orderTime(item.getSourceOrderTime()));
                    }
                    view.inflate();
                }
            });
            helper.setVisibility(R.id.itemView, true)
                    .performViewGetter(R.id.tv_fold, new Getters.TextViewGetter() {
                        @Override
                        public void onGotView(TextView view, ViewHelper helper) {
                            // Label text and arrow follow the selection state, with the arrow
                            // pointing up when the row is expanded.
                            view.setText(item.isSelected() ? "收起信息" : "展开更多");
                            view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                    item.isSelected() ? R.drawable.ic_fold_arrow_up :
                                            R.drawable.ic_fold_arrow_down, 0);
                        }
                    })
                    .setOnClickListener(R.id.vg_fold, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips the selection flag for this position, which is the expanded
                            // state read by the branches above.
                            getAdapterManager().getSelectHelper().toggleSelect(position);
                        }
                    });
            helper.performViewGetter(R.id.vg_operations, new IViewGetter<OperatorsLinearLayout>() {
                @Override
                public void onGotView(OperatorsLinearLayout view, ViewHelper helper) {
                    // Which operations appear depends on the item id, its status code and the
                    // operation list sent with the item.
                    view.setOperators(GoodListManager.getOperators(getActivity(),
                            item.getId(), item.getSourceStatus(),
                            item.getOperations()));
                }
            });

            helper.setRootOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the item id as "arg1" and its status as "arg2".
                    new LauncherIntent.Builder()
                            .setClass(requireActivity(), MyGoodDetailActivity.class)
                            .putExtra("arg1", item.getId())
                            .putExtra("arg2", item.getSourceStatus())
                            .build().startActivity();
                }
            });
        }
    }
}
