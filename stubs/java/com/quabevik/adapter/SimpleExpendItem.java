// Stand-in for the unserved com.quabevik list library: a group row of an ExpendableAdapter with its child items.
package com.quabevik.adapter;

import java.util.ArrayList;
import java.util.List;

public class SimpleExpendItem<C> {

    private final List<C> mChildItems;
    private boolean mExpended;

    public SimpleExpendItem() {
        this(null);
    }

    public SimpleExpendItem(List<C> childItems) {
        mChildItems = childItems != null ? childItems : new ArrayList<C>();
    }

    public List<C> getChildItems() {
        return mChildItems;
    }

    public boolean isExpended() {
        return mExpended;
    }

    public void setExpended(boolean expended) {
        this.mExpended = expended;
    }
}
