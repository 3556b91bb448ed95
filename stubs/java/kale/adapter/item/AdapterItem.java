// Stand-in for the unserved kale adapter library: one row of a CommonRcvAdapter, made per row view.
package kale.adapter.item;

import android.view.View;

public interface AdapterItem<T> {
    int getLayoutResId();

    void bindViews(View root);

    void setViews();

    void handleData(T t, int position);
}
