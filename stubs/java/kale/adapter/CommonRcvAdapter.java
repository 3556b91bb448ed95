// Stand-in for the unserved kale adapter library: a RecyclerView adapter over a caller-owned list whose rows are AdapterItems.
package kale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kale.adapter.item.AdapterItem;

public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> {

    private final List<T> mData;
    private final Map<Object, Integer> mTypeIds = new HashMap<>();
    private final List<Object> mTypes = new ArrayList<>();

    /** The list is kept as is: change it and call a notify method. */
    protected CommonRcvAdapter(List<T> data) {
        this.mData = data;
    }

    /** A key for the row's kind; rows of equal keys share views made by {@link #createItem(Object)}. */
    public abstract Object getItemType(T t);

    public abstract AdapterItem<T> createItem(Object type);

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemType(mData.get(position));
        Integer id = mTypeIds.get(type);
        if (id == null) {
            id = mTypes.size();
            mTypes.add(type);
            mTypeIds.put(type, id);
        }
        return id;
    }

    @NonNull
    @Override
    public RcvAdapterItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterItem<T> item = createItem(mTypes.get(viewType));
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        item.bindViews(view);
        item.setViews();
        return new RcvAdapterItem(view, item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RcvAdapterItem holder, int position) {
        ((AdapterItem<T>) holder.item).handleData(mData.get(position), position);
    }

    public static class RcvAdapterItem extends RecyclerView.ViewHolder {
        final AdapterItem<?> item;

        RcvAdapterItem(View itemView, AdapterItem<?> item) {
            super(itemView);
            this.item = item;
        }
    }
}
