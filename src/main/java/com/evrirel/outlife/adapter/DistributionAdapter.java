/*
 * Shows one card per supplier order on an order-confirmation screen and collects the buyer's
 * missing details from it. onBindViewHolder fills each card from an OrderConfirmOrderBean. It
 * switches the layout between order type "1" (address, arrival time, freight) and type "2" (name
 * and phone entry) and hosts a nested list of the order's child items. User edits flow back into
 * the beans through text watchers, and taps go to the host through the onItemClickLinstener
 * callbacks; the host then pushes chosen values back with refresh, refreshTime or refreshMessage,
 * each of which rebinds that row. check_info reads the same beans to decide whether every order is
 * complete.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.AddressBean;
import com.evrirel.outlife.database.bean.OrderConfirmOrderBean;
import com.evrirel.outlife.database.bean.OrderConfirmOrderChildBean;
import com.evrirel.outlife.view.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DistributionAdapter extends RecyclerView.Adapter<DistributionAdapter.ViewHolder> {
    private Context mContext;
    /**
     * This is the caller's list, not a copy: getData returns it, and the refresh methods and text
     * watchers write into its beans, so edits are visible to whoever holds it.
     */
    private List<OrderConfirmOrderBean> mList;
    /**
     * Receives all card taps. shop_close is called from onBindViewHolder without a null check, so
     * this must be set before a row with food status 1 binds.
     */
    private onItemClickLinstener onItemClickLinstener;

    public DistributionAdapter(Context context, List<OrderConfirmOrderBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_distribution, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A recycled holder still carries watchers bound to the bean it showed before. Removing
        // them first keeps the setText calls below, and any later typing, from writing into that
        // old bean.
        if (holder.nameWatcher != null) {
            holder.et_name.removeTextChangedListener(holder.nameWatcher);
        }
        if (holder.telWatcher != null) {
            holder.tv_tel.removeTextChangedListener(holder.telWatcher);
        }
        // The overlay image is loaded on every bind; food status then decides whether it is
        // visible.
        Glide.with(mContext).load(R.drawable.yidayang_jiesuan).into(holder.img_shop_close);
        final OrderConfirmOrderBean orderConfirmOrderBean = mList.get(position);
        // Food status 0 hides the overlay, and 1 shows it and notifies the host. A null or other
        // value leaves the overlay visibility the view already had.
        if (orderConfirmOrderBean.getFoodStatus() != null) {
            if (orderConfirmOrderBean.getFoodStatus() == 0) {
                holder.img_shop_close.setVisibility(View.GONE);
            } else if (orderConfirmOrderBean.getFoodStatus() == 1) {
                holder.img_shop_close.setVisibility(View.VISIBLE);
                onItemClickLinstener.shop_close();
            }
        }
        if (orderConfirmOrderBean.getSupplierName() != null) {
            holder.tv_parent_name.setText(orderConfirmOrderBean.getSupplierName());
        }
        if (orderConfirmOrderBean.getPhone() != null) {
            holder.tv_tel.setText(orderConfirmOrderBean.getPhone());
        }
        // Each price is printed only when present, as a yuan sign followed by Utils.doubleToString
        // of the value.
        if (orderConfirmOrderBean.getSettlementPrice() != null) {
            holder.tv_oneShopPrice.setText("¥" + Utils.doubleToString(orderConfirmOrderBean.getSettlementPrice()));
        }
        if (orderConfirmOrderBean.getTotalPrice() != null) {
            holder.tv_shop_price.setText("¥" + Utils.doubleToString(orderConfirmOrderBean.getTotalPrice()));
        }
        if (orderConfirmOrderBean.getFreight() != null) {
            holder.tv_priceForWay.setText("¥" + Utils.doubleToString(orderConfirmOrderBean.getFreight()));
        }
        if (orderConfirmOrderBean.getLeaveMessage() != null) {
            // The message text is darkened only once a message exists.
            holder.msg_view.setText(orderConfirmOrderBean.getLeaveMessage());
            holder.msg_view.setTextColor(Color.parseColor("#333333"));
        }
        if (orderConfirmOrderBean.getDiscount() != null) {
            // The discount row is shown only for a positive discount, printed with a leading minus
            // sign before the yuan sign.
            if (orderConfirmOrderBean.getDiscount() > 0) {
                holder.rela_full_min.setVisibility(View.VISIBLE);
                holder.tv_full_min.setText("-¥" + Utils.doubleToString(orderConfirmOrderBean.getDiscount()));
            }
        }
        if (orderConfirmOrderBean.getOrderType() != null) {
            // Type "1" shows the address, arrival-time and freight rows and hides the name and
            // phone entry rows.
            if (orderConfirmOrderBean.getOrderType().equals("1")) {
                holder.rela_get_address.setVisibility(View.VISIBLE);
                holder.rela_agree_time.setVisibility(View.VISIBLE);
                holder.rela_tel.setVisibility(View.GONE);
                holder.rela_name.setVisibility(View.GONE);
                holder.rela_priceForWay.setVisibility(View.VISIBLE);
                if (orderConfirmOrderBean.getAddressBean() != null) {
                    // The address joins province, city, district and the bean's own address (the
                    // street stored by refresh) with no separators, and skips null parts.
                    String address = "";
                    if (orderConfirmOrderBean.getAddressBean().getProvince() != null) {
                        address = address + orderConfirmOrderBean.getAddressBean().getProvince();
                    }
                    if (orderConfirmOrderBean.getAddressBean().getCity() != null) {
                        address = address + orderConfirmOrderBean.getAddressBean().getCity();
                    }
                    if (orderConfirmOrderBean.getAddressBean().getDistrict() != null) {
                        address = address + orderConfirmOrderBean.getAddressBean().getDistrict();
                    }
                    if (orderConfirmOrderBean.getAddress() != null) {
                        address = address + orderConfirmOrderBean.getAddress();
                    }
                    holder.choose_address.setText(address);
                    holder.choose_address.setTextColor(Color.parseColor("#333333"));
                    String address1 = "";
                    if (orderConfirmOrderBean.getAddressBean().getConsignee() != null) {
                        address1 = address1 + orderConfirmOrderBean.getAddressBean().getConsignee();
                    }
                    // Sex 0 appends one title after the consignee, and any other non-null value
                    // appends the other title. The mobile number follows after a space.
                    if (orderConfirmOrderBean.getAddressBean().getSex() != null) {
                        if (orderConfirmOrderBean.getAddressBean().getSex() == 0) {
                            address1 = address1 + " 先生";
                        } else {
                            address1 = address1 + " 女士";
                        }
                    }
                    if (orderConfirmOrderBean.getAddressBean().getMobile() != null) {
                        address1 = address1 + " " + orderConfirmOrderBean.getAddressBean().getMobile();
                    }
                    holder.choose_address_detail.setVisibility(View.VISIBLE);
                    holder.choose_address_detail.setTextColor(Color.parseColor("#333333"));
                    holder.choose_address_detail.setText(address1);
                }
                if (orderConfirmOrderBean.getPackageMoney() != null) {
                    holder.tv_package_price.setText("¥" + Utils.doubleToString(orderConfirmOrderBean.getPackageMoney()));
                }
                // An estimate is shown only when the end time is not before the current time.
                // countTime returns milliseconds, and dividing by 60000 gives whole minutes padded
                // to two digits. For example, 12:00:00 and 12:25:30 on the same day give 1530000
                // ms, so 25 minutes. If either string fails to parse, compare returns false and
                // countTime returns 0, so "00" is shown.
                if (orderConfirmOrderBean.getEndTime() != null && orderConfirmOrderBean.getCurrentTime() != null) {
                    if (orderConfirmOrderBean.getCurrentTime() != null && orderConfirmOrderBean.getEndTime() != null) {
                        if (!compare(orderConfirmOrderBean.getEndTime(), orderConfirmOrderBean.getCurrentTime())) {
                            Long aLong = countTime(orderConfirmOrderBean.getCurrentTime(), orderConfirmOrderBean.getEndTime());
                            holder.tv_get_time.setText("预计" + String.format("%02d", aLong / 60000) + "分钟后送达");
                        }
                    }
                }
                holder.img_icon.setBackgroundResource(R.drawable.canyinsmall_icon);
            } else if (orderConfirmOrderBean.getOrderType().equals("2")) {
                holder.rela_get_address.setVisibility(View.GONE);
                holder.rela_agree_time.setVisibility(View.GONE);
                holder.rela_tel.setVisibility(View.VISIBLE);
                holder.rela_name.setVisibility(View.VISIBLE);
                holder.rela_priceForWay.setVisibility(View.GONE);
                holder.tv_package_price_linear.setVisibility(View.GONE);
                holder.img_icon.setBackgroundResource(R.drawable.jianshensmall_icon);
                holder.ditribution_way.setText("到店核销");
                if (orderConfirmOrderBean.getUserName() != null) {
                    holder.et_name.setText(orderConfirmOrderBean.getUserName());
                }
            }
        }
        if (orderConfirmOrderBean.getOrderConfirmOrderChildBeans() != null) {
            // The holder keeps the child adapter it created on its first bind. Later binds give
            // that adapter the new bean's children instead of building another adapter and layout
            // manager.
            OnlineConfirmChildAdapter onlineConfirmChildAdapter = (OnlineConfirmChildAdapter) holder.recyclerView_child.getAdapter();
            holder.list.clear();
            holder.list.addAll(orderConfirmOrderBean.getOrderConfirmOrderChildBeans());
            if (onlineConfirmChildAdapter == null) {
                OnlineConfirmChildAdapter ad = new OnlineConfirmChildAdapter(mContext, orderConfirmOrderBean.getOrderConfirmOrderChildBeans());
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                holder.recyclerView_child.setLayoutManager(layoutManager);
                holder.recyclerView_child.setFocusableInTouchMode(false);
                holder.recyclerView_child.requestFocus();
                holder.recyclerView_child.setFocusableInTouchMode(false);
                holder.recyclerView_child.requestFocus();
                // Nested scrolling is off so the child list lays out inside the outer card rather
                // than scrolling on its own.
                holder.recyclerView_child.setNestedScrollingEnabled(false);
                holder.recyclerView_child.setAdapter(ad);
            } else {
                onlineConfirmChildAdapter.setData(orderConfirmOrderBean.getOrderConfirmOrderChildBeans());
                onlineConfirmChildAdapter.notifyDataSetChanged();
            }
        }
        // A null or empty supplier phone shows an error toast, and the host is not called.
        holder.tel_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickLinstener != null) {
                    if (orderConfirmOrderBean.getSupplierPhone() == null) {
                        Toast.makeText(mContext, "商家号码错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (orderConfirmOrderBean.getSupplierPhone().isEmpty()) {
                        Toast.makeText(mContext, "商家号码错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    onItemClickLinstener.onItemClickLinstener_tel(orderConfirmOrderBean.getSupplierPhone());
                }
            }
        });
        // These listeners capture the position at bind time. The refresh methods call
        // notifyItemChanged, which rebinds the row and installs fresh listeners.
        holder.tv_get_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickLinstener != null) {
                    onItemClickLinstener.onItemClickLinstener_chooseTime(position);
                }
            }
        });
        holder.rela_get_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickLinstener != null) {
                    onItemClickLinstener.onItemClickLinstener_chooseAddress(position, orderConfirmOrderBean.getSupplierId());
                }
            }
        });
        holder.msg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickLinstener != null) {
                    onItemClickLinstener.onItemClickLinstener_chooseMesssge(position);
                }
            }
        });
        // Typing in the name field writes the text back into this row's bean, so check_info and
        // getData see the edit without a rebind. The watcher is kept on the holder so the next
        // bind can detach it.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                orderConfirmOrderBean.setUserName(holder.et_name.getText().toString());
            }
        };
        holder.et_name.addTextChangedListener(watcher);
        holder.nameWatcher = watcher;
        // The phone field works the same way and writes into the bean's phone.
        TextWatcher watcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                orderConfirmOrderBean.setPhone(holder.tv_tel.getText().toString());
            }
        };
        holder.tv_tel.addTextChangedListener(watcher1);
        holder.telWatcher = watcher1;
    }

    /**
     * Stores the chosen contact and address for one row. addressBean must not be null, because its
     * street becomes the bean's address. notifyItemChanged rebinds the row so the address text is
     * rebuilt.
     */
    public void refresh(int position, String name, String tel, AddressBean addressBean) {
        mList.get(position).setUserName(name);
        mList.get(position).setPhone(tel);
        mList.get(position).setAddress(addressBean.getStreet());
        mList.get(position).setAddressBean(addressBean);
        notifyItemChanged(position);
    }

    /**
     * Stores the time on the row's bean and rebinds that row.
     */
    public void refreshTime(int position, String time) {
        mList.get(position).setTime(time);
        notifyItemChanged(position);
    }

    /**
     * Stores the message and rebinds the row, which shows the message in the darker colour.
     */
    public void refreshMessage(int position, String msg) {
        mList.get(position).setLeaveMessage(msg);
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type. RecyclerView only reuses a holder for the same
        // view type, so a holder is never moved to a different order's row.
        return position;
    }

    /**
     * Returns false at the first incomplete order: type "1" needs an address bean, and any other
     * type needs a non-empty user name and phone. An empty list gives true. Every order must have
     * a non-null type, because equals is called on it.
     */
    public Boolean check_info() {
        Boolean flag = true;
        for (OrderConfirmOrderBean orderConfirmOrderBean : mList) {
            if (orderConfirmOrderBean.getOrderType().equals("1")) {
                if (orderConfirmOrderBean.getAddressBean() == null) {
                    return false;
                }
            } else if (orderConfirmOrderBean.getUserName() == null || orderConfirmOrderBean.getUserName().isEmpty() || orderConfirmOrderBean.getPhone() == null || orderConfirmOrderBean.getPhone().isEmpty()) {
                return false;
            }
            if (!flag) {
                break;
            }
        }
        return flag;
    }

    public List<OrderConfirmOrderBean> getData() {
        return mList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickLinstener(DistributionAdapter.onItemClickLinstener onItemClickLinstener) {
        this.onItemClickLinstener = onItemClickLinstener;
    }

    /**
     * Looks up every child view once per inflated card. The two watcher fields and the child list
     * live here so they stay with the holder across binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rela_name;
        private EditText et_name;
        private RelativeLayout rela_tel;
        private EditText tv_tel;
        /**
         * The watchers currently attached to et_name and tv_tel, or null before the first bind.
         */
        private TextWatcher nameWatcher, telWatcher;
        private ImageView img_icon;
        private TextView tv_parent_name;
        private TextView tv_shop_price;
        private RelativeLayout rela_priceForWay;
        private TextView tv_priceForWay;
        private RelativeLayout rela_full_min;
        private TextView tv_full_min;
        private TextView tv_oneShopPrice;
        private TextView tv_chose_people;
        private TextView tv_get_time;
        private TextView msg_view;
        private RelativeLayout rela_get_address;
        private RelativeLayout rela_agree_time;
        private LinearLayout tv_chose_linear;
        private RecyclerView recyclerView_child;
        private TextView ditribution_way;
        private TextView choose_address;
        private TextView choose_address_detail;
        private RelativeLayout tv_package_price_linear;
        private TextView tv_package_price;
        private RelativeLayout tel_rela;
        private ImageView img_shop_close;
        private List<OrderConfirmOrderChildBean> list = new ArrayList<>();
        ViewHolder(View itemView) {
            super(itemView);
            rela_name = (RelativeLayout) itemView.findViewById(R.id.rela_name);
            et_name = (EditText) itemView.findViewById(R.id.et_name);
            rela_tel = (RelativeLayout) itemView.findViewById(R.id.rela_tel);
            tv_tel = (EditText) itemView.findViewById(R.id.tv_tel);
            img_icon = (ImageView) itemView.findViewById(R.id.img_parent_icon);
            tv_parent_name = (TextView) itemView.findViewById(R.id.tv_parent_name);
            tv_shop_price = (TextView) itemView.findViewById(R.id.tv_shop_price);
            rela_priceForWay = (RelativeLayout) itemView.findViewById(R.id.rela_price_for_way);
            tv_priceForWay = (TextView) itemView.findViewById(R.id.tv_price_for_way);
            rela_full_min = (RelativeLayout) itemView.findViewById(R.id.rela_full_min);
            tv_full_min = (TextView) itemView.findViewById(R.id.tv_full_min);
            tv_oneShopPrice = (TextView) itemView.findViewById(R.id.tv_oneShopPrice);
            tv_chose_people = (TextView) itemView.findViewById(R.id.tv_chose_people);
            tv_get_time = (TextView) itemView.findViewById(R.id.tv_get_time);
            msg_view = (TextView) itemView.findViewById(R.id.msg_view);
            rela_get_address = (RelativeLayout) itemView.findViewById(R.id.rela_get_address);
            rela_agree_time = (RelativeLayout) itemView.findViewById(R.id.rela_agree_time);
            tv_chose_linear = (LinearLayout) itemView.findViewById(R.id.tv_chose_linear);
            recyclerView_child = (RecyclerView) itemView.findViewById(R.id.recycler_confirm_order_child);
            ditribution_way = (TextView) itemView.findViewById(R.id.ditribution_way);
            choose_address = (TextView) itemView.findViewById(R.id.choose_address);
            choose_address_detail = (TextView) itemView.findViewById(R.id.choose_address_detail);
            tv_package_price_linear = (RelativeLayout) itemView.findViewById(R.id.tv_package_price_linear);
            tv_package_price = (TextView) itemView.findViewById(R.id.tv_package_price);
            tel_rela = (RelativeLayout) itemView.findViewById(R.id.tel_rela);
            img_shop_close = (ImageView) itemView.findViewById(R.id.img_shop_close);
        }
    }

    /**
     * Callbacks the host implements. The adapter forwards taps and the food-status event, and the
     * host answers through the refresh methods.
     */
    public interface onItemClickLinstener {
        void onItemClickLinstener(int position);

        void onItemClickLinstener_tel(String tel);

        void onItemClickLinstener_chooseTime(int position);

        void onItemClickLinstener_chooseAddress(int position, Long supplierId);

        void onItemClickLinstener_chooseMesssge(int possition);

        void shop_close();
    }

    /**
     * Returns endTime minus nowTime in milliseconds, or 0 if either string fails to parse.
     */
    private Long countTime(String nowTime, String endTime) {
        long startTime = fromDateStringToLong(nowTime);// 定义开始时间
        long endTimes = fromDateStringToLong(endTime);// 定义结束时间
        if (startTime == 0 || endTimes == 0) {
            return 0L;
        }
        long diff = endTimes - startTime;// 这样得到的差值是毫秒级别
        return diff;
    }

    /**
     * Uses "HH", the 24-hour hour field. Returns 0 on parse failure, so a time exactly at the
     * epoch cannot be told apart from an error.
     */
    private static long fromDateStringToLong(String inVal) { // 此方法计算时间毫秒
        Date date = null;                   // 定义时间类型
        SimpleDateFormat inputFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss"); // 注意月份是MM
        try {
            date = inputFormat.parse(inVal); // 将字符型转换成日期型
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();               // 返回毫秒数
    }

    /**
     * Returns true only when date1 is strictly earlier than date2. Equal times, a later date1 and
     * parse failures all give false.
     */
    private boolean compare(String date1, String date2) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dt1 = df.parse(date1);
            Date dt2 = df.parse(date2);
            if (dt1.before(dt2)) {
                return true;
            } else if (dt1.getTime() == dt2.getTime()) {
                return false;
            } else {
                return false;
            }
        } catch (Exception exception) {
            return false;
        }
    }

}
