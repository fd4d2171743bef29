/* Stand-in for RCLayout's clipping helper: a rounded-rectangle path sized to its view. */
package com.gcssloop.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

class RoundClip {
    private final Path path = new Path();
    private final float radius = 8 * Resources.getSystem().getDisplayMetrics().density;

    void onSizeChanged(int w, int h) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    void clip(Canvas canvas) {
        canvas.clipPath(path);
    }
}
