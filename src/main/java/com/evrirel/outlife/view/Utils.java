/*
 * Static helpers shared by the views: a QR code bitmap from text, random letter-and-digit strings,
 * file sizes, decimals in US format rounded half up, default Glide request options, the app's
 * version name, and dp-to-pixel conversion.
 */
package com.evrirel.outlife.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Utils {

    /**
     * 62 letters and digits, each picked with equal chance.
     */
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * One generator shared by all calls.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A black on white QR code of the text, 200 dp square, or null when the text is empty or
     * cannot be encoded.
     */
    public static Bitmap createQRcodeImage(String content, Context context) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        // Requested side in pixels, e.g. 200 dp at density 2 is 400 px.
        int size = dp2px(200, context);
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone of one module around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Row-major ARGB pixels at index y * width + x, black where the matrix bit is set.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    /**
     * Letters and digits, for unique upload file names.
     */
    public static String getRandomString(int length) {
        // A length of 0 gives "", and a negative length throws from the StringBuilder constructor.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Bytes of the file, 0 when it does not exist.
     */
    public static long get_file_size(String path) {
        File file = new File(path);
        // A directory and a missing path both give 0.
        return file.isFile() ? file.length() : 0;
    }

    /**
     * Money with two decimals, e.g. 12.5 gives "12.50".
     */
    public static String doubleToString(double value) {
        return format(value, "0.00");
    }

    /**
     * One decimal, e.g. 170 gives "170.0".
     */
    public static String doubleToString_1(double value) {
        return format(value, "0.0");
    }

    private static String format(double value, String pattern) {
        // US symbols keep the decimal separator a dot whatever the device locale.
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        // Ties round away from zero, e.g. 0.25 with "0.0" gives "0.3" where the default half-even
        // mode gives "0.2".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * The Glide options every image load starts from.
     */
    public static RequestOptions getRe() {
        // A new object on each call, not shared between callers. ALL caches both the source and
        // the transformed image on disk.
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /** The app's version name, as the update check sends it; "1.4" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.4";
        }
    }

    public static int dp2px(float dp, Context context) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel, e.g. 3 dp at
        // density 1.5 is 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
