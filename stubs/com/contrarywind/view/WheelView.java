/* Stand-in for Android-PickerView's WheelView: shows the selected item of a list; a vertical drag turns it one item per item height (twice the text size), and it comes to rest on an item when let go. */
package com.contrarywind.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

public class WheelView extends TextView {

    /** Told the item that the wheel comes to rest on after a drag. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final int itemHeight;
    private String[] items = {};
    private int currentItem, downItem;
    private float downY;
    private OnItemSelectedListener listener;

    /** textSize in sp. */
    public WheelView(Context context, int textSize, int textColor) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        setTextColor(textColor);
        itemHeight = Math.round(getTextSize() * 2);
        setHeight(itemHeight);
    }

    /** Shows these items, the given one (kept within them) selected, without telling the listener. */
    public void setItems(String[] items, int index) {
        this.items = items;
        show(index);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void show(int index) {
        currentItem = Math.max(0, Math.min(items.length - 1, index));
        setText(items.length == 0 ? "" : items[currentItem]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                show(downItem + Math.round((downY - event.getY()) / itemHeight));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentItem != downItem && listener != null) listener.onItemSelected(currentItem);
                break;
        }
        return true;
    }
}
