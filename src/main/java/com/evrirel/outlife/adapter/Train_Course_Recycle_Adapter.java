/*
 * RecyclerView adapter that shows plain strings as course names in train_course_adapter rows and
 * reports clicks by position. The adapter itself is the click listener on every row.
 * onBindViewHolder stores the position in the row's tag, and onClick reads it back and passes it
 * to the OnItemClickListener set through setItemClickListener.
 */
package com.evrirel.outlife.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrirel.outlife.R;

import java.util.List;

public class Train_Course_Recycle_Adapter extends RecyclerView.Adapter<Train_Course_Recycle_Adapter.ViewHolder> implements View.OnClickListener {

    // 声明变量
    private List<String> list;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Train_Course_Recycle_Adapter(List<String> list) {
        this.list = list;
    }

    // 声明自定义的监听接口
    private OnItemClickListener mItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //This is where you set up your RecyclerView.each single row
        //Carry out preliminary initialization of ViewHolder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.train_course_adapter, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Set once per created row. One listener serves every row and tells rows apart only by the
        // tag set in onBindViewHolder.
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the Integer stored at bind time and is unboxed here, so a row must be
            // bound before it is clicked. A click with no listener set does nothing.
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

        if (list.get(position) != null) {
            holder.train_course_2_bg_name.setText(list.get(position));
        }

        // 设置一个tag，用来在监听中取出
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // The list has no null guard, so the constructor must receive a non-null list.
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView train_course_2_bg;
        TextView train_course_2_bg_name, train_course_2_bg_number;

        ViewHolder(View itemView) {
            super(itemView);
            // 关联ID
            train_course_2_bg = (ImageView) itemView.findViewById(R.id.train_course_2_bg);
            train_course_2_bg_name = itemView.findViewById(R.id.train_course_2_bg_name);
            train_course_2_bg_number = itemView.findViewById(R.id.train_course_2_bg_number);
        }
    }


}
