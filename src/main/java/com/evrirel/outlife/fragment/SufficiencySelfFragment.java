/*
 * Confirms an order made of one or more supplier rows and submits it. The host passes confirm data
 * to setView, which rebuilds the OnlineConfirmAdapter rows while carrying over fields the user
 * already typed. Row and coupon clicks start consignee, message and coupon screens, whose results
 * come back to onActivityResult under request codes 1, 2 and 3; the position field ties each
 * result to its row. postOrder turns the rows into request beans with delivery type 1, posts them
 * as JSON, and on success opens PayActivity and broadcasts a refresh. The host must call
 * setListener before the phone or coupon callbacks fire.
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

import com.google.gson.Gson;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.ConfirmCouponActivity;
import com.evrirel.outlife.activity.EditConsigneeActivity;
import com.evrirel.outlife.activity.LeaveMsgActivity;
import com.evrirel.outlife.activity.PayActivity;
import com.evrirel.outlife.adapter.OnlineConfirmAdapter;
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
import org.json.JSONObject;

public class SufficiencySelfFragment extends BaseFragment implements View.OnClickListener{

    private RecyclerView recyclerView;
    private View view;
    private TextView total_price;
    private TextView tv_post_order;
    private TextView couponNum;
    /**
     * Stays null until a coupon comes back from ConfirmCouponActivity. postOrder sends a coupon id
     * only when this is set.
     */
    private Long choose_coupon_id;
    private TextView coupon_price;

    private RelativeLayout rela_coupon;//选优惠券按钮
    private LinearLayout coupon_linear;
    private LinearLayout linear_close;
    private TextView tv_close;

    private List<OnlineConfirmBean> list = new ArrayList<>();
    private OnlineConfirmAdapter adapter;
    /**
     * Index of the row whose consignee or message screen was opened last; onActivityResult applies
     * the result to that row. It stays -1 until a row is clicked.
     */
    private int position = -1;
    private SweetAlertDialog pDialog = null;
    private String msg_str = "";
    /**
     * Gates the submit button. It stays false until setView receives a non-null order list, so a
     * tap before the first reply only shows a waiting toast.
     */
    private Boolean can_click = false;
    private LoadingView loadingView;
    /**
     * Request JSON handed in through setView. The coupon button reads its confirmGoods array to
     * tell the coupon screen which goods and quantities are in the order.
     */
    private String json_str = "";
    OrderConfirmBean orderConfirmBeans;
    /**
     * Must be set through setListener before a row's phone link is tapped or a coupon is chosen,
     * because both callbacks call it without a null check.
     */
    private onFragmentInteract listener;

    public interface onFragmentInteract{
        void call_tel(String tel);

        void choose_coupon(Long choose_id);//选优惠券，传出其id
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sufficiency_self,container,false);
        initView();
        return view;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_sufficiency);
        total_price = (TextView)view.findViewById(R.id.total_price);
        tv_post_order = (TextView)view.findViewById(R.id.tv_post_order);
        couponNum = (TextView)view.findViewById(R.id.couponNum);
        coupon_linear = (LinearLayout)view.findViewById(R.id.coupon_linear);
        coupon_price = (TextView)view.findViewById(R.id.coupon_price);
        rela_coupon = (RelativeLayout) view.findViewById(R.id.rela_coupon);
        linear_close=(LinearLayout)view.findViewById(R.id.linear_close);
        tv_close=(TextView)view.findViewById(R.id.tv_close);
        tv_post_order.setOnClickListener(this);
        rela_coupon.setOnClickListener(this);
    }

    /**
     * Called by the host with each confirm response. When the order list is present, it rebuilds
     * the rows, keeping fields the user already entered, and fills in the price and coupon labels.
     * A null json_str keeps the previous value.
     */
    public void setView(OrderConfirmBean orderConfirmBeans,Integer couponCount,String json_str){
        this.orderConfirmBeans = orderConfirmBeans;
        if(orderConfirmBeans.getOrderConfirmOrderBeans()!=null){
            can_click = true;
            initRecycler(orderConfirmBeans.getOrderConfirmOrderBeans());
            if(orderConfirmBeans.getTotalPrice()!=null){
                total_price.setText("¥"+ Utils.doubleToString(orderConfirmBeans.getTotalPrice()));
            }
            // The coupon label is chosen in steps. A positive count shows how many coupons apply,
            // and anything else shows the none-available text. A non-null coupon price then
            // overwrites either text with the discount in red. For example, a count of 2 with a
            // null coupon price leaves the count text in #cccccc.
            if(couponCount!= null && couponCount > 0){
                couponNum.setText(couponCount + "张可使用优惠券");
                couponNum.setTextColor(Color.parseColor("#cccccc"));
            }else{
                couponNum.setText("暂无可用优惠券");
                couponNum.setTextColor(Color.parseColor("#cccccc"));
            }
            if(orderConfirmBeans.getCouponPrice() != null) {
                couponNum.setText("-" + "¥" + Utils.doubleToString(orderConfirmBeans.getCouponPrice()));
                couponNum.setTextColor(Color.parseColor("#ec5a62"));
            }
            // The discount row is shown only for a positive free total; zero or null hides it.
            if(orderConfirmBeans.getFreeTotalMoney() != null && orderConfirmBeans.getFreeTotalMoney() > 0){
                coupon_linear.setVisibility(View.VISIBLE);
                coupon_price.setText("优惠" + " ¥ " + Utils.doubleToString(orderConfirmBeans.getFreeTotalMoney()));
            }else{
                coupon_linear.setVisibility(View.GONE);
            }
        }
        if(json_str != null){
            this.json_str = json_str;
        }
    }

    @Override
    public void onClick(View view) {
        if(view == tv_post_order){
            if(can_click){
                postOrder();
            }else{
                if(getActivity() != null){
                    Toast.makeText(getActivity(),"正在等待服务器响应",Toast.LENGTH_SHORT).show();
                }
            }
        }else if(view == rela_coupon){
            List<String> coupons = new ArrayList<>();
            List<String> nums = new ArrayList<>();
            // Builds two parallel lists, sku ids and quantities, with one entry each per
            // confirmGoods element. getString throws on a missing key rather than returning null,
            // so a malformed element ends the loop, and the lists keep only the entries read
            // before it.
            if(json_str != null && !json_str.isEmpty()){
                try {
                    JSONObject jsonObject = new JSONObject(json_str);
                    JSONArray jsonArray = jsonObject.getJSONArray("confirmGoods");
                    for(int i = 0; i<jsonArray.length(); i++){
                        if(jsonArray.getJSONObject(i).getString("goodsSkuId") != null){
                            coupons.add(jsonArray.getJSONObject(i).getString("goodsSkuId"));
                        }
                        if(jsonArray.getJSONObject(i).getString("num") != null){
                            nums.add(jsonArray.getJSONObject(i).getString("num"));
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
            // The coupon screen opens only when the confirm data reports at least one coupon. Its
            // result arrives under request code 3.
            if(orderConfirmBeans != null && orderConfirmBeans.getCouponNum() != null && orderConfirmBeans.getCouponNum() > 0){
                Intent intent = new Intent(getActivity() , ConfirmCouponActivity.class);
                Bundle bundle=new Bundle();
                bundle.putStringArrayList("confirm_order_coupon_list", (ArrayList<String>) coupons);
                bundle.putStringArrayList("confirm_order_coupon_num", (ArrayList<String>) nums);
                intent.putExtras(bundle);
                startActivityForResult(intent,3);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the screens started in this fragment. Code 1 is the consignee name
        // and number and code 2 is the leave message, both for the row in position; code 3 is the
        // coupon choice.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK){
            Bundle bundle = data.getExtras();
            if(bundle!=null){
                String name = bundle.getString("choose_name");
                String num = bundle.getString("choose_num");
                adapter.refresh(position,name,num);
            }
        }
        if(requestCode == 2 && resultCode == Activity.RESULT_OK){
            Bundle bundle = data.getExtras();
            if(bundle != null && bundle.containsKey("msg")){
                msg_str = "";
                msg_str = bundle.getString("msg");
                if(msg_str!=null){

                    adapter.refreshMessage(position, msg_str);
                }
            }
        }
        if(requestCode == 3 && resultCode == Activity.RESULT_OK){
            Bundle bundle = data.getExtras();
            if(bundle != null && bundle.containsKey("chose_coupon_id")){
                // The chosen id is passed to the host through the listener, and postOrder later
                // sends the same id.
                choose_coupon_id = bundle.getLong("chose_coupon_id");
                if(choose_coupon_id != null){
                    listener.choose_coupon(choose_coupon_id);
                }
                Log.e("choose_coupon_id",choose_coupon_id+"");
            }
        }
    }

    /**
     * Sets the chosen address on every supplier row, replacing consignee and phone only where the
     * address has them. Before the first setView there are no rows, so nothing changes.
     */
    public void setAddress(AddressBean addressBean){
        if(orderConfirmBeans != null){
            if(orderConfirmBeans.getOrderConfirmOrderBeans() != null){
                for(OrderConfirmOrderBean orderConfirmOrderBean:orderConfirmBeans.getOrderConfirmOrderBeans()){
                    if(addressBean.getConsignee() != null){
                        orderConfirmOrderBean.setUserName(addressBean.getConsignee());
                    }
                    if(addressBean.getMobile() != null){
                        orderConfirmOrderBean.setPhone(addressBean.getMobile());
                    }
                    if(addressBean != null)
                        orderConfirmOrderBean.setAddressBean(addressBean);
                }
            }
            if(adapter!= null){
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void initRecycler(List<OrderConfirmOrderBean> list){
        if(adapter != null){
            // Carries user-entered data across a rebuild. For each old row, any new row with the
            // same supplier id takes the old row's non-null address, address bean, phone, message
            // and consignee. Without this step, a second setView would blank what the user typed.
            List<OrderConfirmOrderBean> before_data = adapter.getData();
            if(before_data != null){
                for(OrderConfirmOrderBean before_one : before_data){
                    for(OrderConfirmOrderBean after_one: list){
                        if(before_one.getSupplierId() == after_one.getSupplierId()){
                            if(before_one.getAddress() != null)
                                after_one.setAddress(before_one.getAddress());
                            if(before_one.getAddressBean() != null)
                                after_one.setAddressBean(before_one.getAddressBean());

                            if(before_one.getPhone() != null)
                                after_one.setPhone(before_one.getPhone());
                            if(before_one.getLeaveMessage() != null)
                                after_one.setLeaveMessage(before_one.getLeaveMessage());
                            if(before_one.getUserName() != null)
                                after_one.setUserName(before_one.getUserName());
                        }
                    }
                }
            }
        }
        // A new adapter and click listener are created on every call, so position always indexes
        // into the list passed here.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OnlineConfirmAdapter(getActivity(), list);
        adapter.setOnItemClickLinstener(new OnlineConfirmAdapter.onItemClickLinstener() {
            @Override
            public void onItemClickLinstener_chooseName(int position) {
                Intent intent = new Intent(getActivity(), EditConsigneeActivity.class);
                startActivityForResult(intent,1);
                // position is set after the start call, but before any result can arrive, because
                // onActivityResult runs later on the main thread.
                SufficiencySelfFragment.this.position = position;
            }

            @Override
            public void onItemClickLinstener(int position) {
            }

            @Override
            public void onItemClickLinstener_chooseTime(int position) {

            }

            @Override
            public void onItemClickLinstener_chooseMesssge(int position) {
                SufficiencySelfFragment.this.position = position;
                Intent intent = new Intent(getActivity(),LeaveMsgActivity.class);
                startActivityForResult(intent,2);
            }

            @Override
            public void onItemClickLinstener_tel(String tel) {
                // Forwards the number to the host, so the listener must already be set.
                listener.call_tel(tel);
            }

            @Override
            public void shop_close() {
                // Once any row reports a closed shop, the closed banner shows and the submit
                // button stops taking clicks. Nothing in this fragment turns the button back on.
                linear_close.setVisibility(View.VISIBLE);
                tv_close.setText("有门店已打烊");
                tv_post_order.setBackgroundResource(R.color.post_order_unselect);
                tv_post_order.setClickable(false);

            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setTime(){
        DistributionTimeFragment fragment = new DistributionTimeFragment();
        fragment.setTargetFragment(this,0);
        addFragmentToStack(R.id.time_framlayout,fragment,true,null);
    }

    /**
     * Passes the whole order result and its pay amount to PayActivity, then finishes the host
     * activity so the confirm screen leaves the back stack.
     */
    public void showPay(OrderSuccessBean orderSuccessBean){
        Intent intent = new Intent(getActivity(),PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("order_num",orderSuccessBean);
        bundle.putDouble("order_price",orderSuccessBean.getPay());
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().finish();
    }

    public void postOrder(){
        // Submits only when the adapter reports the consignee information complete; otherwise a
        // toast asks the user to finish it.
        if(adapter.check_info()){
            loadingView = new LoadingView(getActivity());
            loadingView.show();
            List<OrderConfirmOrderBean> list = adapter.getData();
            List<OrderConfirmTempBean> temp_list = new ArrayList<>();
            for(OrderConfirmOrderBean bean : list){
                OrderConfirmTempBean temp = new OrderConfirmTempBean();
                temp.setAddress(bean.getAddress());
                // Sex 0 and 1 append a form of address to the name. Any other sex sends the bare
                // name.
                if(bean.getAddressBean() != null && bean.getAddressBean().getSex() != null){
                    if(bean.getAddressBean().getSex() == 0){
                        temp.setUserName(bean.getUserName() + " (先生) ");
                    }else if(bean.getAddressBean().getSex() == 1) {
                        temp.setUserName(bean.getUserName() + " (女士) ");
                    }else{
                        temp.setUserName(bean.getUserName());
                    }
                }else{
                    temp.setUserName(bean.getUserName());
                }
                temp.setPhone(bean.getPhone());
                temp.setSupplierId(bean.getSupplierId());
                temp.setLeaveMessage(bean.getLeaveMessage());
                if(bean.getTime() != null){
                    temp.setTime(bean.getTime());
                    // The chosen time is a start-end pair split at the hyphen. For example,
                    // 09:00-18:00 gives start 09:00 and end 18:00. Any other number of parts sends
                    // only the raw time.
                    String[] slice = bean.getTime().split("-");
                    if(slice != null && slice.length == 2){
                        temp.setSelfLiftingEnd(slice[1]);
                        temp.setSelfLiftingStart(slice[0]);
                    }
                }
                temp.setDeliveryType("1");
                List<OrderConfirmOrderTempBean> tempBeans = new ArrayList<>();
                // Each goods line is reduced to its quantity and sku id for the request.
                if(bean.getOrderConfirmOrderChildBeans() != null && !bean.getOrderConfirmOrderChildBeans().isEmpty()){
                    for(OrderConfirmOrderChildBean child_bean : bean.getOrderConfirmOrderChildBeans()){
                        OrderConfirmOrderTempBean tempBean = new OrderConfirmOrderTempBean();
                        tempBean.setNum(child_bean.getNum());
                        tempBean.setGoodsSkuId(child_bean.getGoodsSkuId());
                        tempBeans.add(tempBean);
                    }
                }
                temp.setGoodsAndSuppliers(tempBeans);
                temp_list.add(temp);
            }
            PostOrderBean postOrderBean;
            // The constructor that takes a coupon id is used only after a coupon has been chosen.
            if(choose_coupon_id!= null) {
                 postOrderBean = new PostOrderBean("1", 2, temp_list, 1,choose_coupon_id);
            }else{
                 postOrderBean = new PostOrderBean("1", 2, temp_list, 1);
            }

            Gson gson = new Gson();
            String json_str = gson.toJson(postOrderBean);
            System.out.println("json_str + " + json_str);
            String url = Interface.server + Interface.post_order;
            Net_Task net_task = new Net_Task(getActivity(),1,0,url,null,json_str,OrderSuccessBean.class,true);
            net_task.setHeader("Authorization", MyApplication.authorization);
            net_task.setListener(new Net_Task.OnInteract() {
                @Override
                public void call_back(Object result, List results, Boolean isSuccess, String ErrorMsg, String errorCode) {
                    // If the activity is gone, the callback returns before dismissing the loading
                    // view or showing anything.
                    if(getActivity() == null){
                        return;
                    }
                    loadingView.dismiss();
                    if(isSuccess){
                        OrderSuccessBean orderSuccessBean = (OrderSuccessBean)result;
                        // orderNos holds a JSON array string. fastjson parses it into a list of
                        // strings, which is stored on the same bean before the bean is passed on.
                        orderSuccessBean.setStrings(com.alibaba.fastjson.JSONObject.parseArray(orderSuccessBean.getOrderNos(),String.class));
                        showPay(orderSuccessBean);
                        Intent intent = new Intent();
                        intent.setAction(Global.refresh_data);
                        // showPay has already called finish, but getActivity is still non-null
                        // within this callback, so the refresh broadcast still goes out.
                        getActivity().sendBroadcast(intent);
                    }else{
                        Toast.makeText(getActivity(),ErrorMsg,Toast.LENGTH_SHORT).show();
                    }
                }
            });
            net_task.execute();
        }else{
            Toast.makeText(getActivity(),"您的收货信息填写不完整",Toast.LENGTH_SHORT).show();
        }
    }

    public void setListener(onFragmentInteract listener){
        this.listener = listener;
    }
}
