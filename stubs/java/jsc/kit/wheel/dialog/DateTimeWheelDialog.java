// Stand-in for the unserved jsc.kit.wheel library: year/month/day/hour/minute columns kept inside a date area; OK hands the selected date.
package jsc.kit.wheel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class DateTimeWheelDialog extends WheelDialogBase {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    /** Picker value = calendar field + offset (months show 1..12). */
    private static final int[] OFFSETS = {0, 1, 0, 0, 0};
    private final Calendar mMin = Calendar.getInstance();
    private final Calendar mMax = Calendar.getInstance();
    private Calendar mSelected = Calendar.getInstance();
    private boolean mLoop;

    public DateTimeWheelDialog(Context context) {
        super(context, 5);
        mMin.add(Calendar.YEAR, -100);
        mMax.add(Calendar.YEAR, 100);
        NumberPicker.OnValueChangeListener l = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readPickers();
            }
        };
        for (NumberPicker p : mPickers) {
            p.setOnValueChangedListener(l);
        }
        refresh();
    }

    public void setLayoutId(int layoutId) {
        setDialogLayout(layoutId);
    }

    /** NumberPicker rows have a fixed spacing, so this is not used. */
    public void setItemVerticalSpace(int space) {
    }

    /** flag: the last column shown (0 year .. 4 minute); columns after it are hidden. */
    public void configShowUI(int flag) {
        for (int i = 0; i < mPickers.length; i++) {
            mPickers[i].setVisibility(i <= flag ? View.VISIBLE : View.GONE);
        }
    }

    /** loop: whether the columns wrap around. */
    public void setDateArea(Date start, Date end, boolean loop) {
        mMin.setTime(start.before(end) ? start : end);
        mMax.setTime(start.before(end) ? end : start);
        mLoop = loop;
        updateSelectedDate(mSelected.getTime());
    }

    /** Selects date, moved into the date area. */
    public void updateSelectedDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        mSelected = clamp(c);
        refresh();
    }

    /** The dialog closes unless callBack returns true. */
    public void setOKButton(CharSequence text, final OnClickCallBack callBack) {
        mOk.setText(text);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readPickers();
                if (callBack == null || !callBack.callBack(v, mSelected.getTime())) {
                    dismiss();
                }
            }
        });
    }

    private Calendar clamp(Calendar c) {
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.before(mMin) ? (Calendar) mMin.clone() : c.after(mMax) ? (Calendar) mMax.clone() : c;
    }

    private void readPickers() {
        Calendar c = Calendar.getInstance();
        c.clear();
        for (int i = 0; i < FIELDS.length; i++) {
            int v = mPickers[i].getValue() - OFFSETS[i];
            if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                v = Math.min(v, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            c.set(FIELDS[i], v);
        }
        mSelected = clamp(c);
        refresh();
    }

    /** Sets each column's range: the area's bound while the columns before sit on that bound. */
    private void refresh() {
        boolean atMin = true, atMax = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int f = FIELDS[i];
            int lo = (atMin ? mMin.get(f) : mSelected.getActualMinimum(f)) + OFFSETS[i];
            int hi = (atMax ? mMax.get(f) : mSelected.getActualMaximum(f)) + OFFSETS[i];
            int v = mSelected.get(f) + OFFSETS[i];
            NumberPicker p = mPickers[i];
            p.setMinValue(Math.min(lo, p.getMaxValue()));
            p.setMaxValue(hi);
            p.setMinValue(lo);
            p.setValue(v);
            p.setWrapSelectorWheel(mLoop);
            atMin &= v == lo;
            atMax &= v == hi;
        }
    }

    public interface OnClickCallBack {
        boolean callBack(View v, Date selectedDate);
    }
}
