/*
 * Lists category groups, each with a title and a nested list of entries driven by
 * CaterersContextChildAdapter. Events from each child list are passed up to a single
 * isChoseParentListener, with the parent row's position added to selection events. The nested
 * adapter is kept while a holder is rebound to the same position and is rebuilt when it is bound
 * to another one. The child RecyclerView's tag records which position the nested adapter was built
 * for.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.CategoryChildBean;

import java.util.List;

public class CaterersContextAdapter extends RecyclerView.Adapter<CaterersContextAdapter.ViewHolder> {

    private Context mContext;

    private List<CategoryChildBean> mList;

    /**
     * Passed unchanged to every child adapter.
     */
    private int store_flag;

    public CaterersContextAdapter(Context context, List<CategoryChildBean> list, int flag) {
        this.mContext = context;
        this.mList = list;
        this.store_flag=flag;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_caterers_context, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {

        final int position = i;

        if (mList.get(position).getName() != null) {
            viewHolder.tv_title.setText(mList.get(position).getName());
        }

        // A holder keeps the child adapter and listener while it is rebound to the same position.
        // Then binding only asks the child to refresh.
        CaterersContextChildAdapter caterersContextChildAdapter = (CaterersContextChildAdapter) viewHolder.recyclerView_child.getAdapter();

        if (caterersContextChildAdapter == null || !Integer.valueOf(position).equals(viewHolder.recyclerView_child.getTag())) {
            // Detaching first means a group whose caterers list is null shows an empty child list
            // instead of the entries from the row this holder showed before.
            viewHolder.recyclerView_child.setAdapter(null);
            viewHolder.recyclerView_child.setTag(position);
            if (mList.get(position).getCaterersBeans() != null) {
                // The child adapter receives the group's type and store_flag along with its
                // entries.
                caterersContextChildAdapter = new CaterersContextChildAdapter(mContext, mList.get(position).getCaterersBeans(), mList.get(position).getType(), store_flag);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                viewHolder.recyclerView_child.setLayoutManager(linearLayoutManager);
                caterersContextChildAdapter.setIsChoseListener(new CaterersContextChildAdapter.isChoseListener() {
                    @Override
                    public void isChose(boolean isChose, int position_child, String quantity2, String type2,int quantity, String name, String price) {
                        // Always forwards isChose as true, and type2 and price as "0". position is
                        // the parent row this adapter was built for. is_chose must be set before
                        // any child event fires.
                        is_chose.isChose(true, position_child, position,quantity2,"0", quantity,name,"0");
                    }

                    @Override
                    public void cartCount(int stock) {
                        // Stock counts and the door view used for the add animation are forwarded
                        // unchanged.
                        is_chose.cartCount(stock);
                    }

                    @Override
                    public void start_animation(ImageView door) {
                        is_chose.start_animation(door);
                    }
                });
                // With nested scrolling off, the outer scrolling container handles drags made over
                // the child list.
                viewHolder.recyclerView_child.setNestedScrollingEnabled(false);
                viewHolder.recyclerView_child.setAdapter(caterersContextChildAdapter);
            }
        } else {
            caterersContextChildAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;

        RecyclerView recyclerView_child;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_caterers_title);

            recyclerView_child = itemView.findViewById(R.id.recycler_caterers_context_child);

        }
    }

    public void clear() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the single listener that the child callbacks of every row forward to.
     */
    public void setIsChoseParentListener(isChoseParentListener is_chose) {
        this.is_chose = is_chose;
    }

    private isChoseParentListener is_chose;

    public interface isChoseParentListener {
        void isChose(boolean isChose,int position_child, int position_parent, String quantity2, String type2,int quantity, String name, String price);

        void cartCount(int stock);

        void start_animation(ImageView door);
    }
}
