/*
 * Base fragment for a pull-to-refresh list. It hands its pull layout, an adapter factory and
 * itself as callback to a ListHelper, which then does the loading and refreshing. Subclasses must
 * supply the adapter and may add request parameters.
 */
package com.zalderix.wl.owner.android;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalderix.wl.owner.android.impl.SimpleListFactory;
import com.quabevik.android.component.loading.AppLoadingComponent;
import com.quabevik.android.component.network.MapBuilder;
import com.quabevik.android.component.network.list.ListHelper;
import com.quabevik.android.pullrefresh.FooterDelegate;
import com.quabevik.android.pullrefresh.PullToRefreshLayout;

public abstract class BaseListFragment<T> extends BaseFragment implements ListHelper.Callback{


    @BindView(R.id.pullToRefresh)
    PullToRefreshLayout mPullLayout;

    private ListHelper<T> mListHelper;


    @Override
    public final PullToRefreshLayout getPullToRefreshLayout() {
        return mPullLayout;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // Built here rather than at field init. It must run before getAppLoadingComponent,
        // requestData or refresh, because all three dereference mListHelper.
        mListHelper = new ListHelper<T>(this, new SimpleListFactory(this) , this);
        mListHelper.onInitialize(context, savedInstanceState);
    }

    @Override
    public AppLoadingComponent getAppLoadingComponent() {
        return mListHelper.getAppLoadingComponent();
    }

    @Override
    public void addRequestParams(MapBuilder builder) {

    }

    @Override
    public abstract RecyclerView.Adapter onCreateAdapter();

    @Override
    public FooterDelegate getFooterDelegate() {
        return null;
    }

    public void requestData(boolean refresh) {
        mListHelper.requestData(refresh);
    }

    @Override
    public void refresh() {
        // Shows the spinner first, so a refresh started in code looks like a user pull, then
        // requests data with refresh set to true.
        getPullToRefreshLayout().getSwipeRefreshLayout().setRefreshing(true);
        mListHelper.requestData(true);
    }
}
