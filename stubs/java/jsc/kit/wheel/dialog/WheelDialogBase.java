// Stand-in for the unserved jsc.kit.wheel library: shared bottom dialog of the wheel dialogs, built from the layout it is handed (tv_cancel and tv_confirm over vg_content, which holds the NumberPicker columns).
package jsc.kit.wheel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalderix.wl.owner.android.R;

abstract class WheelDialogBase extends Dialog {
    final NumberPicker[] mPickers;
    private TextView mCancel;
    TextView mOk;

    WheelDialogBase(Context context, int columns) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickers = new NumberPicker[columns];
        for (int i = 0; i < columns; i++) {
            NumberPicker p = new NumberPicker(context);
            p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mPickers[i] = p;
        }
        Window w = getWindow();
        if (w != null) {
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            w.setGravity(Gravity.BOTTOM);
        }
    }

    /** The dialog's view: tv_cancel and tv_confirm become its buttons, the columns go into vg_content. */
    void setDialogLayout(int layoutId) {
        setContentView(layoutId);
        mCancel = findViewById(R.id.tv_cancel);
        mOk = findViewById(R.id.tv_confirm);
        ViewGroup content = findViewById(R.id.vg_content);
        for (NumberPicker p : mPickers) {
            content.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** The columns take the text colour and size of the item layout's TextView. */
    public void setWheelItemViewLayoutId(int layoutId) {
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(layoutId, null);
        for (NumberPicker p : mPickers) {
            p.setTextColor(item.getCurrentTextColor());
            p.setTextSize(item.getTextSize());
        }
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
