/* Stand-in for Android-PickerView's TimePickerView: year .. second wheels (those the type shows) over 1900-2100. */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final int MIN_YEAR = 1900, MAX_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        NumberPicker.OnValueChangeListener changed = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Date date = getDate();
                if (picker == wheels[0] || picker == wheels[1]) setDays(date);
                if (TimePickerView.this.options.timeSelectChangeListener != null) {
                    TimePickerView.this.options.timeSelectChangeListener.onTimeSelectChanged(getDate());
                }
            }
        };
        for (int i = 0; i < 6; i++) {
            wheels[i] = wheel(changed);
            wheels[i].setVisibility(i < options.type.length && options.type[i] ? View.VISIBLE : View.GONE);
        }
        setDate(Calendar.getInstance());
    }

    /** Moves the wheels to this date (the year kept within the range). */
    public void setDate(Calendar date) {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.YEAR, Math.max(MIN_YEAR, Math.min(MAX_YEAR, c.get(Calendar.YEAR))));
        fill(wheels[0], MIN_YEAR, labels(MIN_YEAR, MAX_YEAR, 0), c.get(Calendar.YEAR));
        fill(wheels[1], 1, labels(1, 12, 1), c.get(Calendar.MONTH) + 1);
        fill(wheels[3], 0, labels(0, 23, 3), c.get(Calendar.HOUR_OF_DAY));
        fill(wheels[4], 0, labels(0, 59, 4), c.get(Calendar.MINUTE));
        fill(wheels[5], 0, labels(0, 59, 5), c.get(Calendar.SECOND));
        setDays(c.getTime());
    }

    private void setDays(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        fill(wheels[2], 1, labels(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), 2), c.get(Calendar.DAY_OF_MONTH));
    }

    private static String[] labels(int from, int to, int field) {
        String[] labels = new String[to - from + 1];
        for (int i = 0; i < labels.length; i++) labels[i] = (from + i) + UNITS[field];
        return labels;
    }

    /** The wheels' date; a day past the end of the chosen month falls back to that month's last day. */
    private Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        for (int i = 2; i < 6; i++) {
            int v = wheels[i].getValue();
            c.set(FIELDS[i], i == 2 ? Math.min(v, c.getActualMaximum(Calendar.DAY_OF_MONTH)) : v);
        }
        return c.getTime();
    }

    @Override
    protected void onSubmit(View clickView) {
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(getDate(), clickView);
    }
}
