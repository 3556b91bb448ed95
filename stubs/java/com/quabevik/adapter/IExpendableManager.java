// Stand-in for the unserved com.quabevik list library: the group items of an ExpendableAdapter.
package com.quabevik.adapter;

import java.util.List;

public interface IExpendableManager<T> {
    List<T> getItems();

    void setItems(List<T> items);

    void addItems(List<T> items);
}
