/*
 * Runs one HTTP request on a background thread and hands the outcome to a listener on the main
 * thread. The constructor fixes the method, URL, parameters or JSON body and the target class.
 * setHeader and setStringResult take effect only if called before execute. doInBackground sends
 * the request through the HttpConnect singleton and checks the response's code field against
 * Global.success_code. It then fills result, is_success and msg, and onPostExecute passes these
 * fields to the listener, so the task keeps its whole outcome in instance state.
 */
package com.evrirel.outlife.request;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.evrirel.outlife.Global;

import java.util.Map;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Net_Task_Refresh_Token extends AsyncTask {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Receives the four outcome fields from onPostExecute; msg holds either the server's text or a
     * fixed local error text.
     */
    public interface OnInteract<T> {
        void call_back(T result,List<T> result_lst,Boolean is_success,String msg);
    }

    private OnInteract listener = null;
    private Class object = null;
    private List<Object> object_lst = null;
    private Map<String,String> params = null;
    private String url = "";
    private String json = "";
    /**
     * Only 0 and 1 send anything; any other value leaves response empty, which is then reported as
     * a connection failure.
     */
    private int http_type = 0;//0:get 1:post

    /**
     * Only 0 yields a parsed object, and only together with need_parse.
     */
    private int result_type = 0;//0:单个对象

    private Context context = null;

    private Object result = null;
    private List<Object> result_lst = null;
    /**
     * Starts true and only failure paths clear it, so a successful response that is not parsed
     * still reports true with result null.
     */
    private Boolean is_success = true;
    private Boolean need_parse = false;
    private Boolean need_header = false;
    private String header_key = "";
    private String header_value = "";
    private String msg = "";

    /**
     * When set, the data field is returned as text and result_type and need_parse are ignored.
     */
    private Boolean is_str_result = false;

    /**
     * Keys and values of hashMap are read as Strings in doInBackground; json is used only for a
     * POST whose hashMap is null or empty.
     */
    public Net_Task_Refresh_Token(Context context, int http_type, int result_type, String url,
                                  Map hashMap, String json, Class object, Boolean need_parse){
        this.context = context;
        this.params = hashMap;
        this.object = object;
        this.http_type = http_type;
        this.result_type = result_type;
        this.url = url;
        this.json = json;
        this.need_parse = need_parse;
    }

    /**
     * Only one pair is stored, so a second call replaces the first; once set, every request
     * variant switches to its with_header call.
     */
    public void setHeader(String key,String value){
        this.need_header = true;
        this.header_key = key;
        this.header_value = value;
    }

    public void setStringResult(){
        this.is_str_result = true;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        String response = "";//服务器返回结果

        if(http_type == 0){//get
            if(this.params!=null && !this.params.isEmpty()){
                String args = "";
                int i=0;
                for (String key : this.params.keySet()) {
                    if(i == this.params.size()-1){
                        args += key + "=" + Uri.encode(this.params.get(key));
                    }else {
                        args += key + "=" + Uri.encode(this.params.get(key)) + "&";
                    }
                    i++;
                }
                // Pairs are joined by "&" with none after the last, so {a=1, b=2} gives "?a=1&b=2"
                // in HashMap iteration order. Values are URL-encoded. The url field itself is
                // extended.
                url = url+"?"+args;
            }

            if(need_header){
                response = HttpConnect.getInstance().get_with_header(context,url,header_key,header_value);
            }else{
                response = HttpConnect.getInstance().get(context,url);
            }
        }

        if(http_type == 1){//post

            // Created before the branches so the last branch can still send an empty form.
            FormBody.Builder builder = new FormBody.Builder();
            if(this.params!=null && !this.params.isEmpty()){
                for (String key : this.params.keySet()) {
                    builder.add(key,this.params.get(key));
                }

                FormBody formBody = builder.build();

                if(need_header){
                    response = HttpConnect.getInstance().post_with_header(context,url,formBody,header_key,header_value);
                }else{
                    response = HttpConnect.getInstance().post(context,url,formBody);
                }


            }else if(this.json!=null && !json.isEmpty()){


                // Reached only when params is null or empty, so when both params and json are
                // given the form is sent.
                RequestBody jsonRequest = RequestBody.create(JSON, json);

                if(need_header){
                    response = HttpConnect.getInstance().post_json_with_header(context,url,jsonRequest,header_key,header_value);
                }else {
                    response = HttpConnect.getInstance().post_json(context, url, jsonRequest);
                }
            }else{

                // Neither params nor json: posts an empty form body.
                FormBody formBody = builder.build();

                if(need_header){
                    response = HttpConnect.getInstance().post_with_header(context,url,formBody,header_key,header_value);
                }else{
                    response = HttpConnect.getInstance().post(context,url,formBody);
                }
            }

        }



        // A null or empty response, whatever HttpConnect ran into, is reported as a connection
        // failure.
        if(response != null && !response.isEmpty()){

            String code;
            try {
                // The body is parsed again for each field read; if the body is not valid JSON, the
                // task ends with a fixed parse-error text.
                code = JSONObject.parseObject(response).getString("code");
                msg = JSONObject.parseObject(response).getString("message");
            }catch (Exception e){
                is_success = false;
                msg = "解析失败";
                e.printStackTrace();
                return null;
            }


            // A missing code or any code other than Global.success_code fails, and the message is
            // re-read from "msg", replacing the one taken from "message".
            if(code == null || !code.equals(Global.success_code)){
                is_success = false;
                msg = JSONObject.parseObject(response).getString("msg");

                // For example, code "500" with no msg gives the fixed server-error text, while any
                // other failing code with no msg falls to the generic text below.
                if(code != null && code.equals("500") && (msg == null || msg.isEmpty())){
                    msg = "服务器错误";
                }
                if(msg == null || msg.isEmpty()){
                    msg = "解析消息出错啦";
                }
                return null;

            }
            // getString returns nested JSON in data as its text, so callers get a String whatever
            // data holds.
            if(is_str_result){

                //str数据结果
                result = JSONObject.parseObject(response).getString("data");

            }else {
                // Maps the whole response object onto the target class, not only data; result_type
                // 0 without need_parse leaves result null yet reports success.
                if(result_type==0 && need_parse){
                    //单个对象
                    try {
                        result = JSONObject.parseObject(response,object);
                    }catch (Exception e){
                        // The failure is recorded and the method then falls through to the final
                        // return null.
                        is_success = false;
                        msg = "解析失败";
                        e.printStackTrace();
                    }

                }
            }
        }else{
            is_success = false;
            msg = "服务器连接失败";
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Runs on the main thread; with no listener set, the outcome is dropped.
        if(listener != null){
            listener.call_back(result,result_lst,is_success,msg);
        }

    }

    /**
     * Must be set before doInBackground finishes, since onPostExecute reads it only once.
     */
    public void setListener(OnInteract l){
        this.listener = l;
    }
}
