// Stand-in for the unserved com.quabevik list library: the view helper of an adapter row.
package com.quabevik.adapter.util;

import android.view.View;

import com.quabevik.core.util.ViewHelper;

public class ViewHelper2 extends ViewHelper {
    public ViewHelper2(View itemView) {
        super(itemView);
    }
}
