/* Stand-in for RCLayout's RCImageView: an ImageView clipped to rounded corners. */
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RCImageView extends ImageView {
    private final RoundClip clip = new RoundClip();

    /**
     * Unlike RCLayout, layout corner attributes are ignored; the radius is always 8dp.
     */
    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
