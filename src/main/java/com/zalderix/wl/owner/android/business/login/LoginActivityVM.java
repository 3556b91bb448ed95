/*
 * Holds the login screen's network state. Each request method subscribes to a call from the user
 * data repository and posts either the result or the throwable, wrapped in an HttpResultState, to
 * its own LiveData for the activity to observe. Because postValue is used, results may arrive on
 * any thread and are delivered on the main thread, and several values posted before delivery
 * collapse to the last one. It also runs the SMS resend countdown, whose subscriptions are
 * collected and disposed in onCleared.
 */
package com.zalderix.wl.owner.android.business.login;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zalderix.wl.owner.android.common.entity.CommonRes;
import com.zalderix.wl.owner.android.common.entity.UserCenterRes;
import com.zalderix.wl.owner.android.data.DataRepository;
import com.zalderix.wl.owner.lib_common.network.HttpBaseResult;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.zalderix.wl.owner.lib_common.network.HttpResultState;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class LoginActivityVM extends AndroidViewModel {

    /**
     * Repository whose user data part serves every request below.
     */
    private DataRepository repository = DataRepository.get();

    /**
     * Receives countdown indexes from tickVcodeTime, or -1 when the timer fails.
     */
    private MutableLiveData<Long> tickState = new MutableLiveData<>();

    /** The countdowns under way; disposed when the view model is cleared. */
    private final CompositeDisposable tickDisposables = new CompositeDisposable();

    private MutableLiveData<HttpResultState<HttpBaseResult>> verifyCodeState = new MutableLiveData<>();

    /**
     * Login results, exposed through geLoginVerifyState.
     */
    private MutableLiveData<HttpResultState<HttpResult<UserCenterRes>>> userCenterState = new MutableLiveData<>();

    private MutableLiveData<HttpResultState<HttpResult<CommonRes>>> commonDataState = new MutableLiveData<>();

    /**
     * Filled by both updatePwd and forgetPwd, so one observer sees the outcome of either call.
     */
    private MutableLiveData<HttpResultState<HttpBaseResult>> updatePwdState = new MutableLiveData<>();

    private MutableLiveData<HttpResultState<HttpBaseResult>> loginOutState = new MutableLiveData<>();

    /**
     * Results of verifyCode, exposed through getVerifyState.
     */
    private MutableLiveData<HttpResultState<HttpBaseResult>> verifyState = new MutableLiveData<>();


    public LoginActivityVM(Application application) {
        super(application);
    }

    /**
     * Getters return the live objects themselves, so callers can observe them and can also set
     * values on them.
     */
    public MutableLiveData<HttpResultState<HttpBaseResult>> getVerifyCodeState() {
        return verifyCodeState;
    }


    public MutableLiveData<HttpResultState<HttpResult<UserCenterRes>>> geLoginVerifyState() {
        return userCenterState;
    }

    public MutableLiveData<Long> getTickState() {
        return tickState;
    }

    public MutableLiveData<HttpResultState<HttpResult<CommonRes>>> getCommonDataState() {
        return commonDataState;
    }


    public MutableLiveData<HttpResultState<HttpBaseResult>> getVerifyState() {
        return verifyState;
    }

    public MutableLiveData<HttpResultState<HttpBaseResult>> getUpdatePwdState() {
        return updatePwdState;
    }

    public MutableLiveData<HttpResultState<HttpBaseResult>> loginOutState() {
        return loginOutState;
    }

    /**
     * The type argument is passed unchanged to the repository; the login screen sends 1.
     */
    public void getVerifyCode(String phone, String type) {
        repository.getUserDataRepository().getVerifyCode(phone, type).subscribe(new Consumer<HttpBaseResult>() {
            @Override
            public void accept(HttpBaseResult httpBaseResult) throws Exception {
                verifyCodeState.postValue(new HttpResultState<>(httpBaseResult));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                verifyCodeState.postValue(new HttpResultState<>(throwable));
            }
        });
    }

    /**
     * Emits 0 up to maxTick - 1, one per second, so 60 gives 60 ticks with the last one being 59.
     * Each call starts an independent countdown; all of them end when the view model is cleared.
     */
    public void tickVcodeTime(long maxTick) {
        tickDisposables.add(Observable.just("1").flatMap(new Function<String, ObservableSource<Long>>() {
            @Override
            public ObservableSource<Long> apply(String s) throws Exception {
                // Wrapping the interval in flatMap over a single item makes it start only on
                // subscription. The first tick comes one second after the start, on RxJava's
                // computation scheduler, before observeOn moves it to the main thread.
                return Observable.interval(1, TimeUnit.SECONDS).take(maxTick);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {

            @Override
            public void accept(Long aLong) throws Exception {
                tickState.postValue(aLong);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // -1 is the failure signal the activity checks to reset the get-code button.
                tickState.postValue(-1L);
            }
        }));
    }

    /**
     * phone, password and smsCode are passed through unchanged. The login screen sends a null
     * smsCode for password login.
     */
    public void login(String phone, String password, String smsCode) {
        repository.getUserDataRepository().login(phone, password, smsCode).subscribe(new Consumer<HttpResult<UserCenterRes>>() {
            @Override
            public void accept(HttpResult<UserCenterRes> userCenterRes) throws Exception {
                userCenterState.postValue(new HttpResultState<>(userCenterRes));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                userCenterState.postValue(new HttpResultState<>(throwable));
            }
        });
    }

    /**
     * The login screen calls this only when no common data is cached, and treats its success as
     * the signal to go on with login.
     */
    public void getCommonData() {
        repository.getUserDataRepository().getCommonData().subscribe(new Consumer<HttpResult<CommonRes>>() {
            @Override
            public void accept(HttpResult<CommonRes> commonRes) throws Exception {
                commonDataState.postValue(new HttpResultState<>(commonRes));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                commonDataState.postValue(new HttpResultState<>(throwable));
            }
        });

    }

    /**
     * Reports into updatePwdState, which forgetPwd also uses.
     */
    public void updatePwd(String password, String smsCode) {
        repository.getUserDataRepository().updatePwd(password, smsCode).subscribe(new Consumer<HttpBaseResult>() {
            @Override
            public void accept(HttpBaseResult httpBaseResult) throws Exception {
                updatePwdState.postValue(new HttpResultState<>(httpBaseResult));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                updatePwdState.postValue(new HttpResultState<>(throwable));
            }

        });
    }


    /**
     * Shares updatePwdState with updatePwd, so an observer cannot tell from the stream alone which
     * call produced a value.
     */
    public void forgetPwd(String phone, String pwd) {
        repository.getUserDataRepository().forgetPwd(phone, pwd).subscribe(new Consumer<HttpBaseResult>() {
            @Override
            public void accept(HttpBaseResult httpBaseResult) throws Exception {
                updatePwdState.postValue(new HttpResultState<>(httpBaseResult));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                updatePwdState.postValue(new HttpResultState<>(throwable));
            }
        });
    }

    /**
     * Checks an SMS code for a phone and reports into verifyState.
     */
    public void verifyCode(String phone, String smsCode) {
        repository.getUserDataRepository().verifyCode(phone, smsCode).subscribe(new Consumer<HttpBaseResult>() {
            @Override
            public void accept(HttpBaseResult httpBaseResult) throws Exception {
                verifyState.postValue(new HttpResultState<>(httpBaseResult));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                verifyState.postValue(new HttpResultState<>(throwable));
            }
        });
    }


    /**
     * Reports the logout outcome into loginOutState.
     */
    public void loginOut() {
        repository.getUserDataRepository().loginOut().subscribe(new Consumer<HttpBaseResult>() {
            @Override
            public void accept(HttpBaseResult httpBaseResult) throws Exception {
                loginOutState.postValue(new HttpResultState<>(httpBaseResult));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loginOutState.postValue(new HttpResultState<>(throwable));
            }
        });
    }

    @Override
    protected void onCleared() {
        // Disposing stops every running countdown, so no ticks are posted after the view model is
        // cleared.
        tickDisposables.dispose();
        super.onCleared();
    }
}
