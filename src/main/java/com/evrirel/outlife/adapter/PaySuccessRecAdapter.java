/*
 * Lists goods items in a RecyclerView, each row showing a picture, title, subtitle and price.
 * Tapping a row's content area opens GoodsDetailsActivity with that item's id. Rows are inflated
 * once per holder and rebound from the list handed to the constructor. An OnItemClickListener can
 * be stored through setOnItemClickListener, but the row taps shown here start the activity
 * themselves and do not call it.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.evrirel.outlife.activity.GoodsDetailsActivity;
import com.evrirel.outlife.database.bean.HomeRecGoodBean;
import com.evrirel.outlife.view.Utils;

import java.util.List;

public class PaySuccessRecAdapter extends RecyclerView.Adapter<PaySuccessRecAdapter.ViewHolder> {

    private Context mContext;
    private List<HomeRecGoodBean> mList;

    public PaySuccessRecAdapter(Context context, List<HomeRecGoodBean> list){
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public PaySuccessRecAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the recycler_classify_search row layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_classify_search, parent, false);
        PaySuccessRecAdapter.ViewHolder holder = new PaySuccessRecAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PaySuccessRecAdapter.ViewHolder holder, final int position) {

        // Starts from the options returned by Utils.getRe(), with one drawable serving as both
        // placeholder and error image.
        RequestOptions requestOptions = Utils.getRe()
                .error(R.drawable.zhengfangxingzhanwei)
                .placeholder(R.drawable.zhengfangxingzhanwei);
        Glide.with(mContext)
                .asBitmap()
                .load(mList.get(position).getPicUrl())
                .apply(requestOptions)
                .into(holder.img_icon);

        // Null fields become empty text, so a recycled row does not keep another item's values.
        if(mList.get(position).getTitle() != null){
            holder.tv_name.setText(mList.get(position).getTitle());
        } else {
            holder.tv_name.setText("");
        }
        if(mList.get(position).getSubTitle() != null){
            holder.tv_details.setText(mList.get(position).getSubTitle());
        } else {
            holder.tv_details.setText("");
        }
        if(mList.get(position).getPrice() != null){
            // The price is formatted by Utils.doubleToString and prefixed with a yuan sign.
            holder.tv_price.setText("¥" + Utils.doubleToString(mList.get(position).getPrice()));
        } else {
            holder.tv_price.setText("");
        }
        // The listener is set on the inner content view rather than the whole row, and it is
        // replaced on each bind with that bind's position.
        holder.linear_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("goods_id", mList.get(position).getGoodsSpuId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the looked-up child views of one row so that binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_icon;
        TextView tv_name,tv_price,tv_1,tv_2,tv_details;
        View linear_context;

        ViewHolder(View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_details = itemView.findViewById(R.id.tv_detail);
            tv_price = itemView.findViewById(R.id.tv_price);

            linear_context = itemView.findViewById(R.id.linear_context);

            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_2 = itemView.findViewById(R.id.tv_2);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    private OnItemClickListener listener = null;

    public interface OnItemClickListener {
        void onClick(int position);
    }

}
