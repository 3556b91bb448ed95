// Stand-in for the unserved com.quabevik view helper: typed view getters.
package com.quabevik.core.util.viewhelper.action;

import android.widget.TextView;

public final class Getters {
    private Getters() {
    }

    public interface TextViewGetter extends IViewGetter<TextView> {
    }
}
