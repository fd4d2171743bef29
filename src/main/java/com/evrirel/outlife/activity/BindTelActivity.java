/*
 * Binds a phone number to an account identified by an openId passed in the intent. The user enters
 * an 11-character number, requests an SMS code, and submits number and code with that openId. The
 * code request starts a 60-second countdown driven by the handler and task fields. A successful
 * bind stores the tokens and user data, then loads the user's sport info. After that it opens
 * MainActivity with the share target read from the intent, and finishes itself and both login
 * screens.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.Login_Result_Bean;
import com.evrirel.outlife.database.bean.UserInfoBean;
import com.evrirel.outlife.database.bean.User_Sport_Info_Bean;
import com.evrirel.outlife.database.handler.Login_Result_Handler;
import com.evrirel.outlife.database.handler.UserInfoHandler;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;

import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

/**
 * Description:绑定手机号界面
 */

public class BindTelActivity extends BaseActivity implements  View.OnClickListener{
    private EditText tel_edit,code_edit;
    private ImageView back_btn;
    private RelativeLayout login_btn,back_btn_rela;
    private TextView get_code,count_time;
    /**
     * Seconds left in the code countdown. task lowers it, and it is reset to 60 when it reaches 0
     * or when the code request fails.
     */
    private int time=60;
    private SweetAlertDialog pDialog = null;
    private String openId = "";
    /**
     * Share-target defaults. onCreate overwrites only the one matching intent_flag, and
     * loadUserInfo forwards them to MainActivity.
     */
    private Long spuId=-1L;
    private String h5_url = "";
    private Integer share_flag = -1;
    private String orderId = "";
    private ImageView img_loading;
    private RelativeLayout rela_loading;
    private LoadingView loadingView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(BindTelActivity.this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(BindTelActivity.this, true);
        Bundle bundle = getIntent().getExtras();
        if(bundle !=null && bundle.containsKey("openId")){
            openId = bundle.getString("openId");
        }
        if(bundle!=null &&bundle.containsKey("intent_flag")){
            // intent_flag selects which extra holds the target: 1 means goods_id, 2 means url, 4
            // means orderId. Any other value only records the flag.
            share_flag = bundle.getInt("intent_flag");
            if(share_flag == 1){
                if(bundle.containsKey("goods_id")){
                    spuId = bundle.getLong("goods_id");
                }
            }else if(share_flag ==2){
                if(bundle.containsKey("url")){
                    h5_url = bundle.getString("url");
                }
            }else if(share_flag ==4){
                if(bundle.containsKey("orderId")){
                    orderId = bundle.getString("orderId");
                }
            }
        }
        setContentView(R.layout.activity_bind_tel);
        initView();
    }

    private void initView(){
        back_btn = (ImageView)findViewById(R.id.back_btn);
        tel_edit = (EditText)findViewById(R.id.tel_edit);
        code_edit = (EditText)findViewById(R.id.code_edit);
        login_btn = (RelativeLayout)findViewById(R.id.login_btn);
        get_code = (TextView)findViewById(R.id.get_code);
        count_time = (TextView)findViewById(R.id.count_time);
        back_btn_rela = (RelativeLayout)findViewById(R.id.back_btn_rela);

        back_btn.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        get_code.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);

        loadingView = new LoadingView(BindTelActivity.this);
    }
    @Override
    public void onClick(View v) {
        if(v == back_btn || v == back_btn_rela){
            finish();
        }else if(v == login_btn){
            //登录接口
            postData();
        }else if(v == get_code){
            //获取验证码
            getCode();
        }
    }

    public void postData() {
        // All inputs are checked before the loading view appears, so a failed check only shows a
        // toast. The number must be exactly 11 characters once spaces are removed.
        if(openId == null || openId.isEmpty()){
            Toast.makeText(getApplicationContext(), "微信openId错误，请重新尝试", Toast.LENGTH_SHORT).show();
            return;
        }
        String tel = getContact();
        String code = getAdvise();
        if(tel == null || tel.isEmpty()){
            Toast.makeText(getApplicationContext(),"您还未输入手机号",Toast.LENGTH_SHORT).show();
            return;
        }
        if( tel.length() !=11){
            Toast.makeText(getApplicationContext(),"您输入手机号不正确",Toast.LENGTH_SHORT).show();
            return;
        }
        if(code == null || code.isEmpty()){
            Toast.makeText(getApplicationContext(),"您还未输入验证码",Toast.LENGTH_SHORT).show();
            return;
        }
        loadingView.show();
        try {
            System.out.println("result openId +++"+openId);
            String url = Interface.server + Interface.tel_login_interface;
            HashMap<String,String> maps = new HashMap<String, String>();
            maps.put("type","1");
            maps.put("smsCode",code);
            maps.put("mobile",tel);
            maps.put("weiXinType","1");
            maps.put("isBind","1");
            maps.put("openId",openId);
            Net_Task net_task = new Net_Task(BindTelActivity.this,1, 0, url, maps, null, Login_Result_Bean.class, true);
            // The login request uses HTTP Basic authorization, built by Base64-encoding a fixed
            // client credential string. NO_WRAP keeps the encoded value on one line, as a header
            // value needs.
            String baseKey = Base64.encodeToString("CLIENT_ID:CLIENT_SECRET".getBytes(),Base64.NO_WRAP);
            net_task.setHeader("Authorization","Basic "+ baseKey);
            net_task.setListener(new Net_Task.OnInteract() {
                @Override
                public void call_back(Object result, List addresses, Boolean flag, String reason, String attr) {
                    if(isDestroyed()){
                        return;
                    }
                    if (flag) {
                        Login_Result_Bean login_ruselt_bean = ((Login_Result_Bean) result);
                        // A response without a user counts as a failed bind, even though the
                        // request itself succeeded.
                        if(login_ruselt_bean.getUser()!=null){
                            Login_Result_Handler.getInstance(getApplicationContext()).add(login_ruselt_bean);
                            //缓存用户信息
                            UserInfoBean userInfoBean = login_ruselt_bean.getUser();
                            userInfoBean.setLogin(true);
                            UserInfoHandler.getInstance(getApplicationContext()).add(userInfoBean);
                            // The global authorization is the token type, a space, then the access
                            // token; type "bearer" with token "abc" gives "bearer abc".
                            // loadUserInfo sends this value, so it must be set before that call.
                            MyApplication.authorization = login_ruselt_bean.getToken_type() + " " + login_ruselt_bean.getAccess_token();
                            MyApplication.refresh_authorization = login_ruselt_bean.getRefresh_token();
                            // The loading view stays visible here; loadUserInfo's callback
                            // dismisses it.
                            loadUserInfo();
                        }else {
                            loadingView.dismiss();
                            Toast.makeText(BindTelActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        loadingView.dismiss();
                        Toast.makeText(BindTelActivity.this, reason, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            net_task.execute();
        }catch (Exception e){
            loadingView.dismiss();
            Toast.makeText(BindTelActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }

    public String getContact(){
        // Spaces are stripped before trimming, so "123 4567 8901" becomes "12345678901" and passes
        // the 11-character check.
        return tel_edit.getText().toString().replace(" ","").trim();
    }
    public String getAdvise(){
        return code_edit.getText().toString().replace(" ","").trim();
    }

    public void getCode(){
        String account = getContact();
        if(account == null || account.isEmpty()){
            Toast.makeText(getApplicationContext(),"您还未输入手机号",Toast.LENGTH_SHORT).show();
            return;
        }
        if( account.length() !=11){
            Toast.makeText(getApplicationContext(),"您输入手机号不正确",Toast.LENGTH_SHORT).show();
            return;
        }
        //请求获取验证码
        get_code.setVisibility(View.GONE);
        count_time.setVisibility(View.VISIBLE);
        // With a delay of 0, task runs on the handler's next pass; it then reposts itself every
        // 1000 ms.
        handler.postDelayed(task, 00); // 开启定时器
        String url = Interface.server + Interface.get_code_interface;
        HashMap<String,String> maps = new HashMap<String, String>();
        maps.put("mobile",account);
        maps.put("type","1");
        Net_Task net_task = new Net_Task(BindTelActivity.this, 0, 0, url, maps, null, null, false);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List addresses, Boolean flag, String reason, String attr) {
                if(isDestroyed()){
                    return;
                }
                // Only failure is handled. The countdown is stopped and reset so the user can ask
                // again at once.
                if (!flag) {
                    handler.removeCallbacks(task);
                    time = 60;
                    count_time.setVisibility(View.GONE);
                    get_code.setVisibility(View.VISIBLE);
                    Toast.makeText(BindTelActivity.this, reason, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    /**
     * The handler is created during activity construction on the main thread. Both the countdown
     * task and these messages therefore run there and can touch the views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 ends the countdown by swapping the counter back for the request
                // button; message 2 updates the seconds text.
                case 1: {
                    count_time.setVisibility(View.GONE);
                    get_code.setVisibility(View.VISIBLE);
                }
                break;
                case 2: {
                    count_time.setText(time + "秒后获取");
                }
                break;
            }
        }
    };
    /**
     * Although a TimerTask, it is only posted to the handler as a Runnable and is never scheduled
     * on a Timer. Each run lowers time by one: starting from 60, the first run shows 59. The
     * sixtieth run reaches 0, resets time to 60 and sends message 1 without reposting.
     */
    TimerTask task = new TimerTask() {

        @Override
        public void run() {
            time--;
            Message message = handler.obtainMessage();
            if (time == 0) {
                time = 60;
                message.what = 1;
            } else {
                message.what = 2;
                handler.postDelayed(task, 1000);
            }
            handler.sendMessage(message);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending task stops the countdown from reposting itself after the activity
        // is gone.
        if (handler != null)
            handler.removeCallbacks(task);
    }

    /**
     * Runs after a successful bind, using the new authorization header. It moves on to
     * MainActivity whether or not this request succeeds; the sport info only sets has_sport_info
     * when an id comes back.
     */
    private void loadUserInfo(){
        String url = Interface.server + Interface.get_user_sport_info;
        Net_Task net_task = new Net_Task(BindTelActivity.this, 1, 0, url, null, null, User_Sport_Info_Bean.class, true);
        net_task.setHeader("Authorization",MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List addresses, Boolean flag, String reason, String attr) {
                if(isDestroyed()){
                    return;
                }
                loadingView.dismiss();
                if (flag) {
                    User_Sport_Info_Bean userSportInfoBean = ((User_Sport_Info_Bean) result);
                    if(userSportInfoBean!=null && userSportInfoBean.getId()!=null){
                        MyApplication.has_sport_info = true;
                    }
                }
                Intent intent = new Intent(BindTelActivity.this, MainActivity.class);
                Bundle bundle = new Bundle();
                // share_flag and spuId are never null, since the defaults are -1 and getInt and
                // getLong return primitives. So intent_flag and goods_id are always added. url is
                // added unless getString returned null, and orderId only when it is non-empty.
                if(share_flag !=null && spuId !=null){
                    bundle.putInt("intent_flag", share_flag);
                    bundle.putLong("goods_id", spuId);
                }
                if(share_flag !=null && h5_url !=null){
                    bundle.putInt("intent_flag", share_flag);
                    bundle.putString("url", h5_url);
                }
                if(share_flag !=null && orderId !=null && !orderId.isEmpty()){
                    bundle.putInt("intent_flag", share_flag);
                    bundle.putString("orderId", orderId);
                }
                intent.putExtras(bundle);
                // CLEAR_TOP removes any activities above an existing MainActivity in the task. The
                // login screens reached through their static instance fields are finished below,
                // along with this one, which closes the whole login flow.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                if(TelLoginActivity.instance!=null){
                    TelLoginActivity.instance.finish();
                }
                if(LoginActivity.instance!=null){
                    LoginActivity.instance.finish();
                }
                BindTelActivity.this.finish();
            }
        });
        net_task.execute();
    }
}
