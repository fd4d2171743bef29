package com.evrirel.outlife.view.dialog;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;

public class ColorUtils
{
  // Replaces the RGB of every pixel with the given colour and keeps its alpha
  public static ColorFilter getColorFilter(int color)
  {
    float red = (0xFF0000 & color) / 65535;
    float green = (0xFF00 & color) / 255;
    float blue = color & 0xFF;
    float[] matrix = new float[20];
    matrix[4] = red;
    matrix[9] = green;
    matrix[14] = blue;
    // Index 18 is the alpha-to-alpha coefficient, so output alpha always equals source alpha.
    matrix[18] = 1.0F;
    return new ColorMatrixColorFilter(matrix);
  }
}
