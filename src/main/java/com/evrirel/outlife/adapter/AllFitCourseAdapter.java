/*
 * A ListView-style adapter that reuses FitShopDetailCourseAdapter's ViewHolder and its bind, so a
 * course row looks the same in both places. The holder is stored as the view's tag when a row is
 * first inflated and read back when the row is reused.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.CaterersBean;

import java.util.List;

/**
 * Every fitness course of a shop, in the rows of FitShopDetailCourseAdapter.
 */
public class AllFitCourseAdapter extends BaseAdapter {

    private List<CaterersBean> list;
    private Context context;

    public AllFitCourseAdapter(List<CaterersBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FitShopDetailCourseAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fit_course_adapter_view, parent, false);
            holder = new FitShopDetailCourseAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FitShopDetailCourseAdapter.ViewHolder) convertView.getTag();
        }
        // bind runs for reused rows too and overwrites every field, because convertView may still
        // show another course.
        holder.bind(list.get(position), context);
        return convertView;
    }
}
