/*
 * Shows a vertical list of sections, each with a banner image loaded through Glide and a
 * horizontal nested list of goods backed by Home_Recycle_Child_Adapter. The adapter itself is the
 * click listener for every row. onBindViewHolder stores the row position as the item view's tag,
 * and onClick reads it back and forwards it to the listener set with setItemClickListener. refresh
 * replaces the contents of the list passed to the constructor in place and redraws every row.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.HomeRecBean;
import com.evrirel.outlife.view.Utils;

import java.util.List;

public class Home_Recycle_Adapter extends RecyclerView.Adapter<Home_Recycle_Adapter.ViewHolder> implements View.OnClickListener{

    private Context context;
    /**
     * Holds the caller's list object itself, so when refresh clears and refills it, the caller's
     * list changes too.
     */
    private List<HomeRecBean> list;


    private OnItemClickListener mItemClickListener;

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView bg;
        RecyclerView good_list;

        ViewHolder(View view){
            super(view);
            bg= (ImageView) view.findViewById(R.id.bg);
            good_list = (RecyclerView) view.findViewById(R.id.good_list);
        }
    }

    public Home_Recycle_Adapter(List<HomeRecBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Home_Recycle_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recycle_adapter_view, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One listener, the adapter, serves every row. The clicked row is found from the tag that
        // onBindViewHolder sets.
        view.setOnClickListener(this);
        return holder;
    }
    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener !=null){
            // Unboxes the tag as an Integer, which is the position from the row's last bind. For
            // example, a row bound at position 2 reports 2.
            mItemClickListener.onItemClick((Integer)v.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener){
        this.mItemClickListener = mItemClickListener;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        //商品适配器
        Home_Recycle_Child_Adapter adapter = new Home_Recycle_Child_Adapter(list.get(position).getHomeRecGoodBeans(),context);
        // A new child adapter and layout manager are made on every bind, so a recycled row never
        // keeps goods from the section it showed before.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.good_list.setLayoutManager(linearLayoutManager);
        holder.good_list.setAdapter(adapter);

        //占位图
        RequestOptions requestOptions = Utils.getRe()
                .error(R.drawable.mendianlunbozhanwei)
                .placeholder(R.drawable.mendianlunbozhanwei);
        // The same drawable is shown while the banner loads and again if the load fails.
        Glide.with(context)
                .asBitmap()
                .load(list.get(position).getBannerUrl())
                .apply(requestOptions)
                .into(holder.bg);

        // Without this tag, the cast in onClick would find no position to report.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /*提供一个可供外面临时更新的方法*/
    public void refresh(List<HomeRecBean> result){
        // A null or empty result leaves the current rows unchanged, so refresh can never empty the
        // list.
        if (result == null || result.isEmpty()){
            //如果没有更去消息就直接退出不更新
            return;
        }

        list.clear();
        list.addAll(result);
        notifyDataSetChanged();
    }
}
