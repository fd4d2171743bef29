/*
 * Lists shops found by a search, showing each shop's name and full address with a divider between
 * rows. The adapter acts as its own click listener: it passes the position stored in each row's
 * tag, together with the shop at that index, to an optional OnItemClickListener. refresh(position)
 * marks exactly one shop as checked and all others unchecked, then redraws the list.
 */
package com.evrirel.outlife.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.FitShopBean;

import java.util.List;

public class SearchShopAdapter extends RecyclerView.Adapter<SearchShopAdapter.ViewHolder>  implements View.OnClickListener{

    private OnItemClickListener mItemClickListener;
    private List<FitShopBean> list;

    public SearchShopAdapter(List<FitShopBean> list){
        this.list = list;
    }


    @Override
    public SearchShopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_shop_adapter_view, parent, false);
        SearchShopAdapter.ViewHolder holder = new SearchShopAdapter.ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }


    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // Passes both the index and the shop, each read through the tag set in
            // onBindViewHolder.
            mItemClickListener.onItemClick((Integer) view.getTag(),list.get((Integer) view.getTag()));
        }
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    @Override
    public void onBindViewHolder(SearchShopAdapter.ViewHolder holder, int position) {

        // The last row hides its divider. For 3 shops, positions 0 and 1 show it and position 2
        // does not.
        if(position == list.size() - 1){
            holder.line.setVisibility(View.GONE);
        } else {
            // recycled holders may still have the divider hidden
            holder.line.setVisibility(View.VISIBLE);
        }
        if(list.get(position).getSupplierName() != null){
            holder.name.setText(list.get(position).getSupplierName());
        } else {
            holder.name.setText("");
        }
        // The address is shown only when all four parts are present, and they are joined with no
        // separators. Any null part leaves the address empty.
        if(list.get(position).getProvince() != null && list.get(position).getCity() != null
                && list.get(position).getArea() != null && list.get(position).getStreet() != null){
            holder.address.setText(list.get(position).getProvince() + list.get(position).getCity()
                    + list.get(position).getArea() + list.get(position).getStreet());
        } else {
            holder.address.setText("");
        }


        holder.itemView.setTag(position);
    }

    /**
     * A position outside 0 to size-1 matches no index, so every shop ends up unchecked.
     */
    public void refresh(int position){

        for(int i = 0; i < list.size(); i++){

            if(i == position){
                list.get(i).setIs_check(true);
            } else {
                list.get(i).setIs_check(false);
            }

        }

        // Redraws every row, since any number of check flags may have changed.
        notifyDataSetChanged();

    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name,address;
        View line;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            address = view.findViewById(R.id.address);
            line = view.findViewById(R.id.line);

        }

    }

    public interface OnItemClickListener {
        void onItemClick(int pos,FitShopBean bean);
    }
}
