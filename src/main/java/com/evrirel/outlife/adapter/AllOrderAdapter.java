/*
 * Binds a list of order records to RecyclerView cards, each with a title, an icon for the order
 * type, a goods count and total, a nested list of child items, a status label, up to two action
 * buttons and optional countdowns. onBindViewHolder chooses the card's look from the order type
 * string ("1" to "5") and then the integer order status. It starts countdowns from the record's
 * current and end time strings through compare and countTime. Cancel, confirm-receipt and
 * countdown-end events go to the OnItemClickListener set through setOnItemClickListener, while
 * pay, logistics, refund and detail taps start activities directly. addMore, refresh and clear
 * change the shared list in place and redraw every row.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.ApplyForDrawBackActivity;
import com.evrirel.outlife.activity.CaterersLogisticsActivity;
import com.evrirel.outlife.activity.LogisticsListActivity;
import com.evrirel.outlife.activity.OrderDetailsActivity;
import com.evrirel.outlife.activity.PayActivity;
import com.evrirel.outlife.database.bean.AllOrderBean;
import com.evrirel.outlife.database.bean.OrderSuccessBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.Utils;
import com.evrirel.outlife.view.countDownView.CountdownView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 全部订单
 */
public class AllOrderAdapter extends RecyclerView.Adapter<AllOrderAdapter.ViewHolder> {

    /**
     * Used to read colours, build intents and start every screen opened from a card, so the click
     * handlers below depend on it for the adapter's whole life.
     */
    private Context mContext;

    /**
     * The same list object the caller passed in, not a copy, so addMore, refresh and clear change
     * the caller's list too and it must be mutable. addMore also casts it to ArrayList.
     */
    private List<AllOrderBean> mList;

    private SweetAlertDialog pDialog = null;

    /**
     * 点击
     */
    private OnItemClickListener listener;
    /**
     * Stores only the context and the list reference. The listener is not set here, so
     * setOnItemClickListener must be called before any countdown ends or a cancel or
     * confirm-receipt button is tapped, because those paths call listener directly.
     */
    public AllOrderAdapter(Context context, List<AllOrderBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the card with attachToRoot false, because RecyclerView attaches the view
        // itself; the inflated views are looked up once in the ViewHolder constructor.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_all_order_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Fills one card in three stages: header fields, the nested child list, then the label,
     * colour, buttons and timers chosen by the pair of order type and order status. A null header
     * field is skipped rather than cleared, so that view keeps its existing text. position is
     * final because every click and countdown callback created here captures it for later use.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The record is read once and captured by every handler below, so those handlers act on
        // this object even if the list changes before a tap; only the child-row click reads mList
        // again at tap time.
        final AllOrderBean allOrderBean = mList.get(position);
        // The supplier name is the default title; type "5" orders later overwrite it with
        // getName() when that is present.
        if(allOrderBean.getSupplierName() != null){
            holder.tv_parent_name.setText(allOrderBean.getSupplierName());
        }
        // Only the icon is set in this switch. Type "1" gets its own drawable, "2" and "4" share a
        // second one, and "3", "5", "6", "7" and any other value share a third. A null type leaves
        // the icon unchanged.
        if(allOrderBean.getOrderType() != null) {
            switch (allOrderBean.getOrderType()){
                case "1":
                    holder.img_parent_icon.setBackgroundResource(R.drawable.shangpinxiangqingmendian);
                    break;
                case "2":
                    holder.img_parent_icon.setBackgroundResource(R.drawable.shangpinxinxijianshen);
                    break;
                case "3":
                    holder.img_parent_icon.setBackgroundResource(R.drawable.shangpinxinxishangcheng);
                    break;
                case "4":
                    holder.img_parent_icon.setBackgroundResource(R.drawable.shangpinxinxijianshen);
                    break;
                case "5":
                    holder.img_parent_icon.setBackgroundResource(R.drawable.shangpinxinxishangcheng);
                    break;
                case "6":
                    holder.img_parent_icon.setBackgroundResource(R.drawable.shangpinxinxishangcheng);
                    break;
                case "7":
                    holder.img_parent_icon.setBackgroundResource(R.drawable.shangpinxinxishangcheng);
                    break;
                default:
                    holder.img_parent_icon.setBackgroundResource(R.drawable.shangpinxinxishangcheng);
                    break;
            }
        }
        // Builds the summary from the count string; a count of "3" gives 共3件商品 followed by four
        // spaces and 合计:, and the amount itself goes into tv_parent_price.
        if(allOrderBean.getGoodsCount() != null){
            holder.tv_parent_count.setText("共"+allOrderBean.getGoodsCount()+"件商品"+"    合计:");
        }
        // The total is prefixed with the yen/yuan sign U+00A5; the number is formatted by
        // Utils.doubleToString.
        if(allOrderBean.getOrderAmountTotal() != null){
            holder.tv_parent_price.setText("\u00a5" + Utils.doubleToString(allOrderBean.getOrderAmountTotal()));
        }
        // A new child adapter is built on every bind from this order's child records and its
        // parent position, so the nested list is rebuilt each time the card is rebound.
        final AllOrderChildAdapter itemAdapter = new AllOrderChildAdapter(mContext, allOrderBean.getAllOrderChildBeans(), position);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

        // Each bind also gives the nested list its own vertical LinearLayoutManager, matching the
        // new adapter set below.
        holder.rvItemItem.setLayoutManager(linearLayoutManager);
        holder.rvItemItem.setFocusableInTouchMode(false);
        holder.rvItemItem.requestFocus();

        holder.rvItemItem.setAdapter(itemAdapter);
        // Every child row opens the details of the whole order: the tapped index position2 is not
        // used, and the order number is read from mList at tap time.
        itemAdapter.setOnItemClickListener(new AllOrderChildAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position2) {
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The details screen receives the parent order number under the key orderId, not
                // the child's own number.
                bundle.putString("orderId", mList.get(position).getOrderNo());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        // This end listener is attached on every bind before the status switch, so whichever
        // branch starts count_down gets it. When the payment timer reaches zero the host is told
        // through finishWait, and the timer row is hidden.
        holder.count_down.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                listener.finishWait();
                holder.time_view.setVisibility(View.GONE);
            }
        });
        // Status handling runs only when both type and status are present. The outer switch is on
        // the type string and the inner one on the integer status. A status not listed for a type
        // falls to an empty default, and types "6", "7" and other values get no status handling at
        // all.
        if(allOrderBean.getOrderType() != null && allOrderBean.getOrderStatus() != null){
            switch (allOrderBean.getOrderType()){
                // Type "1" is the only type that gives statuses 2 to 4 a timed cancel window
                // through count_down_1. Its delivery state is 配送中, which opens
                // CaterersLogisticsActivity, and its status 8 offers a refund (申请退款) instead of
                // after-sales.
                case "1":
                    switch (allOrderBean.getOrderStatus()){
                        // Status 1 means payment is due. The text label is hidden and time_view
                        // with the payment countdown shows in its place, with cancel on the left
                        // and pay (去付款) on the right.
                        case 1:
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_blue));
                            holder.linearLayout.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setText("取消");
                            holder.tv_btn_right.setText("去付款");
                            holder.tv_btn_left.setVisibility(View.VISIBLE);
                            holder.tv_btn_right.setVisibility(View.VISIBLE);

                            holder.tv_parent_state.setVisibility(View.GONE);
                            holder.time_view.setVisibility(View.VISIBLE);
                            // compare(end, current) is true only when the end time is strictly
                            // before the current time, so the countdown starts only if the
                            // deadline has not passed. Example: with current 10:00:00 and end
                            // 10:15:00 on the same day, compare is false and countTime gives
                            // 900000 ms. If either string fails to parse, compare returns false
                            // and countTime returns 0, so the timer is started with 0.
                            if(allOrderBean.getCurrentTime() != null && allOrderBean.getEndTime() != null){
                                boolean result = compare(allOrderBean.getEndTime(),allOrderBean.getCurrentTime());
                                if(!result){
                                    Long time = countTime(allOrderBean.getCurrentTime(),allOrderBean.getEndTime());
                                    holder.count_down.start(time);
                                }
                            }

                            holder.tv_btn_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Cancelling is left to the host, which gets the bound
                                    // position and the order number; the adapter itself removes
                                    // nothing from mList.
                                    listener.isCancal(position,allOrderBean.getOrderNo());
                                }
                            });
                            holder.tv_btn_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Builds the payment hand-off. It holds only the first child
                                    // record's order number (an empty list when there are no
                                    // children), the order total, the record's current time as the
                                    // creation time, and its end time.
                                    OrderSuccessBean orderSuccessBean = new OrderSuccessBean();

                                    List<String> strings = new ArrayList<>();
                                    if(allOrderBean.getAllOrderChildBeans() != null && !allOrderBean.getAllOrderChildBeans().isEmpty()){
                                        if(allOrderBean.getAllOrderChildBeans().size() > 0){
                                            strings.add(allOrderBean.getAllOrderChildBeans().get(0).getOrderNo());
                                        }
                                    }
                                    orderSuccessBean.setStrings(strings);
                                    orderSuccessBean.setPay(allOrderBean.getOrderAmountTotal());
                                    orderSuccessBean.setCreateTime(allOrderBean.getCurrentTime());
                                    orderSuccessBean.setEndTime(allOrderBean.getEndTime());

                                    Intent intent = new Intent(mContext, PayActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The bean goes under order_num, and its amount is also put
                                    // separately under order_price as a double.
                                    bundle.putParcelable("order_num", orderSuccessBean);
                                    bundle.putDouble("order_price",orderSuccessBean.getPay());
                                    intent.putExtras(bundle);

                                    mContext.startActivity(intent);
                                }
                            });

                            break;
                        // Statuses 2, 3 and 4 of type "1" are handled the same way: a green 商家已接单
                        // label, only the cancel button, and count_down_1 instead of count_down as
                        // the timer.
                        case 2:
                            holder.time_view.setVisibility(View.GONE);
                            holder.tv_parent_state.setText("商家已接单");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_green));
                            holder.linearLayout.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setText("取消");
                            holder.tv_btn_left.setVisibility(View.VISIBLE);
                            holder.tv_btn_right.setVisibility(View.GONE);
                            holder.time_view.setVisibility(View.GONE);
                            holder.count_down.setVisibility(View.GONE);
                            holder.tv_parent_state.setVisibility(View.VISIBLE);

                            // The cancel button stays only while the end time is still ahead.
                            // count_down_1 counts down the remaining milliseconds, and when it
                            // reaches zero it hides linearLayout and calls finishWait. If the end
                            // time has already passed, linearLayout is hidden at once. The cancel
                            // click handler is attached only in the branch where time is left.
                            if(allOrderBean.getCurrentTime() != null && allOrderBean.getEndTime() != null){
                                boolean result = compare(allOrderBean.getEndTime(),allOrderBean.getCurrentTime());
                                if(!result){

                                    Long time = countTime(allOrderBean.getCurrentTime(),allOrderBean.getEndTime());
                                    // Uses the same end-minus-current value as the payment timer.
                                    // For example, current 12:00:00 and end 12:30:00 give 1800000
                                    // ms of cancel window.
                                    holder.count_down_1.start(time);
                                    holder.tv_btn_left.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            listener.isCancal(position,allOrderBean.getOrderNo());
                                        }
                                    });
                                    holder.count_down_1.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                        @Override
                                        public void onEnd(CountdownView cv) {
                                            listener.finishWait();
                                            holder.linearLayout.setVisibility(View.GONE);
                                        }
                                    });
                                }else{
                                    holder.linearLayout.setVisibility(View.GONE);
                                }
                            }

                            break;
                        case 3:
                            // Same layout and timer rule as status 2 above; the label, the single
                            // cancel button and the count_down_1 window are repeated for this
                            // status.
                            holder.time_view.setVisibility(View.GONE);
                            holder.tv_parent_state.setText("商家已接单");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_green));
                            holder.linearLayout.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setText("取消");
                            holder.tv_btn_left.setVisibility(View.VISIBLE);
                            holder.tv_btn_right.setVisibility(View.GONE);
                            holder.time_view.setVisibility(View.GONE);
                            holder.count_down.setVisibility(View.GONE);
                            holder.tv_parent_state.setVisibility(View.VISIBLE);

                            if(allOrderBean.getCurrentTime() != null && allOrderBean.getEndTime() != null){
                                boolean result = compare(allOrderBean.getEndTime(),allOrderBean.getCurrentTime());
                                if(!result){

                                    Long time = countTime(allOrderBean.getCurrentTime(),allOrderBean.getEndTime());
                                    holder.count_down_1.start(time);
                                    holder.tv_btn_left.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            listener.isCancal(position,allOrderBean.getOrderNo());
                                        }
                                    });
                                    holder.count_down_1.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                        @Override
                                        public void onEnd(CountdownView cv) {
                                            listener.finishWait();
                                            holder.linearLayout.setVisibility(View.GONE);
                                        }
                                    });
                                }else{
                                    holder.linearLayout.setVisibility(View.GONE);
                                }
                            }


                            break;
                        case 4:
                            // Same as statuses 2 and 3: a green 商家已接单 label, a cancel button
                            // limited by count_down_1, and the button row hidden once the end time
                            // has passed.
                            holder.time_view.setVisibility(View.GONE);
                            holder.tv_parent_state.setText("商家已接单");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_green));
                            holder.linearLayout.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setText("取消");
                            holder.tv_btn_left.setVisibility(View.VISIBLE);
                            holder.tv_btn_right.setVisibility(View.GONE);
                            holder.time_view.setVisibility(View.GONE);
                            holder.count_down.setVisibility(View.GONE);
                            holder.tv_parent_state.setVisibility(View.VISIBLE);

                            if(allOrderBean.getCurrentTime() != null && allOrderBean.getEndTime() != null){
                                boolean result = compare(allOrderBean.getEndTime(),allOrderBean.getCurrentTime());
                                if(!result){

                                    Long time = countTime(allOrderBean.getCurrentTime(),allOrderBean.getEndTime());
                                    holder.count_down_1.start(time);
                                    holder.tv_btn_left.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            listener.isCancal(position,allOrderBean.getOrderNo());
                                        }
                                    });
                                    holder.count_down_1.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                        @Override
                                        public void onEnd(CountdownView cv) {
                                            listener.finishWait();
                                            holder.linearLayout.setVisibility(View.GONE);
                                        }
                                    });
                                }else{
                                    holder.linearLayout.setVisibility(View.GONE);
                                }
                            }


                            break;
                        // Statuses 5, 10 and 11 of this type all show the grey 已取消 label and hide
                        // the timer row.
                        case 5:
                            holder.time_view.setVisibility(View.GONE);
                            holder.tv_parent_state.setText("已取消");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_grey));
                            break;
                        case 6://待自提
                            holder.tv_parent_state.setText("待自提");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_blue));
                            break;
                        // Out for delivery: the left button opens tracking and the right one
                        // confirms receipt through the host.
                        case 7://配送中
                            holder.tv_parent_state.setText("配送中");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_blue));
                            holder.linearLayout.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setText("查看物流");
                            holder.tv_btn_right.setText("确认收货");
                            holder.tv_btn_left.setVisibility(View.VISIBLE);
                            holder.tv_btn_right.setVisibility(View.VISIBLE);
                            holder.tv_btn_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Confirm-receipt is forwarded only when the order number is
                                    // non-null, so a record without a number makes the tap do
                                    // nothing.
                                    if(allOrderBean.getOrderNo() != null){
                                        listener.isSureCancal(position,allOrderBean.getOrderNo());

                                    }
                                }
                            });

                            holder.tv_btn_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Type "1" tracking opens CaterersLogisticsActivity, while
                                    // types "3" and "5" open LogisticsListActivity. Both get the
                                    // type string under orderType and the order number under
                                    // orderNum.
                                    Intent intent = new Intent(mContext, CaterersLogisticsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderType",allOrderBean.getOrderType());
                                    bundle.putString("orderNum",allOrderBean.getOrderNo());
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }
                            });
                            break;
                        case 8://已完成
                            // The completed state shows only the right button, labelled 申请退款. The
                            // whole button row is visible only while the current time has not
                            // passed the end time.
                            holder.tv_parent_state.setText("已完成");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_green));
                            holder.tv_btn_left.setVisibility(View.GONE);

                            holder.tv_btn_right.setVisibility(View.VISIBLE);
                            holder.tv_btn_right.setText("申请退款");
                            // begin is the record's current time and end is its end time. Equal
                            // times keep the row visible and a later current time hides it; for
                            // example, current 18:00:00 and end 17:59:59 on the same day hide it.
                            // A parse failure is only logged and leaves the row's visibility
                            // unchanged.
                            if(allOrderBean.getCurrentTime() != null && allOrderBean.getEndTime() != null){
                                SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                try {
                                    long begin = dfs.parse(allOrderBean.getCurrentTime()).getTime();
                                    long end = dfs.parse(allOrderBean.getEndTime()).getTime();
                                    if(begin > end){
                                        holder.linearLayout.setVisibility(View.GONE);
                                    }else{
                                        holder.linearLayout.setVisibility(View.VISIBLE);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            holder.tv_btn_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The refund screen receives the child records as a Parcelable
                                    // ArrayList, which needs getAllOrderChildBeans to return an
                                    // ArrayList of Parcelable elements. shop_type is the type
                                    // string parsed to an int, which gives 1 here.
                                    Intent intent = new Intent(mContext, ApplyForDrawBackActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelableArrayList("allOrderChildBeans", (ArrayList<? extends Parcelable>) allOrderBean.getAllOrderChildBeans());
                                    bundle.putInt("shop_type", Integer.parseInt(allOrderBean.getOrderType()));
                                    bundle.putString("order_number",allOrderBean.getOrderNo());
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }
                            });

                            break;
                        case 9:
                            holder.tv_parent_state.setText("申请售后");
                            break;
                        case 10://已取消
                            holder.time_view.setVisibility(View.GONE);
                            holder.tv_parent_state.setText("已取消");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_grey));

                            break;
                        case 11:
                            holder.time_view.setVisibility(View.GONE);
                            holder.tv_parent_state.setText("已取消");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_grey));

                            break;
                        // Statuses 12 to 14 of this type track a refund: 退款中 and 退款失败 in red, and
                        // 退款成功 in green.
                        case 12:
                            holder.tv_parent_state.setText("退款中");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_red));

                            break;
                        case 13:
                            holder.tv_parent_state.setText("退款失败");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_red));

                            break;
                        case 14:
                            holder.tv_parent_state.setText("退款成功");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_green));

                            break;
                        default:
                            break;
                    }
                    break;
                // Type "3" uses the same payment flow for status 1 as type "1". Statuses 2 and 3
                // are 待发货 with a cancel that has no time limit, 7 is 待收货 and opens
                // LogisticsListActivity, and 8 offers after-sales (申请售后).
                case "3":
                    switch (allOrderBean.getOrderStatus()){
                        case 1:
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_blue));
                            holder.linearLayout.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setText("取消");
                            holder.tv_btn_right.setText("去付款");
                            holder.tv_btn_left.setVisibility(View.VISIBLE);
                            holder.tv_btn_right.setVisibility(View.VISIBLE);

                            holder.tv_parent_state.setVisibility(View.GONE);
                            holder.time_view.setVisibility(View.VISIBLE);
                            // Same expiry rule as type "1": the payment timer starts only when the
                            // end time is not before the current time, with end minus current as
                            // its length.
                            if(allOrderBean.getCurrentTime() != null && allOrderBean.getEndTime() != null){
                                boolean result = compare(allOrderBean.getEndTime(),allOrderBean.getCurrentTime());
                                if(!result){
                                    Long time = countTime(allOrderBean.getCurrentTime(),allOrderBean.getEndTime());
                                    holder.count_down.start(time);
                                }
                            }

                            holder.tv_btn_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.isCancal(position,allOrderBean.getOrderNo());
                                }
                            });
                            // Same payment hand-off as type "1": first child order number, total,
                            // current time as creation time, and end time, sent under order_num
                            // and order_price.
                            holder.tv_btn_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    OrderSuccessBean orderSuccessBean = new OrderSuccessBean();

                                    List<String> strings = new ArrayList<>();
                                    if(allOrderBean.getAllOrderChildBeans() != null && !allOrderBean.getAllOrderChildBeans().isEmpty()){
                                        if(allOrderBean.getAllOrderChildBeans().size() > 0){
                                            strings.add(allOrderBean.getAllOrderChildBeans().get(0).getOrderNo());
                                        }
                                    }
                                    orderSuccessBean.setStrings(strings);
                                    orderSuccessBean.setPay(allOrderBean.getOrderAmountTotal());
                                    orderSuccessBean.setCreateTime(allOrderBean.getCurrentTime());
                                    orderSuccessBean.setEndTime(allOrderBean.getEndTime());

                                    Intent intent = new Intent(mContext, PayActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("order_num", orderSuccessBean);
                                    bundle.putDouble("order_price",orderSuccessBean.getPay());
                                    intent.putExtras(bundle);

                                    mContext.startActivity(intent);
                                }
                            });
                            break;
                        case 2://待发货
                            // Unlike type "1", cancelling here has no time limit: count_down_1 is
                            // not started, and the button row is shown with the cancel button
                            // whatever the times are.
                            holder.time_view.setVisibility(View.GONE);
                            holder.tv_parent_state.setText("待发货");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_blue));
                            holder.linearLayout.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setText("取消");
                            holder.tv_btn_right.setVisibility(View.GONE);
                            holder.tv_btn_left.setVisibility(View.VISIBLE);

                            holder.tv_parent_state.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.isCancal(position,allOrderBean.getOrderNo());
                                }
                            });
                            break;
                        case 3://待发货
                            // Status 3 repeats status 2 exactly: the blue 待发货 label and an untimed
                            // cancel passed to the host.
                            holder.time_view.setVisibility(View.GONE);
                            holder.tv_parent_state.setText("待发货");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_blue));
                            holder.linearLayout.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setText("取消");
                            holder.tv_btn_right.setVisibility(View.GONE);
                            holder.tv_btn_left.setVisibility(View.VISIBLE);

                            holder.tv_parent_state.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.isCancal(position,allOrderBean.getOrderNo());
                                }
                            });
                            break;

                        // Statuses 5, 10 and 11 of this type show the grey 已取消 label and hide the
                        // timer row.
                        case 5:
                            holder.time_view.setVisibility(View.GONE);
                            holder.tv_parent_state.setText("已取消");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_grey));
                            break;
                        // Awaiting receipt: the left button opens LogisticsListActivity with the
                        // type and order number, and the right one confirms receipt through the
                        // host.
                        case 7:
                            holder.tv_parent_state.setText("待收货");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_blue));
                            holder.linearLayout.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setText("查看物流");
                            holder.tv_btn_right.setText("确认收货");
                            holder.tv_btn_left.setVisibility(View.VISIBLE);
                            holder.tv_btn_right.setVisibility(View.VISIBLE);
                            holder.tv_btn_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, LogisticsListActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderType",allOrderBean.getOrderType());
                                    bundle.putString("orderNum",allOrderBean.getOrderNo());
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }
                            });
                            holder.tv_btn_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // As in type "1", receipt is confirmed only for a record that
                                    // has an order number.
                                    if(allOrderBean.getOrderNo() != null){
                                        listener.isSureCancal(position,allOrderBean.getOrderNo());

                                    }
                                }
                            });
                            break;

                        case 8:
                            // Completed goods order: the same time-window rule as type "1" status
                            // 8, but the button reads 申请售后 and shop_type is parsed from "3",
                            // giving 3.
                            holder.tv_parent_state.setText("已完成");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_green));
                            holder.tv_btn_left.setVisibility(View.GONE);

                            holder.tv_btn_right.setVisibility(View.VISIBLE);
                            holder.tv_btn_right.setText("申请售后");
                            // The after-sales button row is shown while the current time is at or
                            // before the end time and hidden after it; a parse failure is only
                            // logged.
                            if(allOrderBean.getCurrentTime() != null && allOrderBean.getEndTime() != null){
                                SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                try {
                                    long begin = dfs.parse(allOrderBean.getCurrentTime()).getTime();
                                    long end = dfs.parse(allOrderBean.getEndTime()).getTime();
                                    if(begin > end){
                                        holder.linearLayout.setVisibility(View.GONE);
                                    }else{
                                        holder.linearLayout.setVisibility(View.VISIBLE);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            holder.tv_btn_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, ApplyForDrawBackActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelableArrayList("allOrderChildBeans", (ArrayList<? extends Parcelable>) allOrderBean.getAllOrderChildBeans());
                                    bundle.putInt("shop_type", Integer.parseInt(allOrderBean.getOrderType()));
                                    bundle.putString("order_number",allOrderBean.getOrderNo());
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }
                            });

                            break;
                        case 9:
                            holder.tv_parent_state.setText("申请售后");
                            break;
                        case 10://已取消
                            holder.time_view.setVisibility(View.GONE);
                            holder.tv_parent_state.setText("已取消");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_grey));

                            break;
                        case 11:
                            holder.time_view.setVisibility(View.GONE);
                            holder.tv_parent_state.setText("已取消");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_grey));

                            break;
                        // For this type statuses 12 to 14 are after-sales states: 售后审核中 and 售后申请失败
                        // in red, and 售后申请成功 in green.
                        case 12:
                            holder.tv_parent_state.setText("售后审核中");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_red));
                            break;
                        case 13:
                            holder.tv_parent_state.setText("售后申请失败");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_red));

                            break;
                        case 14:
                            holder.tv_parent_state.setText("售后申请成功");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_green));

                            break;
                        default:
                            break;
                    }
                    break;
                // Type "4" handles only statuses 1, 8 and 10; any other status leaves the card as
                // the header stage set it.
                case "4":
                    switch (allOrderBean.getOrderStatus()){
                        case 1:
                            // Payment is due but shown as red 待付款 text instead of a timer row. The
                            // cancel button is hidden, so pay is the only action.
                            holder.tv_parent_state.setText("待付款");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_red));
                            holder.linearLayout.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setText("取消");
                            holder.tv_btn_right.setText("去付款");
                            holder.tv_btn_left.setVisibility(View.GONE);
                            holder.tv_btn_right.setVisibility(View.VISIBLE);

                            // The payment countdown starts only when jsType is 2 or 3; with a null
                            // jsType or any other value no timer is started. The expiry check and
                            // length are the same as for the other types.
                            if(allOrderBean.getJsType() != null && (allOrderBean.getJsType() == 2 || allOrderBean.getJsType() == 3)){

                                if(allOrderBean.getCurrentTime() != null && allOrderBean.getEndTime() != null){
                                    boolean result = compare(allOrderBean.getEndTime(),allOrderBean.getCurrentTime());
                                    if(!result){
                                        Long time = countTime(allOrderBean.getCurrentTime(),allOrderBean.getEndTime());
                                        holder.count_down.start(time);
                                    }
                                }
                            }
                            // Same payment hand-off as the other types, built from the first child
                            // order number, the total and the two time strings.
                            holder.tv_btn_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    OrderSuccessBean orderSuccessBean = new OrderSuccessBean();

                                    List<String> strings = new ArrayList<>();
                                    if(allOrderBean.getAllOrderChildBeans() != null && !allOrderBean.getAllOrderChildBeans().isEmpty()){
                                        if(allOrderBean.getAllOrderChildBeans().size() > 0){
                                            strings.add(allOrderBean.getAllOrderChildBeans().get(0).getOrderNo());
                                        }
                                    }
                                    orderSuccessBean.setStrings(strings);
                                    orderSuccessBean.setPay(allOrderBean.getOrderAmountTotal());
                                    orderSuccessBean.setCreateTime(allOrderBean.getCurrentTime());
                                    orderSuccessBean.setEndTime(allOrderBean.getEndTime());

                                    Intent intent = new Intent(mContext, PayActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("order_num", orderSuccessBean);
                                    bundle.putDouble("order_price",orderSuccessBean.getPay());
                                    intent.putExtras(bundle);

                                    mContext.startActivity(intent);
                                }
                            });
                            break;
                        case 8:
                            // Completed and cancelled orders of this type hide the whole button
                            // row, so no action is offered.
                            holder.tv_parent_state.setText("已完成");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_green));
                            holder.linearLayout.setVisibility(View.GONE);
                            break;
                        case 10:
                            holder.tv_parent_state.setText("已取消");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_grey));

                            holder.linearLayout.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    break;
                // Type "2" uses the shared payment flow for status 1. Statuses 2 and 3 are 待使用
                // with an untimed cancel, 8 is 已使用, and 12 to 14 are refund states as in type "1".
                case "2":
                    switch (allOrderBean.getOrderStatus()){
                        case 1:
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_blue));
                            holder.linearLayout.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setText("取消");
                            holder.tv_btn_right.setText("去付款");
                            holder.tv_btn_left.setVisibility(View.VISIBLE);
                            holder.tv_btn_right.setVisibility(View.VISIBLE);

                            holder.tv_parent_state.setVisibility(View.GONE);
                            holder.time_view.setVisibility(View.VISIBLE);
                            // The timer starts only if the end time is not already past; for
                            // example, current 09:00:00 and end 09:05:00 on the same day give
                            // 300000 ms.
                            if(allOrderBean.getCurrentTime() != null && allOrderBean.getEndTime() != null){
                                boolean result = compare(allOrderBean.getEndTime(),allOrderBean.getCurrentTime());
                                if(!result){
                                    Long time = countTime(allOrderBean.getCurrentTime(),allOrderBean.getEndTime());
                                    holder.count_down.start(time);
                                }
                            }

                            holder.tv_btn_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.isCancal(position,allOrderBean.getOrderNo());
                                }
                            });
                            // Payment hand-off identical to the other types: a single child order
                            // number, the total and both time strings.
                            holder.tv_btn_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    OrderSuccessBean orderSuccessBean = new OrderSuccessBean();

                                    List<String> strings = new ArrayList<>();
                                    if(allOrderBean.getAllOrderChildBeans() != null && !allOrderBean.getAllOrderChildBeans().isEmpty()){
                                        if(allOrderBean.getAllOrderChildBeans().size() > 0){
                                            strings.add(allOrderBean.getAllOrderChildBeans().get(0).getOrderNo());
                                        }
                                    }
                                    orderSuccessBean.setStrings(strings);
                                    orderSuccessBean.setPay(allOrderBean.getOrderAmountTotal());
                                    orderSuccessBean.setCreateTime(allOrderBean.getCurrentTime());
                                    orderSuccessBean.setEndTime(allOrderBean.getEndTime());

                                    Intent intent = new Intent(mContext, PayActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("order_num", orderSuccessBean);
                                    bundle.putDouble("order_price",orderSuccessBean.getPay());
                                    intent.putExtras(bundle);

                                    mContext.startActivity(intent);
                                }
                            });
                            break;
                        case 2:
                            // count_down is hidden together with time_view, and the state label is
                            // made visible again, because the status 1 branch hides it.
                            holder.time_view.setVisibility(View.GONE);
                            holder.count_down.setVisibility(View.GONE);
                            holder.tv_parent_state.setVisibility(View.VISIBLE);
                            holder.tv_parent_state.setText("待使用");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_blue));
                            holder.linearLayout.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setText("取消");
                            holder.tv_btn_left.setVisibility(View.VISIBLE);
                            holder.tv_btn_right.setVisibility(View.GONE);

                            holder.tv_btn_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.isCancal(position,allOrderBean.getOrderNo());
                                }
                            });
                            break;
                        case 3:
                            // Status 3 repeats status 2: the blue 待使用 label and a cancel button
                            // with no time limit.
                            holder.time_view.setVisibility(View.GONE);
                            holder.count_down.setVisibility(View.GONE);
                            holder.tv_parent_state.setVisibility(View.VISIBLE);

                            holder.tv_parent_state.setText("待使用");

                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_blue));
                            holder.linearLayout.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setText("取消");
                            holder.tv_btn_left.setVisibility(View.VISIBLE);
                            holder.tv_btn_right.setVisibility(View.GONE);

                            holder.tv_btn_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.isCancal(position,allOrderBean.getOrderNo());
                                }
                            });

                            break;
                        // Statuses 5, 10 and 11 of this type show the grey 已取消 label and hide the
                        // timer row; 8 shows the green 已使用.
                        case 5:
                            holder.time_view.setVisibility(View.GONE);
                            holder.tv_parent_state.setText("已取消");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_grey));
                            break;
                        case 8:
                            holder.tv_parent_state.setText("已使用");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_green));
                            break;
                        case 10://已取消
                            holder.time_view.setVisibility(View.GONE);
                            holder.tv_parent_state.setText("已取消");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_grey));

                            break;
                        case 11:
                            holder.time_view.setVisibility(View.GONE);
                            holder.tv_parent_state.setText("已取消");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_grey));

                            break;
                        // Refund states for this type: 退款中 and 退款失败 in red, 退款成功 in green.
                        case 12:
                            holder.tv_parent_state.setText("退款中");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_red));
                            break;
                        case 13:
                            holder.tv_parent_state.setText("退款失败");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_red));

                            break;
                        case 14:
                            holder.tv_parent_state.setText("退款成功");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_green));

                            break;
                        default:
                            break;
                    }
                    break;
                case "5":
                    // Type "5" replaces the supplier title with getName() when it is present. Its
                    // statuses then follow type "3" closely, including LogisticsListActivity for
                    // tracking and 申请售后 for completed orders.
                    if(allOrderBean.getName() != null){
                        holder.tv_parent_name.setText(allOrderBean.getName());
                    }
                    switch (allOrderBean.getOrderStatus()){
                        case 1:
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_blue));
                            holder.linearLayout.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setText("取消");
                            holder.tv_btn_right.setText("去付款");
                            holder.tv_btn_left.setVisibility(View.VISIBLE);
                            holder.tv_btn_right.setVisibility(View.VISIBLE);

                            holder.tv_parent_state.setVisibility(View.GONE);
                            holder.time_view.setVisibility(View.VISIBLE);

                            // Same payment-timer rule as the other types: started only while the
                            // end time is not before the current time.
                            if(allOrderBean.getCurrentTime() != null && allOrderBean.getEndTime() != null){
                                boolean result = compare(allOrderBean.getEndTime(),allOrderBean.getCurrentTime());
                                if(!result){
                                    Long time = countTime(allOrderBean.getCurrentTime(),allOrderBean.getEndTime());
                                    holder.count_down.start(time);
                                }
                            }

                            holder.tv_btn_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.isCancal(position,allOrderBean.getOrderNo());
                                }
                            });
                            // Payment hand-off identical to the other types, so PayActivity gets
                            // the same keys whichever type the order has.
                            holder.tv_btn_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    OrderSuccessBean orderSuccessBean = new OrderSuccessBean();

                                    List<String> strings = new ArrayList<>();
                                    if(allOrderBean.getAllOrderChildBeans() != null && !allOrderBean.getAllOrderChildBeans().isEmpty()){
                                        if(allOrderBean.getAllOrderChildBeans().size() > 0){
                                            strings.add(allOrderBean.getAllOrderChildBeans().get(0).getOrderNo());
                                        }
                                    }
                                    orderSuccessBean.setStrings(strings);
                                    orderSuccessBean.setPay(allOrderBean.getOrderAmountTotal());
                                    orderSuccessBean.setCreateTime(allOrderBean.getCurrentTime());
                                    orderSuccessBean.setEndTime(allOrderBean.getEndTime());

                                    Intent intent = new Intent(mContext, PayActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("order_num", orderSuccessBean);
                                    bundle.putDouble("order_price",orderSuccessBean.getPay());
                                    intent.putExtras(bundle);

                                    mContext.startActivity(intent);
                                }
                            });

                            break;
                        case 2://待发货
                            // Awaiting shipment with an untimed cancel, the same as type "3";
                            // status 3 below repeats it.
                            holder.time_view.setVisibility(View.GONE);
                            holder.tv_parent_state.setText("待发货");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_blue));
                            holder.linearLayout.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setText("取消");
                            holder.tv_btn_right.setVisibility(View.GONE);
                            holder.tv_btn_left.setVisibility(View.VISIBLE);

                            holder.tv_parent_state.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.isCancal(position,allOrderBean.getOrderNo());
                                }
                            });
                            break;
                        case 3://待发货
                            holder.time_view.setVisibility(View.GONE);
                            holder.tv_parent_state.setText("待发货");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_blue));
                            holder.linearLayout.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setText("取消");
                            holder.tv_btn_right.setVisibility(View.GONE);
                            holder.tv_btn_left.setVisibility(View.VISIBLE);

                            holder.tv_parent_state.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.isCancal(position,allOrderBean.getOrderNo());
                                }
                            });
                            break;
                        case 5:
                            holder.time_view.setVisibility(View.GONE);
                            holder.tv_parent_state.setText("已取消");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_grey));
                            break;
                        case 7:
                            // Awaiting receipt, with tracking on the left and confirm-receipt on
                            // the right, wired as for type "3".
                            holder.tv_parent_state.setText("待收货");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_blue));
                            holder.linearLayout.setVisibility(View.VISIBLE);

                            holder.tv_btn_left.setText("查看物流");
                            holder.tv_btn_right.setText("确认收货");
                            holder.tv_btn_left.setVisibility(View.VISIBLE);
                            holder.tv_btn_right.setVisibility(View.VISIBLE);
                            holder.tv_btn_left.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, LogisticsListActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderType",allOrderBean.getOrderType());
                                    bundle.putString("orderNum",allOrderBean.getOrderNo());
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }
                            });

                            holder.tv_btn_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(allOrderBean.getOrderNo() != null){
                                        listener.isSureCancal(position, allOrderBean.getOrderNo());
                                    }
                                }
                            });
                            break;
                        case 8:
                            // Completed: the after-sales button row is shown only while the
                            // current time has not passed the end time; equal times keep it
                            // visible.
                            holder.tv_parent_state.setText("已完成");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_green));
                            holder.tv_btn_left.setVisibility(View.GONE);

                            holder.tv_btn_right.setVisibility(View.VISIBLE);
                            holder.tv_btn_right.setText("申请售后");
                            if(allOrderBean.getCurrentTime() != null && allOrderBean.getEndTime() != null){
                                SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                try {
                                    long begin = dfs.parse(allOrderBean.getCurrentTime()).getTime();
                                    long end = dfs.parse(allOrderBean.getEndTime()).getTime();
                                    if(begin > end){
                                        holder.linearLayout.setVisibility(View.GONE);
                                    }else{
                                        holder.linearLayout.setVisibility(View.VISIBLE);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            holder.tv_btn_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mContext, ApplyForDrawBackActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelableArrayList("allOrderChildBeans", (ArrayList<? extends Parcelable>) allOrderBean.getAllOrderChildBeans());
                                    // shop_type is fixed at 3 instead of being parsed from the
                                    // type string, so the refund screen gets the same value for a
                                    // type "5" order as for a type "3" one.
                                    bundle.putInt("shop_type", 3);
                                    bundle.putString("order_number",allOrderBean.getOrderNo());
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }
                            });


                            break;
                        case 9:
                            holder.tv_parent_state.setText("申请售后");
                            break;
                        case 10://已取消
                            holder.time_view.setVisibility(View.GONE);
                            holder.tv_parent_state.setText("已取消");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_grey));

                            break;
                        case 11:
                            holder.time_view.setVisibility(View.GONE);
                            holder.tv_parent_state.setText("已取消");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_grey));

                            break;
                        // After-sales states as in type "3": 售后审核中 and 售后申请失败 in red, and 售后申请成功
                        // in green.
                        case 12:
                            holder.tv_parent_state.setText("售后审核中");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_red));

                            break;
                        case 13:
                            holder.tv_parent_state.setText("售后申请失败");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_red));

                            break;
                        case 14:
                            holder.tv_parent_state.setText("售后申请成功");
                            holder.tv_parent_state.setTextColor(mContext.getResources().getColor(R.color.order_green));

                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        // Tags the card and both buttons with the position at bind time. The handlers in this
        // class use their captured position instead, so the tags are only for code that reads them
        // back from the views.
        holder.itemView.setTag(position);
        holder.tv_btn_left.setTag(position);
        holder.tv_btn_right.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown instead of failing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Keeps a single listener and replaces any earlier one, so only the latest host receives the
     * callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Callbacks the host implements. finishWait is raised when a countdown reaches zero, isCancal
     * when a cancel button is tapped, and isSureCancal when confirm-receipt is tapped on an order
     * with a number; the last two get the bound position and the order number.
     */
    public interface OnItemClickListener{
        void onItemClick_success();
        void finishWait();
        void isCancal(int position, String orderId);
        void isSureCancal(int position,String orderId);
    }

    /**
     * Looks up each view of the card once. count_down is the payment timer inside time_view,
     * count_down_1 is the cancel window for type "1" statuses 2 to 4, and linearLayout (id
     * linear_two_btn) is shown or hidden to toggle the action buttons together.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout linearLayout,time_view;
        ImageView img_parent_icon;
        TextView tv_parent_name,tv_parent_price,tv_parent_state,tv_parent_count,tv_btn_left,tv_btn_right;
        RecyclerView rvItemItem;
        CountdownView count_down,count_down_1;
        ViewHolder(View itemView) {
            super(itemView);
            img_parent_icon = itemView.findViewById(R.id.img_parent_icon);
            tv_parent_name = itemView.findViewById(R.id.tv_parent_name);
            tv_parent_state = itemView.findViewById(R.id.tv_parent_state);
            tv_parent_count = itemView.findViewById(R.id.tv_parent_count);
            tv_parent_price = itemView.findViewById(R.id.tv_parent_price);
            tv_btn_left = itemView.findViewById(R.id.tv_parent_btn_left);
            tv_btn_right = itemView.findViewById(R.id.tv_parent_btn_right);
            rvItemItem = itemView.findViewById(R.id.recycler_order_child);
            linearLayout = itemView.findViewById(R.id.linear_two_btn);
            time_view = itemView.findViewById(R.id.time_view);
            count_down = itemView.findViewById(R.id.count_down);
            count_down_1 = itemView.findViewById(R.id.count_down_1);

        }
    }
    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        int position = holder.getAdapterPosition();

    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a holder
     * only for the same position and otherwise creates a new one.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {

    }

    /**
     * Appends a page of orders, dropping incoming orders whose number is already in the current
     * list. It edits the passed-in list in place, so the caller's list loses those entries. Orders
     * repeated only within the new batch are all kept.
     */
    public void addMore(List<AllOrderBean> list){

        if(list == null || list.isEmpty()){
            return;
        }
        // After a removal i steps back, so the element that slid into slot i is checked next.
        // Example: incoming [A, B, C] with B already shown; at i = 1 B is removed, i becomes 0,
        // the loop raises it to 1, and C is checked there.
        for(int i = 0; i< list.size(); i++){
            // mList is cast to ArrayList here, so the list given to the constructor must be an
            // ArrayList.
            boolean result = compare((ArrayList<AllOrderBean>) mList,list.get(i));
            if(result){
                list.remove(list.get(i));
                i--;
            }
        }
        // Checked again because every incoming order may have been a duplicate; then nothing is
        // added and no redraw is requested.
        if(list == null || list.isEmpty()){
            return;
        }

        mList.addAll(list);
        // Rebinds all rows, which calls start again on each running countdown with the length
        // computed from the stored time strings.
        notifyDataSetChanged();
    }
    /**
     * Replaces the contents with a new first page. A null or empty list is ignored, so the old
     * rows stay on screen; clear is the way to empty the list.
     */
    public void refresh(List<AllOrderBean> list){
        if(list == null || list.isEmpty()){
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Empties the shared list and redraws, leaving getItemCount at 0.
     */
    public void clear(){
        mList.clear();
        notifyDataSetChanged();
    }
    /**
     * 判断列表中是否已有该订单
     */
    public boolean compare(ArrayList<AllOrderBean> arrayList,AllOrderBean allOrderBean){
        boolean isContain = false;

        // Matches on order number alone with TextUtils.equals, which treats two null numbers as
        // equal. It stops at the first match and returns false for an empty list.
        for (AllOrderBean b : arrayList){
            if(TextUtils.equals(b.getOrderNo(), allOrderBean.getOrderNo())){
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * Returns end minus start in milliseconds, with both strings in the form yyyy-MM-dd HH:mm:ss.
     * If either string fails to parse the result is 0. The value is negative when end is earlier,
     * and onBindViewHolder calls this only after compare has ruled that case out.
     */
    private Long countTime(String strstartTime, String strendTime ){

        Long timelong =0l;
        long longstart = fromDateStringToLong(strstartTime);
        long longend = fromDateStringToLong(strendTime);
        if(longstart == 0 || longend == 0){
            return 0l;
        }
        timelong = longend-longstart;

        return timelong;
    }

    //将字符串转为时间（毫秒）
    private static long fromDateStringToLong(String inVal) {
        Date date = null;
        // A new formatter is made on each call, and parsing uses the device's default time zone
        // and locale.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = inputFormat.parse(inVal); //将字符型转换成日期型
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();  //返回毫秒数
    }

    /**
     * 比较时间大小
     */
    private boolean compare(String time,String time2) {
        boolean b = false;//true表示time<time2
        // The comparison is strict, so equal times give false. A parse failure also gives false,
        // because the exception is swallowed and the method falls through to the final return.
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date dt1 = df.parse(time);
            Date dt2 = df.parse(time2);
            if (dt1.before(dt2)) {
                b = true;//true表示time<time2
                return b;
            }else{
                return b;
            }
        } catch (Exception exception) {

        }
        return false;
    }

    /**
     * 确认收货
     */
    private void sureOrder(String orderId){
        String url = Interface.server + Interface.sure_order + "/" + orderId;
        Net_Task net_task=new Net_Task(
                mContext,
                0,
                0,
                url,
                null,
                null,
                null,
                true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setStringResult();
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object respond, List list, Boolean isSuccess, String code, String data) {
                if(isSuccess){
                    Intent intent = new Intent();
                    intent.setAction(Global.refresh_data);
                    mContext.sendBroadcast(intent);
                }else{
                    Toast.makeText(mContext, code, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

}
