/*
 * Draws text labels as rows twice the text size tall and measures itself five rows high, letting
 * SnapScrollView move them vertically. The row between the two centre lines is the selection. The
 * float position sets each row's offset from the centre, the rounded unit picks the dark colour,
 * and rows fade with distance. Changes of the selected row by drag or fling reach the
 * OnSelectedListener; setSelectedIndex and new labels do not.
 */
package com.evrirel.outlife.view.Wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evrirel.outlife.view.SnapScrollView;
import com.evrirel.outlife.view.Utils;

/**
 * Vertical wheel picker of text rows: five rows show, the middle one is the selection.
 */
public class WheelView extends SnapScrollView {

    private static final int VISIBLE_ROWS = 5;
    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int TEXT_COLOR = Color.parseColor("#999999");
    private static final int LINE_COLOR = Color.parseColor("#E5E5E5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] labels = new String[0];
    private OnSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        // true makes the base class follow vertical motion.
        super(context, attrs, true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Utils.dp2px(16, context));
    }

    protected void setLabels(String[] labels) {
        this.labels = labels;
        // Re-clamps the current position to the new label count and stops any fling, without
        // calling the listener.
        setPosition(position);
        // Width depends on the widest label.
        requestLayout();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    /** In pixels. */
    public void setTextSize(float size) {
        paint.setTextSize(size);
        // Row height follows the text size, so both measuring and drawing change.
        requestLayout();
        invalidate();
    }

    public int getSelectedIndex() {
        return getUnit();
    }

    /** Selects without calling the listener. */
    public void setSelectedIndex(int index) {
        setPosition(index);
    }

    @Override
    protected float unitSize() {
        // Row height, e.g. 32 px text gives 64 px rows.
        return paint.getTextSize() * 2;
    }

    @Override
    protected int unitCount() {
        return labels.length;
    }

    @Override
    protected void onUnitChanged(int unit) {
        if (listener != null) {
            listener.onSelected(getContext(), unit);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (String label : labels) {
            width = Math.max(width, paint.measureText(label));
        }
        // Widest label plus one text size of margin on each side, plus padding.
        width += paint.getTextSize() * 2 + getPaddingLeft() + getPaddingRight();
        // E.g. 64 px rows make 320 px plus padding.
        float height = unitSize() * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize((int) width, widthMeasureSpec), resolveSize((int) height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = unitSize();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(LINE_COLOR);
        canvas.drawLine(0, cy - row / 2, getWidth(), cy - row / 2, paint);
        canvas.drawLine(0, cy + row / 2, getWidth(), cy + row / 2, paint);
        // Rows that fit from the centre to an edge. With cy 160 and row 64 that gives 3, so
        // position 4.4 draws rows 1 to 8, clipped to the labels.
        int reach = (int) Math.ceil(cy / row);
        int first = Math.max(0, (int) Math.floor(position) - reach);
        int last = Math.min(labels.length - 1, (int) Math.ceil(position) + reach);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Offset that centres the glyphs vertically on y.
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        for (int i = first; i <= last; i++) {
            float y = cy + (i - position) * row;
            paint.setColor(i == getUnit() ? SELECTED_COLOR : TEXT_COLOR);
            // setAlpha must follow setColor, which would reset it. Opacity falls linearly with
            // distance from the centre but not below 0.2: 128 px away with cy 160 and row 64 gives
            // 1 - 128/224, alpha 109.
            paint.setAlpha((int) (255 * Math.max(0.2f, 1 - Math.abs(y - cy) / (cy + row))));
            canvas.drawText(labels[i], cx, y + baseline, paint);
        }
    }

    public interface OnSelectedListener {
        void onSelected(Context context, int selectedIndex);
    }
}
