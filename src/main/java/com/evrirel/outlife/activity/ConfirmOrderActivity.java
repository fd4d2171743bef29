/*
 * Shows the order confirmation screen with two tabs, store pickup and same-city delivery, each
 * priced by its own request body from the launching intent. onCreate reads json_str and
 * json_str_dis, builds the tabs, then starts three requests at once: a confirm for each body and a
 * default-address lookup. Each confirm reply has its nested JSON strings parsed into beans and is
 * pushed into its tab's fragment, while the address reply goes to both fragments. Picking or
 * clearing a coupon in a tab rewrites that tab's body and re-confirms only that tab, and a
 * fragment's phone request opens a call sheet over the screen.
 */
package com.evrirel.outlife.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.ConfirmOrderTabAdapter;
import com.evrirel.outlife.database.bean.AddressBean;
import com.evrirel.outlife.database.bean.OrderConfirmBean;
import com.evrirel.outlife.database.bean.OrderConfirmOrderBean;
import com.evrirel.outlife.database.bean.OrderConfirmOrderChildBean;
import com.evrirel.outlife.fragment.DistributionFragment;
import com.evrirel.outlife.fragment.StoreTelFragment;
import com.evrirel.outlife.fragment.SufficiencySelfFragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back_btn;
    private RelativeLayout back_rela;
    private TextView tv_post;
    private AddressBean addressBean;
    // Set by each tab's first confirm reply. Only that reply applies the default address, so a
    // re-confirm after a coupon keeps the address the user picked.
    private boolean confirmed = false, confirmed_dis = false;

    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    TabLayout tabLayout;
    ViewPager viewPager;
    private ConfirmOrderTabAdapter adapter = null;
    /**
     * Request body for the store-pickup confirm, taken from the "json_str" extra and rewritten by
     * coupon choices; a missing key leaves it null.
     */
    private String json_str = "";
    /**
     * Same role for the delivery tab, from "json_str_dis"; onCreate does not test it before
     * sending it.
     */
    private String json_str_dis = "";
    /**
     * Shown once before the startup requests and again before each coupon re-confirm; whichever
     * confirm reply arrives first dismisses it, and the address reply never does.
     */
    private LoadingView loadingView;

    SufficiencySelfFragment sufficiencySelfFragment = new SufficiencySelfFragment();
    DistributionFragment distributionFragment = new DistributionFragment();
    /**
     * Public static handle to the activity, set at the end of onCreate and reset to null in
     * onDestroy.
     */
    public static  ConfirmOrderActivity instance;

    private SweetAlertDialog pDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(ConfirmOrderActivity.this,R.color.fit_module_bg );
        StatusBarUtil.setLightStatusBar(ConfirmOrderActivity.this,true);
        Bundle bundle = getIntent().getExtras();
        // Extras are read before setContentView; a null or empty json_str later skips every
        // request.
        if(bundle != null){
            json_str = bundle.getString("json_str");
            json_str_dis = bundle.getString("json_str_dis");
            System.out.println("json_str "+json_str);
            System.out.println("json_str_dis "+json_str_dis);
        }
        setContentView(R.layout.activity_confirm_order);
        loadingView = new LoadingView(this);
        initView();
        // All three requests start only when the pickup body is present, and the delivery confirm
        // is sent with it whatever json_str_dis holds. Replies can come back in any order, which
        // is why the address is applied both by loadAddressData and by the first confirm reply of
        // each tab.
        if(json_str != null && !json_str.isEmpty()){
            loadingView.show();
            confirmOrder();
            confirmOrder_dis();
            loadAddressData();
        }
        instance = this;
    }

    private void initView(){
        back_btn = (ImageView)findViewById(R.id.back_btn);
        tabLayout = (TabLayout)findViewById(R.id.top_tabs);
        viewPager = (ViewPager)findViewById(R.id.content);
        back_rela = (RelativeLayout)findViewById(R.id.back_btn_rela);
        tv_post = (TextView)findViewById(R.id.tv_post_order);
        back_rela.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        tabLayout.setSelectedTabIndicatorHeight(0);

        // Coupon callback from the pickup tab: a null id is ignored, -1 drops the couponId key,
        // and any other id sets it, e.g. a body {"x":1} with id 7 becomes {"x":1,"couponId":7}.
        // Only the pickup confirm is re-sent, so the delivery tab keeps its own coupon.
        sufficiencySelfFragment.setListener(new SufficiencySelfFragment.onFragmentInteract() {
            @Override
            public void call_tel(String tel) {
                tel(tel);
            }
            @Override
            public void choose_coupon(Long couponId) {
                if(couponId != null){
                    //couponId = -1为关闭使用代金券
                    if(couponId == -1){
                        //移除couponId
                        JSONObject jsonObject = JSONObject.parseObject(json_str);
                        if(jsonObject.containsKey("couponId")){
                            jsonObject.remove("couponId");
                        }
                        json_str = jsonObject.toJSONString();
                    }else{
                        JSONObject jsonObject = JSONObject.parseObject(json_str);
                        if(jsonObject != null){
                            jsonObject.put("couponId",couponId);
                        }
                        json_str = jsonObject.toJSONString();
                    }
                    loadingView.show();
                    confirmOrder();
                }
            }
        });

        // Mirror of the pickup callback, but it edits json_str_dis and re-sends only
        // confirmOrder_dis.
        distributionFragment.setListener(new DistributionFragment.onFragmentInteract() {
            @Override
            public void call_tel(String tel) {
                tel(tel);
            }
            @Override
            public void choose_coupon(Long couponId) {
                if(couponId != null){
                    //couponId = -1为关闭使用代金券
                    if(couponId == -1){
                        //移除couponId
                        JSONObject jsonObject = JSONObject.parseObject(json_str_dis);
                        if(jsonObject.containsKey("couponId")){
                            jsonObject.remove("couponId");
                        }
                        json_str_dis = jsonObject.toJSONString();
                    }else{
                        JSONObject jsonObject = JSONObject.parseObject(json_str_dis);
                        if(jsonObject != null){
                            jsonObject.put("couponId",couponId);
                        }
                        json_str_dis = jsonObject.toJSONString();
                    }
                    loadingView.show();
                    confirmOrder_dis();
                }
            }
        });

        // List order fixes the tab order: index 0 is pickup and index 1 is delivery, and the
        // titles below must follow the same order.
        fragments.add(sufficiencySelfFragment);
        fragments.add(distributionFragment);

        String leftString = "门店自提";
        String rightString = "同城配送";

        titles.add(leftString);
        titles.add(rightString);


        adapter = new ConfirmOrderTabAdapter(getSupportFragmentManager(),fragments,titles,getApplicationContext(),0);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);


        // getTabAt only works after setupWithViewPager has created the two tabs; the custom views
        // hold tv_order_left and tv_order_right, which the listener below restyles.
        tabLayout.getTabAt(0).setCustomView(adapter.getLeftView());
        tabLayout.getTabAt(1).setCustomView(adapter.getRightView());


        // Each callback looks up both ids in the tab's custom view and restyles only the one that
        // exists there: white text on the left or right drawable when selected, classify_icon text
        // on the matching _unselect drawable when not.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View v_left = tab.getCustomView().findViewById(R.id.tv_order_left);
                View v_right = tab.getCustomView().findViewById(R.id.tv_order_right);
                if (v_left != null && v_left instanceof TextView) {
                    TextView tv = (TextView) v_left;
                    tv.setTextColor(ConfirmOrderActivity.this.getResources().getColor(R.color.white));//字体颜色
                    tv.setBackground(ConfirmOrderActivity.this.getResources().getDrawable(R.drawable.order_button_left));//背景
                }
                if (v_right != null && v_right instanceof TextView) {
                    TextView tv = (TextView) v_right;
                    tv.setTextColor(ConfirmOrderActivity.this.getResources().getColor(R.color.white));//字体颜色
                    tv.setBackground(ConfirmOrderActivity.this.getResources().getDrawable(R.drawable.order_button_right));//背景
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View v_left = tab.getCustomView().findViewById(R.id.tv_order_left);
                View v_right = tab.getCustomView().findViewById(R.id.tv_order_right);

                if (v_left != null && v_left instanceof TextView) {
                    TextView tv = (TextView) v_left;
                    tv.setTextColor(ConfirmOrderActivity.this.getResources().getColor(R.color.classify_icon));//字体颜色
                    tv.setBackground(ConfirmOrderActivity.this.getResources().getDrawable(R.drawable.order_button_left_unselect));//背景
                }

                if (v_right != null && v_right instanceof TextView) {
                    TextView tv = (TextView) v_right;
                    tv.setTextColor(ConfirmOrderActivity.this.getResources().getColor(R.color.classify_icon));//字体颜色
                    tv.setBackground(ConfirmOrderActivity.this.getResources().getDrawable(R.drawable.order_button_right_unselect));//背景
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // setupWithViewPager has already selected tab 0, and selecting it again would only reach
        // the empty onTabReselected. Selecting tab 1 and then tab 0 runs onTabSelected and
        // onTabUnselected on both tabs, so each custom view starts with its proper style.
        tabLayout.getTabAt(1).select();
        tabLayout.getTabAt(0).select();
    }


    /**
     * Posts json_str to the confirm endpoint with the app's Authorization header and feeds the
     * reply to the pickup tab.
     */
    public void confirmOrder(){
        String url = Interface.server+Interface.confirm_order;
        Net_Task task = new Net_Task(this, 1, 0,
                url, null, json_str,
                OrderConfirmBean.class, true);
        task.setHeader("Authorization",MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, List list, Boolean success, String err_msg, String debug) {
                // A reply can arrive after the screen is closed, and views and fragments are then
                // left alone.
                if(isDestroyed()){
                    return;
                }
                loadingView.dismiss();
                if (success) {
                    OrderConfirmBean orderConfirmBean = (OrderConfirmBean) object;
                    if(orderConfirmBean != null){
                        // Without a goodsAndSuppliers string the tab is not updated and confirmed
                        // keeps its value.
                        if(orderConfirmBean.getGoodsAndSuppliers() == null || orderConfirmBean.getGoodsAndSuppliers().isEmpty()){
                            return;
                        }

                        // The suppliers arrive as a JSON string. They are parsed into
                        // OrderConfirmOrderBean objects, and each supplier's confirmGoods string
                        // is parsed into child beans, so the fragment gets the expanded tree. A
                        // supplier with an empty goods string gets no child list.
                        List orderConfirmOrderBeans = JSONObject.parseArray(orderConfirmBean.getGoodsAndSuppliers(),OrderConfirmOrderBean.class);
                        if(orderConfirmOrderBeans != null && !orderConfirmOrderBeans.isEmpty()){
                            orderConfirmBean.setOrderConfirmOrderBeans(orderConfirmOrderBeans);
                            for (OrderConfirmOrderBean confirmOrderBean:(List<OrderConfirmOrderBean>)orderConfirmOrderBeans){
                                if(confirmOrderBean.getConfirmGoods() == null || confirmOrderBean.getConfirmGoods().isEmpty()){
                                    continue;
                                }
                                List orderConfirmOrderChildBeans = JSONObject.parseArray(confirmOrderBean.getConfirmGoods(),OrderConfirmOrderChildBean.class);
                                if(orderConfirmOrderChildBeans!= null && !orderConfirmOrderChildBeans.isEmpty()){
                                    confirmOrderBean.setOrderConfirmOrderChildBeans(orderConfirmOrderChildBeans);
                                }
                            }
                        }

                    }
                    if(orderConfirmBean != null){
                        loadData(orderConfirmBean,orderConfirmBean.getCouponNum(),json_str);
                        if(!confirmed && addressBean != null){
                            sufficiencySelfFragment.setAddress(addressBean);
                        }
                        confirmed = true;
                    }

                }else{
                    // On failure the server's message is shown and the fragment keeps its previous
                    // content.
                    Toast.makeText(ConfirmOrderActivity.this, err_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }

    /**
     * Same flow as confirmOrder, but it sends json_str_dis and feeds the delivery tab.
     */
    public void confirmOrder_dis(){
        String url = Interface.server+Interface.confirm_order;
        Net_Task task = new Net_Task(this, 1, 0,
                url, null, json_str_dis,
                OrderConfirmBean.class, true);
        task.setHeader("Authorization",MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, List list, Boolean success, String err_msg, String debug) {
                if(isDestroyed()){
                    return;
                }
                loadingView.dismiss();
                if (success) {
                    OrderConfirmBean orderConfirmBean = (OrderConfirmBean) object;
                    if(orderConfirmBean != null){
                        if(orderConfirmBean.getGoodsAndSuppliers() == null || orderConfirmBean.getGoodsAndSuppliers().isEmpty()){
                            return;
                        }

                        List orderConfirmOrderBeans = JSONObject.parseArray(orderConfirmBean.getGoodsAndSuppliers(),OrderConfirmOrderBean.class);
                        if(orderConfirmOrderBeans != null && !orderConfirmOrderBeans.isEmpty()){
                            orderConfirmBean.setOrderConfirmOrderBeans(orderConfirmOrderBeans);
                            for (OrderConfirmOrderBean confirmOrderBean:(List<OrderConfirmOrderBean>)orderConfirmOrderBeans){
                                if(confirmOrderBean.getConfirmGoods() == null || confirmOrderBean.getConfirmGoods().isEmpty()){
                                    continue;
                                }
                                List orderConfirmOrderChildBeans = JSONObject.parseArray(confirmOrderBean.getConfirmGoods(),OrderConfirmOrderChildBean.class);
                                if(orderConfirmOrderChildBeans!= null && !orderConfirmOrderChildBeans.isEmpty()){
                                    confirmOrderBean.setOrderConfirmOrderChildBeans(orderConfirmOrderChildBeans);
                                }
                            }
                        }

                    }
                    if(orderConfirmBean != null){
                        loadData_dis(orderConfirmBean,orderConfirmBean.getCouponNum(),json_str_dis);
                        if(!confirmed_dis && addressBean != null){
                            distributionFragment.setAddress(addressBean);
                        }
                        confirmed_dis = true;
                    }

                }else{
                    Toast.makeText(ConfirmOrderActivity.this, err_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }

    /**
     * Requests addresses with isDefault=1 and takes the first entry as the default. An empty or
     * failed reply leaves addressBean null, so confirm replies then push no address.
     */
    private void loadAddressData(){
        String url = Interface.server+Interface.get_all_address;
        HashMap<String,String> params = new HashMap<>();
        params.put("isDefault","1");
        Net_Task task = new Net_Task(this, 0, 1,
                url, params, null,
                AddressBean.class, true);
        task.setHeader("Authorization",MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, List list, Boolean success, String err_msg, String debug) {
                if(isDestroyed()){
                    return;
                }
                if (success && list!=null && !list.isEmpty()) {
                    addressBean = (AddressBean)list.get(0);
                    setAddress(addressBean);
                }
            }
        });
        task.execute();
    }

    /**
     * Hands the parsed reply, coupon count and current body to the pickup fragment.
     */
    private void loadData(OrderConfirmBean orderConfirmBean,int couponNum,String json_str){
        if(sufficiencySelfFragment != null){
            sufficiencySelfFragment.setView(orderConfirmBean,couponNum,json_str);
        }
    }

    /**
     * The delivery fragment is given the field json_str_dis, not the parameter; when called from
     * confirmOrder_dis both hold the same string.
     */
    private void loadData_dis(OrderConfirmBean orderConfirmBean,int couponNum,String json_str){
        if(distributionFragment != null){
            distributionFragment.setView(orderConfirmBean,couponNum,json_str_dis);
        }
    }

    /**
     * Pushes the default address into both tabs; this runs when the address reply arrives, which
     * may be before or after the confirm replies.
     */
    private void setAddress(AddressBean addressBean){
        if(addressBean!=null){
            if(sufficiencySelfFragment != null){
                sufficiencySelfFragment.setAddress(addressBean);
            }
            if(distributionFragment != null){
                distributionFragment.setAddress(addressBean);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v == back_rela || v == back_btn){
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Puts a StoreTelFragment for the given number into the fragment_pay container through
     * addFragmentToStack; the call_tel callbacks of both tabs route here.
     */
    public void tel(String tel){
        StoreTelFragment storeTelFragment = new StoreTelFragment();
        storeTelFragment.setData(tel);
        addFragmentToStack(R.id.fragment_pay,storeTelFragment,true,null);
    }
}
