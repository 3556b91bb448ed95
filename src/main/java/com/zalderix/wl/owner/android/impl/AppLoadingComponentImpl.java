/*
 * Drives what a pull-to-refresh list shows. showLoading and showContent clear any placeholder, and
 * showLoading also turns on the refresh spinner. showEmpty and showError put one shared page in
 * place of the list. That page is built in code on first use and then reused, so each call sets
 * the image, reload button and text it needs before showing it.
 */
package com.zalderix.wl.owner.android.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.wl.owner.android.R;
import com.quabevik.android.component.loading.AppLoadingComponent;
import com.quabevik.android.pullrefresh.PullToRefreshLayout;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Loading states of a list page: the spinner of the pull layout, and an empty or error page in
 * place of the list.
 */
public class AppLoadingComponentImpl implements AppLoadingComponent {

    private final PullToRefreshLayout mPullView;
    /**
     * Made on the first empty or error call and kept for the life of this object.
     */
    private ErrorDelegateImpl mPage;

    public AppLoadingComponentImpl(PullToRefreshLayout pullView) {
        this.mPullView = pullView;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mPullView.setAdapter(adapter);
    }

    @Override
    public void showLoading() {
        mPullView.showPlaceholder(null);
        mPullView.getSwipeRefreshLayout().setRefreshing(true);
    }

    @Override
    public void showContent() {
        mPullView.showPlaceholder(null);
    }

    @Override
    public void showEmpty() {
        ErrorDelegateImpl page = getPage();
        // The reused page may still show the image and reload button of an earlier error, so both
        // are hidden here.
        page.getImageView().setVisibility(View.GONE);
        page.getReloadView().setVisibility(View.GONE);
        page.show(0, "暂无数据", null);
        mPullView.showPlaceholder(page.getView());
    }

    @Override
    public void showError(Throwable e, final Runnable reload) {
        ErrorDelegateImpl page = getPage();
        // An IOException, such as no connection or a timeout, or a Retrofit HttpException, a
        // non-2xx reply, counts as a network error and gets the network image and the net_error
        // text; anything else gets the server image.
        boolean net = e instanceof IOException || e instanceof HttpException;
        page.getImageView().setVisibility(View.VISIBLE);
        page.getImageView().setImageResource(net ? R.drawable.ic_bg_net_error : R.drawable.ic_bg_server);
        page.getReloadView().setVisibility(reload != null ? View.VISIBLE : View.GONE);
        page.getReloadView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the page away first, so the list is back in view while reload runs.
                mPullView.showPlaceholder(null);
                reload.run();
            }
        });
        // For a non-network error the text is null, so show falls back to the exception's message;
        // an exception with no message leaves the text empty.
        page.show(0, net ? mPullView.getResources().getString(R.string.net_error) : null, e);
        mPullView.showPlaceholder(page.getView());
    }

    private ErrorDelegateImpl getPage() {
        if (mPage == null) {
            mPage = new ErrorDelegateImpl(mPullView, false);
        }
        return mPage;
    }

    /**
     * An error page: image, text and a reload button, built in code. The view is left without a
     * parent (the caller places it, e.g. in a window); every caller passes attach false.
     */
    public static class ErrorDelegateImpl implements AppLoadingComponent.ViewDelegate {
        private final LinearLayout mView;
        private final ImageView mImage;
        private final TextView mText;
        private final TextView mReload;

        public ErrorDelegateImpl(ViewGroup parent, boolean attach) {
            Context context = parent.getContext();
            // Pixels per dp, cut to an int. At density 2.0 it is 2, so 16 * dp is 32 px; at 1.5 it
            // is 1, so the same padding is only 16 px.
            int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    context.getResources().getDisplayMetrics());
            mView = new LinearLayout(context);
            mView.setOrientation(LinearLayout.VERTICAL);
            mView.setGravity(Gravity.CENTER);
            mView.setBackgroundColor(Color.WHITE);
            // Clickable so taps on the page stop at it instead of passing to views beneath.
            mView.setClickable(true);
            mImage = new ImageView(context);
            mText = new TextView(context);
            mText.setGravity(Gravity.CENTER);
            mText.setTextColor(Color.GRAY);
            mText.setPadding(16 * dp, 16 * dp, 16 * dp, 16 * dp);
            mReload = new TextView(context);
            mReload.setText("重新加载");
            mReload.setTextColor(Color.WHITE);
            mReload.setBackgroundColor(0xff2a7af4);
            mReload.setPadding(24 * dp, 8 * dp, 24 * dp, 8 * dp);
            mView.addView(mImage);
            mView.addView(mText);
            mView.addView(mReload);
            // Starts hidden; only show makes it visible.
            mView.setVisibility(View.GONE);
        }

        @Override
        public View getView() {
            return mView;
        }

        @Override
        public ImageView getImageView() {
            return mImage;
        }

        @Override
        public View getReloadView() {
            return mReload;
        }

        @Override
        public void show(int code, String text, Throwable e) {
            if (text == null && e != null) {
                text = e.getMessage();
            }
            mText.setText(text);
            mView.setVisibility(View.VISIBLE);
        }
    }
}
