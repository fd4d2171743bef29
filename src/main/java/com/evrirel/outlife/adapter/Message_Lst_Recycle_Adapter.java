/*
 * Lists messages with a title, a creation time formatted as "yyyy-MM-dd HH:mm", a content summary,
 * a fixed icon and an unread marker. Row clicks work as in the other adapters: the position is
 * stored as the item view's tag at bind time, then read back in onClick and passed to the
 * registered OnItemClickListener.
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
import com.gcssloop.widget.RCRelativeLayout;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.Message_Bean;
import com.evrirel.outlife.view.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

public class Message_Lst_Recycle_Adapter extends RecyclerView.Adapter<Message_Lst_Recycle_Adapter.ViewHolder> implements View.OnClickListener{

    private Context context;
    private List<Message_Bean> list;
    /**
     * Stays null until setItemClickListener is called, and onClick ignores clicks until then.
     */
    private OnItemClickListener mItemClickListener;

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title, time, absr;
        RCRelativeLayout round_view;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            time = view.findViewById(R.id.time);
            absr = view.findViewById(R.id.absr);
            round_view = view.findViewById(R.id.round_view);

        }
    }

    public Message_Lst_Recycle_Adapter(Context context, List<Message_Bean> list ) {
        this.list = list;
        this.context = context;

    }

    @Override
    public Message_Lst_Recycle_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_lst_adapter_view, parent, false);
        Message_Lst_Recycle_Adapter.ViewHolder holder = new Message_Lst_Recycle_Adapter.ViewHolder(view);
        // Every row shares this adapter as its click listener. The row is found from the tag set
        // in onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }


    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // Reports the position stored at the row's last bind.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    public void setItemClickListener(Message_Lst_Recycle_Adapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;

    }

    @Override
    public void onBindViewHolder(Message_Lst_Recycle_Adapter.ViewHolder holder, final int position) {
        //标题
        if (list.get(position).getTitle()!=null)
            holder.title.setText(list.get(position).getTitle());


       //时间
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // A null title, time or summary skips setText, so the view keeps whatever text it already
        // had.
        if (list.get(position).getCreateTime()!=null)
            holder.time.setText(simpleDateFormat.format(list.get(position).getCreateTime()));

        //消息摘要
        if (list.get(position).getContext()!=null)
            holder.absr.setText(list.get(position).getContext());

        //未读标记
       if (list.get(position).getIsRead()!=null){
           // An isRead of 0 shows round_view and 1 removes it from layout. A null or any other
           // value leaves its visibility as it was.
           if(list.get(position).getIsRead() == 0L){//未读
               holder.round_view.setVisibility(View.VISIBLE);
           }else if(list.get(position).getIsRead() == 1L){
               holder.round_view.setVisibility(View.GONE);
           }
       }



        //图标
        RequestOptions requestOptions = Utils.getRe().error(R.drawable.zhengfangxingzhanwei);
        // The icon is always the bundled tips_icon drawable, loaded through Glide with a square
        // fallback if the load fails.
        Glide.with(context)
                .asBitmap()
                .load(R.drawable.tips_icon)
                .apply(requestOptions)
                .into(holder.icon);
        //监听
        holder.itemView.setTag(position);


    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size is called on it directly.
        return list.size();
    }
}
