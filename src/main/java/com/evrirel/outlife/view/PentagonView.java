/*
 * Draws only in onDraw and handles no touches: four concentric grid rings, a spoke per score, then
 * the score polygon, stroked and then filled at half opacity. The static polygon helper builds a
 * closed path with corners spaced evenly clockwise from straight up; RatingBar also uses it for
 * its stars. setData replaces the scores and redraws, and the number of axes follows the array
 * length.
 */
package com.evrirel.outlife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

/**
 * Radar chart of five scores: a pentagon grid with one axis per score, the first pointing up and
 * the rest clockwise. The largest score reaches the outer ring.
 */
public class PentagonView extends View {

    private static final int RINGS = 4;
    private static final int GRID_COLOR = Color.parseColor("#80CCCCCC");
    private static final int DATA_COLOR = Color.parseColor("#6ecc99");

    /**
     * Starts as five zeros, so a fresh view shows only the grid.
     */
    private float[] data = new float[5];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public PentagonView(Context context) {
        super(context);
    }

    public PentagonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(float[] data) {
        this.data = data;
        invalidate();
    }

    /**
     * Sets path to the closed polygon whose corner i lies radii[i] from the centre, the first
     * straight up and the rest evenly spaced clockwise.
     */
    static Path polygon(Path path, float cx, float cy, float[] radii) {
        path.reset();
        for (int i = 0; i < radii.length; i++) {
            // Starting at -π/2 puts corner 0 straight up. Angles grow clockwise because screen y
            // grows downward; with five corners, corner 1 sits 72 degrees further on.
            double angle = -Math.PI / 2 + 2 * Math.PI * i / radii.length;
            float x = cx + (float) (radii[i] * Math.cos(angle));
            float y = cy + (float) (radii[i] * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // An 8dp inset keeps the strokes from being clipped at the edges; a view too small for
        // that draws nothing.
        float radius = Math.min(cx, cy) - Utils.dp2px(8, getContext());
        if (radius <= 0) {
            return;
        }
        float[] radii = new float[data.length];
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Utils.dp2px(1, getContext()));
        paint.setColor(GRID_COLOR);
        for (int ring = 1; ring <= RINGS; ring++) {
            // Ring r of 4 gets r/4 of the full radius, for example 25, 50, 75 and 100 px for a 100
            // px radius.
            Arrays.fill(radii, radius * ring / RINGS);
            canvas.drawPath(polygon(path, cx, cy, radii), paint);
        }
        for (int i = 0; i < data.length; i++) {
            double angle = -Math.PI / 2 + 2 * Math.PI * i / data.length;
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), paint);
        }
        float max = 0;
        for (float value : data) {
            max = Math.max(max, value);
        }
        // If every score is zero or negative, only the grid is drawn; this also avoids dividing by
        // zero below.
        if (max <= 0) {
            return;
        }
        for (int i = 0; i < data.length; i++) {
            // Scores scale to the largest: scores 2, 4 and 8 put corners at a quarter, half and
            // the full radius. Negative scores are drawn at the centre.
            radii[i] = radius * Math.max(0, data[i]) / max;
        }
        polygon(path, cx, cy, radii);
        paint.setColor(DATA_COLOR);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        // Alpha is set after the colour, so the fill is half transparent over the outline. The
        // next onDraw sets the colour again, and the alpha with it.
        paint.setAlpha(0x80);
        canvas.drawPath(path, paint);
    }
}
