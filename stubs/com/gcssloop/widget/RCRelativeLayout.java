/* Stand-in for RCLayout's RCRelativeLayout: a RelativeLayout whose background and children are clipped to rounded corners. */
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RCRelativeLayout extends RelativeLayout {
    private final RoundClip clip = new RoundClip();

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        // Unlike RCLayout, layout corner attributes are ignored; the radius is always 8dp.
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.onSizeChanged(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        clip.clip(canvas);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
