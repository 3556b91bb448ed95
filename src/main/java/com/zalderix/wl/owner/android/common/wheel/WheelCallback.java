/*
 * Receives the five wheel values from a confirmed WheelHelper dialog, plus the param given to its
 * builder.
 */
package com.zalderix.wl.owner.android.common.wheel;

import android.app.Activity;

import jsc.kit.wheel.base.IWheel;

public interface WheelCallback {

    void onClickOk(Activity activity, IWheel wheel1, IWheel wheel2,
                   IWheel wheel3, IWheel wheel4, IWheel wheel5, Object param);

}
