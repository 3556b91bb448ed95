// Stand-in for the unserved com.quabevik pull-refresh library: the footer view at the end of a PullToRefreshLayout's list.
package com.quabevik.android.pullrefresh;

import android.view.View;
import android.view.ViewGroup;

public interface FooterDelegate {
    int STATE_HIDDEN = 1;
    int STATE_NO_MORE_DATA = 2;
    int STATE_LOADING = 3;
    int STATE_NET_ERROR = 4;

    /** creates the view (once), with container as its future parent. */
    void prepareFooterView(ViewGroup container);

    View getView();

    void setState(int state);

    int getState();
}
