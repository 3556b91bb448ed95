/*
 * Once inflation ends, bind walks the subtree and gives every RadioButton the one shared listener,
 * assigning ids where missing. When a button is checked, that listener unchecks the button
 * recorded in mCheckedId, records the new id and reports it to the group's listener.
 */
package com.zalderix.wl.owner.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A RadioGroup whose RadioButtons may sit at any depth inside nested layouts; one at a time is
 * checked.
 */
public class RadioGroupPlus extends LinearLayout {

    private int mCheckedId = View.NO_ID;
    /**
     * Set while the group unchecks the previous button itself, so the callback that this
     * unchecking fires returns at once.
     */
    private boolean mProtect;
    private OnCheckedChangeListener mListener;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (mProtect || !isChecked) {
                return;
            }
            // Checking the already recorded button again unchecks nothing. findViewById searches
            // the whole subtree, so a previous button nested at any depth is found.
            if (mCheckedId != View.NO_ID && mCheckedId != button.getId()) {
                View previous = findViewById(mCheckedId);
                if (previous instanceof CompoundButton) {
                    mProtect = true;
                    ((CompoundButton) previous).setChecked(false);
                    mProtect = false;
                }
            }
            mCheckedId = button.getId();
            if (mListener != null) {
                mListener.onCheckedChanged(RadioGroupPlus.this, mCheckedId);
            }
        }
    };

    public RadioGroupPlus(Context context) {
        super(context);
    }

    public RadioGroupPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bind(this);
    }

    private void bind(View view) {
        if (view instanceof RadioButton) {
            // A generated id lets mCheckedId and findViewById tell this button apart; with NO_ID
            // it could not be looked up.
            if (view.getId() == View.NO_ID) {
                view.setId(View.generateViewId());
            }
            RadioButton button = (RadioButton) view;
            // If several buttons start checked, the last one visited depth-first is recorded and
            // the others are left as they are; nothing is reported to the listener here.
            if (button.isChecked()) {
                mCheckedId = button.getId();
            }
            // This replaces any checked-change listener the button already had.
            button.setOnCheckedChangeListener(mChildListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bind(group.getChildAt(i));
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroupPlus group, int checkedId);
    }
}
