/*
 * Attaches one debouncing click listener to each of the six settings entries. All of them forward
 * to SettingActivity.onClick, which tells them apart by view id. No fields of the activity are
 * set. The views are kept here only so unbind can detach their listeners.
 */
package com.zalderix.wl.owner.android.business.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.BaseActivity_ViewBinding;
import com.zalderix.wl.owner.android.R;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  private View tvPrivacyView;

  private View tvLawView;

  private View tvAboutView;

  private View tvLogoutView;

  private View tvFeedbackView;

  private View tvModifypwdView;

  /**
   * Uses the window's decor view as the search root.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The lookup fails with the given description if the entry is missing from the layout. Binding
    // stops at the first missing entry.
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    tvPrivacyView = view;
    // Debouncing ignores a click that follows another too closely, which keeps a double tap on
    // logout from opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_law, "method 'onClick'");
    tvLawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modifypwd, "method 'onClick'");
    tvModifypwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws here before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching each listener drops the reference to the activity that its anonymous class
    // captured as target.
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    tvLawView.setOnClickListener(null);
    tvLawView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvModifypwdView.setOnClickListener(null);
    tvModifypwdView = null;

    super.unbind();
  }
}
