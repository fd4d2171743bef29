/*
 * Shows selectable options (User_Sport_Work_Bean names) as toggle-style TextViews whose text color
 * and background follow each bean's checked flag, and reports taps to an OnInteract listener.
 * setFrom chooses the row layout: 0 uses the default option layout and any other value uses the
 * body data layout. The adapter never writes the checked flag itself. It only passes the tapped
 * TextView, whether the tap selects (true) or deselects (false), and the position to the listener.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.User_Sport_Work_Bean;

import java.util.List;

/**
 * 选项列表Adapter，也可用于身体数据
 */
public class UserInfoWorkPowerAdapter extends BaseAdapter {

    private List<User_Sport_Work_Bean> strings = null;
    //上下文
    private Context context = null;
    //0 使用默认布局，其他值使用身体数据布局

    private int from = 0;

    /**
     * Keeps the caller's list by reference, so changes to the beans show up after the owning view
     * is notified.
     */
    public UserInfoWorkPowerAdapter(List<User_Sport_Work_Bean> mList, Context mContext) {
        strings = mList;
        context = mContext;
    }

    /**
     * 接口
     */
    private OnInteract listener;


    /**
     * 结果选择
     */
    public interface OnInteract {
        // 选择
        void OnInteraction(TextView textView, Boolean success, int position);

        void workPowerResult(List<User_Sport_Work_Bean> list);
    }


    /**
     * Only affects rows inflated after this call, because a recycled convertView keeps the layout
     * it was created with.
     */
    public void setFrom(int from) {
        this.from = from;
    }


    @Override
    public int getCount() {
        // The list has no null guard, so the constructor must receive a non-null list.
        return strings.size();
    }

    @Override
    public Object getItem(int position) {
        return strings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 是否被选择
        final Boolean[] judge = {true};

        ViewHolder viewHolder;
        // 利用ViewHolder类对BaseAdapter进行性能优化
        if (convertView == null) {
            // The layout is chosen only when a new row is inflated. A reused convertView skips
            // this step.
            if (from == 0) {
                convertView = LayoutInflater.from(context).
                        inflate(R.layout.userinfoworkpoweradapter_view, parent, false);

            } else {
                convertView = LayoutInflater.from(context).
                        inflate(R.layout.body_data_change_adapter_view, parent, false);
            }
            viewHolder = new ViewHolder();
            // 控件
            viewHolder.name = convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            //重新获取ViewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 设置内容
        if (strings.get(position).getName() != null) {
            viewHolder.name.setText(strings.get(position).getName());
        }

        // 设置选中时/未选中时背景图
        if (strings.get(position).getChecked()) {
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.fit_module_bg));
            viewHolder.name.setBackground(context.getResources().getDrawable(R.drawable.train_course_activity_btn));
            judge[0] = false;
        } else {
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.text_black));
            viewHolder.name.setBackground(context.getResources().getDrawable(R.drawable.grid_unselected));
            judge[0] = true;
        }

        // 点击事件
        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                if (judge[0]) {
                    judge[0] = false;
                    // 回调点击情况以及当前点击的TextView
                    listener.OnInteraction(textView, true, position);
                } else {
                    judge[0] = true;
                    // 回调点击取消情况以及当前点击的TextView
                    listener.OnInteraction(textView, false, position);
                }
            }
        });

        return convertView;
    }

    public void setListener(OnInteract listener) {
        this.listener = listener;
    }

    /**
     * 控件类
     */
    private class ViewHolder {
        TextView name;
    }
}
