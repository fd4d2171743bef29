package com.evrirel.outlife.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR scanner. The camera belongs to the host, which hands each frame or picture to scan(Bitmap);
 * the first decoded text goes back to the caller as RESULT_OK with the extra "openDoor" when it is
 * a door's JSON code; any other text is a result shared by the scale, which QRBodyDataActivity imports.
 */
public class ScanActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout back_rela;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        back_rela = (RelativeLayout) findViewById(R.id.back_btn_rela);
        back_rela.setOnClickListener(this);
    }

    /**
     * Decodes a QR code in the picture; returns false, with a toast, when none is found.
     */
    public boolean scan(Bitmap bitmap) {
        String text = decode(bitmap);
        if (text == null) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!text.trim().startsWith("{")) {
            // not a door's code: a result shared by the scale, imported at once
            startActivity(new Intent(this, QRBodyDataActivity.class).putExtra("bodyData", text));
            finish();
            return true;
        }
        Intent intent = new Intent();
        intent.putExtra("openDoor", text);
        setResult(RESULT_OK, intent);
        finish();
        return true;
    }

    /**
     * The text of the QR code in the bitmap, or null when there is none.
     */
    public static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == back_rela) {
            finish();
        }
    }
}
