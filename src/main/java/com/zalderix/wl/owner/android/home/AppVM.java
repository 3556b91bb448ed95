/*
 * ViewModel that asks the repository whether an app update exists and publishes the outcome,
 * whether a result or an error, as an HttpResultState in LiveData for the activity to observe.
 */
package com.zalderix.wl.owner.android.home;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zalderix.wl.owner.android.data.DataRepository;
import com.zalderix.wl.owner.android.home.entity.VersionInfoRes;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.zalderix.wl.owner.lib_common.network.HttpResultState;

import io.reactivex.functions.Consumer;

public class AppVM extends AndroidViewModel {

    private static final String TAG = "AppVM";
    /**
     * Taken from the DataRepository singleton when the ViewModel is created.
     */
    private DataRepository repository = DataRepository.get();

    //app更新信息
    private MutableLiveData<HttpResultState<HttpResult<VersionInfoRes>>> requestAppConfigState = new MutableLiveData<>();

    public AppVM(Application application) {
        super(application);
    }

    public MutableLiveData<HttpResultState<HttpResult<VersionInfoRes>>> getRequestAppConfigState() {
        return requestAppConfigState;
    }

    /**
     * 是否需要更新
     */
    public void requestServerConfig(String pkgname,String currentVerion) {
        // The call is subscribed here, and the Disposable is not kept.
        repository.getAppDataRepository().updateApp(pkgname,currentVerion)
                .subscribe(new Consumer<HttpResult<VersionInfoRes>>() {
                    @Override
                    public void accept(HttpResult<VersionInfoRes> resServerHttpResult) throws Exception {
                        // postValue can be called off the main thread; observers get the value on
                        // the main thread, and of several posts made before delivery only the last
                        // is seen.
                        requestAppConfigState.postValue(new HttpResultState<>(resServerHttpResult));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors go into the same LiveData, so the observer tells the two apart
                        // through the state, for example with isSuccess.
                        requestAppConfigState.postValue(new HttpResultState<>(throwable));
                    }
                });
    }
}
