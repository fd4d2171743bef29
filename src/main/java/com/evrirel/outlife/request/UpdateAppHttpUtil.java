/*
 * Implements HttpManager with the OkHttpUtils wrapper, so an update component can run a GET, a
 * POST and a file download asynchronously. Each method forwards the OkHttpUtils callbacks to the
 * matching HttpManager callback. Network failures are turned into one message string by
 * validateError.
 */
package com.evrirel.outlife.request;

import android.support.annotation.NonNull;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.update.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAppHttpUtil implements HttpManager {
    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final HttpManager.Callback callBack) {
        // Only the GET carries the Authorization header, read from MyApplication.authorization at
        // call time; the POST and the download send none.
        OkHttpUtils.get().url(url).addHeader("Authorization",MyApplication.authorization)
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callBack.onError(validateError(e,response));
            }

            @Override
            public void onResponse(String response, int id) {
                // Hands back only the data field as text, e.g. {"data":{"v":2}} passes {"v":2} on;
                // a body that is not JSON or lacks data reports a fixed parse error and skips
                // onResponse.
                String result = "";
                try {
                    JSONObject js = new JSONObject(response);
                    result = js.get("data").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onError("解析错误");
                    return;
                }

                callBack.onResponse(result);
            }
        });
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final HttpManager.Callback callBack) {
        OkHttpUtils.post().url(url)
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callBack.onError(validateError(e,response));
            }

            @Override
            public void onResponse(String response, int id) {
                // Passes the whole body through unchanged, unlike asyncGet.
                callBack.onResponse(response);
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String dir, @NonNull String fileName, @NonNull final HttpManager.FileCallback callback) {
        // FileCallBack writes the body into dir under fileName and returns that File in
        // onResponse.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(dir, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                // The base handling runs first, then progress and total are forwarded.
                super.inProgress(progress, total, id);
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                callback.onError(validateError(e, response));
            }

            @Override
            public void onResponse(File response, int id) {
                callback.onResponse(response);
            }

            @Override
            public void onBefore(Request request, int id) {
                // Lets the caller prepare, for example show progress, before the transfer starts.
                super.onBefore(request, id);
                callback.onBefore();
            }
        });
    }

    /**
     * An HTTP response takes priority, e.g. code 404 with message Not Found yields "HTTP 404 Not
     * Found"; otherwise the exception message is used, and with neither, a fixed network-error
     * text.
     */
    private String validateError(Exception e, Response response) {
        if (response != null) {
            return "HTTP " + response.code() + " " + response.message();
        }
        return e != null && e.getMessage() != null ? e.getMessage() : "网络错误";
    }
}
