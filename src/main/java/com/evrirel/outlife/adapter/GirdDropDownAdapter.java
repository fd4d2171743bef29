/*
 * Backs a drop-down list of strings in which at most one row is marked as checked. getView reuses
 * or inflates a row with a tagged ViewHolder. fillValue then colours the checked row green with a
 * visible icon and every other row gray with no icon. setCheckItem moves the mark and redraws all
 * rows.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrirel.outlife.R;

import java.util.List;

public class GirdDropDownAdapter extends BaseAdapter {

    private List<String> list;

    private Context context;

    /**
     * Starts at 0, so the first row is checked until setCheckItem changes it.
     */
    private int checkItemPosition = 0;

    public GirdDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // With a null root, the layout parameters on the row's top-level XML element are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop_down,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        fillValue(position, holder);
        return convertView;
    }

    private void fillValue(int position, ViewHolder viewHolder) {
        // Every bind sets both the colour and the icon visibility, so a recycled row never keeps
        // the previous row's checked look.
        viewHolder.mText.setText(list.get(position));
        // When nothing is checked (-1), every row shows gray text and no icon.
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                viewHolder.mText.setTextColor(Color.parseColor("#6ecc99"));
                viewHolder.check_icon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mText.setTextColor(context.getResources().getColor(R.color.gray));
                viewHolder.check_icon.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mText.setTextColor(context.getResources().getColor(R.color.gray));
            viewHolder.check_icon.setVisibility(View.GONE);
        }
    }

    static class ViewHolder {
        TextView mText;
        ImageView check_icon;

        ViewHolder(View rootView) {
            this.mText = (TextView) rootView.findViewById(R.id.text);
            this.check_icon = rootView.findViewById(R.id.check_icon);
        }

    }

}
