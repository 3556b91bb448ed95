/*
 * Looks up the sliding tab strip and the view pager in the fragment's view and stores them in the
 * fragment's fields; unbind clears those fields again and throws if called twice.
 */
package com.zalderix.wl.owner.android.business.goods;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderix.wl.owner.android.R;

import org.heaven7.core.view.SlidingTabLayout;

public class MyGoodTabsFragment_ViewBinding implements Unbinder {
  private MyGoodTabsFragment target;

  public MyGoodTabsFragment_ViewBinding(MyGoodTabsFragment target, View source) {
    this.target = target;

    // Throws at once if the id is missing or the view has another type, rather than leaving a null
    // field.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyGoodTabsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mVp = null;
  }
}
