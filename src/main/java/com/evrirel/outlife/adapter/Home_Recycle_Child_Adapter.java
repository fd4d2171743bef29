/*
 * Binds one section's goods into horizontal cards that show a picture, a shortened title and a
 * price. Tapping the card's inner layout opens GoodsDetailsActivity with the goods SPU id as a
 * long extra. The whole-item path also runs here: the tag is set in onBindViewHolder, read in
 * onClick and passed to OnItemClickListener. Entries are read from the list given to the
 * constructor, and nothing here changes that list.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.GoodsDetailsActivity;
import com.evrirel.outlife.database.bean.HomeRecGoodBean;
import com.evrirel.outlife.view.Utils;

import java.util.List;

public class Home_Recycle_Child_Adapter extends RecyclerView.Adapter<Home_Recycle_Child_Adapter.ViewHolder>  implements View.OnClickListener{


    private Context context;
    private List<HomeRecGoodBean> list;


    private OnItemClickListener mItemClickListener;


    class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView good_bg,add;
        TextView good_absr;
        TextView good_price;
        RelativeLayout rela_item;

        ViewHolder(View view){
            super(view);
            good_bg= (ImageView) view.findViewById(R.id.good_bg);
            good_absr= (TextView) view.findViewById(R.id.good_absr);
            add= (ImageView) view.findViewById(R.id.add);
            good_price= (TextView) view.findViewById(R.id.good_price);
            rela_item= (RelativeLayout) view.findViewById(R.id.rela_home_recycler);
        }
    }

    /**
     * The list must not be null, because getItemCount calls size on it whenever the RecyclerView
     * counts items.
     */
    public Home_Recycle_Child_Adapter(List<HomeRecGoodBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Home_Recycle_Child_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recycle_adapter_child_view, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Every item view shares this adapter as its click listener. The position reported is the
        // tag set at bind time.
        view.setOnClickListener(this);
        return holder;
    }
    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener !=null){
            mItemClickListener.onItemClick((Integer)v.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener){
        this.mItemClickListener = mItemClickListener;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The price text is "¥" followed by Utils.doubleToString of the price's double value.
        HomeRecGoodBean bean=list.get(position);

       // With a null price the text is cleared.
       if(bean.getPrice()!=null)
       holder.good_price.setText("¥"+ Utils.doubleToString(bean.getPrice().doubleValue()));
       else
       holder.good_price.setText("");


       // A title longer than 14 characters is cut to its first 14 characters plus "...". For
       // example, a 20-character title shows 14 characters and then "...", while a title of
       // exactly 14 characters shows in full. A null or empty title clears the text, so a recycled
       // card does not keep an old title.
       if(bean.getTitle() != null && !bean.getTitle().isEmpty()){
           if (list.get(position).getTitle().length() > 14){
               holder.good_absr.setText(list.get(position).getTitle().substring(0 , 14) + "...");
           }else{
               holder.good_absr.setText(list.get(position).getTitle());
           }
       }else{
           holder.good_absr.setText("");
       }


        // This listener is set on rela_item rather than the item view. It captures the position
        // from this bind and uses it when tapped.
        holder.rela_item.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // An entry with a null SPU id makes the tap do nothing.
                if (list.get(position).getGoodsSpuId() != null){

                    Intent intent =new Intent(context, GoodsDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("goods_id" ,list.get(position).getGoodsSpuId());
                    intent.putExtras(bundle);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the stored context
                    // is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
        });


        //商品图片
        //占位图
        RequestOptions requestOptions = Utils.getRe()
                .error(R.drawable.zhengfangxingzhanwei)
                .placeholder(R.drawable.zhengfangxingzhanwei);
        // A square placeholder is shown while the picture loads and again if the load fails.
        Glide.with(context)
                .asBitmap()
                .load(bean.getPicUrl())
                .apply(requestOptions)
                .into(holder.good_bg);
        // Records the position that onClick reads back through the tag.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
