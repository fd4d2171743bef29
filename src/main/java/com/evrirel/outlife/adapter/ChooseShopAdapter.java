/*
 * Lists shops to choose from, and each row shows a name, a full address, a distance and a marker
 * on the shop whose check flag is set. The adapter itself is the click listener of every row.
 * Binding stores the row's position as the view's tag, and a click reads it back to hand the
 * position and the shop to the registered listener. The selection lives in the shop items' own
 * flags, which refresh rewrites so that exactly one position is checked, or none when the position
 * is outside the list.
 */
package com.evrirel.outlife.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.FitShopBean;

import java.util.List;

public class ChooseShopAdapter extends RecyclerView.Adapter<ChooseShopAdapter.ViewHolder> implements View.OnClickListener {
    private List<FitShopBean> list;
    private OnItemClickListener mItemClickListener;

    public ChooseShopAdapter(List<FitShopBean> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.choose_shop_adapter_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // One listener serves all rows, and it takes the position from the tag set in
        // onBindViewHolder rather than from the holder.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Without a registered listener, clicks are ignored.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag(), list.get((Integer)v.getTag()));
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == list.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        if (list.get(position).getSupplierName() != null) {
            holder.name.setText(list.get(position).getSupplierName());
        } else {
            holder.name.setText("");
        }
        // The address appears only when all four parts are present, joined as province, city, area
        // and street with no separator.
        if (list.get(position).getStreet() != null && list.get(position).getProvince() != null &&
                list.get(position).getCity() != null && list.get(position).getArea() != null) {
            holder.address.setText(list.get(position).getProvince() + list.get(position).getCity() + list.get(position).getArea() + list.get(position).getStreet());

        } else {
            holder.address.setText("");
        }
        if (list.get(position).getDistance() != null) {
            // Distances over 1000 are shown in kilometres from the truncated integer value, so
            // 2500 gives 2.5km. A distance of 1000 or less is shown in metres as the distance
            // object's own text.
            if (list.get(position).getDistance().intValue() > 1000) {
                holder.distance.setText(list.get(position).getDistance().intValue() / 1000.0 + "km");
            } else {
                holder.distance.setText(list.get(position).getDistance() + "m");
            }
        } else {
            holder.distance.setText("");
        }
        if (list.get(position).getIs_check()) {
            holder.current.setVisibility(View.VISIBLE);
            holder.checked.setVisibility(View.VISIBLE);
        } else {
            holder.current.setVisibility(View.INVISIBLE);
            holder.checked.setVisibility(View.INVISIBLE);
        }
        // The tag must be set on every bind, because a reused view would otherwise report the
        // position it was first bound to.
        holder.itemView.setTag(position);
    }

    /**
     * Empties the previous list in place, unless it is data itself, before adopting data by reference.
     */
    public void setData(List<FitShopBean> data) {
        if (list != null && list != data) list.clear();
        list = data;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list, which is the caller's own list object, so the caller sees it emptied
     * too.
     */
    public void clear() {
        if (list != null) list.clear();
        notifyDataSetChanged();
    }


    /**
     * Checks only the item at the given position and unchecks the rest; a position outside the
     * list, such as -1, unchecks every shop.
     */
    public void refresh(int position) {
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).setIs_check(true);
            } else {
                list.get(i).setIs_check(false);
            }
        }
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // Unlike clear and setData, this assumes the list is not null.
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView checked;
        TextView name;
        TextView current;
        TextView distance;
        TextView address;
        View line;

        ViewHolder(View itemView) {
            super(itemView);
            checked = (ImageView) itemView.findViewById(R.id.checked);
            name = (TextView) itemView.findViewById(R.id.name);
            current = (TextView) itemView.findViewById(R.id.current);
            distance = (TextView) itemView.findViewById(R.id.distance);
            address = (TextView) itemView.findViewById(R.id.address);
            line = itemView.findViewById(R.id.line);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, FitShopBean shopBean);
    }
}
