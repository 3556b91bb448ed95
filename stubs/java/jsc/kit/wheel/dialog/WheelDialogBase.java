// Stand-in for the unserved jsc.kit.wheel library: shared bottom dialog of the wheel dialogs (cancel/ok bar over NumberPicker columns, built in code).
package jsc.kit.wheel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

abstract class WheelDialogBase extends Dialog {
    final NumberPicker[] mPickers;
    private final TextView mCancel;
    final TextView mOk;

    WheelDialogBase(Context context, int columns) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        mCancel = button(context);
        mOk = button(context);
        View gap = new View(context);
        bar.addView(mCancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(mOk);
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        mPickers = new NumberPicker[columns];
        for (int i = 0; i < columns; i++) {
            NumberPicker p = new NumberPicker(context);
            p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mPickers[i] = p;
            row.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        setContentView(root);
        Window w = getWindow();
        if (w != null) {
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            w.setGravity(Gravity.BOTTOM);
        }
    }

    private static TextView button(Context context) {
        TextView tv = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(16);
        return tv;
    }

    /** Item views are built in code, so the layout is not used. */
    public void setWheelItemViewLayoutId(int layoutId) {
    }

    /** listener may be null; the dialog closes after it. */
    public void setCancelButton(CharSequence text, final View.OnClickListener listener) {
        mCancel.setText(text);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
