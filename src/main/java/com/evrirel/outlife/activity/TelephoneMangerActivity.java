/*
 * Lets the user bind or change the account's mobile number using an SMS code. onCreate reads
 * "from" from the extras to choose the screen titles. getCode checks the number and requests a
 * code; on success it starts a countdown in which the task Runnable and the Handler share the time
 * field to relabel the code button once a second. postData sends the number and code; on success
 * it updates the locally stored user record, broadcasts Global.refresh_user_phone and sets
 * change_flag, so leaving through back returns the new number to the caller.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evrirel.outlife.Global;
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
import java.util.TimerTask;

public class TelephoneMangerActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back_btn;
    private TextView title_text;
    private TextView confirm_btn;
    private EditText tel_edit,code_edit;
    private RelativeLayout login_btn;
    private RelativeLayout back_btn_rela;

    private TextView get_code,count_time;
    /**
     * Taken from the "from" extra. 0 labels the screen as binding and makes confirm do nothing;
     * any other value labels it as changing and lets confirm call postData.
     */
    private int from = 0;
    /**
     * Seconds left in the countdown. The task lowers it and resets it to 60 when it reaches 0, and
     * the handler reads it for the label.
     */
    private int time = 60;
    private SweetAlertDialog pDialog = null;
    /**
     * Set to 1 only after a successful change; it makes the back path return the entered number
     * with RESULT_OK.
     */
    private int change_flag = 0;
    /**
     * Becomes true after the first successful code request and is never reset, so later edits to
     * tel_edit do not require a new code request before postData.
     */
    private boolean isClick_get_code = false;
    private LoadingView loadingView;



    /**
     * Built on the main thread while the activity is constructed, so its messages run on the UI
     * thread. what 1 ends the countdown and shows get_code again; what 2 shows the remaining
     * seconds.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    count_time.setVisibility(View.GONE);
                    get_code.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    count_time.setText(time + "秒后获取");
                    break;
            }
        }
    };

    /**
     * Runs through handler.postDelayed as a plain Runnable, not through a Timer. Each run lowers
     * time and reschedules itself one second later until time hits 0. Started at 0 delay from
     * getCode, the first run shows 59, and the 60th run, about 59 seconds later, resets time to 60
     * and restores get_code.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            time--;
            Message message = handler.obtainMessage();
            if (time == 0){
                time = 60;
                message.what = 1;
            }else {
                message.what = 2;
                handler.postDelayed(task,1000);
            }
            handler.sendMessage(message);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);//修改状态栏颜色
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_telephone);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle!= null){
            from = bundle.getInt("from");
        }
        initView();
    }

    public void initView(){
        back_btn = findViewById(R.id.back_btn);
        title_text = findViewById(R.id.title_text);
        confirm_btn = findViewById(R.id.confirm_btn);
        tel_edit = findViewById(R.id.tel_edit);
        code_edit = findViewById(R.id.code_edit);
        login_btn = findViewById(R.id.login_btn);
        get_code = findViewById(R.id.get_code);
        count_time = findViewById(R.id.count_time);
        back_btn_rela = findViewById(R.id.back_btn_rela);

        back_btn.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        get_code.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);

        if (from == 0){
            title_text.setText("手机号绑定");
            confirm_btn.setText("确认绑定");
        }else {
            title_text.setText("修改手机号");
            confirm_btn.setText("确认更换");
        }
    }

    @Override
    public void onClick(View v) {
        // Both back widgets and the hardware back key land here. Only after a successful change is
        // the number in tel_edit sent back, untrimmed, under "change_phone"; otherwise the
        // activity just finishes.
        if (v == back_btn || v == back_btn_rela){
            if (change_flag == 1){
                Intent intent=new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("change_phone",tel_edit.getText().toString());
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }else {
                finish();
            }
        }else if (v == login_btn || v == confirm_btn){
            if (from != 0){
                postData();
            }
        }else if (v == get_code){
                getCode();
        }

    }

    /**
     * The checks run in order and stop at the first failure: empty number, length other than 11,
     * no code requested yet, empty code.
     */
    public void postData(){
        String contact = getContact();
        String advise = getAdvise();
        if (contact == null || contact.isEmpty()){
            Toast.makeText(getApplicationContext(),"您还未输入手机号",Toast.LENGTH_SHORT).show();
            return;
        }else if (contact.length() != 11){
            Toast.makeText(getApplicationContext(),"您输入手机号不正确",Toast.LENGTH_SHORT).show();
            return;
        }else if (isClick_get_code == false){
            Toast.makeText(getApplicationContext(),"您还未获取验证码",Toast.LENGTH_SHORT).show();
            return;
        }
        if (advise == null || advise.isEmpty()){
            Toast.makeText(getApplicationContext(),"您还未输入验证码",Toast.LENGTH_SHORT).show();
            return;
        }
        loadingView = new LoadingView(this);
        loadingView.show();
        try{
            // The request carries type "2", the code as smsCode and the cleaned number as mobile,
            // along with the stored authorization header.
            String url = Interface.server + Interface.change_tele_number;

            HashMap<String,String> map = new HashMap<>();
            map.put("type","2");
            map.put("smsCode",advise);
            map.put("mobile",contact);

            Net_Task task = new Net_Task(this,1,0,url,map,null,null,false);
            task.setHeader("Authorization", MyApplication.authorization);
            task.setListener(new Net_Task.OnInteract() {
                @Override
                public void call_back(Object result, List lst, Boolean success, String error, String date) {
                    // The reply can arrive after the activity is gone; returning early avoids
                    // touching its views and the loading view.
                    if(isDestroyed())return;
                    loadingView.dismiss();
                    if (success){
                        Toast.makeText(TelephoneMangerActivity.this, "更换成功", Toast.LENGTH_SHORT).show();
                        // Updates the first stored UserInfoBean with the new number, writes it
                        // back through add, and then broadcasts Global.refresh_user_phone so other
                        // screens can reload it.
                        UserInfoBean userInfoBean = (UserInfoBean) UserInfoHandler.getInstance(getApplicationContext()).queryAll().get(0);
                        userInfoBean.setPhone(contact);
                        UserInfoHandler.getInstance(getApplicationContext()).add(userInfoBean);
                        change_flag = 1;
                        Intent intent=new Intent();
                        intent.setAction(Global.refresh_user_phone);
                        sendBroadcast(intent);
                    }else {
                        Toast.makeText(TelephoneMangerActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            task.execute();
        }catch (Exception e){
            loadingView.dismiss();
            Toast.makeText(this, "更换失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Drops every space, so "138 0000 0000" is checked as the 11-character "13800000000".
     */
    public String getContact(){
        return tel_edit.getText().toString().replace(" ","").trim();
    }

    public String getAdvise(){
        return code_edit.getText().toString().replace(" ","").trim();
    }

    /**
     * Uses the same number checks as postData. If the request fails, nothing changes and get_code
     * stays visible.
     */
    public void getCode(){
        String tel_number = getContact();
        if (tel_number == null || tel_number.isEmpty()){
            Toast.makeText(getApplicationContext(),"您还未输入手机号",Toast.LENGTH_SHORT).show();
            return;
        }else if (tel_number.length() != 11){
            Toast.makeText(getApplicationContext(),"您输入手机号不正确",Toast.LENGTH_SHORT).show();
            return;
        }
        String url = Interface.server + Interface.get_code_interface;
        HashMap<String,String> map = new HashMap<>();
        map.put("mobile",tel_number);
        map.put("type","2");
        Net_Task task = new Net_Task(this,0,0,url,map,null,null,false);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List lst, Boolean success, String error, String date) {
                if(isDestroyed())return;
                if (success){
                    isClick_get_code = true;
                    get_code.setVisibility(View.GONE);
                    count_time.setVisibility(View.VISIBLE);
                    // Starts the countdown at once; from then on the task reschedules itself.
                    handler.postDelayed(TelephoneMangerActivity.this.task,0);
                }
            }
        });
        task.execute();
    }

    @Override
    public void onBackPressed() {
        // Sends the back key through the same path as the back buttons so the result gets set.
        onClick(back_btn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null){
            // Removes a pending countdown run so it does not keep rescheduling after the activity
            // is destroyed.
            handler.removeCallbacks(this.task);
        }
    }
}
