/*
 * Draws a tracking timeline with one row per event, showing date, time, state and detail text. The
 * connector views above and below each marker are hidden at the two ends. The first row keeps its
 * marker's background from the layout, and every later row gets a different drawable.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.LookLogisticsBean;

import java.util.List;

public class LookLogisticsAdapter extends RecyclerView.Adapter<LookLogisticsAdapter.ViewHolder> {

    private Context mContext;
    private List<LookLogisticsBean> mList;

    class ViewHolder extends
            RecyclerView.ViewHolder {
        TextView tv_date,tv_time,tv_state,tv_detail;
        View view_1,view_2;
        ImageView img;
        /**
         * Saved from the freshly inflated layout so the first row can get its original marker
         * background back after the holder was reused for a later row.
         */
        Drawable imgBackground;

        ViewHolder(View view){
            super(view);
            tv_date=view.findViewById(R.id.tv_date);
            tv_time=view.findViewById(R.id.tv_time);
            tv_state=view.findViewById(R.id.tv_state);
            tv_detail=view.findViewById(R.id.tv_detail);
            view_1=view.findViewById(R.id.view_1);
            view_2=view.findViewById(R.id.view_2);
            img=view.findViewById(R.id.img);
            imgBackground=img.getBackground();
        }
    }


    public LookLogisticsAdapter(Context mContext, List<LookLogisticsBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public LookLogisticsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_look_logistics, parent, false);
        LookLogisticsAdapter.ViewHolder holder = new LookLogisticsAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LookLogisticsAdapter.ViewHolder holder, final int position) {
        // Each null field leaves its text view empty.
        if (mList.get(position).getDate()!=null){
            holder.tv_date.setText(mList.get(position).getDate());
        } else {
            holder.tv_date.setText("");
        }
        if (mList.get(position).getTime()!=null){
            holder.tv_time.setText(mList.get(position).getTime());
        } else {
            holder.tv_time.setText("");
        }
        if (mList.get(position).getState()!=null){
            holder.tv_state.setText(mList.get(position).getState());
        } else {
            holder.tv_state.setText("");
        }
        if (mList.get(position).getDetail()!=null){
            holder.tv_detail.setText(mList.get(position).getDetail());
        } else {
            holder.tv_detail.setText("");
        }

        // view_1 is hidden on the first row and view_2 on the last. With a single event, position
        // 0 is also size-1, so both are hidden.
        if (position==0){
            holder.view_1.setVisibility(View.INVISIBLE);
        } else {
            holder.view_1.setVisibility(View.VISIBLE);
        }
        if (position==mList.size()-1){
            holder.view_2.setVisibility(View.INVISIBLE);
        } else {
            holder.view_2.setVisibility(View.VISIBLE);
        }
        // Both branches set a background, so a holder moved between the first row and a later row
        // always shows the right marker.
        if (position!=0){
            holder.img.setBackgroundResource(R.drawable.wuliuhuidian);
        } else {
            ViewCompat.setBackground(holder.img, holder.imgBackground);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

}
