/*
 * Shows the summary after a training session. It reads calories, total time and course ids from
 * the launching intent, uploads them to one of two endpoints chosen by type, and fills in the
 * result text views. When the watch flag is set, it also loads a chart page into a WebView whose
 * script can call getToken. The WebViewClient records each started page URL in currentPageUrl, and
 * getToken hands out the authorization value only while that URL matches the chart server's
 * scheme, host and port. Destroying the screen releases the WebView and finishes open video
 * activities.
 */
package com.evrirel.outlife.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.UserInfoBean;
import com.evrirel.outlife.database.handler.UserInfoHandler;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;

import java.util.HashMap;
import java.util.List;

public class FinishFitActivity extends BaseActivity implements View.OnClickListener {
    private WebView web_view;
    private LoadingView loadingView;
    private TextView finish_btn,train_time,train_cost,time;
    private int calorie = 0,train_total_time = 0;
    /**
     * Keeps -1 only when the intent has no extras. If extras exist but lack the key,
     * Bundle.getLong gives 0.
     */
    private Long subjectId = -1L;
    private String customizationSubjectDetailId = "";

    /**
     * 0 selects updateCourse; any other value selects updateCourse_test.
     */
    private int type = 0;

    private SweetAlertDialog pDialog = null;

    private String url = "";

    /**
     * The WebViewClient writes this on the UI thread, while JavaScript interface methods run on a
     * separate thread. Volatile makes the latest page URL visible to getToken.
     */
    private volatile String currentPageUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏
        StatusBarUtil.setStatusBarColor(this, R.color.finish_fit);
        setContentView(R.layout.activity_finish_fit);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            calorie = extras.getInt("calorie");
            train_total_time = extras.getInt("course_total_time");
            subjectId = extras.getLong("subjectId");
            // Stays an empty string unless the key is present, so updateCourse_test may send an
            // empty id.
            if (extras.containsKey("customizationSubjectDetailId")){
                customizationSubjectDetailId = extras.getString("customizationSubjectDetailId");
            }

            if (extras.containsKey("type")){
                type = extras.getInt("type");
            }
        }

        // The upload starts before the views exist, because it uses only the fields already read
        // from the extras.
        if (type == 0){
            //上传训练数据
            updateCourse();
        }else {
            updateCourse_test();
        }

        initView();
    }

    private void initView(){
        finish_btn = (TextView)findViewById(R.id.finish_btn);
        train_time = (TextView)findViewById(R.id.train_time);
        train_cost = (TextView)findViewById(R.id.train_cost);
        time = (TextView)findViewById(R.id.time);
        // The ints are turned into text by concatenation, because setText with a bare int would be
        // treated as a resource id.
        train_cost.setText(calorie+"");
        train_time.setText(train_total_time+"");
        finish_btn.setOnClickListener(this);
        loadingView = new LoadingView(this);
        web_view = (WebView)findViewById(R.id.web_view);

        // When the flag is off, the WebView is hidden and never configured, so no JavaScript
        // interface is registered.
        if (MyApplication.is_watch_connect){
            WebSettings webSettings = web_view.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);//设置不允许缩放  默认是true
            webSettings.setBuiltInZoomControls(false);//设置不显示缩放视图
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDisplayZoomControls(false);

            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setDomStorageEnabled(true);

            webSettings.setUseWideViewPort(true);

            //注册js接口
            web_view.addJavascriptInterface(new webAppInterface(), "Native");
            // The page URL joins the chart base, the zone route, the first stored user's id,
            // subjectId and total time. For example, subject 12 and time 30 end the URL with
            // &lesson=12&lessonTime=30.
            web_view.loadUrl(Interface.server_chart + "/#/zone?userId=" + ((UserInfoBean)UserInfoHandler.getInstance(getApplicationContext()).queryAll().get(0)).getId()+"&lesson="+subjectId+"&lessonTime="+train_total_time);

            System.out.println("finish " + Interface.server_chart + "/#/zone?userId=" + ((UserInfoBean)UserInfoHandler.getInstance(getApplicationContext()).queryAll().get(0)).getId()+"&lesson="+subjectId+"&lessonTime="+train_total_time);

            // Every page start updates currentPageUrl, which drives the origin check in getToken,
            // and shows the loading view until the page finishes.
            web_view.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    currentPageUrl = url;
                    loadingView.show();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    loadingView.dismiss();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                    // The default result lets the WebView itself follow every link.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        }else {
            web_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == finish_btn){
            finish();
        }
    }

    //上传训练数据
    public void updateCourse(){
        // Every value is sent as a string, and type is always the literal 1 here.
        String url = Interface.server+Interface.update_course_info;
        HashMap<String,String> args = new HashMap<>();
        args.put("timeTotal",train_total_time+"");
        args.put("subjectId",subjectId+"");
        args.put("type","1");
        args.put("calories",calorie+"");

        Net_Task n = new Net_Task(getApplicationContext(), 1, 0, url, args, null, null,false);
        n.setHeader("Authorization", MyApplication.authorization);
        // The callback is empty, so the response is ignored.
        n.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List objList, Boolean resultdata, String error, String ext) {

            }
        });
        n.execute();
    }

    //上传定制课程训练数据
    public void updateCourse_test(){
        // Posts the customized-course result with a fixed status of 2 and the detail id from the
        // extras.
        String url = Interface.server+Interface.update_soprt_user_info;
        HashMap<String,String> args = new HashMap<>();
        args.put("status","2");
        args.put("customizationSubjectDetailId",customizationSubjectDetailId);
        args.put("calorie",calorie+"");
        args.put("time",train_total_time+"");

        Net_Task n = new Net_Task(getApplicationContext(), 1, 0, url, args, null, null,false);
        n.setHeader("Authorization", MyApplication.authorization);
        n.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List objList, Boolean resultdata, String error, String ext) {

            }
        });
        n.execute();
    }

    /**
     * Registered under the name Native, so page scripts call Native.getToken().
     */
    public class webAppInterface {
        /*
        js接口  这个是用来javascript调用原生代码的接口
         */

        @JavascriptInterface
        public String getToken() {
            // Returns null whenever the current page's origin differs from the chart server's.
            if (!isChartPage(currentPageUrl)) {
                return null;
            }
            return MyApplication.authorization;
        }
    }

    private boolean isChartPage(String pageUrl) {
        if (pageUrl == null || Interface.server_chart == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri chart = Uri.parse(Interface.server_chart);
        return chart.getScheme() != null && chart.getScheme().equalsIgnoreCase(page.getScheme())
                && chart.getHost() != null && chart.getHost().equalsIgnoreCase(page.getHost())
                && chart.getPort() == page.getPort();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Removing child views and destroying the WebView releases its resources once the activity
        // is gone.
        if (web_view != null){
            web_view.removeAllViews();
            web_view.destroy();
        }

        // Also closes the video screens that may still sit under this one, so leaving the summary
        // does not return to them.
        if (CourseVideoActivity.instance!=null){
            CourseVideoActivity.instance.finish();
        }

        if (FullVideoActivity.instance!=null){
            FullVideoActivity.instance.finish();
        }
    }
}
