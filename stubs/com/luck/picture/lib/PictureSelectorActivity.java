/* Stand-in for PictureSelector's picking screen (also used by the wildma PictureSelector stand-in): opens the system picker, copies the picked files into the cache and returns their paths. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_TYPE = "type", EXTRA_MULTIPLE = "multiple", EXTRA_MAX = "max", EXTRA_SELECTED = "selected", EXTRA_GIF = "gif";
    /** int[]{width, height, aspectX, aspectY}: return one picture cropped to that ratio and size. */
    public static final String EXTRA_CROP = "crop";
    static final String EXTRA_RESULT = "com.luck.picture.lib.result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        // Picking goes through the system ACTION_GET_CONTENT chooser here, and each chosen file is
        // copied into the cache, unlike the library, whose screen lists the device's media in its
        // own grid.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(getIntent().getStringExtra(EXTRA_TYPE) != null ? getIntent().getStringExtra(EXTRA_TYPE) : "image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTIPLE, false));
        try {
            startActivityForResult(pick, 1);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            if (clip == null && data.getData() != null) uris.add(data.getData());
            ArrayList<LocalMedia> media = new ArrayList<>();
            if (getIntent().hasExtra(EXTRA_SELECTED)) media.addAll((List<LocalMedia>) getIntent().getSerializableExtra(EXTRA_SELECTED));
            int max = getIntent().getIntExtra(EXTRA_MAX, Integer.MAX_VALUE);
            boolean gif = getIntent().getBooleanExtra(EXTRA_GIF, true);
            for (Uri uri : uris) {
                String type = getContentResolver().getType(uri);
                if (media.size() >= max || !gif && "image/gif".equals(type)) continue;
                String path = PictureFileUtils.copyToCache(this, uri);
                if (path != null) media.add(new LocalMedia(path, type));
            }
            Intent result = new Intent().putExtra(EXTRA_RESULT, media);
            int[] crop = getIntent().getIntArrayExtra(EXTRA_CROP);
            String last = media.isEmpty() ? null : media.get(media.size() - 1).getPath();
            if (crop != null && last != null) result.putExtra(PictureSelector.PICTURE_PATH, crop(last, crop));
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /** Cuts the centre of the picture to aspectX:aspectY, scales it to width x height and saves it as a JPEG. */
    private String crop(String path, int[] crop) {
        // Cropping here is a fixed centre cut with no crop screen, unlike the library, which hands
        // the picture to uCrop for the user to adjust.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= crop[0] && options.outHeight / (options.inSampleSize * 2) >= crop[1]) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) return path;
        int w = source.getWidth(), h = source.getHeight();
        int cw = Math.min(w, h * crop[2] / crop[3]), ch = Math.min(h, cw * crop[3] / crop[2]);
        Bitmap cut = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        Bitmap scaled = Bitmap.createScaledBitmap(cut, crop[0], crop[1], true);
        File file = new File(PictureFileUtils.cacheDir(this), "crop_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            return path;
        }
    }
}
