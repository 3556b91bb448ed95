/*
 * Sends goods save, detail and fee requests through the business data repository and publishes
 * each outcome on its own LiveData for the screen to observe. Each call subscribes once and wraps
 * either the response or the error in HttpResultState. Observers therefore handle success and
 * failure through one value type. Repeated calls post to the same LiveData, so observers see the
 * latest outcome.
 */
package com.zalderix.wl.owner.android.business.goods;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zalderix.wl.owner.android.business.goods.entity.GoodDetailRes;
import com.zalderix.wl.owner.android.data.DataRepository;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.zalderix.wl.owner.lib_common.network.HttpResultState;

import io.reactivex.functions.Consumer;

public class PublishGoodsActivityVM extends AndroidViewModel {


    private DataRepository repository;

    private MutableLiveData<HttpResultState<HttpResult<GoodDetailRes>>> saveOrUpdateGoodsState;

    private MutableLiveData<HttpResultState<HttpResult<GoodDetailRes>>> goodsDetailState;

    private MutableLiveData<HttpResultState<HttpResult<String>>> sourceFeeState;

    public PublishGoodsActivityVM(Application application) {
        super(application);
        // The repository comes from DataRepository's shared getter. All three LiveData start
        // empty, so observers get nothing until a request finishes.
        repository = DataRepository.get();
        saveOrUpdateGoodsState = new MutableLiveData<>();
        goodsDetailState = new MutableLiveData<>();
        sourceFeeState = new MutableLiveData<>();
    }

    public MutableLiveData<HttpResultState<HttpResult<GoodDetailRes>>> saveOrUpdateState() {
        return saveOrUpdateGoodsState;
    }

    public MutableLiveData<HttpResultState<HttpResult<GoodDetailRes>>> getGoodsDetailState() {
        return goodsDetailState;
    }

    public MutableLiveData<HttpResultState<HttpResult<String>>> getSourceFeeState() {
        return sourceFeeState;
    }

    public void saveOrUpdateGood(GoodDetailRes goods, String isPublish) {
        // postValue, not setValue, lets the callback run on any thread; observers receive the
        // value on the main thread. If several posts land before dispatch, only the last is
        // delivered.
        repository.getBusinessDataRepository().saveOrUpdateGood(goods, isPublish)
                .subscribe(new Consumer<HttpResult<GoodDetailRes>>() {
                    @Override
                    public void accept(HttpResult<GoodDetailRes> resHttpResult) throws Exception {
                        saveOrUpdateGoodsState.postValue(new HttpResultState(resHttpResult));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error from the request takes this branch, so the state carries the
                        // throwable instead of a result.
                        saveOrUpdateGoodsState.postValue(new HttpResultState(throwable));
                    }
                });
    }

    public void getGoodsDetail(String sourceId) {
        // Same pattern: the detail for sourceId lands on goodsDetailState, as a result or an
        // error.
        repository.getBusinessDataRepository().getGoodsDetail(sourceId)
                .subscribe(new Consumer<HttpResult<GoodDetailRes>>() {
                    @Override
                    public void accept(HttpResult<GoodDetailRes> restHttpResult) throws Exception {
                        goodsDetailState.postValue(new HttpResultState<>(restHttpResult));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        goodsDetailState.postValue(new HttpResultState<>(throwable));
                    }
                });
    }

    public void getSourceFee(String id, String ownerFreight, String driverFreight) {
        // The fee for this id, computed with the owner and driver freight values, goes to
        // sourceFeeState, whose result carries a string.
        repository.getBusinessDataRepository().getSourceFee(id, ownerFreight, driverFreight)
                .subscribe(new Consumer<HttpResult<String>>() {
                    @Override
                    public void accept(HttpResult<String> stringHttpResult) throws Exception {
                        sourceFeeState.postValue(new HttpResultState(stringHttpResult));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        sourceFeeState.postValue(new HttpResultState(throwable));
                    }
                });
    }
}
