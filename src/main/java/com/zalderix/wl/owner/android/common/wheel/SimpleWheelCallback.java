/*
 * Lets subclasses receive all five wheels already typed as T. The final onClickOk casts each wheel
 * unchecked, so a wheel of another type fails with ClassCastException only when the subclass's
 * onClickOk0 is entered. Null wheels pass through.
 */
package com.zalderix.wl.owner.android.common.wheel;

import android.app.Activity;

import jsc.kit.wheel.base.IWheel;

public abstract class SimpleWheelCallback<T extends IWheel>
        implements WheelCallback {

    @Override
    public final void onClickOk(Activity activity, IWheel wheel1, IWheel wheel2,
                          IWheel wheel3, IWheel wheel4, IWheel wheel5, Object param) {
        onClickOk0(activity, (T) wheel1, (T) wheel2, (T) wheel3, (T) wheel4, (T) wheel5, param);
    }

    protected abstract void onClickOk0(Activity activity, T wheel1, T wheel2,
                                      T wheel3, T wheel4, T wheel5, Object param);

}
