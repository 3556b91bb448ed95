// Stand-in for the unserved com.quabevik component library: the item store of a list's adapter, as ListHelper feeds it.
package com.quabevik.android.component.network.list;

import java.util.List;

public interface IAdapterDelegate {
    int getItemSize();

    void clearItems();

    void addItems(List items);

    void replaceAllItems(List items);
}
