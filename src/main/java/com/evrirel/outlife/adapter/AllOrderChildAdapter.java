/*
 * Binds order line items into RecyclerView rows showing picture, name, spec, price, quantity and
 * up to three tags. Each bind hides the tag views before parsing the item's tag JSON, because
 * holders are reused across rows. When an item carries a JsImage or JsName, those replace the
 * picture and name already set from the goods fields. Row taps report the bound position to the
 * OnItemClickListener if one has been set with setOnItemClickListener.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.AllOrderChildBean;
import com.evrirel.outlife.view.Utils;

import java.util.List;

public class AllOrderChildAdapter extends RecyclerView.Adapter<AllOrderChildAdapter.ViewHolder>  {

    private Context mContext;
    private List<AllOrderChildBean> mList;
    private int mPosition;

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView img_child_icon;
        TextView tv_child_name;
        TextView tv_child_detail;
        TextView tv_child_count;
        TextView tv_child_price;
        LinearLayout layout;
        TextView tv_1,tv_2,tv_3;

        ViewHolder(View itemView) {
            super(itemView);
            img_child_icon = itemView.findViewById(R.id.img_icon);
            tv_child_name = itemView.findViewById(R.id.tv_name);
            tv_child_detail = itemView.findViewById(R.id.tv_detail);
            tv_child_count = itemView.findViewById(R.id.tv_count);
            tv_child_price = itemView.findViewById(R.id.tv_price);
            layout = itemView.findViewById(R.id.linear_order);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_2 = itemView.findViewById(R.id.tv_2);
            tv_3 = itemView.findViewById(R.id.tv_3);
        }
    }

    public AllOrderChildAdapter(Context context, List<AllOrderChildBean> list, int position){
        mContext = context;
        mList = list;
        mPosition = position;
    }

    public void setPosition(int position){
        mPosition = position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params while the RecyclerView itself does the attaching.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_all_order_child_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        // One set of options serves both image loads below, so a null or failed URL shows the
        // square placeholder drawable.
        RequestOptions ro = Utils.getRe().error(R.drawable.zhengfangxingzhanwei).placeholder(R.drawable.zhengfangxingzhanwei);
        Glide.with(mContext).asBitmap().load(mList.get(i).getPicUrl()).apply(ro).into(viewHolder.img_child_icon);
        // Each text field is set on both branches so a recycled holder never keeps text from a
        // previous item.
        if(mList.get(i).getGoodsName() != null){
            viewHolder.tv_child_name.setText(mList.get(i).getGoodsName());
        }else{
            viewHolder.tv_child_name.setText("");
        }
        if(mList.get(i).getOwnSpec() != null){
            viewHolder.tv_child_detail.setText(mList.get(i).getOwnSpec());
        }else{
            viewHolder.tv_child_detail.setText("");
        }
        if(mList.get(i).getPrice() != null){
            // The price is formatted by Utils.doubleToString and prefixed with ¥; a null price
            // shows ¥0.00.
            viewHolder.tv_child_price.setText("¥" + Utils.doubleToString(mList.get(i).getPrice()));
        }else{
            viewHolder.tv_child_price.setText("¥0.00");
        }
        if(mList.get(i).getProductCnt() != null){
            // Quantity is shown as "x" followed by the count, e.g. a count of 2 shows x2.
            viewHolder.tv_child_count.setText("x"+ mList.get(i).getProductCnt());
        }else{
            viewHolder.tv_child_count.setText("");
        }
        // All tag views are hidden on every bind; only the size branches below make them visible
        // again.
        viewHolder.tv_1.setVisibility(View.GONE);
        viewHolder.tv_2.setVisibility(View.GONE);
        viewHolder.tv_3.setVisibility(View.GONE);
        if(mList.get(i).getTagName() != null){
            List<String> list_tag;
            // tagName holds a JSON array of strings parsed by fastjson, e.g. ["A","B"] fills tv_1
            // and tv_2.
            list_tag = JSONArray.parseArray(mList.get(i).getTagName(), String.class);
            // Only lists of one to three tags are shown. An empty list, or one of four or more,
            // leaves every tag view hidden.
            if (list_tag.size() != 0) {
                if(list_tag.size() == 1){
                    viewHolder.tv_1.setVisibility(View.VISIBLE);
                    viewHolder.tv_1.setText(list_tag.get(0));
                }else if(list_tag.size() == 2){
                    viewHolder.tv_1.setVisibility(View.VISIBLE);
                    viewHolder.tv_1.setText(list_tag.get(0));
                    viewHolder.tv_2.setVisibility(View.VISIBLE);
                    viewHolder.tv_2.setText(list_tag.get(1));
                }else if(list_tag.size() == 3){
                    viewHolder.tv_1.setVisibility(View.VISIBLE);
                    viewHolder.tv_1.setText(list_tag.get(0));
                    viewHolder.tv_2.setVisibility(View.VISIBLE);
                    viewHolder.tv_2.setText(list_tag.get(1));
                    viewHolder.tv_3.setVisibility(View.VISIBLE);
                    viewHolder.tv_3.setText(list_tag.get(2));
                }
            }
        }

        // A second Glide load into the same ImageView replaces the picUrl request, so the JsImage
        // is what appears when present.
        if(mList.get(i).getJsImage() != null){
            Glide.with(mContext).asBitmap().load(mList.get(i).getJsImage()).apply(ro).into(viewHolder.img_child_icon);
        }
        // Unlike the fields above, a null JsName leaves the goods name that was already set.
        if(mList.get(i).getJsName() != null){
            viewHolder.tv_child_name.setText(mList.get(i).getJsName());
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // i is the adapter position captured at bind time and is not read again at
                    // click time.
                    listener.onClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return mList == null ? 0 : mList.size();
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

}
