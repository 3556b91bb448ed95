/*
 * Runs delete, upShelf and downShelf on a goods source through one flow. Each shows a loading
 * indicator on the given AppContext and issues a GET to its endpoint with the id. On success it
 * posts an EventRefresh of TYPE_GOOD_SOURCE on the default EventBus and shows a success toast. The
 * matching hideSimpleLoading call is registered through mustTask, separately from the success
 * callback.
 */
package com.zalderix.wl.owner.android.data;

import com.zalderix.wl.owner.android.AppContext;
import com.zalderix.wl.owner.android.common.StringConsumer;
import com.zalderix.wl.owner.android.common.event.EventRefresh;
import com.zalderix.wl.owner.android.util.MapUtil;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.lib_common.network.AppConfig;

import org.greenrobot.eventbus.EventBus;

public final class GoodSourceApiService {

    /**
     * Unlike the repositories, this goes through the AppContext's network component and returns
     * nothing. Other screens learn of a success only through the EventBus event.
     */
    public static void delete(final AppContext appContext, String id) {
        appContext.showSimpleLoading(false);
        appContext.getNetworkComponent().ofGet("v1/source/delete", MapUtil.get().append("id", id))
                .consumer(new StringConsumer(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EventRefresh(EventRefresh.TYPE_GOOD_SOURCE));
                        // The toast takes its context from AppConfig rather than from the
                        // appContext argument.
                        ToastUtil.show(AppConfig.get().getAppContext(), "操作成功");
                    }
                })).mustTask(new Runnable() {
            @Override
            public void run() {
                appContext.hideSimpleLoading();
            }
        }).startRequest();
    }

    public static void upShelf(final AppContext appContext, String id) {
        appContext.showSimpleLoading(false);
        appContext.getNetworkComponent().ofGet("v1/source/upShelf", MapUtil.get().append("id", id))
                .consumer(new StringConsumer(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EventRefresh(EventRefresh.TYPE_GOOD_SOURCE));
                        ToastUtil.show(AppConfig.get().getAppContext(), "操作成功");
                    }
                })).mustTask(new Runnable() {
            @Override
            public void run() {
                appContext.hideSimpleLoading();
            }
        }).startRequest();
    }

    public static void downShelf(final AppContext appContext, String id) {
        appContext.showSimpleLoading(false);
        appContext.getNetworkComponent().ofGet("v1/source/downShelf", MapUtil.get().append("id", id))
                .consumer(new StringConsumer(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EventRefresh(EventRefresh.TYPE_GOOD_SOURCE));
                        ToastUtil.show(AppConfig.get().getAppContext(), "操作成功");
                    }
                })).mustTask(new Runnable() {
            @Override
            public void run() {
                appContext.hideSimpleLoading();
            }
        }).startRequest();
    }
}
