/*
 * An ImageView that handles its own touches. A press records where the finger and the view's
 * translation start; a move beyond the touch slop drags the view by changing its translation, kept
 * inside the parent's bounds; a release with no drag calls performClick. addFloatDragView creates
 * the cart icon, sets the click listener and pins the view to the parent's bottom right with 20dp
 * margins.
 */
package com.evrirel.outlife.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrirel.outlife.R;

/**
 * A floating cart button that can be dragged anywhere inside its parent; a tap without a drag
 * clicks it.
 */
public class FloatDragView extends ImageView {

    /**
     * The raw screen point of the press and the translation at that moment. Moves are measured
     * from these values, so the view follows the finger without drift.
     */
    private float downX, downY, startTranslationX, startTranslationY;
    private boolean dragged;

    public FloatDragView(Context context) {
        super(context);
    }

    public FloatDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the button to the bottom right corner of parent.
     */
    public static FloatDragView addFloatDragView(Activity activity, RelativeLayout parent, View.OnClickListener listener) {
        FloatDragView view = new FloatDragView(activity);
        view.setImageResource(R.drawable.gouwuchexuanfu_icon_nor);
        view.setOnClickListener(listener);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int margin = Utils.dp2px(20, activity);
        params.setMargins(margin, margin, margin, margin);
        parent.addView(view, params);
        return view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once the finger passes the slop, the gesture stays a drag until the next press,
                // even if the finger comes back near the start.
                if (Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                }
                if (dragged) {
                    View parent = (View) getParent();
                    // These limits keep the view inside the parent. -getLeft() brings its left
                    // edge to the parent's left, and parent width minus getRight() brings its
                    // right edge to the parent's right. For example, left 600 and right 700 in a
                    // 720 wide parent allow translations from -600 to 20.
                    setTranslationX(clamp(startTranslationX + dx, -getLeft(), parent.getWidth() - getRight()));
                    setTranslationY(clamp(startTranslationY + dy, -getTop(), parent.getHeight() - getBottom()));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                }
                break;
        }
        // Returning true for every event keeps the whole gesture coming here, so clicks happen
        // only through performClick above.
        return true;
    }

    /**
     * If min exceeds max, as for a view wider than its parent, min wins.
     */
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
