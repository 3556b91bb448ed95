/*
 * Fills a HomeFragment's view fields from a given root view and sends clicks on the publish and
 * up-shelf views to the fragment's handlers. unbind later clears those fields and detaches both
 * listeners. The constructor must run before unbind, and unbind can run only once.
 */
package com.zalderix.wl.owner.android.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.R;
import com.zalderix.wl.owner.android.view.CenterTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can remove the listener from the same view after the fragment's field has been
   * set to null.
   */
  private View publishGoodClickView;

  private View upshelfGoodsClickView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if sw_refresh is missing or has another type, and the quoted
    // text names the field in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_publish_good, "field 'tvPublishGood' and method 'onClickPublishGood'");
    target.tvPublishGood = Utils.castView(view, R.id.tv_publish_good, "field 'tvPublishGood'", CenterTextView.class);
    publishGoodClickView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls
    // onClickPublishGood once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPublishGood(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_upshelf_goods, "field 'tvUpshelfGoods' and method 'onClickUpShelfGood'");
    target.tvUpshelfGoods = Utils.castView(view, R.id.tv_upshelf_goods, "field 'tvUpshelfGoods'", CenterTextView.class);
    upshelfGoodsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpShelfGood(p0);
      }
    });

    target.rvCards = Utils.findRequiredViewAsType(source, R.id.rv_cards, "field 'rvCards'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails the check above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.tvPublishGood = null;
    target.tvUpshelfGoods = null;
    target.rvCards = null;

    // Removing the listeners ends their hold on the fragment.
    publishGoodClickView.setOnClickListener(null);
    publishGoodClickView = null;
    upshelfGoodsClickView.setOnClickListener(null);
    upshelfGoodsClickView = null;
  }
}
