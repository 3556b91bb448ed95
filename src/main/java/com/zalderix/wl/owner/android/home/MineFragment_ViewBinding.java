/*
 * Fills MineFragment's view fields from a root view and sends clicks on the cert row, driver, car,
 * settings and update views to the fragment's single onClick, which branches on the view id. Each
 * clickable view is also kept in its own field, so unbind can remove its listener after clearing
 * the fragment's fields. Lookups in the constructor throw if a required view is missing or has
 * another type. A second unbind throws because target is already null.
 */
package com.zalderix.wl.owner.android.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * The five fields below are held only so unbind can detach the listener from the exact view it
   * was set on.
   */
  private View vgEnterpriseCertClickView;

  private View tvDriverClickView;

  private View tvCarClickView;

  private View vgSettingClickView;

  private View llUpdateClickView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // The quoted description names the field in the exception thrown when the lookup fails.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.tvCircleStatus = Utils.findRequiredViewAsType(source, R.id.tv_circle_status, "field 'tvCircleStatus'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvCard'", AppCompatTextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", AppCompatTextView.class);
    View view;
    // The view is found once, stored in the fragment as a LinearLayout and kept for the listener,
    // so a single lookup serves both the field and the click.
    view = Utils.findRequiredView(source, R.id.vg_enterprise_cert, "field 'vgEnterpriseCert' and method 'onClick'");
    target.vgEnterpriseCert = Utils.castView(view, R.id.vg_enterprise_cert, "field 'vgEnterpriseCert'", LinearLayout.class);
    vgEnterpriseCertClickView = view;
    // All five listeners forward to the same onClick. DebouncingOnClickListener ignores rapid
    // repeat clicks on any of them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_driver, "field 'tvDriver' and method 'onClick'");
    target.tvDriver = Utils.castView(view, R.id.tv_driver, "field 'tvDriver'", AppCompatTextView.class);
    tvDriverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_car, "field 'tvCar' and method 'onClick'");
    target.tvCar = Utils.castView(view, R.id.tv_car, "field 'tvCar'", AppCompatTextView.class);
    tvCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.vg_setting, "field 'vgSetting' and method 'onClick'");
    target.vgSetting = Utils.castView(view, R.id.vg_setting, "field 'vgSetting'", AppCompatTextView.class);
    vgSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", AppCompatTextView.class);
    // tvUpdate above is bound with no listener; only its parent ll_update receives clicks.
    view = Utils.findRequiredView(source, R.id.ll_update, "field 'llUpdate' and method 'onClick'");
    target.llUpdate = Utils.castView(view, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
    llUpdateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.llWallet = Utils.findRequiredViewAsType(source, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails the check above.
    this.target = null;

    target.tvName = null;
    target.tvCircleStatus = null;
    target.tvCard = null;
    target.swipeRefreshLayout = null;
    target.llInfo = null;
    target.tvStatus = null;
    target.vgEnterpriseCert = null;
    target.tvDriver = null;
    target.tvCar = null;
    target.vgSetting = null;
    target.tvUpdate = null;
    target.llUpdate = null;
    target.llWallet = null;

    // Detaching the listeners ends their hold on the fragment once the bindings are gone.
    vgEnterpriseCertClickView.setOnClickListener(null);
    vgEnterpriseCertClickView = null;
    tvDriverClickView.setOnClickListener(null);
    tvDriverClickView = null;
    tvCarClickView.setOnClickListener(null);
    tvCarClickView = null;
    vgSettingClickView.setOnClickListener(null);
    vgSettingClickView = null;
    llUpdateClickView.setOnClickListener(null);
    llUpdateClickView = null;
  }
}
