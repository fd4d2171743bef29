/*
 * Shows each top-up amount as a price with a yuan sign in an adapter view, reusing a row view when
 * one is handed back; getItemId is just the position.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.TopUpBean;
import com.evrirel.outlife.view.Utils;

import java.util.List;

/**
 * Grid of the top-up amounts; getItem gives the TopUpBean.
 */
public class TopUpAdapter extends BaseAdapter {

    private List<TopUpBean> list;
    private Context context;

    public TopUpAdapter(List<TopUpBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Expects a non-null list.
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
        // Inflates only when no view is offered for reuse; the text is set on every call, so a
        // reused row never shows a stale amount.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.top_up_adapter_view, parent, false);
        }
        TextView money = convertView.findViewById(R.id.money);
        Double amount = list.get(position).getRechargeAmount();
        // A null amount shows as 0; the exact digits depend on Utils.doubleToString.
        money.setText("¥" + Utils.doubleToString(amount == null ? 0 : amount));
        return convertView;
    }
}
