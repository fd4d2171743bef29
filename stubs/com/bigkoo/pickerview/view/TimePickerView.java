/* Stand-in for Android-PickerView's TimePickerView: year .. second wheels (those the type shows) over 1900-2100. */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final int MIN_YEAR = 1900, MAX_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /** The value of each wheel's first item. */
    private static final int[] FIRST = {MIN_YEAR, 1, 1, 0, 0, 0};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    private final WheelView[] wheels = new WheelView[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        WheelView.OnItemSelectedListener changed = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                setDays(getDate());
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
        wheels[0].setItems(labels(MIN_YEAR, MAX_YEAR, 0), c.get(Calendar.YEAR) - MIN_YEAR);
        wheels[1].setItems(labels(1, 12, 1), c.get(Calendar.MONTH));
        wheels[3].setItems(labels(0, 23, 3), c.get(Calendar.HOUR_OF_DAY));
        wheels[4].setItems(labels(0, 59, 4), c.get(Calendar.MINUTE));
        wheels[5].setItems(labels(0, 59, 5), c.get(Calendar.SECOND));
        setDays(c.getTime());
    }

    private void setDays(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        wheels[2].setItems(labels(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), 2), c.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private static String[] labels(int from, int to, int field) {
        String[] labels = new String[to - from + 1];
        // Each item carries its unit, as "5月", whereas the library's time wheels list plain
        // numbers and draw the unit as a separate label.
        for (int i = 0; i < labels.length; i++) labels[i] = (from + i) + UNITS[field];
        return labels;
    }

    /** The wheels' date; a day past the end of the chosen month falls back to that month's last day. */
    private Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0), value(1) - 1, 1);
        for (int i = 2; i < 6; i++) {
            c.set(FIELDS[i], i == 2 ? Math.min(value(i), c.getActualMaximum(Calendar.DAY_OF_MONTH)) : value(i));
        }
        return c.getTime();
    }

    private int value(int wheel) {
        return FIRST[wheel] + wheels[wheel].getCurrentItem();
    }

    @Override
    protected void onSubmit(View clickView) {
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(getDate(), clickView);
    }
}
