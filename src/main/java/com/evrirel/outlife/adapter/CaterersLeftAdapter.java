/*
 * Shows a single-choice column of category children, where a selected row gets a marker, a
 * highlight colour and its own background. The selection state is the checked flag on the list
 * items themselves, so the list passed in is the selection. Clicking a row flags only that item,
 * calls the registered position callback and redraws every row from the flags. The callback must
 * be set through setClickPositionLinstion before the first row is clicked, since the click handler
 * calls it without a null check.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.CategoryChildBean;

import java.util.List;

public class CaterersLeftAdapter extends RecyclerView.Adapter<CaterersLeftAdapter.ViewHolder> {
    private Context mContext;
    private List<CategoryChildBean> mList;
    /**
     * Receives the clicked position on every click, including a click on a row that is already
     * selected.
     */
    private  clickPositionLinstion  clickPositionLinstion;
    public CaterersLeftAdapter(Context context, List<CategoryChildBean> list) {
        this.mContext=context;
        this.mList = list;
    }


    @NonNull
    @Override
    public CaterersLeftAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.caterers_left, parent, false);

        return new CaterersLeftAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if(mList.get(position).getName()!=null)
            holder.tv_name.setText(mList.get(position).getName());

        // Both branches set the colour, the marker and the background, so a reused row never keeps
        // the look of the item it showed before.
        if(mList.get(position).getIsChecked()){
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.classify_icon));
            holder.tv_left.setVisibility(View.VISIBLE);
            holder.rela_caterers_left.setBackgroundColor(mContext.getResources().getColor(R.color.fit_module_bg));
        }else{
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.text_black));
            holder.tv_left.setVisibility(View.GONE);
            holder.rela_caterers_left.setBackgroundColor(mContext.getResources().getColor(R.color.fit_bg));
        }
        holder.rela_caterers_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an unselected row changes the flags; with three items and a click on index
                // 1, the loop leaves them false, true, false. An already selected row skips this
                // block but still reaches the callback and the redraw.
                if(!mList.get(position).getIsChecked()){
                    holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.classify_icon));
                    holder.tv_left.setVisibility(View.VISIBLE);
                    for(int j =0;j<mList.size();j++){
                        if(j == position){
                            mList.get(j).setIsChecked(true);
                        }else{
                            mList.get(j).setIsChecked(false);
                        }
                    }
                }
                clickPositionLinstion.clickPosition(position);
                // Redraws all rows so the previously selected one loses its highlight; the direct
                // colour changes above are overwritten when each row is rebound.
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Empties the caller's own list object, since the adapter holds it by reference, so the caller
     * sees it emptied too.
     */
    public void clear() {
        if (mList != null)
            mList.clear();
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name,tv_left;
        RelativeLayout rela_caterers_left;
        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_caterers_name);
            tv_left = (TextView) itemView.findViewById(R.id.tv_caterers_left);
            rela_caterers_left =(RelativeLayout) itemView.findViewById(R.id.rela_caterers_left);
        }
    }
    public  void setClickPositionLinstion(CaterersLeftAdapter.clickPositionLinstion listion){
        this.clickPositionLinstion=listion;
    }

    public interface clickPositionLinstion{
        void clickPosition(int position);
    }
}
