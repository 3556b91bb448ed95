// Stand-in for the unserved com.quabevik component library: a small window shown over a page for a while (toast-like).
package com.quabevik.android.component.toast;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IWindow {
    IWindow setDefaultWindowConfig(WindowConfig config);

    /** back to the default config. */
    IWindow reset();

    Context getContext();

    View getWindowView();

    int getType();

    IWindow type(byte type);

    IWindow duration(long durationMills);

    IWindow gravity(int gravity);

    IWindow withStartAction(Runnable startAction);

    IWindow withEndAction(Runnable endAction);

    IWindow enableClick(boolean enableClick);

    IWindow layout(int layoutId, ViewGroup parent, IViewBinder binder);

    IWindow bindView(IViewBinder binder);

    IWindow animateStyle(int animateStyle);

    IWindow position(int x, int y);

    IWindow setOnKeyListener(View.OnKeyListener onKeyListener);

    boolean isShowing();

    void show();

    void cancel();

    interface IViewBinder {
        void onBind(View windowView);
    }

    /** the values {@link #reset()} goes back to. */
    class WindowConfig {
        public byte type;
        public long duration = 2000;
        public int gravity = android.view.Gravity.CENTER;
        public int animateStyle = android.R.style.Animation_Toast;
        public int x;
        public int y;
        public boolean enableClick;
    }
}
