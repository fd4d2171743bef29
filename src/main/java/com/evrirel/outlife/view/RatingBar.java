/*
 * Measures itself as starCount squares of 16dp separated by 4dp gaps, plus padding, then in onDraw
 * fits each star to the space it actually got. Each star is a ten-corner polygon from
 * PentagonView.polygon whose corners alternate between an outer and an inner radius. Stars with an
 * index below star are drawn lit.
 */
package com.evrirel.outlife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of stars, the first star count of them lit. Display only.
 */
public class RatingBar extends View {

    private static final int LIT_COLOR = Color.parseColor("#FFB400");
    private static final int UNLIT_COLOR = Color.parseColor("#CCCCCC");

    private int starCount = 5;
    private int star;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Ten corners, five points and five notches, reused on every draw.
     */
    private final float[] radii = new float[10];

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarCount(int starCount) {
        // A negative count becomes 0, which measures to the padding alone and draws nothing.
        this.starCount = Math.max(0, starCount);
        requestLayout();
        invalidate();
    }

    public void setStar(int star) {
        // Not clamped: values above starCount light every star, and zero or below lights none.
        this.star = star;
        invalidate();
    }

    private int gap() {
        return Utils.dp2px(4, getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Utils.dp2px(16, getContext());
        // For example, 5 stars need 5 × 16 + 4 × 4 = 96dp plus padding.
        int width = starCount * size + Math.max(0, starCount - 1) * gap() + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (starCount == 0) {
            return;
        }
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - (starCount - 1) * gap();
        // Star size is the smaller of the inner height and each star's share of the width, so the
        // stars still fit when the view gets less space than it asked for.
        float size = Math.min(height, width / starCount);
        for (int i = 0; i < radii.length; i++) {
            // Even corners lie on half the size and odd corners on a fifth of it, which makes the
            // star shape; corner 0 is the top point.
            radii[i] = i % 2 == 0 ? size / 2 : size / 5;
        }
        float cy = getPaddingTop() + height / 2;
        for (int i = 0; i < starCount; i++) {
            paint.setColor(i < star ? LIT_COLOR : UNLIT_COLOR);
            float cx = getPaddingLeft() + i * (size + gap()) + size / 2;
            canvas.drawPath(PentagonView.polygon(path, cx, cy, radii), paint);
        }
    }
}
