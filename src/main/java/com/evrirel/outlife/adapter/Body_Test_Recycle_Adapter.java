/*
 * Shows the steps of a test flow in a RecyclerView, one row per Body_Test_Bean with name,
 * duration, action and a star rating. onBindViewHolder writes the adapter position into each row's
 * tag, and the shared onClick reads it back to tell the registered OnItemClickListener which row
 * was tapped. The tag must therefore be set before any click can arrive. Finished steps show a
 * result icon and stars; unfinished ones show an arrow instead.
 */
package com.evrirel.outlife.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.Body_Test_Bean;
import com.evrirel.outlife.view.RatingBar;

import java.util.List;

//测试流程页面的recycle adapter
public class Body_Test_Recycle_Adapter extends RecyclerView.Adapter<Body_Test_Recycle_Adapter.ViewHolder>
        implements View.OnClickListener{
    private List<Body_Test_Bean> list;
    private OnItemClickListener mItemClickListener;
    public Body_Test_Recycle_Adapter(List<Body_Test_Bean> list){
        this.list=list;
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView finish_icon;//结果
        TextView train_name;//训练名字
        TextView time;//时长
        TextView action_name;//动作名称
        RatingBar ratingbar;//评分
        View line;//分割线
        ImageView right_btn;//可进入

        ViewHolder(View view){
            super(view);
            finish_icon=(ImageView)view.findViewById(R.id.finish_icon);
            train_name=(TextView)view.findViewById(R.id.train_name);
            time=(TextView)view.findViewById(R.id.time);
            action_name=(TextView)view.findViewById(R.id.action_name);
            ratingbar=(RatingBar)view.findViewById(R.id.ratingbar);
            line=view.findViewById(R.id.line);
            right_btn=(ImageView)view.findViewById(R.id.right_btn);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.body_test_recycle_adapter_view,parent,false);
        ViewHolder holder=new ViewHolder(view);
        // The adapter itself handles every row's click and identifies the row by its tag, not by
        // the holder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // Casts the tag set in onBindViewHolder; nothing is reported when no listener is
            // registered.
            mItemClickListener.onItemClick((int)v.getTag());
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Body_Test_Bean body_test_bean=list.get(position);
        if (body_test_bean.getName()!=null){
            holder.train_name.setText(body_test_bean.getName());
        }
        if (body_test_bean.getTime()!=null){
            // The duration is shown with an "s" suffix, e.g. 30 becomes "30s".
            holder.time.setText(body_test_bean.getTime()+"s");
        }
        if (body_test_bean.getPosition()!=null){
            holder.action_name.setText(body_test_bean.getPosition());
        }
        // The total is fixed at five stars, so setStar below is only called with values from 1 to
        // 5.
        holder.ratingbar.setStarCount(5);//设置总星数

        // Any result above zero counts as finished; a null, zero or negative result shows the
        // arrow.
        if (body_test_bean.getResult()!=null&&body_test_bean.getResult()>0){//完成
            holder.finish_icon.setVisibility(View.VISIBLE);
            holder.right_btn.setVisibility(View.GONE);
            if (body_test_bean.getStarts()!=null&&body_test_bean.getStarts()>0&&body_test_bean.getStarts()<6){
                holder.ratingbar.setStar(body_test_bean.getStarts());//设置当前星数
            }

        }else {
            holder.right_btn.setVisibility(View.VISIBLE);
            holder.finish_icon.setVisibility(View.GONE);
        }
        holder.itemView.setTag(position);
        // The divider is hidden on the last row only. Other rows set it visible again because
        // holders are reused.
        if (position==list.size()-1){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
