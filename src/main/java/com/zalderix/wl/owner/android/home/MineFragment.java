/*
 * Shows the user's account page: the wallet row, an enterprise certification block and the app
 * version, with actions for refresh, settings, update check and certification. onInitialize gets
 * MineFragmentVM and attaches observers, registers on the EventBus and fills the view from cached
 * user info. Swipe refresh requests user center and cert info, and onResume requests cert info
 * again. Each reply reaches an observer, which stores userCenterRes or resCertInfo and redraws
 * through updateView or updateCert. certStatus and isCertNo decide whether a tap on the cert row
 * opens CertPickerDialog or goes straight to the cert page.
 */
package com.zalderix.wl.owner.android.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.wl.owner.android.AppUpdate;
import com.zalderix.wl.owner.android.BaseFragment;
import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.common.dialog.CertPickerDialog;
import com.zalderix.wl.owner.android.common.entity.IdentityRes;
import com.zalderix.wl.owner.android.common.entity.UserCenterRes;
import com.zalderix.wl.owner.android.common.event.EventRefresh;
import com.zalderix.wl.owner.android.data.DataManager;
import com.zalderix.wl.owner.android.home.entity.ResCertInfo;
import com.zalderix.wl.owner.android.util.MyEvent;
import com.zalderix.wl.owner.android.util.ToastUtil;
import com.zalderix.wl.owner.lib_common.PublicApiManager;
import com.zalderix.wl.owner.lib_common.network.HttpResult;
import com.zalderix.wl.owner.lib_common.network.HttpResultState;
import com.quabevik.core.util.PackageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment {

  @BindView(R.id.tv_name)
  AppCompatTextView tvName;

  @BindView(R.id.tv_circle_status)
  TextView tvCircleStatus;

  @BindView(R.id.tv_id_card)
  AppCompatTextView tvCard;

  @BindView(R.id.sw_refresh)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.ll_info)
  LinearLayout llInfo;

  @BindView(R.id.tv_status)
  AppCompatTextView tvStatus;

  @BindView(R.id.vg_enterprise_cert)
  LinearLayout vgEnterpriseCert;

  @BindView(R.id.tv_driver)
  AppCompatTextView tvDriver;

  @BindView(R.id.tv_car)
  AppCompatTextView tvCar;

  @BindView(R.id.vg_setting)
  AppCompatTextView vgSetting;

  @BindView(R.id.tv_update)
  AppCompatTextView tvUpdate;

  @BindView(R.id.ll_update)
  LinearLayout llUpdate;

  @BindView(R.id.ll_wallet)
  LinearLayout llWallet;

  /**
   * Created in initVM; the refresh listener, reload and onResume all call it, so initVM has to run
   * first.
   */
  private MineFragmentVM vm;
  /**
   * Starts as the cached user info and is replaced by each successful user-center reply. The
   * identity-switch reply writes its identity into it, and updateView reads only the config's
   * wallet flag.
   */
  private UserCenterRes userCenterRes;
  /**
   * Holds the last non-null cert info; while it is null, a tap on the cert row sends cert_type -1.
   */
  private ResCertInfo resCertInfo;
  /**
   * updateCert switches on this value: 1, 2 and 3 have their own branches, and every other value,
   * including the starting 0, takes the default branch.
   */
  private int certStatus = 0;
  /**
   * When true, a tap on the cert row opens the type picker instead of the cert page. The default
   * branch and a failed cert reply set it to true, and statuses 1 to 3 set it to false.
   */
  private boolean isCertNo = true;
  private CertPickerDialog certPickerDialog;
  /**
   * The picker choice: 0, 1 or 2 for rd_1, rd_2 or rd_3, or -1 for no choice. It is sent on as
   * cert_type.
   */
  private int certPickerSelectedIndex = -1;

  @Override
  public int getLayoutId() {
    return R.layout.frag_mine;
  }

  @Override
  public void onInitialize(Context context, Bundle savedInstanceState) {
    initVM();
    // Paired with unregister in onDestroy. Without it, onEventMainThread never receives the
    // enterprise_cert message.
    EventBus.getDefault().register(MineFragment.this);

    // The cached user info sets the wallet row at once, before any network reply arrives.
    userCenterRes = DataManager.get().getUserInfo();
    updateView();

    swipeRefreshLayout.setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
            vm.getUserCenter();
            vm.getCertInfo();
          }
        });

    tvUpdate.setText(PackageUtil.getVersionName(getContext()));
  }

  private void initVM() {
    vm = new ViewModelProvider(this).get(MineFragmentVM.class);

    vm.getUserCenterState()
        .observe(
            this,
            new Observer<HttpResultState<HttpResult<UserCenterRes>>>() {
              @Override
              public void onChanged(HttpResultState<HttpResult<UserCenterRes>> resultState) {
                // The loading view and the refresh spinner are both stopped on either outcome,
                // because the reply may come from reload or from a swipe refresh.
                hideSimpleLoading();
                swipeRefreshLayout.setRefreshing(false);
                if (resultState.isSuccess()) {
                  userCenterRes = resultState.getHttpResult().getResult();
                  updateView();
                } else {
                  // On failure, userCenterRes keeps its previous value and the user sees an error
                  // page and a toast.
                  getTopPageManager().showError(0, resultState.getThrowable());
                  ToastUtil.show(getContext(), resultState.getThrowable());
                }
              }
            });

    vm.getSwitchIdentityState()
        .observe(
            this,
            new Observer<HttpResultState<HttpResult<IdentityRes>>>() {
              @Override
              public void onChanged(HttpResultState<HttpResult<IdentityRes>> resultState) {
                hideSimpleLoading();
                if (resultState.isSuccess()) {
                  // Only the identity is copied into the held user data, and the refresh event
                  // lets other subscribers reload.
                  userCenterRes.setCurrentIdentity(resultState.getHttpResult().getResult().getIdentity());
                  EventBus.getDefault().post(new EventRefresh(EventRefresh.TYPE_DATA_UPDATE));
                  updateView();
                } else {
                  getTopPageManager().showError(0, resultState.getThrowable());
                  ToastUtil.show(getContext(), resultState.getThrowable());
                }
              }
            });

    vm.getCertInfoState()
        .observe(
            this,
            new Observer<HttpResultState<HttpResult<ResCertInfo>>>() {
              @Override
              public void onChanged(HttpResultState<HttpResult<ResCertInfo>> resultState) {
                if (resultState.isSuccess()) {
                  // A reply without cert info keeps the previous info with its status.
                  if (resultState.getHttpResult().getResult() != null) {
                    resCertInfo = resultState.getHttpResult().getResult();
                  }
                  updateCert();
                } else {
                  // On failure the previous certStatus is kept, and the phone is read from cached
                  // user info (none after a token-invalid answer). tvCircleStatus is not changed.
                  tvStatus.setTextColor(getResources().getColor(R.color.c_ff9500));
                  tvStatus.setText("未认证");
                  isCertNo = true;
                  tvName.setText("未认证");
                  tvCard.setText(DataManager.get().getUserInfo() == null ? "" : DataManager.get().getUserInfo().getPhone());
                }
              }
            });
  }

  /**
   * Sets the status colour and text, the type label, the name line, the card line and isCertNo
   * from certStatus. The status comes from resCertInfo when one is held; otherwise certStatus
   * keeps its last value. For example, status 2 with certType 0 shows the certified text, the type
   * text for 0 and the enterprise name.
   */
  private void updateCert() {
    if (resCertInfo != null) {
      certStatus = resCertInfo.getCertifyStatus();
    }
    Resources resources = getResources();
    // Phone and link name come from DataManager's cached user info, not from userCenterRes.
    String mobile = DataManager.get().getUserInfo().getPhone();
    String linkName = DataManager.get().getUserInfo().getLinkName();
    switch (certStatus) {
      // Although default is listed first, it handles only statuses other than 1, 2 and 3.
      default:
        {
          isCertNo = true;
          tvStatus.setTextColor(resources.getColor(R.color.c_ff9500, null));
          tvStatus.setText("未认证");
          tvCircleStatus.setText("未认证");
          tvName.setText("未认证");
          tvCard.setText(mobile);

          break;
        }
      case 1:
        {
          isCertNo = false;
          tvStatus.setTextColor(resources.getColor(R.color.c_ff9966, null));
          tvStatus.setText("认证中");
          tvCircleStatus.setText("未认证");
          tvName.setText("未认证");
          tvCard.setText(mobile);

          break;
        }
      case 2:
        {
          isCertNo = false;
          tvStatus.setTextColor(resources.getColor(R.color.c_e399c39, null));
          tvStatus.setText("已认证");
          // A certType other than 0, 1 or 2 leaves tvCircleStatus as it was.
          switch (resCertInfo.getCertType()) {
            case 1:
              tvCircleStatus.setText("承运方");
              break;
            case 2:
              tvCircleStatus.setText("高级货主");
              break;
            case 0:
              tvCircleStatus.setText("货主");
              break;
          }
          tvName.setText(resCertInfo.getEnterpriseName());
          // With an empty linkName, tvCard keeps its earlier text. Otherwise it shows the template
          // filled with linkName, then mobile.
          if (!TextUtils.isEmpty(linkName)) {
            tvCard.setText(getString(R.string.template_share_title, linkName, mobile));
          }
          break;
        }
      case 3:
        {
          isCertNo = false;
          tvStatus.setTextColor(resources.getColor(R.color.c_ff0000, null));
          tvStatus.setText("认证失败");
          tvCircleStatus.setText("未认证");
          tvName.setText("未认证");
          tvCard.setText(mobile);
          break;
        }
    }
  }

  /**
   * Reloads only the user center; cert info is left to onResume and swipe refresh. The user-center
   * observer hides the loading view shown here.
   */
  @Override
  public void reload(int reloadType) {
    showSimpleLoading(false);
    vm.getUserCenter();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Cert info is requested every time the fragment resumes, not only once in onInitialize.
    vm.getCertInfo();
  }

  /**
   * The wallet row is visible only when user info exists and its config turns the wallet on; with
   * no user info it is hidden.
   */
  private void updateView() {
    if (userCenterRes != null) {
      llWallet.setVisibility(userCenterRes.getConfig().isOpenWallet() ? View.VISIBLE : View.GONE);
    } else {
      llWallet.setVisibility(View.GONE);
    }
  }

  @OnClick({
    R.id.ll_update,
    R.id.vg_setting,
    R.id.tv_car,
    R.id.tv_driver,
    R.id.vg_enterprise_cert
  })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_update:
        ToastUtil.show(getActivity(), "正在检查更新");
        // The version check runs only when the hosting activity implements AppUpdate; the toast is
        // shown either way.
        if (getActivity() instanceof AppUpdate) {
          ((AppUpdate) getActivity()).versionUpdate();
        }
        break;
      case R.id.vg_setting:
        PublicApiManager.get().getPublicApi().toSettings(getContext());
        break;
      case R.id.vg_enterprise_cert:
        if (isCertNo) {
          showSingleChoiceDialog(false);
        } else {
          // For example, certStatus 1 with a held certType 2 sends cert_type 2 and cert_status
          // "1", with no cert_again key.
          Bundle bundle = new Bundle();
          bundle.putInt(
              "cert_type", resCertInfo != null ? resCertInfo.getCertType() : -1);
          bundle.putString(
              "cert_status", String.valueOf(certStatus));
          PublicApiManager.get().getPublicApi().toEnterpriseCert(getContext(), bundle);
        }
        break;
    }
  }

  /**
   * certAgain is sent as cert_again: it is false from the cert row tap and true from the
   * enterprise_cert event.
   */
  private void showSingleChoiceDialog(boolean certAgain) {
    // Each opening starts with no choice.
    certPickerSelectedIndex = -1;
    // The built and shown dialog is stored in the field so that the button listeners, which run
    // later, can dismiss it.
    certPickerDialog =
        CertPickerDialog.Builder(getContext())
            .setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                  @Override
                  public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any other checked id leaves the earlier choice unchanged.
                    switch (checkedId) {
                      case R.id.rd_1:
                        certPickerSelectedIndex = 0;
                        break;
                      case R.id.rd_2:
                        certPickerSelectedIndex = 1;
                        break;
                      case R.id.rd_3:
                        certPickerSelectedIndex = 2;
                        break;
                    }
                  }
                })
            .setOnConfirmClickListener(
                getString(R.string.confirm),
                view -> {
                  // Confirm always dismisses the dialog. If no radio was chosen, it stops there
                  // without opening the cert page.
                  if (certPickerDialog != null) {
                    certPickerDialog.dismiss();
                  }
                  if (-1 == certPickerSelectedIndex) {
                    return;
                  }
                  // 提交认证
                  Bundle bundle = new Bundle();
                  // For example, choosing rd_2 sends cert_type 1 together with the current
                  // certStatus as text.
                  bundle.putInt("cert_type", certPickerSelectedIndex);
                  bundle.putBoolean("cert_again", certAgain);
                  bundle.putString("cert_status", String.valueOf(certStatus));
                  PublicApiManager.get().getPublicApi().toEnterpriseCert(getContext(), bundle);
                })
            .setOnCancelClickListener(
                getString(R.string.cancel),
                view -> {
                  if (certPickerDialog != null) {
                    certPickerDialog.dismiss();
                  }
                })
            .build()
            .shown();
  }

  @Subscribe
  public void onEventMainThread(MyEvent event) {
    // A null event and any message other than enterprise_cert are ignored.
    if (event == null) {
      return;
    }

    if ("enterprise_cert".equals(event.getmMsg())) {
      showSingleChoiceDialog(true);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Matches the registration in onInitialize; after this, no further events reach this fragment.
    EventBus.getDefault().unregister(MineFragment.this);
  }
}
