/* Stand-in for okhttputils' request builders and RequestCall. */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Url, headers and params, then execute(callback) sends it asynchronously; params go in the query of a GET and
 * in the form body of a POST.
 */
public class RequestCall {
    private final OkHttpClient client;
    private final boolean post;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private String url;

    public RequestCall(OkHttpClient client, boolean post) {
        this.client = client;
        this.post = post;
    }

    public RequestCall url(String url) {
        this.url = url;
        return this;
    }

    /** A null value leaves the header out. */
    public RequestCall addHeader(String name, String value) {
        if (value != null) headers.put(name, value);
        return this;
    }

    public RequestCall params(Map<String, String> params) {
        if (params != null) this.params.putAll(params);
        return this;
    }

    public RequestCall build() {
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        // Every callback gets id 0 in this stub, which has no id(...) setter, whereas okhttputils
        // passes on the id set on its request builder.
        final int id = 0;
        final Request request;
        try {
            request = buildRequest();
        } catch (final IllegalArgumentException e) {
            OkHttpUtils.MAIN.post(() -> callback.onError(null, null, e, id));
            return;
        }
        OkHttpUtils.MAIN.post(() -> callback.onBefore(request, id));
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                OkHttpUtils.MAIN.post(() -> callback.onError(call, null, e, id));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("request failed, response code " + response.code());
                    final T result = callback.parseNetworkResponse(response, id);
                    OkHttpUtils.MAIN.post(() -> callback.onResponse(result, id));
                } catch (final Exception e) {
                    OkHttpUtils.MAIN.post(() -> callback.onError(call, response, e, id));
                } finally {
                    response.close();
                }
            }
        });
    }

    private Request buildRequest() {
        HttpUrl parsed = HttpUrl.get(url);
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) builder.addHeader(header.getKey(), header.getValue());
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) form.add(param.getKey(), param.getValue());
            return builder.url(parsed).post(form.build()).build();
        }
        HttpUrl.Builder query = parsed.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) query.addQueryParameter(param.getKey(), param.getValue());
        return builder.url(query.build()).get().build();
    }
}
