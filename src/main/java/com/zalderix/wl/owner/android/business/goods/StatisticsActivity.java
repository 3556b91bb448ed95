/*
 * Shows carriage statistics for one goods source, named by sourceId. On start it sets up a
 * two-column grid, shows a loading indicator, reads the id from the launch intent, and issues a
 * GET request. On success setData fills the headline text views and the progress line, then
 * replaces the grid contents with eight status cards. On error it prints the stack trace and shows
 * a toast, and in either case the loading indicator is hidden through the mustTask callback.
 */
package com.zalderix.wl.owner.android.business.goods;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalderix.wl.owner.android.BaseActivity;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.business.goods.entity.GoodStatisticsRes;
import com.zalderix.wl.owner.android.util.MapUtil;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.android.view.ProgressLineView;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.google.gson.reflect.TypeToken;
import com.quabevik.adapter.BaseSelector;
import com.quabevik.adapter.QuickRecycleViewAdapter;
import com.quabevik.adapter.RecyclerViewUtils;
import com.quabevik.adapter.util.ViewHelper2;
import com.quabevik.core.util.StyledText;

import java.util.ArrayList;
import java.util.List;

public class StatisticsActivity extends BaseActivity{

    @BindView(R.id.preview_view)
    ProgressLineView progressView;
    @BindView(R.id.tv_brand)
    AppCompatTextView tvBrand;
    @BindView(R.id.tv_count)
    AppCompatTextView tvCount;
    @BindView(R.id.tv_progress)
    AppCompatTextView tvProgress;
    @BindView(R.id.tv_transport_good_num)
    AppCompatTextView tvGoodNum;
    @BindView(R.id.tv_transport_good_remain_num)
    AppCompatTextView tvRemainNum;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;

    /**
     * Read once from the launch intent in onInitialize and sent as the sourceId query parameter.
     * It is null if the intent carried no "arg1" extra.
     */
    private String sourceId;

    @Override
    public int getLayoutId() {
        return R.layout.ac_statistics;
    }

    /**
     * Packs the id under "arg1", the key that onInitialize reads from the intent extras, so both
     * places must use the same key.
     */
    public static Bundle createBundle(String sourceId){
        Bundle bundle = new Bundle();
        bundle.putString("arg1", sourceId);
        return bundle;
    }

    /**
     * setAdapter must run before the request, because setData casts recyclerView.getAdapter() to
     * QuickRecycleViewAdapter and fails if no adapter is set.
     */
    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        setAdapter();
        showSimpleLoading(false);
        sourceId = getIntent().getStringExtra("arg1");
        requestStatistics();
    }

    /**
     * Parses the body as HttpResult<GoodStatisticsRes> and passes the result to setData. The error
     * and mustTask callbacks are chained onto the same request, and startRequest sends it.
     */
    private void requestStatistics() {
        getNetworkComponent()
                .ofGet("v1/source/carriageStatistics", MapUtil.get()
                        .append("sourceId", sourceId))
                .jsonConsume(new TypeToken<HttpResult<GoodStatisticsRes>>() {}.getType(), new Consumer<GoodStatisticsRes>() {
                    @Override
                    public void accept(GoodStatisticsRes sr) {
                        setData(sr);
                    }
                }).error(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                // The toast is built from the throwable itself, so the user sees the failure
                // without any further handling here.
                ToastUtil.show(mContext, throwable);
            }
        }).mustTask(new Runnable() {
            @Override
            public void run() {
                // Placed in mustTask rather than in the success or error callback, so hiding the
                // loading indicator is not tied to either outcome.
                hideSimpleLoading();
            }
        }).startRequest();
    }


    /**
     * Writes the headline figures and then rebuilds the grid from scratch. A null response returns
     * early and leaves the previous text and cards on screen.
     */
    private void setData(GoodStatisticsRes data) {
        if (data == null) {
            return;
        }
        tvBrand.setText(data.getSourceBrand());
        // getPercent must be a numeric string such as "62.5"; a null or non-numeric value makes
        // parseFloat throw before anything else is updated.
        progressView.setProgress(Float.parseFloat(data.getPercent()));
        tvCount.setText("总货物量：" + data.getTotalAmount() + data.getTransportUnit());
        // Large number, small suffix: "62.5" is appended at size 38 and "%" at 17. Concatenating
        // with "" turns a null value into the text "null".
        tvProgress.setText(new StyledText().appendDip("" + data.getPercent(), 38).appendDip("%", 17));
        tvGoodNum.setText(new StyledText().appendDip("" + data.getCarryAmount(), 28).appendDip(data.getTransportUnit(), 17));
        tvRemainNum.setText(new StyledText().appendDip("" + data.getLeftAmont(), 28).appendDip(data.getTransportUnit(), 17));

        // Eight fixed cards in a fixed order, each showing a count in large text followed by the
        // suffix 车. replaceAllItems swaps out the whole list, so repeating a request does not add
        // duplicate cards.
        List<Item> list = new ArrayList<>();
        list.add(new Item("待装货", new StyledText().appendDip("" + data.getWaitLoadCount(), 28).appendDip("车", 17), R.drawable.ic_no_transferr));
        list.add(new Item("已装货", new StyledText().appendDip("" + data.getLoadedCount(), 28).appendDip("车", 17), R.drawable.ic_transferred));
        list.add(new Item("待确认回单", new StyledText().appendDip("" + data.getWaitCompleteCount(), 28).appendDip("车", 17), R.drawable.ic_no_confirm_receipt));
        list.add(new Item("待结算", new StyledText().appendDip("" + data.getWaitSettleCount(), 28).appendDip("车", 17), R.drawable.ic_settlement));
        list.add(new Item("回单打回", new StyledText().appendDip("" + data.getRefuseReceiptCount(), 28).appendDip("车", 17), R.drawable.ic_refuse));
        list.add(new Item("异常运单", new StyledText().appendDip("" + data.getExceptionCount(), 28).appendDip("车", 17), R.drawable.ic_exception));
        list.add(new Item("待付款", new StyledText().appendDip("" + data.getWaitPayCount(), 28).appendDip("车", 17), R.drawable.ic_settlement));
        list.add(new Item("已完成", new StyledText().appendDip("" + data.getCompletedCount(), 28).appendDip("车", 17), R.drawable.ic_complete));
        ((QuickRecycleViewAdapter) recyclerView.getAdapter()).getAdapterManager()
                .replaceAllItems(list);
    }

    private void setAdapter(){
        // Starts with null data, so the grid stays empty until setData supplies the eight items,
        // which fill four rows of two.
        CardKindAdapter adapter = new CardKindAdapter(null);
        GridLayoutManager manager = RecyclerViewUtils.createGridLayoutManager(adapter, mContext, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Binds each Item to one cell of item_statistics_kind: a title, a styled count and an icon.
     */
    private static class CardKindAdapter extends QuickRecycleViewAdapter<Item>{

        public CardKindAdapter(List<Item> mDatas) {
            super(R.layout.item_statistics_kind, mDatas);
        }

        @Override
        protected void onBindData(Context context, int position, Item item, int itemLayoutId, ViewHelper2 helper) {
            helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_content, item.content)
                    .setImageResource(R.id.img_icon, item.imgResource)
            ;
        }
    }

    /**
     * One statistics card. The content field is a CharSequence so that it can carry the mixed-size
     * StyledText built in setData.
     */
    static class Item extends BaseSelector {
        String title;
        CharSequence content;
        int imgResource;

        public Item(String title, CharSequence content, int imgResource) {
            this.title = title;
            this.content = content;
            this.imgResource = imgResource;
        }
    }
}
