/*
 * Callback that a list row uses to report a tap with its item.
 */
package com.zalderix.wl.owner.android.business.address;

import android.view.View;

public interface ItemClickListener {
    void itemOnClick(View view, Object object);
}
