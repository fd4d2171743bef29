/*
 * Shows the order-confirmation screen for one supplier. The launching intent supplies a JSON body
 * that confirmOrder posts to the server, and the reply's nested JSON strings are parsed into bean
 * lists that fill the price, coupon and item views. A default-address request runs alongside the
 * confirm request. Child screens return an address, a message or a coupon through
 * onActivityResult, and a coupon choice rewrites json_str and runs the confirmation again.
 * postOrder builds the submit request from the address fields and the first supplier's goods, then
 * hands the result to PayActivity and closes this screen.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.OnlineConfirmChildAdapter;
import com.evrirel.outlife.database.bean.AddressBean;
import com.evrirel.outlife.database.bean.OnlineConfirmChildBean;
import com.evrirel.outlife.database.bean.OrderConfirmBean;
import com.evrirel.outlife.database.bean.OrderConfirmOrderBean;
import com.evrirel.outlife.database.bean.OrderConfirmOrderChildBean;
import com.evrirel.outlife.database.bean.OrderConfirmOrderTempBean;
import com.evrirel.outlife.database.bean.OrderConfirmTempBean;
import com.evrirel.outlife.database.bean.OrderSuccessBean;
import com.evrirel.outlife.database.bean.PostOrderBean;
import com.evrirel.outlife.database.bean.WeChatBean;
import com.evrirel.outlife.fragment.StoreTelFragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one confirmation response and one selected address in fields that the network callbacks
 * write and the click handlers read. postOrder refuses to run until orderConfirmBeans has been
 * set.
 */
public class ConfirmOneActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_btn;
    private RelativeLayout back_rela;
    private RecyclerView recyclerView;
    private OnlineConfirmChildAdapter adapter;
    private List<OnlineConfirmChildBean> list = new ArrayList<>();
    private TextView choose_address, msg, settlementPrice, tv_oneShopPrice,
            tv_full_min, tv_shop_price, tv_parent_name, tv_price_for_way,
            distribution_way, tv_post_order,choose_address_detail,
            tv_coupon, coupon_price, tv_close;
    private EditText et_name, et_phone;
    private LoadingView loadingView;
    /**
     * Leave-message text returned under request code 1. It starts empty, so postOrder sends an
     * empty string when no message was entered.
     */
    private String msg_str = "";
    private RelativeLayout rela_full_min, tel_rela, coupon_rela,rela_get_address;
    /**
     * Request body for the confirm call, taken from the intent extra "json_str". onActivityResult
     * adds or removes its couponId key, and the coupon-row click reads its confirmGoods array.
     */
    private String json_str = "";
    private SweetAlertDialog pDialog = null;
    private LinearLayout coupon_linear, linear_close, tv_chose_linear;
    /**
     * Set either by the default-address load or by the AddressActivity result, whichever arrives
     * last. postOrder stops while it is null.
     */
    private AddressBean addressBean;
    private ImageView img_shop_close;
    /**
     * Latest confirm response, with its goodsAndSuppliers string already parsed into supplier and
     * item beans. Each successful confirmOrder replaces it.
     */
    OrderConfirmBean orderConfirmBeans;
    /**
     * Null until ConfirmCouponActivity returns a result. The value -1 makes onActivityResult
     * remove couponId from the confirm body.
     */
    private Long choose_coupon_id;
    /**
     * Static handle to the activity, assigned at the end of onCreate and set back to null in
     * onDestroy.
     */
    public static ConfirmOneActivity intsance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            json_str = mBundle.getString("json_str");
        }

        setContentView(R.layout.activity_confirm_one);
        initView();
        loadingView = new LoadingView(this);
        // With no non-empty body, no confirm request is sent and orderConfirmBeans stays null, so
        // postOrder only shows its waiting toast.
        if (json_str != null && !json_str.isEmpty()) {
            confirmOrder();
        }
        loadAddressData();
        intsance = this;
    }


    /**
     * Binds each view field and registers this activity as the click listener. onClick then
     * dispatches by comparing the clicked view to these fields.
     */
    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_rela = (RelativeLayout) findViewById(R.id.back_btn_rela);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_confirm_one);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        choose_address = (TextView) findViewById(R.id.choose_address);
        msg = (TextView) findViewById(R.id.msg);
        settlementPrice = (TextView) findViewById(R.id.settlementPrice);
        tv_oneShopPrice = (TextView) findViewById(R.id.tv_oneShopPrice);
        tv_full_min = (TextView) findViewById(R.id.tv_full_min);
        tv_shop_price = (TextView) findViewById(R.id.tv_shop_price);
        tv_parent_name = (TextView) findViewById(R.id.tv_parent_name);
        tv_price_for_way = (TextView) findViewById(R.id.tv_price_for_way);
        distribution_way = (TextView) findViewById(R.id.distribution_way);
        tv_post_order = (TextView) findViewById(R.id.tv_post_order);
        tel_rela = (RelativeLayout) findViewById(R.id.tel_rela);
        tv_chose_linear = (LinearLayout) findViewById(R.id.tv_chose_linear);
        choose_address_detail = (TextView) findViewById(R.id.choose_address_detail);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        rela_full_min = (RelativeLayout) findViewById(R.id.rela_full_min);
        coupon_linear = (LinearLayout) findViewById(R.id.coupon_linear);
        coupon_price = (TextView) findViewById(R.id.coupon_price);
        coupon_rela = (RelativeLayout) findViewById(R.id.coupon_rela);
        rela_get_address = (RelativeLayout) findViewById(R.id.rela_get_address);
        img_shop_close = (ImageView) findViewById(R.id.img_shop_close);
        linear_close = (LinearLayout) findViewById(R.id.linear_close);
        tv_close = (TextView) findViewById(R.id.tv_close);

        back_rela.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        choose_address.setOnClickListener(this);
        msg.setOnClickListener(this);
        tv_post_order.setOnClickListener(this);
        tel_rela.setOnClickListener(this);
        rela_get_address.setOnClickListener(this);
        coupon_rela.setOnClickListener(this);
        // Loads the closed-shop image into its view now; confirmOrder shows it only when the first
        // supplier reports foodStatus 1.
        Glide.with(this).load(R.drawable.yidayang_jiesuan).into(img_shop_close);
    }

    /**
     * Creates a new layout manager and adapter on each call, so a repeated confirmation after a
     * coupon change replaces the item list instead of updating it. Nested scrolling is turned off
     * for the RecyclerView inside the page.
     */
    private void initRecycler(List<OrderConfirmOrderChildBean> power_list) {
        LinearLayoutManager liearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(liearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new OnlineConfirmChildAdapter(this, power_list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the address line by joining province, city, district and street with no separators
     * and skipping null parts. For example, province "A", a null city, district "B" and street "C"
     * give "AB C" without the space, that is "ABC". The second line joins consignee, a sex suffix
     * and the mobile number, with spaces between them.
     */
    public void setAddress(AddressBean addressBean) {
        if (addressBean != null) {
            //地址
            String province = "";
            if (addressBean.getProvince() != null) {
                province += addressBean.getProvince();
            }
            if (addressBean.getCity() != null) {
                province += addressBean.getCity();
            }
            if (addressBean.getDistrict() != null) {
                province += addressBean.getDistrict();
            }
            if (addressBean.getStreet() != null) {
                province += addressBean.getStreet();
            }
            choose_address.setText(province);
            choose_address.setTextColor(Color.parseColor("#333333"));

            //姓名
            String name = "";
            if (addressBean.getConsignee() != null) {
                name += addressBean.getConsignee();
            }
            //性别
            if (addressBean.getSex() != null) {
                // Here any non-zero sex value gets the second suffix. postOrder differs: it tags
                // only 0 and 1.
                if (addressBean.getSex() == 0) {
                    name += " 先生";
                } else {
                    name += " 女士";
                }
            }
            //电话
            if (addressBean.getMobile() != null) {
                name += " " + addressBean.getMobile();
            }
            choose_address_detail.setVisibility(View.VISIBLE);
            choose_address_detail.setTextColor(Color.parseColor("#333333"));
            choose_address_detail.setText(name);
        }
        // Copies consignee and mobile into the editable fields, because postOrder checks and sends
        // the text of those fields, not the bean values.
        if (addressBean.getConsignee() != null) {
            et_name.setText(addressBean.getConsignee());
        }

        if (addressBean.getMobile() != null) {
            et_phone.setText(addressBean.getMobile());
        }

    }

    @Override
    public void onClick(View v) {
        // Back views close the screen. The other branches open child screens with request codes 0,
        // 1 and 2, submit the order, or show the store phone.
        if (v == back_rela || v == back_btn) {
            finish();
        } else if (v == rela_get_address) {
            Intent intent = new Intent(this, AddressActivity.class);
            Bundle bundle = new Bundle();
            // need_click is passed as true to AddressActivity. Its chosen address comes back under
            // the key "address" with request code 0.
            bundle.putBoolean("need_click", true);
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        } else if (v == msg) {
            Intent intent = new Intent(this, LeaveMsgActivity.class);
            startActivityForResult(intent, 1);
        } else if (v == tv_post_order) {
            postOrder();
        } else if (v == tel_rela) {
            // The phone number comes from the first supplier entry. A missing response, an empty
            // supplier list, or a null or empty phone shows an error toast instead of the phone
            // fragment.
            if (orderConfirmBeans == null || orderConfirmBeans.getOrderConfirmOrderBeans() == null ||
                    orderConfirmBeans.getOrderConfirmOrderBeans().isEmpty() ||
                    orderConfirmBeans.getOrderConfirmOrderBeans().get(0).getSupplierPhone() == null ||
                    orderConfirmBeans.getOrderConfirmOrderBeans().get(0).getSupplierPhone().isEmpty()) {
                Toast.makeText(getApplicationContext(), "商家号码错误,请联系客服", Toast.LENGTH_SHORT).show();
                return;
            }
            tel(orderConfirmBeans.getOrderConfirmOrderBeans().get(0).getSupplierPhone());

        } else if(v==coupon_rela){
            // Builds two lists from the confirmGoods array of json_str, goodsSkuId values and num
            // values, added in the same loop so entry n of each refers to the same item. A
            // JSONException stops the loop and is only printed.
            List<String> num = new ArrayList<>();
            List<String> goodsList = new ArrayList<>();
            if (json_str != null && !json_str.isEmpty()) {
                try {
                    JSONObject json_example = new JSONObject(json_str);
                    JSONArray array = json_example.getJSONArray("confirmGoods");

                    for (int n = 0; n < array.length(); n++) {
                        if(array.getJSONObject(n).getString("goodsSkuId")!=null){
                            goodsList.add(array.getJSONObject(n).getString("goodsSkuId"));
                        }
                        if(array.getJSONObject(n).getString("num")!=null){
                            num.add(array.getJSONObject(n).getString("num"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The coupon screen opens only when the response reports a positive couponNum.
            // Otherwise the tap still parses the lists but does nothing more.
            if (orderConfirmBeans != null && orderConfirmBeans.getCouponNum() != null
                    && orderConfirmBeans.getCouponNum() > 0) {
                Intent intent = new Intent(this, ConfirmCouponActivity.class);
                Bundle bundle = new Bundle();
                // These casts hold because both lists were created as ArrayList just above.
                bundle.putStringArrayList("confirm_order_coupon_list", (ArrayList<String>) goodsList);
                bundle.putStringArrayList("confirm_order_coupon_num", (ArrayList<String>) num);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
            }
        }
    }

    /***
     * 确认订单
     */
    public void confirmOrder() {
        // Posts json_str with the Authorization header and expects an OrderConfirmBean. The
        // callback fills the totals, the coupon text, the savings row and the closed-shop state.
        loadingView.show();
        String url = Interface.server + Interface.confirm_order;
        Net_Task net_task = new Net_Task(this, 1, 0,
                url, null, json_str, OrderConfirmBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, List list, Boolean isOk, String msg, String url) {
                // Responses that arrive after the activity is destroyed are dropped before any
                // view is touched.
                if(isDestroyed())
                    return;
                loadingView.dismiss();
                if (isOk) {
                    orderConfirmBeans = (OrderConfirmBean) object;
                    if (orderConfirmBeans != null) {
                        // goodsAndSuppliers arrives as a JSON string. fastjson parses it into
                        // supplier beans, and then each supplier's confirmGoods string is parsed
                        // again into item beans. An empty top-level string returns here, after the
                        // loading view has been dismissed but before any price or coupon view is
                        // updated.
                        if (orderConfirmBeans.getGoodsAndSuppliers() == null ||
                                orderConfirmBeans.getGoodsAndSuppliers().isEmpty()) {
                            return;
                        } else {
                            List<OrderConfirmOrderBean> goodsAndSuppliers = com.alibaba.fastjson.JSONObject.parseArray(orderConfirmBeans.getGoodsAndSuppliers(), OrderConfirmOrderBean.class);
                            if (goodsAndSuppliers != null && !goodsAndSuppliers.isEmpty()) {
                                orderConfirmBeans.setOrderConfirmOrderBeans(goodsAndSuppliers);
                                for (OrderConfirmOrderBean goodsAndSupplier : goodsAndSuppliers) {
                                    // A supplier with no confirmGoods text, or with no parsed
                                    // items, keeps a null child list, and loadData then skips
                                    // building the recycler for it.
                                    if (goodsAndSupplier.getConfirmGoods() == null || goodsAndSupplier.getConfirmGoods().isEmpty()) {
                                        continue;
                                    } else {
                                        List<OrderConfirmOrderChildBean> confirmOrderChildBeans = com.alibaba.fastjson.JSONObject.parseArray(goodsAndSupplier.getConfirmGoods(), OrderConfirmOrderChildBean.class);
                                        if (confirmOrderChildBeans == null || confirmOrderChildBeans.isEmpty()) {
                                            continue;
                                        }
                                        goodsAndSupplier.setOrderConfirmOrderChildBeans(confirmOrderChildBeans);
                                    }
                                }
                            }
                        }
                    }
                    loadData(orderConfirmBeans);
                    // The coupon label is chosen in two steps. First it shows the count or a
                    // no-coupon message in grey. Then a non-null couponPrice overwrites it in red.
                    // For example, couponNum 3 and couponPrice 5.0 end with "-¥" followed by
                    // Utils.doubleToString(5.0).
                    if (orderConfirmBeans.getCouponNum() != null && orderConfirmBeans.getCouponNum() > 0) {
                        tv_coupon.setText(orderConfirmBeans.getCouponNum() + "张可使用优惠券");
                        tv_coupon.setTextColor(Color.parseColor("#cccccc"));
                    } else {
                        tv_coupon.setText("暂无可用优惠券");
                        tv_coupon.setTextColor(Color.parseColor("#cccccc"));
                    }

                    if (orderConfirmBeans.getCouponPrice() != null) {
                        tv_coupon.setText("-\u00A5" + Utils.doubleToString(orderConfirmBeans.getCouponPrice()));
                        tv_coupon.setTextColor(Color.parseColor("#ec5a62"));
                    }

                    // The savings row is shown only for a positive freeTotalMoney and is hidden
                    // otherwise, so a later confirmation can remove it.
                    if (orderConfirmBeans.getFreeTotalMoney() != null && orderConfirmBeans.getFreeTotalMoney() > 0) {
                        coupon_linear.setVisibility(View.VISIBLE);
                        coupon_price.setText("优惠 ¥ " + Utils.doubleToString(orderConfirmBeans.getFreeTotalMoney()));
                    } else {
                        coupon_linear.setVisibility(View.GONE);
                    }
                    // Only the first supplier's foodStatus is checked. 0 hides the closed image. 1
                    // shows the closed banner, makes the submit view non-clickable and greys it
                    // out. Nothing in this callback makes the submit view clickable again.
                    if (orderConfirmBeans.getOrderConfirmOrderBeans() != null && !orderConfirmBeans.getOrderConfirmOrderBeans().isEmpty()
                            && orderConfirmBeans.getOrderConfirmOrderBeans().get(0).getFoodStatus() != null) {
                        if (orderConfirmBeans.getOrderConfirmOrderBeans().get(0).getFoodStatus() == 0) {
                            img_shop_close.setVisibility(View.GONE);
                        } else if (orderConfirmBeans.getOrderConfirmOrderBeans().get(0).getFoodStatus() == 1) {
                            img_shop_close.setVisibility(View.VISIBLE);
                            linear_close.setVisibility(View.VISIBLE);
                            tv_close.setText("有门店已打烊");
                            tv_post_order.setClickable(false);
                            tv_post_order.setBackgroundResource(R.color.post_order_unselect);
                        }
                    }

                } else {
                    Toast.makeText(ConfirmOneActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    /**
     * The settlement total comes from the whole response. Every other price comes from the first
     * supplier entry only. Each view is written only when its value is non-null, so a missing
     * value keeps the text the layout or an earlier call left there.
     */
    private void loadData(OrderConfirmBean orderConfirmBean) {
        if (orderConfirmBean == null) {
            return;
        }
        if (orderConfirmBean.getTotalPrice() != null) {
            settlementPrice.setText("\u00A5" + Utils.doubleToString(orderConfirmBean.getTotalPrice()));
            // The single-shop price is written only inside the total-price check, so it also needs
            // a non-null response total.
            if(orderConfirmBean.getOrderConfirmOrderBeans() != null && !orderConfirmBean.getOrderConfirmOrderBeans().isEmpty()
                    && orderConfirmBean.getOrderConfirmOrderBeans().get(0).getSettlementPrice()!=null){
                tv_oneShopPrice.setText("\u00A5" + Utils.doubleToString(orderConfirmBean.getOrderConfirmOrderBeans().get(0).getSettlementPrice()));
            }
        }
        List<OrderConfirmOrderBean> orderConfirmOrderBeans = orderConfirmBean.getOrderConfirmOrderBeans();
        if (orderConfirmOrderBeans != null && !orderConfirmOrderBeans.isEmpty()) {
            if (orderConfirmOrderBeans.get(0).getTotalPrice() != null) {
                tv_shop_price.setText("\u00A5" + Utils.doubleToString(orderConfirmOrderBeans.get(0).getTotalPrice()));
            }
            if (orderConfirmOrderBeans.get(0).getFreight() != null) {
                tv_price_for_way.setText("\u00A5" + Utils.doubleToString(orderConfirmOrderBeans.get(0).getFreight()));
            }
            if (orderConfirmOrderBeans.get(0).getSupplierName() != null) {
                tv_parent_name.setText(orderConfirmOrderBeans.get(0).getSupplierName());
            }
            if (orderConfirmOrderBeans.get(0).getOrderConfirmOrderChildBeans() != null) {
                initRecycler(orderConfirmOrderBeans.get(0).getOrderConfirmOrderChildBeans());
            }
            // The discount row is shown only for a positive discount and is never hidden again by
            // this method.
            if (orderConfirmOrderBeans.get(0).getDiscount() != null && orderConfirmOrderBeans.get(0).getDiscount() > 0) {
                rela_full_min.setVisibility(View.VISIBLE);
                tv_full_min.setText("-\u00A5" + Utils.doubleToString(orderConfirmOrderBeans.get(0).getDiscount()));
            }
        }
    }

    public void postOrder() {
        // Checks run in this order: confirm response, name field, phone field, selected address.
        // The last three show the same toast text.
        if (orderConfirmBeans == null) {
            Toast.makeText(getApplicationContext(), "正在等待服务器响应", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = et_name.getText().toString();
        String phone = et_phone.getText().toString();
        if (name == null || name.isEmpty()) {
            Toast.makeText(getApplicationContext(), "请选择收货地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone == null || phone.isEmpty()) {
            Toast.makeText(getApplicationContext(), "请选择收货地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (addressBean == null) {
            Toast.makeText(getApplicationContext(), "请选择收货地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading view is shown here and dismissed only in the network callback.
        loadingView.show();

        OrderConfirmTempBean orderConfirmTempBean = new OrderConfirmTempBean();
        // Each id is turned into text and parsed back with Integer.parseInt. Its string form must
        // be a plain integer, or NumberFormatException is thrown before any request is built.
        orderConfirmTempBean.setAreaId(Integer.parseInt(addressBean.getDistrictId() + ""));
        orderConfirmTempBean.setCityId(Integer.parseInt(addressBean.getCityId() + ""));
        orderConfirmTempBean.setPrvinceId(Integer.parseInt(addressBean.getProvinceId() + ""));
        orderConfirmTempBean.setAddress(addressBean.getStreet());
        // Sex 0 adds (先生) and 1 adds (女士). Any other value, or null, sends the bare name.
        if (addressBean.getSex() != null) {
            if (addressBean.getSex() == 0) {
                orderConfirmTempBean.setUserName(name + " (先生) ");
            } else if (addressBean.getSex() == 1) {
                orderConfirmTempBean.setUserName(name + " (女士) ");
            } else {
                orderConfirmTempBean.setUserName(name);
            }
        } else {
            orderConfirmTempBean.setUserName(name);
        }
        orderConfirmTempBean.setPhone(phone);
        orderConfirmTempBean.setDeliveryType("4");
        // msg_str is the last text returned from LeaveMsgActivity, or empty if none was returned.
        orderConfirmTempBean.setLeaveMessage(msg_str);

        // Only the first supplier entry is sent: its supplierId, plus the num and goodsSkuId of
        // each of its items. If that supplierId is null, the request goes out with no supplier id
        // and an empty goods list.
        List<OrderConfirmOrderTempBean> goodsAndSuppliers = new ArrayList<>();
        if (orderConfirmBeans.getOrderConfirmOrderBeans() != null && !orderConfirmBeans.getOrderConfirmOrderBeans().isEmpty() &&
                orderConfirmBeans.getOrderConfirmOrderBeans().get(0).getSupplierId() != null) {
            orderConfirmTempBean.setSupplierId(orderConfirmBeans.getOrderConfirmOrderBeans().get(0).getSupplierId());
            if (orderConfirmBeans.getOrderConfirmOrderBeans().get(0).getOrderConfirmOrderChildBeans() != null &&
                    !orderConfirmBeans.getOrderConfirmOrderBeans().get(0).getOrderConfirmOrderChildBeans().isEmpty()) {
                for (OrderConfirmOrderChildBean orderConfirmOrderChildBean : orderConfirmBeans.getOrderConfirmOrderBeans().get(0).getOrderConfirmOrderChildBeans()) {
                    OrderConfirmOrderTempBean orderConfirmOrderTempBean = new OrderConfirmOrderTempBean();
                    orderConfirmOrderTempBean.setNum(orderConfirmOrderChildBean.getNum());
                    orderConfirmOrderTempBean.setGoodsSkuId(orderConfirmOrderChildBean.getGoodsSkuId());
                    goodsAndSuppliers.add(orderConfirmOrderTempBean);
                }
            }
        }

        orderConfirmTempBean.setGoodsAndSuppliers(goodsAndSuppliers);
        // The single supplier bean is wrapped in a one-element list for PostOrderBean.
        List<OrderConfirmTempBean> list = new ArrayList<>();
        list.add(orderConfirmTempBean);
        PostOrderBean postOrderBean;
        // With a coupon result present, the five-argument PostOrderBean constructor carries the
        // coupon id. Otherwise the four-argument form is used.
        if (choose_coupon_id != null) {
            postOrderBean = new PostOrderBean("4", 2, list, 2, choose_coupon_id);
        } else {
            postOrderBean = new PostOrderBean("4", 2, list, 2);
        }
        Gson gson = new Gson();
        // This local json_str shadows the field, so the confirm body kept for coupon changes is
        // not touched by the submit body.
        String json_str = gson.toJson(postOrderBean);
        System.out.println("json_str + " + json_str);

        String url = Interface.server + Interface.post_order;
        Net_Task net_task = new Net_Task(this, 1, 0,
                url, null, json_str, OrderSuccessBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, List list, Boolean isOk, String msg, String url) {
                if(isDestroyed()){
                    return;
                }
                loadingView.dismiss();
                // orderNos arrives as a JSON array string and is parsed into a String list before
                // the bean goes to PayActivity. The refresh_data broadcast is sent after showPay
                // has started PayActivity and called finish.
                if (isOk) {
                    OrderSuccessBean orderSuccessBean = (OrderSuccessBean) object;
                    List<String> strings = com.alibaba.fastjson.JSONObject.parseArray(orderSuccessBean.getOrderNos(), String.class);
                    orderSuccessBean.setStrings(strings);
                    showPay(orderSuccessBean);
                    Intent intent = new Intent();
                    intent.setAction(Global.refresh_data);
                    sendBroadcast(intent);
                } else {
                    Toast.makeText(ConfirmOneActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    /**
     * Passes the whole order bean as a Parcelable along with its pay amount, then finishes so that
     * going back from payment does not return to this screen.
     */
    public void showPay(OrderSuccessBean orderSuccessBean) {
        Intent intent = new Intent(this, PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("order_num", orderSuccessBean);
        bundle.putDouble("order_price", orderSuccessBean.getPay());
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.containsKey("address")) {
                // Replaces any address set earlier, including the default one loaded at start.
                addressBean = bundle.getParcelable("address");
                if (addressBean != null) {
                    setAddress(addressBean);
                }
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.containsKey("msg")) {
                msg_str = bundle.getString("msg");
                if (msg_str != null) {
                    msg.setText(msg_str);
                }
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.containsKey("chose_coupon_id")) {
                choose_coupon_id = bundle.getLong("chose_coupon_id");
                if (choose_coupon_id != null) {
                    // -1 removes couponId from json_str, and any other id is written as couponId.
                    // In both cases confirmOrder runs again so the prices reflect the choice. For
                    // example, id 12 turns {"confirmGoods":[...]} into a body that also holds
                    // "couponId":12.
                    if (choose_coupon_id == -1) {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json_str);
                        if (jsonObject.containsKey("couponId")) {
                            jsonObject.remove("couponId");
                        }
                        json_str = jsonObject.toJSONString();
                    } else {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json_str);
                        if (jsonObject != null) {
                            jsonObject.put("couponId", choose_coupon_id);
                        }
                        json_str = jsonObject.toJSONString();
                    }
                    confirmOrder();

                }
                Log.e("choose_coupon_id", choose_coupon_id + "");
            }
        }
    }

    /**
     * Copies the server-provided payment fields from WeChatBean into the SDK's PayReq, sets the
     * app id from Global, and sends the request through the API object held in MyApplication.
     */
    private void startPay(WeChatBean weChatBean) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        intsance = null;
    }

    /**
     * Sends isDefault=1 as a query map instead of a JSON body. The first list entry becomes
     * addressBean and fills the form. An empty list leaves the address unset, and a failed request
     * shows no toast, unlike the other two requests.
     */
    private void loadAddressData() {
        String url = Interface.server + Interface.get_all_address;
        HashMap<String, String> map = new HashMap<>();
        map.put("isDefault", "1");
        Net_Task net_task = new Net_Task(this, 0, 1,
                url, map, null, AddressBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, List list, Boolean isOk, String msg, String url) {
                if(isDestroyed())
                    return;
                if (isOk) {
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    // If the user already picked an address before this reply arrives, that choice
                    // is replaced by the default one.
                    addressBean = (AddressBean) list.get(0);
                    setAddress(addressBean);
                }
            }
        });
        net_task.execute();
    }

    /**
     * Hands the number to StoreTelFragment and shows it in the fragment_pay container through
     * BaseActivity's addFragmentToStack.
     */
    public void tel(String phone_num) {
        StoreTelFragment fragment = new StoreTelFragment();
        fragment.setData(phone_num);
        addFragmentToStack(R.id.fragment_pay, fragment, true, null);
    }
}
