/*
 * Handles login by phone number and SMS code, with a WeChat login button beside it. onCreate reads
 * an optional target from the extras: flag 1 carries a goods id, 2 a url and 4 an order id. Each
 * one found is also copied into MyApplication's share fields. getCode asks for an SMS code and
 * starts a 60-second resend countdown, which the handler and the TimerTask drive by posting to
 * each other. postData sends the login and stores the tokens, then calls loadUserInfo. That call
 * fetches sport info, opens MainActivity with the saved target and closes both login screens.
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
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class TelLoginActivity extends com.evrirel.outlife.activity.BaseActivity implements View.OnClickListener{
    /**
     * Static handle to the live screen: set in onCreate and cleared in onDestroy, so loadUserInfo
     * can finish this screen through it.
     */
    public static TelLoginActivity instance;
	
	private ImageView back_btn;
	private RelativeLayout back_btn_rela;
	private EditText tel_edit;
	private EditText code_edit;
	private RelativeLayout login_btn;
	private TextView get_code;
	private TextView count_time;
	/**
	 * Seconds left before another code may be requested. The task lowers it on each tick and sets
	 * it back to 60 when it reaches zero.
	 */
	private int time=60; 
	private SweetAlertDialog pDialog=null;
	private LoadingView loadingView;
	private ImageView wechat_btn;
	
	/**
	 * -1 means no goods id was passed, and loadUserInfo forwards a goods id only when it is not
	 * -1.
	 */
	private Long spuId = -1L;
    /**
     * Target chosen by the caller: 0 means none, 1 goods, 2 url and 4 order. Other values are kept
     * but never forwarded.
     */
    private int intent_flag = 0;
    private String h5_url = "";
    private String orderId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
		StatusBarUtil.setLightStatusBar(this, true);
		
		setContentView(R.layout.activity_tel_login);
		
		Bundle bundle = this.getIntent().getExtras();
		// A share field and share_flag are written only when the matching key is present. With
		// flag 2 and no "url", intent_flag stays 2, h5_url stays empty, and loadUserInfo then
		// forwards nothing.
		if (bundle != null && bundle.containsKey("intent_flag")) {
			intent_flag = bundle.getInt("intent_flag");
			if (intent_flag == 1) {
				if (bundle.containsKey("goods_id")) {
					spuId = bundle.getLong("goods_id");
					MyApplication.share_spuId=bundle.getLong("goods_id");
					MyApplication.share_flag=intent_flag;
				}
			} else if (intent_flag == 2) {
				if (bundle.containsKey("url")) {
					h5_url = bundle.getString("url");
					MyApplication.share_url = bundle.getString("url");
					MyApplication.share_flag=intent_flag;
				}
			} else if (intent_flag == 4) {
				if (bundle.containsKey("orderId")) {
					orderId = bundle.getString("orderId");
					MyApplication.share_orderId = bundle.getString("orderId");
					MyApplication.share_flag=intent_flag;
				}
			}
		}
		
		
		instance=this;
		
		loadingView=new LoadingView(this);
		
		initView();
	}
	private void initView() {
		back_btn=(ImageView)findViewById(R.id.back_btn);
		tel_edit=(EditText)findViewById(R.id.tel_edit);
		code_edit=(EditText)findViewById(R.id.code_edit);
		login_btn=(RelativeLayout)findViewById(R.id.login_btn);
		get_code=(TextView)findViewById(R.id.get_code);
		count_time=(TextView)findViewById(R.id.count_time);
		back_btn_rela=(RelativeLayout)findViewById(R.id.back_btn_rela);
		wechat_btn=(ImageView)findViewById(R.id.wechat_btn);
		
		back_btn.setOnClickListener(this);
		login_btn.setOnClickListener(this);
		get_code.setOnClickListener(this);
		back_btn_rela.setOnClickListener(this);
		wechat_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v==back_btn||v==back_btn_rela){
			finish();
		}
		else if(v==login_btn){
			postData();
		}
		else if(v==get_code){
			getCode();
		}
        else if(v==wechat_btn){
            wxLogin();
        }
	}

	public void postData() {
		String tel=getContact();
		String code=getAdvise();
		if(tel==null||tel.isEmpty()){
			Toast.makeText(getApplicationContext(), "您还未输入手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		// Length is checked after spaces are removed, so "138 0000 0000" passes as 11 characters.
		// The characters are not checked to be digits.
		if(tel.length()!=11){
			Toast.makeText(getApplicationContext(), "您输入手机号不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		if(code==null||code.isEmpty()){
			Toast.makeText(getApplicationContext(), "您还未输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		// The loading view stays up on success until loadUserInfo's callback dismisses it. Each
		// failure path here dismisses it itself.
		loadingView.show();
		try{
		String url=Interface.server+Interface.tel_login_interface;
		Map<String, String> params=new HashMap<String, String>();
		params.put("type", "1");
		params.put("smsCode", code);
		params.put("mobile", tel);
		Net_Task task=new Net_Task(this, 1, 0, url, params, null, Login_Result_Bean.class, true);
		// Basic scheme: the fixed string is Base64-encoded, and NO_WRAP keeps the value on one
		// line with no trailing newline, as a header requires.
		task.setHeader("Authorization","Basic "+Base64.encodeToString("CLIENT_ID:CLIENT_SECRET".getBytes(), Base64.NO_WRAP));
		task.setListener(new Net_Task.OnInteract() {
			
			@Override
			public void call_back(Object the_bean, List object_list, Boolean status, String tip,
					String next_url) {
				// The reply can arrive after the screen is gone, so views are not touched and no
				// activity is started once it is destroyed.
				if(isDestroyed()){
					return;
				}
				if(status){
					Login_Result_Bean result_bean=(Login_Result_Bean) the_bean;
					// A success status with no user object is still reported as a failed login.
					if(result_bean.getUser()!=null){
						Login_Result_Handler.getInstance(getApplicationContext()).add(result_bean);
						UserInfoBean user=result_bean.getUser();
						user.setLogin(true);
						UserInfoHandler.getInstance(getApplicationContext()).add(user);
						// Joined with one space: token type "bearer" and token "abc" give "bearer
						// abc". loadUserInfo sends this value as its header, so it must be set
						// before that call.
						MyApplication.authorization=result_bean.getToken_type()+" "+result_bean.getAccess_token();
						MyApplication.refresh_authorization=result_bean.getRefresh_token();
						loadUserInfo();
					}
					else{
						loadingView.dismiss();
						Toast.makeText(TelLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
					}
				}
				else{
					loadingView.dismiss();
					Toast.makeText(TelLoginActivity.this, tip, Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		task.execute();
		}
		catch(Exception e){
			loadingView.dismiss();
			Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	public String getContact() {
		String contact1 = tel_edit.getText().toString();
		// Spaces are removed everywhere, and trim also strips other leading or trailing whitespace
		// such as tabs or newlines.
		contact1= contact1.replace(" ","").trim();
		return contact1;
	}
	
	public String getAdvise() {
		String advise = code_edit.getText().toString();
		advise = advise.replace(" ","").trim();
		return advise;
	}
	
	public void getCode() {
		String tel=getContact();
		if(tel==null||tel.isEmpty()){
			Toast.makeText(getApplicationContext(), "您还未输入手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		if(tel.length()!=11){
			Toast.makeText(getApplicationContext(), "您输入手机号不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		loadingView.show();
		String url=Interface.server+Interface.get_code_interface;
		Map<String, String> params=new HashMap<String, String>();
		params.put("mobile", tel);
		params.put("type", "1");
		// No response class is given because the callback uses only status and tip.
		Net_Task task=new Net_Task(this, 0, 0, url, params, null, null, false);
		task.setListener(new Net_Task.OnInteract() {
			@Override
			public void call_back(Object the_bean, List object_list, Boolean status, String tip,
					String next_url) {
				if(isDestroyed()){
					return;
				}
				loadingView.dismiss();
				if(status){
					// Hiding the request link during the countdown keeps a second countdown chain
					// from starting.
					get_code.setVisibility(View.GONE);
					count_time.setVisibility(View.VISIBLE);
					// start the resend countdown
					handler.postDelayed(TelLoginActivity.this.task, 0);
				}
				else{
					Toast.makeText(getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
				}
			}
		});
		task.execute();
		
	}
	/**
	 * Built on the main thread during construction, so handleMessage runs there. What 1 restores
	 * the request link and 2 refreshes the countdown label.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				count_time.setVisibility(View.GONE);
				get_code.setVisibility(View.VISIBLE);
				break;
			case 2:
				count_time.setText(time+"秒后获取");
				break;
			}
		}
	};
	// Counts down once per second through the handler until it reaches zero
	TimerTask task = new TimerTask() {
		public void run() {
			time--;
			Message message = handler.obtainMessage();
			if (time == 0) {
				message.what = 1;
				time=60;
			}else{
				message.what = 2;
				handler.postDelayed(task, 1000);
			}
			handler.sendMessage(message);
		}
	};
	
	/**
	 * Needs MyApplication.authorization set by the login callback. The move to MainActivity
	 * happens whether or not this request succeeds. Only has_sport_info depends on the result.
	 */
	private void loadUserInfo() {
        String url=Interface.server+Interface.get_user_sport_info;
        Net_Task task=new Net_Task(this, 1, 0, url, null, null, User_Sport_Info_Bean.class, true);
        task.setHeader("Authorization",MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object the_bean, List object_list, Boolean status, String tip,
                    String next_url) {
                if(isDestroyed()){
                    return;
                }
                loadingView.dismiss();
                if(status){
                    User_Sport_Info_Bean info_bean=(User_Sport_Info_Bean) the_bean;
                    if(info_bean!=null&&info_bean.getId()!=null){
                        MyApplication.has_sport_info=true;
                    }
                }
                Intent intent = new Intent(TelLoginActivity.this,
                        MainActivity.class);
                    Bundle bundle = new Bundle();
                    // Each target is forwarded only when its value is usable. Otherwise
                    // MainActivity gets an empty bundle with no intent_flag.
                    if (intent_flag == 1) {
                        if (spuId != null && spuId != -1) {
                            bundle.putInt("intent_flag", intent_flag);
                            bundle.putLong("goods_id", spuId);
                        }
                    } else if (intent_flag == 2) {
                        if (h5_url != null && !h5_url.isEmpty()) {
                            bundle.putString("url", h5_url);
                            bundle.putInt("intent_flag", intent_flag);
                        }
                    } else if (intent_flag == 4) {
						if (orderId != null && !orderId.isEmpty()) {
							bundle.putInt("intent_flag", intent_flag);
							bundle.putString("orderId", orderId);
						}
					}
                intent.putExtras(bundle);
                // If MainActivity is already in the task, the activities above it are cleared
                // instead of a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The login screens are closed so back from MainActivity does not return to them.
                // instance normally points to this screen.
                if(TelLoginActivity.instance!=null){
                    TelLoginActivity.instance.finish();
                }
                if(LoginActivity.instance!=null){
                    LoginActivity.instance.finish();
                }
                finish();
            }
        });
        task.execute();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops any pending tick so the countdown cannot touch views after destroy.
			handler.removeCallbacks(task);
		}
		instance=null;
	}
    public void wxLogin(){
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The WeChat SDK returns this state value with the auth response so the reply can be
        // matched to this request. snsapi_userinfo asks for profile access.
        req.state = "evrirel_wx_login";
        MyApplication.mWxApi.sendReq(req);
    }
}
