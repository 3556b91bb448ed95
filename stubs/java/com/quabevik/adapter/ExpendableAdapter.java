// Stand-in for the unserved com.quabevik list library: a RecyclerView adapter of groups whose children show while the group is expended.
package com.quabevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quabevik.adapter.util.ViewHelper2;

import java.util.ArrayList;
import java.util.List;

public class ExpendableAdapter<T extends SimpleExpendItem<?>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private final ItemTypeDelegate<T> mTypeDelegate;
    private final List<T> mItems = new ArrayList<>();
    private final List<View> mHeaders = new ArrayList<>();
    private ItemBindDelegate<T> mBindDelegate;
    private final IExpendableManager<T> mManager = new IExpendableManager<T>() {
        @Override
        public List<T> getItems() {
            return mItems;
        }

        @Override
        public void setItems(List<T> items) {
            mItems.clear();
            addItems(items);
        }

        @Override
        public void addItems(List<T> items) {
            if (items != null) {
                mItems.addAll(items);
            }
            notifyDataSetChanged();
        }
    };

    public ExpendableAdapter(ItemTypeDelegate<T> typeDelegate, List<T> items) {
        this.mTypeDelegate = typeDelegate;
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public IExpendableManager<T> getManager() {
        return mManager;
    }

    public void setItemBindDelegate(ItemBindDelegate<T> delegate) {
        this.mBindDelegate = delegate;
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        mHeaders.add(view);
        notifyItemInserted(mHeaders.size() - 1);
    }

    /** {parentPos, childPos} of an adapter position (childPos -1 for the group row), or null for a header. */
    private int[] locate(int position) {
        int row = position - mHeaders.size();
        if (row < 0) {
            return null;
        }
        for (int p = 0, n = mItems.size(); p < n; p++) {
            if (row == 0) {
                return new int[]{p, -1};
            }
            row--;
            T item = mItems.get(p);
            int childCount = item.isExpended() ? item.getChildItems().size() : 0;
            if (row < childCount) {
                return new int[]{p, row};
            }
            row -= childCount;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int count = mHeaders.size();
        for (T item : mItems) {
            count += 1 + (item.isExpended() ? item.getChildItems().size() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] loc = locate(position);
        if (loc == null) {
            return TYPE_HEADER + position;
        }
        T parent = mItems.get(loc[0]);
        return loc[1] < 0 ? mTypeDelegate.getItemLayoutId(parent, position, loc[0])
                : mTypeDelegate.getChildItemLayoutId(parent, position, loc[0], loc[1]);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
            return new RecyclerView.ViewHolder(mHeaders.get(viewType - TYPE_HEADER)) {
            };
        }
        return new QuickRecycleViewAdapter2.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] loc = locate(position);
        if (loc == null || mBindDelegate == null) {
            return;
        }
        QuickRecycleViewAdapter2.ViewHolder vh = (QuickRecycleViewAdapter2.ViewHolder) holder;
        Context context = holder.itemView.getContext();
        T parent = mItems.get(loc[0]);
        if (loc[1] < 0) {
            mBindDelegate.onBindParentData(this, context, position, loc[0], parent, vh.layoutId, vh.helper);
        } else {
            mBindDelegate.onBindChildData(this, context, position, loc[0], loc[1], parent, vh.layoutId, vh.helper);
        }
    }

    public interface ItemTypeDelegate<T> {
        int getItemLayoutId(T t, int realPosition, int expendPosition);

        int getChildItemLayoutId(T parent, int realPosition, int parentPos, int childPos);
    }

    public interface ItemBindDelegate<T extends SimpleExpendItem<?>> {
        void onBindParentData(ExpendableAdapter<T> holder, Context context, int realPosition, int parentPos,
                              T item, int itemLayoutId, ViewHelper2 helper);

        void onBindChildData(ExpendableAdapter<T> holder, Context context, int realPosition, int parentPos,
                             int childPos, T parent, int itemLayoutId, ViewHelper2 helper);
    }
}
