/*
 * RecyclerView adapter for training plans: each Train_Plan_Bean fills a name, day, minutes, kind
 * name and a Glide-loaded background image. Clicks work as in the course adapter: the adapter
 * listens on every row, keeps the bound position in the row's tag and forwards it to
 * OnItemClickListener. clear empties the shared list. loadMore and cannel set load_flag to 1 and
 * 0, and each of the three calls notifyDataSetChanged afterwards so every visible row is bound
 * again.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.Train_Plan_Bean;
import com.evrirel.outlife.view.Utils;

import java.util.List;

public class Train_Plan_Recycle_Adapter extends RecyclerView.Adapter<Train_Plan_Recycle_Adapter.ViewHolder> implements View.OnClickListener {

    // 声明变量
    private List<Train_Plan_Bean> list;


    // 声明自定义的监听接口
    private OnItemClickListener mItemClickListener;
    private Context context;

    /**
     * Starts at 0, becomes 1 after loadMore and returns to 0 after cannel.
     */
    private int load_flag = 0;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Train_Plan_Recycle_Adapter(List<Train_Plan_Bean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //This is where you set up your RecyclerView.each single row
        //Carry out preliminary initialization of ViewHolder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tain_plan_adapter_view, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Set once per created row. The shared listener tells rows apart by the position tag.
        view.setOnClickListener(this);
        return holder;
    }


    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // Unboxes the Integer tag stored in onBindViewHolder. With no listener set, the click
            // is ignored.
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    /*
     *三步点实现对列表的监听
     * */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (list.get(position).getName() != null) {
            holder.train_name.setText(list.get(position).getName());
        }

        // Concatenating with "" turns the value into text. A bare int passed to setText would
        // select the string-resource overload instead. For example, day 3 shows "3".
        holder.train_day.setText("" + list.get(position).getLocalDay());

        // Appends a minutes suffix, so 30 shows "30分钟".
        holder.train_time.setText(list.get(position).getTotalTime() + "分钟");

        if (list.get(position).getKindName() != null) {
            holder.train_buwei.setText(list.get(position).getKindName());
        }

        RequestOptions requestOptions = Utils.getRe().error(R.drawable.mendianlunbozhanwei)
                .placeholder(R.drawable.mendianlunbozhanwei);
        // Calling Glide's into() on a recycled holder's image view replaces that view's earlier
        // request. The same placeholder covers both loading and failure.
        Glide.with(context).asBitmap().load(list.get(position).getPicUrl())
                .apply(requestOptions).into(holder.train_plan_adapter_bg);

        //设置一个tag，用来在监听中取出
        holder.itemView.setTag(position);


    }

    @Override
    public int getItemCount() {
        // The list has no null guard, so the constructor must receive a non-null list.
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView train_plan_adapter_bg;
        TextView train_name, train_day, train_time, train_buwei;
        RelativeLayout rela_context;

        ViewHolder(View itemView) {
            super(itemView);
            train_plan_adapter_bg = itemView.findViewById(R.id.train_plan_adapter_bg);
            train_name = itemView.findViewById(R.id.train_name);
            train_day = itemView.findViewById(R.id.train_day);
            train_time = itemView.findViewById(R.id.train_time);
            train_buwei = itemView.findViewById(R.id.train_buwei);

            rela_context = itemView.findViewById(R.id.rela_context);

        }
    }


    public void clear() {
        // Clears the same list object the constructor received, so the caller's list becomes empty
        // too. The notify call then makes the RecyclerView drop all rows.
        list.clear();
        notifyDataSetChanged();
    }

    // 上拉加载
    public void loadMore() {

        // Sets the flag, then notifies so every row is bound again.
        load_flag = 1;
        notifyDataSetChanged();
    }

    // 删除上拉加载
    public void cannel() {
        // Resets the flag to 0 and rebinds every row.
        load_flag = 0;
        notifyDataSetChanged();
    }

}
