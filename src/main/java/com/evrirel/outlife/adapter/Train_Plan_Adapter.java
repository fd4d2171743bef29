/*
 * BaseAdapter for a list of training plan name strings, inflated from tain_plan_adapter_view. Only
 * the name text is set for each row. Looked-up views are kept in a ViewHolder stored in the row's
 * tag and reused when a row is recycled.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrirel.outlife.R;

import java.util.List;

public class Train_Plan_Adapter extends BaseAdapter {

    // List集合
    private List<String> train_plan_list = null;

    // 上下文环境
    private Context context = null;

    public Train_Plan_Adapter(List<String> list, Context mcontext) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.tain_plan_adapter_view, parent, false);
            holder = new ViewHolder();

            // 关联ID
            holder.train_name = convertView.findViewById(R.id.train_name);
            holder.train_day = convertView.findViewById(R.id.train_day);
            holder.train_time = convertView.findViewById(R.id.train_time);
            holder.train_buwei = convertView.findViewById(R.id.train_buwei);

            // Storing the holder in the tag lets a recycled convertView skip the findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips setText, so a recycled row keeps its previous name.
        if (train_plan_list.get(position) != null) {
            holder.train_name.setText(train_plan_list.get(position));
        }

        // Prints the list size to standard output on every getView call.
        System.out.println("train_plan_list + " + train_plan_list.size());

        return convertView;
    }


    private class ViewHolder {
        ImageView train_plan_adapter_bg;

        TextView train_name, train_day, train_time, train_buwei;
    }

}
