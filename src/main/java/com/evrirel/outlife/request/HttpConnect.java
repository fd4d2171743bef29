/*
 * Wraps OkHttp calls made through the client that MyApplication.getHtpClient returns. Each
 * get/post method builds one request and runs it with the blocking execute. It returns the body
 * text on a 2xx status, and otherwise logs the status and returns an empty string. Because execute
 * blocks, callers such as Net_Task use these methods from doInBackground. downloadFile is the
 * exception: it queues its call and returns at once, and the callback writes any decoded image to
 * a fixed file.
 */
package com.evrirel.outlife.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrirel.outlife.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpConnect {

    /**
     * Created eagerly, so getInstance normally returns this object. The null check matters only if
     * the public, non-final field is set to null.
     */
    public static HttpConnect instance = new HttpConnect();

    public static HttpConnect getInstance() {
        if (instance == null) {
            instance = new HttpConnect();
        }
        return instance;
    }

    /**
     * Any exception, including a bad URL or network error, is printed and turns into an empty
     * string. An empty string therefore stands for both failure and an empty body, and Net_Task
     * treats both as a connection failure.
     */
    public String get(Context context, String url) {
        try {
            Request resquest = new Request.Builder()
                    .url(url)
                    .build();
            Response response = MyApplication.getHtpClient(context).newCall(resquest).execute();
            // isSuccessful means a status from 200 to 299. body().string() reads the whole body
            // and closes the response itself.
            if (response.isSuccessful()) {
                return response.body().string();
            }
            // Closed here only on the failure path, since the success path already closed the
            // response through string().
            response.close();
            System.out.println("请求失败：" + url + " ErrorCode: " + response.code());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same flow as get, with exactly one header added to the request.
     */
    public String get_with_header(Context context,String url, String header_key, String header_value) {
        try {
            Request resquest = new Request.Builder()
                    .addHeader(header_key,header_value)
                    .url(url)
                    .build();
            Response response = MyApplication.getHtpClient(context).newCall(resquest).execute();
            if (response.isSuccessful()) {
                return response.body().string();
            }
            response.close();
            System.out.println("请求失败：" + url + " ErrorCode: " + response.code());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends the caller's form body as the POST payload. The content type comes from that FormBody.
     */
    public String post(Context context,String url, FormBody body) {
        try {
            Request resquest = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            Response response = MyApplication.getHtpClient(context).newCall(resquest).execute();
            if (response.isSuccessful()) {
                return response.body().string();
            }
            response.close();
            System.out.println("请求失败：" + url + " ErrorCode: " + response.code());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public String post_with_header(Context context,String url, FormBody body, String header_key, String header_value) {
        try {
            Request resquest = new Request.Builder()
                    .addHeader(header_key, header_value)
                    .url(url)
                    .post(body)
                    .build();
            Response response = MyApplication.getHtpClient(context).newCall(resquest).execute();
            if (response.isSuccessful()) {
                return response.body().string();
            }
            response.close();
            System.out.println("请求失败：" + url + " ErrorCode: " + response.code());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * The caller supplies the body and its media type. Net_Task passes a body created with its
     * JSON type.
     */
    public String post_json(Context context,String url, RequestBody body) {

        try {
            Request resquest = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            Response response = MyApplication.getHtpClient(context).newCall(resquest).execute();
            if (response.isSuccessful()) {
                return response.body().string();
            }
            response.close();
            System.out.println("请求失败：" + url + " ErrorCode: " + response.code());
        } catch (Exception e) {
            e.printStackTrace();
        }


        return "";
    }

    public String post_json_with_header(Context context,String url, RequestBody body, String header_key, String header_value) {
        try {
            Request resquest = new Request.Builder()
                    .addHeader(header_key, header_value)
                    .url(url)
                    .post(body)
                    .build();
            Response response = MyApplication.getHtpClient(context).newCall(resquest).execute();
            if (response.isSuccessful()) {
                return response.body().string();
            }
            response.close();
            System.out.println("请求失败：" + url + " ErrorCode: " + response.code());
        } catch (Exception e) {
            e.printStackTrace();
        }


        return "";
    }


    /**
     * Uploads the file at the given path as one multipart part named "file", using the file's own
     * name. The part is labelled image/png whatever the file actually holds.
     */
    public String post_file(Context context,String url, String filename ) {
        try {
            File file =new File(filename);
            // The file is read only when the request is written. A missing or unreadable file
            // therefore fails inside execute, is caught, and yields "".
            RequestBody requestBody=RequestBody.create(MediaType.parse("image/png"),file);
            MultipartBody.Builder builder=new MultipartBody.Builder();
            builder.addFormDataPart("file",file.getName(),requestBody);
            builder.setType(MultipartBody.FORM);
            MultipartBody multipartBody=builder.build();

            Request request=new Request.Builder().url(url).post(multipartBody).build();

            Response response = MyApplication.getHtpClient(context).newCall(request).execute();
            if (response.isSuccessful()) {
                return response.body().string();
            }
            response.close();
            System.out.println("请求失败：" + url + " ErrorCode: " + response.code());
        } catch (Exception e) {
            e.printStackTrace();
        }


        return "";
    }


    /**
     * Returns before the request completes. The callbacks run on an OkHttp thread, and a network
     * failure is ignored without any report.
     */
    public void downloadFile(Context context, String url) {

        Request request = new Request.Builder()
                .get()//默认就是GET请求，可以不写
                .url(url)
                .build();
        Call call = MyApplication.getHtpClient(context).newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // decodeStream returns null for data it cannot read as an image. In that case
                // nothing is written.
                Bitmap b= BitmapFactory.decodeStream(response.body().byteStream());  //decodeStream直接解析网络图片
                response.close();
                if (b == null) {
                    return;
                }
                // Every download goes to this one fixed path. An existing file is reused, and the
                // FileOutputStream truncates it before writing.
                File file = new File("/mnt/sdcard/picture.jpg");
                file.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                    // Re-encodes the bitmap as JPEG at quality 100. The finally block closes the
                    // stream even if compress or flush throws.
                    b.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
            }
        });

    }


}
