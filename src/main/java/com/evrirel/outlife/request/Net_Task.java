/*
 * Runs one HTTP call described by its constructor arguments and unpacks the reply's JSON envelope
 * of code, msg and data. doInBackground builds a GET query string, a form body or a JSON body,
 * then calls the blocking HttpConnect method that fits. It parses data into the given class as one
 * object or a list, and fills result, result_lst, is_success, msg and code. onPostExecute passes
 * all five to the listener on the main thread. setHeader and setStringResult must be called before
 * execute, because doInBackground reads their fields.
 */
package com.evrirel.outlife.request;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Net_Task extends AsyncTask {

    /**
     * The media type given to the JSON body built in doInBackground.
     */
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    private OnInteract listener = null;

    /**
     * The target class fastjson uses to parse the data field, for both a single object and a list.
     */
    private Class object = null;

    private List<Object> object_lst = null;

    private Map<String, String> params = null;
    /**
     * doInBackground appends the GET query to this field. This happens only once, because an
     * AsyncTask instance can be executed only once.
     */
    private String url = "";

    private String json = "";

    // 0: GET, 1: POST
    private int http_type = 0;

    // 0: single object, 1: list
    private int result_type = 0;

    private Context context = null;

    private Object result = null;

    private List<Object> result_lst = null;

    private Boolean is_success = true;

    /**
     * When false, result and result_lst stay null even when the call succeeds, so the listener
     * receives only msg and code.
     */
    private Boolean need_parse = false;

    private Boolean need_header = false;

    private String header_key = "";
    private String header_value = "";

    private String msg = "";
    private String code = "";
    /**
     * When true, the raw data text is delivered as result, and result_type, need_parse and object
     * are ignored.
     */
    private Boolean is_str_result = false;

    /**
     * http_type 0 means GET and 1 means POST. Any other value sends nothing, leaves the reply
     * empty, and ends as a failure with the connection-failure message.
     */
    public Net_Task(Context context, int http_type, int result_type, String url, Map params, String json, Class object, Boolean needparse) {
        this.context = context;
        this.params = params;
        this.object = object;
        this.http_type = http_type;
        this.result_type = result_type;
        this.url = url;
        this.json = json;
        this.need_parse = needparse;
    }

    public void setHeader(String key, String value) {
        need_header = true;

        header_key = key;
        header_value = value;
    }

    public void setStringResult() {
        is_str_result = true;
    }

    @Override
    protected Object doInBackground(Object[] objects) {

        String result = "";

        // Builds the query from params in the map's key order, percent-encoding each value. For
        // example, keys a="1 2" and b="x" give "?a=1%202&b=x".
        if (http_type == 0) {
            if (params != null && !params.isEmpty()) {
                String url_params = "";

                int i = 0;

                for (String str : params.keySet()) {

                    // i counts keys so that only the last pair is written without a trailing '&'.
                    if (i == params.size() - 1) {
                        url_params += str + "=" + Uri.encode(params.get(str));
                    } else {
                        url_params += str + "=" + Uri.encode(params.get(str)) + "&";
                    }

                    i++;

                }

                url += "?" + url_params;

            }

            if (need_header) {
                result = HttpConnect.getInstance().get_with_header(context, url, header_key, header_value);
            } else {
                result = HttpConnect.getInstance().get(context, url);
            }
        }

        if (http_type == 1) {

            FormBody.Builder builder = new FormBody.Builder();

            // POST bodies are chosen in this order: non-empty params become a form, else non-empty
            // json becomes a JSON body, else an empty form is sent. When both params and json are
            // set, json is not sent.
            if (params != null && !params.isEmpty()) {
                for (String str : params.keySet()) {
                    builder.add(str, params.get(str));
                }

                FormBody formBody = builder.build();

                if (need_header) {
                    result = HttpConnect.getInstance().post_with_header(context, url, formBody, header_key, header_value);
                } else {
                    result = HttpConnect.getInstance().post(context, url, formBody);
                }

            } else if (json != null && !json.isEmpty()) {

                final RequestBody requestBody = RequestBody.create(JSON, json);
                if (need_header) {
                    result = HttpConnect.getInstance().post_json_with_header(context, url, requestBody, header_key, header_value);
                } else {
                    result = HttpConnect.getInstance().post_json(context, url, requestBody);
                }
            } else {
                FormBody formBody = builder.build();
                if (need_header) {
                    result = HttpConnect.getInstance().post_with_header(context, url, formBody, header_key, header_value);
                } else {
                    result = HttpConnect.getInstance().post(context, url, formBody);
                }
            }

        }

        // HttpConnect returns "" for a non-2xx status, for any exception and for an empty body, so
        // all three end here as a failure.
        if (result == null || result.isEmpty()) {
            is_success = false;
            msg = "服务器连接失败";
            return null;
        }

        System.out.println("result + " + result + " " + url);
        try {
            // The reply is parsed once for code and again for msg. Text that is not a JSON object
            // throws, and the call is reported as a parse failure.
            code = JSONObject.parseObject(result).getString("code");
            msg = JSONObject.parseObject(result).getString("msg");
        } catch (Exception e) {
            is_success = false;
            msg = "解析失败";
            e.printStackTrace();
            return null;
        }

        // Any code other than "500", such as "200" or "401", takes the success branch. A missing
        // code takes the failure branch.
        if (code != null && !code.equals("500")) {
            if (is_str_result) {
                // The data field is handed over as text, or null if the reply has no data.
                this.result = JSONObject.parseObject(result).getString("data");
            } else {
                if (result_type == 0 && need_parse) {
                    try {
                        // data is taken out as JSON text, then parsed again into object. A parse
                        // error clears is_success but keeps the server's msg replaced by the
                        // parse-failure text.
                        this.result = JSONObject.parseObject(JSONObject.parseObject(result).getString("data"), object);
                    } catch (Exception e) {
                        is_success = false;
                        msg = "解析失败";
                        e.printStackTrace();
                    }
                }

                if (result_type == 1 && need_parse) {
                    try {
                        result_lst = JSONObject.parseArray(JSONObject.parseObject(result).getString("data"), object);
                    } catch (Exception e) {
                        is_success = false;
                        msg = "解析失败";
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Failure branch: reached when code is null or "500". A blank or missing msg is
            // replaced with the generic server-error text.
            is_success = false;

            msg = JSONObject.parseObject(result).getString("msg");

            if (code != null && code.equals("500")) {
                if (msg == null || msg.isEmpty()) {
                    msg = "服务器开小差啦～";
                }
            }

            if (msg == null || msg.isEmpty()) {
                msg = "服务器开小差啦～";
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        if (listener != null) {

            // result_lst is set only when result_type is 1 with parsing on. It is never set in
            // string mode.
            listener.call_back(result, result_lst, is_success, msg, code);

        }

    }

    public void setListener(OnInteract listener) {
        this.listener = listener;
    }

    /**
     * T is not checked anywhere in this class. A listener whose T does not match the class passed
     * to the constructor fails with a ClassCastException only when it uses the value.
     */
    public interface OnInteract<T> {
        void call_back(T result, List<T> resultlst, Boolean success, String msg, String code);
    }
}
