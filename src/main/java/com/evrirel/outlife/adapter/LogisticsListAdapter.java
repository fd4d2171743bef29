/*
 * Lists shipments. Each row shows a status label chosen from a numeric state code, the first entry
 * of a JSON-encoded trace, and a four-column grid of images parsed from a JSON array of URLs.
 * Tapping the row's button opens LookLogisticsActivity with the entry's type, state, raw trace
 * JSON and number as string extras. refresh and clear change the list given to the constructor in
 * place, then redraw.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.LookLogisticsActivity;
import com.evrirel.outlife.database.bean.LogisticsListBean;
import com.evrirel.outlife.view.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsListAdapter extends RecyclerView.Adapter<LogisticsListAdapter.ViewHolder> {

    private Context mContext;
    private List<LogisticsListBean> mList;


    class ViewHolder extends
            RecyclerView.ViewHolder {
        TextView tv_state,tv_detail,tv_btn;
        RecyclerView recyclerView;

        ViewHolder(View view){
            super(view);
            tv_state=view.findViewById(R.id.tv_state);
            tv_detail=view.findViewById(R.id.tv_detail);
            tv_btn=view.findViewById(R.id.tv_btn);
            recyclerView=view.findViewById(R.id.recyclerView);
        }
    }

    public LogisticsListAdapter(Context mContext, List<LogisticsListBean> mList) {
        this.mContext = mContext;
        // getItemCount treats a null list as empty, but onBindViewHolder, refresh and clear call
        // methods on it, so those need a non-null list.
        this.mList = mList;
    }

    @NonNull
    @Override
    public LogisticsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_logistics_list, parent, false);
        LogisticsListAdapter.ViewHolder holder = new LogisticsListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LogisticsListAdapter.ViewHolder holder, final int position) {

        //物流状态
        if (mList.get(position).getState()!=null){
            // Each code from "0" to "6" gets its own fixed label. Any other value, or a null
            // state, sets no text at all.
            if (mList.get(position).getState().equals("0")){
                holder.tv_state.setText("在途中");
            }else if (mList.get(position).getState().equals("1")){
                holder.tv_state.setText("揽收");
            }else if (mList.get(position).getState().equals("2")){
                holder.tv_state.setText("疑难");
            }else if (mList.get(position).getState().equals("3")){
                holder.tv_state.setText("签收");
            }else if (mList.get(position).getState().equals("4")){
                holder.tv_state.setText("退签");
            }else if (mList.get(position).getState().equals("5")){
                holder.tv_state.setText("派件");
            }else if (mList.get(position).getState().equals("6")){
                holder.tv_state.setText("退回");
            }
        }


        //地址详情
        if (mList.get(position).getContext()!=null){
            try {
                // getContext here is the bean's string field, a JSON array, not an Android
                // Context. Only the element at index 0 is shown, through its "context" key. For
                // example, [{"context":"A"},{"context":"B"}] shows "A". Malformed JSON is caught
                // and logged, and no text is set.
                JSONArray array = new JSONArray(mList.get(position).getContext());
                if (array.length() > 0){
                    JSONObject jsonObject = array.getJSONObject(0);
                    if (jsonObject != null && jsonObject.has("context")){
                        holder.tv_detail.setText(jsonObject.getString("context"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        //签收图
        if (mList.get(position).getPicUrl()!=null){
            // Uses 4 columns stacked vertically. Nested scrolling is turned off so the grid moves
            // with the outer list instead of scrolling by itself.
            StaggeredGridLayoutManager staggeredGridLayoutManager=new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
            holder.recyclerView.setLayoutManager(staggeredGridLayoutManager);
            holder.recyclerView.setNestedScrollingEnabled(false);

            List<String > url=new ArrayList<String>();

            try {
                // Each element is turned into a string with toString. If the JSON is malformed,
                // the constructor throws before the loop runs, so url stays empty and the grid
                // shows nothing.
                JSONArray array = new JSONArray(mList.get(position).getPicUrl());
                for (int i = 0; i < array.length(); i++) {
                    url.add(array.get(i).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Inflates logistics_img_item once per URL, and convert loads each URL into that
            // item's img view with a square placeholder.
            BaseQuickAdapter<String, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.logistics_img_item) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {

                    //占位图
                    RequestOptions requestOptions = Utils.getRe()
                            .error(R.drawable.zhengfangxingzhanwei)
                            .placeholder(R.drawable.zhengfangxingzhanwei);
                    Glide.with(mContext)
                            .asBitmap()
                            .load(item)
                            .apply(requestOptions)
                            .into((ImageView) helper.getView(R.id.img));
                }
            };
            baseQuickAdapter.setNewData(url);
            holder.recyclerView.setAdapter(baseQuickAdapter);
        } else {
            // Removing the adapter keeps a recycled row from showing the previous entry's images
            // when this entry has none.
            holder.recyclerView.setAdapter(null);
        }


        //查看物流
        holder.tv_btn.setOnClickListener(new View.OnClickListener() {
            // Uses the position captured at bind time to choose which entry's fields are sent.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LookLogisticsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("logisticsType",mList.get(position).getLogisticsType());
                bundle.putString("state",mList.get(position).getState());
                bundle.putString("context",mList.get(position).getContext());
                bundle.putString("logisticsNo",mList.get(position).getLogisticsNo());
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    //更新的方法
    public void refresh(List<LogisticsListBean> list){
        // A null or empty list is ignored, so clear is the only way to empty the rows.
        if (list==null || list.isEmpty()){
            //如果没有更消息就直接退出不更新
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();

    }
    /**
     * Empties the shared list and redraws, leaving no rows.
     */
    public void clear(){
        mList.clear();
        notifyDataSetChanged();
    }

}
