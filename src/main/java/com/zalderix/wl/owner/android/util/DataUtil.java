package com.zalderix.wl.owner.android.util;

import com.zalderix.wl.owner.android.common.entity.CommonRes;
import com.zalderix.wl.owner.android.data.DataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps dictionary ids to names through the cached CommonRes. An unknown id, or no dictionary,
 * gives "".
 */
public final class DataUtil {

    public static String getTransportUnit(String id) {
        CommonRes res = DataManager.get().getCommonRes();
        return nameOf(res == null ? null : res.getTransportUnitItems(), id);
    }

    public static String getPayMethod(String id) {
        return nameOf(getPayMethod(), id);
    }

    /**
     * The pay types of the dictionary; an empty list when it is not loaded.
     */
    public static List<CommonRes.Item> getPayMethod() {
        CommonRes res = DataManager.get().getCommonRes();
        List<CommonRes.Item> items = res == null ? null : res.getPayTypeItems();
        return items == null ? new ArrayList<CommonRes.Item>() : items;
    }

    public static String getTimeUnit(String id) {
        CommonRes res = DataManager.get().getCommonRes();
        return nameOf(res == null ? null : res.getTimeUnitItems(), id);
    }

    private static String nameOf(List<CommonRes.Item> items, String id) {
        if (items != null && id != null) {
            for (CommonRes.Item item : items) {
                if (id.equals(item.getId())) {
                    return item.getName();
                }
            }
        }
        return "";
    }
}
