/*
 * Renders an order's delivery history as a vertical timeline, one row per record with a month-day
 * date, an hour-minute time and a status label. The date and time are cut out of each record's
 * order time string, and the label comes from a fixed table of numeric status codes. Each row's
 * connector lines and dot depend on its position: the first row has no line above and keeps the
 * dot drawn by the layout, the last row has no line below, and every other row uses a plain dot.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.CaterersLogisticsBean;

import java.util.List;

public class CaterersLogisticsAdapter extends RecyclerView.Adapter<CaterersLogisticsAdapter.ViewHolder> {
    private Context mContext;
    private List<CaterersLogisticsBean> mList;
    public CaterersLogisticsAdapter(Context context, List<CaterersLogisticsBean> list) {
        this.mContext=context;
        this.mList = list;
    }


    @NonNull
    @Override
    public CaterersLogisticsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_look_logistics, parent, false);
        return new CaterersLogisticsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //视图显示
        holder.tv_detail.setVisibility(View.GONE);
        // Every row hides the detail text and shows the status text, whatever a reused row showed
        // before.
        holder.tv_state.setVisibility(View.VISIBLE);
       //时间
        if(mList.get(position).getOrdertime()!=null){
            String str = mList.get(position).getOrdertime();
            // The order time is split on spaces into a date part and a time part. For a value
            // shaped yyyy-MM-dd HH:mm:ss, the date view gets MM-dd and the time view gets HH:mm,
            // so the year and the seconds are dropped. A part without enough pieces leaves its
            // view unchanged.
            if(str.contains(" ") && str.split(" ").length>1){
                if(str.split(" ")[0].contains("-") && str.split(" ")[0].split("-").length>2){
                    holder.tv_date.setText(str.split(" ")[0].split("-")[1]+"-"+str.split(" ")[0].split("-")[2]);
                }
                if(str.split(" ")[1].contains(":") && str.split(" ")[1].split(":").length>1){
                    holder.tv_time.setText(str.split(" ")[1].split(":")[0]+":"+str.split(" ")[1].split(":")[1]);
                }
            }
        }
        //状态
        if(mList.get(position).getStatus()!=null){
            // Each listed code selects a fixed label, and any other code sets no text here.
            switch (mList.get(position).getStatus()) {
                case 1:
                    holder.tv_state.setText("待接单");
                    break;
                case 2:
                    holder.tv_state.setText("待取货");
                    break;
                case 3:
                    holder.tv_state.setText("配送中");
                    break;
                case 4:
                    holder.tv_state.setText("已完成");
                    break;
                case 5:
                    holder.tv_state.setText("已取消");
                    break;
                case 7:
                    holder.tv_state.setText("已过期");
                    break;
                case 8:
                    holder.tv_state.setText("指派单");
                    break;
                case 9:
                    holder.tv_state.setText("妥投异常之物品返回中");
                    break;
                case 10:
                    holder.tv_state.setText("妥投异常之物品返回完成");
                    break;
                case 100:
                    holder.tv_state.setText("骑士到店");
                    break;
                case 1000:
                    holder.tv_state.setText("创建达达运单失败");
                    break;
            }
        }
        /**
         * 隐藏第一个和最后一个数据的上下竖线
         */
        holder.view_1.setVisibility(position==0 ? View.INVISIBLE : View.VISIBLE);
        // Compares the position with the list size, so in a one-row list the same row hides both
        // lines.
        holder.view_2.setVisibility(position==mList.size()-1 ? View.INVISIBLE : View.VISIBLE);
        // The first row restores the background saved when its holder was built, because a
        // recycled holder may still carry the plain dot set for a later row.
        if(position!=0){
            holder.img.setBackgroundResource(R.drawable.wuliuhuidian);
        } else {
            holder.img.setBackgroundDrawable(holder.imgBackground);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date,tv_time,tv_state,tv_detail;
        View view_1,view_2;
        ImageView img;
        /**
         * The background the layout gives the image, read once in the constructor before any bind
         * can replace it.
         */
        Drawable imgBackground;
        ViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            view_1 = itemView.findViewById(R.id.view_1);
            view_2 = itemView.findViewById(R.id.view_2);
            img = (ImageView) itemView.findViewById(R.id.img);
            imgBackground = img.getBackground();

        }
    }

}
