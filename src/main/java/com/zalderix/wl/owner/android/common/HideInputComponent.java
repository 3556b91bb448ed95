/*
 * Hides the soft keyboard for one activity in two cases: when a lifecycle event with value 32
 * arrives, and when a touch lands outside the focused EditText. Touch handling works only for
 * events passed to onTouchEvent and dispatchTouchEvent. An optional InputProcessor sees touches
 * first and can consume them, which in dispatchTouchEvent also keeps the keyboard from being
 * hidden.
 */
package com.zalderix.wl.owner.android.common;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;

import com.quabevik.android.component.lifecycle.LifeCycleComponent;
import com.quabevik.android.component.lifecycle.LifeCycleComponent2;

public final class HideInputComponent implements LifeCycleComponent, LifeCycleComponent2 {

    private final Activity mActivity;
    private InputProcessor mInput;

    public HideInputComponent(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onLifeCycle(Context context, int lifeCycle) {
        // Both lifecycle overloads react only to the value 32 and ignore every other value.
        if (lifeCycle == 32) {
            hideSoftInput();
        }
    }

    @Override
    public void onLifeCycle(LifecycleOwner lifecycleOwner, int lifeCycle) {
        if (lifeCycle == 32) {
            hideSoftInput();
        }
    }

    /**
     * Returns the input method manager's result, or false when nothing has focus and there is no
     * window token to use.
     */
    private boolean hideSoftInput() {
        if (mActivity.getCurrentFocus() != null) {
            return ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (mActivity.getCurrentFocus() != null) {
            // The keyboard is hidden before the processor sees the event, so the processor cannot
            // stop it here. The result is true if the processor consumed the event, otherwise
            // whether hiding succeeded.
            boolean isHide = ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
            if (mInput != null && mInput.onTouchEvent(event)) {
                return true;
            } else {
                return isHide;
            }
        }
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined, so moves and ups pass through. The method returns true
        // only when the processor consumed the touch, and otherwise leaves normal dispatch to
        // continue.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = mActivity.getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                if (mInput != null && mInput.onTouchEvent(ev)) {
                    return true;
                } else {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        return false;
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v     EditText
     * @param event 触摸动作
     * @return true：用户点击的是其它区域 false：用户点击的是该输入框
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Strict comparisons count the edges as outside. A field at left 100 with width 200
            // has right 300, so a touch at x 300 hides the keyboard while x 299 does not.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏键盘
     *
     * @param token 输入框句柄
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE));
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setInputProcessor(InputProcessor ip) {
        this.mInput = ip;
    }

    public interface InputProcessor {
        boolean onTouchEvent(MotionEvent event);
    }

}
