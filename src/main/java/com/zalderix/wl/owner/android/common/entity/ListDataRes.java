/*
 * An abstract Gson base for paged list responses. It reads the "pagination" JSON object into a
 * PageRes, and subclasses implement ListDataOwner.
 */
package com.zalderix.wl.owner.android.common.entity;

import com.google.gson.annotations.SerializedName;
import com.quabevik.android.component.network.list.ListDataOwner;

public abstract class ListDataRes implements ListDataOwner {

    @SerializedName("pagination")
    private PageRes page;

    public PageRes getPage() {
        return page;
    }

    public void setPage(PageRes page) {
        this.page = page;
    }
}
