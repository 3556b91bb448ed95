// Stand-in for the unserved com.quabevik list library: owns an adapter's items, changes them and notifies the adapter.
package com.quabevik.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AdapterManager<T> {

    private final RecyclerView.Adapter<?> mAdapter;
    private final List<T> mItems = new ArrayList<>();
    private final SelectHelper mSelectHelper = new SelectHelper();

    public AdapterManager(RecyclerView.Adapter<?> adapter, List<T> items) {
        this.mAdapter = adapter;
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public List<T> getItems() {
        return mItems;
    }

    public int getItemSize() {
        return mItems.size();
    }

    public void clearItems() {
        mItems.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = mItems.size();
        mItems.addAll(items);
        mAdapter.notifyItemRangeInserted(start, items.size());
    }

    public void replaceAllItems(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mAdapter.notifyDataSetChanged();
    }

    public SelectHelper getSelectHelper() {
        return mSelectHelper;
    }

    /** Single selection over the items that are {@link BaseSelector}s; the state lives in the items. */
    public class SelectHelper {

        public void select(int position) {
            for (int i = 0, n = mItems.size(); i < n; i++) {
                if (i != position) {
                    setSelected(i, false);
                }
            }
            setSelected(position, true);
        }

        public void toggleSelect(int position) {
            if (position < 0 || position >= mItems.size()) {
                return;
            }
            Object item = mItems.get(position);
            if (item instanceof BaseSelector && ((BaseSelector) item).isSelected()) {
                setSelected(position, false);
            } else {
                select(position);
            }
        }

        public void clearSelectedPosition() {
            for (int i = 0, n = mItems.size(); i < n; i++) {
                setSelected(i, false);
            }
        }

        private void setSelected(int position, boolean selected) {
            if (position < 0 || position >= mItems.size()) {
                return;
            }
            Object item = mItems.get(position);
            if (item instanceof BaseSelector && ((BaseSelector) item).isSelected() != selected) {
                ((BaseSelector) item).setSelected(selected);
                mAdapter.notifyItemChanged(position);
            }
        }
    }
}
