/*
 * Shows the user's phone number, received as "tel_num", and lets the user open
 * TelephoneMangerActivity to change it. A changed number comes back either as an activity result
 * or through a refresh_user_phone broadcast. The broadcast path re-reads the first stored user.
 * When a result has changed the number, leaving the screen returns the shown number to the caller
 * as "change_phone" with RESULT_OK. The receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.evrirel.outlife.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirel.outlife.Global;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.UserInfoBean;
import com.evrirel.outlife.database.handler.UserInfoHandler;

import java.util.List;

public class TelephoneActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_btn;
    private RelativeLayout back_btn_rela;
    private TextView confirm_btn,tel_text;
    private String tel = "";
    /**
     * Becomes 1 only when a result brought a new number. Broadcast updates leave it at 0, so they
     * alone do not trigger a returned result.
     */
    private int change_phone = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this,true);
        Bundle bundle = this.getIntent().getExtras();
        if(bundle!=null){
            // getString gives null when the key is missing, which is why initView checks tel
            // before showing it.
            tel = bundle.getString("tel_num");
        }
        setContentView(R.layout.activity_telephone2);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Global.refresh_user_phone);
        registerReceiver(refresh_data, myIntentFilter);
        initView();
    }
    private void initView(){
        back_btn = (ImageView)findViewById(R.id.back_btn);
        tel_text = (TextView)findViewById(R.id.tel_text);
        confirm_btn = (TextView)findViewById(R.id.confirm_btn);
        back_btn_rela=(RelativeLayout)findViewById(R.id.back_btn_rela);
        back_btn.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        if(tel!=null){
            tel_text.setText(tel);
        }
    }
    @Override
    public void onClick(View v) {
        if(v == back_btn||v==back_btn_rela){
            if(change_phone==1){
                Intent it = new Intent();
                Bundle b = new Bundle();
                // Returns whatever the label shows at that moment, which may come from a later
                // broadcast rather than from the result.
                b.putString("change_phone", tel_text.getText().toString());
                it.putExtras(b);
                setResult(Activity.RESULT_OK, it);
                finish();
            }
            else{
                finish();
            }
        }else if(v == confirm_btn){
            Intent intent = new Intent(this,TelephoneMangerActivity.class);
            Bundle bundle = new Bundle();
            // Request code 0 is the code that onActivityResult checks for.
            bundle.putInt("from",1);
            intent.putExtras(bundle);
            startActivityForResult(intent,0);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0&&resultCode ==Activity.RESULT_OK){
            Bundle b = data.getExtras();
            if(b!=null) {
                // A result without a "change_phone" value leaves both the label and change_phone
                // unchanged.
                if(b.getString("change_phone")!=null){
                    tel_text.setText(b.getString("change_phone"));
                    change_phone = 1;
                }

            }
        }
    }
    public BroadcastReceiver refresh_data =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(Global.refresh_user_phone)){
                // Expects the user table to hold at least one row and treats the first row as the
                // current user.
                List<UserInfoBean> user_list=UserInfoHandler.getInstance(TelephoneActivity.this).queryAll();
                UserInfoBean user_info=user_list.get(0);
                tel_text.setText(user_info.getPhone());
            }
        }
    };

    @Override
    public void onBackPressed() {
        // The back key goes through onClick so that it returns the changed number exactly as the
        // back button does.
        onClick(back_btn);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refresh_data);
    }
}
