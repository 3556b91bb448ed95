// Stand-in for the unserved jsc.kit.wheel library: up to five item columns; OK hands the selected items (null for an absent column).
package jsc.kit.wheel.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.NumberPicker;

import jsc.kit.wheel.base.IWheel;

public class ColumnWheelDialog<T1 extends IWheel, T2 extends IWheel, T3 extends IWheel, T4 extends IWheel, T5 extends IWheel>
        extends WheelDialogBase {
    private final IWheel[][] mItems = new IWheel[5][];

    public ColumnWheelDialog(Context context) {
        super(context, 5);
        for (NumberPicker p : mPickers) {
            p.setVisibility(View.GONE);
        }
    }

    public void setContentLayoutId(int layoutId) {
        setDialogLayout(layoutId);
    }

    public void setTextSize(float sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics());
        for (NumberPicker p : mPickers) {
            p.setTextSize(px);
        }
    }

    /** A null or empty array hides its column. */
    public void setItems(T1[] items1, T2[] items2, T3[] items3, T4[] items4, T5[] items5) {
        IWheel[][] all = {items1, items2, items3, items4, items5};
        for (int i = 0; i < 5; i++) {
            IWheel[] items = all[i] != null && all[i].length > 0 ? all[i] : null;
            mItems[i] = items;
            NumberPicker p = mPickers[i];
            p.setVisibility(items == null ? View.GONE : View.VISIBLE);
            if (items != null) {
                String[] texts = new String[items.length];
                for (int j = 0; j < items.length; j++) {
                    texts[j] = items[j].getShowText();
                }
                p.setDisplayedValues(null);
                p.setMinValue(0);
                p.setMaxValue(items.length - 1);
                p.setDisplayedValues(texts);
                p.setValue(0);
            }
        }
    }

    private IWheel selected(int column) {
        IWheel[] items = mItems[column];
        return items == null ? null : items[mPickers[column].getValue()];
    }

    /** The dialog closes unless callBack returns true. */
    public void setOKButton(CharSequence text, final OnClickCallBack<T1, T2, T3, T4, T5> callBack) {
        mOk.setText(text);
        mOk.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                if (callBack == null || !callBack.callBack(v, (T1) selected(0), (T2) selected(1), (T3) selected(2),
                        (T4) selected(3), (T5) selected(4))) {
                    dismiss();
                }
            }
        });
    }

    public interface OnClickCallBack<D1 extends IWheel, D2 extends IWheel, D3 extends IWheel, D4 extends IWheel, D5 extends IWheel> {
        boolean callBack(View v, D1 item1, D2 item2, D3 item3, D4 item4, D5 item5);
    }
}
