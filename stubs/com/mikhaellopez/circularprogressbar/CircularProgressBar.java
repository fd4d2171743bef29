/* Stand-in for CircularProgressBar 2.x's view (the served 1.1.1 has no progress maximum, 3.1.0 takes a Long duration). */
package com.mikhaellopez.circularprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top in proportion to progress / progressMax. */
public class CircularProgressBar extends View {
    private float progress;
    private float progressMax = 100;
    private final Paint back = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint front = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes reach only View, so the stroke width and colours are fixed here, unlike
        // the library, which reads them from its cpb_ attributes.
        float width = 6 * getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{back, front}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(width);
        }
        back.setColor(Color.LTGRAY);
        front.setColor(Color.rgb(0x6E, 0xCC, 0x99));
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.min(progress, progressMax);
        invalidate();
    }

    public void setProgressMax(float progressMax) {
        this.progressMax = progressMax > 0 ? progressMax : 100;
        setProgress(progress);
    }

    public void setProgressWithAnimation(float target, int duration) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setProgress((Float) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = back.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, back);
        canvas.drawArc(oval, -90, 360 * progress / progressMax, false, front);
    }
}
