/*
 * Base activity for pull-to-refresh lists. onInitialize creates a ListHelper with a
 * SimpleListFactory and this activity as its callback, and the helper then asks the subclass for
 * its PullToRefreshLayout, adapter and request config.
 */
package com.zalderix.wl.owner.android;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.wl.owner.android.impl.SimpleListFactory;
import com.quabevik.android.component.loading.AppLoadingComponent;
import com.quabevik.android.component.network.MapBuilder;
import com.quabevik.android.component.network.RequestConfig;
import com.quabevik.android.component.network.list.ListHelper;
import com.quabevik.android.pullrefresh.FooterDelegate;
import com.quabevik.android.pullrefresh.PullToRefreshLayout;

public abstract class BaseListActivity<T> extends BaseActivity implements ListHelper.Callback {

    private ListHelper<T> mListHelper;

    @Override
    public abstract PullToRefreshLayout getPullToRefreshLayout();

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        // Runs from BaseActivity.onCreate after view binding, so getPullToRefreshLayout can return
        // bound views. A subclass that overrides onInitialize must call super, or the helper is
        // never created.
        mListHelper = new ListHelper<>(this, new SimpleListFactory(this), this);
        mListHelper.onInitialize(context, savedInstanceState);
    }

    @Override
    public AppLoadingComponent getAppLoadingComponent() {
        // Goes through the helper, so it works only after onInitialize has run.
        return mListHelper.getAppLoadingComponent();
    }

    /**
     * 刷新
     */
    public void refresh() {

        // Shows the refresh spinner first, then asks the helper to load with refresh set to true.
        getPullToRefreshLayout().getSwipeRefreshLayout().setRefreshing(true);
        requestData(true);

    }

    /**
     * 请求数据
     */
    public void requestData(boolean refresh) {
        mListHelper.requestData(refresh);
    }


    @Override
    public void addRequestParams(MapBuilder builder) {

    }

    @Override
    public abstract RecyclerView.Adapter onCreateAdapter();

    @Override
    public abstract RequestConfig onCreateRequestConfig();

    @Override
    public FooterDelegate getFooterDelegate() {
        // The default supplies no footer.
        return null;
    }
}
