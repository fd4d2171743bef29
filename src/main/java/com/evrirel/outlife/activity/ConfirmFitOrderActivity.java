/*
 * Shows an order confirmation screen that may hold goods from several suppliers, and submits the
 * order. The request JSON arrives as an Intent extra and is posted to the confirm endpoint. The
 * reply's nested JSON strings are parsed into supplier and item beans and shown through
 * ConfirmFitAdapter. The default address is fetched at the same time and copied into every
 * supplier entry by whichever reply lands second. A chosen coupon rewrites couponId in the request
 * and re-runs the confirmation. postOrder turns the adapter rows into Gson-serialized temp beans
 * and, on success, opens PayActivity and closes this screen.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.ConfirmFitAdapter;
import com.evrirel.outlife.database.bean.AddressBean;
import com.evrirel.outlife.database.bean.OrderConfirmBean;
import com.evrirel.outlife.database.bean.OrderConfirmOrderBean;
import com.evrirel.outlife.database.bean.OrderConfirmOrderChildBean;
import com.evrirel.outlife.database.bean.OrderConfirmOrderTempBean;
import com.evrirel.outlife.database.bean.OrderConfirmTempBean;
import com.evrirel.outlife.database.bean.OrderSuccessBean;
import com.evrirel.outlife.database.bean.PostOrderBean;
import com.evrirel.outlife.fragment.StoreTelFragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmFitOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the live screen so other code can reach it. It is assigned at the end of onCreate and
     * cleared in onDestroy, so it is null whenever no instance is alive.
     */
    public static ConfirmFitOrderActivity instance;
    private RecyclerView recyclerView;
    private RelativeLayout back_rela;
    private LinearLayout bottom_linear;

    private TextView tv_coupon;
    private TextView total_price;
    private TextView tv_post_order;

    /**
     * Request body for the confirm endpoint, taken from the "json_str" extra. onActivityResult
     * rewrites its couponId after a coupon choice. The coupon button reads its "confirmGoods"
     * array for goodsSkuId and num.
     */
    private String json_str = "";
    private SweetAlertDialog pDialog = null;
    private LoadingView loadingView;
    private String json_str_dis = "";
    private ConfirmFitAdapter adapter;
    private String msg_str = "";
    /**
     * Row index whose leave-message screen is open, so the request-code-2 result refreshes that
     * row. It stays -1 until a row asks.
     */
    private int position = -1;
    /**
     * Last successful confirm response, null until one arrives. setAddress edits the supplier
     * beans in its list, and setView hands that same list to a new adapter.
     */
    OrderConfirmBean orderConfirmBeans;

    private LinearLayout coupon_linear;
    private TextView coupon_price;
    private RelativeLayout rela_coupon;
    /**
     * Stays false until the first successful confirm reply, so tapping submit before then only
     * shows a waiting toast. A later failed re-run does not reset it.
     */
    private Boolean can_click = false;
    private LinearLayout linear_close;
    private TextView tv_close;
    /**
     * Default address from loadAddressData. It is kept so that a confirm reply arriving after it,
     * including re-runs after a coupon change, can apply it again.
     */
    private AddressBean addressBean;
    /**
     * Coupon id returned by the coupon screen, with -1 meaning remove. While null, postOrder uses
     * the PostOrderBean constructor without a coupon.
     */
    private Long choose_coupon_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this,true);
        setContentView(R.layout.activity_confirm_fit_order);
        Bundle bundle = getIntent().getExtras();
        // With no extras, json_str stays "", and the check below skips both network calls, leaving
        // an empty screen.
        if(bundle != null){
            json_str = bundle.getString("json_str");
        }
        loadingView = new LoadingView(this);
        System.out.println("json_str_1 + "+ json_str);

        // Views must be bound before the requests start, because both callbacks write to them.
        initView();

        if(json_str != null && !json_str.isEmpty()) {
            // The two requests run concurrently and may finish in either order. Both callbacks
            // call setAddress, so the address lands in the rows whichever comes last.
            confirmOrder_dis();
            loadAddressData();
        }
        instance = this;


    }
    private void initView(){
        back_rela = findViewById(R.id.back_btn_rela);
        recyclerView = findViewById(R.id.recycler_confirm_fit);
        bottom_linear = findViewById(R.id.bottom_linear);

        tv_coupon = findViewById(R.id.tv_coupon);
        total_price = findViewById(R.id.total_price);
        tv_post_order = findViewById(R.id.tv_post_order);
        coupon_linear = findViewById(R.id.coupon_linear);
        coupon_price = findViewById(R.id.coupon_price);
        rela_coupon = findViewById(R.id.rela_coupon);
        linear_close = findViewById(R.id.linear_close);
        tv_close = findViewById(R.id.tv_close);


        back_rela.setOnClickListener(this);
        tv_post_order.setOnClickListener(this);
        rela_coupon.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        if(view == back_rela){
            finish();
        }else if(view == tv_post_order){
            if(can_click){
                postOrder();
            }else{
                Toast.makeText(getApplicationContext(),"正在等待服务器响应",Toast.LENGTH_SHORT).show();
            }
        }else if(view == rela_coupon){
            // Builds parallel lists for the coupon screen, where index i in both lists is the same
            // confirmGoods item. A missing key throws JSONException and ends the loop early,
            // keeping what was already collected.
            List<String> confirm_order_coupon_list = new ArrayList<>();
            //添加SKU 信息
            List<String> confirm_order_coupon_num = new ArrayList<>();
            if(json_str!=null){
                if(!json_str.isEmpty()){
                    try {
                        JSONObject jsonObject = new JSONObject(json_str);
                        JSONArray jsonArray = jsonObject.getJSONArray("confirmGoods");
                        if(jsonArray!=null){
                            for(int i = 0;i <jsonArray.length();i++){
                                if (jsonArray.getJSONObject(i).getString("goodsSkuId") != null) {
                                    confirm_order_coupon_list.add(jsonArray.getJSONObject(i).getString("goodsSkuId"));
                                }
                                if (jsonArray.getJSONObject(i).getString("num") != null) {
                                    confirm_order_coupon_num.add(jsonArray.getJSONObject(i).getString("num"));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The coupon screen opens only after a confirm reply reports at least one usable
            // coupon. Request code 3 is matched in onActivityResult.
            if(orderConfirmBeans!=null){
                if(orderConfirmBeans.getCouponNum()!=null && orderConfirmBeans.getCouponNum()>0){
                    Intent intent = new Intent(ConfirmFitOrderActivity.this, ConfirmCouponActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("confirm_order_coupon_list",(ArrayList<String>) confirm_order_coupon_list);
                    bundle.putStringArrayList("confirm_order_coupon_num",(ArrayList<String>) confirm_order_coupon_num);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 3);
                }
            }
        }
    }


    /**
     * Posts json_str to the confirm endpoint with the shared authorization header. On success it
     * parses the two nested JSON string levels and redraws the list. It runs on first load and
     * again after every coupon change.
     */
    public void confirmOrder_dis(){
        loadingView.show();
        String url = Interface.server+Interface.confirm_order;
        Net_Task net_task = new Net_Task(ConfirmFitOrderActivity.this, 1,
                0, url, null, json_str, OrderConfirmBean.class,true);
        net_task.setHeader("Authorization",MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result_object, List result_data, Boolean state, String info, String code) {
                // Returns before touching loadingView or any view once the activity is gone.
                if (isDestroyed()) {
                    return;
                }
                loadingView.dismiss();
                if(state){
                    // Enabled before parsing, so submit becomes available even if the reply has no
                    // supplier data.
                    can_click = true;
                    orderConfirmBeans = (OrderConfirmBean) result_object;
                    if(orderConfirmBeans!=null){
                        // With no supplier data it returns without redrawing, and the previous
                        // list, if any, stays on screen.
                        if(orderConfirmBeans.getGoodsAndSuppliers() == null || orderConfirmBeans.getGoodsAndSuppliers().isEmpty()){
                            return;
                        }
                        // goodsAndSuppliers is a JSON array carried as a string, parsed into one
                        // bean per supplier. Each supplier's confirmGoods is another string,
                        // parsed into its item beans.
                        List<OrderConfirmOrderBean> orderConfirmOrderBeans = com.alibaba.fastjson.JSONObject.parseArray(orderConfirmBeans.getGoodsAndSuppliers(),OrderConfirmOrderBean.class);
                        if(orderConfirmOrderBeans!=null && !orderConfirmOrderBeans.isEmpty()){
                            orderConfirmBeans.setOrderConfirmOrderBeans(orderConfirmOrderBeans);
                            for(OrderConfirmOrderBean orderConfirmOrderBean:orderConfirmOrderBeans){
                                if(orderConfirmOrderBean.getConfirmGoods()!=null && !orderConfirmOrderBean.getConfirmGoods().isEmpty()){
                                    List<OrderConfirmOrderChildBean> child_list = com.alibaba.fastjson.JSONObject.parseArray(orderConfirmOrderBean.getConfirmGoods(),OrderConfirmOrderChildBean.class);
                                    if(child_list!=null && !child_list.isEmpty()){
                                        orderConfirmOrderBean.setOrderConfirmOrderChildBeans(child_list);
                                    }
                                }
                            }
                        }
                    }
                    // Applies an address that arrived before this reply. It runs before setView,
                    // so initRecycler may later overwrite these fields with values kept from the
                    // old adapter.
                    if(addressBean!=null){
                        setAddress(addressBean);
                    }
                    setView(orderConfirmBeans);
                }else if(state==false){
                    Toast.makeText(ConfirmFitOrderActivity.this,info,Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }



    /**
     * Submits the order. The button only calls it after can_click is true. check_info rejects
     * incomplete delivery details. Each adapter row becomes an OrderConfirmTempBean holding only
     * the fields the submit endpoint gets.
     */
    public void postOrder(){

        if(adapter!=null){
            if(!adapter.check_info()){
                Toast.makeText(getApplicationContext(),"您的收货信息填写不完整",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Shown before the data check, which is why the empty-data branch dismisses it again.
        loadingView.show();

        List<OrderConfirmOrderBean> data = adapter != null ? adapter.getData() : null;
        if(data == null || data.isEmpty()){
            loadingView.dismiss();
            Toast.makeText(getApplicationContext(),"订单信息错误,请尝试重新进行结算",Toast.LENGTH_SHORT).show();
            return;
        }
        //创建一个 临时的 bean
        List<OrderConfirmTempBean> tempBeans = new ArrayList<>();
        for(OrderConfirmOrderBean orderConfirmOrderBean:data){
            OrderConfirmTempBean orderConfirmTempBean= new OrderConfirmTempBean();
            orderConfirmTempBean.setAddress(orderConfirmOrderBean.getAddress());

            //姓名中
            if(orderConfirmOrderBean.getAddressBean()!=null){
                if(orderConfirmOrderBean.getAddressBean().getSex()!=null){
                    if(orderConfirmOrderBean.getAddressBean().getSex()==0){
                        orderConfirmTempBean.setUserName(orderConfirmOrderBean.getUserName()+" (先生) ");
                    }else if(orderConfirmOrderBean.getAddressBean().getSex()==1){
                        orderConfirmTempBean.setUserName(orderConfirmOrderBean.getUserName()+" (女士) ");
                    }
                }else{
                    orderConfirmTempBean.setUserName(orderConfirmOrderBean.getUserName());
                }
            }else{
                orderConfirmTempBean.setUserName(orderConfirmOrderBean.getUserName());
            }

            orderConfirmTempBean.setPhone(orderConfirmOrderBean.getPhone());
            orderConfirmTempBean.setSupplierId(orderConfirmOrderBean.getSupplierId());
            orderConfirmTempBean.setLeaveMessage(orderConfirmOrderBean.getLeaveMessage());

            if(orderConfirmOrderBean.getAddressBean()!=null){

                if(orderConfirmOrderBean.getAddressBean().getDistrictId()!=null){
                    // Converts the id through its string form. A value whose text is not a plain
                    // int, such as one past the int range, makes parseInt throw
                    // NumberFormatException.
                    orderConfirmTempBean.setAreaId(Integer.parseInt(""+orderConfirmOrderBean.getAddressBean().getDistrictId()));
                }
                if(orderConfirmOrderBean.getAddressBean().getCityId()!=null){
                    orderConfirmTempBean.setCityId(Integer.parseInt(""+orderConfirmOrderBean.getAddressBean().getCityId()));
                }
                if(orderConfirmOrderBean.getAddressBean().getProvinceId()!=null){
                    orderConfirmTempBean.setProvinceId(Integer.parseInt(""+orderConfirmOrderBean.getAddressBean().getProvinceId()));
                }
            }

            if(orderConfirmOrderBean.getTime()!=null){
                orderConfirmTempBean.setTime(orderConfirmOrderBean.getTime());
                // 自提时间段 "开始-结束"
                String[] pickupTimes = orderConfirmOrderBean.getTime().split("-");
                if(pickupTimes!=null && pickupTimes.length ==2){
                    orderConfirmTempBean.setSelfLiftingEnd(pickupTimes[1]);
                    orderConfirmTempBean.setSelfLiftingStart(pickupTimes[0]);
                }
            }
            // Every supplier entry is sent with delivery type "1".
            orderConfirmTempBean.setDeliveryType("1");
            //处理 好item 的值
            List<OrderConfirmOrderTempBean> orderConfirmTempBeans = new ArrayList<>();
            // Each item sends only its quantity and SKU id. A supplier with no parsed items gets
            // an empty list.
            if(orderConfirmOrderBean.getOrderConfirmOrderChildBeans()!=null && !orderConfirmOrderBean.getOrderConfirmOrderChildBeans().isEmpty()){
                for(OrderConfirmOrderChildBean orderConfirmOrderChildBean:orderConfirmOrderBean.getOrderConfirmOrderChildBeans()){
                    OrderConfirmOrderTempBean orderConfirmOrderTempBean = new OrderConfirmOrderTempBean();
                    orderConfirmOrderTempBean.setNum(orderConfirmOrderChildBean.getNum());
                    orderConfirmOrderTempBean.setGoodsSkuId(orderConfirmOrderChildBean.getGoodsSkuId());
                    orderConfirmTempBeans.add(orderConfirmOrderTempBean);
                }
            }
            orderConfirmTempBean.setGoodsAndSuppliers(orderConfirmTempBeans);
            tempBeans.add(orderConfirmTempBean);
        }

        PostOrderBean postOrderBean;
        // The coupon id is sent only after the coupon screen has returned one.
        if(choose_coupon_id!=null){
            postOrderBean = new PostOrderBean("3",2,tempBeans,1,choose_coupon_id);
        }else{
            postOrderBean = new PostOrderBean("3",2,tempBeans,1);
        }
        Gson gson = new Gson();
        // This local shadows the json_str field, so the confirm request body is left as it was.
        String json_str = gson.toJson(postOrderBean);
        System.out.println("json_str + "+ json_str);
        String url = Interface.server+Interface.post_order;
        Net_Task net_task = new Net_Task(ConfirmFitOrderActivity.this, 1,
                0, url, null, json_str, OrderSuccessBean.class,true);
        net_task.setHeader("Authorization",MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result_object, List result_data, Boolean state, String info, String code) {
                if (isDestroyed()) {
                    return;
                }
                loadingView.dismiss();
                if(state){
                    OrderSuccessBean orderSuccessBean = (OrderSuccessBean) result_object;
                    // orderNos arrives as a JSON array string and is parsed into the bean's string
                    // list before it is handed to PayActivity.
                    orderSuccessBean.setStrings(com.alibaba.fastjson.JSONObject.parseArray(orderSuccessBean.getOrderNos(),String.class));
                    showPay(orderSuccessBean);
                    Intent intent = new Intent();
                    // Broadcasts Global.refresh_data so listeners can reload after the order is
                    // created.
                    intent.setAction(Global.refresh_data);
                    sendBroadcast(intent);
                }else if(state==false){
                    Toast.makeText(ConfirmFitOrderActivity.this,info,Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }
    /**
     * Passes the success bean as a Parcelable, with its pay amount separately. finish() removes
     * this screen, so leaving the payment screen does not return to this confirmation.
     */
    public void showPay(OrderSuccessBean orderSuccessBeans){
        Intent intent = new Intent(ConfirmFitOrderActivity.this, PayActivity.class);
        Bundle bundle1 = new Bundle();
        bundle1.putParcelable("order_num",orderSuccessBeans);
        bundle1.putDouble("order_price",orderSuccessBeans.getPay());
        intent.putExtras(bundle1);
        startActivity(intent);
        finish();
    }

    /**
     * Rebuilds the list and fills the price area, but only when supplier beans were parsed.
     */
    public void setView(OrderConfirmBean orderConfirmSelfBean){
        if(orderConfirmSelfBean.getOrderConfirmOrderBeans()!=null){
            initRecycler(orderConfirmSelfBean.getOrderConfirmOrderBeans());
            if(orderConfirmSelfBean.getTotalPrice()!=null){
                total_price.setText("¥"+Utils.doubleToString(orderConfirmSelfBean.getTotalPrice()));
            }
            if(orderConfirmSelfBean.getCouponNum()!=null && orderConfirmSelfBean.getCouponNum()>0){
                tv_coupon.setText(""+orderConfirmSelfBean.getCouponNum()+"张可使用优惠券");
                tv_coupon.setTextColor(Color.parseColor("#cccccc"));
            }else{
                tv_coupon.setText("暂无可用优惠券");
                tv_coupon.setTextColor(Color.parseColor("#cccccc"));
            }

            // A set coupon price replaces the count text chosen above. For example, a count of 2
            // plus a coupon price of 5.0 shows "-¥" followed by the formatted 5.0 in red instead
            // of the count message.
            if(orderConfirmSelfBean.getCouponPrice()!=null){
                tv_coupon.setText("-¥"+Utils.doubleToString(orderConfirmSelfBean.getCouponPrice()));
                tv_coupon.setTextColor(Color.parseColor("#ec5a62"));
            }

            // The discount row is shown only for a free total above zero, and hidden otherwise.
            if(orderConfirmSelfBean.getFreeTotalMoney()!=null && orderConfirmSelfBean.getFreeTotalMoney()>0){
                coupon_linear.setVisibility(View.VISIBLE);
                coupon_price.setText("优惠 ¥ "+Utils.doubleToString(orderConfirmSelfBean.getFreeTotalMoney()));
            }else{
                coupon_linear.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Creates a new adapter on every call. Before that, it copies each non-null name, phone,
     * address and message from the previous adapter rows into new rows with the same supplier id,
     * compared with ==. Values entered earlier therefore survive a coupon re-run and win over the
     * address setAddress just applied.
     */
    private void initRecycler(List<OrderConfirmOrderBean> lists){


        if(adapter!=null){
            //如果进来了，就说说明是第二次的
            // 已经存在了 填过的值。
            List<OrderConfirmOrderBean> data = adapter.getData();
            if(data!=null){
                for(OrderConfirmOrderBean old_orderBean:data){
                    for(OrderConfirmOrderBean orderConfirmOrderBean:lists){
                        if(old_orderBean.getSupplierId()==orderConfirmOrderBean.getSupplierId()){
                            if(old_orderBean.getAddress()!=null){
                                orderConfirmOrderBean.setAddress(old_orderBean.getAddress());
                            }
                            if(old_orderBean.getAddressBean()!=null){
                                orderConfirmOrderBean.setAddressBean(old_orderBean.getAddressBean());
                            }
                            if(old_orderBean.getPhone()!=null){
                                orderConfirmOrderBean.setPhone(old_orderBean.getPhone());
                            }
                            if(old_orderBean.getLeaveMessage()!=null){
                                orderConfirmOrderBean.setLeaveMessage(old_orderBean.getLeaveMessage());
                            }
                            if(old_orderBean.getUserName()!=null){
                                orderConfirmOrderBean.setUserName(old_orderBean.getUserName());
                            }
                        }
                    }
                }
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(ConfirmFitOrderActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off on the list.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ConfirmFitAdapter(ConfirmFitOrderActivity.this,lists);
        adapter.setOnItemClickLinstener(new ConfirmFitAdapter.onItemClickLinstener() {
            @Override
            public void onItemClickLinstener(int position) {

            }

            @Override
            public void onItemClickLinstener_chooseTime(int position) {

            }

            @Override
            public void onItemClickLinstener_chooseMesssge(int position) {
                // Remembers the row before opening LeaveMsgActivity, because the result only
                // carries the text.
                ConfirmFitOrderActivity.this.position = position;
                Intent intent = new Intent(ConfirmFitOrderActivity.this, LeaveMsgActivity.class);
                startActivityForResult(intent, 2);

            }

            @Override
            public void onItemClickLinstener_chooseAddress(int position) {
            }

            @Override
            public void onItemClickLinstener_tel(String tel) {
                tel(tel);
            }

            // Shows the closed-store banner and makes submit non-clickable. can_click is left
            // unchanged.
            @Override
            public void shop_close() {
                linear_close.setVisibility(View.VISIBLE);
                tv_close.setText("有门店已打烊");
                tv_post_order.setClickable(false);
                tv_post_order.setBackgroundResource(R.color.post_order_unselect);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests the address list filtered with isDefault=1 and keeps its first entry. A failure or
     * an empty list is ignored silently, and no loading view is shown.
     */
    private void loadAddressData() {
        String url = Interface.server+Interface.get_all_address;
        HashMap<String, String> hp3HashMap = new HashMap<>();
        hp3HashMap.put("isDefault","1");
        Net_Task net_task = new Net_Task(ConfirmFitOrderActivity.this,
                0, 1, url, hp3HashMap,null,
                AddressBean.class,true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result_object, List result_data, Boolean state, String info, String code) {
                if (isDestroyed()) {
                    return;
                }
                if (state) {
                    if(result_data!=null && !result_data.isEmpty()){
                        addressBean = (AddressBean) result_data.get(0);
                        setAddress(addressBean);
                    }
                }
            }
        });
        net_task.execute();
    }

    /**
     * Copies the consignee and mobile, when non-null, into every supplier row, and attaches the
     * bean. Before the first confirm reply it does nothing, and the stored field lets that reply
     * apply it later.
     */
    public void setAddress(AddressBean addressBean){
        if(orderConfirmBeans!=null){
            if(orderConfirmBeans.getOrderConfirmOrderBeans()!=null){
                for(OrderConfirmOrderBean orderConfirmOrderBean:orderConfirmBeans.getOrderConfirmOrderBeans()){
                    if(addressBean.getConsignee()!=null){
                        orderConfirmOrderBean.setUserName(addressBean.getConsignee());
                    }
                    if(addressBean.getMobile()!=null){
                        orderConfirmOrderBean.setPhone(addressBean.getMobile());
                    }
                    if(addressBean!=null){
                        orderConfirmOrderBean.setAddressBean(addressBean);
                    }
                }
            }
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 carries the leave message, which is written into the remembered row.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("msg")) {
                    msg_str = "";
                    msg_str = bundle.getString("msg");
                    if (msg_str != null) {
                        adapter.refreshMessage(this.position, msg_str);
                    }
                }
            }
        } else if(requestCode == 3 && resultCode == RESULT_OK){
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("chose_coupon_id")) {
                    choose_coupon_id = bundle.getLong("chose_coupon_id");
                    if(choose_coupon_id!=null){
                        if(choose_coupon_id==-1){
                            //要删除 这个
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json_str);
                            if(jsonObject.containsKey("couponId")){
                                jsonObject.remove("couponId");
                            }
                            json_str = jsonObject.toJSONString();
                        }else{
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json_str);
                            if(jsonObject!=null){
                                jsonObject.put("couponId",choose_coupon_id);
                            }
                            json_str = jsonObject.toJSONString();
                        }
                        confirmOrder_dis();
                    }
                }
            }
        }
    }

    /**
     * Shows the store phone in StoreTelFragment inside the R.id.fragment_pay container, added
     * through BaseActivity's addFragmentToStack.
     */
    public void tel(String tel){
        StoreTelFragment fragment = new StoreTelFragment();
        fragment.setData(tel);
        addFragmentToStack(R.id.fragment_pay, fragment, true, null);
    }
}
