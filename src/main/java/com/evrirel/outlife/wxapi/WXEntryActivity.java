/*
 * Receives the WeChat SDK's share and authorization results and turns an authorization code into
 * an app login or an account binding. onCreate copies any pending share target from MyApplication
 * and hands the intent to the SDK, which calls onResp; share results only show a toast and close.
 * For a granted authorization, MyApplication.is_login picks the path: postCode sends the code to
 * the server and passes the string it returns to login, which gets tokens, and loadUserInfo then
 * fetches sport info before opening MainActivity; otherwise bindCode links the code to the account
 * holding MyApplication.authorization. Each request shows loadingView and its callback dismisses
 * it, except that a successful token login keeps it up until loadUserInfo returns.
 */
package com.evrirel.outlife.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.BaseActivity;
import com.evrirel.outlife.activity.BindTelActivity;
import com.evrirel.outlife.activity.LoginActivity;
import com.evrirel.outlife.activity.MainActivity;
import com.evrirel.outlife.activity.TelLoginActivity;
import com.evrirel.outlife.database.bean.Login_Result_Bean;
import com.evrirel.outlife.database.bean.UserInfoBean;
import com.evrirel.outlife.database.bean.User_Sport_Info_Bean;
import com.evrirel.outlife.database.handler.Login_Result_Handler;
import com.evrirel.outlife.database.handler.UserInfoHandler;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.request.Net_Task_Wechat;
import com.evrirel.outlife.view.LoadingView;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.List;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	/**
	 * Progress dialog shared by every request; callbacks dismiss it, and onDestroy dismisses it if
	 * still visible.
	 */
	private LoadingView loadingView;

	/**
	 * Share target copied from MyApplication; spuId, h5_url and orderId are forwarded to the next
	 * screen only when share_flag is also set.
	 */
	private Long spuId;

    private String h5_url;

    private Integer share_flag;

    private String orderId;

    SweetAlertDialog pDialog = null;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_wxentry);

        // Copied before handleIntent so the values are in place when the response handlers build
        // the next screen's extras.
        if(MyApplication.share_spuId!=null){
            spuId =  MyApplication.share_spuId;
        }
        if(MyApplication.share_url!=null){
            h5_url = MyApplication.share_url;
        }
        if(MyApplication.share_flag!=null){
            share_flag = MyApplication.share_flag;
        }
        if(MyApplication.share_orderId!=null){
            orderId = MyApplication.share_orderId;
        }

		loadingView = new LoadingView(this);
        // The SDK parses the intent and calls back onReq or onResp on this handler.
        MyApplication.mWxApi.handleIntent(getIntent(), this);

	}


    @Override 
    protected void onDestroy() {
    		super.onDestroy();
    		// A dialog still showing when the activity is destroyed would leak its window.
    		if(loadingView !=null && loadingView.isShowing()){
    			loadingView.dismiss();
    		}
    }
  
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // Store the new intent so getIntent returns the latest one, then dispatch it as onCreate
        // does.
        setIntent(intent); 
        MyApplication.mWxApi.handleIntent(intent, this);
	}


	/**
	 * Requests started from WeChat are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {

	}


	@Override
	public void onResp(BaseResp resp) {
        System.out.println("BaseResp + " + resp.errCode + " " + resp.errStr + " " + resp.getType());

        // Share results: cancel shows "share failed", success shows "share succeeded", denied
        // closes without a toast.
        if(resp!=null && resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(getApplicationContext() , "分享失败", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    Toast.makeText(getApplicationContext() , "分享成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }

        }else {
            // Every other response is handled as authorization; only ERR_OK with the SendAuth type
            // carries a code.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(getApplicationContext() , "登录失败", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    switch (resp.getType()) {
                        case ConstantsAPI.COMMAND_SENDAUTH:
                            SendAuth.Resp auth = (SendAuth.Resp) resp;
                            String code = auth.code;
                            System.out.println("BaseResp + " + code);
                            // With is_login true the code logs the user in; otherwise it is bound
                            // to the current account and the flag is set for the next response.
                            if (MyApplication.is_login) {
                                postCode(code);
                            } else {
                                bindCode(code);
                                MyApplication.is_login = true;
                            }
                            break;
                    }
                    break;
            }

            // Runs after every non-share response, whatever its error code, so is_login ends true.
            MyApplication.is_login = true;

        }
	}

	/**
	 * Sends the code with type 1 without a user token; the raw string body of a successful reply
	 * is passed to login as the openId.
	 */
	public void postCode(String code) {
        loadingView.show();
        String url = Interface.server + Interface.wechat_login_openId;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("code", code);
        map.put("type", "1");
        Net_Task_Wechat task = new Net_Task_Wechat(this, 1, 0, url, map,
                null, String.class, true);
        task.setStringResult();
        task.setListener(new Net_Task_Wechat.OnInteract() {
            @Override
            public void call_back(Object result, List others,
                                  Boolean isSuccess, String error_msg,
                                  String resultCode) {
                loadingView.dismiss();
                if (isSuccess) {
                    String res = (String) result;
                    login(res);
                } else {
                    // Any failure here closes the screen, so login is never reached.
                    Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
        task.execute();

	}


    /**
     * Carries the current session's Authorization header so the server attaches the WeChat account
     * to the logged-in user; success and failure each toast and close.
     */
    public void bindCode(String code) {
        loadingView.show();
        String url = Interface.server + Interface.bind_wechat;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("code", code);
        map.put("type", "1");
        Net_Task_Wechat task = new Net_Task_Wechat(this, 1, 0, url, map,
                null, String.class, true);
        task.setStringResult();
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task_Wechat.OnInteract() {
            @Override
            public void call_back(Object result, List others,
                                  Boolean isSuccess, String error_msg,
                                  String resultCode) {
                loadingView.dismiss();
                if (isSuccess) {
                    Toast.makeText(getApplicationContext(), "绑定成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "绑定失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
        task.execute();

    }


    /**
     * _code is the openId string from postCode, not the authorization code.
     */
    public void login(final String _code) {
        loadingView.show();
        String url = Interface.server + Interface.wechat_login;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "1");
        map.put("openId", _code);
        Net_Task_Wechat task = new Net_Task_Wechat(getApplicationContext(), 1, 0, url, map,
                null, String.class, true);
        // This endpoint takes client credentials instead of a user token: the fixed string is
        // base64 encoded without line breaks and sent under the Basic scheme.
        String auth = "CLIENT_ID:CLIENT_SECRET";
        auth = "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
        task.setHeader("Authorization", auth);
        task.setListener(new Net_Task_Wechat.OnInteract() {
            @Override
            public void call_back(Object result, List others,
                                  Boolean isSuccess, String error_msg,
                                  String resultCode) {
                if (isSuccess) {
                    if(resultCode!=null && resultCode.equals(Global.success_code_wechat_unbind)){//第一次登录，需要绑定
                        loadingView.dismiss();
                        System.out.println("result openId " + resultCode);
                        Intent intent = new Intent(WXEntryActivity.this, BindTelActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("openId", _code);
                        // The three checks can all apply; each writes the same intent_flag, e.g.
                        // share_flag 2 with only h5_url set gives intent_flag 2 and url.
                        if(share_flag!=null && spuId!=null){
                            bundle.putInt("intent_flag", share_flag);
                            bundle.putLong("goods_id", spuId);
                        }
                        if(share_flag!=null && h5_url!=null){
                            bundle.putInt("intent_flag", share_flag);
                            bundle.putString("url",h5_url);
                        }
                        if(share_flag!=null && orderId!=null){
                            bundle.putInt("intent_flag", share_flag);
                            bundle.putString("orderId",orderId);
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }else{
                        String res = (String) result;
                        // Otherwise the body is parsed as tokens plus user; a null user counts as
                        // a failed login even though the request succeeded.
                        Login_Result_Bean loginResult = JSONObject.parseObject(res, Login_Result_Bean.class);
                        if (loginResult.getUser() != null) {
                            Login_Result_Handler.getInstance(getApplicationContext()).add(loginResult);
                            UserInfoBean userInfoBean = loginResult.getUser();
                            userInfoBean.setLogin(true);
                            UserInfoHandler.getInstance(getApplicationContext()).add(userInfoBean);
                            // Later requests, starting with loadUserInfo, send token_type and
                            // access_token joined by a space, e.g. "Bearer abc".
                            MyApplication.authorization = loginResult.getToken_type() + " " + loginResult.getAccess_token();
                            MyApplication.refresh_authorization = loginResult.getRefresh_token();
                            // loadingView stays shown here; loadUserInfo's callback dismisses it.
                            loadUserInfo();
                        } else {
                            loadingView.dismiss();
                            Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    loadingView.dismiss();
                    // Shows the server's error message instead of a fixed text.
                    Toast.makeText(WXEntryActivity.this, error_msg, Toast.LENGTH_SHORT).show();

                }
            }
        });
        task.execute();
    }

    /***************
     * 加载用户信息
     ****************/
    private void loadUserInfo() {
        // Depends on the authorization set by login just before this call.
        String url = Interface.server + Interface.get_user_sport_info;
        Net_Task task = new Net_Task(this, 1, 0, url, null, null, User_Sport_Info_Bean.class, true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {

            @Override
            public void call_back(Object result, List others, Boolean isSuccess,
                                  String error_msg, String resultCode) {
                loadingView.dismiss();
                // A failed request still continues to MainActivity; it only leaves has_sport_info
                // unchanged.
                if (isSuccess) {
                    User_Sport_Info_Bean sport_info_bean = (User_Sport_Info_Bean)result;
                    if(sport_info_bean!=null && sport_info_bean.getId()!=null){
                        MyApplication.has_sport_info = true;
                    }
                }
                Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                Bundle bundle = new Bundle();
                // Same share extras as the BindTelActivity path, so the target survives whichever
                // screen follows login.
                if(share_flag!=null && spuId!=null){
                    bundle.putInt("intent_flag", share_flag);
                    bundle.putLong("goods_id", spuId);
                }
                if(share_flag!=null && h5_url!=null){
                    bundle.putInt("intent_flag", share_flag);
                    bundle.putString("url",h5_url);
                }
                if(share_flag!=null && orderId!=null){
                    bundle.putInt("intent_flag", share_flag);
                    bundle.putString("orderId",orderId);
                }
                intent.putExtras(bundle);
                // Activities above an existing MainActivity in the task are cleared instead of
                // stacking another copy over them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Closes the login screens through their static instance, if one is set, so Back
                // cannot return to them.
                if (TelLoginActivity.instance != null) {
                    TelLoginActivity.instance.finish();
                }
                if (LoginActivity.instance != null) {
                    LoginActivity.instance.finish();
                }
                finish();
            }
        });
        task.execute();
    }

}
