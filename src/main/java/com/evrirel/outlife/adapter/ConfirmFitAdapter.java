/*
 * Builds the order-confirmation list: one row per supplier order bean, showing prices, discount,
 * buyer message, the ordered items in a nested list, and editable name and phone fields.
 * TextWatchers copy every edit in those fields back into the row's bean, so getData and check_info
 * see current input without reading the views. Because getItemViewType returns the position, every
 * row has its own view type and holders are never reused across rows. Rebinds happen through
 * notifyItemChanged from the refresh methods. A bind first detaches the holder's previous
 * watchers, so setting text for the new bean does not write into the old one.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.OrderConfirmOrderBean;
import com.evrirel.outlife.database.bean.OrderConfirmOrderChildBean;
import com.evrirel.outlife.view.Utils;

import java.util.ArrayList;
import java.util.List;

public class ConfirmFitAdapter extends RecyclerView.Adapter<ConfirmFitAdapter.ViewHolder> {

    private Context mContext;
    private List<OrderConfirmOrderBean> mList;
    private onItemClickLinstener onItemClickLinstener;


    public ConfirmFitAdapter(Context context, List<OrderConfirmOrderBean> datas) {
        mContext = context;
        mList = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建view并返回
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_confirm_fit, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Watchers from the previous bind are removed before any setText. Otherwise setText would fire
     * them, and each bind would stack another watcher on the same field.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        //加载数据
        if (holder.nameWatcher != null) {
            holder.et_name.removeTextChangedListener(holder.nameWatcher);
        }
        if (holder.telWatcher != null) {
            holder.et_tel.removeTextChangedListener(holder.telWatcher);
        }
        Glide.with(mContext).load(R.drawable.yidayang_jiesuan).into(holder.img_shop_close);
        final OrderConfirmOrderBean orderConfirmOrderBean = mList.get(position);


        // Status 0 hides the closed-shop image. Status 1 shows it and calls shop_close() on the
        // listener during every such bind, so the listener must be set before the list is
        // displayed. Other values leave visibility unchanged.
        if (orderConfirmOrderBean.getFoodStatus() != null) {
            if (orderConfirmOrderBean.getFoodStatus() == 0) {
                holder.img_shop_close.setVisibility(View.GONE);
            } else if (orderConfirmOrderBean.getFoodStatus() == 1) {
                holder.img_shop_close.setVisibility(View.VISIBLE);
                onItemClickLinstener.shop_close();
            }
        }

        // Each of these fields is written only when non-null. A null value keeps whatever the view
        // already shows.
        if (orderConfirmOrderBean.getSupplierName() != null) {
            holder.tv_parent_name.setText(orderConfirmOrderBean.getSupplierName());
        }

        if (orderConfirmOrderBean.getPhone() != null) {
            holder.et_tel.setText(orderConfirmOrderBean.getPhone());
        }

        if (orderConfirmOrderBean.getSettlementPrice() != null) {
            holder.tv_oneShopPrice.setText("¥" + Utils.doubleToString(orderConfirmOrderBean.getSettlementPrice()));
        }

        if (orderConfirmOrderBean.getTotalPrice() != null) {
            holder.tv_shop_price.setText("¥" + Utils.doubleToString(orderConfirmOrderBean.getTotalPrice()));
        }

        if (orderConfirmOrderBean.getLeaveMessage() != null) {
            holder.tv_message_buy.setText(orderConfirmOrderBean.getLeaveMessage());
            holder.tv_message_buy.setTextColor(Color.parseColor("#333333"));
        }

        // The discount row is made visible only for a positive discount. The amount is shown with
        // a leading minus sign.
        if (orderConfirmOrderBean.getDiscount() != null && orderConfirmOrderBean.getDiscount() > 0) {
            //显示
            holder.rela_full_min.setVisibility(View.VISIBLE);
            //数据
            holder.tv_full_min.setText("-¥" + Utils.doubleToString(orderConfirmOrderBean.getDiscount()));

        }

        if (orderConfirmOrderBean.getUserName() != null) {
            holder.et_name.setText(orderConfirmOrderBean.getUserName());
        }

        // The delivery method label is always the same fixed text.
        holder.ditribution_way.setText("到店核销");

        // 设置电话点击事件  调用商家号码
        holder.tel_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing. A null or empty supplier phone shows a
                // toast instead of calling the listener.
                if (onItemClickLinstener != null) {
                    //判断商家号码是否正确
                    if (orderConfirmOrderBean.getSupplierPhone() != null && !orderConfirmOrderBean.getSupplierPhone().isEmpty()) {
                        onItemClickLinstener.onItemClickLinstener_tel(orderConfirmOrderBean.getSupplierPhone());
                    } else {
                        Toast.makeText(mContext, "商家号码错误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        //  设置留言点击
        holder.tv_message_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickLinstener != null) {
                    // Passes the bound row position, which callers can hand back to
                    // refreshMessage.
                    onItemClickLinstener.onItemClickLinstener_chooseMesssge(position);
                }
            }
        });

        //设置子rv内容
        if (orderConfirmOrderBean.getOrderConfirmOrderChildBeans() != null) {
            // The nested list's existing adapter shows whether this holder was bound before. The
            // first bind configures the nested RecyclerView, and later binds only swap in the new
            // items and notify.
            OnlineConfirmChildAdapter onlineConfirmChildAdapter = (OnlineConfirmChildAdapter) holder.recyclerView_child.getAdapter();
            holder.list.clear();
            holder.list.addAll(orderConfirmOrderBean.getOrderConfirmOrderChildBeans());
            if (onlineConfirmChildAdapter == null) {
                onlineConfirmChildAdapter = new OnlineConfirmChildAdapter(mContext, orderConfirmOrderBean.getOrderConfirmOrderChildBeans());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                holder.recyclerView_child.setLayoutManager(linearLayoutManager);
                holder.recyclerView_child.setFocusableInTouchMode(false);
                holder.recyclerView_child.requestFocus();
                // Nested scrolling is disabled so the item list scrolls with the outer list
                // instead of separately.
                holder.recyclerView_child.setNestedScrollingEnabled(false);
                holder.recyclerView_child.setAdapter(onlineConfirmChildAdapter);

            } else {
                onlineConfirmChildAdapter.setData(orderConfirmOrderBean.getOrderConfirmOrderChildBeans());
                onlineConfirmChildAdapter.notifyDataSetChanged();
            }

        }

        //添加编辑框的监听
        TextWatcher addTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The whole field text is copied into the bean captured by this bind after every
                // edit, so the bean always matches what the user typed.
                orderConfirmOrderBean.setUserName(holder.et_name.getText().toString());

            }
        };
        holder.et_name.addTextChangedListener(addTextWatcher);
        // The watcher is stored on the holder so the next bind can detach it.
        holder.nameWatcher = addTextWatcher;

        TextWatcher addTextWatcher_tel = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                orderConfirmOrderBean.setPhone(holder.et_tel.getText().toString());

            }
        };
        holder.et_tel.addTextChangedListener(addTextWatcher_tel);
        holder.telWatcher = addTextWatcher_tel;


    }

    // 设置几个特定刷新方法
    public void refresh(int position, String name, String phone) {
        this.mList.get(position).setUserName(name);
        this.mList.get(position).setPhone(phone);
        notifyItemChanged(position);
    }

    // 预约时间的刷新
    public void refreshTime(int position, String time) {
        // Stores the time on the row's bean and rebinds that row.
        this.mList.get(position).setTime(time);
        notifyItemChanged(position);
    }


    // 留言的刷新
    public void refreshMessage(int position, String message) {
        // The rebind shows the new message and switches its text color.
        this.mList.get(position).setLeaveMessage(message);
        notifyItemChanged(position);
    }

    // 判断姓名和电话是否填写
    public Boolean check_info() {
        // Returns false at the first row with a null or empty name or phone. An empty list returns
        // true.
        Boolean aBoolean = true;
        loop:
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUserName() == null || mList.get(i).getUserName().isEmpty() || mList.get(i).getPhone() == null || mList.get(i).getPhone().isEmpty()) {
                aBoolean = false;
                break loop;
            }
        }
        return aBoolean;
    }

    public List<OrderConfirmOrderBean> getData() {
        // Returns the adapter's own list, including the name and phone edits captured by the
        // watchers.
        return this.mList;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        //输入部分
        private EditText et_name, et_tel;
        /**
         * These hold the watchers attached by the last bind, and are null before the first bind.
         */
        private TextWatcher nameWatcher, telWatcher;

        //商家情况
        private ImageView img_parent_icon, img_shop_close;
        private TextView tv_parent_name;
        //配送方式
        private TextView ditribution_way;
        //留言部分
        private TextView tv_message_buy;
        //价格部分
        private TextView tv_shop_price, tv_full_min, tv_oneShopPrice;
        // 拨打电话部分
        private RelativeLayout tel_rela;
        // 子rv
        private RecyclerView recyclerView_child;
        // 优惠部分
        private RelativeLayout rela_full_min;
        // 子内容
        private List<OrderConfirmOrderChildBean> list = new ArrayList<>();

        ViewHolder(View view) {
            super(view);
            //数据获取 输入部分
            et_name = view.findViewById(R.id.et_name);
            et_tel = view.findViewById(R.id.et_tel);
            //商家情况获取
            img_parent_icon = view.findViewById(R.id.img_parent_icon);
            tv_parent_name = view.findViewById(R.id.tv_parent_name);
            //配送方式
            ditribution_way = view.findViewById(R.id.ditribution_way);
            //留言部分
            tv_message_buy = view.findViewById(R.id.tv_message_buy);
            //价格部分
            tv_shop_price = view.findViewById(R.id.tv_shop_price);
            tv_full_min = view.findViewById(R.id.tv_full_min);
            tv_oneShopPrice = view.findViewById(R.id.tv_oneShopPrice);
            tel_rela = view.findViewById(R.id.tel_rela);
            recyclerView_child = view.findViewById(R.id.recycler_confirm_fit_child);
            rela_full_min = view.findViewById(R.id.rela_full_min);
            img_shop_close = view.findViewById(R.id.img_shop_close);
        }
    }

    public interface onItemClickLinstener {
        void onItemClickLinstener_tel(String tel);

        void onItemClickLinstener_chooseAddress(int position);

        void onItemClickLinstener_chooseTime(int position);

        void onItemClickLinstener_chooseMesssge(int position);

        void onItemClickLinstener(int position);

        void shop_close();
    }

    public void setOnItemClickLinstener(onItemClickLinstener listener) {
        this.onItemClickLinstener = listener;
    }

    /**
     * Using the position as the view type stops RecyclerView from reusing one row's holder for
     * another row, so each holder's watchers and nested adapter stay tied to a single position.
     */
    @Override
    public int getItemViewType(int position) {
        //以position作为ViewType的值
        return position;
    }
}
