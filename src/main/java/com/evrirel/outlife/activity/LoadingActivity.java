/*
 * Runs at app start: on the first launch it shows a three-page guide, and on later launches a
 * splash image followed by login routing. Extras from the starting intent select a target: flag 1
 * with a goods id, 2 with a URL, or 4 with an order id. Every exit path copies that target into
 * the next screen's extras. A user who is not logged in is sent to the login screen after two
 * seconds through the handler; for a logged-in user the token is refreshed and the sport profile
 * is loaded before the main screen opens. A failed refresh logs the user out and opens the login
 * screen.
 */
package com.evrirel.outlife.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.GuideViewPagerAdapter;
import com.evrirel.outlife.database.bean.Login_Result_Bean;
import com.evrirel.outlife.database.bean.User_Sport_Info_Bean;
import com.evrirel.outlife.database.handler.Login_Result_Handler;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.request.Net_Task_Refresh_Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView bg;
    private RelativeLayout rela_guide,rela_jump;
    private ViewPager view_pager;
    private TextView tv_login,tv_1,tv_2,tv_3;
    private LinearLayout linear_point;
    private int[] imageID;// 图片资源的数组
    private GuideViewPagerAdapter adapter;// 自定义的适配器
    private List<View> list = new ArrayList<>();// 图片资源的集合
    /**
     * -1 means no goods id was passed; the forwarding code checks for it before adding goods_id.
     */
    private Long spuId = -1L;
    /**
     * Target chosen by the launching intent: 1 for goods, 2 for a web page, 4 for an order; 0, the
     * default, and any other value forward nothing.
     */
    private int intent_flag = 0;
    /**
     * Empty means no URL; forwarding skips an empty or null value.
     */
    private String h5_url = "";
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(LoadingActivity.this);
        setContentView(R.layout.activity_loading);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // Each flag reads only its own key; if that key is absent the field keeps its default,
            // and the target is then dropped when forwarding.
            if (bundle.containsKey("intent_flag")){
                intent_flag = bundle.getInt("intent_flag");
                if (intent_flag == 1){
                    if (bundle.containsKey("goods_id")){
                        spuId = bundle.getLong("goods_id");
                    }
                }else if (intent_flag == 2){
                    if (bundle.containsKey("url")){
                        h5_url = bundle.getString("url");
                    }
                }else if (intent_flag == 4){
                    if (bundle.containsKey("orderId")){
                        orderId = bundle.getString("orderId");
                    }
                }
            }
        }

        initView();

        // The flag is read with a default of true, so a fresh install or cleared app data shows
        // the guide.
        SharedPreferences sp = getSharedPreferences("firstLoading", Context.MODE_PRIVATE);
        boolean isFirst = sp.getBoolean("isFirst", true);
        if (isFirst && null != list) {// 第1次启动
            //第一次启动后修改SP,使下次启动时显示首页
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("isFirst",false);
            // commit writes synchronously, and the flag is cleared before the guide is even shown,
            // so closing the app mid-guide still skips the guide on the next launch.
            edit.commit();

            // The guide path neither checks login nor refreshes the token; leaving it through
            // tv_login or rela_jump always leads to the login screen.
            rela_guide.setVisibility(View.VISIBLE);
            bg.setVisibility(View.GONE);

            adapter = new GuideViewPagerAdapter(list, this);
            view_pager.setAdapter(adapter); // 加载adapter
            view_pager.setCurrentItem(0);
            view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Pages 0 and 1 highlight their own dot and keep the skip control; page 2, the
                    // last, highlights the third dot and replaces the dots and skip control with
                    // the login button.
                    switch (i){
                        case 0:
                            tv_1.setBackgroundColor(getResources().getColor(R.color.classify_icon));
                            tv_2.setBackgroundColor(getResources().getColor(R.color.text_fit));
                            tv_3.setBackgroundColor(getResources().getColor(R.color.text_fit));
                            tv_login.setVisibility(View.GONE);
                            linear_point.setVisibility(View.VISIBLE);
                            rela_jump.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            tv_1.setBackgroundColor(getResources().getColor(R.color.text_fit));
                            tv_2.setBackgroundColor(getResources().getColor(R.color.classify_icon));
                            tv_3.setBackgroundColor(getResources().getColor(R.color.text_fit));
                            tv_login.setVisibility(View.GONE);
                            linear_point.setVisibility(View.VISIBLE);
                            rela_jump.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            tv_1.setBackgroundColor(getResources().getColor(R.color.text_fit));
                            tv_2.setBackgroundColor(getResources().getColor(R.color.text_fit));
                            tv_3.setBackgroundColor(getResources().getColor(R.color.classify_icon));
                            tv_login.setVisibility(View.VISIBLE);
                            linear_point.setVisibility(View.GONE);
                            rela_jump.setVisibility(View.GONE);
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }else {
            bg.setVisibility(View.VISIBLE);
            rela_guide.setVisibility(View.GONE);
            Glide.with(getApplicationContext()).asBitmap().load(R.drawable.loading_page).into(bg);

            if (!checkLogin()){
                // Message 0 fires after 2000 ms; handleMessage ignores the message code and opens
                // the login screen.
                handler.sendEmptyMessageDelayed(0,2000);
            }else {
                // A logged-in user first refreshes the token; the main screen opens only after
                // loadUserInfo gets its reply.
                refreshToken();
            }
        }

    }

    private void initView() {
        bg = (ImageView)findViewById(R.id.bg);
        rela_guide = (RelativeLayout) findViewById(R.id.rela_guide);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        tv_login = (TextView) findViewById(R.id.tv_login);
        linear_point = (LinearLayout) findViewById(R.id.linear_point);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        rela_jump = (RelativeLayout)findViewById(R.id.rela_jump);

        tv_login.setOnClickListener(this);
        rela_jump.setOnClickListener(this);

        imageID = new int[] { R.drawable.yindaoye1,
                R.drawable.yindaoye2, R.drawable.yindaoye3 };
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);//初始化参数
        // One full-size ImageView per drawable, in order, so pager position i shows imageID[i],
        // matching the three cases in onPageSelected.
        for (int i = 0; i < imageID.length; i++) {
            //初始化指引页面
            ImageView imageView = new ImageView(this);
            Glide.with(this).asBitmap().load(imageID[i]).into(imageView);
            imageView.setLayoutParams(params);
            list.add(imageView);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent = new Intent(LoadingActivity.this, TelLoginActivity.class);
            Bundle bundle = new Bundle();
            // Example: flag 1 with goods id 42 adds intent_flag 1 and goods_id 42, while flag 1
            // with the default -1 adds nothing, so the login screen gets an empty bundle.
            if (intent_flag == 1){
                if (null != spuId){
                    if (spuId != -1){
                        bundle.putInt("intent_flag",intent_flag);
                        bundle.putLong("goods_id",spuId);
                    }

                }
            }else if (intent_flag == 2){
                if (null != h5_url){
                    if (!h5_url.isEmpty()){
                        bundle.putString("url",h5_url);
                        bundle.putInt("intent_flag",intent_flag);
                    }
                }
            }else if (intent_flag == 4){
                if (null != orderId){
                    if (!orderId.isEmpty()){
                        bundle.putInt("intent_flag",intent_flag);
                        bundle.putString("orderId",orderId);
                    }
                }
            }
            intent.putExtras(bundle);
            // CLEAR_TOP removes any activities above an existing instance of the login screen in
            // the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // Drops the pending two-second message so the login screen is not opened after this screen
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void refreshToken(){
        String url = Interface.server+Interface.refresh_token_interface;
        Map<String,String> params = new HashMap<>();
        // Form fields for an OAuth2 refresh grant; the refresh token held in MyApplication is sent
        // as the refresh_token value.
        params.put("grant_type","refresh_token");
        params.put("refresh_token",MyApplication.refresh_authorization);
        params.put("scope","all");

        Net_Task_Refresh_Token net_task = new Net_Task_Refresh_Token(LoadingActivity.this,1,0,url,params,null,Login_Result_Bean.class,true);
        // The client identifies itself with HTTP Basic: a fixed client string is Base64-encoded,
        // and NO_WRAP keeps line breaks out of the header value.
        net_task.setHeader("Authorization","Basic "+ Base64.encodeToString("CLIENT_ID:CLIENT_SECRET".getBytes(), Base64.NO_WRAP));
        net_task.setListener(new Net_Task_Refresh_Token.OnInteract() {
            @Override
            public void call_back(Object json, List list, Boolean islogin, String errorCode) {
                // Ignores replies that arrive after the screen is destroyed.
                if (isDestroyed()){
                    return;
                }
                if (islogin){
                    Login_Result_Bean bean = (Login_Result_Bean)json;
                    // A reply without a user is handled the same way as a failed refresh.
                    if (null != bean.getUser()){
                        Login_Result_Handler.getInstance(getApplicationContext()).add(bean);
                        // The header value is the token type, a space, then the access token; for
                        // example, type "bearer" with token "abc" gives "bearer abc". The new
                        // refresh token replaces the old one in MyApplication, and the whole
                        // result is also passed to Login_Result_Handler.
                        MyApplication.authorization = bean.getToken_type()+" "+bean.getAccess_token();
                        MyApplication.refresh_authorization = bean.getRefresh_token();
                        // loadUserInfo must follow the assignment above, since it sends
                        // MyApplication.authorization.
                        loadUserInfo();
                    }else {
                        // logout comes from the base class; afterwards the login screen opens and
                        // this screen closes.
                        logout();
                        Intent login = new Intent(LoadingActivity.this, TelLoginActivity.class);
                        login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(login);
                        finish();
                    }
                }else {
                    logout();
                    Intent login = new Intent(LoadingActivity.this, TelLoginActivity.class);
                    login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(login);
                    finish();
                }
            }
        });
        net_task.execute();
    }

    /**
     * Fetches the user's sport profile with the refreshed token, then opens the main screen
     * whether or not the request succeeded.
     */
    private void loadUserInfo() {
        String url = Interface.server+Interface.get_user_sport_info;

        Net_Task net_task = new Net_Task(LoadingActivity.this,1,0,url,null,null,User_Sport_Info_Bean.class,true);
        net_task.setHeader("Authorization",MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object json, List list, Boolean islogin,String errorcode,String errorMsg) {
                if (isDestroyed()){
                    return;
                }
                if (islogin){
                    User_Sport_Info_Bean bean = (User_Sport_Info_Bean)json;
                    if (bean != null){
                        if (bean.getId() != null){
                            // The flag is only ever set to true here; a failed request or a
                            // profile without an id leaves it as it was.
                            MyApplication.has_sport_info = true;
                            }
                        }
                    }
                // finish only marks this screen to close; the startActivity call below still runs.
                finish();
                Bundle bundle = new Bundle();
                Intent i = new Intent(LoadingActivity.this,MainActivity.class);
                // Same forwarding rules as the handler, but to MainActivity; for example, flag 4
                // with an empty order id adds nothing.
                if (intent_flag == 1){
                    if (null != spuId){
                        if (spuId != -1){
                            bundle.putInt("intent_flag",intent_flag);
                            bundle.putLong("goods_id",spuId);
                        }

                    }
                }else if (intent_flag == 2){
                    if (null != h5_url){
                        if (!h5_url.isEmpty()){
                            bundle.putString("url",h5_url);
                            bundle.putInt("intent_flag",intent_flag);
                        }
                    }
                }else if (intent_flag == 4){
                    if (null != orderId){
                        if (!orderId.isEmpty()){
                            bundle.putInt("intent_flag",intent_flag);
                            bundle.putString("orderId",orderId);
                        }
                    }
                }
                i.putExtras(bundle);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }

        });

        net_task.execute();
    }

    @Override
    public void onClick(View v) {
        // The login button on the last guide page and the skip control both go to the login screen
        // with the same forwarded target.
        if (v == tv_login){
            Intent intent = new Intent(LoadingActivity.this, TelLoginActivity.class);
            Bundle bundle = new Bundle();
            if (intent_flag == 1){
                if (null != spuId){
                    if (spuId != -1){
                        bundle.putInt("intent_flag",intent_flag);
                        bundle.putLong("goods_id",spuId);
                    }

                }
            }else if (intent_flag == 2){
                if (null != h5_url){
                    if (!h5_url.isEmpty()){
                        bundle.putString("url",h5_url);
                        bundle.putInt("intent_flag",intent_flag);
                    }
                }
            }else if (intent_flag == 4){
                if (null != orderId){
                    if (!orderId.isEmpty()){
                        bundle.putInt("intent_flag",intent_flag);
                        bundle.putString("orderId",orderId);
                    }
                }
            }
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else if (v == rela_jump){
            Intent intent = new Intent(LoadingActivity.this, TelLoginActivity.class);
            Bundle bundle = new Bundle();
            if (intent_flag == 1){
                if (null != spuId){
                    if (spuId != -1){
                        bundle.putInt("intent_flag",intent_flag);
                        bundle.putLong("goods_id",spuId);
                    }

                }
            }else if (intent_flag == 2){
                if (null != h5_url){
                    if (!h5_url.isEmpty()){
                        bundle.putString("url",h5_url);
                        bundle.putInt("intent_flag",intent_flag);
                    }
                }
            }else if (intent_flag == 4){
                if (null != orderId){
                    if (!orderId.isEmpty()){
                        bundle.putInt("intent_flag",intent_flag);
                        bundle.putString("orderId",orderId);
                    }
                }
            }
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
