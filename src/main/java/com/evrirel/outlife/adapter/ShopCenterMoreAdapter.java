/*
 * Binds a list of CaterersBean items into RecyclerView rows, each with a Glide-loaded picture,
 * title, subtitle, a "¥"-prefixed low price and up to two tag labels. Tapping a row's content area
 * opens GoodsDetailsActivity with the item's spuId. The constructor keeps a reference to the list,
 * so the caller must call the RecyclerView notify methods after changing it. Null text fields are
 * written as empty strings so a recycled row never keeps text from an earlier item.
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

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.GoodsDetailsActivity;
import com.evrirel.outlife.database.bean.CaterersBean;
import com.evrirel.outlife.view.Utils;

import java.util.List;

public class ShopCenterMoreAdapter extends RecyclerView.Adapter<ShopCenterMoreAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference as passed in. getItemCount treats null as zero rows.
     */
    private List<CaterersBean> mList;
    /**
     * 点击事件
     */
    private OnItemClickListener listener;

    public ShopCenterMoreAdapter(Context context, List<CaterersBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout params from the row XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.
                recycler_classify_search, parent, false);

        ViewHolder holder = new ViewHolder(view);

        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The same square placeholder drawable is shown while the image loads and when loading
        // fails. Utils.getRe supplies the base options.
        RequestOptions requestOptions = Utils.getRe().error(R.drawable.zhengfangxingzhanwei)
                .placeholder(R.drawable.zhengfangxingzhanwei);
        Glide.with(mContext).asBitmap().load(mList.get(position).getPicUrl())
                .apply(requestOptions).into(holder.img_icon);

        // The else branch clears the text, so a recycled holder doesn't show the previous item's
        // title.
        if (mList.get(position).getTitle() != null) {
            holder.tv_name.setText(mList.get(position).getTitle());
        } else {
            holder.tv_name.setText("");
        }

        if (mList.get(position).getSubTitle() != null) {
            holder.tv_details.setText(mList.get(position).getSubTitle());
        } else {
            holder.tv_details.setText("");
        }

        // The price gets a "¥" prefix and the amount is formatted by Utils.doubleToString. A null
        // low price leaves the text empty.
        if (mList.get(position).getLowPrice() != null) {
            holder.tv_price.setText("¥" + Utils.doubleToString(
                    mList.get(position).getLowPrice().doubleValue()));
        } else {
            holder.tv_price.setText("");
        }

        // Both tag views are hidden at the start of every bind so a recycled row never keeps tags
        // from another item. Each is shown again only when the parsed list needs it.
        holder.tv_1.setVisibility(View.GONE);
        holder.tv_2.setVisibility(View.GONE);
        if (mList.get(position).getTagName() != null) {
            // getTagName holds a JSON array string, which fastjson parses into strings. For
            // example, ["A","B"] fills tv_1 with A and tv_2 with B. A one-element list shows only
            // tv_1. Only sizes 1 and 2 are handled, so a list of three or more leaves both views
            // hidden.
            List<String> listView = JSONArray.parseArray(mList.get(position).getTagName(), String.class);

            if (listView != null && !listView.isEmpty()) {
                if (listView.size() == 1) {
                    holder.tv_1.setVisibility(View.VISIBLE);
                    holder.tv_1.setText(listView.get(0));
                } else if (listView.size() == 2) {
                    holder.tv_1.setVisibility(View.VISIBLE);
                    holder.tv_1.setText(listView.get(0));

                    holder.tv_2.setVisibility(View.VISIBLE);
                    holder.tv_2.setText(listView.get(1));

                }
            }
        }

        // The listener is set again on each bind, so it uses the position captured for this bind.
        // That position selects the item whose spuId is put as a long extra under the key
        // "goods_id".
        holder.linear_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转至商品详情页
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("goods_id", mList.get(position).getSpuId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_icon;
        TextView tv_name, tv_details, tv_price;
        View linear_context;

        TextView tv_1, tv_2;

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

    public interface OnItemClickListener {
        void onClick(int position);
    }


}
