/*
 * Shows one day's workout details for the day passed in the "clickTime" intent extra. onCreate
 * starts the network request in loadData before initView binds the views. The request callback
 * later fills in the day totals, then the first subject's card, its image and a chart page in the
 * WebView. The left and right buttons then move the shared position index through
 * sportSubjectBeans, redrawing the same card fields and reloading the chart for the new subject.
 * The chart page can read the authorization value back through the "Native" JavaScript bridge.
 */
package com.evrirel.outlife.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.FitnessCalendarBean;
import com.evrirel.outlife.database.bean.SportSubjectBean;
import com.evrirel.outlife.database.bean.UserInfoBean;
import com.evrirel.outlife.database.handler.UserInfoHandler;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is also the click handler for the back, left and right buttons that initView
 * registers.
 */
public class MonthDataDetailsActivity extends BaseActivity implements View.OnClickListener{

    private SweetAlertDialog pDialog=null;
    private RelativeLayout rela_back,rela_left,rela_right;
    private WebView web_view;
    private CardView  card_view;
    private TextView tv_sport_time,tv_use_calorie,tv_course_name,tv_sport_time2,tv_use_calorie2,tv_detail,tv_date;
    private ImageView img_bg;
    private LoadingView loadingView;
    /**
     * Holds the subjects parsed from the day's response. The network callback replaces the whole
     * list, and every card update reads it by position.
     */
    private List<SportSubjectBean> sportSubjectBeans=new ArrayList<>();
    /**
     * The day string from the launching intent; it is sent as selectDay and shown in tv_date.
     */
    private String time;
    /**
     * Index of the subject currently shown. It starts at 0, so the callback renders the first
     * subject, and onClick keeps it within 0..size-1.
     */
    private int position=0;
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_month_data_details);
        time=getIntent().getStringExtra("clickTime");
        // The callback uses loadingView and other fields that initView assigns, so it depends on
        // being delivered after this method has returned.
        loadData(time);
        initView();
    }

    private void initView(){
        this.rela_back = (RelativeLayout)findViewById(R.id.back_btn_rela);
        this.tv_date=(TextView)findViewById(R.id.tv_date);
        this.rela_left=(RelativeLayout)findViewById(R.id.rela_left);
        this.rela_right=(RelativeLayout)findViewById(R.id.rela_right);
        this.web_view=(WebView)findViewById(R.id.web_view);
        this.card_view=(CardView)findViewById(R.id.card_view);
        this.tv_sport_time=(TextView)findViewById(R.id.tv_sport_time);
        this.tv_use_calorie=(TextView)findViewById(R.id.tv_use_calorie);
        this.tv_course_name=(TextView)findViewById(R.id.tv_course_name);
        this.img_bg=(ImageView)findViewById(R.id.img_bg);
        this.tv_sport_time2=(TextView)findViewById(R.id.tv_sport_time2);
        this.tv_use_calorie2=(TextView)findViewById(R.id.tv_use_calorie2);
        this.tv_detail=(TextView)findViewById(R.id.tv_detail);
        rela_back.setOnClickListener(this);
        rela_left.setOnClickListener(this);
        rela_right.setOnClickListener(this);
        loadingView=new LoadingView(this);
        // The indicator stays up until the request callback dismisses it, on success or failure.
        loadingView.show();
        tv_date.setText(time);
        WebSettings settings = web_view.getSettings();
        // JavaScript and DOM storage are enabled for the chart page loaded from
        // Interface.server_chart, which is addressed through a hash route ("/#/zone").
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // Exposes webAppInterface to page scripts as window.Native, so the chart page can call
        // Native.getToken().
        web_view.addJavascriptInterface(new webAppInterface(), "Native");
        // Both overrides only call through to the defaults. Setting any WebViewClient keeps page
        // loads inside this WebView instead of passing them to another app.
        web_view.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
    }
    public class webAppInterface {
        @JavascriptInterface
        public String getToken(){
            // Returns the application-wide authorization string, the same value loadData sends as
            // the Authorization header.
            return MyApplication.authorization;
        }
    }
    @Override
    public void onClick (View view) {
        if(view==rela_back){
            finish();
        }else if(view==rela_left){
            // The right button is shown first because any step to the left leaves at least one
            // subject to the right.
            rela_right.setVisibility(View.VISIBLE);
            // Steps back only when position > 0. With a null or empty list, nothing changes except
            // that the right button is shown.
            if(sportSubjectBeans!=null&&!sportSubjectBeans.isEmpty()&&position>0){
                position--;
                // A null total time or calorie count is shown as 0, while a null name leaves the
                // previous subject's name on screen.
                if(sportSubjectBeans.get(position).getTotalTime()!=null) {
                    tv_sport_time2.setText("运动总时长:" + sportSubjectBeans.get(position).getTotalTime() + "分钟");
                }else {
                    tv_sport_time2.setText("运动总时长:0分钟");
                }
                if(sportSubjectBeans.get(position).getCalorieTotal()!=null) {
                    tv_use_calorie2.setText("消耗卡路里:" + sportSubjectBeans.get(position).getCalorieTotal() + "千卡");
                }else {
                    tv_use_calorie2.setText("消耗卡路里:0千卡");
                }
                if(sportSubjectBeans.get(position).getName()!=null) {
                    tv_course_name.setText(sportSubjectBeans.get(position).getName());
                }
                // The same drawable is used as the placeholder while loading and as the error
                // image.
                RequestOptions options = Utils.getRe()
                        .error(R.drawable.mendianlunbozhanwei)
                        .placeholder(R.drawable.mendianlunbozhanwei);
                Glide.with(this)
                        .asBitmap()
                        .load(sportSubjectBeans.get(position).getPicUrl())
                        .apply(options).into(img_bg);
                // The chart reloads only when the subject has both an id and a total time;
                // otherwise the WebView keeps the previous subject's chart. The URL carries the
                // first stored user's id, the lesson id and the lesson time.
                if(sportSubjectBeans.get(position).getId()!=null&&sportSubjectBeans.get(position).getTotalTime()!=null) {
                    web_view.loadUrl(Interface.server_chart+"/#/zone?userId="+((UserInfoBean)UserInfoHandler.getInstance(this).queryAll().get(0)).getId()+"&lesson="+sportSubjectBeans.get(position).getId()+"&lessonTime="+sportSubjectBeans.get(position).getTotalTime());
                }
                // Example: with 3 subjects at position 1, a click moves to 0 and hides the left
                // button.
                if(position==0){
                    rela_left.setVisibility(View.GONE);
                }
            }
        }else if(view==rela_right){
            rela_left.setVisibility(View.VISIBLE);
            // Mirrors the left branch and advances only while position < size-1.
            if(sportSubjectBeans!=null&&!sportSubjectBeans.isEmpty()&&position<sportSubjectBeans.size()-1){
                position++;
                if(sportSubjectBeans.get(position).getTotalTime()!=null) {
                    tv_sport_time2.setText("运动总时长:" + sportSubjectBeans.get(position).getTotalTime() + "分钟");
                }else {
                    tv_sport_time2.setText("运动总时长:0分钟");
                }
                if(sportSubjectBeans.get(position).getCalorieTotal()!=null) {
                    tv_use_calorie2.setText("消耗卡路里:" + sportSubjectBeans.get(position).getCalorieTotal() + "千卡");
                }else {
                    tv_use_calorie2.setText("消耗卡路里:0千卡");
                }
                if(sportSubjectBeans.get(position).getName()!=null) {
                    tv_course_name.setText(sportSubjectBeans.get(position).getName());
                }
                RequestOptions options = Utils.getRe()
                        .error(R.drawable.mendianlunbozhanwei)
                        .placeholder(R.drawable.mendianlunbozhanwei);
                Glide.with(this)
                        .asBitmap()
                        .load(sportSubjectBeans.get(position).getPicUrl())
                        .apply(options).into(img_bg);
                if(sportSubjectBeans.get(position).getId()!=null&&sportSubjectBeans.get(position).getTotalTime()!=null) {
                    web_view.loadUrl(Interface.server_chart+"/#/zone?userId="+ ((UserInfoBean)UserInfoHandler.getInstance(this).queryAll().get(0)).getId()+"&lesson="+ sportSubjectBeans.get(position).getId()+"&lessonTime="+ sportSubjectBeans.get(position).getTotalTime());
                }
                // Example: with 3 subjects, reaching position 2 hides the right button.
                if(position==sportSubjectBeans.size()-1){
                    rela_right.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Sends the id of the first locally stored user and selectDay to the day-subject endpoint, and
     * expects a FitnessCalendarBean in reply.
     */
    private void loadData(String selectDay){
        String url= Interface.server+ Interface.get_day_courseSubject;
        HashMap<String, String> map=new HashMap<>();
        map.put("userId",((UserInfoBean)UserInfoHandler.getInstance(this).queryAll().get(0)).getId()+"");
        map.put("selectDay",selectDay);
        Log.e("putdate",map.toString());
        Net_Task task=new Net_Task(this, 0,0,url,map,null,FitnessCalendarBean.class,true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back (Object obj,List list,Boolean isSuccees,String message,String flag) {
                // The response can arrive after the activity is destroyed, and returning here
                // keeps the callback from touching views that are gone.
                if(isDestroyed()){
                    return;
                }
                loadingView.dismiss();
                // On failure, the message passed back by Net_Task is shown as a short toast.
                if(isSuccees){
                    FitnessCalendarBean item=(FitnessCalendarBean)obj;
                    // A successful reply with no item does not make the card or the WebView
                    // visible.
                    if(item!=null){
                        card_view.setVisibility(View.VISIBLE);
                        web_view.setVisibility(View.VISIBLE);
                        tv_sport_time.setText("运动总时长:"+item.getWholeTime()+"分钟");
                        tv_use_calorie.setText("消耗卡路里:"+item.getWholeCalorie()+"千卡");
                        // getSubjectList holds a JSON array string, which fastjson parses into
                        // SportSubjectBean objects, replacing the list that position indexes.
                        sportSubjectBeans = JSONArray.parseArray(item.getSubjectList(), SportSubjectBean.class);
                        if (sportSubjectBeans != null && !sportSubjectBeans.isEmpty()) {
                            // position is still 0 here on first load, because the arrow handlers
                            // cannot move it while the list is empty.
                            if(sportSubjectBeans.get(position).getTotalTime()!=null) {
                                tv_sport_time2.setText("运动总时长:" + sportSubjectBeans.get(position).getTotalTime() + "分钟");
                            }else {
                                tv_sport_time2.setText("运动总时长:0分钟");
                            }
                            if(sportSubjectBeans.get(position).getCalorieTotal()!=null) {
                                tv_use_calorie2.setText("消耗卡路里:" + sportSubjectBeans.get(position).getCalorieTotal() + "千卡");
                            }else {
                                tv_use_calorie2.setText("消耗卡路里:0千卡");
                            }
                            if(sportSubjectBeans.get(position).getName()!=null) {
                                tv_course_name.setText(sportSubjectBeans.get(position).getName());
                            }
                            RequestOptions options = Utils.getRe()
                                    .error(R.drawable.mendianlunbozhanwei)
                                    .placeholder(R.drawable.mendianlunbozhanwei);
                            Glide.with(MonthDataDetailsActivity.this)
                                    .asBitmap()
                                    .load(sportSubjectBeans.get(position).getPicUrl())
                                    .apply(options).into(img_bg);
                            if(sportSubjectBeans.get(position).getId()!=null&&sportSubjectBeans.get(position).getTotalTime()!=null) {
                                web_view.loadUrl(Interface.server_chart+"/#/zone?userId="+ ((UserInfoBean)UserInfoHandler.getInstance(MonthDataDetailsActivity.this).queryAll().get(0)).getId()+"&lesson="+ sportSubjectBeans.get(position).getId()+"&lessonTime="+ sportSubjectBeans.get(position).getTotalTime());
                                // Logs the same chart URL that was just loaded.
                                Log.e("url",Interface.server_chart+"/#/zone?userId="+ ((UserInfoBean)UserInfoHandler.getInstance(MonthDataDetailsActivity.this).queryAll().get(0)).getId()+"&lesson="+ sportSubjectBeans.get(position).getId()+"&lessonTime="+ sportSubjectBeans.get(position).getTotalTime());
                            }
                            // With a single subject there is nothing to step to, so the right
                            // button is hidden.
                            if(sportSubjectBeans.size()==1){
                                rela_right.setVisibility(View.GONE);
                            }
                        }
                    }
                }else
                    Toast.makeText (MonthDataDetailsActivity.this,message,Toast.LENGTH_SHORT ).show ();
            }
        });
        // Starts the request; results come back through call_back above.
        task.execute ();
    }
}
