/*
 * Types only the first two wheels, as T1 and T2, for subclasses and passes wheels three to five
 * and param through unchanged. The casts are unchecked, so mismatched types only surface inside
 * the subclass implementation.
 */
package com.zalderix.wl.owner.android.common.wheel;

import android.app.Activity;

import jsc.kit.wheel.base.IWheel;

public abstract class TwoWheelCallback<T1, T2>
        implements WheelCallback {

    @Override
    public final void onClickOk(Activity activity, IWheel wheel1, IWheel wheel2,
                          IWheel wheel3, IWheel wheel4, IWheel wheel5, Object param) {
        onClickOk0(activity, (T1) wheel1, (T2) wheel2, wheel3, wheel4, wheel5, param);
    }

    protected abstract void onClickOk0(Activity activity, T1 wheel1, T2 wheel2,
                                      IWheel wheel3, IWheel wheel4, IWheel wheel5, Object param);

}
