/*
 * Extends the base binding, so the constructor first wires the optional ok and cancel views. It
 * then wires four required views to EnterShareDialog's handlers. tv_cancel gets a listener twice:
 * the base one, then the one here, which replaces it. Both call onClickCancel on the same target.
 * unbind clears this class's views before delegating to the base.
 */
package com.zalderix.wl.owner.android.common.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.R;

public class EnterShareDialog_ViewBinding extends CommonDialog_ViewBinding {
  private EnterShareDialog target;

  private View genImageView;
  private View weixinView;
  private View weixinCircleView;
  private View cancelView;

  public EnterShareDialog_ViewBinding(final EnterShareDialog target, View source) {
    // This must run first so the base fields are set and its listeners can be replaced below.
    super(target, source);

    this.target = target;

    View view;
    // Utils.findRequiredView fails with an exception naming the handler if the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_gen_image, "method 'onClickGenImage'");
    genImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGenImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin, "method 'onClickWeixin'");
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeixin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin_circle, "method 'onClickWeixinCircle'");
    weixinCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeixinCircle(p0);
      }
    });
    // This replaces the listener the base binding set on the same view; either one leads to
    // onClickCancel.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // This class has its own target, so this check guards only this level; super.unbind checks its
    // own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // These views cannot be null, because the constructor required all four.
    genImageView.setOnClickListener(null);
    genImageView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    weixinCircleView.setOnClickListener(null);
    weixinCircleView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    // This runs last and clears the base binding's ok and cancel listeners.
    super.unbind();
  }
}
