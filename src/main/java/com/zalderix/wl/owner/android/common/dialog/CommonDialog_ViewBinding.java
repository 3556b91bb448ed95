/*
 * Connects CommonDialog's ok and cancel views to its click handlers through debouncing listeners.
 * Both views are optional, so an id missing from the layout is skipped rather than failing. unbind
 * detaches whatever was wired and may run only once.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zalderix.wl.owner.android.R;

public class CommonDialog_ViewBinding implements Unbinder {
  private CommonDialog target;

  /**
   * These references are kept so that unbind can remove the listeners; each is null when its view
   * was not found.
   */
  private View okView;
  private View cancelView;

  public CommonDialog_ViewBinding(final CommonDialog target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.tv_ok);
    if (view != null) {
      okView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickOk(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_cancel);
    if (view != null) {
      cancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCancel(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (okView != null) {
      okView.setOnClickListener(null);
      okView = null;
    }
    if (cancelView != null) {
      cancelView.setOnClickListener(null);
      cancelView = null;
    }
  }
}
