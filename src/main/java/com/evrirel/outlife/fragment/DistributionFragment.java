/*
 * Drives the order confirmation screen: the host passes the confirmed order to setView, which
 * builds one list row per supplier and fills the total, coupon and saving labels. Row callbacks
 * record the row index in position and open screens for an address or message, or the host pushes
 * a time picker through setTime; onActivityResult writes the returned value into that row through
 * the adapter. postOrder turns the rows into request beans, posts them as JSON with the stored
 * authorization header and, on success, opens payment and closes the host activity. setView must
 * run first, since only it builds the adapter and sets can_click.
 */
package com.evrirel.outlife.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.AddressActivity;
import com.evrirel.outlife.activity.ConfirmCouponActivity;
import com.evrirel.outlife.activity.LeaveMsgActivity;
import com.evrirel.outlife.activity.PayActivity;
import com.evrirel.outlife.adapter.DistributionAdapter;
import com.evrirel.outlife.database.bean.AddressBean;
import com.evrirel.outlife.database.bean.OnlineConfirmBean;
import com.evrirel.outlife.database.bean.OrderConfirmBean;
import com.evrirel.outlife.database.bean.OrderConfirmOrderBean;
import com.evrirel.outlife.database.bean.OrderConfirmOrderChildBean;
import com.evrirel.outlife.database.bean.OrderConfirmOrderTempBean;
import com.evrirel.outlife.database.bean.OrderConfirmTempBean;
import com.evrirel.outlife.database.bean.OrderSuccessBean;
import com.evrirel.outlife.database.bean.PostOrderBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DistributionFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private List<OnlineConfirmBean> list = new ArrayList<>();
    // 执行过地址变更列表的item的位置
    private int position = -1;
    private DistributionAdapter adapter;
    private RecyclerView recyclerView;
    private TextView total_price, tv_post_order, couponNum, coupon_price;
    private LoadingView loadingView;
    /**
     * The last order passed to setView; setAddress and the coupon click read it, and each setView
     * call replaces it.
     */
    OrderConfirmBean orderConfirmBeans;
    /**
     * Supplied by the host through setListener; it must be set before a row's phone action or a
     * coupon result arrives.
     */
    private onFragmentInteract listener;
    private RelativeLayout rela_coupon;
    private LinearLayout coupon_linear, linear_close;
    private TextView tv_close;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_distribution, container, false);
        initView();
        return view;
    }

    private SweetAlertDialog pDialog = null;
    /**
     * Holds the last leave-message text returned under request code 2.
     */
    private String msg_str = "";

    @Override
    public void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_distribution);
        total_price = (TextView) view.findViewById(R.id.total_price);
        tv_post_order = (TextView) view.findViewById(R.id.tv_post_order);
        couponNum = (TextView) view.findViewById(R.id.couponNum);
        coupon_linear = (LinearLayout) view.findViewById(R.id.coupon_linear);
        coupon_price = (TextView) view.findViewById(R.id.coupon_price);
        rela_coupon = (RelativeLayout) view.findViewById(R.id.rela_coupon);
        linear_close = (LinearLayout) view.findViewById(R.id.linear_close);
        tv_close = (TextView) view.findViewById(R.id.tv_close);
        tv_post_order.setOnClickListener(this);
        rela_coupon.setOnClickListener(this);
    }

    /**
     * Turns true once setView receives a non-null order list and is never set back to false; until
     * then the order button only shows a waiting toast.
     */
    private Boolean can_click = false;
    /**
     * Order JSON whose "confirmGoods" array the coupon click reads; a null argument to setView
     * keeps the previous value.
     */
    private String json_str_dis = "";

    /**
     * Example: with couponNum_int 2 and no coupon price the label shows the count in grey; once
     * getCouponPrice is non-null the label is replaced by the deducted amount in red.
     */
    public void setView(OrderConfirmBean orderConfirmBeans, Integer couponNum_int, String json_str_dis) {
        this.orderConfirmBeans = orderConfirmBeans;
        // A null order list leaves the labels, the list and can_click untouched; only the stored
        // order and JSON change.
        if (orderConfirmBeans.getOrderConfirmOrderBeans() != null) {
            can_click = true;
            initRecycler(orderConfirmBeans.getOrderConfirmOrderBeans());
            // 刷新使用总金额 + 使用的优惠券数量 + 减免的金额;
            if (orderConfirmBeans.getTotalPrice() != null) {
                total_price.setText("¥" + Utils.doubleToString(orderConfirmBeans.getTotalPrice()));
            }
            if (couponNum_int != null && couponNum_int > 0) {
                couponNum.setText(couponNum_int + "张可使用优惠券");
                couponNum.setTextColor(Color.parseColor("#cccccc"));
            } else {
                couponNum.setText("暂无可用优惠券");
                couponNum.setTextColor(Color.parseColor("#cccccc"));
            }
            // Runs after the count branch, so an applied coupon price overrides the count or
            // no-coupon text.
            if (orderConfirmBeans.getCouponPrice() != null) {
                couponNum.setText("-¥" + Utils.doubleToString(orderConfirmBeans.getCouponPrice()));
                couponNum.setTextColor(Color.parseColor("#ec5a62"));
            }
            // The saving row appears only for a positive free total; zero or null hides it.
            if (orderConfirmBeans.getFreeTotalMoney() != null && orderConfirmBeans.getFreeTotalMoney() > 0) {
                coupon_linear.setVisibility(View.VISIBLE);
                coupon_price.setText("优惠 ¥ " + Utils.doubleToString(orderConfirmBeans.getFreeTotalMoney()));
            } else {
                coupon_linear.setVisibility(View.GONE);
            }
        }
        if (json_str_dis != null) {
            this.json_str_dis = json_str_dis;
        }
    }

    // 设置使用的地址
    public void setAddress(AddressBean addressBean) {
        // Copies the consignee, mobile and address onto every row whose supplierSaleType is null
        // or not 1; rows of sale type 1 keep their own details. Nothing happens until setView has
        // stored an order.
        if (orderConfirmBeans != null) {
            if (orderConfirmBeans.getOrderConfirmOrderBeans() != null) {
                for (OrderConfirmOrderBean orderConfirmOrderBeans : orderConfirmBeans.getOrderConfirmOrderBeans()) {
                    if (orderConfirmOrderBeans.getSupplierSaleType() == null
                            || orderConfirmOrderBeans.getSupplierSaleType() != 1) {
                        if (addressBean.getConsignee() != null) {
                            orderConfirmOrderBeans.setUserName(addressBean.getConsignee());
                        }
                        if (addressBean.getMobile() != null) {
                            orderConfirmOrderBeans.setPhone(addressBean.getMobile());
                        }
                        if (addressBean != null) {
                            orderConfirmOrderBeans.setAddressBean(addressBean);
                        }
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds the list adapter for a new order list. Before replacing an existing adapter it
     * copies each non-null address, address bean, phone, leave message and user name from old rows
     * onto new rows with a matching supplier id, so details the user already entered carry over to
     * the new rows.
     */
    private void initRecycler(List<OrderConfirmOrderBean> list) {
        // 在adapter刷新前 存一下已填写的信息
        if (adapter != null) {
            List<OrderConfirmOrderBean> list_data = adapter.getData();
            if (list_data != null) {
                for (OrderConfirmOrderBean bean : list_data) {
                    for (OrderConfirmOrderBean new_bean : list) {
                        if (bean.getSupplierId() == new_bean.getSupplierId()) {
                            if (bean.getAddress() != null) {
                                new_bean.setAddress(bean.getAddress());
                            }
                            if (bean.getAddressBean() != null) {
                                new_bean.setAddressBean(bean.getAddressBean());
                            }
                            if (bean.getPhone() != null) {
                                new_bean.setPhone(bean.getPhone());
                            }
                            if (bean.getLeaveMessage() != null) {
                                new_bean.setLeaveMessage(bean.getLeaveMessage());
                            }
                            if (bean.getUserName() != null) {
                                new_bean.setUserName(bean.getUserName());
                            }
                        }
                    }
                }
            }
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new DistributionAdapter(getActivity(), list);
        // Each row callback that leads to a result records its row index, because onActivityResult
        // updates whichever row position names.
        adapter.setOnItemClickLinstener(new DistributionAdapter.onItemClickLinstener() {
            @Override
            public void onItemClickLinstener(int position) {
            }

            @Override
            public void onItemClickLinstener_chooseTime(int position) {
                // Only records the row; the time itself comes back through onActivityResult with
                // request code 0 and result code 3 from the picker pushed in setTime.
                DistributionFragment.this.position = position;
            }

            @Override
            public void onItemClickLinstener_chooseAddress(int position, Long supplierId) {
                // The address screen runs under request code 0 with this row's supplier id; a
                // RESULT_OK reply carries the chosen address.
                Intent intent = new Intent(getActivity(), AddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("need_click", true);
                bundle.putLong("supplierId", supplierId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
                DistributionFragment.this.position = position;
            }

            @Override
            public void onItemClickLinstener_chooseMesssge(int position) {
                DistributionFragment.this.position = position;
                // The leave-message screen runs under request code 2, whose reply carries the text
                // under "msg".
                Intent intent = new Intent(getActivity(), LeaveMsgActivity.class);
                startActivityForResult(intent, 2);
            }

            @Override
            public void onItemClickLinstener_tel(String phone_str) {
                listener.call_tel(phone_str);
            }

            @Override
            public void shop_close() {
                // Shows the closed-shop notice and makes the order button unclickable in the
                // unselected colour; nothing in this class turns it back on.
                linear_close.setVisibility(View.VISIBLE);
                tv_close.setText("有门店已打烊");
                tv_post_order.setClickable(false);
                tv_post_order.setBackgroundResource(R.color.post_order_unselect);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("address")) {
                    AddressBean addressBean = bundle.getParcelable("address");
                    if (addressBean != null) {
                        // Writes the consignee, mobile and whole address into the row at position
                        // through the adapter.
                        adapter.refresh(position, addressBean.getConsignee(),
                                addressBean.getMobile(), addressBean);
                    }
                }
            }
        }
        if (requestCode == 0 && resultCode == 3) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // A missing "youchoseTime" key yields null, which is still passed to refreshTime.
                String time = bundle.getString("youchoseTime");
                adapter.refreshTime(position, time);
            }
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("msg")) {
                    msg_str = "";
                    msg_str = bundle.getString("msg");
                    if (msg_str != null) {
                        adapter.refreshMessage(position, msg_str);
                    }
                }
            }
        }
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("chose_coupon_id")) {
                    // The chosen id is kept for postOrder and also handed to the host through the
                    // listener.
                    choose_coupon_id = bundle.getLong("chose_coupon_id");
                    if (choose_coupon_id != null) {
                        listener.choose_coupon(choose_coupon_id);
                    }
                    Log.e("choose_coupon_id", "" + choose_coupon_id);
                }
            }
        }
    }

    /**
     * Pushes the time picker into time_framlayout with this fragment as target under request code
     * 0, the same code as the address screen; onActivityResult tells them apart by result code 3.
     */
    public void setTime() {
        DistributionTimeFragment timeFragment = new DistributionTimeFragment();
        timeFragment.setTargetFragment(this, 0);
        addFragmentToStack(R.id.time_framlayout, timeFragment, true, null);
    }

    private Long choose_coupon_id;

    // 确定支付
    public void postOrder() {
        // An incomplete row, as judged by the adapter's check_info, stops the order with a toast
        // before any loading view appears; the adapter must already exist from setView.
        if (!adapter.check_info()) {
            Toast.makeText(getActivity(), "您的收货信息填写不完整", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingView = new LoadingView(getActivity());
        loadingView.show();
        List<OrderConfirmOrderBean> list = adapter.getData();
        List<OrderConfirmTempBean> list_temp = new ArrayList<>();
        OrderConfirmTempBean temp;
        OrderConfirmOrderTempBean temp_tempBean;
        PostOrderBean bean;
        // Builds one request bean per supplier row, copying address, phone, supplier id and leave
        // message as they are.
        for (OrderConfirmOrderBean bean_dis : list) {
            temp = new OrderConfirmTempBean();
            temp.setAddress(bean_dis.getAddress());
            temp.setPhone(bean_dis.getPhone());
            temp.setSupplierId(bean_dis.getSupplierId());
            temp.setLeaveMessage(bean_dis.getLeaveMessage());
            // Sex 0 appends " (先生) " and sex 1 appends " (女士) " to the name; any other or missing
            // value sends the bare name.
            if (bean_dis.getAddressBean() != null && bean_dis.getAddressBean().getSex() != null) {
                if (bean_dis.getAddressBean().getSex() == 0) {
                    temp.setUserName(bean_dis.getUserName() + " (先生) ");
                } else if (bean_dis.getAddressBean().getSex() == 1) {
                    temp.setUserName(bean_dis.getUserName() + " (女士) ");
                } else {
                    temp.setUserName(bean_dis.getUserName());
                }
            } else {
                temp.setUserName(bean_dis.getUserName());
            }
            if (bean_dis.getAddressBean() != null) {
                if (bean_dis.getAddressBean().getDistrictId() != null) {
                    // Region ids pass through their string form into int; a value outside the int
                    // range makes parseInt throw NumberFormatException.
                    temp.setAreaId(Integer.parseInt("" + bean_dis.getAddressBean().getDistrictId()));
                }
                if (bean_dis.getAddressBean().getCityId() != null) {
                    temp.setCityId(Integer.parseInt("" + bean_dis.getAddressBean().getCityId()));
                }
                if (bean_dis.getAddressBean().getProvinceId() != null) {
                    temp.setProvinceId(Integer.parseInt("" + bean_dis.getAddressBean().getProvinceId()));
                }
            }
            if (bean_dis.getTime() != null) {
                temp.setTime(bean_dis.getTime());
                // A time such as "09:00-11:00" splits into start "09:00" and end "11:00"; any
                // other number of parts leaves both unset while the full time is still sent.
                String[] time_temp = bean_dis.getTime().split("-");
                if (time_temp != null && time_temp.length == 2) {
                    temp.setSelfLiftingEnd(time_temp[1]);
                    temp.setSelfLiftingStart(time_temp[0]);
                }
            }
            temp.setDeliveryType("1");// 默认的配送方式
            // 处理商品id + 购买数量
            List<OrderConfirmOrderTempBean> list_temp_temp = new ArrayList<>();
            if (bean_dis.getOrderConfirmOrderChildBeans() != null
                    && !bean_dis.getOrderConfirmOrderChildBeans().isEmpty()) {
                // Only the sku id and quantity of each item are sent; a missing or empty item list
                // yields an empty goods list for that supplier.
                for (OrderConfirmOrderChildBean single_bean : bean_dis.getOrderConfirmOrderChildBeans()) {
                    temp_tempBean = new OrderConfirmOrderTempBean();
                    temp_tempBean.setNum(single_bean.getNum());
                    temp_tempBean.setGoodsSkuId(single_bean.getGoodsSkuId());
                    list_temp_temp.add(temp_tempBean);
                }
            }
            temp.setGoodsAndSuppliers(list_temp_temp);
            list_temp.add(temp);
        }
        // The coupon id is included only after one has been chosen through request code 3.
        if (choose_coupon_id != null) {
            bean = new PostOrderBean("3", 2, list_temp, 1, choose_coupon_id);
        } else {
            bean = new PostOrderBean("3", 2, list_temp, 1);
        }
        // Gson serializes the whole bean as the request body, and the JSON is also printed to
        // standard output.
        String json = new Gson().toJson(bean);
        System.out.println("json_str + " + json);
        String url = Interface.server + Interface.post_order;
        Net_Task task = new Net_Task(getActivity(), 1, 0, url, null,
                json, OrderSuccessBean.class, true);
        // Sends the authorization value held in MyApplication.
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object type, List list, Boolean status, String msg, String url) {
                // Once the fragment has no activity the callback returns at once, without
                // dismissing the loading view or opening payment.
                if (getActivity() == null) {
                    return;
                }
                loadingView.dismiss();
                if (status) {
                    OrderSuccessBean bean = (OrderSuccessBean) type;
                    // getOrderNos holds a JSON array string; fastjson parses it into the list of
                    // order numbers stored back on the bean before it goes to the payment screen.
                    List<String> orderNos = JSONObject.parseArray(bean.getOrderNos(), String.class);
                    bean.setStrings(orderNos);
                    // showPay finishes the activity first; the refresh broadcast is still sent
                    // through it afterwards.
                    showPay(bean);
                    Intent intent = new Intent();
                    intent.setAction(Global.refresh_data);
                    getActivity().sendBroadcast(intent);
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }

    /**
     * Passes the order bean and its pay amount to the payment activity, then finishes the hosting
     * activity so the confirmation screen closes.
     */
    public void showPay(OrderSuccessBean order_num) {
        Intent intent = new Intent(getActivity(), PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("order_num", order_num);
        bundle.putDouble("order_price", order_num.getPay());
        // 直接收银台支付
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        if (v == tv_post_order) {
            // 下单
            if (can_click) {
                postOrder();
            } else {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "正在等待服务器响应", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v == rela_coupon) {
            // 选择优惠券
            List<String> int_temps = new ArrayList<>();
            List<String> int_counts = new ArrayList<>();
            org.json.JSONObject jsonObject;
            // Builds two parallel string lists, sku ids and quantities, from the "confirmGoods"
            // array, e.g. [{"goodsSkuId":5,"num":2}] gives ["5"] and ["2"]; on a JSON error the
            // entries read so far are kept and the stack trace is printed.
            if (json_str_dis != null && !json_str_dis.isEmpty()) {
                try {
                    jsonObject = new org.json.JSONObject(json_str_dis);
                    JSONArray jsonArray = jsonObject.getJSONArray("confirmGoods");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (jsonArray.getJSONObject(i).getString("goodsSkuId") != null) {
                            int_temps.add(jsonArray.getJSONObject(i).getString("goodsSkuId"));
                        }
                        if (jsonArray.getJSONObject(i).getString("num") != null) {
                            int_counts.add(jsonArray.getJSONObject(i).getString("num"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The coupon picker opens under request code 3 only when the current order reports a
            // positive coupon count; otherwise the click does nothing.
            if (orderConfirmBeans != null && orderConfirmBeans.getCouponNum() != null && orderConfirmBeans.getCouponNum() > 0) {
                Intent intent = new Intent(getActivity(), ConfirmCouponActivity.class);
                Bundle bundle = new Bundle();
                // The casts hold because both lists were created as ArrayList just above.
                bundle.putStringArrayList("confirm_order_coupon_list", (ArrayList<String>) int_temps);
                bundle.putStringArrayList("confirm_order_coupon_num", (ArrayList<String>) int_counts);
                intent.putExtras(bundle);
                startActivityForResult(intent, 3);
            }
        }
    }

    /**
     * Must be called by the host before a row's phone action or a coupon result arrives.
     */
    public void setListener(onFragmentInteract listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the host: choose_coupon receives the id picked in the coupon screen, and
     * call_tel receives the phone number tapped in a row.
     */
    public interface onFragmentInteract {
        public void choose_coupon(Long coupon_id);

        public void call_tel(String phone_str);
    }
}
