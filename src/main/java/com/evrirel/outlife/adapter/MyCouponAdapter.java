/*
 * Renders a list of coupons in a RecyclerView, styling every row by one status flag fixed at
 * construction, and sends row and rule taps to a single listener. onCreateViewHolder inflates a
 * row, and the ViewHolder looks up its views once. onBindViewHolder then picks the background, the
 * amount-or-discount block and the text colour from the flag and the coupon's type, fills the
 * texts and attaches click handlers. The list is held by reference and is replaced, extended or
 * emptied through refreshData, addMore and clear, each followed by a full notifyDataSetChanged.
 * setItemClickListener has to be called before any row or rule is tapped, since both handlers call
 * the listener directly.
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

import com.bumptech.glide.Glide;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.MyCouponBean;
import com.evrirel.outlife.view.Utils;

import java.util.List;

public class MyCouponAdapter extends RecyclerView.Adapter<MyCouponAdapter.ViewHolder> {
    private List<MyCouponBean> mList;
    private Context mContext;
    /**
     * Receives both row taps and rule taps; it stays null until setItemClickListener is called.
     */
    private onItemClickListener onItemClickListener;
    private int flag = -1;//优惠券状态:1未使用 2已使用 3已过期

    /**
     * The flag applies to all rows alike, so one adapter instance shows coupons of a single
     * status.
     */
    public MyCouponAdapter(Context mContext, List<MyCouponBean> mList, int flag) {
        this.mContext = mContext;
        this.mList = mList;
        this.flag = flag;
    }

    @NonNull
    @Override
    public MyCouponAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_my_coupon, parent, false);
        return new MyCouponAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCouponAdapter.ViewHolder holder, int position) {

        // Only flags 1, 2 and 3 get status styling; any other value skips the background, block
        // and colour changes, but the texts below are still filled.
        if (flag == 1) {//未使用

            Glide.with(mContext).asBitmap().load(R.drawable.youhuiquankeshiyong).into((holder.img_bg));
            // Type 1 shows the amount block and type 2 the discount block; a null or other type
            // leaves both visibilities as they are.
            if (mList.get(position).getCouponType() != null) {
                if (mList.get(position).getCouponType() == 1) {//金额
                    holder.linear_money.setVisibility(View.VISIBLE);
                    holder.linear_discount.setVisibility(View.GONE);
                } else if (mList.get(position).getCouponType() == 2) {//折扣
                    holder.linear_discount.setVisibility(View.VISIBLE);
                    holder.linear_money.setVisibility(View.GONE);
                }
            }
        } else if (flag == 2) {//已使用

            holder.img_bg.setBackgroundResource(R.drawable.youhuiquanyishiyong);
            if (mList.get(position).getCouponType() != null) {
                if (mList.get(position).getCouponType() == 1) {//金额
                    holder.linear_money.setVisibility(View.VISIBLE);
                    holder.linear_discount.setVisibility(View.GONE);
                } else if (mList.get(position).getCouponType() == 2) {//折扣
                    holder.linear_discount.setVisibility(View.VISIBLE);
                    holder.linear_money.setVisibility(View.GONE);
                }
            }

            // Used and expired rows set all five texts to the same colour, while the unused branch
            // sets no colours.
            holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.coupon_lost_time));
            holder.tv_condition.setTextColor(mContext.getResources().getColor(R.color.coupon_lost_time));
            holder.tv_discount.setTextColor(mContext.getResources().getColor(R.color.coupon_lost_time));
            holder.tv_1.setTextColor(mContext.getResources().getColor(R.color.coupon_lost_time));
            holder.tv_2.setTextColor(mContext.getResources().getColor(R.color.coupon_lost_time));
        } else if (flag == 3) {//已过期

            holder.img_bg.setBackgroundResource(R.drawable.youhuiquanyigouqi);
            if (mList.get(position).getCouponType() != null) {
                if (mList.get(position).getCouponType() == 1) {//金额
                    holder.linear_money.setVisibility(View.VISIBLE);
                    holder.linear_discount.setVisibility(View.GONE);
                } else if (mList.get(position).getCouponType() == 2) {//折扣
                    holder.linear_discount.setVisibility(View.VISIBLE);
                    holder.linear_money.setVisibility(View.GONE);
                }
            }

            holder.tv_money.setTextColor(mContext.getResources().getColor(R.color.coupon_lost_time));
            holder.tv_condition.setTextColor(mContext.getResources().getColor(R.color.coupon_lost_time));
            holder.tv_discount.setTextColor(mContext.getResources().getColor(R.color.coupon_lost_time));
            holder.tv_1.setTextColor(mContext.getResources().getColor(R.color.coupon_lost_time));
            holder.tv_2.setTextColor(mContext.getResources().getColor(R.color.coupon_lost_time));
        }

        // The amount text and the discount text both come from the same couponContent value; the
        // amount goes through Utils.doubleToString.
        if (mList.get(position).getCouponContent() != null) {

            holder.tv_money.setText(Utils.doubleToString(mList.get(position).getCouponContent()) + "");//金额
        } else {
            holder.tv_money.setText("");
        }

        // The discount shows the value's default string form, with no formatting.
        if (mList.get(position).getCouponContent() != null) {

            holder.tv_discount.setText(mList.get(position).getCouponContent() + "");//折扣
        } else {
            holder.tv_discount.setText("");
        }

        if (mList.get(position).getContent() != null) {
            holder.tv_condition.setText(mList.get(position).getContent());//满减
        } else {
            holder.tv_condition.setText("");
        }

        if (mList.get(position).getCouponName() != null) {
            holder.tv_name.setText(mList.get(position).getCouponName());//优惠券内容
        } else {
            holder.tv_name.setText("");
        }

        // The validity text is set only when userTimeType is non-null and both times are longer
        // than 10 characters. Otherwise tv_time is left empty.
        holder.tv_time.setText("");
        if (mList.get(position).getUserTimeType() != null) {

            // Requiring more than 10 characters guarantees that substring(0, 10) below cannot
            // throw; those first 10 characters are treated as the date part.
            if (mList.get(position).getTimeStart() != null && mList.get(position).getTimeEnd() != null && mList.get(position).getTimeStart().length() > 10 && mList.get(position).getTimeEnd().length() > 10) {

                // If both date parts contain a dash, every dash becomes a dot, so a start shaped
                // like YYYY-MM-DD hh:mm shows as YYYY.MM.DD; the "\\." replacement produces a
                // literal dot. Otherwise the first 10 characters of each time are shown unchanged.
                if (mList.get(position).getTimeStart().substring(0, 10).contains("-") && mList.get(position).getTimeEnd().substring(0, 10).contains("-")) {

                    String start = mList.get(position).getTimeStart().substring(0, 10).replaceAll("-", "\\.");
                    String end = mList.get(position).getTimeEnd().substring(0, 10).replaceAll("-", "\\.");
                    holder.tv_time.setText(start + " - " + end);////有效期
                } else {
                    holder.tv_time.setText(mList.get(position).getTimeStart().substring(0, 10) + " - " + mList.get(position).getTimeEnd().substring(0, 10));////有效期
                }
            }
        }

        //子项点击
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        // Reports the position passed to this bind; it is not looked up again at click time.
        onItemClickListener.onItemClick(position);
            }
        });
        //展开规则点击
        holder.linear_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the tapped coupon's instructions text to the listener.
                onItemClickListener.onItemClick_rule(mList.get(position).getInstructions());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty.
        return mList == null ? 0 : mList.size();
    }
    /**
     * 刷新数据
     */
    public void refreshData(List<MyCouponBean> mList) {
        // The old list is emptied before the new one is swapped in, unless it is the new one, so
        // other holders of the old list see it cleared. The new list is kept by reference.
        if (this.mList != mList) {
            this.mList.clear();
        }
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * 加载更多数据
     */
    public void addMore(List<MyCouponBean> moreList) {
        // Appends in place to the current list object, which is the one passed to the constructor
        // or to refreshData, then redraws every row.
        mList.addAll(moreList);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Empties the held list object itself, so any other code holding that same reference sees
        // it emptied too.
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once per inflated row; contentView is the row root and serves as the
     * row tap target.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View contentView;//整体布局
        ImageView img_bg;//背景
        LinearLayout linear_money;//金额
        TextView tv_money;//金额
        TextView tv_condition;//满减
        LinearLayout linear_discount;//折扣
        TextView tv_discount;//折扣
        TextView tv_name;//优惠券内容
        TextView tv_time;//有效期
        TextView tv_use_now;//立即使用
        LinearLayout linear_rule;//展开规则
        TextView tv_1;
        TextView tv_2;
        LinearLayout linear_rule_container;//规则容器

        ViewHolder(View itemView) {
            super(itemView);
            img_bg = itemView.findViewById(R.id.img_bg);
            linear_money = itemView.findViewById(R.id.linear_money);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_condition = itemView.findViewById(R.id.tv_condition);
            linear_discount = itemView.findViewById(R.id.linear_discount);
            tv_discount = itemView.findViewById(R.id.tv_discount);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_use_now = itemView.findViewById(R.id.tv_use_now);
            linear_rule = itemView.findViewById(R.id.linear_rule);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_2 = itemView.findViewById(R.id.tv_2);
            linear_rule_container = itemView.findViewById(R.id.linear_rule_container);

            this.contentView = itemView;
        }
    }

    /**
     * onItemClick_rule receives the tapped coupon's instructions, and onItemClick receives the row
     * position.
     */
    public interface onItemClickListener {
        void onItemClick_rule(String text);

        void onItemClick(int position);
    }


    public void setItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
