/*
 * Receives the date confirmed in the wheel dialog plus the caller's param object.
 */
package com.zalderix.wl.owner.android.common.wheel;

import java.util.Date;

public interface DateWheelCallback {

    void onClickOk(Date date, Object obj);

}
