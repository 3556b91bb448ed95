/*
 * A contract for a screen that holds goods-filter state. It defines location level constants,
 * bit-flag goods types, refresh hooks for location and goods type, and access to the current query
 * parameters.
 */
package com.zalderix.wl.owner.android.common.dialog;

import com.zalderix.wl.owner.android.common.entity.FindGoodQueryParams;

public interface FilterGoodStateContext {

    /**
     * The value -1 lies outside both the location levels and the goods flags, so it can mark "no
     * selection".
     */
    int TYPE_NONE = -1;
    int LOCATION_TYPE_PROVINCE = 0;

/**
     * 城市
     */
    int LOCATION_TYPE_CITY = 1;
    /**
     * 区域
     */
    int LOCATION_TYPE_AREA = 2;

    int GOOD_TYPE_SINGLE = 1;
    /**
     * The goods types are distinct bits 1, 2 and 4, so they can be combined with OR, e.g. SINGLE |
     * OFFLINE = 5.
     */
    int GOOD_TYPE_BATCH = 1 << 1;
    int GOOD_TYPE_OFFLINE = 1 << 2;

    /**
     * 更新筛选城市 title
     */
    void refreshByLocationType();

    /**
     * 更新筛选 货物状态
     */
    void refreshByGoodType(String goodsType);

    /**
     * 拿到 筛选 参数
     */
    FindGoodQueryParams getQueryParams();
}
