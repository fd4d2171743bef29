/*
 * Each row is inflated from getLayoutId, which FitShopDetailVipAdapter overrides to swap the
 * layout, and is filled by the shared ViewHolder.bind. The adapter itself listens for clicks on
 * every row. onBindViewHolder stores the position in the row's tag, and onClick hands it to the
 * OnItemClickListener set through setItemClickListener.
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
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.CaterersBean;
import com.evrirel.outlife.view.Utils;

import java.util.List;

/**
 * Fitness courses of a shop. A click reports the row position.
 */
public class FitShopDetailCourseAdapter extends RecyclerView.Adapter<FitShopDetailCourseAdapter.ViewHolder> implements View.OnClickListener {

    private OnItemClickListener mItemClickListener;
    private List<CaterersBean> list;
    private Context context;

    public FitShopDetailCourseAdapter(List<CaterersBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Package-private hook so that subclasses in this package can swap the row layout and keep the
     * holder. Any such layout must hold the tv_name, tv_detail and tv_price ids.
     */
    int getLayoutId() {
        return R.layout.fit_course_adapter_view;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        // One listener instance serves every row, and rows are told apart by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(list.get(position), context);
        // The tag is rewritten on every bind, so a recycled row reports the position it shows now,
        // not the one it first showed.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * One course row; also used by AllFitCourseAdapter. A layout without img_icon shows no picture.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_icon;
        TextView tv_name, tv_detail, tv_price;

        ViewHolder(View view) {
            super(view);
            img_icon = view.findViewById(R.id.img_icon);
            tv_name = view.findViewById(R.id.tv_name);
            tv_detail = view.findViewById(R.id.tv_detail);
            tv_price = view.findViewById(R.id.tv_price);
        }

        void bind(CaterersBean bean, Context context) {
            // findViewById gives null when the layout lacks img_icon, and this check lets such
            // layouts share the holder.
            if (img_icon != null) {
                Glide.with(context).asBitmap().load(bean.getPicUrl())
                        .apply(Utils.getRe().error(R.drawable.zhengfangxingzhanwei).placeholder(R.drawable.zhengfangxingzhanwei))
                        .into(img_icon);
            }
            // A null title or subtitle shows as empty text. A null lowest price shows as 0,
            // formatted by Utils.doubleToString.
            tv_name.setText(bean.getTitle() == null ? "" : bean.getTitle());
            tv_detail.setText(bean.getSubTitle() == null ? "" : bean.getSubTitle());
            tv_price.setText("¥" + Utils.doubleToString(bean.getLowPrice() == null ? 0 : bean.getLowPrice()));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
