/*
 * Holds one MutableLiveData for each remote call (user center, identity switch, enterprise cert
 * submission and cert info) and fills it from DataRepository's user data calls. Each request
 * method subscribes to the repository stream and posts either the reply or the throwable wrapped
 * in HttpResultState, so observers check isSuccess before reading one or the other. postValue
 * accepts calls from any thread, and LiveData delivers on the main thread. If several posts arrive
 * before delivery, observers see only the last one. The LiveData objects are created once, in the
 * constructor, and last as long as the ViewModel, so an observer added later receives the last
 * posted state.
 */
package com.zalderix.wl.owner.android.home;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zalderix.wl.owner.android.common.entity.IdentityRes;
import com.zalderix.wl.owner.android.common.entity.UserCenterRes;
import com.zalderix.wl.owner.android.data.DataRepository;
import com.zalderix.wl.owner.android.home.entity.ResCertInfo;
import com.zalderix.wl.owner.lib_common.network.HttpBaseResult;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.zalderix.wl.owner.lib_common.network.HttpResultState;

import io.reactivex.functions.Consumer;

public class MineFragmentVM extends AndroidViewModel {
  /**
   * Taken from DataRepository.get() once, in the constructor, and used for every request.
   */
  private DataRepository repository;

  private MutableLiveData<HttpResultState<HttpResult<UserCenterRes>>> userCenterState;

  private MutableLiveData<HttpResultState<HttpResult<IdentityRes>>> switchIdentityState;

  /**
   * Filled only by toEnterpriseCert. It holds a base result with no typed payload.
   */
  private MutableLiveData<HttpResultState<HttpBaseResult>> certState;
  private MutableLiveData<HttpResultState<HttpResult<ResCertInfo>>> certInfoState;

  public MineFragmentVM(Application application) {
    super(application);
    repository = DataRepository.get();
    userCenterState = new MutableLiveData<>();
    switchIdentityState = new MutableLiveData<>();
    certState = new MutableLiveData<>();
    certInfoState = new MutableLiveData<>();
  }

  public MutableLiveData<HttpResultState<HttpResult<UserCenterRes>>> getUserCenterState() {
    return userCenterState;
  }

  public MutableLiveData<HttpResultState<HttpResult<IdentityRes>>> getSwitchIdentityState() {
    return switchIdentityState;
  }

  public MutableLiveData<HttpResultState<HttpBaseResult>> getCertState() {
    return certState;
  }

  public MutableLiveData<HttpResultState<HttpResult<ResCertInfo>>> getCertInfoState() {
    return certInfoState;
  }

  /**
   * No scheduler is chosen here, so the callbacks run on whatever thread the repository stream
   * uses. Every call starts a separate request, and the LiveData ends up holding whichever reply
   * is posted last.
   */
  public void getUserCenter() {
    repository
        .getUserDataRepository()
        .getUserInfo()
        .subscribe(
            new Consumer<HttpResult<UserCenterRes>>() {
              @Override
              public void accept(HttpResult<UserCenterRes> resHttpResult) throws Exception {
                userCenterState.postValue(new HttpResultState<>(resHttpResult));
              }
            },
            new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                userCenterState.postValue(new HttpResultState<>(throwable));
              }
            });
  }

  /**
   * identity is passed to the repository unchanged, and MineFragment's observer copies the
   * returned identity into its user data.
   */
  public void switchUserIdentity(String identity) {
    repository
        .getUserDataRepository()
        .switchUserIdentity(identity)
        .subscribe(
            new Consumer<HttpResult<IdentityRes>>() {
              @Override
              public void accept(HttpResult<IdentityRes> resHttpResult) throws Exception {
                switchIdentityState.postValue(new HttpResultState<>(resHttpResult));
              }
            },
            new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                switchIdentityState.postValue(new HttpResultState<>(throwable));
              }
            });
  }

  /**
   * All twelve values go to the repository's toEnterpriseCert in the same order, and the outcome
   * is posted to certState.
   */
  public void toEnterpriseCert(
      int type,
      String bizLicense,
      String idfront,
      String idback,
      String tslicense,
      String etname,
      String ctname,
      String ctphone,
      String code,
      String tslicenseno,
      String place,
      String adress) {
    repository
        .getUserDataRepository()
        .toEnterpriseCert(
            type,
            bizLicense,
            idfront,
            idback,
            tslicense,
            etname,
            ctname,
            ctphone,
            code,
            tslicenseno,
            place,
            adress)
        .subscribe(
            new Consumer<HttpBaseResult>() {
              @Override
              public void accept(HttpBaseResult httpBaseResult) throws Exception {
                certState.postValue(new HttpResultState<>(httpBaseResult));
              }
            },
            new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                certState.postValue(new HttpResultState<>(throwable));
              }
            });
  }

  /**
   * The consumer takes the raw HttpResult type, so the payload type is not checked here.
   * MineFragment's observer reads getResult as ResCertInfo and ignores a null payload.
   */
  public void getCertInfo() {
    repository
        .getUserDataRepository()
        .getEnterpriseCertInfo()
        .subscribe(
            new Consumer<HttpResult>() {
              @Override
              public void accept(HttpResult httpResult) throws Exception {
                certInfoState.postValue(new HttpResultState<>(httpResult));
              }
            },
            new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                certInfoState.postValue(new HttpResultState<>(throwable));
              }
            });
  }
}
