/*
 * Lists the items of an order for a refund request, each with a tick box and a quantity stepper
 * bounded by 1 and the item's productCnt. The count and tick state are written straight into the
 * AllOrderChildBean objects of the caller's list, and after each press the whole list is handed to
 * the OnItemClickListener so the caller can recompute from it. onBindViewHolder sets button images
 * and clickability from the stored count, and the click handlers move the count by one and adjust
 * them again. The listener has to be set before any tap or any setCheck call, since those call it
 * without a null check.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.AllOrderChildBean;
import com.evrirel.outlife.view.Utils;

import java.util.List;

public class ApplyForDrawBackAdapter extends RecyclerView.Adapter<ApplyForDrawBackAdapter.ViewHolder>{

    private Context mContext;
    /**
     * Shared with the caller: choseCount and the check flag are changed on these beans in place,
     * and the same list object is what the listener receives.
     */
    private List<AllOrderChildBean> mList;
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView img_icon;
        TextView tv_name;
        TextView tv_detail;
        TextView tv_price;
        TextView tv_count;
        ImageView img_plus;
        ImageView img_min;
        ImageView img_check;
        RelativeLayout rela_plus;
        RelativeLayout rela_min;
        RelativeLayout rela_check;


        ViewHolder(View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_count = itemView.findViewById(R.id.tv_count);
            img_plus = itemView.findViewById(R.id.img_plus);
            img_min = itemView.findViewById(R.id.img_min);
            img_check = itemView.findViewById(R.id.img_check);
            rela_plus = itemView.findViewById(R.id.rela_plus);
            rela_min = itemView.findViewById(R.id.rela_min);
            rela_check = itemView.findViewById(R.id.rela_check);
        }
    }

    public ApplyForDrawBackAdapter(Context context, List<AllOrderChildBean> list){
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_apply_for_back, viewGroup, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        if(mList.get(position).getGoodsName() != null){
            viewHolder.tv_name.setText(mList.get(position).getGoodsName());
        }
        RequestOptions ro = Utils.getRe().error(R.drawable.zhengfangxingzhanwei).placeholder(R.drawable.zhengfangxingzhanwei);
        // The placeholder drawable is shown while loading and on error, including a null picture
        // URL.
        Glide.with(mContext).asBitmap().load(mList.get(position).getPicUrl()).apply(ro).into(viewHolder.img_icon);
        if(mList.get(position).getPrice() != null){
            viewHolder.tv_price.setText("¥" + Utils.doubleToString(mList.get(position).getPrice()));
        }
        if(mList.get(position).getChoseCount() == null){//null为默认，默认为全部退货
            // The first bind writes productCnt into choseCount, so every later bind of this item
            // takes the else branch; plus starts disabled because the count is already at its
            // maximum. With a null productCnt the count stays null.
            if(mList.get(position).getProductCnt() != null){
                viewHolder.tv_count.setText(String.valueOf(mList.get(position).getProductCnt()));
                viewHolder.img_plus.setBackgroundResource(R.drawable.classify_plus_fail);
                mList.get(position).setChoseCount(mList.get(position).getProductCnt());
                viewHolder.rela_plus.setClickable(false);
            }
        }else{
            viewHolder.tv_count.setText(String.valueOf(mList.get(position).getChoseCount()));
            // Minus is enabled only above 1, so the stepper cannot take the count below 1.
            if(mList.get(position).getChoseCount() > 1){
                viewHolder.img_min.setBackgroundResource(R.drawable.jianhaobig_icon);
                viewHolder.rela_min.setClickable(true);
            }else{
                viewHolder.img_min.setBackgroundResource(R.drawable.jianhao_icon_fail);
                viewHolder.rela_min.setClickable(false);
            }
            if(mList.get(position).getProductCnt() != null){
                // equals compares the two Integer values; plus is disabled exactly at the maximum,
                // e.g. 3 of 3, and enabled below it.
                if(mList.get(position).getChoseCount().equals(mList.get(position).getProductCnt())){
                    viewHolder.img_plus.setBackgroundResource(R.drawable.classify_plus_fail);
                    viewHolder.rela_plus.setClickable(false);
                }else{
                    viewHolder.img_plus.setBackgroundResource(R.drawable.jiahaobig_icon_nor);
                    viewHolder.rela_plus.setClickable(true);
                }
            }
        }

        // position is fixed at bind time, and all three handlers read and write the bean at that
        // index in mList.
        viewHolder.rela_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With productCnt 3: count 1 takes the second branch and becomes 2; count 2 equals
                // 3 - 1, takes the first branch, becomes 3 and disables plus. A count already at 3
                // matches neither branch and stays unchanged.
                if(mList.get(position).getProductCnt() != null) {
                    if(mList.get(position).getChoseCount().equals(mList.get(position).getProductCnt() - 1 )) {
                        //加一后chosecount等于productCount，+按钮变灰不能再点击了

                        mList.get(position).setChoseCount(mList.get(position).getChoseCount() + 1);
                        viewHolder.tv_count.setText(String.valueOf(mList.get(position).getChoseCount()));
                        viewHolder.img_plus.setBackgroundResource(R.drawable.classify_plus_fail);
                        viewHolder.img_min.setBackgroundResource(R.drawable.jianhaobig_icon);
                        viewHolder.rela_plus.setClickable(false);
                        viewHolder.rela_min.setClickable(true);
                    } else if(mList.get(position).getChoseCount() > 0&& mList.get(position).getChoseCount() < (mList.get(position).getProductCnt()- 1)){

                        viewHolder.img_plus.setBackgroundResource(R.drawable.jiahaobig_icon_nor);
                        viewHolder.img_min.setBackgroundResource(R.drawable.jianhaobig_icon);
                        viewHolder.rela_min.setClickable(true);
                        mList.get(position).setChoseCount(mList.get(position).getChoseCount() + 1);
                        viewHolder.tv_count.setText(String.valueOf(mList.get(position).getChoseCount()));
                    }
                    // The full list is reported after every press, whether or not the count
                    // changed.
                    listener.onClick(mList);
                } else {
                    if (mContext != null) {
                        Toast.makeText(mContext, "数据出错啦～", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        viewHolder.rela_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.get(position).getProductCnt() != null) {
                    // With productCnt 3: count 3 passes the second test (above 2 and below 4) and
                    // becomes 2; count 2 takes the first branch, becomes 1 and disables minus.
                    // Count 1 matches neither branch and gets the "count error" toast.
                    if(mList.get(position).getChoseCount() == 2) {
                        //chosecount为2-1,点击减为1，-按钮变灰不能再点击了

                        mList.get(position).setChoseCount(mList.get(position).getChoseCount() - 1);
                        viewHolder.tv_count.setText(String.valueOf(mList.get(position).getChoseCount()));
                        viewHolder.img_min.setBackgroundResource(R.drawable.jianhao_icon_fail);
                        viewHolder.img_plus.setBackgroundResource(R.drawable.jiahaobig_icon_nor);
                        viewHolder.rela_min.setClickable(false);
                        viewHolder.rela_plus.setClickable(true);
                    } else if(mList.get(position).getChoseCount() > 2 && mList.get(position).getChoseCount() < (mList.get(position).getProductCnt()+ 1)){

                        // Leaving the maximum means plus must be usable again, so it is re-enabled
                        // before the decrement.
                        viewHolder.rela_plus.setClickable(true);
                        viewHolder.img_plus.setBackgroundResource(R.drawable.jiahaobig_icon_nor);
                        viewHolder.img_min.setBackgroundResource(R.drawable.jianhaobig_icon);
                        mList.get(position).setChoseCount(mList.get(position).getChoseCount() - 1);
                        viewHolder.tv_count.setText(String.valueOf(mList.get(position).getChoseCount()));
                    } else {
                        if (mContext != null) {
                            Toast.makeText(mContext, "count error", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The list is reported even when the count was not changed and the error toast
                    // was shown.
                    listener.onClick(mList);
                } else {
                    if (mContext != null) {
                            Toast.makeText(mContext, "数据出错啦～", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        viewHolder.rela_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean's flag and the icon are flipped together so a later rebind draws the
                // same tick state.
                if(mList.get(position).isCheck()){
                    mList.get(position).setCheck(false);
                    viewHolder.img_check.setBackgroundResource(R.drawable.weixuanzhong_icon);
                }else {
                    mList.get(position).setCheck(true);
                    viewHolder.img_check.setBackgroundResource(R.drawable.duihaored_icon);
                }
                // Every tick change reports the whole list, so the caller sees all current flags
                // and counts.
                listener.onClick(mList);
            }
        });
        // Set on every bind, after the listeners, so a recycled holder never shows another item's
        // tick.
        if(mList.get(position).isCheck()){
            viewHolder.img_check.setBackgroundResource(R.drawable.duihaored_icon);
        }else{
            viewHolder.img_check.setBackgroundResource(R.drawable.weixuanzhong_icon);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 全选
     */
    public void setCheck(){
        // Ticks every item, tells the listener once with the whole list, then redraws all rows.
        for(int i=0;i<mList.size();i++){
            mList.get(i).setCheck(true);
        }
        listener.onClick(mList);
        notifyDataSetChanged();
    }

    public void setUnCheck(){
        // Clears every tick and redraws all rows, but unlike setCheck does not call the listener.
        for(int i=0;i<mList.size();i++){
            mList.get(i).setCheck(false);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onClick(List<AllOrderChildBean> list);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

}
