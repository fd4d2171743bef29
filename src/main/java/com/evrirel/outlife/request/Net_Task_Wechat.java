/*
 * Sends one GET or POST on a background thread and reports the parsed outcome, plus the raw code
 * string, to a listener on the main thread. Only a missing code or "500" counts as failure; any
 * other code, successful or not, goes on to parsing. The data field is parsed into one object or
 * into a list, chosen by result_type. The request is built in doInBackground and the results are
 * held in fields until onPostExecute passes them on.
 */
package com.evrirel.outlife.request;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Net_Task_Wechat extends AsyncTask {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Same as a plain result callback but adds the response's code string, so callers can tell
     * apart codes that are not treated as failures here.
     */
    public interface OnInteract<T> {
        void call_back(T result,List<T> result_lst,Boolean is_success,String msg,String code);
    }

    private OnInteract listener = null;
    private Class object = null;
    private List<Object> object_lst = null;
    private HashMap<String,String> params = null;
    private String url = "";
    private String json = "";
    private int http_type = 0;//0:get 1:post

    /**
     * Values other than 0 and 1 leave both result and result_lst null.
     */
    private int result_type = 0;//0:单个对象 1:数组

    private Context context = null;

    private Object result = null;
    private List<Object> result_lst = null;
    private Boolean is_success = true;
    private Boolean need_parse = false;
    private Boolean need_header = false;
    private String header_key = "";
    private String header_value = "";
    private String msg = "";

    private Boolean is_str_result = false;
    /**
     * Stays "" when no usable body arrived, or when the body is not valid JSON; becomes null when
     * the body lacks a code field.
     */
    private String code = "";

    /**
     * hashMap values are read as Strings; json is sent only for a POST without parameters.
     */
    public Net_Task_Wechat(Context context, int http_type, int result_type, String url,
                           HashMap hashMap, String json, Class object, Boolean need_parse){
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
     * Stores a single header pair; a repeated call overwrites it.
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
                // {a=1, b=2} becomes url?a=1&b=2, with pairs in HashMap key order and values
                // encoded by Uri.encode; the field itself is overwritten and is printed below in
                // this form.
                url = url+"?"+args;
            }

            if(need_header){
                response = HttpConnect.getInstance().get_with_header(context,url,header_key,header_value);
            }else{
                response = HttpConnect.getInstance().get(context,url);
            }
        }

        if(http_type == 1){//post

            // Built first so that a POST with neither params nor json still sends an empty form.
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


                // Only reached when params is null or empty; params take priority over json.
                RequestBody jsonRequest = RequestBody.create(JSON, json);

                if(need_header){
                    response = HttpConnect.getInstance().post_json_with_header(context,url,jsonRequest,header_key,header_value);
                }else {
                    response = HttpConnect.getInstance().post_json(context, url, jsonRequest);
                }
            }else{

                FormBody formBody = builder.build();

                if(need_header){
                    response = HttpConnect.getInstance().post_with_header(context,url,formBody,header_key,header_value);
                }else{
                    response = HttpConnect.getInstance().post(context,url,formBody);
                }
            }

        }



        // An empty or null body, or an http_type other than 0 or 1, ends as a connection failure.
        if(response != null && !response.isEmpty()){

            // Prints the raw body and the final URL, including any GET query string, to standard
            // output.
            System.out.println("result + "+response +" "+url);
            try {
                // Parse errors end the task here with the generic message, leaving code at "".
                code = JSONObject.parseObject(response).getString("code");
                msg = JSONObject.parseObject(response).getString("msg");
            }catch (Exception e){
                is_success = false;
                msg = "解析消息出错啦";
                e.printStackTrace();
                return null;
            }


            // For example, code "401" keeps is_success true and continues to parsing, and the
            // listener still receives "401" in code.
            if(code == null || code.equals("500")){
                is_success = false;
                msg = JSONObject.parseObject(response).getString("msg");

                // A "500" with no msg gets the fixed server-error text; a missing code with no msg
                // gets the generic text below.
                if(code != null && code.equals("500") && (msg == null || msg.isEmpty())){
                    msg = "服务器错误";
                }
                if(msg == null || msg.isEmpty()){
                    msg = "解析消息出错啦";
                }
                return null;

            }
            // Takes data as text, so nested JSON is handed over unparsed.
            if(is_str_result){

                //str数据结果
                result = JSONObject.parseObject(response).getString("data");

            }else {
                if(result_type==0 && need_parse){
                    //单个对象
                    try {
                        // Parses only the text of the data field into object, unlike a whole-body
                        // mapping.
                        result = JSONObject.parseObject(JSONObject.parseObject(response).getString("data"),object);
                    }catch (Exception e){
                        is_success = false;
                        msg = "解析失败";
                        e.printStackTrace();
                    }

                }

                // Checked independently of the branch above, so at most one of result and
                // result_lst is filled.
                if(result_type==1 && need_parse){
                    //对象数组
                    try {
                        // Fills result_lst with instances of object; result stays null in this
                        // mode.
                        result_lst = JSONObject.parseArray(JSONObject.parseObject(response).getString("data"),object);
                    }catch (Exception e){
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
        // Runs on the main thread after doInBackground; nothing is delivered if no listener was
        // set.
        super.onPostExecute(o);
        if(listener != null){
            listener.call_back(result,result_lst,is_success,msg,code);
        }

    }

    /**
     * Must be set before the background work ends.
     */
    public void setListener(OnInteract l){
        this.listener = l;
    }
}
