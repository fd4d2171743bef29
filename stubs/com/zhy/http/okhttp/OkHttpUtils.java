/* Stand-in for okhttputils' OkHttpUtils: builds GET and form POST requests sent through OkHttp. */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    static final OkHttpClient CLIENT = new OkHttpClient();
    /** Callbacks are delivered here. */
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static RequestCall get() {
        return new RequestCall(CLIENT, false);
    }

    public static RequestCall post() {
        return new RequestCall(CLIENT, true);
    }
}
