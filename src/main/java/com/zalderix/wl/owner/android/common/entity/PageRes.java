package com.zalderix.wl.owner.android.common.entity;

import lombok.Data;

/**
 * Page info of a list reply (JSON key "pagination"); pageNo counts from 1.
 */
@Data
public class PageRes {
    private int pageNo;
    private int pageSize;
    private int total;
    private int totalPage;
}
