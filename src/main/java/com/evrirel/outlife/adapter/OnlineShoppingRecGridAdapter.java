/*
 * Fills one grid cell per goods item inside a shopping section, showing the item's picture, name,
 * subtitle, price and up to two tags. Tapping a cell opens GoodsDetailsActivity with the item's
 * id. getView reuses the recycled view through a ViewHolder kept in that view's tag. Every field
 * is therefore reset on each call, so a recycled cell never shows the previous item's data. The
 * list reference from the constructor is read directly.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.GoodsDetailsActivity;
import com.evrirel.outlife.database.bean.OnlineShopZhuanQuGoodBean;
import com.evrirel.outlife.view.Utils;

import java.util.List;

public class OnlineShoppingRecGridAdapter extends BaseAdapter {

    private List<OnlineShopZhuanQuGoodBean> list = null;
    private Context context = null;

    public OnlineShoppingRecGridAdapter(List<OnlineShopZhuanQuGoodBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means there is nothing to recycle, so the layout is inflated and its child
        // views are looked up once and cached in the holder.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.online_shopping_rec_grid_adapter_view,parent,false);
            holder = new ViewHolder();
            holder.tv_detail = view.findViewById(R.id.tv_detail);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_price = view.findViewById(R.id.tv_price);
            holder.img_icon = view.findViewById(R.id.img_icon);
            holder.linear_goods = view.findViewById(R.id.linear_goods);

            holder.tag_1 = view.findViewById(R.id.tag_1);
            holder.tag_2 = view.findViewById(R.id.tag_2);
            view.setTag(holder);

        }else {
            holder = (ViewHolder) view.getTag();
        }

        OnlineShopZhuanQuGoodBean bean = list.get(position);

        // Starts from the options returned by Utils.getRe() and uses one drawable both as the
        // placeholder while loading and as the fallback on failure.
        RequestOptions requestOptions = Utils.getRe()
                .error(R.drawable.zhengfangxingzhanwei)
                .placeholder(R.drawable.zhengfangxingzhanwei);
        Glide.with(context)
                .asBitmap()
                .load(bean.getPicUrl())
                .apply(requestOptions)
                .into(holder.img_icon);

        // Null fields are set to an empty string rather than skipped, so a recycled cell never
        // keeps text from another item.
        if(bean.getTitle() != null){
            holder.tv_name.setText(bean.getTitle());
        }else {
            holder.tv_name.setText("");
        }
        if(bean.getSubTitle() != null){
            holder.tv_detail.setText(bean.getSubTitle());
        }else {
            holder.tv_detail.setText("");
        }
        if(bean.getPrice() != null){
            // The price is formatted by Utils.doubleToString and prefixed with a yuan sign.
            holder.tv_price.setText("¥" + Utils.doubleToString(bean.getPrice()));
        }else {
            holder.tv_price.setText("");
        }
        // Both tags start hidden on every call and are shown only when the current item has them.
        holder.tag_1.setVisibility(View.GONE);
        holder.tag_2.setVisibility(View.GONE);
        if(bean.getTags() != null && !bean.getTags().isEmpty()){

            // Only the first two comma-separated parts are shown. "new,hot,sale" gives tag_1 "new"
            // and tag_2 "hot". "new," splits to just "new", because String.split drops trailing
            // empty strings, so tag_2 stays hidden.
            if(bean.getTags().contains(",")){
                String [] str = bean.getTags().split(",");
                if(str != null && str.length > 0){
                    holder.tag_1.setVisibility(View.VISIBLE);
                    holder.tag_1.setText(str[0]);
                }
                if(str != null && str.length > 1){
                    holder.tag_2.setVisibility(View.VISIBLE);
                    holder.tag_2.setText(str[1]);
                }


            }else {
                // Without a comma, the whole string becomes a single tag.
                holder.tag_1.setVisibility(View.VISIBLE);
                holder.tag_1.setText(bean.getTags());
            }

        }

        holder.linear_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Reads the item again by the captured position instead of using the bean local.
                bundle.putLong("goods_id", list.get(position).getGoodsSpuId());
                intent.putExtras(bundle);
                // Starting an activity from a non-Activity Context needs this flag, so the call
                // works whatever kind of context was passed in.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });
        return view;
    }

    /**
     * Caches the child views of one cell so that recycled views skip findViewById.
     */
    private class ViewHolder{
        TextView tv_detail,tv_name,tv_price,tag_1,tag_2;
        ImageView img_icon;
        LinearLayout linear_goods;

    }
}
