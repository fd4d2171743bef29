/*
 * Entry screen for signing in. On creation it either forwards straight to MainActivity when
 * checkLogin() reports a login, or inflates the login layout and wires its buttons. All button
 * taps go through one onClick, which closes the screen, sends a WeChat authorization request
 * through the shared MyApplication.mWxApi, or opens TelLoginActivity. refreshToken posts a
 * refresh-token grant. On a response carrying a user, it stores the result, rewrites the global
 * authorization strings in MyApplication and moves to MainActivity. Otherwise it falls back to the
 * login layout after logout().
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.Login_Result_Bean;
import com.evrirel.outlife.database.handler.Login_Result_Handler;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task_Refresh_Token;
import com.evrirel.outlife.view.LoadingView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout wechat_btn;//微信登录
    private RelativeLayout tel_btn;//手机号登录
    private TextView service_protocal;//服务协议
    private TextView profile_protocal;//隐私协议
    private LoadingView loadingView;//loading
    private ImageView back_btn;
    private RelativeLayout back_btn_rela;

    private SweetAlertDialog pDialog = null;
    /**
     * Static handle to the most recently created instance, assigned in onCreate; it keeps that
     * activity reachable until it is reassigned.
     */
    public static LoginActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(LoginActivity.this,R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(LoginActivity.this,true);
        instance = LoginActivity.this;
        loadingView = new LoadingView(LoginActivity.this);
        // When already logged in, no layout is inflated and initView is never called, so the view
        // fields stay null on that path.
        if (!checkLogin()){
            setContentView(R.layout.activity_login);
            initView();
        }else {
            finish();
            Intent intent = new Intent(LoginActivity.this,MainActivity.class);
            // If MainActivity is already in the task, the activities above it are removed rather
            // than a new copy being pushed on top of them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private void initView(){
        back_btn = findViewById(R.id.back_btn);
        wechat_btn = findViewById(R.id.wechat_btn);
        tel_btn = findViewById(R.id.tel_btn);
        service_protocal = findViewById(R.id.service_protocal);
        profile_protocal = findViewById(R.id.profile_protocal);
        back_btn_rela = findViewById(R.id.back_btn_rela);

        back_btn.setOnClickListener(this);
        wechat_btn.setOnClickListener(this);
        tel_btn.setOnClickListener(this);
        service_protocal.setOnClickListener(this);
        profile_protocal.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in initView, so both the arrow and
        // its surrounding layout close the screen.
        if (v==back_btn|| v==back_btn_rela){
            finish();
        }else if (v==wechat_btn){
            wxLogin();
        }else if (v==tel_btn){
            startActivity(new Intent(LoginActivity.this,TelLoginActivity.class));
        }else if (v==service_protocal){

        }else if (v==profile_protocal){

        }
    }

    //刷新token
    public void refreshToken(){
        loadingView.show();
        String url = Interface.server+Interface.refresh_token_interface;
        Map<String, Object> params = new HashMap<>();
        // These are the standard OAuth2 refresh-token grant form fields, filled with the refresh
        // token currently held in MyApplication.
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", MyApplication.refresh_authorization);
        params.put("scope", "all");
        Net_Task_Refresh_Token net_task_refresh_token = new Net_Task_Refresh_Token(LoginActivity.this,
                1,
                0,
                url,
                params,
                null,
                Login_Result_Bean.class,
                true);
        // The client credentials pair is Base64-encoded with NO_WRAP so that no line break ends up
        // inside the HTTP Basic header value.
        net_task_refresh_token.setHeader("Authorization", "Basic "+Base64.encodeToString("CLIENT_ID:CLIENT_SECRET".getBytes(), Base64.NO_WRAP));
        net_task_refresh_token.setListener(new Net_Task_Refresh_Token.OnInteract() {
            @Override
            public void call_back(Object result, List list, Boolean success, String msg) {
                loadingView.dismiss();
                // A successful response without a user is treated the same as a failure: the login
                // layout is shown and logout() runs.
                if (success){
                    Login_Result_Bean login_result_bean = (Login_Result_Bean) result;
                    if (login_result_bean.getUser()!=null) {
                        Login_Result_Handler.getInstance(getApplicationContext()).add(login_result_bean);
                        // Rebuilt as token type plus access token; for example, type "bearer" and
                        // token "abc" give "bearer abc", the form later sent as the Authorization
                        // header by requests such as LogisticsListActivity's.
                        MyApplication.authorization = login_result_bean.getToken_type()+" "+login_result_bean.getAccess_token();
                        MyApplication.refresh_authorization = login_result_bean.getRefresh_token();
                        finish();
                        Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }else {
                        // setContentView must come before initView, since initView looks up the
                        // buttons in the freshly inflated layout.
                        setContentView(R.layout.activity_login);
                        logout();
                        initView();
                    }
                }else {
                    setContentView(R.layout.activity_login);
                    logout();
                    initView();
                }
            }
        });
        net_task_refresh_token.execute();

    }

    //微信登录
    public void wxLogin(){
        final SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for the profile-info scope; state is a fixed tag returned
        // with the authorization response.
        req.scope = "snsapi_userinfo";
        req.state = "demo_wx_login";
        // sendReq only hands the request to WeChat; no result comes back through this method.
        MyApplication.mWxApi.sendReq(req);

    }
}
