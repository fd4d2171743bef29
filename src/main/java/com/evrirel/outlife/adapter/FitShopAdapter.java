/*
 * Fills a list of shops for an AdapterView, one row per FitShopBean, showing an image, name,
 * street, distance and a recommended badge. getView inflates a row once, caches its child views in
 * a ViewHolder stored as the view's tag, and rebinds that holder for each position. refresh and
 * clear replace the contents of the constructor's list in place and redraw.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.AddressBean;
import com.evrirel.outlife.database.bean.FitShopBean;
import com.evrirel.outlife.view.Utils;

import java.util.List;

public class FitShopAdapter extends BaseAdapter {

    /**
     * Shared with the caller, because refresh and clear mutate this same list.
     */
    private List<FitShopBean> list = null;
    private Context context = null;
    // 快速编辑时候的回调
    private OnInteraction listener = null;

    public void setListener(OnInteraction listener) {
        this.listener = listener;
    }

    public FitShopAdapter(List<FitShopBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public interface OnInteraction {
        /**
         * 点击编辑
         *
         * @param bean 原来的数据
         */

        void onEditClick(AddressBean bean);
    }

    @Override
    public int getCount() {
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

        ViewHolder holder = null;
        // A new row is inflated and its holder attached as the tag. A recycled row returns its
        // holder from the tag, so findViewById runs once per row view.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fit_shop_adapter_view, parent, false);

            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.distance = convertView.findViewById(R.id.distance);
            holder.address = convertView.findViewById(R.id.address);
            holder.bg = convertView.findViewById(R.id.bg);
            holder.img_recommend = convertView.findViewById(R.id.img_recommend);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FitShopBean bean = list.get(position);

        // The square placeholder drawable shows while the image loads and replaces any image that
        // fails to load.
        RequestOptions requestOptions = Utils.getRe().error(R.drawable.zhengfangxingzhanwei).placeholder(R.drawable.zhengfangxingzhanwei);
        Glide.with(context).asBitmap().load(bean.getImage()).apply(requestOptions).into(holder.bg);

        Glide.with(context).asBitmap().load(R.drawable.tuijianmendian).into(holder.img_recommend);

        // Null text fields are set to "" so a recycled row does not keep the previous shop's text.
        if (bean.getSupplierName() != null) {
            holder.title.setText(bean.getSupplierName());
        } else {
            holder.title.setText("");
        }

        if (bean.getStreet() != null) {
            holder.address.setText(bean.getStreet());
        } else {
            holder.address.setText("");
        }

        if (bean.getDistance() != null) {
            // Distances over 1000 are shown in kilometres from the truncated integer value, so
            // 2345 gives 2.345km. A value of 1000 or less prints the raw value with "m", so 1000
            // shows as 1000m.
            if (bean.getDistance().intValue() > 1000) {
                double rade = bean.getDistance().intValue() / 1000.0;

                holder.distance.setText(rade + "km");
            } else {
                holder.distance.setText(bean.getDistance() + "m");
            }

        } else {
            holder.distance.setText("");
        }

        // A value of 1 shows the badge and 0 hides it; any other value leaves the visibility the
        // recycled row already had.
        if (bean.getIsRecommend() != null) {

            if (bean.getIsRecommend() == 1) {
                holder.img_recommend.setVisibility(View.VISIBLE);
            } else if (bean.getIsRecommend() == 0) {
                holder.img_recommend.setVisibility(View.GONE);
            }

        }


        return convertView;
    }

    private class ViewHolder {
        ImageView img_recommend;
        TextView title, distance, address;
        ImageView bg;
    }

    /**
     * A null or empty list is ignored and the current rows stay. Otherwise the contents are
     * replaced and the view is redrawn. Use clear to empty the list.
     */
    public void refresh(List<FitShopBean> list1) {
        if (list1 != null && !list1.isEmpty()) {
            list.clear();
            list.addAll(list1);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }
}
