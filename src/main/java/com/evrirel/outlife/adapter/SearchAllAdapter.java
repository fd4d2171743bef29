/*
 * Shows search results as one row per section, each row holding an icon, a label and a nested
 * vertical list of that section's goods. The outer adapter keeps the list and context it is given.
 * onBindViewHolder picks the icon and label from the section's type and hands the section's goods
 * to a fresh ShopCenterMoreAdapter each time a row is bound.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.SearchAllBean;

import java.util.List;

/**
 * Goods search results in sections by supplierSaleType (1 catering, 2 fitness, 3 mall); the goods
 * of a section are ShopCenterMoreAdapter rows.
 */
public class SearchAllAdapter extends RecyclerView.Adapter<SearchAllAdapter.ViewHolder> {

    /**
     * Kept by reference, so changes the caller makes show only after the adapter is notified.
     */
    private List<SearchAllBean> list;
    private Context context;

    public SearchAllAdapter(List<SearchAllBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_all_adapter_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchAllBean bean = list.get(position);
        // Types 1 and 2 get their own icon and label; every other value, such as 3, 0 or anything
        // else, falls into the last branch.
        if (bean.getType() == 1) {
            holder.img_icon.setBackgroundResource(R.drawable.canyinsmall_icon);
            holder.tv_title.setText("餐饮");
        } else if (bean.getType() == 2) {
            holder.img_icon.setBackgroundResource(R.drawable.jianshensmall_icon);
            holder.tv_title.setText("健身");
        } else {
            holder.img_icon.setBackgroundResource(R.drawable.shangchengsmall_icon);
            holder.tv_title.setText("商城");
        }
        // A new inner adapter is made on every bind, so a recycled row never keeps the goods of
        // the section it showed before.
        holder.recycler.setAdapter(new ShopCenterMoreAdapter(context, bean.getList()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives no rows.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_icon;
        TextView tv_title;
        RecyclerView recycler;

        ViewHolder(View view) {
            super(view);
            img_icon = view.findViewById(R.id.img_icon);
            tv_title = view.findViewById(R.id.tv_title);
            recycler = view.findViewById(R.id.recycler);
            // The nested list is vertical and has nested scrolling turned off, so the outer list
            // drives the scroll.
            recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
            recycler.setNestedScrollingEnabled(false);
        }
    }
}
