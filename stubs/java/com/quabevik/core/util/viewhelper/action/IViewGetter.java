// Stand-in for the unserved com.quabevik view helper: a callback that receives a found view.
package com.quabevik.core.util.viewhelper.action;

import android.view.View;

import com.quabevik.core.util.ViewHelper;

public interface IViewGetter<T extends View> {
    void onGotView(T view, ViewHelper helper);
}
