/*
 * Builds the feedback request map and saves it through the user data repository, publishing the
 * outcome in saveFeedbackState as an HttpResultState that holds either the result or a throwable.
 * When image paths are given, every image is uploaded first. zip waits for all uploads and appends
 * their results to the same map as url1..urlN before saving. Without paths, the map is saved
 * directly. Any upload error is published the same way and skips the save.
 */
package com.zalderix.wl.owner.android.business.mine;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zalderix.wl.owner.android.data.DataRepository;
import com.zalderix.wl.owner.android.util.MapUtil;
import com.zalderix.wl.owner.lib_common.network.HttpBaseResult;
import com.zalderix.wl.owner.lib_common.network.HttpResultState;
import com.zalderix.wl.owner.lib_common.util.DeviceUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivityVM extends AndroidViewModel {

    /**
     * Written with postValue, so the Rx callbacks can publish from whatever thread they run on.
     */
    private MutableLiveData<HttpResultState<HttpBaseResult>> saveFeedbackState;
    private DataRepository repository = DataRepository.get();

    public FeedbackActivityVM(Application application) {
        super(application);
        saveFeedbackState = new MutableLiveData<>();
    }

    public MutableLiveData<HttpResultState<HttpBaseResult>> getSaveFeedbackState() {
        return saveFeedbackState;
    }

    /**
     * Success wraps the result and failure wraps the throwable, so observers tell the two apart
     * through the HttpResultState.
     */
    private void saveFeedback(MapUtil.CustomerHashMap map) {
        repository.getUserDataRepository()
                .saveFeedback(map)
                .subscribe(new Consumer<HttpBaseResult>() {
                    @Override
                    public void accept(HttpBaseResult httpBaseResult) throws Exception {
                        saveFeedbackState.postValue(new HttpResultState<>(httpBaseResult));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        saveFeedbackState.postValue(new HttpResultState<>(throwable));
                    }
                });
    }

    /**
     * 提交数据
     */
    public void saveFeedBack(String content, String phone,String clientVersion, List<String> paths) {
        // type is always 6. For example, if getSystemVersion returns "11", system becomes "Android
        // 11".
        MapUtil.CustomerHashMap map = MapUtil.get()
                .append("content", content)
                .append("phone", phone)
                .append("type", 6)
                .append("equipment", DeviceUtil.getDeviceName())
                .append("system", "Android "+ DeviceUtil.getSystemVersion())
                .append("clientVersion",clientVersion);

        // Null and empty paths both take the direct save.
        if (paths != null && !paths.isEmpty()) {
            getUploadImage(paths, map);
        } else {
            saveFeedback(map);
        }
    }

    private void getUploadImage(List<String> paths, final MapUtil.CustomerHashMap map) {
        List<Observable<?>> observables = new ArrayList<>();
        // One upload per path, in list order; the order later decides which urlN key each result
        // gets.
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            observables.add(repository.getUserDataRepository().uploadImage(path));
        }

        Observable
                .zip(observables, new Function<Object[], MapUtil.CustomerHashMap>() {
                    @Override
                    public MapUtil.CustomerHashMap apply(Object[] objects) throws Exception {
                        for (int i = 0; i < objects.length; i++) {
                            map.append("url" + (i + 1), objects[i]);
                        }
                        return map;
                    }
                })
                .subscribe(new Consumer<MapUtil.CustomerHashMap>() {
                    @Override
                    public void accept(MapUtil.CustomerHashMap customerHashMap) throws Exception {
                        // The map, now carrying the url entries, goes through the same save path
                        // as feedback without images.
                        saveFeedback(customerHashMap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure in any upload is published as the error, and the feedback
                        // itself is not saved.
                        saveFeedbackState.postValue(new HttpResultState<>(throwable));
                    }
                });
    }
}
