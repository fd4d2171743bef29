/*
 * Shows a list of categories, each row holding its own nested vertical RecyclerView of caterer
 * items driven by a ClassifyFragmentChildAdapter. On the first bind of a row, the child list gets
 * a layout manager, item counts for single-SKU goods are reset, and a child adapter is created
 * whose selections are forwarded to the parent listener. Later binds reuse that child adapter and
 * swap in the new category's data. is_chose has to be set before any child selection is forwarded
 * to it.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.CategoryChildBean;
import com.evrirel.outlife.database.bean.CaterersBean;
import com.evrirel.outlife.database.bean.GoodsDetailsListBean;

import java.util.List;

/**
 * 描述:父列表Adapter
 */
public class NestedRcvAdapter extends RecyclerView.Adapter<NestedRcvAdapter.ViewHolder> {

    private List<CategoryChildBean> dataList;
    public Context mContext;
    private isChoseParentListener is_chose;
    private addChartParentListener addChartParentListener;

    public NestedRcvAdapter(List<CategoryChildBean> dataList, Context mContext) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    @Override
    public NestedRcvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.classify_recycler_parent, parent, false);
        NestedRcvAdapter.ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NestedRcvAdapter.ViewHolder holder, final int position) {
        // Nothing is bound while the list is null or empty.
        if (dataList != null && dataList.size() > 0) {
            final CategoryChildBean categoryChildBean = dataList.get(position);
            if (categoryChildBean.getName() != null)
                holder.tvTitle.setText(categoryChildBean.getName());
            // A child adapter is built only the first time a ViewHolder is bound. On later binds
            // it is reused and its data, position and type are replaced.
            ClassifyFragmentChildAdapter adapter = (ClassifyFragmentChildAdapter) holder.rcvChild.getAdapter();
            if (adapter == null) {
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
                //显示完全子条目内容
                ((LinearLayoutManager) layoutManager).setAutoMeasureEnabled(true);
                holder.rcvChild.setLayoutManager(layoutManager);
                //创建子列表的Adapter


                if (categoryChildBean.getCaterersBeans() != null) {

                    // Parses each caterer's goodsSkuLists JSON text with fastjson into SKU beans,
                    // and when exactly one SKU results, sets that caterer's count to 0. This runs
                    // only when a child adapter is first created, not when a holder is rebound.
                    for (int i = 0; i < categoryChildBean.getCaterersBeans().size(); i++) {
                        List<GoodsDetailsListBean> goodsListBean_000 = JSONObject.parseArray(categoryChildBean.getCaterersBeans().get(i).getGoodsSkuLists(), GoodsDetailsListBean.class);
                        if (goodsListBean_000.size() == 1) {
                            categoryChildBean.getCaterersBeans().get(i).setCount(0);
                        }
                    }
                }

                // The child receives the category's caterer list by reference, with this row's
                // position as its parent index and the category type.
                ClassifyFragmentChildAdapter adapterChild = new ClassifyFragmentChildAdapter(mContext, categoryChildBean.getCaterersBeans(), position,categoryChildBean.getType());
                adapterChild.setIsChoseListener(new ClassifyFragmentChildAdapter.isChoseListener() {
                    @Override
                    public void isChose(boolean only_one, int Position_child, String goodsId, String type, int count, String price, String content, int user) {
                        // Forwards the child's selection with only_one forced to true and with
                        // type and content replaced by "0". The parent index is read from
                        // adapterChild at tap time, so it follows later rebinds that change
                        // parentIndex.
                        is_chose.isChose(true,Position_child,adapterChild.parentIndex,goodsId,"0",count,price,"0",user);
                    }
                });
                holder.rcvChild.setAdapter(adapterChild);

            } else {
                // For a reused holder, this replaces the child's data, parent index and type in
                // place and redraws it, keeping the listener attached at creation.
                adapter.setData(categoryChildBean.getCaterersBeans());
                adapter.parentIndex = position;
                adapter.isOnline = categoryChildBean.getType();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (dataList != null)
            size = dataList.size();
        return size;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RecyclerView rcvChild;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            this.rcvChild = (RecyclerView) itemView.findViewById(R.id.rcv_child);
            this.view = itemView;
        }
    }

    //子项选中接口
    public interface isChoseParentListener {

        /**
         * Carries the child position together with the parent row index, so a receiver can locate
         * the item within the nested data.
         */
        void isChose(boolean only_one, int Position_child, int Position_parent, String goodsId, String type, int count, String price, String content, int user);

    }
    public void setIsChoseParentListener(isChoseParentListener is_chose) {

        this.is_chose = is_chose;

    }


    //加入购物车接口(子项的加号)
    public interface addChartParentListener {

        void addChartParentOneChose(int position_parent, int position_child, Long goodsId, boolean mark, int business_id);

    }
    public void setAddChartParentListener(addChartParentListener addChartListener){

        this.addChartParentListener = addChartListener;

    }

}
