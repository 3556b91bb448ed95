/*
 * List screen with an action bar on the shared ac_simple_list layout. Subclasses only configure
 * the bar and supply the list pieces that BaseListActivity needs.
 */
package com.zalderix.wl.owner.android;

import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;

import com.zalderix.wl.owner.android.view.Actionbar;
import com.quabevik.android.pullrefresh.PullToRefreshLayout;

public abstract class SimpleListActivity<T> extends BaseListActivity<T> {

    @BindView(R.id.actionbar)
    Actionbar mActionBar;

    @BindView(R.id.pullToRefresh)
    PullToRefreshLayout mPullLayout;

    @Override
    public PullToRefreshLayout getPullToRefreshLayout() {
        return mPullLayout;
    }

    @Override
    public void onInitialize(Context context, Bundle savedInstanceState) {
        // The bar is set up before super.onInitialize, so it is already configured when the
        // parent's list setup runs.
        setupActionBar(mActionBar);
        super.onInitialize(context, savedInstanceState);
    }

    protected abstract void setupActionBar(Actionbar actionBar);

    @Override
    public int getLayoutId() {
        return R.layout.ac_simple_list;
    }
}
