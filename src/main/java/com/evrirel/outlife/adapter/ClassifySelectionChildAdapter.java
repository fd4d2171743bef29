/*
 * Shows the tags of one option group and enforces single selection among them, with a second click
 * on the selected tag clearing it. A click changes the checked flags in the shared list, reports
 * the clicked tag to the listener and then redraws the whole list, because the other tags'
 * backgrounds may have changed. The listener must be set before the first click, because it is
 * called without a null check.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.ClassifySelectionChildBean;

import java.util.List;

public class ClassifySelectionChildAdapter extends RecyclerView.Adapter<ClassifySelectionChildAdapter.ViewHolder> {

    private Context context_child;
    private List<ClassifySelectionChildBean> list_child;
    private ItemClickListener mItemClickListener;

    public ClassifySelectionChildAdapter(Context context, List<ClassifySelectionChildBean> datas, int i) {
        context_child = context;
        list_child = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_classify_selection_child, parent, false);

        return new ViewHolder(view);
    }

    /**
     * The background reflects each bean's checked flag. The click listener captures this bind's
     * position, and the full redraw after every click installs fresh listeners.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        if (list_child.get(position).getContext() != null) {
            holder.tv_child_context.setText(list_child.get(position).getContext());
        }

        if (list_child.get(position).getIs_checked()) {
            holder.tv_child_context.setBackgroundResource(R.drawable.selection_child_select);
        } else {
            holder.tv_child_context.setBackgroundResource(R.drawable.selection_child_unselect);
        }
        holder.tv_child_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with three tags where tag 0 is checked: clicking tag 2 runs the loop and
                // leaves [false, false, true]; clicking tag 2 again only clears it, leaving
                // [false, false, false].
                if (list_child.get(position).getIs_checked()) {
                    list_child.get(position).setIs_checked(false);
                } else {
                    for (int i = 0; i < list_child.size(); i++) {
                        if (i == position) {
                            list_child.get(i).setIs_checked(true);
                        } else {
                            list_child.get(i).setIs_checked(false);
                        }
                    }
                }
                // Reports the state after the toggle, so is_checked is false when the click
                // cleared the selection.
                mItemClickListener.onItemClick(position, list_child.get(position).getId(), list_child.get(position).getIs_checked());
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Clears every tag in this group and redraws. The beans are shared with the group's data, so
     * the cleared state is kept there too.
     */
    public void refreshData() {
        for (int i = 0; i < list_child.size(); i++) {
            list_child.get(i).setIs_checked(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return list_child == null ? 0 : list_child.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_child_context;
        LinearLayout item_view;

        ViewHolder(View view) {
            super(view);
            tv_child_context = view.findViewById(R.id.tv_child_selection);
            item_view = view.findViewById(R.id.item_view);
        }
    }


    public interface ItemClickListener {
        /**
         * The second parameter receives the clicked bean's id, not a display name.
         */
        void onItemClick(int position, Long name, Boolean is_checked);
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
    }


}
