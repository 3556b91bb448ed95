/*
 * Wraps a list of quote items and exposes it through a typed getter and through the parent's
 * generic list hook.
 */
package com.zalderix.wl.owner.android.home.entity;

import com.zalderix.wl.owner.android.common.entity.ListDataRes;

import java.util.List;

public class QuoteAllRes extends ListDataRes {


    private List<QuoteItemRes> list;

    public List<QuoteItemRes> getList() {
        return list;
    }

    public void setList(List<QuoteItemRes> list) {
        this.list = list;
    }

    /**
     * Returns the same reference as getList, so it yields null when no list was set.
     */
    @Override
    public List<?> getListData() {
        return list;
    }
}
