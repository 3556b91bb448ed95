/*
 * Consumer for raw response strings that passes each one through HttpFuncBase.apply and runs
 * onSuccess only if that returns without throwing. Any exception is printed; only an ApiException
 * is also shown as a toast using the app context from AppConfig.
 */
package com.zalderix.wl.owner.android.common;

import androidx.core.util.Consumer;

import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.lib_common.network.ApiException;
import com.zalderix.wl.owner.lib_common.network.AppConfig;
import com.zalderix.wl.owner.lib_common.network.HttpFuncBase;

/**
 * the string consumer.
 */
public class StringConsumer implements Consumer<String> {

    private final Runnable success;

    public StringConsumer(Runnable success) {
        this.success = success;
    }

    public StringConsumer() {
        this(null);
    }

    @Override
    public void accept(String response)  {
        try {
            //noinspection rawtypes
            new HttpFuncBase().apply(response);

            onSuccess();
        }catch (Exception e){
            e.printStackTrace();
            if(e instanceof ApiException){
                ToastUtil.show(AppConfig.get().getAppContext(), e);
            }
        }
    }

    /**
     * Overridable hook; with the no-argument constructor the Runnable is null and nothing runs.
     */
    protected void onSuccess() {
        if (success != null) {
            success.run();
        }
    }
}
