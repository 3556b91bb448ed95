// Stand-in for the unserved com.quabevik component library: a response that holds one page of list data.
package com.quabevik.android.component.network.list;

import java.util.List;

public interface ListDataOwner {
    List<?> getListData();
}
