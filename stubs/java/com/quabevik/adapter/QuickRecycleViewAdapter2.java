// Stand-in for the unserved com.quabevik list library: a RecyclerView adapter whose rows pick their layout per item.
package com.quabevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quabevik.adapter.util.ViewHelper2;

import java.util.List;

public abstract class QuickRecycleViewAdapter2<T> extends RecyclerView.Adapter<QuickRecycleViewAdapter2.ViewHolder> {

    private final AdapterManager<T> mManager;

    public QuickRecycleViewAdapter2(List<T> items) {
        mManager = new AdapterManager<>(this, items);
    }

    public AdapterManager<T> getAdapterManager() {
        return mManager;
    }

    public AdapterManager<T>.SelectHelper getSelectHelper() {
        return mManager.getSelectHelper();
    }

    protected abstract int getItemLayoutId(int position, T item);

    protected abstract void onBindData(Context context, int position, T item, int itemLayoutId, ViewHelper2 helper);

    @Override
    public int getItemViewType(int position) {
        return getItemLayoutId(position, mManager.getItems().get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onBindData(holder.itemView.getContext(), position, mManager.getItems().get(position), holder.layoutId, holder.helper);
    }

    @Override
    public int getItemCount() {
        return mManager.getItemSize();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final int layoutId;
        final ViewHelper2 helper;

        public ViewHolder(View itemView, int layoutId) {
            super(itemView);
            this.layoutId = layoutId;
            this.helper = new ViewHelper2(itemView);
        }
    }
}
