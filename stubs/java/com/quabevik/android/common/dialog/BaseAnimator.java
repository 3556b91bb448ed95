// Stand-in for the unserved com.quabevik dialog library: a dialog window's animation, as a window animation style.
package com.quabevik.android.common.dialog;

public class BaseAnimator {
    /** The window slides in from and out to the bottom. */
    public static final BaseAnimator SLIDE_BOTTOM = new BaseAnimator(android.R.style.Animation_InputMethod);
    /** The platform's dialog zoom and fade. */
    public static final BaseAnimator DIALOG = new BaseAnimator(android.R.style.Animation_Dialog);

    private final int windowAnimationStyle;

    public BaseAnimator(int windowAnimationStyle) {
        this.windowAnimationStyle = windowAnimationStyle;
    }

    /** A style with android:windowEnterAnimation and android:windowExitAnimation. */
    public int getWindowAnimationStyle() {
        return windowAnimationStyle;
    }
}
