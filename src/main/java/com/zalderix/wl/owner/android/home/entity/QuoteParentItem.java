/*
 * Groups quote items under a title by passing the child list to its base class and adding a title
 * field.
 */
package com.zalderix.wl.owner.android.home.entity;

import com.quabevik.adapter.SimpleExpendItem;

import java.util.List;

public class QuoteParentItem extends SimpleExpendItem<QuoteItemRes> {

    private String title;

    public QuoteParentItem(List<QuoteItemRes> list) {
        super(list);
    }

    /**
     * Relies on the base class's no-argument constructor, so no child list is given here, and the
     * title stays null until set.
     */
    public QuoteParentItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
