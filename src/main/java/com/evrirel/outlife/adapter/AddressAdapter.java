/*
 * Feeds a list view of delivery addresses held in a caller-supplied list that the adapter edits in
 * place. getView joins province, city, district and street into one title, trims consignee and
 * mobile to fixed lengths, and, for type 1 only, greys the title when the distance state is 1.
 * Edit taps go to the OnInteraction given to setListener, so that listener has to be set before
 * the first tap. addMore appends only entries whose id is not already shown, refresh replaces the
 * contents and clear empties them, each redrawing through notifyDataSetChanged.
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
import com.evrirel.outlife.database.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {
    /**
     * Backing list shared with the caller; addMore, refresh and clear modify it directly rather
     * than a copy.
     */
    private List<AddressBean> goods = null;
    private Context context = null;
    private OnInteraction listener = null;
    /**
     * Display mode from the constructor; only 1 turns on the distance-based title colour in
     * getView.
     */
    private int type = 0;

    public AddressAdapter(List<AddressBean> goods, Context context,int type) {
        this.goods = goods;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain row positions, so they shift whenever addMore, refresh or clear change the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are recycled: a view is inflated and its children cached in a ViewHolder tag only
        // once, and later binds reuse that tag instead of searching the layout again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.address_adapter, parent,false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.name = convertView.findViewById(R.id.name);
            holder.telephone = convertView.findViewById(R.id.telephone);
            holder.edit = convertView.findViewById(R.id.edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AddressBean addressBean = goods.get(position);

        // Parts are joined with no separator and null parts are skipped, e.g. province A, null
        // city, district C and street D give "ACD".
        String addressAll = "";

        if (addressBean.getProvince() != null) {
            addressAll = addressAll + addressBean.getProvince();
        }
        if (addressBean.getCity() != null) {
            addressAll = addressAll + addressBean.getCity();
        }
        if (addressBean.getDistrict() != null) {
            addressAll = addressAll + addressBean.getDistrict();
        }
        if (addressBean.getStreet() != null) {
            addressAll = addressAll + addressBean.getStreet();
        }
        holder.title.setText(addressAll);

        // With any other type the colour is never set here, so the layout's own text colour stays.
        if(type ==1){
            if(addressBean.getDistanceStates() != null && addressBean.getDistanceStates()== 1){
                holder.title.setTextColor(Color.parseColor("#999999"));
            }else {
                holder.title.setTextColor(Color.parseColor("#333333"));
            }
        }

        // Names longer than 12 characters are cut to the first 12. Sex 0 appends "先生" and any
        // other non-null value appends "女士". With a null sex the name is left blank.
        holder.name.setText("");
        if (addressBean.getConsignee() != null) {
            if(addressBean.getConsignee().length() > 12){
                if(addressBean.getSex() != null){
                    if(addressBean.getSex() == 0){
                        holder.name.setText(addressBean.getConsignee().substring(0,12)+"  先生");
                    }else{
                        holder.name.setText(addressBean.getConsignee().substring(0,12)+"  女士");
                    }
                }
            }else{
                if(addressBean.getSex() != null){
                    if(addressBean.getSex() == 0){
                        holder.name.setText(addressBean.getConsignee()+"  先生");
                    }else{
                        holder.name.setText(addressBean.getConsignee()+"  女士");
                    }
                }
            }
        }

        // Cleared first so a recycled row never keeps another entry's phone; numbers longer than
        // 15 characters show only their first 15.
        holder.telephone.setText("");
        if (addressBean.getMobile() != null) {
            if(addressBean.getMobile().length() > 15){
                holder.telephone.setText(addressBean.getMobile().substring(0,15));
            }else{
                holder.telephone.setText(addressBean.getMobile());
            }
        }

        //编辑地址
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setListener must have run before
                // an edit icon is tapped.
                listener.onEditClick(addressBean);
            }
        });


        return convertView;
    }

    public void setListener(OnInteraction listener) {
        this.listener = listener;
    }

    //与服务器数据进行筛选，不添加相同数据
    public void addMore(List<AddressBean> newCreated){
        // Duplicates are removed from the caller's newCreated list itself; i-- keeps the loop on
        // the element that slid into the freed slot, e.g. with [a, b, c] and b already shown, b is
        // removed at i=1 and c is then checked at i=1.
        if (newCreated == null || newCreated.isEmpty())
            return;
        for (int i=0; i<newCreated.size(); i++){
            if (compare((ArrayList<AddressBean>)this.goods,newCreated.get(i))){
                newCreated.remove(newCreated.get(i));
                i--;
            }
        }
        // If every incoming entry was already present, nothing is added and no redraw is
        // requested.
        if (newCreated == null || newCreated.isEmpty())
            return;
        this.goods.addAll(newCreated);
        notifyDataSetChanged();
    }

    public void refresh(List<AddressBean> newCreated){
        // A null or empty list is ignored instead of emptying the view; clear() is the way to
        // empty it.
        if (newCreated == null || newCreated.isEmpty())
            return;
        this.goods.clear();
        this.goods.addAll(newCreated);
        notifyDataSetChanged();
    }

    public void clear(){
        this.goods.clear();
        notifyDataSetChanged();
    }

    //与服务器数据进行筛选，不添加相同数据
    public boolean compare(ArrayList<AddressBean> items, AddressBean item2){
        // Linear scan that stops at the first element whose getId() matches item2's by ==, so
        // addMore costs one full pass per incoming entry.
        boolean isEqual = false;
        for (AddressBean goodItem : items){
            if (goodItem.getId() == item2.getId()){
                isEqual = true;
                break;
            }
        }
        return isEqual;
    }

    public interface OnInteraction{
        void onEditClick(AddressBean addressBean);
    }

    private class ViewHolder {
        TextView title,name,telephone;
        ImageView edit;
    }
}
