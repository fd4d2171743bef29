/* Stand-in for SmartRefreshLayout 1.x's WaterDropHeader: a drop that stretches with the pull and turns into a spinner while refreshing. */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class WaterDropHeader extends View implements RefreshHeader {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float dp;
    private float percent;
    private boolean busy;

    /**
     * Only a Context constructor exists in this stub, so the header cannot be inflated from XML,
     * unlike the library's headers, which also take an AttributeSet.
     */
    public WaterDropHeader(Context context) {
        super(context);
        dp = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.GRAY);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * dp)));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    public void onBusy(boolean busy) {
        this.busy = busy;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, h = getHeight(), big = 14 * dp, pad = 4 * dp;
        if (busy) {
            float r = 12 * dp, cy = h / 2;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * dp);
            float start = (SystemClock.uptimeMillis() % 1000) * 0.36f;
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), start, 270, false, paint);
            postInvalidateOnAnimation();
            return;
        }
        // The header slides down with the content: its visible part is the bottom `visible` pixels.
        float visible = Math.min(1f, percent) * h;
        float top = h - visible + pad + big, stretch = Math.max(0, visible - 2 * (pad + big));
        float small = big * (1 - 0.6f * Math.min(1f, percent));
        if (visible < 2 * pad) return;
        paint.setStyle(Paint.Style.FILL);
        big = Math.min(big, visible / 2 - pad);
        canvas.drawCircle(cx, top, big, paint);
        if (stretch > 0) {
            float bottom = top + stretch;
            canvas.drawCircle(cx, bottom, small, paint);
            path.reset();
            path.moveTo(cx - big, top);
            path.quadTo(cx - small, (top + bottom) / 2, cx - small, bottom);
            path.lineTo(cx + small, bottom);
            path.quadTo(cx + small, (top + bottom) / 2, cx + big, top);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
