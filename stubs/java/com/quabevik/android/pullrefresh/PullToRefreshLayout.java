// Stand-in for the unserved com.quabevik pull-refresh library: a SwipeRefreshLayout over a RecyclerView, with load-more at the end, a footer and an empty/error placeholder.
package com.quabevik.android.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PullToRefreshLayout extends FrameLayout {

    private final SwipeRefreshLayout mSwipe;
    private final RecyclerView mRv;
    private final FrameLayout mPlaceholder;
    private final FooterAdapter mFooterAdapter = new FooterAdapter();
    private FooterDelegate mFooter;
    private RecyclerView.Adapter mAdapter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSwipe = new SwipeRefreshLayout(context);
        FrameLayout content = new FrameLayout(context);
        mRv = new RecyclerView(context);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mPlaceholder = new FrameLayout(context);
        mPlaceholder.setVisibility(GONE);
        content.addView(mRv, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        content.addView(mPlaceholder, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mSwipe.addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mSwipe, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mSwipe.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, View child) {
                return mPlaceholder.getVisibility() != VISIBLE && mRv.canScrollVertically(-1);
            }
        });
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(PullToRefreshLayout.this);
                } else {
                    mSwipe.setRefreshing(false);
                }
            }
        });
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy >= 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipe;
    }

    public RecyclerView getRecyclerView() {
        return mRv;
    }

    /** the list shows the adapter's items followed by the footer. */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mRv.setAdapter(adapter == null ? null : new ConcatAdapter(adapter, mFooterAdapter));
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        this.mRefreshListener = l;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        this.mLoadMoreListener = l;
    }

    /** null: a plain built-in footer. */
    public void setFooterDelegate(FooterDelegate delegate) {
        mFooter = delegate;
        mFooterAdapter.notifyDataSetChanged();
    }

    public FooterDelegate getFooterDelegate() {
        if (mFooter == null) {
            mFooter = new DefaultFooter();
        }
        return mFooter;
    }

    public void setFooterState(int state) {
        FooterDelegate fd = getFooterDelegate();
        fd.prepareFooterView(mRv);
        fd.setState(state);
    }

    public int getFooterState() {
        return getFooterDelegate().getState();
    }

    /** shows the view (e.g. an empty or error page) instead of the list; null hides it again. */
    public void showPlaceholder(View view) {
        mPlaceholder.removeAllViews();
        if (view == null) {
            mPlaceholder.setVisibility(GONE);
            mRv.setVisibility(VISIBLE);
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mPlaceholder.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPlaceholder.setVisibility(VISIBLE);
        mRv.setVisibility(INVISIBLE);
    }

    /** starts loading more when the end of the list is shown and more data may come. */
    public void checkLoadMore() {
        if (mLoadMoreListener == null || mSwipe.isRefreshing() || mAdapter == null
                || getFooterState() != FooterDelegate.STATE_HIDDEN || mAdapter.getItemCount() == 0) {
            return;
        }
        RecyclerView.LayoutManager lm = mRv.getLayoutManager();
        if (lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
            loadMore();
        }
    }

    private void loadMore() {
        setFooterState(FooterDelegate.STATE_LOADING);
        mLoadMoreListener.onLoadMore(this);
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout layout);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(PullToRefreshLayout layout);
    }

    private final class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getFooterState() == FooterDelegate.STATE_NET_ERROR && mLoadMoreListener != null) {
                        loadMore();
                    }
                }
            });
            return new RecyclerView.ViewHolder(container) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout container = (FrameLayout) holder.itemView;
            FooterDelegate fd = getFooterDelegate();
            fd.prepareFooterView(container);
            View v = fd.getView();
            if (v.getParent() != container) {
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                container.addView(v);
            }
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }

    private static final class DefaultFooter implements FooterDelegate {
        private LinearLayout mView;
        private ProgressBar mPb;
        private TextView mText;
        private int mState = STATE_HIDDEN;

        @Override
        public void prepareFooterView(ViewGroup container) {
            if (mView != null) {
                return;
            }
            Context c = container.getContext();
            int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
            mView = new LinearLayout(c);
            mView.setGravity(Gravity.CENTER);
            mView.setPadding(pad, pad, pad, pad);
            mView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mPb = new ProgressBar(c, null, android.R.attr.progressBarStyleSmall);
            mText = new TextView(c);
            mText.setPadding(pad, 0, 0, 0);
            mView.addView(mPb);
            mView.addView(mText);
            setState(mState);
        }

        @Override
        public View getView() {
            return mView;
        }

        @Override
        public void setState(int state) {
            mState = state;
            if (mView == null) {
                return;
            }
            mView.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
            mPb.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
            mText.setText(state == STATE_LOADING ? "正在加载…" : state == STATE_NO_MORE_DATA ? "没有更多了"
                    : "加载失败，点击重试");
        }

        @Override
        public int getState() {
            return mState;
        }
    }
}
