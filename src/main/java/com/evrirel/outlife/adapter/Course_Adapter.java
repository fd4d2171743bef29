/*
 * Lists courses in a RecyclerView, one row each with name, kind, difficulty, total time,
 * local-motion icon and cover image. Every row view shares the adapter itself as its click
 * listener. onBindViewHolder stores the row's position as the view tag, and onClick reads that tag
 * to report the position and the course id as text. refreshData, addMore and clear change the list
 * and then redraw everything with notifyDataSetChanged.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.Course_Bean;
import com.evrirel.outlife.view.Utils;

import java.util.List;

public class Course_Adapter extends RecyclerView.Adapter<Course_Adapter.ViewHolder> implements View.OnClickListener {
    private List<Course_Bean> list;
    private Context context;
    /**
     * May stay null, and onClick then does nothing.
     */
    private OnItemClickListener mItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(int position,String id);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView train_plan_adapter_bg,train_icon;
        TextView train_name,train_day,train_buwei,tab_text;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            train_plan_adapter_bg = (ImageView) itemView.findViewById(R.id.train_plan_adapter_bg);
            train_icon = (ImageView) itemView.findViewById(R.id.train_icon);
            train_name = (TextView) itemView.findViewById(R.id.train_name);
            train_day= (TextView) itemView.findViewById(R.id.train_day);
            train_buwei = (TextView) itemView.findViewById(R.id.train_buwei);
            tab_text = (TextView)itemView.findViewById(R.id.tab_text);
        }
    }


    public Course_Adapter(List<Course_Bean> list, Context context) {
        this.list = list;
        this.context = context;
    }
    /**
     * Empties the current list in place unless it is the given list, so a caller still holding it
     * sees it cleared. Then the given list itself is adopted, not copied.
     */
    public void refreshData(List<Course_Bean> list){
        if (this.list != list) {
            this.list.clear();
        }
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Appends to whatever list is current, which may be a list the caller still holds.
     */
    public void addMore(List<Course_Bean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public Course_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.course_adapter, viewGroup, false);

        Course_Adapter.ViewHolder holder = new Course_Adapter.ViewHolder(view);

        // One listener serves all rows. Which row was clicked is known only from the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onClick( View view) {
        if (mItemClickListener != null) {
            // With tag 3, this reports position 3 together with the id of list item 3 turned into
            // a string.
            mItemClickListener.onItemClick((int)view.getTag(),list.get((int)view.getTag()).getId()+"");
        }
    }
    /**
     * Empties the current list in place, which is also the caller's list if it was adopted as
     * given.
     */
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }
    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener=listener;
    }


    @Override
    public void onBindViewHolder(@NonNull Course_Adapter.ViewHolder viewHolder, int i) {

        // A null field leaves the text empty.
        if (list.get(i).getName()!=null){
            viewHolder.train_name.setText(list.get(i).getName());
        }else {
            viewHolder.train_name.setText("");
        }
        if (list.get(i).getKindName()!=null){
            viewHolder.train_buwei.setText(list.get(i).getKindName());
        }else {
            viewHolder.train_buwei.setText("");
        }

        if (list.get(i).getDifficulty()!=null) {
            viewHolder.tab_text.setText(list.get(i).getDifficulty());
        }else {
            viewHolder.tab_text.setText("");
        }
        // A local-motion value of -1 hides the icon, and any other value shows it.
        if (list.get(i).getLocalMotion()==-1){
            viewHolder.train_icon.setVisibility(View.GONE);
        }else {
            viewHolder.train_icon.setVisibility(View.VISIBLE);
        }
        if (list.get(i).getTotalTime()!=null) {
            // A total time of 45 is shown as "45分钟".
            viewHolder.train_day.setText(list.get(i).getTotalTime()+"分钟");
        }

        // The shared options from Utils.getRe are extended so that course_placeholder shows both
        // while loading and on error.
        RequestOptions requestOptions = Utils.getRe().error(R.drawable.course_placeholder)
                .placeholder(R.drawable.course_placeholder);
        Glide.with(context).asBitmap().load(list.get(i).getPicUrl()).apply(requestOptions).into(viewHolder.train_plan_adapter_bg);
        // Position is read back in onClick
        viewHolder.itemView.setTag(i);


    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
