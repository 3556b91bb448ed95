// Stand-in for the unserved com.quabevik list library: a RecyclerView adapter with one row layout.
package com.quabevik.adapter;

import java.util.List;

public abstract class QuickRecycleViewAdapter<T> extends QuickRecycleViewAdapter2<T> {

    private final int mLayoutId;

    public QuickRecycleViewAdapter(int layoutId, List<T> items) {
        super(items);
        this.mLayoutId = layoutId;
    }

    @Override
    protected int getItemLayoutId(int position, T item) {
        return mLayoutId;
    }
}
