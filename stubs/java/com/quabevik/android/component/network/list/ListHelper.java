// Stand-in for the unserved com.quabevik component library: drives a paged list (pageNo/pageSize) through the network component into a PullToRefreshLayout.
package com.quabevik.android.component.network.list;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.util.Consumer;

import com.quabevik.android.component.loading.AppLoadingComponent;
import com.quabevik.android.component.network.MapBuilder;
import com.quabevik.android.component.network.NetworkComponent;
import com.quabevik.android.component.network.NetworkContext;
import com.quabevik.android.component.network.RequestConfig;
import com.quabevik.android.pullrefresh.FooterDelegate;
import com.quabevik.android.pullrefresh.PullToRefreshLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Page 1 on refresh (pull, or {@link #requestData(boolean)} with true), the next page on load-more;
 * a page shorter than pageSize ends the list.
 *
 * @param <T> the response type of the list request
 */
public class ListHelper<T> {
    public static final String KEY_PAGE_NO = "pageNo";
    public static final String KEY_PAGE_SIZE = "pageSize";
    public static final int DEFAULT_PAGE_SIZE = 10;

    private final NetworkContext mContext;
    private final Factory mFactory;
    private final Callback mCallback;
    private AppLoadingComponent mLoading;
    private IAdapterDelegate mAdapterDelegate;
    private PullToRefreshLayout mPull;
    private RequestConfig mConfig;
    private NetworkComponent.Chain mChain;
    private int mPageNo;
    private int mSeq;

    public ListHelper(NetworkContext context, Factory factory, Callback callback) {
        this.mContext = context;
        this.mFactory = factory;
        this.mCallback = callback;
    }

    /** call once the views exist: sets up the loading component, the adapter and the listeners. */
    public void onInitialize(Context context, Bundle savedInstanceState) {
        mPull = mCallback.getPullToRefreshLayout();
        mLoading = mFactory.onCreateAppLoadingComponent(mPull);
        mAdapterDelegate = mFactory.onCreateAdapterDelegate(mPull.getRecyclerView());
        FooterDelegate footer = mCallback.getFooterDelegate();
        if (footer != null) {
            mPull.setFooterDelegate(footer);
        }
        mPull.setFooterState(FooterDelegate.STATE_HIDDEN);
        mPull.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                requestData(true);
            }
        });
        mPull.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout layout) {
                requestData(false);
            }
        });
    }

    public AppLoadingComponent getAppLoadingComponent() {
        return mLoading;
    }

    /**
     * @param refresh true: reload page 1 (a running request is dropped); false: load the next page,
     *                unless a request runs.
     */
    public void requestData(final boolean refresh) {
        if (mChain != null) {
            if (!refresh) {
                return;
            }
            mChain.cancel();
        }
        if (mConfig == null) {
            mConfig = mCallback.onCreateRequestConfig();
        }
        final int pageNo = refresh ? 1 : mPageNo + 1;
        MapBuilder builder = new MapBuilder()
                .pair(KEY_PAGE_NO, pageNo)
                .pair(KEY_PAGE_SIZE, DEFAULT_PAGE_SIZE);
        mCallback.addRequestParams(builder);
        final Map<String, Object> params = builder.build();
        final int pageSize = toInt(params.get(KEY_PAGE_SIZE));
        if (refresh) {
            if (mAdapterDelegate.getItemSize() == 0) {
                mLoading.showLoading();
            }
            mPull.setFooterState(FooterDelegate.STATE_HIDDEN);
        }
        final int seq = ++mSeq;
        NetworkComponent nc = mContext.getNetworkComponent();
        NetworkComponent.Chain chain;
        switch (mConfig.getMethod()) {
            case RequestConfig.METHOD_GET:
                chain = nc.ofGet(mConfig.getUrl(), params);
                break;
            default:
                chain = nc.ofPostBody(mConfig.getUrl(), params);
                break;
        }
        mChain = chain;
        chain.jsonConsume(mConfig.getType(), new Consumer<Object>() {
            @Override
            public void accept(Object data) {
                if (seq == mSeq) {
                    onResult(refresh, pageNo, pageSize, data);
                }
            }
        }).error(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                if (seq == mSeq) {
                    onFailed(refresh, e);
                }
            }
        }).mustTask(new Runnable() {
            @Override
            public void run() {
                if (seq == mSeq) {
                    mChain = null;
                    mPull.getSwipeRefreshLayout().setRefreshing(false);
                }
            }
        }).startRequest();
    }

    @SuppressWarnings("unchecked")
    private void onResult(boolean refresh, int pageNo, int pageSize, Object data) {
        List<?> list = null;
        if (data instanceof ListDataOwner) {
            list = ((ListDataOwner) data).getListData();
        } else if (data instanceof List) {
            list = (List<?>) data;
        }
        if (list == null) {
            list = Collections.emptyList();
        }
        List<?> items = mCallback.map(list);
        if (refresh) {
            mAdapterDelegate.replaceAllItems(items);
        } else {
            mAdapterDelegate.addItems(items);
        }
        mPageNo = pageNo;
        boolean empty = mAdapterDelegate.getItemSize() == 0;
        mPull.setFooterState(list.size() >= pageSize ? FooterDelegate.STATE_HIDDEN
                : empty ? FooterDelegate.STATE_HIDDEN : FooterDelegate.STATE_NO_MORE_DATA);
        if (empty) {
            mLoading.showEmpty();
        } else {
            mLoading.showContent();
        }
    }

    private void onFailed(boolean refresh, Throwable e) {
        if (!refresh) {
            mPull.setFooterState(FooterDelegate.STATE_NET_ERROR);
        } else if (mAdapterDelegate.getItemSize() == 0) {
            mLoading.showError(e, new Runnable() {
                @Override
                public void run() {
                    mPull.getSwipeRefreshLayout().setRefreshing(true);
                    requestData(true);
                }
            });
        } else if (e.getMessage() != null) {
            Toast.makeText(mPull.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private static int toInt(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(o));
        } catch (NumberFormatException e) {
            return DEFAULT_PAGE_SIZE;
        }
    }

    /** what a list page supplies. */
    public interface Callback {
        PullToRefreshLayout getPullToRefreshLayout();

        /** adds or overrides request parameters (pageNo and pageSize are already in). */
        void addRequestParams(MapBuilder builder);

        RequestConfig onCreateRequestConfig();

        /** null: the layout's own footer. */
        FooterDelegate getFooterDelegate();

        /** turns one page of response items into adapter items. */
        default List<?> map(List<?> list) {
            return list;
        }
    }

    public abstract static class Factory {
        public abstract AppLoadingComponent onCreateAppLoadingComponent(PullToRefreshLayout pullView);

        /** called after the loading component exists. */
        public abstract IAdapterDelegate onCreateAdapterDelegate(RecyclerView lv);
    }
}
