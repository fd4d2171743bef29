/*
 * Turns drags and flings along one axis into a float position counted in units, and settles it on
 * the nearest whole unit when the finger lifts or a fling stops. Subclasses supply the pixels per
 * unit and the unit count, and position stays within 0 to count - 1. The rounded position is
 * tracked so that onUnitChanged fires once per change of whole unit during drags and flings, but
 * not for setPosition. A fling runs in pixels on a Scroller, and computeScroll steps it each frame
 * and converts the result back to units.
 */
package com.evrirel.outlife.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * Base of the ruler and wheel pickers: a position, counted in units along one axis, that is
 * dragged and flung and comes to rest on a whole unit.
 */
public abstract class SnapScrollView extends View {

    /**
     * true reads the Y coordinate and velocity, false the X.
     */
    private final boolean vertical;
    private final Scroller scroller;
    private VelocityTracker tracker;
    private float lastTouch;
    /**
     * Set only while a fling started in onTouchEvent is running; computeScroll does nothing while
     * it is false.
     */
    private boolean flinging;
    /**
     * Round of position, compared in moveTo to detect a change of whole unit.
     */
    private int unit;
    protected float position;

    protected SnapScrollView(Context context, AttributeSet attrs, boolean vertical) {
        super(context, attrs);
        this.vertical = vertical;
        scroller = new Scroller(context);
    }

    /** Pixels per unit. */
    protected abstract float unitSize();

    /** Units 0 to count - 1 can be reached. */
    protected abstract int unitCount();

    /** The whole unit under the position changed by a drag or fling. */
    protected abstract void onUnitChanged(int unit);

    protected int getUnit() {
        return unit;
    }

    /** Moves without telling onUnitChanged. */
    protected void setPosition(float position) {
        // Stopping the scroller and clearing flinging keeps computeScroll from pulling the
        // position back toward the old fling's target.
        scroller.forceFinished(true);
        flinging = false;
        this.position = clamp(position);
        unit = Math.round(this.position);
        invalidate();
    }

    private float clamp(float position) {
        // With a unitCount of 0 the upper bound is -1, and the max then makes the result 0.
        return Math.max(0, Math.min(unitCount() - 1, position));
    }

    private void moveTo(float position) {
        this.position = clamp(position);
        // Example: position 2.49 rounds to 2 and 2.5 rounds to 3, so the listener hears 3 once the
        // midpoint is passed.
        int now = Math.round(this.position);
        if (now != unit) {
            unit = now;
            onUnitChanged(now);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float at = vertical ? event.getY() : event.getX();
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flinging = false;
                // Keeps a scrolling parent from taking the gesture away.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger travel since the previous event (lastTouch, set at the bottom) is turned
                // from pixels into units. Moving down or right lowers the position: 32 px down
                // with 64 px units subtracts 0.5.
                moveTo(position + (lastTouch - at) / unitSize());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second.
                tracker.computeCurrentVelocity(1000);
                float velocity = vertical ? tracker.getYVelocity() : tracker.getXVelocity();
                tracker.recycle();
                tracker = null;
                if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    flinging = true;
                    // Scroller works in pixels, so the start and upper bound are scaled by
                    // unitSize. The velocity is negated to match the drag direction above.
                    scroller.fling(0, Math.round(position * unitSize()), 0, Math.round(-velocity),
                            0, 0, 0, Math.round((unitCount() - 1) * unitSize()));
                    postInvalidateOnAnimation();
                } else {
                    // A slow release snaps straight to the nearest unit.
                    moveTo(Math.round(position));
                }
                break;
        }
        lastTouch = at;
        // Consuming every event keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    public void computeScroll() {
        if (!flinging) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            // Converts the current fling pixel back to units.
            moveTo(scroller.getCurrY() / unitSize());
            postInvalidateOnAnimation();
        } else {
            flinging = false;
            // A fling seldom ends on a whole unit, so the end is snapped.
            moveTo(Math.round(position));
        }
    }
}
