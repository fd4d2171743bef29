/*
 * Pays for a balance top-up described by the TopUpBean passed in, through WeChat or Alipay.
 * Confirm shows a loading view and asks the server, by top-up id, for payment data. For WeChat,
 * the signed fields go into a PayReq sent via MyApplication.mWxApi, and the outcome is expected as
 * one of two broadcasts registered in onCreate. For Alipay, the returned order string goes to
 * PayTask.payV2 on a worker thread, and the result map is posted back to mHandler. Both outcomes
 * end in startSuccess or startFail, which make handler open the success or fail screen and finish
 * this one. The date helpers at the end compute and compare "yyyy-MM-dd HH:mm:ss" times.
 */
package com.evrirel.outlife.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;

import com.alipay.sdk.app.PayTask;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.PayResult;
import com.evrirel.outlife.database.bean.TopUpBean;
import com.evrirel.outlife.database.bean.WeChatBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayTopUpActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout ali_rela;
    private RelativeLayout wechat_rela;
    private ImageView wechat_choose;
    private ImageView ali_choose;
    private ImageView back_btn;
    private RelativeLayout back_btn_rela;
    private TextView price_text;
    private TextView confirm_btn;
    private RelativeLayout yue_rela;
    private ImageView yue_choose;
    /**
     * 0 means WeChat, 1 Alipay and 2 balance; starting at 0 means confirming without a choice uses
     * WeChat.
     */
    Integer pay_way = 0;
    private CountdownView count_down;
    private LoadingView loadingView;
    private TextView text;
    private TopUpBean topUpBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(PayTopUpActivity.this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(PayTopUpActivity.this, true);
        setContentView(R.layout.activity_pay);
        // Two filters point at the same receiver, so both outcome actions reach
        // receiver_wx_pay_result; the single unregisterReceiver in onDestroy removes both
        // registrations.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Global.wx_pay_result_ok);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(Global.wx_pay_result_fail);
        registerReceiver(receiver_wx_pay_result,intentFilter);
        registerReceiver(receiver_wx_pay_result,intentFilter2);
        Bundle bundle = getIntent().getExtras();
        if (bundle!= null && bundle.containsKey("topUpBean")){
            topUpBean = bundle.getParcelable("topUpBean");
        }
        initView();
        // The loading view is first needed when confirm is clicked, so creating it after initView
        // is enough.
        loadingView = new LoadingView(PayTopUpActivity.this);
    }

    private void initView() {
        back_btn = findViewById(R.id.back_btn);
        back_btn_rela = findViewById(R.id.back_btn_rela);
        ali_rela = findViewById(R.id.ali_rela);
        wechat_rela = findViewById(R.id.wechat_rela);
        yue_rela = findViewById(R.id.yue_rela);
        wechat_choose = findViewById(R.id.wechat_choose);
        ali_choose = findViewById(R.id.ali_choose);
        yue_choose = findViewById(R.id.yue_choose);
        // In this layout the top-up hides the balance row and its icon, the countdown and the
        // extra text, leaving only the two external payment options.
        yue_rela.setVisibility(View.GONE);
        yue_choose.setVisibility(View.GONE);

        confirm_btn = findViewById(R.id.confirm_btn);
        price_text = findViewById(R.id.price_text);
        count_down = findViewById(R.id.count_down);
        count_down.setVisibility(View.GONE);
        text = findViewById(R.id.text);
        text.setVisibility(View.GONE);
        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        ali_rela.setOnClickListener(this);
        wechat_rela.setOnClickListener(this);
        wechat_choose.setOnClickListener(this);
        ali_choose.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);

        // The amount is written only when it is non-null; otherwise the label keeps its layout
        // text.
        if (topUpBean.getRechargeAmount()!=null)
        price_text.setText("¥"+ Utils.doubleToString(topUpBean.getRechargeAmount()));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        if (v == back_btn || v == back_btn_rela){
            finish();
        }
        else if (v == ali_rela ||v == ali_choose){
            ali_choose.setBackgroundResource(R.drawable.pay_choose);
            wechat_choose.setBackgroundResource(R.drawable.weixuanzhong_icon);
            yue_choose.setBackgroundResource(R.drawable.weixuanzhong_icon);
            pay_way = 1;
        }
        else if (v == wechat_rela || v== wechat_choose){
            wechat_choose.setBackgroundResource(R.drawable.pay_choose);
            ali_choose.setBackgroundResource(R.drawable.weixuanzhong_icon);
            yue_choose.setBackgroundResource(R.drawable.weixuanzhong_icon);
            pay_way = 0;
        }
        else if(v == yue_rela || v==yue_choose){
            yue_choose.setBackgroundResource(R.drawable.pay_choose);
            ali_choose.setBackgroundResource(R.drawable.weixuanzhong_icon);
            wechat_choose.setBackgroundResource(R.drawable.weixuanzhong_icon);
            pay_way = 2;
        }
        else if (v == confirm_btn){

            // The loading view is dismissed in the WeChat and Alipay request callbacks. The
            // balance branch only shows a fixed toast and starts no request.
            loadingView.show();
            if (pay_way == 0){
                startWechat();
            }
            else if (pay_way == 1){
                startAli();
            }
            else {
                Toast.makeText(getApplicationContext(),"余额支付", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the top-up id and parses the reply as a WeChatBean. On success the bean is handed to
     * startPay; on failure the server message is shown. The final paid or failed result does not
     * arrive here but through the receiver.
     */
    public void startWechat(){
        String url = Interface.server + Interface.topup_wechat;
        HashMap<String, String> map = new HashMap<>();
        map.put("id",topUpBean.getId()+"");
        Net_Task net_task = new Net_Task(getApplicationContext(), 1, 0,url,  map,null, WeChatBean.class,true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List results, Boolean boo, String mess, String dataStrs) {
                if (isDestroyed()) return;
                loadingView.dismiss();
                if (boo) {
                    WeChatBean wc = (WeChatBean) result;
                    startPay(wc);
                }else {
                    Toast.makeText(getApplicationContext(),mess, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    /**
     * setStringResult makes the callback return the raw response string, which is used unchanged
     * as the Alipay order string for payV2.
     */
    public void startAli(){
        String url = Interface.server + Interface.topup_ali;
        HashMap<String, String> map = new HashMap<>();
        map.put("id",topUpBean.getId()+"");
        Net_Task net_task = new Net_Task(getApplicationContext(), 1, 0,url,  map,null, String.class,true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setStringResult();
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List results, Boolean boo, String mess, String dataStrs) {
                if (isDestroyed()) return;

                loadingView.dismiss();
                if (boo) {
                    String response = (String) result;
                    payV2(response);
                }else {
                    Toast.makeText(getApplicationContext(),mess, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    /**
     * Copies the server-supplied prepay fields into the request, with appId taken from
     * Global.wx_id. sendReq hands the request over to WeChat and returns without the payment
     * outcome.
     */
    private void startPay(WeChatBean wc) {
        PayReq request = new PayReq();

        request.appId = Global.wx_id;
        request.partnerId = wc.getPartnerid();
        request.prepayId= wc.getPrepayid();
        request.nonceStr= wc.getNoncestr();
        request.timeStamp= wc.getTimestamp();
        request.packageValue = wc.getPackageValue();
        request.sign= wc.getSign();
        MyApplication.mWxApi.sendReq(request);
    }

    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private  Handler mHandler = new  Handler() {
        @Override
        public void handleMessage(Message msg) {
            System.out.println("pay result + "+msg.what);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    System.out.println("pay result " + resultStatus+" "+resultStatus);
                    // resultStatus 为9000时按支付成功处理
                    if (resultStatus.equals("9000")) {
                        startSuccess();
                    } else {
                        startFail();
                    }
                    System.out.println("pay result + ");
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.payV2 blocks until the user finishes in the Alipay flow; its true argument asks the
     * SDK to show its own loading indicator. The result map travels to mHandler as msg.obj under
     * SDK_PAY_FLAG.
     */
    public void payV2(String ali_str) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayTopUpActivity.this);
                Map<String, String> result = alipay.payV2(ali_str, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付接口
        new Thread(payRunnable).start();
    }

    public BroadcastReceiver receiver_wx_pay_result = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than the two registered ones is ignored.
            if (intent.getAction().equals(Global.wx_pay_result_ok)){
                startSuccess();
            }else if (intent.getAction().equals(Global.wx_pay_result_fail)){
                startFail();
            }
        }
    };


    /**
     * what 1 opens the success screen and 0 the fail screen, each with the same topUpBean.
     * finish() runs after the switch for every message, so this screen closes once an outcome is
     * handled.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    Intent intent = new Intent(PayTopUpActivity.this,PayTopUpSuccessActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("topUpBean",topUpBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case 0:
                    Intent intentTop = new Intent(PayTopUpActivity.this,PayTopUpFailActivity.class);
                    Bundle bundles = new Bundle();
                    bundles.putParcelable("topUpBean",topUpBean);
                    intentTop.putExtras(bundles);
                    startActivity(intentTop);
                    break;
            }
            finish();
        }
    };

    private void startSuccess(){
        // Message.obtain(mHandler) sets mHandler as the target, but sending through handler resets
        // the target to handler. The message therefore reaches the navigation switch after 500 ms,
        // not the Alipay switch.
        Message message = Message.obtain(mHandler);
        message.what = 1;
        handler.sendMessageDelayed(message,500);
    }
    private void startFail(){
        Message message = Message.obtain(mHandler);
        message.what = 0;
        handler.sendMessageDelayed(message,500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the two registerReceiver calls in onCreate.
        unregisterReceiver(receiver_wx_pay_result);
    }

    @SuppressLint("DefaultLocale")
    public Long countTime(String time_start, String time_end){
        long start = fromDateStringToLong(time_start);
        long end = fromDateStringToLong(time_end);
        if (start == 0 || end == 0) return 0l;
        Long hour = end-start;
        return hour;
    }

    public static long fromDateStringToLong(String inVal) { //此方法计算时间毫秒
        Date date = null;   //定义时间类型
        // Parsing uses the default time zone. Any parse exception, including the
        // NullPointerException from null input, is caught and turned into 0.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = inputFormat.parse(inVal); //将字符型转换成日期型
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();    //返回毫秒数
    }

    /**
     * True only when the start is strictly earlier than the end; equal times, or a string that
     * fails to parse, give false.
     */
    public boolean compare(String time_start, String time_end){
        boolean before;
        try{
            SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
            Date date1 = sdf.parse(time_start);
            Date date2 = sdf.parse(time_end);
            before= date1.before(date2);
        }catch (Exception e){
            return false;
        }
        if (before) return true;
        else return false;
    }


    @Override
    public void onBackPressed() {
        // Back closes this screen without opening either result screen.
        super.onBackPressed();
    }
}
