/*
 * Runs the save, update and delete address calls on DataRepository's business repository and
 * publishes each outcome as an HttpResultState on its own LiveData, which ModifyAddressActivity
 * observes. Each state wraps either the server result or the Throwable, so an observer can tell
 * success from failure using one object.
 */
package com.zalderix.wl.owner.android.business.address;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zalderix.wl.owner.android.business.address.entity.AddressRes;
import com.zalderix.wl.owner.android.data.DataRepository;
import com.zalderix.wl.owner.lib_common.network.HttpBaseResult;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.zalderix.wl.owner.lib_common.network.HttpResultState;

import io.reactivex.functions.Consumer;

public class ModifyAddressActivityVM extends AndroidViewModel {
    /**
     * A single repository instance, obtained once when the view model is built.
     */
    private DataRepository repository = DataRepository.get();

    /**
     * There is one LiveData per operation. Save carries the AddressRes returned by the server,
     * while update and delete carry only a base result. Each LiveData keeps its latest state and
     * hands it to any observer that attaches later.
     */
    private MutableLiveData<HttpResultState<HttpResult<AddressRes>>> saveAddressState = new MutableLiveData<>();
    private MutableLiveData<HttpResultState<HttpBaseResult>> updateAddressState = new MutableLiveData<>();
    private MutableLiveData<HttpResultState<HttpBaseResult>> deleteAddressState = new MutableLiveData<>();

    public ModifyAddressActivityVM(Application application) {
        super(application);
    }

    public MutableLiveData<HttpResultState<HttpResult<AddressRes>>> saveAddressState() {
        return saveAddressState;
    }

    public MutableLiveData<HttpResultState<HttpBaseResult>> updateAddressState() {
        return updateAddressState;
    }

    public MutableLiveData<HttpResultState<HttpBaseResult>> deleteAddressState() {
        return deleteAddressState;
    }

    /**
     * 保存地址
     */
    public void saveAddress(AddressRes addressItem) {
        // Both callbacks use postValue, so the subscription may emit on any thread. Observers
        // receive the value on the main thread, and if several values are posted before delivery,
        // only the last one is seen.
        repository.getBusinessDataRepository()
                .saveAddress(addressItem)
                .subscribe(new Consumer<HttpResult<AddressRes>>() {
                    @Override
                    public void accept(HttpResult<AddressRes> resHttpResult) throws Exception {
                        saveAddressState.postValue(new HttpResultState<>(resHttpResult));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        saveAddressState.postValue(new HttpResultState<>(throwable));
                    }
                });
    }

    /**
     * 编辑地址
     */
    public void updateAddress(AddressRes addressItem) {
        // Follows the same pattern as saveAddress but reports to updateAddressState.
        repository.getBusinessDataRepository()
                .updateAddress(addressItem)
                .subscribe(new Consumer<HttpBaseResult>() {
                    @Override
                    public void accept(HttpBaseResult resHttpResult) throws Exception {
                        updateAddressState.postValue(new HttpResultState<>(resHttpResult));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        updateAddressState.postValue(new HttpResultState<>(throwable));
                    }
                });
    }

    /**
     * 删除地址
     */
    public void deleteAddress(String id) {
        // The id string goes to the repository unchanged; both success and failure are posted to
        // deleteAddressState.
        repository.getBusinessDataRepository()
                .deleteAddress(id)
                .subscribe(new Consumer<HttpBaseResult>() {
                    @Override
                    public void accept(HttpBaseResult resHttpResult) throws Exception {
                        deleteAddressState.postValue(new HttpResultState<>(resHttpResult));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        deleteAddressState.postValue(new HttpResultState<>(throwable));
                    }
                });
    }
}
