/*
 * Lets the user pay for one or more orders by WeChat Pay, Alipay or account balance, then moves to
 * a success or fail screen. onCreate reads the price, the OrderSuccessBean whose getStrings()
 * supplies the order numbers, and two pass-through strings. The confirm button posts those numbers
 * to the server route chosen by pay_way. Each route ends in startSuccess or startFail: balance
 * payment directly from the server reply, Alipay through the SDK result posted to mHandler, and
 * WeChat through broadcasts caught by receiver_wx_pay_result. Those two methods schedule a message
 * on handler, which opens the result screen and finishes this activity along with any open
 * confirm-order activities.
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
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.OrderSuccessBean;
import com.evrirel.outlife.database.bean.PayResult;
import com.evrirel.outlife.database.bean.WeChatBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PayActivity extends BaseActivity implements View.OnClickListener{

    private ImageView ali_choose ;
    private ImageView yue_choose ;
    private ImageView wechat_choose ;
    private TextView price_text ;
    private RelativeLayout ali_rela ,wechat_rela,yue_rela,back_btn_rela;
    private ImageView back_btn ;
    private CountdownView count_down ;
    private OrderSuccessBean order_num ;
    /**
     * Defaults to 1, so Alipay is used if confirm is tapped without choosing a method.
     */
    Integer pay_way = 1 ;//0：微信  1：支付宝  2：余额
    private LoadingView loadingView ;
    private TextView confirm_btn ;
    /**
     * Stays 0.0 when the "order_price" extra is missing. It is shown in price_text and passed on
     * to the success screen.
     */
    private Double price  = 0.0 ;

    private SweetAlertDialog pDialog = null ;

    /**
     * openType and community_type are not read on this screen; they are only carried through to
     * PaySuccessActivity.
     */
    private String openType = "" ;
    private String community_type = "" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_pay);

        IntentFilter filter=new IntentFilter();
        filter.addAction(Global.wx_pay_result_ok);
        IntentFilter filter1=new IntentFilter();
        filter1.addAction(Global.wx_pay_result_fail);
        // One receiver object is registered under two filters, and the single unregisterReceiver
        // call in onDestroy removes both.
        registerReceiver(receiver_wx_pay_result,filter);
        registerReceiver(receiver_wx_pay_result,filter1);


        Bundle bundle = getIntent().getExtras() ;
        if (bundle != null && bundle.containsKey("order_price")){
            price = bundle.getDouble("order_price");
        }
        if (bundle != null && bundle.containsKey("order_num")){
            // Callers must supply this extra, because initView and every payment method read
            // order_num.
            order_num = bundle.getParcelable("order_num");
        }
        if (bundle != null && bundle.containsKey("openType") && bundle.getString("openType") != null){
            openType = bundle.getString("openType");
        }
        if (bundle != null && bundle.containsKey("communityType") && bundle.getString("communityType") != null ){
            community_type = bundle.getString("communityType");
        }

        initView();
    }

    private void initView()
    {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn_rela = (RelativeLayout) findViewById(R.id.back_btn_rela);
        ali_rela = (RelativeLayout) findViewById(R.id.ali_rela);
        wechat_rela = (RelativeLayout) findViewById(R.id.wechat_rela);
        yue_rela = (RelativeLayout) findViewById(R.id.yue_rela);
        wechat_choose = (ImageView) findViewById(R.id.wechat_choose);
        ali_choose = (ImageView) findViewById(R.id.ali_choose);
        yue_choose = (ImageView) findViewById(R.id.yue_choose);
        confirm_btn = (TextView) findViewById(R.id.confirm_btn);
        price_text = (TextView) findViewById(R.id.price_text);
        count_down = (CountdownView) findViewById(R.id.count_down);
        // The countdown runs from the order's create time to its end time, not from now: create
        // 10:00:00 and end 10:15:00 on the same day give 900000 ms. It starts only when end is not
        // before create. If either string fails to parse, compare returns false and countTime
        // returns 0, so the countdown starts at zero.
        if (order_num.getCreateTime() != null && order_num.getEndTime() != null){
            if (!compare(order_num.getEndTime(),order_num.getCreateTime())) {
                Long tt = countTime(order_num.getCreateTime(), order_num.getEndTime());
                count_down.start(tt);
            }
        }

        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        ali_rela.setOnClickListener(this);
        wechat_rela.setOnClickListener(this);
        wechat_choose.setOnClickListener(this);
        ali_choose.setOnClickListener(this);
        yue_rela.setOnClickListener(this);
        yue_choose.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
        price_text.setText("¥" + Utils.doubleToString(price));
        loadingView = new LoadingView(this);



    }

    @Override
    public void onClick(View v) {
        if (v == back_btn || v == back_btn_rela){
            // The confirm screens expose static instances, which lets this screen close them
            // before opening the order list.
            if (ConfirmOneActivity.intsance != null) {
                ConfirmOneActivity.intsance.finish();
            }
            if (ConfirmOrderActivity.instance != null) {
                ConfirmOrderActivity.instance.finish();
            }
            if (ConfirmFitOrderActivity.instance != null) {
                ConfirmFitOrderActivity.instance.finish();
            }
            // State 1 makes OrderActivity open tab index 1, its 待付款 list.
            Intent intent = new Intent(this , OrderActivity.class) ;
            intent.putExtra("state" , 1) ;
            startActivity(intent);
            finish();
        }
        // Each choice marks its own icon, clears the other two and sets pay_way to the code the
        // confirm branch reads.
        if (v == ali_rela || v == ali_choose){
            ali_choose.setBackgroundResource(R.drawable.pay_choose);
            wechat_choose.setBackgroundResource(R.drawable.weixuanzhong_icon);
            yue_choose.setBackgroundResource(R.drawable.weixuanzhong_icon);
            pay_way = 1 ;

        }
        if (v == wechat_rela || v == wechat_choose){
            wechat_choose.setBackgroundResource(R.drawable.pay_choose);
            ali_choose.setBackgroundResource(R.drawable.weixuanzhong_icon);
            yue_choose.setBackgroundResource(R.drawable.weixuanzhong_icon);
            pay_way = 0 ;

        }
        if (v == yue_rela || v == yue_choose){
            yue_choose.setBackgroundResource(R.drawable.pay_choose);
            ali_choose.setBackgroundResource(R.drawable.weixuanzhong_icon);
            wechat_choose.setBackgroundResource(R.drawable.weixuanzhong_icon);
            pay_way = 2 ;
        }
        if (v == confirm_btn){
            //判断支付方式 0：微信  1：支付宝  2：余额
            loadingView.show();
            if (pay_way == 0){
                startWechat();
            }else if(pay_way == 1){
                startAli();
            }else {
                startBalance();
            }
        }
    }

    //微信支付
    public void startWechat(){
        // Builds the body {"orderNo": [...]} from every order number in order_num, so one payment
        // covers several orders. The Alipay and balance calls build the same body.
        String url = Interface.server + Interface.wechat_interface ;
        JsonObject jsonObject = new JsonObject() ;
        JsonArray jsonArray = new JsonArray() ;
        for (String num:order_num.getStrings()){
            jsonArray.add(num) ;
        }
        jsonObject.add("orderNo" ,jsonArray);
        Net_Task mTask = new Net_Task(getApplicationContext() , 1 , 0 , url ,null,jsonObject.toString() ,WeChatBean.class ,true ) ;
        mTask.setHeader("Authorization", MyApplication.authorization);
        mTask.setListener(new Net_Task.OnInteract()
        {
            @Override
            public void call_back(Object data, List list, Boolean success, String msg, String msg_detail)
            {
                // The reply can arrive after the activity is gone; returning early keeps the
                // callback off a destroyed activity's dialog and views.
                if (PayActivity.this.isDestroyed()) return;

                loadingView.dismiss();
                if (success){
                    WeChatBean weChatBean = (WeChatBean) data ;
                    // The reply fields become the PayReq that startPay hands to the WeChat app.
                    startPay(weChatBean);
                }else {
                    Toast.makeText(getApplicationContext() , msg ,Toast.LENGTH_SHORT).show();
                }
            }
        });
        mTask.execute();
    }

    //支付宝支付
    public void startAli(){
        // Same request shape as startWechat, but sent to the Alipay route.
        String url = Interface.server + Interface.ali_interface ;
        JsonObject jsonObject = new JsonObject() ;
        JsonArray jsonArray = new JsonArray() ;
        for (String num:order_num.getStrings()){
            jsonArray.add(num) ;
        }
        jsonObject.add("orderNo" ,jsonArray);
        Net_Task mTask = new Net_Task(getApplicationContext() , 1 , 0 , url ,null,jsonObject.toString() ,String.class ,true ) ;
        mTask.setHeader("Authorization", MyApplication.authorization);
        // setStringResult makes the reply arrive as a raw String, which payV2 passes unchanged to
        // PayTask.
        mTask.setStringResult();
        mTask.setListener(new Net_Task.OnInteract()
        {
            @Override
            public void call_back(Object data, List list, Boolean success, String msg, String msg_detail)
            {
                if (PayActivity.this.isDestroyed()) return;
                loadingView.dismiss();
                if (success){
                    String aliStr = (String) data ;
                    payV2(aliStr);
                }else {
                    Toast.makeText(getApplicationContext() , msg ,Toast.LENGTH_SHORT).show();
                }
            }
        });
        mTask.execute();

    }

    /**
     * 余额支付
     */
    public void startBalance(){
        // Same request shape again; this route needs no third-party app.
        String url = Interface.server + Interface.balance_pay ;
        JsonObject jsonObject = new JsonObject() ;
        JsonArray jsonArray = new JsonArray() ;
        for (String num:order_num.getStrings()){
            jsonArray.add(num) ;
        }
        jsonObject.add("orderNo" ,jsonArray);
        Net_Task mTask = new Net_Task(getApplicationContext() , 1 , 0 , url ,null,jsonObject.toString() ,String.class ,true ) ;
        mTask.setHeader("Authorization", MyApplication.authorization);
        mTask.setStringResult();
        mTask.setListener(new Net_Task.OnInteract()
        {
            @Override
            public void call_back(Object data, List list, Boolean success, String msg, String msg_detail)
            {
                if (PayActivity.this.isDestroyed()) return;
                loadingView.dismiss();
                if (success){
                    // A successful balance reply goes straight to startSuccess with no further
                    // step.
                    startSuccess();
                }else {
                    Toast.makeText(getApplicationContext() , msg ,Toast.LENGTH_SHORT).show();
                }
            }
        });
        mTask.execute();
    }



    private void startPay(WeChatBean weChatBean){
        // Every field except appId comes from the server reply. sendReq only hands the request
        // off; the outcome reaches this activity later through receiver_wx_pay_result.
        PayReq req = new PayReq();
        req.appId = Global.wx_id;
        req.partnerId = weChatBean.getPartnerid();
        req.prepayId = weChatBean.getPrepayid();
        req.nonceStr = weChatBean.getNoncestr();
        req.timeStamp = weChatBean.getTimestamp();
        req.packageValue = weChatBean.getPackageValue();
        req.sign = weChatBean.getSign();
        MyApplication.mWxApi.sendReq(req);
    }

    /**
     * 微信支付结果回调
     */
    public BroadcastReceiver receiver_wx_pay_result=new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {

            // Only the ok and fail actions are registered, and each maps to one result path.
            if (intent.getAction().equals(Global.wx_pay_result_ok)){
                startSuccess();
            }else if (intent.getAction().equals(Global.wx_pay_result_fail)){
                startFail();
            }
        }
    };


    /**
     * Tags the Alipay result for mHandler. It shares the value 1 with handler's success code, but
     * the two never mix because each message goes to its own Handler.
     */
    private static final int SDK_PAY_FLAG = 1;
    public void payV2(final String ali_str) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // PayTask.payV2 blocks until the Alipay flow ends, hence the worker thread. The
                // result map is then passed to mHandler, which runs on the main thread where it
                // was created.
                Map<String, String> result = alipay.payV2(ali_str, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Receives what 1 from startSuccess and what 0 from startFail after a 500 ms delay. It was
     * created without a Looper on the main thread, so startActivity and finish run there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                //支付成功
                case 1:
                    Intent intent = new Intent(PayActivity.this ,PaySuccessActivity.class);
                    Bundle bundle = new Bundle() ;
                    bundle.putParcelable("order_num" ,order_num);
                    bundle.putDouble("order_price" ,price);
                    bundle.putString("openType" , openType);
                    bundle.putString("communityType" , community_type);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;

                //支付失败
                case 0:
                    // The fail screen gets only the order bean, not the price or the pass-through
                    // strings.
                    Intent intent1 = new Intent(PayActivity.this ,PayFailActivity.class);
                    Bundle bundle1 = new Bundle() ;
                    bundle1.putParcelable("order_num" ,order_num);
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                    break;
            }
            // This runs for both outcomes and for any other what value, closing the confirm
            // screens and then this one.
            if (ConfirmOneActivity.intsance != null) {
                ConfirmOneActivity.intsance.finish();
            }
            if (ConfirmOrderActivity.instance != null) {
                ConfirmOrderActivity.instance.finish();
            }
            if (ConfirmFitOrderActivity.instance != null) {
                ConfirmFitOrderActivity.instance.finish();
            }
            finish();
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            System.out.println("pay result + " + msg.what);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    System.out.println("pay result " + resultStatus +" " + resultStatus);
                    // Only the status string "9000" counts as success here; every other status
                    // goes to startFail.
                    if (resultStatus.equals("9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        startSuccess();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        startFail();
                    }
                    System.out.println("pay result + " );
                    break;
                }

                default:
                    break;
            }
        }
    };

    private void startSuccess(){
        // Message.obtain(mHandler) only presets the target. Sending through handler replaces it,
        // so the what value is read by handler's switch, not mHandler's.
        Message message = Message.obtain(mHandler);
        message.what = 1 ;
        handler.sendMessageDelayed(message ,500) ;
    }

    private void startFail(){
        Message message = Message.obtain(mHandler);
        message.what = 0 ;
        handler.sendMessageDelayed(message ,500) ;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver_wx_pay_result);
    }


    /**
     * 两个时间之间相差时间
     */
    public Long countTime(String begin,String end){

        // Parsing returns 0 on failure, so a 0 from either string yields 0 instead of a
        // difference. For example, 10:00:00 to 10:15:00 gives 900000.
        long times_begin = fromDateStringToLong(begin);
        long times_end = fromDateStringToLong(end);

        if (times_begin == 0 || times_end == 0){
            return (long) 0 ;
        }else {
            return times_end - times_begin;
        }

    }

    public static long fromDateStringToLong(String inVal) {
        //此方法计算时间毫秒
        Date date = null; //定义时间类型
        // Parses in the device's default time zone and returns epoch milliseconds, or 0 when the
        // string does not match yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = inputFormat.parse(inVal); //将字符型转换成日期型
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime(); //返回毫秒数
    }


    //结束时间是否已过   true: 已过
    public boolean compare(String time, String time1){

        boolean sign ;

        // Returns true only when time is strictly earlier than time1, for example 09:00:00 against
        // 10:00:00 on the same day. Equal times and parse failures return false.
        try{
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dt1 = dateFormat.parse(time);
            Date dt2 = dateFormat.parse(time1);
            if (dt1.before(dt2)) {
                sign = true;
            } else {
                sign = false;
            }
        }catch (Exception e){
            return false ;
        }

        return sign ;
    }

    @Override
    public void onBackPressed() {

        // Same cleanup and navigation as the back button, but super.onBackPressed closes this
        // activity instead of an explicit finish.
        if (ConfirmOneActivity.intsance != null) {
            ConfirmOneActivity.intsance.finish();
        }
        if (ConfirmOrderActivity.instance != null) {
            ConfirmOrderActivity.instance.finish();
        }
        if (ConfirmFitOrderActivity.instance != null) {
            ConfirmFitOrderActivity.instance.finish();
        }
        Intent intent = new Intent(this , OrderActivity.class) ;
        intent.putExtra("state" , 1) ;
        startActivity(intent);

        super.onBackPressed();
    }
}
