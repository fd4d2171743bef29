/*
 * Shows stamina test results as rows with a name, a score and a type label. The type label's
 * background drawable is picked from the type text, and the rows alternate between two background
 * colors. Data comes from a StaminaTestDataBean list held by reference, and the adapter has no
 * click handling.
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
import com.evrirel.outlife.database.bean.StaminaTestDataBean;

import java.util.List;

public class StaminaTestDataAdapter extends RecyclerView.Adapter<StaminaTestDataAdapter.ViewHolder> {

    private Context mContext;
    private List<StaminaTestDataBean> mList;

    public StaminaTestDataAdapter(Context context, List<StaminaTestDataBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.
                recycler_stamina_test_data, parent, false);

        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A null name, score or type skips setText, so the view keeps whatever text it already
        // had.
        if (mList.get(position).getName() != null) {
            holder.tv_name.setText(mList.get(position).getName());
        }

        if (mList.get(position).getScore() != null) {
            holder.tv_score.setText(mList.get(position).getScore());
        }

        if (mList.get(position).getType() != null) {
            holder.tv_type.setText(mList.get(position).getType());


            // Exactly four type strings map to stamina_shape_1 through stamina_shape_4, matched
            // exactly and in order. Any other string leaves the label's current background
            // unchanged.
            if (mList.get(position).getType().equals("标准")) {
                holder.tv_type.setBackgroundResource(R.drawable.stamina_shape_1);
            } else if (mList.get(position).getType().equals("偏高")) {
                holder.tv_type.setBackgroundResource(R.drawable.stamina_shape_2);
            } else if (mList.get(position).getType().equals("严重高")) {
                holder.tv_type.setBackgroundResource(R.drawable.stamina_shape_3);
            } else if (mList.get(position).getType().equals("偏低")) {
                holder.tv_type.setBackgroundResource(R.drawable.stamina_shape_4);
            }

        }

        // Even positions (0, 2, 4, ...) get fit_module_bg and odd positions get color_e5, which
        // gives a striped table. Both branches set a color, so a recycled row always gets the
        // stripe for its new position.
        if (position % 2 == 0) {
            holder.rela_bg.setBackgroundColor(mContext.getResources().
                    getColor(R.color.fit_module_bg));
        } else {
            holder.rela_bg.setBackgroundColor(mContext.getResources().
                    getColor(R.color.color_e5));
        }


    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_score, tv_type;
        RelativeLayout rela_bg;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_score = itemView.findViewById(R.id.tv_score);
            tv_type = itemView.findViewById(R.id.tv_type);
            rela_bg = itemView.findViewById(R.id.rela_bg);
        }
    }


}
