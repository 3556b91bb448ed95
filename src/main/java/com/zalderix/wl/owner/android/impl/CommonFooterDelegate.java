/*
 * Supplies the footer row of a pull-to-refresh list, with a progress bar and a status line.
 * prepareFooterView inflates the footer once and binds its views, and it must run before getView
 * or setState, because setState uses the root view directly. setState then shows the footer in one
 * of four states or hides it. getState reports the last state that was set.
 */
package com.zalderix.wl.owner.android.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.wl.owner.android.R;
import com.quabevik.android.pullrefresh.FooterDelegate;

public class CommonFooterDelegate implements FooterDelegate {
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.tv_state)
    TextView mTvState;

    private View mRootView;
    /**
     * Starts as STATE_HIDDEN to match the GONE visibility given to the view when it is inflated.
     */
    private int mState = STATE_HIDDEN;

    @Override
    public void prepareFooterView(ViewGroup container) {
        // Later calls reuse the first inflated view, so every container gets the same footer;
        // attachToRoot is false, so the caller decides when to add it.
        if (mRootView == null){
            mRootView = LayoutInflater.from(container.getContext()).inflate(R.layout.footer_pull_layout, container, false);
            ButterKnife.bind(this, mRootView);
            mRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView() {
        return mRootView;
    }

    @Override
    public void setState(int state) {
        mState = state;
        // The three visible states all show the root view and differ only in the progress bar and
        // the text; hiding the root leaves the inner views as they were.
        switch (state) {
            case STATE_HIDDEN:
                mRootView.setVisibility(View.GONE);
                break;
            case STATE_LOADING:
                mRootView.setVisibility(View.VISIBLE);
                mPb.setVisibility(View.VISIBLE);
                mTvState.setText(R.string.list_footer_loading);
                break;
            case STATE_NO_MORE_DATA:
                mRootView.setVisibility(View.VISIBLE);
                mPb.setVisibility(View.GONE);
                mTvState.setText(R.string.loading_end);
                break;
            case STATE_NET_ERROR:
                mRootView.setVisibility(View.VISIBLE);
                mPb.setVisibility(View.GONE);
                mTvState.setText(R.string.list_footer_network_error);
                break;
            // mState has already been set to the unknown value before this throws, so getState
            // returns the rejected state afterwards.
            default:
                throw new IllegalArgumentException("wrong state = " + state);
        }
    }

    @Override
    public int getState() {
        return mState;
    }
}
