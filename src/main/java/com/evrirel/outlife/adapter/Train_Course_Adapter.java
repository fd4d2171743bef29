/*
 * Adapter for a ListView or GridView of training courses. Each Train_Course_List_Bean row shows a
 * name, a course count with the "个课程" suffix and a Glide-loaded image. Rows are reused through
 * convertView, and a ViewHolder kept in the view's tag means findViewById runs only once per
 * inflated row.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gcssloop.widget.RCImageView;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.Train_Course_List_Bean;
import com.evrirel.outlife.view.Utils;

import java.util.List;

public class Train_Course_Adapter extends BaseAdapter {

    // List集合
    private List<Train_Course_List_Bean> train_plan_list = null;

    // 上下文环境
    private Context context = null;

    public Train_Course_Adapter(List<Train_Course_List_Bean> list, Context mcontext) {
        train_plan_list = list;
        context = mcontext;
    }

    @Override
    public int getCount() {
        // The list has no null guard, so the constructor must receive a non-null list.
        return train_plan_list.size();
    }

    @Override
    public Object getItem(int position) {
        return train_plan_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the ID, so IDs follow position rather than item identity.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.train_course_adapter, parent, false);
            holder = new ViewHolder();

            // 关联ID
            holder.train_course_2_bg_name = convertView.findViewById(R.id.train_course_2_bg_name);
            holder.train_course_2_bg_number = convertView.findViewById(R.id.train_course_2_bg_number);
            holder.train_course_2_bg = convertView.findViewById(R.id.train_course_2_bg);

            // Storing the holder in the tag lets the else branch reuse the looked-up views when
            // convertView is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null name or count skips setText, leaving the recycled view's earlier text in place.
        if (train_plan_list.get(position).getName() != null) {
            holder.train_course_2_bg_name.setText(train_plan_list.get(position).getName());
        }

        // 设置训练课程内课程个数
        if (train_plan_list.get(position).getNums() != null) {
            // The suffix is appended to the count, so a count of 3 shows "3个课程".
            holder.train_course_2_bg_number.setText(train_plan_list.get(position).getNums() + "个课程");
        }

        // Calling Glide's into() on a reused view replaces the earlier request for that view, so a
        // recycled row shows the new item's image. The course placeholder covers both loading and
        // error.
        RequestOptions requestOptions = Utils.getRe().error(R.drawable.course_placeholder)
                .placeholder(R.drawable.course_placeholder);
        Glide.with(context).asBitmap().load(train_plan_list.get(position).getPicUrl())
                .apply(requestOptions).into(holder.train_course_2_bg);


        return convertView;
    }


    private class ViewHolder {
        RCImageView train_course_2_bg;

        TextView train_course_2_bg_name, train_course_2_bg_number;
    }

}
