/*
 * Holds the address-list request state for AddressManagerActivity across configuration changes.
 * getAddressListInfo starts a repository fetch for one type and turns each outcome into an
 * HttpResultState on addressListState, wrapping either the HttpResult or the Throwable. The
 * activity observes that LiveData. Each repeated call starts a new fetch, and whichever fetch
 * finishes last sets the final value.
 */
package com.zalderix.wl.owner.android.business.address;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zalderix.wl.owner.android.business.address.entity.AddressRes;
import com.zalderix.wl.owner.android.data.DataRepository;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.zalderix.wl.owner.lib_common.network.HttpResultState;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AddressManagerActivityVM extends AndroidViewModel {

    private DataRepository repository;
    private MutableLiveData<HttpResultState<HttpResult<List<AddressRes>>>> addressListState;

    public MutableLiveData<HttpResultState<HttpResult<List<AddressRes>>>> getAddressListState() {
        return addressListState;
    }

    public AddressManagerActivityVM(Application application) {
        super(application);
        repository = DataRepository.get();
        addressListState = new MutableLiveData<>();
    }


    public void getAddressListInfo(String type) {
        repository.getBusinessDataRepository().getAddressListInfo(type)
                .subscribe(new Consumer<HttpResult<List<AddressRes>>>() {
                    @Override
                    public void accept(HttpResult<List<AddressRes>> listHttpResult) throws Exception {

                        // postValue hands the value to observers on the main thread, so this works
                        // on whichever thread the fetch completes.
                        addressListState.postValue(new HttpResultState<>(listHttpResult));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        addressListState.postValue(new HttpResultState<HttpResult<List<AddressRes>>>(throwable));
                    }
                });
    }

}
