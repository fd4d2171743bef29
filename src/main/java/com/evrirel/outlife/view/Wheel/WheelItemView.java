/*
 * A wheel picker fed WheelItem objects, whose texts become its row labels.
 */
package com.evrirel.outlife.view.Wheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A WheelView whose rows are WheelItems.
 */
public class WheelItemView extends WheelView {

    public WheelItemView(Context context) {
        super(context);
    }

    public WheelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Row i shows the text of items[i]. setLabels replaces the old rows and reclamps the
     * selection.
     */
    public void setItems(WheelItem[] items) {
        String[] labels = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            labels[i] = items[i].getShowText();
        }
        setLabels(labels);
    }
}
