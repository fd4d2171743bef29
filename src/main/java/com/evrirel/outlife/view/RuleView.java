/*
 * Extends SnapScrollView with one 10dp unit per value, 221 units in all, so the scrolled unit
 * offset position maps to the value MIN + unit. onDraw draws only the ticks in view around the
 * centre line: long ticks with labels every 10 and medium ticks every 5. setCurrentValue sets the
 * position and a flag, and the next onLayout reports that value once through onUnitChanged, which
 * passes it to the listener.
 */
package com.evrirel.outlife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Horizontal ruler picker for body height (cm) and weight (kg), 30 to 250 in steps of 1. The
 * value under the centre line is reported as it changes, and the value it is placed at once it is
 * laid out.
 */
public class RuleView extends SnapScrollView {

    private static final int MIN = 30;
    private static final int MAX = 250;
    private static final int TICK_COLOR = Color.parseColor("#BBBBBB");
    private static final int LINE_COLOR = Color.parseColor("#6ecc99");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnValueChangedListener listener;
    /**
     * Set by setCurrentValue and cleared at the next layout, so the placed value is reported
     * exactly once.
     */
    private boolean placed;

    public RuleView(Context context) {
        this(context, null);
    }

    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Utils.dp2px(12, context));
    }

    /** Places the ruler; it reports the value it settles on when it is next laid out. */
    public void setCurrentValue(float value) {
        // Position counts units from MIN, so 170 becomes 140.
        setPosition(value - MIN);
        placed = true;
        requestLayout();
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected float unitSize() {
        return Utils.dp2px(10, getContext());
    }

    @Override
    protected int unitCount() {
        // Both ends are included: 250 - 30 + 1 = 221 values.
        return MAX - MIN + 1;
    }

    @Override
    protected void onUnitChanged(int unit) {
        if (listener != null) {
            listener.onValueChanged(MIN + unit);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Utils.dp2px(80, getContext()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The report waits until super.onLayout has run, and placed is cleared first, so each
        // setCurrentValue leads to a single report.
        if (placed) {
            placed = false;
            onUnitChanged(getUnit());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = unitSize();
        float center = getWidth() / 2f;
        float height = getHeight();
        paint.setStrokeWidth(Utils.dp2px(1, getContext()));
        paint.setColor(TICK_COLOR);
        // Only units within half the width of the centre are drawn, clamped to the ends of the
        // ruler. At position 140, in a 300 px wide view with 30 px units, that is units 135 to
        // 145.
        int first = Math.max(0, (int) Math.floor(position - center / gap));
        int last = Math.min(unitCount() - 1, (int) Math.ceil(position + center / gap));
        for (int unit = first; unit <= last; unit++) {
            // A unit's x is its offset from position, in units, times the unit size, so a
            // fractional position moves the ticks smoothly.
            float x = center + (unit - position) * gap;
            int value = MIN + unit;
            // Multiples of 10 get 40% of the height and a label, other multiples of 5 get 30%, and
            // the rest 20%.
            float tick = value % 10 == 0 ? height * 0.4f : value % 5 == 0 ? height * 0.3f : height * 0.2f;
            canvas.drawLine(x, 0, x, tick, paint);
            if (value % 10 == 0) {
                canvas.drawText(String.valueOf(value), x, tick + paint.getTextSize() * 1.3f, paint);
            }
        }
        paint.setColor(LINE_COLOR);
        paint.setStrokeWidth(Utils.dp2px(2, getContext()));
        // The centre line is drawn last, so it lies on top of the ticks.
        canvas.drawLine(center, 0, center, height * 0.5f, paint);
    }

    public interface OnValueChangedListener {
        void onValueChanged(float newValue);
    }
}
