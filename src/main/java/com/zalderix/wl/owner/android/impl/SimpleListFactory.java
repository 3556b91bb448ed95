/*
 * Gives ListHelper its loading component and a uniform way to manage list items.
 * onCreateAdapterDelegate asks the AppContext for the adapter, hands it to the loading component,
 * and wraps the adapter's item manager in an IAdapterDelegate. Through that delegate ListHelper
 * can count, clear, append or replace items without knowing which adapter family is in use. Two
 * private delegates cover the two kinds of manager.
 */
package com.zalderix.wl.owner.android.impl;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.wl.owner.android.AppContext;
import com.quabevik.adapter.AdapterManager;
import com.quabevik.adapter.ExpendableAdapter;
import com.quabevik.adapter.IExpendableManager;
import com.quabevik.adapter.QuickRecycleViewAdapter;
import com.quabevik.adapter.QuickRecycleViewAdapter2;
import com.quabevik.android.component.loading.AppLoadingComponent;
import com.quabevik.android.component.network.list.IAdapterDelegate;
import com.quabevik.android.component.network.list.ListHelper;
import com.quabevik.android.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现必要的接口给  {@link ListHelper}
 */
public final class SimpleListFactory extends ListHelper.Factory {

    /**
     * Supplies both the adapter and the loading component. getAppLoadingComponent must already
     * return a component when onCreateAdapterDelegate runs, or the setAdapter call fails.
     */
    private final AppContext context;

    public SimpleListFactory(AppContext context) {
        this.context = context;
    }

    @Override
    public AppLoadingComponent onCreateAppLoadingComponent(PullToRefreshLayout pullView) {
        return new AppLoadingComponentImpl(pullView);
    }


    @Override
    public IAdapterDelegate onCreateAdapterDelegate(RecyclerView lv) {
        RecyclerView.Adapter adapter = context.onCreateAdapter();
        context.getAppLoadingComponent().setAdapter(adapter);
        // Only these three adapter types are supported; both quick adapter types expose an
        // AdapterManager and share one delegate, and any other adapter throws.
        if (adapter instanceof QuickRecycleViewAdapter) {
            return new AdapterManagerDelegate(((QuickRecycleViewAdapter<?>) adapter).getAdapterManager());
        } else if (adapter instanceof QuickRecycleViewAdapter2) {
            return new AdapterManagerDelegate(((QuickRecycleViewAdapter2<?>) adapter).getAdapterManager());
        } else if (adapter instanceof ExpendableAdapter) {
            return new ExpendableDelegate(((ExpendableAdapter) adapter).getManager());
        } else {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Forwards each call unchanged to the adapter's AdapterManager.
     */
    private static class AdapterManagerDelegate implements IAdapterDelegate {
        private final AdapterManager<?> adapterManager;

        public AdapterManagerDelegate(AdapterManager<?> adapterManager) {
            this.adapterManager = adapterManager;
        }

        @Override
        public int getItemSize() {
            return adapterManager.getItemSize();
        }

        @Override
        public void clearItems() {
            adapterManager.clearItems();
        }

        @Override
        public void addItems(List items) {
            adapterManager.addItems(items);
        }

        @Override
        public void replaceAllItems(List items) {
            adapterManager.replaceAllItems(items);
        }
    }

    /**
     * Maps the delegate calls onto getItems and setItems, since this manager is driven through
     * whole lists.
     */
    private static class ExpendableDelegate implements IAdapterDelegate {
        final IExpendableManager manager;

        public ExpendableDelegate(IExpendableManager manager) {
            this.manager = manager;
        }

        @Override
        public int getItemSize() {
            // Relies on getItems never returning null.
            return manager.getItems().size();
        }

        @Override
        public void clearItems() {
            // Clearing installs a new empty list instead of emptying the current one, so a list
            // passed earlier to replaceAllItems is not changed by this call.
            manager.setItems(new ArrayList());
        }

        @Override
        public void addItems(List items) {
            manager.addItems(items);
        }

        @Override
        public void replaceAllItems(List items) {
            // Hands the caller's list straight to setItems, with no copy made here.
            manager.setItems(items);
        }
    }
}
