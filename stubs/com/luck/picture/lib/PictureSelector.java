/* Stand-in for PictureSelector's PictureSelector: starts picking, reads its result back and previews picked media. */
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private final Activity activity;
    private int theme = android.R.style.Theme_Black_NoTitleBar_Fullscreen;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The theme of the preview screens. */
    public PictureSelector themeStyle(int themeId) {
        theme = themeId;
        return this;
    }

    /** mimeType is a PictureConfig media kind, e.g. PictureMimeType.ofImage(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The media returned by the picking screen; empty when data holds none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> media = data == null ? null : (List<LocalMedia>) data.getSerializableExtra(PictureSelectorActivity.EXTRA_RESULT);
        return media == null ? new ArrayList<LocalMedia>() : media;
    }

    /** Full-screen pager over the pictures, opened at position; a tap on a picture closes it. */
    public void openExternalPreview(int position, final List<LocalMedia> media) {
        // Preview opens a Dialog over the calling activity in this stub, whereas the library
        // starts its own preview activity.
        final Dialog dialog = dialog();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return media.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                PhotoView photo = new PhotoView(activity);
                Glide.with(activity).load(new File(media.get(i).getPath())).into(photo);
                photo.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(ImageView view, float x, float y) {
                        dialog.dismiss();
                    }
                });
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }

    public void externalPictureVideo(String path) {
        play(path);
    }

    public void externalPictureAudio(String path) {
        play(path);
    }

    /** Plays a video or audio file full screen with playback controls. */
    private void play(String path) {
        // Video and audio both play in a Dialog here, while the library starts a separate player
        // activity for video.
        Dialog dialog = dialog();
        VideoView video = new VideoView(activity);
        video.setMediaController(new MediaController(activity));
        video.setVideoPath(path);
        dialog.setContentView(video);
        dialog.show();
        video.start();
    }

    private Dialog dialog() {
        Dialog dialog = new Dialog(activity, theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        }
        return dialog;
    }
}
