/* Stand-in for ShareSDK's OnekeyShare. */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import cn.sharesdk.framework.Platform;

/**
 * Keeps the content set on it; show() shares it to the platform named by system property
 * outlife.share.platform (default "Wechat"), logs it and keeps it in lastPlatform/lastShare.
 */
public class OnekeyShare {
    public static Platform lastPlatform;
    public static Platform.ShareParams lastShare;

    private final Platform.ShareParams params = new Platform.ShareParams();
    private ShareContentCustomizeCallback customizeCallback;

    /** No authorization takes place here, so there is nothing to switch off. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setImageData(Bitmap imageData) {
        params.setImageData(imageData);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void show(Context context) {
        Platform platform = new Platform(System.getProperty("outlife.share.platform", "Wechat"));
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        Log.i("OnekeyShare", "shared to " + platform.getName() + ": " + params);
        lastPlatform = platform;
        lastShare = params;
    }
}
