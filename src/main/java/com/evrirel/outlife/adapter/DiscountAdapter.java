/*
 * Shows coupons, each row with an amount or discount block by coupon type, a condition, a name and
 * a validity period. Tapping the claim button sends a claim request through Net_Task. On success
 * the coupon id goes into claimed, and that row swaps its button for the claimed image. Binding
 * checks claimed each time, so a recycled row shows the state of the coupon it now holds.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.MyCouponBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.Utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Kept as given, and getItemCount treats a null list as empty.
     */
    private List<MyCouponBean> mList;
    // Coupons claimed on this sheet. A recycled row shows its own coupon's state, not the last one's.
    private Set<Long> claimed = new HashSet<>();

    public DiscountAdapter(Context context, List<MyCouponBean> list) {
        mList = list;
        mContext = context;
    }

    @NonNull
    @Override
    public DiscountAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_discount, viewGroup, false);
        DiscountAdapter.ViewHolder holder = new DiscountAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final DiscountAdapter.ViewHolder viewHolder, final int i) {
        Glide.with(mContext).asBitmap().load(R.drawable.youhuiquankeshiyong).into(viewHolder.img_bg);
        // Type 1 shows the money block and type 2 the discount block. A null or other type leaves
        // both as the recycled view had them.
        if (mList.get(i).getCouponType() != null) {
            if (mList.get(i).getCouponType() == 1) {//代金券
                viewHolder.linear_money.setVisibility(View.VISIBLE);
                viewHolder.linear_discount.setVisibility(View.GONE);
            } else if (mList.get(i).getCouponType() == 2) {//折扣券
                viewHolder.linear_discount.setVisibility(View.VISIBLE);
                viewHolder.linear_money.setVisibility(View.GONE);

            }
        }
        if (mList.get(i).getCouponContent() != null) {
            // Both blocks read the same couponContent: the money text goes through
            // Utils.doubleToString, while the discount text uses the raw value.
            viewHolder.tv_money.setText(Utils.doubleToString(mList.get(i).getCouponContent()) + "");
        }

        if (mList.get(i).getCouponContent() != null) {
            viewHolder.tv_discount.setText(mList.get(i).getCouponContent() + "");

        }

        // The click listener is replaced on every bind, so it always captures this bind's position
        // and views. A coupon without an id sends no request.
        viewHolder.tv_use_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mList.get(i).getCouponId() != null) {
                    initGetCoupon(String.valueOf(mList.get(i).getCouponId()), viewHolder.tv_use_now, viewHolder.img_get);
                }

            }
        });
        // A coupon with a null id is never in the set, so its row shows the claim button.
        boolean got = claimed.contains(mList.get(i).getCouponId());
        viewHolder.tv_use_now.setVisibility(got ? View.GONE : View.VISIBLE);
        viewHolder.img_get.setVisibility(got ? View.VISIBLE : View.GONE);
        if (mList.get(i).getContent() != null) {
            viewHolder.tv_condition.setText(mList.get(i).getContent());
        }
        if (mList.get(i).getCouponName() != null) {
            viewHolder.tv_name.setText(mList.get(i).getCouponName());
        }
        if (mList.get(i).getUserTimeType() != null) {
            if (mList.get(i).getUserTimeType() == 1) {//固定日期
                // Both dates must be longer than 10 characters, because only their first 10
                // characters, the date part, are shown.
                if (mList.get(i).getTimeStart() != null &&
                        mList.get(i).getTimeEnd() != null &&
                        mList.get(i).getTimeStart().length() > 10 &&
                        mList.get(i).getTimeEnd().length() > 10) {

                    if (mList.get(i).getTimeStart().substring(0, 10).contains("-") && mList.get(i).getTimeEnd().substring(0, 10).contains("-")) {
                        // The replacement "\\." is a literal dot, so a start of "yyyy-MM-dd..." is
                        // shown as "yyyy.MM.dd".
                        viewHolder.tv_time.setText(mList.get(i).getTimeStart().substring(0, 10).replaceAll("-", "\\.") + " - " + mList.get(i).getTimeEnd().substring(0, 10).replaceAll("-", "\\."));
                    } else {
                        // Without a hyphen, the first ten characters are shown unchanged.
                        viewHolder.tv_time.setText(mList.get(i).getTimeStart().substring(0, 10) + " - " + mList.get(i).getTimeEnd().substring(0, 10));
                    }

                }
            } else if (mList.get(i).getUserTimeType() == 2) {//2:领取后  有效期
                // A value of 7 shows "领取后7天内有效". A fixed-date coupon with missing or short dates
                // leaves the time text untouched.
                if (mList.get(i).getTimeAfterDay() != null) {
                    viewHolder.tv_time.setText("领取后" + mList.get(i).getTimeAfterDay() + "天内有效");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_bg;
        LinearLayout linear_money;
        TextView tv_money;
        TextView tv_condition;
        LinearLayout linear_discount;
        TextView tv_discount;
        TextView tv_name;
        TextView tv_time;
        TextView tv_use_now;
        LinearLayout linear_rule;
        TextView tv_1;
        TextView tv_2;
        ImageView img_get;

        ViewHolder(View view) {
            super(view);
            img_bg = (ImageView) view.findViewById(R.id.img_bg);
            linear_money = (LinearLayout) view.findViewById(R.id.linear_money);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_condition = (TextView) view.findViewById(R.id.tv_condition);
            linear_discount = (LinearLayout) view.findViewById(R.id.linear_discount);
            tv_discount = (TextView) view.findViewById(R.id.tv_discount);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_use_now = (TextView) view.findViewById(R.id.tv_use_now);
            linear_rule = (LinearLayout) view.findViewById(R.id.linear_rule);
            tv_1 = (TextView) view.findViewById(R.id.tv_1);
            tv_2 = (TextView) view.findViewById(R.id.tv_2);
            img_get = (ImageView) view.findViewById(R.id.img_get);
        }
    }

    /**
     * Posts the coupon id with channel "3" to the claim endpoint, sending the app's stored
     * authorization as a header. The views passed in are the ones of the row that was tapped, and
     * the callback updates them directly.
     */
    private void initGetCoupon(String couponId, final TextView tv_getNow, final ImageView img_get) {
        String url = Interface.server + Interface.get_coupon;
        HashMap hashMap = new HashMap();
        hashMap.put("couponId", couponId);
        hashMap.put("channel", "3");
        Net_Task net_task = new Net_Task(mContext, 0, 0, url, hashMap, null, null, false);
        net_task.setHeader("Authorization", MyApplication.authorization);

        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object o, List list, Boolean aBoolean, String s, String data) {
                if (aBoolean) { //状态 true  请求成功
                    if (mContext != null) {
                        Toast.makeText(mContext, "恭喜您领取成功", Toast.LENGTH_SHORT).show();
                    }
                    // The id is recorded before the views change, so any later bind of this coupon
                    // keeps it shown as claimed.
                    claimed.add(Long.valueOf(couponId));
                    tv_getNow.setVisibility(View.GONE);
                    img_get.setVisibility(View.VISIBLE);
                } else {
                    if (mContext != null) {
                        // On failure, the message from the callback is shown and the row stays
                        // claimable.
                        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        net_task.execute();
    }
}
