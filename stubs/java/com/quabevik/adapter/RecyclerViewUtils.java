// Stand-in for the unserved com.quabevik list library: RecyclerView layout helpers.
package com.quabevik.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewUtils {
    private RecyclerViewUtils() {
    }

    /** A vertical grid of spanCount columns for the given adapter's rows. */
    public static GridLayoutManager createGridLayoutManager(RecyclerView.Adapter<?> adapter, Context context, int spanCount) {
        return new GridLayoutManager(context, spanCount);
    }
}
