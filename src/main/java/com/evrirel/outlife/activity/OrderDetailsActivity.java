/*
 * Shows the details of one order, chosen by the "orderId" extra. initRequest posts it as "orderNo"
 * to the order-details endpoint. The callback then fills a fixed layout, switching first on the
 * order type string ("1" to "5") and then on the numeric order status to set labels, row
 * visibility, colors and button handlers. The item list from the same reply is parsed into
 * list_child, and initRecycler binds it. Refreshes arrive as refresh_data broadcasts, which this
 * screen both receives and sends when a countdown ends, so one reply can lead to another request.
 * Cancel and confirm-receipt open confirmation fragments whose listener callbacks finish the
 * activity.
 */
package com.evrirel.outlife.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.AllOrderChildBean;
import com.evrirel.outlife.database.bean.OrderBean;
import com.evrirel.outlife.database.bean.OrderSuccessBean;
import com.evrirel.outlife.fragment.StoreTelFragment;
import com.evrirel.outlife.fragment.SureCancelFragment;
import com.evrirel.outlife.fragment.SureGetGoodsFragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 订单详情
 */

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener
        , SureCancelFragment.closePageListener, SureGetGoodsFragment.closePageListener {
    /**
     * Lists the order's goods. A new layout manager and adapter are attached after every
     * successful reply, so the list always reflects the latest list_child rather than being
     * updated in place.
     */
    private RecyclerView recyclerView;

    private RelativeLayout rela_back;

    /**
     * The left and right buttons sit in linear_btn and the center button in rela_btn. Status
     * branches in initRequest install their own click listeners, replacing earlier ones, so what a
     * tap does depends on the last rendered status and on the bean captured by that render.
     */
    private TextView tv_left_btn;//左边按钮
    private TextView tv_right_btn;//右边按钮
    private TextView tv_center_btn;//中间按钮
    /**
     * Value and label views of the rows rela_list_1 to rela_list_6. Normal orders use them for
     * package fee, delivery fee, coupon and discount. The refund statuses relabel the same rows
     * for refund amount, refund number, refund time, refund method or cause, and failure reason,
     * so a row's meaning depends on the branch that last wrote it.
     */
    private TextView tv_list_1,tv_list_2,tv_list_3,tv_list_4,tv_list_5,tv_list_6;
private TextView tv_list_1_left,tv_list_2_left,tv_list_3_left,tv_list_4_left,tv_list_5_left,tv_list_6_left;
    /**
     * Status header. The status 1 branches of types "1", "2", "3" and "5" hide it and show the
     * countdown container instead; for any other status the callback makes it visible before the
     * type switch.
     */
    private TextView tv_state;//订单状态
    /**
     * Secondary header line under the status. It carries hints, write-off codes or refund notes,
     * and several branches set its text without touching its visibility.
     */
    private TextView tv_state_right;


    /**
     * Rows of the first table inside linear_table1, titled through table1_name. Types "1", "3" and
     * "5" fill it with delivery time, delivery method, address and receiver. Type "2" fills it
     * with buyer name, phone, store address and supplier address.
     */
    private TextView tv1_left_1,tv1_left_2,tv1_left_3;
    private TextView tv1_right_1,tv1_right_2,tv1_right_3,tv1_right_4;
    //下边的布局里的
    private TextView tv2_left_1,tv2_left_2,tv2_left_3,tv2_left_4;
    /**
     * Rows of the second table: order number, payment method, order time, and a fourth row
     * (rela_table_4). The fourth row shows the buyer's message, or in cancelled states the
     * merchant's remark, whichever is written last in that render.
     */
    private TextView tv2_right_1,tv2_right_2,tv2_right_3,tv2_right_4;
    /**
     * tv_parent_count and tv_parent_price form the total line in linear_price. Normal renders show
     * the goods count and order total there; status 14 renders rewrite them to show the refund
     * amount.
     */
    private TextView table1_name,tv_parent_count,tv_parent_price,tv_name,tv_QR,tv_community_way;
    private ImageView img_parentIcon,img_QR;
    /**
     * Containers toggled per type and status. rela2_1 holds the time row of table one, rela3_2 the
     * payment-method row, rela_table_4 the message row, rela_QR the QR image, rela_btn the
     * center-button bar, and rela_phone the entry that opens the merchant call sheet.
     */
    private RelativeLayout rela2_1,rela3_1,rela3_2,rela3_3,rela_QR,rela_table_4,rela_btn,rela_list_1,rela_list_2,rela_list_3,rela_list_4
    ,rela_list_5,rela_list_6,rela_phone;
    /**
     * linear_btn holds the left and right buttons, linear_table1 the first table, linear_price the
     * total line, and time_view the pay-by countdown that replaces tv_state while status is 1.
     */
    private LinearLayout linear_warning,linear_btn,linear_table1,linear_price,time_view;
    /**
     * count_down shows the pay deadline; its end listener is installed once in initView.
     * count_down_1 shows the deadline of type "1" statuses 2 to 4, and its end listener is
     * reinstalled on each such render.
     */
    private CountdownView count_down,count_down_1;
    private View view_1;
    /**
     * Stays empty when the launching intent has no extras or no "orderId" key; the request then
     * sends that empty value as orderNo.
     */
    private String orderId = "";//传过来的订单号
    private int string_state;
    /**
     * Replaced with the parsed item list on each successful reply. The pay handlers read only its
     * first entry, the after-sale handlers pass the whole list on, and the item click handler
     * indexes it by adapter position.
     */
    private List<AllOrderChildBean> list_child = new ArrayList<>();


    private BaseQuickAdapter<AllOrderChildBean,BaseViewHolder> adapter;

    /**
     * Created in initView. Shown at the start of every request and dismissed in the request
     * callback. startLoading and endLoading also show and hide it when a listener asks.
     */
    private LoadingView loadingView;
    /**
     * Made visible in the request callback whether or not the request succeeded, so a failed first
     * request still reveals whatever the layout holds.
     */
    private ScrollView scrollView;
    private SweetAlertDialog pDialog = null;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Merchant phone handed to StoreTelFragment. It is only overwritten when a reply carries a
     * non-null supplier phone, so a later reply without one keeps the previous number.
     */
    private String store_tel = "";


    /**
     * Re-requests the order when a refresh_data broadcast arrives. This includes broadcasts that
     * this screen sends itself when either countdown ends. It is registered in onCreate and
     * unregistered in onDestroy, so it only reacts while the activity exists.
     */
    public BroadcastReceiver refresh_data = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registered in onCreate admits only Global.refresh_data, so the action is
            // non-null here and the check always passes for delivered intents.
            if (action.equals(Global.refresh_data)){
                initRequest();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this,true);
        setContentView(R.layout.activity_order_details);
        // Missing extras or a missing key leave orderId at its empty default instead of null, so
        // the request map never receives a null order number.
        Bundle b = getIntent().getExtras();
        if (b!=null){
            if (b.containsKey("orderId")){
                orderId = b.getString("orderId");
            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Global.refresh_data);
        // Registration here pairs with unregisterReceiver in onDestroy. Moving either call alone
        // would leave the receiver registered after destruction or unregister one that was never
        // registered.
        registerReceiver(refresh_data,filter);
        initView();
        initRequest();
    }

    /**
     * Binds every view field once and installs the fixed listeners. initRequest relies on
     * loadingView being created here, and the callback writes to all of these fields, so this
     * method must run before the first request.
     */
    private void initView() {

        recyclerView = findViewById(R.id.recycler_order_details);

        rela_back = findViewById(R.id.back_btn_rela);

        tv_left_btn = findViewById(R.id.tv_order_details_left);
        tv_right_btn = findViewById(R.id.tv_order_details_right);
        tv_center_btn = findViewById(R.id.tv_order_details_center);
        rela_phone = findViewById(R.id.rela_phone);

        linear_warning = findViewById(R.id.linear_waring);

        tv_state = findViewById(R.id.tv_state);
        tv_state_right = findViewById(R.id.tv_state_right);

        tv_list_1 = findViewById(R.id.tv_list_1);
        rela_list_1 = findViewById(R.id.rela_list_1);
        tv_list_2 = findViewById(R.id.tv_list_2);
        rela_list_2 = findViewById(R.id.rela_list_2);
        tv_list_3 = findViewById(R.id.tv_list_3);
        rela_list_3 = findViewById(R.id.rela_list_3);
        tv_list_4 = findViewById(R.id.tv_list_4);
        rela_list_4 = findViewById(R.id.rela_list_4);
        tv1_left_1 = findViewById(R.id.table1_left_1);
        tv1_left_2 = findViewById(R.id.table1_left_2);
        tv1_left_3 = findViewById(R.id.table1_left_3);
        tv1_right_1 = findViewById(R.id.table1_right_1);
        tv1_right_2 = findViewById(R.id.table1_right_2);
        tv1_right_3 = findViewById(R.id.table1_right_3);
        tv1_right_4 = findViewById(R.id.table1_right_4);
        tv2_left_1 = findViewById(R.id.table2_left_1);
        tv2_left_2 = findViewById(R.id.table2_left_2);
        tv2_left_3 = findViewById(R.id.table2_left_3);
        tv2_left_4 = findViewById(R.id.table2_left_4);
        tv2_right_1 = findViewById(R.id.table2_right_1);
        tv2_right_2= findViewById(R.id.table2_right_2);
        tv2_right_3 = findViewById(R.id.table2_right_3);
        tv2_right_4 = findViewById(R.id.table2_right_4);
        tv_list_1_left = findViewById(R.id.tv_list_1_left);
        tv_list_2_left = findViewById(R.id.tv_list_2_left);
        tv_list_3_left = findViewById(R.id.tv_list_3_left);
        tv_list_4_left = findViewById(R.id.tv_list_4_left);
        table1_name = findViewById(R.id.table1_name);
        rela_table_4 = findViewById(R.id.rela_table_4);
        linear_btn = findViewById(R.id.linear_btn);
        rela_btn = findViewById(R.id.rela_btn_center);
        linear_table1 = findViewById(R.id.linear_table1);
        linear_price = findViewById(R.id.linear_total_price);
        tv_name = findViewById(R.id.tv_name);
        tv_parent_count = findViewById(R.id.tv_parent_count);
        tv_parent_price = findViewById(R.id.tv_parent_price);
        rela_list_5 = findViewById(R.id.rela_list_5);
        tv_list_5 = findViewById(R.id.tv_list_5);
        tv_list_5_left = findViewById(R.id.tv_list_5_left);
        img_parentIcon = findViewById(R.id.img_parent_icon);
        scrollView = findViewById(R.id.scrollView);
        count_down = findViewById(R.id.count_down);
        time_view = findViewById(R.id.time_view);
        rela3_1 = findViewById(R.id.rela3_1);
        rela3_2 = findViewById(R.id.rela3_2);
        rela3_3 = findViewById(R.id.rela3_3);
        count_down_1 = findViewById(R.id.count_down_1);
        img_QR = findViewById(R.id.img_QR);
        rela_QR = findViewById(R.id.rela_QR);
        rela2_1 = findViewById(R.id.rela2_1);
        tv_QR = findViewById(R.id.tv_QR);
        rela_list_6 = findViewById(R.id.rela_list_6);
        tv_list_6_left= findViewById(R.id.tv_list_6_left);
        tv_list_6 = findViewById(R.id.tv_list_6);
        view_1 = findViewById(R.id.view_1);
        tv_community_way = findViewById(R.id.tv_community_way);
        // Back, left, right and phone use this activity as their listener. The left and right
        // branches in onClick are empty, so those two buttons do nothing until a status branch
        // installs its own listener, which replaces this one.
        rela_back.setOnClickListener(this);
        tv_left_btn.setOnClickListener(this);
        rela_phone.setOnClickListener(this);
        tv_right_btn.setOnClickListener(this);
        // Must exist before initRequest, which shows it on its first line.
        loadingView = new LoadingView(this);
        //倒计时结束
        count_down.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                Intent intent = new Intent();
                intent.setAction(Global.refresh_data);
                sendBroadcast(intent);
                linear_btn.setVisibility(View.GONE);
                rela_btn.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view == rela_back){
            finish();
        }else if (view == tv_left_btn){//取消按钮

        }else if (view == tv_right_btn){//右边按钮

        }else if (view == rela_phone){//点击电话
            // Opens the call sheet in tel_framlayout with tel_flag 2 and the current store_tel. A
            // reply that carried a supplier phone must arrive first for a number from the server
            // to be passed.
            StoreTelFragment fragment = new StoreTelFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("tel_flag",2);
            bundle.putString("tel_num",store_tel);
            fragment.setArguments(bundle);
            addFragmentToStack(R.id.tel_framlayout,fragment,true,null);
        }
    }

    /**
     * Requests the order and renders it in the callback. Each call starts its own Net_Task, so a
     * refresh broadcast arriving during a request starts another one, and each reply that arrives
     * renders on top of the views the previous reply left.
     */
    private void initRequest() {
        loadingView.show();
        String url = Interface.server+ Interface.get_order_details;
        // The request carries one parameter, orderNo, taken from the launching intent's orderId.
        HashMap map = new HashMap();
        map.put("orderNo",orderId);
        // OrderBean.class is given to the task, and the callback casts result to OrderBean, so
        // both must change together if the response type changes.
        final Net_Task task = new Net_Task(this,0,0,url,map,null ,OrderBean.class,true);
        // The Authorization header comes from the application-wide value held by MyApplication,
        // read at the moment the request is built.
        task.setHeader("Authorization",MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, final List list, Boolean isSuccess, String toast, String id) {
                // Returns before touching any view when the activity was destroyed while the
                // request was in flight; the loading overlay is then not dismissed either.
                if (isDestroyed()){
                    return;
                }
                // Overlay and content visibility are handled before the success check, so they
                // apply to both outcomes.
                loadingView.dismiss();
                scrollView.setVisibility(View.VISIBLE);
                // On failure only the task's toast text is shown. The views keep whatever the
                // previous render left, and list_child and the adapter are not replaced.
                if (isSuccess){
                    final OrderBean bean = (OrderBean)result;
                    if (bean != null){
                        // Rendering needs the order, its type and its status. When any of them is
                        // null the type switch is skipped, but the item list and merchant phone
                        // below are still taken from the bean.
                        if (bean.getOrder() != null && bean.getOrder().getOrderType() != null && bean.getOrder().getOrderStatus() != null){

                            // Each response only changes views; apart from the status header and
                            // countdown container below, nothing resets them first. A
                            // refresh after a status change, triggered through refresh_data, keeps
                            // any other row that an earlier render hid or showed unless the new
                            // branch sets it again.
                            if (bean.getOrder().getOrderStatus() != 1){
                                // For every status except 1 the header text is shown and the
                                // countdown container hidden. Status 1 branches set these two
                                // views themselves where they need them.
                                tv_state.setVisibility(View.VISIBLE);
                                time_view.setVisibility(View.GONE);
                            }
                            // The type is matched as a string. Values other than "1" to "5" render
                            // nothing here, though the item list and phone below still update.
                            switch (bean.getOrder().getOrderType()){
                                //超市
                                case "1":
                                    // Type "1" fills fee rows, the total line, a delivery table
                                    // whose rows depend on the delivery type, the payment and
                                    // order-time rows, the buyer message, and then a
                                    // status-specific header and set of actions.
                                    img_parentIcon.setBackgroundResource(R.drawable.shangpinxiangqingmendian);
                                    if (bean.getOrder().getSupplierName() != null){
                                        tv_name.setText(bean.getOrder().getSupplierName());
                                    }
                                    if (bean.getOrder().getPackageMoney() != null){
                                        // The package-fee row keeps its previous text when the
                                        // value is null. Otherwise it shows ¥ followed by
                                        // Utils.doubleToString of the amount.
                                        tv_list_1.setText("¥"+Utils.doubleToString(bean.getOrder().getPackageMoney().doubleValue()));
                                    }
                                    // The delivery fee is written without a null check, unlike the
                                    // neighbouring fields.
                                    tv_list_2.setText("¥"+Utils.doubleToString(bean.getOrder().getLogisticsFee()));
                                    // The coupon row shows a negative amount only for a non-null,
                                    // non-zero coupon; a missing or zero coupon hides the row. For
                                    // example, a coupon of 5 shows "- ¥" followed by the formatted
                                    // 5, while 0 hides rela_list_3.
                                    if (bean.getOrder().getCoupon() != null && bean.getOrder().getCoupon() != 0){
                                        tv_list_3.setText("- ¥"+Utils.doubleToString(bean.getOrder().getCoupon()));
                                    }else {
                                        rela_list_3.setVisibility(View.GONE);
                                    }

                                    // A non-zero discount turns row 6 into the 满减 row with a
                                    // negative amount. The row is only made visible here, never
                                    // hidden, so with a zero or missing discount it keeps the
                                    // visibility an earlier render gave it.
                                    if (bean.getOrder().getDiscount() != null && bean.getOrder().getDiscount() != 0){
                                        rela_list_6.setVisibility(View.VISIBLE);
                                        tv_list_6_left.setText("满减");
                                        tv_list_6.setText("- ¥"+Utils.doubleToString(bean.getOrder().getDiscount()));
                                    }
                                    if (bean.getOrder().getGoodsCount() != null){
                                        // The total line reads 共N件商品 合计: followed by the order
                                        // total. For example, 3 goods give 共3件商品 合计:, and a null
                                        // goods count leaves the previous text.
                                        tv_parent_count.setText("共"+bean.getOrder().getGoodsCount()+"件商品   合计:");
                                    }
                                    tv_parent_price.setText("¥"+Utils.doubleToString(bean.getOrder().getOrderAmountTotal()));
                                    // Table one becomes the logistics table for this type, with
                                    // row two labeled as the delivery method.
                                    table1_name.setText("物流信息");
                                    tv1_left_2.setText("配送方式");

                                    // The delivery type selects labels and rows. "1" (store
                                    // pickup) and "2" (write-off) hide the delivery-fee row and
                                    // show the store address. "3" (same-city) and "4" (logistics
                                    // delivery) show the fee row and the receiving address. A null
                                    // or other value leaves these rows as they were.
                                    if (bean.getOrder().getDeliveryType() != null){
                                        if (bean.getOrder().getDeliveryType().equals("1")){
                                            tv1_right_2.setText("门店自提");
                                            rela_list_2.setVisibility(View.GONE);
                                        tv1_left_3.setText("门店地址");

                                            // The store address is province, city, area and
                                            // supplier name joined with no separators. It is
                                            // written only when all four are non-null; otherwise
                                            // the row keeps its previous text.
                                            if (bean.getOrder().getSupplierName() != null && bean.getCityName() != null
                                                    && bean.getProvinceName() != null && bean.getAreaName() != null){
                                            tv1_right_3.setText(bean.getProvinceName() + bean.getCityName() + bean.getAreaName() + bean.getOrder().getSupplierName());

                                        }

                                        // With a time present, row one is labeled as pickup time
                                        // and filled. Without one, the time row is hidden, and
                                        // nothing in this branch makes it visible again.
                                        if (bean.getTime() != null) {
                                            tv1_left_1.setText("自提时间");
                                            tv1_right_1.setText(bean.getTime());
                                        }
                                        else {
                                            rela2_1.setVisibility(View.GONE);
                                        }
                                        }else if (bean.getOrder().getDeliveryType().equals("2")){
                                            // Write-off delivery renders like store pickup apart
                                            // from the method label: fee row hidden, store address
                                            // shown, pickup-time label.
                                            tv1_right_2.setText("核销");
                                            rela_list_2.setVisibility(View.GONE);
                                            tv1_left_3.setText("门店地址");
                                            if (bean.getOrder().getSupplierName() != null && bean.getCityName() != null
                                                    && bean.getProvinceName() != null && bean.getAreaName() != null){
                                                tv1_right_3.setText(bean.getProvinceName() + bean.getCityName() + bean.getAreaName() + bean.getOrder().getSupplierName());
                                            }

                                            if (bean.getTime() != null) {
                                                tv1_left_1.setText("自提时间");
                                                tv1_right_1.setText(bean.getTime());
                                            }else {
                                                rela2_1.setVisibility(View.GONE);
                                            }
                                        }else if (bean.getOrder().getDeliveryType().equals("3")){
                                            // Same-city delivery shows the fee row again, which a
                                            // pickup render may have hidden, and labels the time
                                            // as delivery time.
                                            tv1_right_2.setText("同城配送");
                                            rela_list_2.setVisibility(View.VISIBLE);
                                            tv1_left_3.setText("收货地址");
                                            if (bean.getOrder().getAddress() != null && bean.getProvinceName() != null
                                                    && bean.getCityName() != null && bean.getAreaName() != null){
                                                // The receiving address joins province, city, area
                                                // and the order's own address, again only when all
                                                // four exist.
                                                tv1_right_3.setText(bean.getProvinceName() + bean.getCityName() + bean.getAreaName() + bean.getOrder().getAddress());

                                            }

                                            if (bean.getTime() != null) {
                                                tv1_left_1.setText("配送时间");
                                                tv1_right_1.setText(bean.getTime());
                                            }
                                            else {
                                                rela2_1.setVisibility(View.GONE);
                                            }
                                        }else if (bean.getOrder().getDeliveryType().equals("4")){
                                            // Logistics delivery renders exactly like same-city
                                            // delivery except for the method label.
                                            tv1_right_2.setText("物流配送");
                                            rela_list_2.setVisibility(View.VISIBLE);
                                            tv1_left_3.setText("收货地址");
                                            if (bean.getOrder().getAddress() != null && bean.getProvinceName() != null
                                                    && bean.getCityName() != null && bean.getAreaName() != null){
                                                tv1_right_3.setText(bean.getProvinceName() + bean.getCityName() + bean.getAreaName() + bean.getOrder().getAddress());

                                            }

                                            if (bean.getTime() != null) {
                                                tv1_left_1.setText("配送时间");
                                                tv1_right_1.setText(bean.getTime());
                                            }
                                            else {
                                                rela2_1.setVisibility(View.GONE);
                                            }
                                        }

                                    }

                                    // Row four of table one shows receiver and phone separated by
                                    // one space, only when both exist. For example, receiver A
                                    // with phone 123 shows "A 123".
                                    if (bean.getOrder().getReceiver() != null && bean.getOrder().getReceiverPhone() != null){
                                        tv1_right_4.setText(bean.getOrder().getReceiver()+" "+bean.getOrder().getReceiverPhone());

                                    }



                                    // The order number row keeps its previous text when the number
                                    // is null.
                                    if (bean.getOrder().getOrderNo() != null) {
                                        tv2_right_1.setText(bean.getOrder().getOrderNo());
                                    }
                                    // Trade types 1 to 4 map to four payment labels. A non-null
                                    // value outside 1 to 4 leaves the row visible with its
                                    // previous text, and a null type hides the row.
                                    if (bean.getTradeType() != null){
                                        if (bean.getTradeType() == 1){
                                            tv2_right_2.setText("微信付款");
                                        }else if (bean.getTradeType() == 2){
                                            tv2_right_2.setText("支付宝付款");
                                        }else if (bean.getTradeType() == 3){
                                            tv2_right_2.setText("小程序付款");
                                        }else if (bean.getTradeType() == 4){
                                            tv2_right_2.setText("余额支付");
                                        }

                                    }else {
                                        rela3_2.setVisibility(View.GONE);
                                    }
                                    // The order-time label is set unconditionally, but its value
                                    // only when the reply carries a creation time.
                                    tv2_left_3.setText("下单时间");
                                    if (bean.getCreateTime() != null){
                                        tv2_right_3.setText(bean.getCreateTime());
                                    }

                                    // A buyer message shows the fourth row in table two. The
                                    // gravity decision needs the line count, which is only known
                                    // after layout, hence the pre-draw listener.
                                    if (bean.getOrder().getLeaveMessage() != null) {
                                        rela_table_4.setVisibility(View.VISIBLE);
                                        tv2_left_4.setText("买家留言");
                                        tv2_right_4.setText(bean.getOrder().getLeaveMessage());
                                        tv2_right_4.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                            @Override
                                            public boolean onPreDraw() {
                                                // A message that fits on one line is right aligned;
                                                // longer messages keep whatever gravity the view
                                                // already has.
                                                int lineCount = tv2_right_4.getLineCount();
                                                if (lineCount == 1){
                                                    tv2_right_4.setGravity(Gravity.RIGHT);
                                                }

                                                // The listener removes itself so it runs only for
                                                // the first draw after the text change. Returning
                                                // false cancels that drawing pass, so the text is
                                                // not drawn once before the gravity change.
                                                tv2_right_4.getViewTreeObserver().removeOnPreDrawListener(this);
                                                return false;
                                            }
                                        });
                                    }

                                    // Type "1" handles statuses 1 to 8 and 10 to 14. Any other
                                    // code matches no case and leaves the header text and buttons
                                    // as an earlier render set them, apart from the visibility set
                                    // before the type switch.
                                    switch (bean.getOrder().getOrderStatus()){
                                        //待付款
                                        case 1:
                                            // Unpaid orders swap the header for the countdown,
                                            // wire pay and cancel, and hide the payment-method
                                            // row, because there is no payment yet.
                                            tv_state.setVisibility(View.GONE);
                                            time_view.setVisibility(View.VISIBLE);
                                            // The countdown starts only when both times exist and
                                            // the end is not before the current time. Both values
                                            // come from the reply, so the device clock does not
                                            // affect the length. For current 10:00:00 and end
                                            // 10:15:00 on the same day, compare(end, current) is
                                            // false, so countTime returns 900000 ms and the view
                                            // counts down 15 minutes. An end already passed skips
                                            // start.
                                            if (bean.getCurrentTime() != null && bean.getEndTime() != null){
                                                if (!compare(bean.getEndTime(),bean.getCurrentTime())){//判断当前时间和结束时间，如果结束时间大于当前时间说明没结束
                                                    Long length = countTime(bean.getCurrentTime(),bean.getEndTime());
                                                    count_down.start(length);
                                                }
                                            }
                                            // Builds the payment payload at tap time from the bean
                                            // of this render. It holds the first child's order
                                            // number (if any), the order total, the reply's
                                            // current time as creation time, and the end time. The
                                            // total also travels separately as order_price.
                                            tv_right_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    OrderSuccessBean order_num = new OrderSuccessBean();
                                                    List<String> strings = new ArrayList<>();
                                                    // With no children, or a null list, the payload
                                                    // carries an empty number list instead of failing on
                                                    // get(0).
                                                    if (list_child != null && !list_child.isEmpty() && list_child.size() > 0){
                                                        strings.add(list_child.get(0).getOrderNo());
                                                    }
                                                    order_num.setStrings(strings);
                                                    order_num.setPay(bean.getOrder().getOrderAmountTotal());
                                                    order_num.setCreateTime(bean.getCurrentTime());
                                                    order_num.setEndTime(bean.getEndTime());
                                                    Intent int_pay = new Intent(OrderDetailsActivity.this, PayActivity.class);
                                                    Bundle b_pay = new Bundle();
                                                    b_pay.putParcelable("order_num",order_num);
                                                    b_pay.putDouble("order_price",order_num.getPay());
                                                    int_pay.putExtras(b_pay);

                                                    startActivity(int_pay);
                                                }
                                            });
                                            // Cancel opens SureCancelFragment for this render's
                                            // order number. The listener keeps a reference to this
                                            // bean, so only a later render that installs a new
                                            // listener picks up newer data.
                                            tv_left_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    setCancal(bean.getOrder().getOrderNo());
                                                }
                                            });
                                            tv_state.setTextColor(getResources().getColor(R.color.order_blue));
                                            tv_left_btn.setText("取消");
                                            tv_right_btn.setText("去付款");
                                            // Shows the left and right bar. The countdown end
                                            // listener from initView hides it again when time runs
                                            // out.
                                            linear_btn.setVisibility(View.VISIBLE);
                                            rela3_2.setVisibility(View.GONE);
                                            tv_state_right.setVisibility(View.GONE);

                                            // Unpaid same-city orders also hide the time row.
                                            if (bean.getOrder().getDeliveryType() != null && bean.getOrder().getDeliveryType().equals("3")){
                                                rela2_1.setVisibility(View.GONE);
                                            }

                                            break;
                                            //已付款 已接单
                                        case 2:
                                            // Statuses 2, 3 and 4 render identically. Each shows
                                            // the accepted header and hint, restyles the center
                                            // button as a grey cancel button, shows the center
                                            // bar, and may start count_down_1.
                                            tv_state.setText("商家已接单");
                                            tv_state_right.setVisibility(View.VISIBLE);
                                            tv_state_right.setText("商家正在处理,请耐心等待");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_green));
                                            tv_center_btn.setText("取消");
                                            tv_center_btn.setBackgroundResource(R.drawable.bind_count_btn_border_unbinder);
                                            tv_center_btn.setTextColor(getResources().getColor(R.color.order_grey));
                                            rela_btn.setVisibility(View.VISIBLE);
                                            // An end time already reached hides the center bar
                                            // instead of counting. When either time is missing,
                                            // the bar stays visible with no countdown running.
                                            if (bean.getCurrentTime() != null && bean.getEndTime() != null){
                                                if (!compare(bean.getEndTime(),bean.getCurrentTime())){
                                                    Long length = countTime(bean.getCurrentTime(),bean.getEndTime());
                                                    count_down_1.start(length);
                                                    //通知刷新倒计时
                                                    count_down_1.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                                        @Override
                                                        public void onEnd(CountdownView cv) {
                                                            Intent intent = new Intent();
                                                            intent.setAction(Global.refresh_data);
                                                            sendBroadcast(intent);
                                                            rela_btn.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }else {
                                                    rela_btn.setVisibility(View.GONE);
                                                }
                                            }

                                            // Center-button cancel uses the same fragment as the
                                            // unpaid cancel, with this render's order number.
                                            tv_center_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    setCancal(bean.getOrder().getOrderNo());
                                                }
                                            });
                                            break;
                                        // Status 3 repeats status 2 line for line, including the
                                        // second countdown and its refresh broadcast.
                                        case 3:
                                            tv_state.setText("商家已接单");
                                            tv_state_right.setVisibility(View.VISIBLE);
                                            tv_state_right.setText("商家正在处理,请耐心等待");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_green));
                                            tv_center_btn.setText("取消");
                                            tv_center_btn.setBackgroundResource(R.drawable.bind_count_btn_border_unbinder);
                                            tv_center_btn.setTextColor(getResources().getColor(R.color.order_grey));
                                            rela_btn.setVisibility(View.VISIBLE);
                                            if (bean.getCurrentTime() != null && bean.getEndTime() != null){
                                                if (!compare(bean.getEndTime(),bean.getCurrentTime())){
                                                    Long length = countTime(bean.getCurrentTime(),bean.getEndTime());
                                                    count_down_1.start(length);
                                                    count_down_1.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                                        @Override
                                                        public void onEnd(CountdownView cv) {
                                                            Intent intent = new Intent();
                                                            intent.setAction(Global.refresh_data);
                                                            sendBroadcast(intent);
                                                            rela_btn.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }else {
                                                    rela_btn.setVisibility(View.GONE);
                                                }
                                            }
                                            tv_center_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    setCancal(bean.getOrder().getOrderNo());
                                                }
                                            });


                                            break;
                                        // Status 4 repeats status 2 line for line as well; a
                                        // change to one of these three cases has to be made in all
                                        // of them.
                                        case 4:
                                            tv_state.setText("商家已接单");
                                            tv_state_right.setVisibility(View.VISIBLE);
                                            tv_state_right.setText("商家正在处理,请耐心等待");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_green));
                                            tv_center_btn.setText("取消");
                                            tv_center_btn.setBackgroundResource(R.drawable.bind_count_btn_border_unbinder);
                                            tv_center_btn.setTextColor(getResources().getColor(R.color.order_grey));
                                            rela_btn.setVisibility(View.VISIBLE);
                                            if (bean.getCurrentTime() != null && bean.getEndTime() != null){
                                                if (!compare(bean.getEndTime(),bean.getCurrentTime())){
                                                    Long length = countTime(bean.getCurrentTime(),bean.getEndTime());
                                                    count_down_1.start(length);
                                                    count_down_1.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                                        @Override
                                                        public void onEnd(CountdownView cv) {
                                                            Intent intent = new Intent();
                                                            intent.setAction(Global.refresh_data);
                                                            sendBroadcast(intent);
                                                            rela_btn.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }else {
                                                    rela_btn.setVisibility(View.GONE);
                                                }
                                            }
                                            tv_center_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    setCancal(bean.getOrder().getOrderNo());
                                                }
                                            });
                                            break;
                                            //已取消
                                        case 5:
                                            // Cancelled orders with a merchant remark relabel the
                                            // fourth row as the merchant's cancel reason. Because
                                            // this runs after the buyer-message block, the remark
                                            // replaces a buyer message written earlier in the same
                                            // render.
                                            tv_state.setText("已取消");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_grey));
                                            if (bean.getSupplierRemark() != null){
                                                tv2_left_4.setText("商家取消原因");
                                                tv2_right_4.setText(bean.getSupplierRemark());
                                                rela_table_4.setVisibility(View.VISIBLE);
                                            }
                                                break;
                                            //待自提
                                        case 6:
                                            // Awaiting pickup shows the write-off code in the
                                            // secondary header, the pickup number above the QR
                                            // block, and a QR image built from the order number.
                                            // The delivery-fee row is hidden.
                                            tv_state.setText("待自提");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_blue));
                                            if (bean.getOrder().getWriteOffCode() != null){
                                                tv_state_right.setText("核销码:"+bean.getOrder().getWriteOffCode());
                                                tv_state_right.setTextColor(getResources().getColor(R.color.text_black));
                                            }
                                            tv_QR.setVisibility(View.VISIBLE);
                                            if (bean.getOrder().getLiftNum() != null){
                                                tv_QR.setText("取餐号: "+bean.getOrder().getLiftNum());
                                            }
                                            rela_QR.setVisibility(View.VISIBLE);
                                            rela_list_2.setVisibility(View.GONE);
                                            // The bitmap is generated from the order number with
                                            // the application context; a null result leaves
                                            // whatever image the view held before.
                                            Bitmap bitmap = Utils.createQRcodeImage(bean.getOrder().getOrderNo(),getApplicationContext());
                                            if (bitmap != null){
                                                img_QR.setImageBitmap(bitmap);
                                            }
                                                break;
                                            //待收货
                                        case 7:
                                            // In delivery: the left button opens
                                            // CaterersLogisticsActivity with the order type and
                                            // number, and the right button asks to confirm
                                            // receipt. The secondary header text is set without
                                            // changing its visibility.
                                            tv_state.setText("配送中");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_blue));
                                            tv_state_right.setText("可查看物流联系骑手");
                                            tv_left_btn.setText("查看物流");
                                            tv_right_btn.setText("确认收货");
                                            linear_btn.setVisibility(View.VISIBLE);
                                            // Confirm receipt runs only when the order number
                                            // exists; otherwise the tap does nothing.
                                            tv_right_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (bean.getOrder().getOrderNo() != null) {
                                                        setSure(bean.getOrder().getOrderNo());
                                                    }
                                                }
                                            });
                                            tv_left_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = new Intent(OrderDetailsActivity.this, CaterersLogisticsActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("orderType",bean.getOrder().getOrderType());
                                                    bundle.putString("orderNum",bean.getOrder().getOrderNo());
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }
                                            });

                                            break;
                                            //已完成
                                        case 8:
                                            // Completed orders offer a refund through the center
                                            // button. Its visibility depends on the two times, and
                                            // its listener is installed regardless.
                                            tv_state.setText("已完成");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_green));
                                            tv_state_right.setText("一天之内可申请售后");
                                            tv_center_btn.setText("申请退款");
                                            // The bar shows only while the current time is before
                                            // the end time. For current 10:00:00 and end 11:00:00,
                                            // compare is true and the bar shows. Equal times, or
                                            // either time failing to parse, give false and hide
                                            // it. With either time missing, the bar keeps its
                                            // previous visibility.
                                            if (bean.getCurrentTime() != null && bean.getEndTime() != null){
                                                if (compare(bean.getCurrentTime(),bean.getEndTime())){
                                                    rela_btn.setVisibility(View.VISIBLE);
                                                }else {
                                                    rela_btn.setVisibility(View.GONE);
                                                }
                                            }
                                            // Completed type "1" orders hide the time row.
                                            rela2_1.setVisibility(View.GONE);
                                            tv_center_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent int_applyForDrawBack = new Intent(OrderDetailsActivity.this, ApplyForDrawBackActivity.class);
                                                    Bundle b_apply = new Bundle();
                                                    // The cast needs list_child to be an ArrayList at
                                                    // tap time. shop_type is the order type parsed as an
                                                    // int, which is 1 in this branch.
                                                    ArrayList<AllOrderChildBean> list = (ArrayList<AllOrderChildBean>) list_child;
                                                    b_apply.putParcelableArrayList("allOrderChildBeans",list);
                                                    b_apply.putInt("shop_type",Integer.parseInt(bean.getOrder().getOrderType()));
                                                    b_apply.putString("order_number",bean.getOrder().getOrderNo());

                                                    int_applyForDrawBack.putExtras(b_apply);
                                                    startActivity(int_applyForDrawBack);
                                                }
                                            });

                                            break;
                                        // Statuses 10 and 11 both show the grey cancelled header
                                        // with no other changes.
                                        case 10:
                                            tv_state.setText("已取消");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_grey));
                                            break;
                                        case 11:
                                            tv_state.setText("已取消");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_grey));
                                            break;
                                            //申请售后中
                                        case 12:
                                            // Refund in progress hides both button bars and turns
                                            // the price rows into refund details. Row 1 shows the
                                            // refund amount from realMoney, rows 2 and 3 the
                                            // refund number and time, and row 6 the refund cause.
                                            // Rows 2, 3 and 6 appear only when their values exist.
                                            // The total line and table one are hidden.
                                            linear_btn.setVisibility(View.GONE);
                                            rela_btn.setVisibility(View.GONE);
                                            tv_state.setText("退款中");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_red));
                                            tv_state_right.setText("商家今天处理且退款返回原账户");
                                            tv_list_1_left.setText("申请退款金额");
                                            rela_list_1.setVisibility(View.VISIBLE);
                                            tv_list_1.setText("¥"+Utils.doubleToString(bean.getRealMoney()));

                                            tv_list_2_left.setText("退款单号");
                                            if (bean.getRefundNo() != null){
                                                rela_list_2.setVisibility(View.VISIBLE);
                                                tv_list_2.setText(bean.getRefundNo());
                                            }
                                            tv_list_3_left.setText("退款时间");
                                            if (bean.getRefundTime() != null){
                                                rela_list_3.setVisibility(View.VISIBLE);
                                                tv_list_3.setText(bean.getRefundTime());
                                            }
                                            // Row 4 receives only its label here; the refund cause
                                            // itself goes into row 6, which is relabeled below.
                                            tv_list_4_left.setText("退款原因");
                                            if (bean.getRefundCause() != null){
                                                rela_list_6.setVisibility(View.VISIBLE);
                                                tv_list_6_left.setText("退款原因");
                                                tv_list_6.setText(bean.getRefundCause());
                                            }
                                            linear_price.setVisibility(View.GONE);
                                            linear_table1.setVisibility(View.GONE);
                                            break;
                                        case 13:
                                            //退款失败
                                            linear_btn.setVisibility(View.GONE);
                                            // Refund failed repeats the status 12 rows and adds
                                            // row 5 with the merchant's remark, shown only when
                                            // the remark is non-empty.
                                            rela_btn.setVisibility(View.GONE);
                                            tv_state.setText("退款失败");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_red));
                                            tv_state_right.setText("请与商家联系售后");
                                            tv_list_1_left.setText("申请退款金额");
                                            rela_list_1.setVisibility(View.VISIBLE);
                                            tv_list_1.setText("¥"+Utils.doubleToString(bean.getRealMoney()));

                                            tv_list_2_left.setText("退款单号");
                                            if (bean.getRefundNo() != null){
                                                rela_list_2.setVisibility(View.VISIBLE);
                                                tv_list_2.setText(bean.getRefundNo());
                                            }
                                            tv_list_3_left.setText("退款时间");
                                            if (bean.getRefundTime() != null){
                                                rela_list_3.setVisibility(View.VISIBLE);
                                                tv_list_3.setText(bean.getRefundTime());
                                            }
                                            tv_list_6_left.setText("退款原因");
                                            if (bean.getRefundCause() != null){
                                                rela_list_6.setVisibility(View.VISIBLE);
                                                tv_list_6.setText(bean.getRefundCause());
                                            }
                                            if (bean.getSupplierRemark() != null && !bean.getSupplierRemark().isEmpty()){
                                                rela_list_5.setVisibility(View.VISIBLE);
                                                tv_list_5_left.setText("退款失败原因");
                                                tv_list_5.setText(bean.getSupplierRemark());
                                            }
                                            linear_price.setVisibility(View.GONE);
                                            linear_table1.setVisibility(View.GONE);
                                            break;

                                        // Refund succeeded keeps the total line visible but
                                        // rewrites it as the refund amount, so tv_parent_price
                                        // shows realMoney rather than the order total. Only table
                                        // one is hidden.
                                        case 14:
                                            linear_btn.setVisibility(View.GONE);
                                            rela_btn.setVisibility(View.GONE);
                                            tv_state.setText("退款成功");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_green));
                                            tv_state_right.setText("退款金额按原路返回您的账户");
                                            tv_list_1_left.setText("申请退款金额");
                                            rela_list_1.setVisibility(View.VISIBLE);
                                            tv_list_1.setText("¥"+Utils.doubleToString(bean.getRealMoney()));

                                            tv_list_2_left.setText("退款单号");
                                            if (bean.getRefundNo() != null){
                                                rela_list_2.setVisibility(View.VISIBLE);
                                                tv_list_2.setText(bean.getRefundNo());
                                            }
                                            tv_list_3_left.setText("退款时间");
                                            if (bean.getRefundTime() != null){
                                                rela_list_3.setVisibility(View.VISIBLE);
                                                tv_list_3.setText(bean.getRefundTime());
                                            }

                                            tv_list_6_left.setText("退款原因");
                                            if (bean.getRefundCause() != null){
                                                rela_list_6.setVisibility(View.VISIBLE);
                                                tv_list_6.setText(bean.getRefundCause());
                                            }
                                            tv_parent_count.setText("申请退款金额:");
                                            tv_parent_price.setText("¥"+Utils.doubleToString(bean.getRealMoney()));
                                            linear_table1.setVisibility(View.GONE);
                                            break;
                                    }
                                    // Leaves the type switch. Without this break, type "1" would
                                    // fall into the type "2" rendering.
                                    break;
                                // Type "2" hides fee rows 1 and 2 and uses table one for the
                                // buyer's name and phone, the store address and the supplier
                                // address. It has no delivery-type handling and shows a QR code
                                // while the order awaits use.
                                case "2":
                                    img_parentIcon.setBackgroundResource(R.drawable.shangpinxinxijianshen);
                                    if (bean.getOrder().getSupplierName() != null){
                                        tv_name.setText(bean.getOrder().getSupplierName());
                                    }
                                    rela_list_1.setVisibility(View.GONE);
                                    rela_list_2.setVisibility(View.GONE);
                                    if (bean.getOrder().getCoupon() != null && bean.getOrder().getCoupon() != 0){
                                        tv_list_3.setText("- ¥"+Utils.doubleToString(bean.getOrder().getCoupon()));
                                    }else {
                                        rela_list_3.setVisibility(View.GONE);
                                    }
                                    if (bean.getOrder().getDiscount() != null && bean.getOrder().getDiscount() != 0){
                                        rela_list_6.setVisibility(View.VISIBLE);
                                        tv_list_6_left.setText("满减");
                                        tv_list_6.setText("- ¥"+Utils.doubleToString(bean.getOrder().getDiscount()));
                                    }
                                    if (bean.getOrder().getGoodsCount() != null){
                                        tv_parent_count.setText("共"+bean.getOrder().getGoodsCount()+"件商品   合计:");
                                    }
                                    tv_parent_price.setText("¥"+Utils.doubleToString(bean.getOrder().getOrderAmountTotal()));
                                    table1_name.setText("用户信息");
                                    // Each of the first two rows keeps its previous value when the
                                    // buyer name or phone is missing, while the labels are always
                                    // set.
                                    tv1_left_1.setText("姓名");
                                    if (bean.getOrder().getReceiver() != null){
                                        tv1_right_1.setText(bean.getOrder().getReceiver());
                                    }
                                    tv1_left_2.setText("手机号");
                                    if (bean.getOrder().getReceiverPhone() != null){
                                        tv1_right_2.setText(bean.getOrder().getReceiverPhone());
                                    }
                                    tv1_left_3.setText("门店地址");
                                    if (bean.getOrder().getSupplierName() != null && bean.getProvinceName() != null
                                            && bean.getCityName() != null && bean.getAreaName() != null){
                                        // The store address joins province, city, area and
                                        // supplier name, written only when all four are present.
                                        tv1_right_3.setText(bean.getProvinceName() +bean.getCityName() + bean.getAreaName()+bean.getOrder().getSupplierName());

                                    }
                                    // Row four carries the supplier's address in this type, not
                                    // the receiver and phone that types "1", "3" and "5" put
                                    // there.
                                    if (bean.getSupplierAddress() != null){
                                        tv1_right_4.setText(bean.getSupplierAddress());
                                    }
                                    if (bean.getOrder().getOrderNo() != null) {
                                        tv2_right_1.setText(bean.getOrder().getOrderNo());
                                    }
                                    if (bean.getTradeType() != null){
                                        if (bean.getTradeType() == 1){
                                            tv2_right_2.setText("微信付款");
                                        }else if (bean.getTradeType() == 2){
                                            tv2_right_2.setText("支付宝付款");
                                        }else if (bean.getTradeType() == 3){
                                            tv2_right_2.setText("小程序付款");
                                        }else if (bean.getTradeType() == 4){
                                            tv2_right_2.setText("余额支付");
                                        }

                                    }else {
                                        rela3_2.setVisibility(View.GONE);
                                    }

                                    tv2_left_3.setText("下单时间");
                                    if (bean.getCreateTime() != null){
                                        tv2_right_3.setText(bean.getCreateTime());
                                    }
                                    if (bean.getOrder().getLeaveMessage() != null) {
                                        rela_table_4.setVisibility(View.VISIBLE);
                                        tv2_left_4.setText("买家留言");
                                        tv2_right_4.setText(bean.getOrder().getLeaveMessage());
                                        tv2_right_4.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                            @Override
                                            public boolean onPreDraw() {
                                                int lineCount = tv2_right_4.getLineCount();
                                                if (lineCount == 1){
                                                    tv2_right_4.setGravity(Gravity.RIGHT);
                                                }

                                                tv2_right_4.getViewTreeObserver().removeOnPreDrawListener(this);
                                                return false;
                                            }
                                        });
                                    }
                                    // Type "2" handles statuses 1, 2, 3, 5, 8 and 10 to 14. Codes
                                    // 4, 6, 7 and others leave the previous header and buttons.
                                    switch (bean.getOrder().getOrderStatus()){
                                        //待付款
                                        case 1:
                                            // Unpaid works like type "1" except that the time row
                                            // is not touched.
                                            tv_state.setVisibility(View.GONE);
                                            time_view.setVisibility(View.VISIBLE);
                                            if (bean.getCurrentTime() != null && bean.getEndTime() != null){
                                                if (!compare(bean.getEndTime(),bean.getCurrentTime())){
                                                    Long length = countTime(bean.getCurrentTime(),bean.getEndTime());
                                                    count_down.start(length);
                                                }
                                            }
                                            tv_right_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    OrderSuccessBean order_num = new OrderSuccessBean();
                                                    List<String> strings = new ArrayList<>();
                                                    if (list_child != null && !list_child.isEmpty() && list_child.size() > 0){
                                                        strings.add(list_child.get(0).getOrderNo());
                                                    }
                                                    order_num.setStrings(strings);
                                                    order_num.setPay(bean.getOrder().getOrderAmountTotal());
                                                    order_num.setCreateTime(bean.getCurrentTime());
                                                    order_num.setEndTime(bean.getEndTime());
                                                    Intent int_pay = new Intent(OrderDetailsActivity.this, PayActivity.class);
                                                    Bundle b_pay = new Bundle();
                                                    b_pay.putParcelable("order_num",order_num);
                                                    b_pay.putDouble("order_price",order_num.getPay());
                                                    int_pay.putExtras(b_pay);

                                                    startActivity(int_pay);
                                                }
                                            });
                                            tv_left_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    setCancal(bean.getOrder().getOrderNo());
                                                }
                                            });
                                            tv_state_right.setVisibility(View.GONE);
                                            rela3_2.setVisibility(View.GONE);
                                            linear_btn.setVisibility(View.VISIBLE);
                                            tv_left_btn.setText("取消");
                                            tv_right_btn.setText("去付款");
                                            break;
                                            //待使用
                                        case 2:
                                            // Awaiting use shows the write-off code and a QR image
                                            // from the order number, and offers cancel in the
                                            // center bar. The center button's color and background
                                            // are not set here, so they keep whatever an earlier
                                            // render or the layout gave them.
                                            tv_state.setText("待使用");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_blue));
                                            if (bean.getOrder().getWriteOffCode() != null){
                                                tv_state_right.setVisibility(View.VISIBLE);
                                                tv_state_right.setText("核销码:"+bean.getOrder().getWriteOffCode());
                                                tv_state_right.setTextColor(getResources().getColor(R.color.text_black));
                                            }
                                            rela_QR.setVisibility(View.VISIBLE);
                                            rela_btn.setVisibility(View.VISIBLE);
                                            tv_center_btn.setText("取消");
                                            tv_center_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    setCancal(bean.getOrder().getOrderNo());
                                                }
                                            });
                                            Bitmap bitmap = Utils.createQRcodeImage(bean.getOrder().getOrderNo(),getApplicationContext());
                                            if (bitmap != null){
                                                img_QR.setImageBitmap(bitmap);
                                            }
                                            break;
                                        // Status 3 repeats status 2 of this type.
                                        case 3:
                                            tv_state.setText("待使用");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_blue));
                                            if (bean.getOrder().getWriteOffCode() != null){
                                                tv_state_right.setVisibility(View.VISIBLE);
                                                tv_state_right.setText("核销码:"+bean.getOrder().getWriteOffCode());
                                                tv_state_right.setTextColor(getResources().getColor(R.color.text_black));
                                            }
                                            rela_QR.setVisibility(View.VISIBLE);
                                            rela_btn.setVisibility(View.VISIBLE);
                                            tv_center_btn.setText("取消");
                                            tv_center_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    setCancal(bean.getOrder().getOrderNo());
                                                }
                                            });
                                            Bitmap bitmap1 = Utils.createQRcodeImage(bean.getOrder().getOrderNo(),getApplicationContext());
                                            if (bitmap1 != null){
                                                img_QR.setImageBitmap(bitmap1);
                                            }
                                            break;
                                        // Cancelled type "2" orders hide the secondary header and
                                        // show no merchant remark.
                                        case 5:
                                            tv_state.setText("已取消");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_grey));
                                            tv_state_right.setVisibility(View.GONE);

                                            break;
                                        case 8:
                                            // Used orders show the write-off code prefixed 已核销
                                            // when it exists; no after-sale action is offered.
                                            tv_state.setText("已使用");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_green));
                                            if (bean.getOrder().getWriteOffCode() != null){
                                                tv_state_right.setVisibility(View.VISIBLE);
                                                tv_state_right.setText("已核销:"+bean.getOrder().getWriteOffCode());
                                            }
                                            break;

                                        case 10:
                                            tv_state.setText("已取消");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_grey));
                                            tv_state_right.setVisibility(View.GONE);

                                            break;
                                        case 11:
                                            tv_state.setText("已取消");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_grey));
                                            tv_state_right.setVisibility(View.GONE);

                                            break;
                                        // In this type the refund cause goes into row 4, and the
                                        // time and cause labels are set only when their values
                                        // exist.
                                        case 12:
                                            linear_btn.setVisibility(View.GONE);
                                            rela_btn.setVisibility(View.GONE);
                                            tv_state.setText("退款中");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_red));
                                            tv_state_right.setText("商家今天处理且退款返回原账户");
                                            tv_list_1_left.setText("申请退款金额");
                                            rela_list_1.setVisibility(View.VISIBLE);
                                            tv_list_1.setText("¥"+Utils.doubleToString(bean.getRealMoney()));

                                            tv_list_2_left.setText("退款单号");
                                            if (bean.getRefundNo() != null){
                                                rela_list_2.setVisibility(View.VISIBLE);
                                                tv_list_2.setText(bean.getRefundNo());
                                            }
                                            if (bean.getRefundTime() != null){
                                                rela_list_3.setVisibility(View.VISIBLE);
                                                tv_list_3_left.setText("退款时间");
                                                tv_list_3.setText(bean.getRefundTime());
                                            }
                                            if (bean.getRefundCause() != null){
                                                rela_list_4.setVisibility(View.VISIBLE);
                                                tv_list_4_left.setText("退款原因");
                                                tv_list_4.setText(bean.getRefundCause());
                                            }
                                            linear_price.setVisibility(View.GONE);
                                            linear_table1.setVisibility(View.GONE);
                                            break;
                                        case 13:
                                            //退款失败
                                            linear_btn.setVisibility(View.GONE);
                                            // Refund failed labels row 5 unconditionally but shows
                                            // it only when the merchant remark is non-empty.
                                            rela_btn.setVisibility(View.GONE);
                                            tv_state.setText("退款失败");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_red));
                                            tv_state_right.setText("请与商家联系售后");
                                            rela_list_1.setVisibility(View.VISIBLE);
                                            tv_list_1_left.setText("申请退款金额");
                                            tv_list_1.setText("¥"+Utils.doubleToString(bean.getRealMoney()));

                                            tv_list_2_left.setText("退款单号");
                                            if (bean.getRefundNo() != null){
                                                rela_list_2.setVisibility(View.VISIBLE);
                                                tv_list_2.setText(bean.getRefundNo());
                                            }
                                            tv_list_3_left.setText("退款时间");
                                            if (bean.getRefundTime() != null){
                                                rela_list_3.setVisibility(View.VISIBLE);
                                                tv_list_3.setText(bean.getRefundTime());
                                            }
                                            tv_list_6_left.setText("退款原因");
                                            if (bean.getRefundCause() != null){
                                                rela_list_6.setVisibility(View.VISIBLE);
                                                tv_list_6.setText(bean.getRefundCause());
                                            }
                                            tv_list_5_left.setText("退款失败原因");
                                            if (bean.getSupplierRemark() != null && !bean.getSupplierRemark().isEmpty()){
                                                rela_list_5.setVisibility(View.VISIBLE);
                                                tv_list_5.setText(bean.getSupplierRemark());
                                            }
                                            linear_price.setVisibility(View.GONE);
                                            linear_table1.setVisibility(View.GONE);
                                            break;

                                        // As in type "1", success relabels the total line with the
                                        // refund amount and hides only table one.
                                        case 14:
                                            linear_btn.setVisibility(View.GONE);
                                            rela_btn.setVisibility(View.GONE);
                                            tv_state.setText("退款成功");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_green));
                                            tv_state_right.setText("退款金额按原路返回您的账户");
                                            rela_list_1.setVisibility(View.VISIBLE);
                                            tv_list_1_left.setText("申请退款金额");
                                            tv_list_1.setText("¥"+Utils.doubleToString(bean.getRealMoney()));

                                            tv_list_2_left.setText("退款单号");
                                            if (bean.getRefundNo() != null){
                                                rela_list_2.setVisibility(View.VISIBLE);
                                                tv_list_2.setText(bean.getRefundNo());
                                            }
                                            tv_list_3_left.setText("退款时间");
                                            if (bean.getRefundTime() != null){
                                                rela_list_3.setVisibility(View.VISIBLE);
                                                tv_list_3.setText(bean.getRefundTime());
                                            }

                                            tv_list_6_left.setText("退款原因");
                                            if (bean.getRefundCause() != null){
                                                rela_list_6.setVisibility(View.VISIBLE);
                                                tv_list_6.setText(bean.getRefundCause());
                                            }
                                            tv_parent_count.setText("申请退款金额:");
                                            tv_parent_price.setText("¥"+Utils.doubleToString(bean.getRealMoney()));

                                            linear_table1.setVisibility(View.GONE);
                                            break;
                                    }
                                    break;
                                    //商城
                                case "3":
                                    // Type "3" hides the package-fee row, relabels row 2 as
                                    // freight, and always hides the time row. Table one lists the
                                    // delivery method, the receiving address and the receiver.
                                    img_parentIcon.setBackgroundResource(R.drawable.shangpinxinxishangcheng);
                                    rela_list_1.setVisibility(View.GONE);
                                    if (bean.getOrder().getSupplierName() != null){
                                        tv_name.setText(bean.getOrder().getSupplierName());
                                    }
                                    tv_list_2_left.setText("运费");
                                    tv_list_2.setText("¥"+Utils.doubleToString(bean.getOrder().getLogisticsFee()));
                                    if (bean.getOrder().getCoupon() != null && bean.getOrder().getCoupon() != 0){
                                        tv_list_3.setText("- ¥"+Utils.doubleToString(bean.getOrder().getCoupon()));
                                    }else {
                                        rela_list_3.setVisibility(View.GONE);
                                    }
                                    if (bean.getOrder().getDiscount() != null && bean.getOrder().getDiscount() != 0){
                                        rela_list_6.setVisibility(View.VISIBLE);
                                        tv_list_6_left.setText("满减");
                                        tv_list_6.setText("- ¥"+Utils.doubleToString(bean.getOrder().getDiscount()));
                                    }
                                    if (bean.getOrder().getGoodsCount() != null){
                                        tv_parent_count.setText("共"+bean.getOrder().getGoodsCount()+"件商品   合计:");
                                    }
                                    tv_parent_price.setText("¥"+Utils.doubleToString(bean.getOrder().getOrderAmountTotal()));
                                    table1_name.setText("物流信息");
                                    rela2_1.setVisibility(View.GONE);
                                    tv1_left_2.setText("配送方式");

                                    // The delivery type only sets the method label here. Unlike
                                    // type "1", no fee or time rows are toggled by it.
                                    if (bean.getOrder().getDeliveryType() != null){
                                        if (bean.getOrder().getDeliveryType().equals("1")){
                                            tv1_right_2.setText("门店自提");

                                        }else if (bean.getOrder().getDeliveryType().equals("2")){
                                            tv1_right_2.setText("核销");
                                        }else if (bean.getOrder().getDeliveryType().equals("3")){
                                            tv1_right_2.setText("同城配送");
                                        }else if (bean.getOrder().getDeliveryType().equals("4")){
                                            tv1_right_2.setText("物流配送");
                                        }

                                    }
                                    tv1_left_3.setText("收货地址");
                                    if (bean.getOrder().getAddress() != null && bean.getProvinceName() != null
                                            && bean.getCityName() != null && bean.getAreaName() != null){
                                        tv1_right_3.setText(bean.getProvinceName() + bean.getCityName() + bean.getAreaName() + bean.getOrder().getAddress());

                                    }
                                    if (bean.getOrder().getReceiver() != null && bean.getOrder().getReceiverPhone() != null){
                                        tv1_right_4.setText(bean.getOrder().getReceiver()+" "+bean.getOrder().getReceiverPhone());

                                    }



                                    if (bean.getOrder().getOrderNo() != null) {
                                        tv2_right_1.setText(bean.getOrder().getOrderNo());
                                    }
                                    if (bean.getTradeType() != null){
                                        if (bean.getTradeType() == 1){
                                            tv2_right_2.setText("微信付款");
                                        }else if (bean.getTradeType() == 2){
                                            tv2_right_2.setText("支付宝付款");
                                        }else if (bean.getTradeType() == 3){
                                            tv2_right_2.setText("小程序付款");
                                        }else if (bean.getTradeType() == 4){
                                            tv2_right_2.setText("余额支付");
                                        }

                                    }else {
                                        rela3_2.setVisibility(View.GONE);
                                    }
                                    // The order-time label is not set in this type, so row three
                                    // keeps the label text already in the view.
                                    if (bean.getCreateTime() != null){
                                        tv2_right_3.setText(bean.getCreateTime());
                                    }
                                    if (bean.getOrder().getLeaveMessage() != null) {
                                        rela_table_4.setVisibility(View.VISIBLE);
                                        tv2_left_4.setText("买家留言");
                                        tv2_right_4.setText(bean.getOrder().getLeaveMessage());
                                        tv2_right_4.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                            @Override
                                            public boolean onPreDraw() {
                                                int lineCount = tv2_right_4.getLineCount();
                                                if (lineCount == 1){
                                                    tv2_right_4.setGravity(Gravity.RIGHT);
                                                }

                                                tv2_right_4.getViewTreeObserver().removeOnPreDrawListener(this);
                                                return false;
                                            }
                                        });
                                    }
                                    // Type "3" handles statuses 1, 2, 3, 5, 7, 8 and 10 to 14.
                                    switch (bean.getOrder().getOrderStatus()){
                                        //待付款
                                        case 1:
                                            tv_state.setVisibility(View.GONE);
                                            time_view.setVisibility(View.VISIBLE);
                                            if (bean.getCurrentTime() != null && bean.getEndTime() != null){
                                                if (!compare(bean.getEndTime(),bean.getCurrentTime())){
                                                    Long length = countTime(bean.getCurrentTime(),bean.getEndTime());
                                                    count_down.start(length);
                                                }
                                            }
                                            tv_right_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    OrderSuccessBean order_num = new OrderSuccessBean();
                                                    List<String> strings = new ArrayList<>();
                                                    if (list_child != null && !list_child.isEmpty() && list_child.size() > 0){
                                                        strings.add(list_child.get(0).getOrderNo());
                                                    }
                                                    order_num.setStrings(strings);
                                                    order_num.setPay(bean.getOrder().getOrderAmountTotal());
                                                    order_num.setCreateTime(bean.getCurrentTime());
                                                    order_num.setEndTime(bean.getEndTime());
                                                    Intent int_pay = new Intent(OrderDetailsActivity.this, PayActivity.class);
                                                    Bundle b_pay = new Bundle();
                                                    b_pay.putParcelable("order_num",order_num);
                                                    b_pay.putDouble("order_price",order_num.getPay());
                                                    int_pay.putExtras(b_pay);

                                                    startActivity(int_pay);
                                                }
                                            });
                                            tv_left_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    setCancal(bean.getOrder().getOrderNo());
                                                }
                                            });
                                            tv_state_right.setVisibility(View.GONE);
                                            rela3_2.setVisibility(View.GONE);
                                            linear_btn.setVisibility(View.VISIBLE);
                                            tv_left_btn.setText("取消");
                                            tv_right_btn.setText("去付款");
                                            break;
                                            //已付款
                                        case 2:
                                            // Paid orders awaiting shipment show the waiting hint
                                            // and a grey cancel button in the center bar; no
                                            // countdown runs for this type.
                                            tv_state.setText("待发货");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_blue));
                                            tv_state_right.setVisibility(View.VISIBLE);
                                            tv_state_right.setText("商家正在处理,请耐心等待");
                                            rela_btn.setVisibility(View.VISIBLE);
                                            tv_center_btn.setText("取消");
                                            tv_center_btn.setTextColor(getResources().getColor(R.color.order_grey));
                                            tv_center_btn.setBackgroundResource(R.drawable.bind_count_btn_border_unbinder);
                                            tv_center_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    setCancal(bean.getOrder().getOrderNo());
                                                }
                                            });

                                            break;
                                        // Status 3 repeats status 2 of this type.
                                        case 3:
                                            tv_state.setText("待发货");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_blue));
                                            tv_state_right.setVisibility(View.VISIBLE);
                                            tv_state_right.setText("商家正在处理,请耐心等待");
                                            rela_btn.setVisibility(View.VISIBLE);
                                            tv_center_btn.setText("取消");
                                            tv_center_btn.setTextColor(getResources().getColor(R.color.order_grey));
                                            tv_center_btn.setBackgroundResource(R.drawable.bind_count_btn_border_unbinder);
                                            tv_center_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    setCancal(bean.getOrder().getOrderNo());
                                                }
                                            });
                                            break;
                                            //已取消
                                        case 5:
                                            // Cancelled orders hide the secondary header and, when
                                            // the merchant gave a remark, show it in the fourth
                                            // row of table two in place of any buyer message.
                                            tv_state.setText("已取消");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_grey));
                                            tv_state_right.setVisibility(View.GONE);
                                            if (bean.getSupplierRemark() != null){
                                                tv2_left_4.setText("商家取消原因");
                                                tv2_right_4.setText(bean.getSupplierRemark());
                                                rela_table_4.setVisibility(View.VISIBLE);
                                            }
                                            break;
                                            //待收货
                                        case 7:
                                            // Awaiting receipt: the left button opens
                                            // LogisticsListActivity with the order type and
                                            // number, and the right button confirms receipt when
                                            // the order number exists.
                                            tv_state.setText("待收货");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_blue));
                                            tv_state_right.setVisibility(View.GONE);
                                            linear_btn.setVisibility(View.VISIBLE);
                                            tv_left_btn.setText("查看物流");
                                            tv_right_btn.setText("确认收货");
                                            tv_right_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (bean.getOrder().getOrderNo() != null) {
                                                        setSure(bean.getOrder().getOrderNo());
                                                    }
                                                }
                                            });
                                            tv_left_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = new Intent(OrderDetailsActivity.this, LogisticsListActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("orderType", bean.getOrder().getOrderType());
                                                    bundle.putString("orderNum", bean.getOrder().getOrderNo());
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }
                                            });
                                            break;
                                        case 8:
                                            // Completed orders set the after-sale text only when
                                            // the bar is shown, while the listener is installed in
                                            // every case. shop_type is parsed from the order type,
                                            // which is 3 here.
                                            tv_state.setText("已完成");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_green));
                                            tv_state_right.setVisibility(View.VISIBLE);
                                            tv_state_right.setText("七天之内可以申请售后");
                                            if (bean.getCurrentTime() != null && bean.getEndTime() != null){
                                                if (compare(bean.getCurrentTime(),bean.getEndTime())){
                                                    rela_btn.setVisibility(View.VISIBLE);
                                                    tv_center_btn.setText("申请售后");
                                                }else {
                                                    rela_btn.setVisibility(View.GONE);
                                                }
                                            }
                                            tv_center_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent int_applyForDrawBack = new Intent(OrderDetailsActivity.this, ApplyForDrawBackActivity.class);
                                                    Bundle b_apply = new Bundle();
                                                    ArrayList<AllOrderChildBean> list = (ArrayList<AllOrderChildBean>) list_child;
                                                    b_apply.putParcelableArrayList("allOrderChildBeans",list);
                                                    b_apply.putInt("shop_type",Integer.parseInt(bean.getOrder().getOrderType()));
                                                    b_apply.putString("order_number",bean.getOrder().getOrderNo());

                                                    int_applyForDrawBack.putExtras(b_apply);
                                                    startActivity(int_applyForDrawBack);
                                                }
                                            });
                                            break;
                                        case 10:
                                            tv_state.setText("已取消");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_grey));
                                            tv_state_right.setVisibility(View.GONE);

                                            break;
                                        case 11:
                                            tv_state.setText("已取消");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_grey));
                                            tv_state_right.setVisibility(View.GONE);

                                            break;
                                            //申请售后中
                                        case 12:
                                            linear_btn.setVisibility(View.GONE);
                                            rela_btn.setVisibility(View.GONE);
                                            // After-sale review always shows row 6. When
                                            // refundType is set, row 6 becomes the refund method:
                                            // "1" full refund, "2" partial refund, "3" full return
                                            // and refund, "4" partial return and refund, "5"
                                            // exchange. A null or other value leaves row 6 showing
                                            // its previous text. The cause goes into row 4.
                                            tv_state.setText("售后审核中");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_red));
                                            tv_state_right.setVisibility(View.VISIBLE);
                                            tv_state_right.setText("商家今天处理且退款返回原账户");
                                            tv_list_1_left.setText("申请退款金额");
                                            rela_list_1.setVisibility(View.VISIBLE);
                                            tv_list_1.setText("¥"+Utils.doubleToString(bean.getRealMoney()));

                                            tv_list_2_left.setText("退款单号");
                                            if (bean.getRefundNo() != null){
                                                tv_list_2.setText(bean.getRefundNo());
                                                rela_list_2.setVisibility(View.VISIBLE);
                                            }
                                            tv_list_3_left.setText("退款时间");
                                            if (bean.getRefundTime() != null){
                                                rela_list_3.setVisibility(View.VISIBLE);
                                                tv_list_3.setText(bean.getRefundTime());
                                            }
                                            rela_list_6.setVisibility(View.VISIBLE);
                                            if (bean.getRefundType() != null){
                                                tv_list_6_left.setText("退款方式");
                                                if (bean.getRefundType().equals("1")){
                                                    tv_list_6.setText("全部退款");
                                                }else if (bean.getRefundType().equals("2")){
                                                    tv_list_6.setText("部分退款");
                                                }else if (bean.getRefundType().equals("3")){
                                                    tv_list_6.setText("全部退货退款");
                                                }else if (bean.getRefundType().equals("4")){
                                                    tv_list_6.setText("部分退货退款");
                                                }else if (bean.getRefundType().equals("5")){
                                                    tv_list_6.setText("换货");
                                                }

                                            }
                                            tv_list_4_left.setText("退款原因");
                                            if (bean.getRefundCause() != null){
                                                rela_list_4.setVisibility(View.VISIBLE);
                                                tv_list_4.setText(bean.getRefundCause());
                                            }
                                            linear_price.setVisibility(View.GONE);
                                            linear_table1.setVisibility(View.GONE);
                                            break;
                                        case 13:
                                            //退款失败
                                            linear_btn.setVisibility(View.GONE);
                                            rela_btn.setVisibility(View.GONE);
                                            // After-sale failure adds the merchant remark in row 5
                                            // when it is non-empty, on top of the status 12 rows.
                                            tv_state.setText("售后申请失败");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_red));
                                            tv_state_right.setVisibility(View.VISIBLE);
                                            tv_state_right.setText("请与商家联系售后");
                                            tv_list_1_left.setText("申请退款金额");
                                            rela_list_1.setVisibility(View.VISIBLE);
                                            tv_list_1.setText("¥"+Utils.doubleToString(bean.getRealMoney()));

                                            tv_list_2_left.setText("退款单号");
                                            if (bean.getRefundNo() != null){
                                                tv_list_2.setText(bean.getRefundNo());
                                                rela_list_2.setVisibility(View.VISIBLE);
                                            }
                                            tv_list_3_left.setText("退款时间");
                                            if (bean.getRefundTime() != null){
                                                rela_list_3.setVisibility(View.VISIBLE);
                                                tv_list_3.setText(bean.getRefundTime());
                                            }
                                            rela_list_6.setVisibility(View.VISIBLE);
                                            if (bean.getRefundType() != null){
                                                tv_list_6_left.setText("退款方式");
                                                if (bean.getRefundType().equals("1")){
                                                    tv_list_6.setText("全部退款");
                                                }else if (bean.getRefundType().equals("2")){
                                                    tv_list_6.setText("部分退款");
                                                }else if (bean.getRefundType().equals("3")){
                                                    tv_list_6.setText("全部退货退款");
                                                }else if (bean.getRefundType().equals("4")){
                                                    tv_list_6.setText("部分退货退款");
                                                }else if (bean.getRefundType().equals("5")){
                                                    tv_list_6.setText("换货");
                                                }

                                            }
                                            tv_list_4_left.setText("退款原因");
                                            if (bean.getRefundCause() != null){
                                                rela_list_4.setVisibility(View.VISIBLE);
                                                tv_list_4.setText(bean.getRefundCause());
                                            }
                                            tv_list_5_left.setText("退款失败原因");
                                            if (bean.getSupplierRemark() != null && !bean.getSupplierRemark().isEmpty()){
                                                rela_list_5.setVisibility(View.VISIBLE);

                                                tv_list_5.setText(bean.getSupplierRemark());
                                            }
                                            linear_price.setVisibility(View.GONE);
                                            linear_table1.setVisibility(View.GONE);
                                            break;

                                        case 14:
                                            linear_btn.setVisibility(View.GONE);
                                            rela_btn.setVisibility(View.GONE);
                                            // After-sale success shows the same refund rows and
                                            // rewrites the total line as the refund amount.
                                            tv_state.setText("售后申请成功");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_green));
                                            tv_state_right.setVisibility(View.VISIBLE);
                                            tv_state_right.setText("退款金额按原路返回您的账户");
                                            tv_list_1_left.setText("申请退款金额");
                                            rela_list_1.setVisibility(View.VISIBLE);
                                            tv_list_1.setText("¥"+Utils.doubleToString(bean.getRealMoney()));

                                            tv_list_2_left.setText("退款单号");
                                            if (bean.getRefundNo() != null){
                                                tv_list_2.setText(bean.getRefundNo());
                                                rela_list_2.setVisibility(View.VISIBLE);
                                            }
                                            tv_list_3_left.setText("退款时间");
                                            if (bean.getRefundTime() != null){
                                                rela_list_3.setVisibility(View.VISIBLE);
                                                tv_list_3.setText(bean.getRefundTime());
                                            }
                                            rela_list_6.setVisibility(View.VISIBLE);
                                            if (bean.getRefundType() != null){
                                                tv_list_6_left.setText("退款方式");
                                                if (bean.getRefundType().equals("1")){
                                                    tv_list_6.setText("全部退款");
                                                }else if (bean.getRefundType().equals("2")){
                                                    tv_list_6.setText("部分退款");
                                                }else if (bean.getRefundType().equals("3")){
                                                    tv_list_6.setText("全部退货退款");
                                                }else if (bean.getRefundType().equals("4")){
                                                    tv_list_6.setText("部分退货退款");
                                                }else if (bean.getRefundType().equals("5")){
                                                    tv_list_6.setText("换货");
                                                }

                                            }
                                            tv_list_4_left.setText("退款原因");
                                            if (bean.getRefundCause() != null){
                                                rela_list_4.setVisibility(View.VISIBLE);
                                                tv_list_4.setText(bean.getRefundCause());
                                            }
                                            tv_parent_count.setText("申请退款金额:");
                                            tv_parent_price.setText("¥"+Utils.doubleToString(bean.getRealMoney()));

                                            linear_table1.setVisibility(View.GONE);
                                            break;
                                    }
                                    break;
                                    //非小区团购
                                case "4":
                                    // Type "4" hides every fee row, the total line, table one, the
                                    // divider and the phone entry, leaving the header, goods list
                                    // and table two. It handles only statuses 1, 8 and 10.
                                    img_parentIcon.setBackgroundResource(R.drawable.shangpinxinxijianshen);
                                    if (bean.getOrder().getSupplierName() != null){
                                        tv_name.setText(bean.getOrder().getSupplierName());
                                    }
                                    rela_list_1.setVisibility(View.GONE);
                                    rela_list_2.setVisibility(View.GONE);
                                    rela_list_3.setVisibility(View.GONE);
                                    linear_price.setVisibility(View.GONE);
                                    linear_table1.setVisibility(View.GONE);
                                    view_1.setVisibility(View.GONE);
                                    rela_phone.setVisibility(View.GONE);

                                    if (bean.getOrder().getOrderNo() != null) {
                                        tv2_right_1.setText(bean.getOrder().getOrderNo());
                                    }
                                    if (bean.getTradeType() != null){
                                        if (bean.getTradeType() == 1){
                                            tv2_right_2.setText("微信付款");
                                        }else if (bean.getTradeType() == 2){
                                            tv2_right_2.setText("支付宝付款");
                                        }else if (bean.getTradeType() == 3){
                                            tv2_right_2.setText("小程序付款");
                                        }else if (bean.getTradeType() == 4){
                                            tv2_right_2.setText("余额支付");
                                        }

                                    }else {
                                        rela3_2.setVisibility(View.GONE);
                                    }
                                    tv2_left_3.setText("下单时间");
                                    if (bean.getCreateTime() != null){
                                        tv2_right_3.setText(bean.getCreateTime());
                                    }

                                    if (bean.getOrder().getLeaveMessage() != null) {
                                        rela_table_4.setVisibility(View.VISIBLE);
                                        tv2_left_4.setText("买家留言");
                                        tv2_right_4.setText(bean.getOrder().getLeaveMessage());
                                        tv2_right_4.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                            @Override
                                            public boolean onPreDraw() {
                                                int lineCount = tv2_right_4.getLineCount();
                                                if (lineCount == 1){
                                                    tv2_right_4.setGravity(Gravity.RIGHT);
                                                }

                                                tv2_right_4.getViewTreeObserver().removeOnPreDrawListener(this);
                                                return false;
                                            }
                                        });
                                    }
                                    switch (bean.getOrder().getOrderStatus()){
                                        //待付款
                                        case 1:
                                            // Unpaid keeps tv_state visible with a red label and
                                            // pays through the center button. The countdown starts
                                            // only for jsType 2 or 3; this branch sets neither
                                            // time_view nor rela_btn, so both keep their current
                                            // visibility.
                                            tv_state.setText("待付款");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_red));
                                            tv_center_btn.setVisibility(View.VISIBLE);
                                            tv_center_btn.setText("去付款");
                                            if (bean.getOrder().getJsType() != null){
                                                if (bean.getOrder().getJsType() == 2 || bean.getOrder().getJsType() == 3){
                                                    if (bean.getCurrentTime() != null && bean.getEndTime() != null){
                                                        if (!compare(bean.getEndTime(),bean.getCurrentTime())){
                                                            Long length = countTime(bean.getCurrentTime(),bean.getEndTime());
                                                            count_down.start(length);
                                                        }
                                                    }
                                                }
                                            }


                                            // Same payment payload as the other types: the first
                                            // child's order number, the total, and the reply's
                                            // current and end times.
                                            tv_center_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    OrderSuccessBean order_num = new OrderSuccessBean();
                                                    List<String> strings = new ArrayList<>();
                                                    if (list_child != null && !list_child.isEmpty() && list_child.size() > 0){
                                                        strings.add(list_child.get(0).getOrderNo());
                                                    }
                                                    order_num.setStrings(strings);
                                                    order_num.setPay(bean.getOrder().getOrderAmountTotal());
                                                    order_num.setCreateTime(bean.getCurrentTime());
                                                    order_num.setEndTime(bean.getEndTime());
                                                    Intent int_pay = new Intent(OrderDetailsActivity.this, PayActivity.class);
                                                    Bundle b_pay = new Bundle();
                                                    b_pay.putParcelable("order_num",order_num);
                                                    b_pay.putDouble("order_price",order_num.getPay());
                                                    int_pay.putExtras(b_pay);

                                                    startActivity(int_pay);
                                                }
                                            });
                                            break;
                                            //已完成
                                        case 8:
                                            // Completed and cancelled type "4" orders hide both
                                            // button bars; no after-sale or cancel action is
                                            // offered.
                                            linear_btn.setVisibility(View.GONE);
                                            rela_btn.setVisibility(View.GONE);
                                            tv_state.setText("已完成");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_green));
                                            break;
                                            //已取消
                                        case 10:
                                            linear_btn.setVisibility(View.GONE);
                                            rela_btn.setVisibility(View.GONE);
                                            tv_state.setText("已取消");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_grey));
                                            break;

                                    }
                                    break;
                                    //社区团购
                                case "5":
                                    // Type "5" takes the shop name from the reply's name field
                                    // rather than the supplier name, and shows the order address
                                    // as sent, without the province, city and area prefix.
                                    img_parentIcon.setBackgroundResource(R.drawable.shangpinxinxishangcheng);
                                    rela_list_1.setVisibility(View.GONE);
                                    if (bean.getName() != null){
                                        tv_name.setText(bean.getName());
                                    }

                                    tv_list_2_left.setText("运费");
                                    tv_list_2.setText("¥"+Utils.doubleToString(bean.getOrder().getLogisticsFee()));
                                    if (bean.getOrder().getCoupon() != null && bean.getOrder().getCoupon() != 0){
                                        tv_list_3.setText("- ¥"+Utils.doubleToString(bean.getOrder().getCoupon()));
                                    }else {
                                        rela_list_3.setVisibility(View.GONE);
                                    }
                                    if (bean.getOrder().getDiscount() != null && bean.getOrder().getDiscount() != 0){
                                        rela_list_6.setVisibility(View.VISIBLE);
                                        tv_list_6_left.setText("满减");
                                        tv_list_6.setText("- ¥"+Utils.doubleToString(bean.getOrder().getDiscount()));
                                    }
                                    if (bean.getOrder().getGoodsCount() != null){
                                        tv_parent_count.setText("共"+bean.getOrder().getGoodsCount()+"件商品   合计:");
                                    }
                                    tv_parent_price.setText("¥"+Utils.doubleToString(bean.getOrder().getOrderAmountTotal()));
                                    table1_name.setText("物流信息");
                                    rela2_1.setVisibility(View.GONE);
                                    tv1_left_2.setText("配送方式");

                                    if (bean.getOrder().getDeliveryType() != null){
                                        if (bean.getOrder().getDeliveryType().equals("1")){
                                            tv1_right_2.setText("门店自提");

                                        }else if (bean.getOrder().getDeliveryType().equals("2")){
                                            tv1_right_2.setText("核销");
                                        }else if (bean.getOrder().getDeliveryType().equals("3")){
                                            tv1_right_2.setText("同城配送");
                                        }else if (bean.getOrder().getDeliveryType().equals("4")){
                                            tv1_right_2.setText("物流配送");
                                        }

                                    }
                                    tv1_left_3.setText("地址");
                                    if (bean.getOrder().getAddress() != null){
                                        tv1_right_3.setText(bean.getOrder().getAddress());
                                    }
                                    if (bean.getOrder().getReceiver() != null && bean.getOrder().getReceiverPhone() != null){
                                        tv1_right_4.setText(bean.getOrder().getReceiver()+" "+bean.getOrder().getReceiverPhone());

                                    }



                                    if (bean.getOrder().getOrderNo() != null) {
                                        tv2_right_1.setText(bean.getOrder().getOrderNo());
                                    }
                                    if (bean.getTradeType() != null){
                                        if (bean.getTradeType() == 1){
                                            tv2_right_2.setText("微信付款");
                                        }else if (bean.getTradeType() == 2){
                                            tv2_right_2.setText("支付宝付款");
                                        }else if (bean.getTradeType() == 3){
                                            tv2_right_2.setText("小程序付款");
                                        }else if (bean.getTradeType() == 4){
                                            tv2_right_2.setText("余额支付");
                                        }

                                    }else {
                                        rela3_2.setVisibility(View.GONE);
                                    }
                                    if (bean.getCreateTime() != null){
                                        tv2_right_3.setText(bean.getCreateTime());
                                    }
                                    if (bean.getOrder().getLeaveMessage() != null) {
                                        rela_table_4.setVisibility(View.VISIBLE);
                                        tv2_left_4.setText("买家留言");
                                        tv2_right_4.setText(bean.getOrder().getLeaveMessage());
                                        tv2_right_4.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                            @Override
                                            public boolean onPreDraw() {
                                                int lineCount = tv2_right_4.getLineCount();
                                                if (lineCount == 1){
                                                    tv2_right_4.setGravity(Gravity.RIGHT);
                                                }

                                                tv2_right_4.getViewTreeObserver().removeOnPreDrawListener(this);
                                                return false;
                                            }
                                        });
                                    }
                                    // Any non-null jsType hides the phone entry and shows the
                                    // group-buy mode label: 5 non-group-buy, 6 regular group-buy,
                                    // 7 tiered group-buy. Other values show the label view with
                                    // its previous text.
                                    if (bean.getOrder().getJsType() != null){
                                        rela_phone.setVisibility(View.GONE);
                                        tv_community_way.setVisibility(View.VISIBLE);
                                        switch (bean.getOrder().getJsType()){
                                            case 5:
                                                tv_community_way.setText("非团购");
                                                break;
                                            case 6:
                                                tv_community_way.setText("普通团购");

                                                break;
                                            case 7:
                                                tv_community_way.setText("阶梯团购");
                                                break;
                                        }
                                    }
                                    // Runs after the delivery-type mapping, so a transType of 0
                                    // (home delivery) or 1 (community pickup point) overrides the
                                    // delivery method label. Other values keep the delivery-type
                                    // label.
                                    if (bean.getTransType() != null){
                                        if (bean.getTransType() == 0){
                                            tv1_right_2.setText("配送到家");
                                        }else if (bean.getTransType() == 1){
                                            tv1_right_2.setText("配送到社区取货点");
                                        }

                                    }

                                    // Statuses follow type "3": 1, 2, 3, 5, 7, 8 and 10 to 14.
                                    switch (bean.getOrder().getOrderStatus()){
                                        //待付款
                                        case 1:
                                            tv_state.setVisibility(View.GONE);
                                            time_view.setVisibility(View.VISIBLE);
                                            if (bean.getCurrentTime() != null && bean.getEndTime() != null){
                                                if (!compare(bean.getEndTime(),bean.getCurrentTime())){
                                                    Long length = countTime(bean.getCurrentTime(),bean.getEndTime());
                                                    count_down.start(length);
                                                }
                                            }
                                            tv_right_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    OrderSuccessBean order_num = new OrderSuccessBean();
                                                    List<String> strings = new ArrayList<>();
                                                    if (list_child != null && !list_child.isEmpty() && list_child.size() > 0){
                                                        strings.add(list_child.get(0).getOrderNo());
                                                    }
                                                    order_num.setStrings(strings);
                                                    order_num.setPay(bean.getOrder().getOrderAmountTotal());
                                                    order_num.setCreateTime(bean.getCurrentTime());
                                                    order_num.setEndTime(bean.getEndTime());
                                                    Intent int_pay = new Intent(OrderDetailsActivity.this, PayActivity.class);
                                                    Bundle b_pay = new Bundle();
                                                    b_pay.putParcelable("order_num",order_num);
                                                    b_pay.putDouble("order_price",order_num.getPay());
                                                    int_pay.putExtras(b_pay);

                                                    startActivity(int_pay);
                                                }
                                            });
                                            tv_left_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    setCancal(bean.getOrder().getOrderNo());
                                                }
                                            });
                                            tv_state_right.setVisibility(View.GONE);
                                            rela3_2.setVisibility(View.GONE);
                                            linear_btn.setVisibility(View.VISIBLE);
                                            tv_left_btn.setText("取消");
                                            tv_right_btn.setText("去付款");
                                            break;
                                            //已付款
                                        case 2:
                                            tv_state.setText("待发货");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_blue));
                                            tv_state_right.setVisibility(View.VISIBLE);
                                            tv_state_right.setText("商家正在处理,请耐心等待");
                                            rela_btn.setVisibility(View.VISIBLE);
                                            tv_center_btn.setText("取消");
                                            tv_center_btn.setTextColor(getResources().getColor(R.color.order_grey));
                                            tv_center_btn.setBackgroundResource(R.drawable.bind_count_btn_border_unbinder);
                                            tv_center_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    setCancal(bean.getOrder().getOrderNo());
                                                }
                                            });

                                            break;
                                        case 3:
                                            tv_state.setText("待发货");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_blue));
                                            tv_state_right.setVisibility(View.VISIBLE);
                                            tv_state_right.setText("商家正在处理,请耐心等待");
                                            rela_btn.setVisibility(View.VISIBLE);
                                            tv_center_btn.setText("取消");
                                            tv_center_btn.setTextColor(getResources().getColor(R.color.order_grey));
                                            tv_center_btn.setBackgroundResource(R.drawable.bind_count_btn_border_unbinder);
                                            tv_center_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    setCancal(bean.getOrder().getOrderNo());
                                                }
                                            });
                                            break;
                                            //订单取消完成
                                        case 5:
                                            tv_state.setText("已取消");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_grey));
                                            tv_state_right.setVisibility(View.GONE);
                                            if (bean.getSupplierRemark() != null){
                                                tv2_left_4.setText("商家取消原因");
                                                tv2_right_4.setText(bean.getSupplierRemark());
                                                rela_table_4.setVisibility(View.VISIBLE);
                                            }
                                            break;
                                            //待收货
                                        case 7:
                                            // Awaiting receipt mirrors type "3", including the
                                            // LogisticsListActivity destination.
                                            tv_state.setText("待收货");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_blue));
                                            tv_state_right.setVisibility(View.GONE);
                                            linear_btn.setVisibility(View.VISIBLE);
                                            tv_left_btn.setText("查看物流");
                                            tv_right_btn.setText("确认收货");
                                            tv_right_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (bean.getOrder().getOrderNo() != null) {
                                                        setSure(bean.getOrder().getOrderNo());
                                                    }
                                                }
                                            });
                                            tv_left_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = new Intent(OrderDetailsActivity.this, LogisticsListActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("orderType", bean.getOrder().getOrderType());
                                                    bundle.putString("orderNum", bean.getOrder().getOrderNo());
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }
                                            });
                                            break;
                                        // Completed orders show the after-sale button only while
                                        // the current time is before the end time.
                                        case 8:
                                            tv_state.setText("已完成");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_green));
                                            tv_state_right.setVisibility(View.VISIBLE);
                                            tv_state_right.setText("七天之内可以申请售后");
                                            if (bean.getCurrentTime() != null && bean.getEndTime() != null){
                                                if (compare(bean.getCurrentTime(),bean.getEndTime())){
                                                    rela_btn.setVisibility(View.VISIBLE);
                                                    tv_center_btn.setText("申请售后");
                                                }else {
                                                    rela_btn.setVisibility(View.GONE);
                                                }
                                            }
                                            tv_center_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent int_applyForDrawBack = new Intent(OrderDetailsActivity.this, ApplyForDrawBackActivity.class);
                                                    Bundle b_apply = new Bundle();
                                                    ArrayList<AllOrderChildBean> list = (ArrayList<AllOrderChildBean>) list_child;
                                                    b_apply.putParcelableArrayList("allOrderChildBeans",list);
                                                    // shop_type is the fixed value 3 here rather than
                                                    // the parsed order type, so the refund screen
                                                    // receives the same type value as for type "3"
                                                    // orders.
                                                    b_apply.putInt("shop_type",3);
                                                    b_apply.putString("order_number",bean.getOrder().getOrderNo());

                                                    int_applyForDrawBack.putExtras(b_apply);
                                                    startActivity(int_applyForDrawBack);
                                                }
                                            });
                                            break;
                                        case 10:
                                            tv_state.setText("已取消");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_grey));
                                            tv_state_right.setVisibility(View.GONE);

                                            break;
                                        case 11:
                                            tv_state.setText("已取消");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_grey));
                                            tv_state_right.setVisibility(View.GONE);

                                            break;
                                            //申请售后中
                                        case 12:
                                            // After-sale review mirrors type "3": row 6 shows the
                                            // refund method and row 4 the cause.
                                            linear_btn.setVisibility(View.GONE);
                                            rela_btn.setVisibility(View.GONE);
                                            tv_state.setText("售后审核中");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_red));
                                            tv_state_right.setVisibility(View.VISIBLE);
                                            tv_state_right.setText("商家今天处理且退款返回原账户");
                                            tv_list_1_left.setText("申请退款金额");
                                            rela_list_1.setVisibility(View.VISIBLE);
                                            tv_list_1.setText("¥"+Utils.doubleToString(bean.getRealMoney()));

                                            tv_list_2_left.setText("退款单号");
                                            if (bean.getRefundNo() != null){
                                                tv_list_2.setText(bean.getRefundNo());
                                                rela_list_2.setVisibility(View.VISIBLE);
                                            }
                                            tv_list_3_left.setText("退款时间");
                                            if (bean.getRefundTime() != null){
                                                rela_list_3.setVisibility(View.VISIBLE);
                                                tv_list_3.setText(bean.getRefundTime());
                                            }
                                            rela_list_6.setVisibility(View.VISIBLE);
                                            if (bean.getRefundType() != null){
                                                tv_list_6_left.setText("退款方式");
                                                if (bean.getRefundType().equals("1")){
                                                    tv_list_6.setText("全部退款");
                                                }else if (bean.getRefundType().equals("2")){
                                                    tv_list_6.setText("部分退款");
                                                }else if (bean.getRefundType().equals("3")){
                                                    tv_list_6.setText("全部退货退款");
                                                }else if (bean.getRefundType().equals("4")){
                                                    tv_list_6.setText("部分退货退款");
                                                }else if (bean.getRefundType().equals("5")){
                                                    tv_list_6.setText("换货");
                                                }

                                            }
                                            tv_list_4_left.setText("退款原因");
                                            if (bean.getRefundCause() != null){
                                                rela_list_4.setVisibility(View.VISIBLE);
                                                tv_list_4.setText(bean.getRefundCause());
                                            }
                                            linear_price.setVisibility(View.GONE);
                                            linear_table1.setVisibility(View.GONE);
                                            break;
                                        case 13:
                                            //退款失败
                                            linear_btn.setVisibility(View.GONE);
                                            // After-sale failure mirrors type "3", with the
                                            // merchant remark in row 5 when it is non-empty.
                                            rela_btn.setVisibility(View.GONE);
                                            tv_state.setText("售后申请失败");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_red));
                                            tv_state_right.setVisibility(View.VISIBLE);
                                            tv_state_right.setText("请与商家联系售后");
                                            tv_list_1_left.setText("申请退款金额");
                                            rela_list_1.setVisibility(View.VISIBLE);
                                            tv_list_1.setText("¥"+Utils.doubleToString(bean.getRealMoney()));

                                            tv_list_2_left.setText("退款单号");
                                            if (bean.getRefundNo() != null){
                                                tv_list_2.setText(bean.getRefundNo());
                                                rela_list_2.setVisibility(View.VISIBLE);
                                            }
                                            tv_list_3_left.setText("退款时间");
                                            if (bean.getRefundTime() != null){
                                                rela_list_3.setVisibility(View.VISIBLE);
                                                tv_list_3.setText(bean.getRefundTime());
                                            }
                                            rela_list_6.setVisibility(View.VISIBLE);
                                            if (bean.getRefundType() != null){
                                                tv_list_6_left.setText("退款方式");
                                                if (bean.getRefundType().equals("1")){
                                                    tv_list_6.setText("全部退款");
                                                }else if (bean.getRefundType().equals("2")){
                                                    tv_list_6.setText("部分退款");
                                                }else if (bean.getRefundType().equals("3")){
                                                    tv_list_6.setText("全部退货退款");
                                                }else if (bean.getRefundType().equals("4")){
                                                    tv_list_6.setText("部分退货退款");
                                                }else if (bean.getRefundType().equals("5")){
                                                    tv_list_6.setText("换货");
                                                }

                                            }
                                            tv_list_4_left.setText("退款原因");
                                            if (bean.getRefundCause() != null){
                                                rela_list_4.setVisibility(View.VISIBLE);
                                                tv_list_4.setText(bean.getRefundCause());
                                            }
                                            tv_list_5_left.setText("退款失败原因");
                                            if (bean.getSupplierRemark() != null && !bean.getSupplierRemark().isEmpty()){
                                                rela_list_5.setVisibility(View.VISIBLE);

                                                tv_list_5.setText(bean.getSupplierRemark());
                                            }
                                            linear_price.setVisibility(View.GONE);
                                            linear_table1.setVisibility(View.GONE);
                                            break;

                                        case 14:
                                            // After-sale success mirrors type "3" and rewrites the
                                            // total line with the refund amount.
                                            linear_btn.setVisibility(View.GONE);
                                            rela_btn.setVisibility(View.GONE);
                                            tv_state.setText("售后申请成功");
                                            tv_state.setTextColor(getResources().getColor(R.color.order_green));
                                            tv_state_right.setVisibility(View.VISIBLE);
                                            tv_state_right.setText("退款金额按原路返回您的账户");
                                            tv_list_1_left.setText("申请退款金额");
                                            rela_list_1.setVisibility(View.VISIBLE);
                                            tv_list_1.setText("¥"+Utils.doubleToString(bean.getRealMoney()));

                                            tv_list_2_left.setText("退款单号");
                                            if (bean.getRefundNo() != null){
                                                tv_list_2.setText(bean.getRefundNo());
                                                rela_list_2.setVisibility(View.VISIBLE);
                                            }
                                            tv_list_3_left.setText("退款时间");
                                            if (bean.getRefundTime() != null){
                                                rela_list_3.setVisibility(View.VISIBLE);
                                                tv_list_3.setText(bean.getRefundTime());
                                            }
                                            rela_list_6.setVisibility(View.VISIBLE);
                                            if (bean.getRefundType() != null){
                                                tv_list_6_left.setText("退款方式");
                                                if (bean.getRefundType().equals("1")){
                                                    tv_list_6.setText("全部退款");
                                                }else if (bean.getRefundType().equals("2")){
                                                    tv_list_6.setText("部分退款");
                                                }else if (bean.getRefundType().equals("3")){
                                                    tv_list_6.setText("全部退货退款");
                                                }else if (bean.getRefundType().equals("4")){
                                                    tv_list_6.setText("部分退货退款");
                                                }else if (bean.getRefundType().equals("5")){
                                                    tv_list_6.setText("换货");
                                                }

                                            }
                                            tv_list_4_left.setText("退款原因");
                                            if (bean.getRefundCause() != null){
                                                rela_list_4.setVisibility(View.VISIBLE);
                                                tv_list_4.setText(bean.getRefundCause());
                                            }
                                            tv_parent_count.setText("申请退款金额:");
                                            tv_parent_price.setText("¥"+Utils.doubleToString(bean.getRealMoney()));

                                            linear_table1.setVisibility(View.GONE);
                                            break;
                                    }
                                    break;

                            }
                        }

                        // Runs for any non-null bean, including replies whose order fields skipped
                        // rendering, so the goods list can update while the header does not.
                        list_child = JSONObject.parseArray(bean.getList(),AllOrderChildBean.class);
                        // A null supplier phone keeps the number from an earlier reply.
                        if (bean.getSupplierPhone() != null){
                            store_tel = bean.getSupplierPhone();
                        }
                        // Called after list_child is replaced, so the new adapter binds the list
                        // from this reply.
                        initRecycler();
                    }
                }else {
                    Toast.makeText(OrderDetailsActivity.this,toast,Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }

    //初始化recyclerview
    private void initRecycler() {
        // Builds a fresh layout manager and adapter on each call, binding list_child as it is at
        // that moment; the old adapter is dropped.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BaseQuickAdapter<AllOrderChildBean, BaseViewHolder>(R.layout.recycler_order_details) {
            @Override
            protected void convert(BaseViewHolder helper, AllOrderChildBean item) {
                // The same drawable serves as placeholder while loading and as the image on error.
                RequestOptions options = Utils.getRe().error(R.drawable.zhengfangxingzhanwei).placeholder(R.drawable.zhengfangxingzhanwei);

                // Loads the goods picture as a bitmap into img_icon; a jsImage below may replace
                // it.
                Glide.with(mContext).asBitmap().load(item.getPicUrl()).apply(options).into((ImageView)helper.getView(R.id.img_icon));
                if (item.getGoodsName() != null){
                    helper.setText(R.id.tv_name,item.getGoodsName());
                }

                if (item.getOwnSpec() != null){
                    helper.setText(R.id.tv_detail,item.getOwnSpec());
                }

                // tagName is parsed as a JSON array of strings. One to three entries fill tv_1 to
                // tv_3 in order; for example a two-entry array fills tv_1 and tv_2 and leaves tv_3
                // untouched. Other sizes set none of the three.
                if (item.getTagName() != null){
                    List<String> list = JSONArray.parseArray(item.getTagName(), String.class);
                    if (list.size() != 0){
                        if (list.size() == 1){
                            helper.getView(R.id.tv_1).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_1,list.get(0));
                        }else if (list.size() == 2){
                            helper.getView(R.id.tv_1).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_1,list.get(0));
                            helper.getView(R.id.tv_2).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_2,list.get(1));
                        }else if (list.size() == 3){
                            helper.getView(R.id.tv_1).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_1,list.get(0));
                            helper.getView(R.id.tv_2).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_2,list.get(1));
                            helper.getView(R.id.tv_3).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_3,list.get(2));
                        }
                    }
                }


                // Price and count keep the item view's previous text when null. A count of 2 shows
                // "x2".
                if (item.getPrice() != null){
                    helper.setText(R.id.tv_price,"¥"+Utils.doubleToString(item.getPrice()));
                }

                if (item.getProductCnt() != null){
                    helper.setText(R.id.tv_count,"x"+item.getProductCnt());
                }

                // Registers linear_view as a child click target, so taps reach onItemChildClick
                // below.
                helper.addOnClickListener(R.id.linear_view);
                // The refund badge is shown when isRefund equals "1"; it is never hidden here.
                if (item.getIsRefund() != null && item.getIsRefund().equals("1")){
                    helper.getView(R.id.tv_refund).setVisibility(View.VISIBLE);
                }

                // These run after the goods name and picture, so a non-null jsName or jsImage
                // replaces them for the item.
                if (item.getJsName() != null){
                    helper.setText(R.id.tv_name,item.getJsName());
                }
                if (item.getJsImage() != null){
                    Glide.with(mContext).asBitmap().load(item.getJsImage()).apply(options).into((ImageView)helper.getView(R.id.img_icon));
                }


            }
        };
        // The adapter is given list_child itself, so the click handler's position lookups match
        // the list the adapter shows.
        adapter.setNewData(list_child);
        recyclerView.setAdapter(adapter);
        // Opens goods details for the tapped entry's SPU id, passed as goods_id; entries without
        // an id do nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (list_child.get(position).getGoodsSpuId() != null){
                    Intent intent = new Intent(OrderDetailsActivity.this,GoodsDetailsActivity.class);
                    Bundle bundle =new Bundle();
                    bundle.putLong("goods_id",list_child.get(position).getGoodsSpuId());
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Shows SureCancelFragment in tel_framlayout with the order number under orderNo. This
     * activity implements that fragment's closePageListener, through which the fragment can finish
     * the screen.
     */
    private void setCancal(String orderNum){
        SureCancelFragment sureCancelFragment = new SureCancelFragment();
        Bundle b = new Bundle();
        b.putString("orderNo",orderNum);

        sureCancelFragment.setArguments(b);
        addFragmentToStack(R.id.tel_framlayout,sureCancelFragment,true,null);
    }

    /**
     * Shows SureGetGoodsFragment in tel_framlayout with the order number under orderNo, the same
     * way setCancal shows the cancel fragment.
     */
    private void setSure(String orderNum){
        SureGetGoodsFragment fragment = new SureGetGoodsFragment();
        Bundle b = new Bundle();
        b.putString("orderNo",orderNum);
        fragment.setArguments(b);
        addFragmentToStack(R.id.tel_framlayout,fragment,true,null);
    }



    /**
     * Listener callback that ends the activity when a confirmation fragment asks to close the
     * page.
     */
    @Override
    public void closePage() {
        //退出
        finish();
    }

    /**
     * Listener callback that shows this screen's loading overlay while a listener's own work runs.
     */
    @Override
    public void startLoading() {
        loadingView.show();
    }

    /**
     * Counterpart of startLoading, hiding the same overlay.
     */
    @Override
    public void endLoading() {
        loadingView.dismiss();
    }

    /**
     * Returns end minus start in milliseconds, or 0 when either string fails to parse. For start
     * 10:00:00 and end 10:00:30 on the same day the result is 30000. The callers check the order
     * with compare first, so a parsed result is not negative there.
     */
    private Long countTime(String startTime,String endTime){
        long dateStart = fromDateStringToLong(startTime);
        long dateEnd = fromDateStringToLong(endTime);
        if (dateStart == 0 || dateEnd == 0){
            return 0l;
        }
        return dateEnd - dateStart;
    }
    /**
     * Parses yyyy-MM-dd HH:mm:ss in the device's default time zone and returns epoch milliseconds,
     * or 0 on any parse failure. A new formatter is made per call, so no formatter state is shared
     * between callers.
     */
    private static long fromDateStringToLong(String inVal) { // 此方法计算时间毫秒
        Date date = null; // 定义时间类型
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = inputFormat.parse(inVal); // 将字符型转换成日期型
        } catch (Exception e) {
            e.printStackTrace();
            return 0l;
        }
        return date.getTime(); // 返回毫秒数
    }

    /**
     * 比较两个时间，第一个时间是否在第二个时间之前，解析失败返回 false
     */

    private boolean compare(String time1,String time2) {
        // Returns true only when both strings parse and time1 is strictly earlier. Equal times and
        // parse failures both give false, so the !compare(end, current) checks treat an
        // unparseable end as not expired, and countTime then returns 0 for them.
        boolean time2someFalg = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date time1s = sdf.parse(time1);
            Date time2s = sdf.parse(time2);
            time2someFalg = (time1s.before(time2s));//第一个时间是否在第二时间之前
        } catch (Exception e) {
            return false;
        }
        if (time2someFalg) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Unregisters the receiver from onCreate. Replies that arrive after this point are stopped by
     * the isDestroyed check in the request callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refresh_data);
    }

    /**
     * Listener callback that ends the activity when the other confirmation fragment asks to close
     * the page.
     */
    @Override
    public void closePageSure() {
        finish();
    }
}
