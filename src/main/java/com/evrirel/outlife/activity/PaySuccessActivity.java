/*
 * Confirms a completed payment, shows the paid amount and fills the rest of the screen with two
 * network results. If an order number arrived, the server is asked for a rebate coupon for it, and
 * a PayGiveCouponFragment is stacked into pay_framlayout when one comes back. Recommended goods
 * are fetched in parallel and shown in a two-column grid. Every exit except check_order first
 * broadcasts refresh_community_web_back. openType then picks the destination: CommunityActivity,
 * given the community extras and the first order number, or OrderActivity with state 0.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.PaySuccessRecAdapter;
import com.evrirel.outlife.database.bean.HomeRecBean;
import com.evrirel.outlife.database.bean.HomeRecGoodBean;
import com.evrirel.outlife.database.bean.MyCouponBean;
import com.evrirel.outlife.database.bean.OrderSuccessBean;
import com.evrirel.outlife.fragment.PayGiveCouponFragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_btn;
    private RelativeLayout back_btn_rela;
    private TextView price_text;
    private TextView check_order;
    private TextView back_to_home;
    private OrderSuccessBean order_num;
    /**
     * Defaults to 0.0, so the label shows a formatted zero when no order_price extra was passed.
     */
    private Double price = 0.0;
    /**
     * Only the first entry is ever used, both as the coupon lookup key and as community_orderNum.
     */
    private List<String> list_order = new ArrayList<>();
    private RecyclerView recommend_lst;
    private PaySuccessRecAdapter adapter;
    private List<HomeRecGoodBean> recGoodBeans = new ArrayList<>();
    /**
     * Empty or "0" routes exits to OrderActivity; any other value sends the user back to
     * CommunityActivity carrying it.
     */
    private String openType = "";
    private String community_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(PaySuccessActivity.this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(PaySuccessActivity.this, true);
        setContentView(R.layout.activity_pay_success);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("order_price")){
            price = bundle.getDouble("order_price");
        }
        if (bundle != null && bundle.containsKey("order_num")){
            order_num = bundle.getParcelable("order_num");
            if (order_num!=null && order_num.getStrings()!=null){
                list_order = order_num.getStrings();
            }
        }
        if (bundle != null && bundle.containsKey("openType")){
            if (bundle.getString("openType")!= null)
                openType = bundle.getString("openType");
        }
        if (bundle != null && bundle.containsKey("communityType")){
            if (bundle.getString("communityType")!= null)
                community_type = bundle.getString("communityType");
        }
        // The coupon lookup runs only when at least one order number arrived; with none, no coupon
        // fragment can appear.
        if (list_order!=null && !list_order.isEmpty()){
            initSearchCoupon(list_order.get(0));
        }
        // Both requests start before initView, so their callbacks depend on arriving after
        // onCreate has assigned the views; loadRec uses recommend_lst.
        loadActivityData();
        initView();
    }

    private void initView() {
        back_btn = findViewById(R.id.back_btn);
        back_btn_rela = findViewById(R.id.back_btn_rela);
        price_text = findViewById(R.id.price_text);
        check_order = findViewById(R.id.check_order);
        back_to_home = findViewById(R.id.back_to_home);
        recommend_lst = findViewById(R.id.recommend_lst);

        price_text.setText("¥"+ Utils.doubleToString(price));

        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        check_order.setOnClickListener(this);
        back_to_home.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The broadcast goes out before either navigation, so receivers of that action are told
        // before this screen closes.
        if (v==back_btn || v==back_btn_rela || v== back_to_home){
            Intent intent = new Intent();
            intent.setAction(Global.refresh_community_web_back);
            sendBroadcast(intent);
            // Example: openType "2" goes to CommunityActivity, while "" or "0" goes to
            // OrderActivity with state 0.
            if (openType != null && !openType.isEmpty() && !openType.equals("0")){
                Intent intent1 = new Intent(PaySuccessActivity.this,CommunityActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("openType",openType);
                bundle.putString("communityType",community_type);
                // The community_orderNum key is added only when the list's first entry is
                // non-null; otherwise the bundle lacks it.
                if (list_order!=null && !list_order.isEmpty()){
                    if (list_order.get(0)!=null)
                        bundle.putString("community_orderNum",list_order.get(0));
                }
                intent1.putExtras(bundle);
                startActivity(intent1);
                finish();
            }else {
                Intent intent1 = new Intent(PaySuccessActivity.this,OrderActivity.class);
                intent1.putExtra("state",0);
                startActivity(intent1);
                finish();
            }
        }else if (v==check_order){
            Intent intent = new Intent(PaySuccessActivity.this,OrderActivity.class);
            intent.putExtra("state",0);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Posts the order number as orderNo and expects a MyCouponBean. On success with a non-null
     * bean, the coupon fragment is added to the back stack in pay_framlayout. On failure the
     * server message is shown as a toast.
     */
    private void initSearchCoupon(String order_no) {
        String url = Interface.server + Interface.get_order_rebate_coupon;
        HashMap<String,String> jsonObject = new HashMap<>();
        jsonObject.put("orderNo",order_no);
        System.out.println("jsonObject "+jsonObject.toString());
        Net_Task net_task = new Net_Task(PaySuccessActivity.this, 0, 0, url, jsonObject,null, MyCouponBean.class,true);
        net_task.setHeader("Authorization",MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List results, Boolean boo, String mess, String status) {
                // The reply can arrive after the user has left; returning here avoids a fragment
                // transaction or toast on a destroyed activity.
                if (isDestroyed()) return;
                if (boo){
                    MyCouponBean bean = (MyCouponBean) result;
                    if (bean!=null){
                        PayGiveCouponFragment fragment = new PayGiveCouponFragment();
                        fragment.setData(bean);
                        addFragmentToStack(R.id.pay_framlayout,fragment,true,null);
                    }

                }else {
                    Toast.makeText(PaySuccessActivity.this,mess,Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.executeOnExecutor(MyApplication.exec);
    }

    /**
     * Requests the recommendation list with type 1. Each HomeRecBean holds its goods as JSON text
     * in listrecommend, which fastjson parses into HomeRecGoodBean items, all appended to
     * recGoodBeans. Example: results whose lists hold 3 and 0 goods leave 3 items, and the grid is
     * built only when the total is above zero.
     */
    private void loadActivityData() {
        String url = Interface.server + Interface.get_home_rec;
        HashMap<String, String> map = new HashMap<>();
        map.put("type","1");
        Net_Task net_task = new Net_Task(PaySuccessActivity.this, 0, 1, url, map,null, HomeRecBean.class,true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List results, Boolean boo, String mess,String status) {
                if (isDestroyed()) return;
                if (boo) {
                    if(results!=null && !results.isEmpty()){
                        for (int i=0;i<results.size();i++){
                            HomeRecBean recBean = (HomeRecBean) results.get(i);
                            List<HomeRecGoodBean> rec_goods = JSONObject.parseArray(recBean.getListrecommend(),HomeRecGoodBean.class);
                            if (rec_goods!=null && !rec_goods.isEmpty())
                                recGoodBeans.addAll(rec_goods);
                        }
                    }
                    if (recGoodBeans!=null && !recGoodBeans.isEmpty())
                        loadRec();
                }
            }
        });

        net_task.executeOnExecutor(MyApplication.exec);
    }

    /**
     * Sets up a two-column vertical staggered grid and gives the adapter the recGoodBeans field
     * itself.
     */
    public void loadRec(){
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(2,  StaggeredGridLayoutManager.VERTICAL);
        recommend_lst.setLayoutManager(sgm);
        adapter = new PaySuccessRecAdapter(PaySuccessActivity.this,recGoodBeans);
        recommend_lst.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        Intent intent1 = new Intent();
        intent1.setAction(Global.refresh_community_web_back);
        sendBroadcast(intent1);
        // Mirrors the back-arrow handling. The community branch calls finish itself, while the
        // order branch relies on super.onBackPressed to close this screen.
        if (openType != null && !openType.isEmpty() && !openType.equals("0")){
            Intent intent = new Intent(PaySuccessActivity.this, CommunityActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("openType",openType);
            bundle.putString("communityType",community_type);
            if (list_order!=null && !list_order.isEmpty()){
                if (list_order.get(0)!=null)
                    bundle.putString("community_orderNum",list_order.get(0));
            }
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }else {
            Intent intent = new Intent(PaySuccessActivity.this,OrderActivity.class);
            intent.putExtra("state",0);
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
