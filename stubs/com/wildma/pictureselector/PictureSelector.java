/* Stand-in for wildma's PictureSelector: picks one picture, crops it and returns its path under PICTURE_PATH. */
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelectorActivity;

public class PictureSelector {
    /** Result key of the cropped picture's path. */
    public static final String PICTURE_PATH = "image_Path";
    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /**
     * Opens the system picker; the result (request code given to create) carries the path of the picture cut
     * to aspectX:aspectY and scaled to cropWidth x cropHeight. The picker offers no camera, so showCamera is unused.
     */
    public void selectPicture(boolean showCamera, int cropWidth, int cropHeight, int aspectX, int aspectY) {
        activity.startActivityForResult(new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_CROP, new int[]{cropWidth, cropHeight, aspectX, aspectY}), requestCode);
    }
}
