// Stand-in for the unserved com.quabevik list library: an item that carries its own selected state.
package com.quabevik.adapter;

public class BaseSelector {

    private boolean selected;

    public BaseSelector() {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
