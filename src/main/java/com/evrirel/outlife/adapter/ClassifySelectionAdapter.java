/*
 * Shows a list of option groups, each with a title row and a nested flow-wrapped RecyclerView of
 * selectable child tags driven by ClassifySelectionChildAdapter. Each ViewHolder owns its own
 * child list and child adapter: the first bind creates the adapter over that list, and later binds
 * only refill the list and notify. Child beans are shared by reference with the outer data, so a
 * tag toggled in the child adapter changes the group bean directly. A click on a tag is forwarded
 * to the outer listener with the tag index, the group's current adapter position, the tag id and
 * its new checked state.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.ClassifySelectionBean;
import com.evrirel.outlife.database.bean.ClassifySelectionChildBean;
import com.evrirel.outlife.view.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ClassifySelectionAdapter extends RecyclerView.Adapter<ClassifySelectionAdapter.ViewHolder> {

    private Context mContext;
    private List<ClassifySelectionBean> mList;
    private OnItemClickListener mItemClickListener;

    /**
     * Keeps a reference to the caller's list rather than a copy, so the caller must call the usual
     * notify methods after changing it.
     */
    public ClassifySelectionAdapter(Context context, List<ClassifySelectionBean> datas) {
        mContext = context;
        mList = datas;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建view并返回
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_classify_selection, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Binds a group row. Because holders are recycled, every branch resets the view or the
     * holder's child list so it does not keep the previous group's state.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        //加载数据
        if (mList.get(position).getTitle() != null) {
            holder.tv_title.setText(mList.get(position).getTitle());
        } else {
            // An empty string is set instead of skipping, so a recycled row never shows the
            // previous group's title.
            holder.tv_title.setText("");
        }

        if (holder.list != null) {
            // The holder's list is the list the child adapter was built over, so it is cleared and
            // refilled in place instead of being replaced. Replacing it would leave the child
            // adapter showing stale items.
            holder.list.clear();
            if (mList.get(position).getList() != null) {
                // The first child of each group is marked checked when no child is checked yet. A
                // non-null child list must therefore hold at least one item, or get(0) throws.
                boolean anyChecked = false;
                for (ClassifySelectionChildBean child : mList.get(position).getList()) {
                    if (Boolean.TRUE.equals(child.getIs_checked())) {
                        anyChecked = true;
                        break;
                    }
                }
                if (!anyChecked) {
                    mList.get(position).getList().get(0).setIs_checked(true);
                }
                // addAll copies the references, not the beans, so checked state set by the child
                // adapter is written to the beans in mList.
                holder.list.addAll(mList.get(position).getList());
                // The child adapter is created once per holder. Its listener reads the position at
                // click time, so it stays correct when the holder is later rebound to another
                // group.
                if (holder.childAdapter == null) {
                    holder.childAdapter = new ClassifySelectionChildAdapter(mContext, holder.list, position);
                    holder.childAdapter.setOnItemClickListener(new ClassifySelectionChildAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(int childPosition, Long id, Boolean is_checked) {
                            if (mItemClickListener != null) {
                                // getAdapterPosition() is read at click time instead of using the
                                // bound position, because this listener outlives the bind that
                                // created it.
                                mItemClickListener.onItemClick(childPosition, holder.getAdapterPosition(), id, is_checked);

                                for (int i = 0; i < mList.size(); i++) {
                                    for (int j = 0; mList.get(i).getList() != null && j < mList.get(i).getList().size(); j++) {

                                        if (mList.get(i).getList().get(j).getIs_checked()) {

                                        }
                                    }
                                }

                            }
                        }
                    });
                    ((SimpleItemAnimator) holder.rvItemItem.getItemAnimator()).setSupportsChangeAnimations(false);
                    //该方法可使RecyclerView根据Item的宽高自动适应
                    FlowLayoutManager manager = new FlowLayoutManager(mContext, true);
                    holder.rvItemItem.setLayoutManager(manager);
                    // Nested scrolling is disabled so the inner tag list does not scroll on its
                    // own inside the outer list.
                    holder.rvItemItem.setNestedScrollingEnabled(false);
                    holder.rvItemItem.setAdapter(holder.childAdapter);
                } else {
                    holder.childAdapter.notifyDataSetChanged();
                }
            } else if (holder.childAdapter != null) {
                holder.childAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public int getItemCount() {

        // A null data list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        RecyclerView rvItemItem;

        private List<ClassifySelectionChildBean> list = new ArrayList<>();
        private ClassifySelectionChildAdapter childAdapter;

        ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_parent_title);
            rvItemItem = view.findViewById(R.id.recycler_classify_selection_child);

        }
    }

    /**
     * childPosition is the tag index within its group, and position is the group's adapter
     * position when the click happened.
     */
    public interface OnItemClickListener {
        void onItemClick(int childPosition, int position, Long id, Boolean is_checked);
    }

    public void refresh() {
    }


}
