/*
 * Contract for the update module's HTTP layer: asynchronous GET and POST with string-map
 * parameters that report a string result or error through Callback, and downloads of a URL to a
 * path and file name that report through FileCallback. It extends Serializable so implementations
 * can be passed along as serializable values.
 */
package com.evrirel.outlife.update;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public interface HttpManager extends Serializable {
    void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack);

    void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull Callback callBack);

    void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull FileCallback callback);

    /**
     * 回调接口
     */
    interface Callback {
        void onResponse(String result);
        void onError(String error);
    }

    /**
     * 下载回调接口
     */
    interface FileCallback {
        void onBefore();
        void onProgress(float progress, long total);
        void onResponse(File file);
        void onError(String error);
    }
}
