/*
 * Shows recommended foods as cards with an image, a title and a calorie line. Each card's view is
 * tagged with its position at bind time. The adapter itself handles the click: it maps that
 * position back to the food and reports the food's id, not its position, to an optional
 * OnItemClickListener.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.Recommend_Food_Bean;
import com.evrirel.outlife.view.Utils;

import java.util.List;

public class Recommend_Food_Recyle_Adapter extends RecyclerView.Adapter<Recommend_Food_Recyle_Adapter.ViewHolder> implements View.OnClickListener {

    private OnItemClickListener mItemClickListener;
    private List<Recommend_Food_Bean> list;
    private Context mContext;

    public Recommend_Food_Recyle_Adapter(List<Recommend_Food_Bean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public Recommend_Food_Recyle_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_food_adapter_view, parent, false);
        Recommend_Food_Recyle_Adapter.ViewHolder holder = new Recommend_Food_Recyle_Adapter.ViewHolder(view);
        // One listener serves all cards, and the position tag set in onBindViewHolder tells them
        // apart.
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // Looks up the bean by the tagged position, so the reported id matches the list as it
            // stands at click time.
            mItemClickListener.onItemClick(list.get((Integer) view.getTag()).getId());
        }
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public void onBindViewHolder(Recommend_Food_Recyle_Adapter.ViewHolder holder, int position) {

        Recommend_Food_Bean bean = list.get(position);

        if(bean.getTitle() != null){
            holder.name.setText(bean.getTitle());
        }else{
            holder.name.setText("");
        }
        if(bean.getCalories() != null){
            // The calories value is shown in the view named reason.
            holder.reason.setText(bean.getCalories());
        }else{
            holder.reason.setText("");
        }

        // Loads with the options from Utils.getRe(), using one drawable as both placeholder and
        // error image.
        RequestOptions requestOptions = Utils.getRe()
                .error(R.drawable.zhengfangxingzhanwei)
                .placeholder(R.drawable.zhengfangxingzhanwei);
        Glide.with(mContext)
                .asBitmap()
                .load(bean.getImags())
                .apply(requestOptions)
                .into(holder.bg);

        // Stores the position for onClick, which unboxes this value to index the list.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView bg;
        TextView name,reason;

        ViewHolder(View view) {
            super(view);
            bg = view.findViewById(R.id.bg);
            name = view.findViewById(R.id.name);
            reason = view.findViewById(R.id.reason);

        }

    }

    public interface OnItemClickListener {
        /**
         * Receives the food's id as a Long, not the card's position.
         */
        void onItemClick(Long id);
    }
}
