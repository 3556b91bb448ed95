/*
 * Holds one pending goods link between parsing and handling. parseData stores the id and online
 * flag taken from a URI. handleUri later opens the goods detail screen for it once and then clears
 * it.
 */
package com.zalderix.wl.owner.android.common.uri;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.zalderix.wl.owner.android.business.goods.MyGoodDetailActivity;
import com.zalderix.wl.owner.android.business.goods.entity.GoodListRes;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.quabevik.android.util2.LauncherIntent;

public final class UriResolver {

    private static GoodData sGoodData;

    /**
     * The id and online query parameters must both be non-empty; otherwise any earlier pending
     * link stays unchanged. Online is true only for the exact value "1".
     */
    public static void parseData(Uri data) {
        if (null != data) {
            String id = data.getQueryParameter("id");
            String online = data.getQueryParameter("online");
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(online)) {
                sGoodData = new GoodData(id,"1".equals(online));
            }
        }
    }

    public static boolean handleUri(Activity ac) {
        if (null != sGoodData) {

            ToastUtil.show(ac, "UriResolver not impl now.");

            new LauncherIntent.Builder().setClass(ac, MyGoodDetailActivity.class)
                    .putExtra("arg1", sGoodData.getId())
                    .putExtra("arg2", sGoodData.isOnline() ? GoodListRes.STATE_UPSHELF : GoodListRes.STATE_DOWNSHELF)
                    .build().startActivity();

            // Cleared after launching, so a later call returns false instead of opening the same
            // item again.
            sGoodData = null;
            return true;
        }
        return false;
    }
}
