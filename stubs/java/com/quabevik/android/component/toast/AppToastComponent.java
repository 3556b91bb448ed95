// Stand-in for the unserved com.quabevik component library: a page's toast, shown in an IWindow.
package com.quabevik.android.component.toast;

public interface AppToastComponent extends IWindow {
    void show(String msg);

    void show(int resId);
}
