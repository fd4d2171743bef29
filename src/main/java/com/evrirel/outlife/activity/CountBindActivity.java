/*
 * Shows whether the user's WeChat account and phone number are bound, using the UserInfoBean
 * passed as the "userInfo" extra. A row that is not bound shows a bind button. The phone button
 * opens TelephoneMangerActivity with from=0, and the WeChat button sends a WeChat auth request
 * through MyApplication.mWxApi. MyApplication.is_login is set false before that request and back
 * to true when this screen is destroyed.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.UserInfoBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class CountBindActivity extends BaseActivity implements View.OnClickListener{
    private ImageView wechat_right;
    private ImageView wechat_icon;
    private TextView wechat_text;
    private TextView wechat_btn;
    private ImageView tel_right;
    private ImageView tel_icon;
    private TextView tel_text;
    private TextView tel_btn;
    private RelativeLayout back_btn_rela;
    private ImageView back_btn;

    //传递过来的用户信息,根据情况设置
    private UserInfoBean userInfoBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(CountBindActivity.this,R.color.fit_module_bg );
        StatusBarUtil.setLightStatusBar(CountBindActivity.this,true);
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            userInfoBean = bundle.getParcelable("userInfo");
        }
        setContentView(R.layout.activity_count_bind);
        initView();
        loadData();
    }

    private void initView(){
        back_btn = (ImageView)findViewById(R.id.back_btn);
        tel_icon = (ImageView)findViewById(R.id.tel_icon);
        wechat_right = (ImageView)findViewById(R.id.wechat_right);
        tel_right = (ImageView)findViewById(R.id.tel_right);
        wechat_icon = (ImageView)findViewById(R.id.wechat_icon);

        tel_btn = (TextView)findViewById(R.id.tel_btn);
        tel_text = (TextView)findViewById(R.id.tel_text);
        wechat_text = (TextView)findViewById(R.id.wechat_text);
        wechat_btn = (TextView)findViewById(R.id.wechat_btn);
        back_btn_rela = (RelativeLayout)findViewById(R.id.back_btn_rela);
        back_btn.setOnClickListener(this);
        tel_btn.setOnClickListener(this);
        wechat_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
    }

    public void loadData(){
        // Without a "userInfo" extra the rows keep their layout state. An empty WeChat id counts
        // as not bound.
        if(userInfoBean == null){
            return;
        }
        // Bound WeChat: the hover icon is shown, the bind button and right-side image are hidden,
        // and the account replaces the row text when it is not null.
        if(userInfoBean.getWeiXinId() == null || userInfoBean.getWeiXinId().isEmpty()){
            //设置为未绑定
            wechat_icon.setBackgroundResource(R.drawable.weixinbangding_nor);
            wechat_btn.setVisibility(View.VISIBLE);
        }else{
            wechat_icon.setBackgroundResource(R.drawable.weixinbangding_hover);
            wechat_btn.setVisibility(View.GONE);
            if(userInfoBean.getAccount() != null){
                wechat_text.setText(userInfoBean.getAccount());
            }
            wechat_right.setVisibility(View.GONE);
        }

        // The phone row follows the same rule, and a bound number is shown in tel_text.
        if(userInfoBean.getPhone() == null || userInfoBean.getPhone().isEmpty()){
            //设置为未绑定
            tel_icon.setBackgroundResource(R.drawable.shoujibangding_nor);
            tel_btn.setVisibility(View.VISIBLE);
        }else{
            tel_icon.setBackgroundResource(R.drawable.shoujibangding_hover);
            tel_btn.setVisibility(View.GONE);
            tel_text.setText(userInfoBean.getPhone());
            tel_right.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        if(v == back_btn || v == back_btn_rela){
            CountBindActivity.this.finish();
        }else if(v == tel_btn){
            Intent i = new Intent(CountBindActivity.this,TelephoneMangerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("from",0);
            i.putExtras(bundle);
            startActivity(i);
        }else if(v == wechat_btn){
            wxLogin();
        }
    }

    /**
     * Sends a SendAuth request for the snsapi_userinfo scope with a fixed state value; is_login is
     * cleared first and is only restored in onDestroy.
     */
    public void wxLogin() {
        MyApplication.is_login = false;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "evrirel_wx_login";
        MyApplication.mWxApi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the flag cleared by wxLogin, even when no bind was started.
        MyApplication.is_login = true;

    }
}
