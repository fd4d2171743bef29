/*
 * Binds the goods lines inside one order card. Each row shows an image loaded by Glide, the name,
 * the price behind a yuan sign, the quantity as "x" plus the count, the spec text and up to two
 * tags. The parent adapter creates this adapter once per card. After that it replaces the list
 * with setData and then calls notifyDataSetChanged.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.OrderConfirmOrderChildBean;
import com.evrirel.outlife.view.Utils;

import java.util.List;

public class OnlineConfirmChildAdapter extends RecyclerView.Adapter<OnlineConfirmChildAdapter.ViewHolder> {
    /**
     * Held by reference. setData swaps it without notifying, so the caller has to trigger a
     * redraw, as the parent adapter does.
     */
    private List<OrderConfirmOrderChildBean> mList;
    private Context mContext;
    public OnlineConfirmChildAdapter(Context context, List<OrderConfirmOrderChildBean> mList){
        this.mContext=context;
        this.mList=mList;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_icon;
        TextView tv_name;
        TextView tv_details;
        TextView tv_price;
        TextView tv_count;
        ImageView activity_icon;
        private TextView tag_1;
        private TextView tag_2;
        ViewHolder(View v){
            super(v);
            img_icon=(ImageView)v.findViewById(R.id.img_icon);
            tv_name=(TextView)v.findViewById(R.id.tv_name);
            tv_details=(TextView)v.findViewById(R.id.tv_detail);
            tv_price=(TextView)v.findViewById(R.id.tv_price);
            tv_count=(TextView)v.findViewById(R.id.tv_count);
            activity_icon=(ImageView)v.findViewById(R.id.activity_icon);
            tag_1=(TextView)v.findViewById(R.id.tag_1);
            tag_2=(TextView)v.findViewById(R.id.tag_2);
        }

    }
        @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_sufficiency_self, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        OrderConfirmOrderChildBean orderConfirmOrderChildBean = mList.get(position);
        // Utils.getRe supplies the base request options, and the same square drawable is used
        // while the image loads and when loading fails.
        RequestOptions options = Utils.getRe()
                .error(R.drawable.zhengfangxingzhanwei)
                .placeholder(R.drawable.zhengfangxingzhanwei);
        Glide.with(mContext).asBitmap().load(orderConfirmOrderChildBean.getPicUrl()).apply(options).into(holder.img_icon);

        // Each text view is cleared to "" when its field is null, so a reused row never keeps
        // another item's text.
        if (orderConfirmOrderChildBean.getGoodsName()!=null) {
            holder.tv_name.setText(orderConfirmOrderChildBean.getGoodsName());
        } else {
            holder.tv_name.setText("");
        }
        if (orderConfirmOrderChildBean.getPrice()!=null) {
            holder.tv_price.setText("¥ "+Utils.doubleToString(    orderConfirmOrderChildBean.getPrice()));
        } else {
            holder.tv_price.setText("");
        }
        if (orderConfirmOrderChildBean.getNum()!=null) {
            holder.tv_count.setText("x"+orderConfirmOrderChildBean.getNum());

        } else {
            holder.tv_count.setText("");
        }
        if (orderConfirmOrderChildBean.getOwnSpec()!=null) {
            holder.tv_details.setText(orderConfirmOrderChildBean.getOwnSpec());
        } else {
            holder.tv_details.setText("");
        }

        // Both tags are hidden first and then shown as the data allows. "A,B,C" shows A and B, and
        // "A" shows only A. A string of commas alone splits to an empty array, so neither tag
        // appears.
        holder.tag_1.setVisibility(View.GONE);
        holder.tag_2.setVisibility(View.GONE);
        if(orderConfirmOrderChildBean.getTagName()!=null&&!orderConfirmOrderChildBean.getTagName().isEmpty()){
            String tagName=orderConfirmOrderChildBean.getTagName();
            if(tagName.contains(",")){
                String[] tagNames=tagName.split(",");
                if(tagNames!=null&&tagNames.length>0){
                    holder.tag_1.setVisibility(View.VISIBLE);
                    holder.tag_1.setText(tagNames[0]);
                }

                if(tagNames!=null&&tagNames.length>1){
                    holder.tag_2.setVisibility(View.VISIBLE);
                    holder.tag_2.setText(tagNames[1]);
                }
            }else{
                holder.tag_1.setVisibility(View.VISIBLE);
                holder.tag_1.setText(tagName);
            }
        }


    }

    @Override
    public int getItemCount() {
        return mList==null?0:mList.size();
    }
    public void setData(List<OrderConfirmOrderChildBean> mList){
        this.mList=mList;
    }

    /**
     * Each position is its own view type, so a row view is only recycled for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
