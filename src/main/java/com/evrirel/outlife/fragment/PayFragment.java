/*
 * Lets the user pay for an order with WeChat or Alipay from a sheet that shows the order price.
 * Both payment paths post the first id from the order_num argument to the server. The WeChat reply
 * is turned into a PayReq and sent through MyApplication.mWxApi; the Alipay reply string is passed
 * to PayTask.payV2 on a worker thread. The Alipay result comes back through mHandler as an
 * SDK_PAY_FLAG message. The order_price and order_num arguments must be set before the view is
 * created.
 */
package com.evrirel.outlife.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.OrderSuccessBean;
import com.evrirel.outlife.database.bean.PayResult;
import com.evrirel.outlife.database.bean.WeChatBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private ImageView img_close;
    private TextView tv_sure;
    public OnInteraction listener = null;
    private RelativeLayout wechat_rela,ali_rela;
    /**
     * Must hold at least one id in getStrings(), because both payment requests read index 0; an
     * empty list would throw.
     */
    private OrderSuccessBean order_num;
    private Double price;
    private TextView price_text;
    /**
     * Message code that ties the result from the Alipay worker thread to the case in the handler's
     * switch.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pay,container,false);
         // getArguments() is read without a null check, so the fragment must be created with
         // arguments; a missing order_price yields 0.0.
         price = getArguments().getDouble("order_price");
        order_num = (OrderSuccessBean) getArguments().getParcelable("order_num");

        initView();

        return view;
    }

    @Override
    public void initView() {
        img_close = view.findViewById(R.id.img_pay_close);
        tv_sure = view.findViewById(R.id.tv_pay_sure);
        price_text = view.findViewById(R.id.price_text);
        wechat_rela = view.findViewById(R.id.wechat_rela);
        ali_rela = view.findViewById(R.id.ali_rela);

        img_close.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        wechat_rela.setOnClickListener(this);
        ali_rela.setOnClickListener(this);
        // Shown in Double's string form, so 12.5 displays as 12.5 and 10 as 10.0, with no currency
        // formatting.
        price_text.setText(price + "");
    }


    @Override
    public void onClick(View v) {
        if (v == img_close) {
            returnBack();
        } else if (v == tv_sure) {

        } else if(v == wechat_rela){
            startWechat();
        }else if (v == ali_rela){
            startAli();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为 9000 表示支付成功，此处未做处理
                    if (TextUtils.equals(resultStatus, "9000")) {
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * 支付宝
     */
    public void payV2(final String ali_str) {
        // PayTask.payV2 blocks until the Alipay flow finishes, so it runs on its own thread and
        // hands the result map back through mHandler.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(ali_str, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void startWechat(){
        String url = Interface.server + Interface.wechat_interface;

        HashMap<String,String> json = new HashMap<>();
        // The order id is sent as a request parameter, and a successful reply is parsed into
        // WeChatBean.
        json.put("orderId",order_num.getStrings().get(0));

        Net_Task net_task = new Net_Task(getActivity(), 1, 0, url, json, null,WeChatBean.class,true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List lists, Boolean success, String err_msg,String page) {
                if (success) {
                    WeChatBean weChatBean = (WeChatBean)result;

                    startPay(weChatBean);

                } else {
                    Toast.makeText(getActivity(), err_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    public void startAli(){
        String url = Interface.server + Interface.ali_interface;

        HashMap<String,String> json = new HashMap<>();
        json.put("orderId",order_num.getStrings().get(0));

        // setStringResult and String.class make the success result a raw string, which is cast
        // below and handed to payV2 as the order string.
        Net_Task net_task = new Net_Task(getActivity(), 1, 0, url, json, null, String.class,true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setStringResult();
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List lists, Boolean success, String err_msg,String page) {
                if (success) {
                    String ali_str = (String) result;

                    payV2(ali_str);

                } else {
                    Toast.makeText(getActivity(), err_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    private void startPay(WeChatBean weChatBean){
        //订单支付
        PayReq req = new PayReq();
        // The app id comes from Global.wx_id; every other field is copied one to one from the
        // server's WeChatBean reply.
        req.appId = Global.wx_id;
        req.partnerId = weChatBean.getPartnerid();
        req.prepayId = weChatBean.getPrepayid();
        req.nonceStr = weChatBean.getNoncestr();
        req.timeStamp = weChatBean.getTimestamp();
        req.packageValue = weChatBean.getPackageValue();
        req.sign = weChatBean.getSign();
        MyApplication.mWxApi.sendReq(req);
    }

    public interface OnInteraction{
        void startWechatPay(WeChatBean bean);
    }

    /**
     * Stores the callback in the public listener field.
     */
    public void setListener(OnInteraction listener){
        this.listener = listener;
    }

}
