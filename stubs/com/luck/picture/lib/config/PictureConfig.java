/* Stand-in for PictureSelector's PictureConfig: media kinds and selection modes. */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int TYPE_IMAGE = 1, TYPE_VIDEO = 2, TYPE_AUDIO = 3;
    public static final int SINGLE = 1, MULTIPLE = 2;

    private PictureConfig() {
    }
}
