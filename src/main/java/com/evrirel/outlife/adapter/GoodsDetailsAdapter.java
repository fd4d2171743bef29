/*
 * Loads each URL with Glide into the row's image view, showing a placeholder while it loads and
 * the same drawable on error. A null list counts as empty.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evrirel.outlife.R;
import com.evrirel.outlife.view.Utils;

import java.util.List;

/**
 * The description pictures of a goods item, one full-width row per URL.
 */
public class GoodsDetailsAdapter extends RecyclerView.Adapter<GoodsDetailsAdapter.ViewHolder> {

    private Context context;
    private List<String> list;

    public GoodsDetailsAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_details_adapter_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide is tied to the adapter's context, so the load follows that context's lifecycle.
        // Calling into() on a recycled view cancels the load it had before, so a row never ends up
        // showing an earlier URL.
        Glide.with(context).load(list.get(position))
                .apply(Utils.getRe().error(R.drawable.shangpinglunbozhanwei).placeholder(R.drawable.shangpinglunbozhanwei))
                .into(holder.img);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
        }
    }
}
