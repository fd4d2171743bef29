/*
 * Shows a vertical list of shopping sections, each row holding a title, a nested grid of that
 * section's goods and a "more" area. Rows come from the list handed to the constructor.
 * onBindViewHolder builds a fresh OnlineShoppingRecGridAdapter for each section's goods, and wires
 * the "more" area to open ShopCenterMoreActivity with the section's id and name. Whole-row clicks
 * go through the adapter itself: it reads the bound position from the row's tag and forwards it to
 * an optional OnItemClickListener. refresh swaps in new contents.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.ShopCenterMoreActivity;
import com.evrirel.outlife.database.bean.OnlineShopZhuanQuBean;
import com.evrirel.outlife.view.Utils;
import com.evrirel.outlife.view.WrapContentGridView;

import java.util.List;

public class OnlineShoppingRecAdapter extends RecyclerView.Adapter<OnlineShoppingRecAdapter.ViewHolder> implements View.OnClickListener {

    private OnItemClickListener mItemClickListener;
    private List<OnlineShopZhuanQuBean> list;
    private Context context;

    public OnlineShoppingRecAdapter(List<OnlineShopZhuanQuBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public OnlineShoppingRecAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.online_shopping_rec_adapter_view, parent, false);
        OnlineShoppingRecAdapter.ViewHolder holder = new OnlineShoppingRecAdapter.ViewHolder(view);
        // One listener instance serves every row and tells rows apart by the position tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // The cast relies on onBindViewHolder having stored the adapter position, boxed as an
            // Integer, as the row's tag.
            mItemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A null name skips setText, leaving whatever text the title view already holds.
        if(list.get(position).getCidName() != null){
            holder.title.setText(list.get(position).getCidName() + "专区");
        }

        if(list.get(position).getOnlineShopZhuanQuGoodBeans() != null){
            // A new grid adapter is built on every bind and holds that section's goods list
            // directly.
            OnlineShoppingRecGridAdapter adapter = new OnlineShoppingRecGridAdapter(list.get(position).getOnlineShopZhuanQuGoodBeans(), context);
            holder.rec_grid.setAdapter(adapter);
            // Spacing is given in dp and converted to pixels for the current screen density.
            holder.rec_grid.setVerticalSpacing(Utils.dp2px(10, context));

        }
        holder.itemView.setTag(position);

        // The listener is replaced on every bind, so it reads the section at the position bound
        // most recently.
        holder.rela_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopCenterMoreActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("cid2", list.get(position).getCid());
                // Passes the section id under "cid2", a fixed request flag of "2" and the section
                // name under "square_name".
                bundle.putString("request_flag", "2");
                bundle.putString("square_name", list.get(position).getCidName());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void refresh(List<OnlineShopZhuanQuBean> data) {

        // Null or empty data returns early, so the current rows are kept rather than cleared.
        if (data == null || data.isEmpty()) return;
        // Clears and refills the same list object given to the constructor, so the caller's list
        // changes too.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();

    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        WrapContentGridView rec_grid;
        TextView title;
        RelativeLayout rela_more;
        ViewHolder(View view) {
            super(view);
            rec_grid = view.findViewById(R.id.rec_grid);
            title = view.findViewById(R.id.title);
            rela_more = view.findViewById(R.id.rela_more);
        }

    }
}
