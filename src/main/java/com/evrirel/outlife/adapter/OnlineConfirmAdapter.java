/*
 * Binds a list of order-confirmation beans into cards, one card per bean, and keeps user edits in
 * those beans. Each card shows the supplier, prices, freight, discount, address and message, and a
 * nested RecyclerView lists the bean's child goods through OnlineConfirmChildAdapter. Order type
 * "1" shows a pickup layout with a read-only picker and a time estimate. Type "2" shows editable
 * name and phone fields, and TextWatchers write their text back into the bean. Clicks go to the
 * listener set by setOnItemClickLinstener, which can answer through refresh or refreshMessage;
 * check_info and getData then read the same beans.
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
import com.evrirel.outlife.database.bean.OrderConfirmOrderBean;
import com.evrirel.outlife.database.bean.OrderConfirmOrderChildBean;
import com.evrirel.outlife.view.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OnlineConfirmAdapter extends RecyclerView.Adapter<OnlineConfirmAdapter.ViewHolder> {
    /**
     * Held by reference, not copied. refresh, refreshMessage and the TextWatchers change its beans
     * in place, and getData hands back this same list.
     */
    private List<OrderConfirmOrderBean> mList;
    private Context mContext;
    public OnlineConfirmAdapter(Context context, List<OrderConfirmOrderBean> mList){
        this.mContext=context;
        this.mList=mList;
    }
    /**
     * Host callbacks installed through setOnItemClickLinstener. The click handlers check it for
     * null before calling it.
     */
    private onItemClickLinstener onItemClickLinstener;

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_parent_name;
        private TextView tv_shop_price;
        private RelativeLayout rela_priceForWay;
        private TextView tv_priceForWay;
        private RelativeLayout rela_full_min;
        private TextView tv_full_min;
        private TextView tv_oneShopPrice;
        private TextView shop_name;
        private TextView shop_address;
        private TextView msg_view;
        private TextView tv_get_time;
        private TextView tv_chose_people;
        private TextView tv_price_for_way;
        private RelativeLayout rela_agree_time;
        private ImageView img_icon;
        private ImageView img_shop_close;
        private RecyclerView recyclerView_child;
        /**
         * Refilled with the current bean's child items on each bind; the child adapter itself is
         * given the bean's own list.
         */
        private List<OrderConfirmOrderChildBean> list=new ArrayList<>();
        private RelativeLayout rela_chose_people;
        private LinearLayout tv_chose_linear;
        private RelativeLayout rela_address;
        private RelativeLayout rela_time;
        private TextView tv_chose_people_tel;
        private RelativeLayout rela_name;
        private RelativeLayout rela_tel;
        private EditText et_name;
        private EditText  tv_tel;
        private RelativeLayout rela_get_address;
        private TextView ditribution_way;
        private TextView tv_package_price;
        private RelativeLayout tv_package_price_linear;
        private RelativeLayout tel_rela;
        /**
         * The watchers attached by the latest bind, kept so the next bind can detach them before
         * it sets text for a bean.
         */
        private TextWatcher nameWatcher;
        private TextWatcher telWatcher;
        /**
         * Looks up each child view once per inflated card. tv_priceForWay and tv_price_for_way
         * resolve the same id, so both fields point at one view.
         */
        ViewHolder(View v){
            super(v);
            rela_name = (RelativeLayout) v.findViewById(R.id.rela_name);
            et_name= (EditText) v.findViewById(R.id.et_name);
            rela_tel= (RelativeLayout) v.findViewById(R.id.rela_tel);
            tv_tel= (EditText) v.findViewById(R.id.tv_tel);
            img_icon=(ImageView)v.findViewById(R.id.img_parent_icon);
            tv_parent_name=(TextView)v.findViewById(R.id.tv_parent_name);
            tv_shop_price=(TextView)v.findViewById(R.id.tv_shop_price);
            rela_priceForWay=(RelativeLayout)v.findViewById(R.id.rela_price_for_way);
            tv_priceForWay=(TextView)v.findViewById(R.id.tv_price_for_way);
            rela_full_min=(RelativeLayout)v.findViewById(R.id.rela_full_min);
            tv_full_min=(TextView)v.findViewById(R.id.tv_full_min);
            tv_oneShopPrice=(TextView)v.findViewById(R.id.tv_oneShopPrice);
            rela_time= (RelativeLayout) v.findViewById(R.id.rela_sufficiency_time);
            rela_chose_people=(RelativeLayout)v.findViewById(R.id.chose_people);
            rela_address=(RelativeLayout)v.findViewById(R.id.rela_address);
            tv_chose_people=(TextView)v.findViewById(R.id.tv_chose_people);
            tv_get_time=(TextView)v.findViewById(R.id.tv_chose_get_time);
            shop_name=(TextView)v.findViewById(R.id.shop_name);
            shop_address=(TextView) v.findViewById(R.id.shop_address);
            msg_view=(TextView)v.findViewById(R.id.msg_view);
            recyclerView_child=(RecyclerView)v.findViewById(R.id.recycler_confirm_order_child);
            tv_price_for_way=(TextView)v.findViewById(R.id.tv_price_for_way) ;
            tv_chose_linear=(LinearLayout) v.findViewById(R.id.tv_chose_linear);
            tv_chose_people_tel=(TextView)v.findViewById(R.id.tv_chose_people_tel);
            tv_package_price=(TextView)v.findViewById(R.id.tv_package_price);
            tv_package_price_linear=(RelativeLayout)v.findViewById(R.id.tv_package_price_linear);
            ditribution_way=(TextView)v.findViewById(R.id.ditribution_way);
            tel_rela=(RelativeLayout)v.findViewById(R.id.tel_rela);
            img_shop_close=(ImageView) v.findViewById(R.id.img_shop_close);

        }

    }
        @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_confirm_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Detach the earlier bind's watchers first. Otherwise the setText calls below would fire
        // them and write this bean's phone into the bean the earlier bind captured.
        if(holder.nameWatcher!=null){
            holder.et_name.removeTextChangedListener(holder.nameWatcher);
        }
        if(holder.telWatcher!=null){
            holder.tv_tel.removeTextChangedListener(holder.telWatcher);
        }
        // The closed-shop overlay image is loaded on every bind; its visibility is decided from
        // the food status just below.
        Glide.with(mContext)
                .load(R.drawable.yidayang_jiesuan)
                .into(holder.img_shop_close);

        final OrderConfirmOrderBean orderConfirmOrderBean = mList.get(position);
        // Food status 0 hides the overlay. Status 1 shows it and signals shop_close to the
        // listener each time this card is bound. Null or any other value leaves the visibility as
        // it was.
        if(orderConfirmOrderBean.getFoodStatus()!=null){
            if(orderConfirmOrderBean.getFoodStatus()==0){
                holder.img_shop_close.setVisibility(View.GONE);
            }else if(orderConfirmOrderBean.getFoodStatus()==1){
                holder.img_shop_close.setVisibility(View.VISIBLE);
                onItemClickLinstener.shop_close();
            }
        }

        if (orderConfirmOrderBean.getSupplierName()!=null) {
            holder.tv_parent_name.setText(orderConfirmOrderBean.getSupplierName());
        }
        if (orderConfirmOrderBean.getPhone()!=null) {
            holder.tv_tel.setText(orderConfirmOrderBean.getPhone());
        }

        // Prices are formatted by Utils.doubleToString behind a yuan sign. A null field leaves
        // whatever text the view already had.
        if(orderConfirmOrderBean.getSettlementPrice()!=null){
            holder.tv_oneShopPrice.setText("¥"+Utils.doubleToString(orderConfirmOrderBean.getSettlementPrice()));
        }
        if(orderConfirmOrderBean.getTotalPrice()!=null){
            holder.tv_shop_price.setText("¥"+Utils.doubleToString(orderConfirmOrderBean.getTotalPrice()));
        }
        if(orderConfirmOrderBean.getFreight()!=null){
            holder.tv_priceForWay.setText("¥"+Utils.doubleToString(orderConfirmOrderBean.getFreight()));
        }
        if (orderConfirmOrderBean.getSupplierName()!=null) {
            holder.shop_name.setText(orderConfirmOrderBean.getSupplierName());
        }
        if (orderConfirmOrderBean.getAddress()!=null) {
            holder.shop_address.setText(orderConfirmOrderBean.getAddress());

        }
        // A present message is shown in dark grey (#333333). Without one, the view keeps its
        // existing text and colour.
        if (orderConfirmOrderBean.getLeaveMessage()!=null) {
            holder.msg_view.setText(orderConfirmOrderBean.getLeaveMessage());
            holder.msg_view.setTextColor(Color.parseColor("#333333"));
        }

        // This method only ever makes the discount row visible, and only for a positive amount.
        // The amount is shown as a negative: a discount of 5.0 becomes "-¥" followed by the
        // formatted 5.0.
        if (orderConfirmOrderBean.getDiscount()!=null&&orderConfirmOrderBean.getDiscount()>0) {
            holder.rela_full_min.setVisibility(View.VISIBLE);
            holder.tv_full_min.setText("-¥"+Utils.doubleToString(orderConfirmOrderBean.getDiscount()));
        }

        // Type "1" shows the picker, pickup-address and time rows and hides the editable name,
        // phone and freight rows. Name and phone then appear as read-only dark text. Type "2"
        // hides those first three rows, shows the editable name and phone, and hides freight and
        // package price. Any other type leaves every row's visibility unchanged.
        if (orderConfirmOrderBean.getOrderType()!=null) {
            if(   orderConfirmOrderBean.getOrderType().equals("1")){
                holder.rela_chose_people.setVisibility(View.VISIBLE);//选择取餐人
                holder.rela_address.setVisibility(View.VISIBLE);//提货地址显示
                holder.rela_time.setVisibility(View.VISIBLE);//计算时间
                holder.rela_tel.setVisibility(View.GONE);
                holder.rela_name.setVisibility(View.GONE);
                holder.rela_priceForWay.setVisibility(View.GONE);
                if (orderConfirmOrderBean.getUserName()!=null) {
                    holder.tv_chose_people.setText(orderConfirmOrderBean.getUserName());
                    holder.tv_chose_people.setTextColor(Color.parseColor("#333333"));
                }
                if (orderConfirmOrderBean.getPhone()!=null) {
                    holder.tv_chose_people_tel.setText(orderConfirmOrderBean.getPhone());
                    holder.tv_chose_people_tel.setVisibility(View.VISIBLE);
                    holder.tv_chose_people_tel.setTextColor(Color.parseColor("#333333"));

                }
                if(orderConfirmOrderBean.getPackageMoney()!=null){
                    holder.tv_package_price.setText("¥"+Utils.doubleToString(orderConfirmOrderBean.getPackageMoney()));
                }

                // The estimate is only written when the end time is not earlier than the current
                // time. Both strings use yyyy-MM-dd HH:mm:ss. An end 30 minutes after the current
                // time gives 1,800,000 ms, and integer division by 60000 shows 30. If a string
                // fails to parse, compare returns false and countTime returns 0, so 0 minutes is
                // shown.
                if(orderConfirmOrderBean.getEndTime()!=null&&orderConfirmOrderBean.getCurrentTime()!=null){
                    if( orderConfirmOrderBean.getCurrentTime()!=null && orderConfirmOrderBean.getEndTime()!=null){
                        if(!compare(orderConfirmOrderBean.getEndTime(), orderConfirmOrderBean.getCurrentTime())){
                            Long restTime= countTime(orderConfirmOrderBean.getCurrentTime(), orderConfirmOrderBean.getEndTime());
                            holder.tv_get_time.setText("预计"+(restTime/60000)+"分钟后可自提");
                        }
                    }

                }

                holder.img_icon.setBackgroundResource(R.drawable.canyinsmall_icon);
            }else if(orderConfirmOrderBean.getOrderType().equals("2")){
                holder.rela_chose_people.setVisibility(View.GONE);//选择取餐人
                holder.rela_address.setVisibility(View.GONE);//提货地址显示
                holder.rela_time.setVisibility(View.GONE);//计算时间
                holder.rela_tel.setVisibility(View.VISIBLE);
                holder.rela_name.setVisibility(View.VISIBLE);
                holder.rela_priceForWay.setVisibility(View.GONE);
                holder.tv_package_price_linear.setVisibility(View.GONE);
                holder.img_icon.setBackgroundResource(R.drawable.jianshensmall_icon);
                // Type "2" labels the distribution method as in-store verification.
                holder.ditribution_way.setText("到店核销");
                if (orderConfirmOrderBean.getUserName()!=null) {
                    holder.et_name.setText(orderConfirmOrderBean.getUserName());
                }
            }
        }


        // The child list is set up only once per holder, when it has no adapter yet. Later binds
        // hand the new bean's list to the existing child adapter and redraw it. Nested scrolling
        // is switched off, so the child list moves with the outer list instead of scrolling by
        // itself.
        if (orderConfirmOrderBean.getOrderConfirmOrderChildBeans()!=null) {//子条目设置recyclerview

             OnlineConfirmChildAdapter confirmChildAdapter=(OnlineConfirmChildAdapter)holder.recyclerView_child.getAdapter();
                holder.list.clear();
                holder.list.addAll(orderConfirmOrderBean.getOrderConfirmOrderChildBeans());
                if(confirmChildAdapter==null){
                    confirmChildAdapter=new OnlineConfirmChildAdapter(mContext,orderConfirmOrderBean.getOrderConfirmOrderChildBeans());
                    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
                    holder.recyclerView_child.setLayoutManager(linearLayoutManager);
                    holder.recyclerView_child.setFocusableInTouchMode(false);
                    holder.recyclerView_child.requestFocus();
                    holder.recyclerView_child.setFocusableInTouchMode(false);
                    holder.recyclerView_child.requestFocus();
                    holder.recyclerView_child.setNestedScrollingEnabled(false);
                    holder.recyclerView_child.setAdapter(confirmChildAdapter);
                }else {
                    confirmChildAdapter.setData(orderConfirmOrderBean.getOrderConfirmOrderChildBeans());
                    confirmChildAdapter.notifyDataSetChanged();
                }

        }

        // Every bind installs fresh listeners that capture this bind's position and bean,
        // replacing the ones set earlier on the same views.
        holder.tv_chose_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickLinstener != null) {
                    onItemClickLinstener.onItemClickLinstener_chooseName(position);
                }
            }
        });

        holder.tel_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickLinstener != null) {
                    // A missing or empty supplier phone only shows a toast saying the merchant
                    // number is wrong. The listener receives the number only when it is present.
                    if(orderConfirmOrderBean.getSupplierPhone()==null||orderConfirmOrderBean.getSupplierPhone().isEmpty()){
                        Toast.makeText(mContext,"商家号码错误",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    onItemClickLinstener.onItemClickLinstener_tel(orderConfirmOrderBean.getSupplierPhone());
                }
            }
        });



        holder.tv_get_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickLinstener != null) {
                    onItemClickLinstener.onItemClickLinstener_chooseTime(position);
                }
            }
        });

        holder.msg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickLinstener != null) {
                    onItemClickLinstener.onItemClickLinstener_chooseMesssge(position);
                }
            }
        });

        // Typing in the name field writes straight into this card's bean, so getData and
        // check_info see the text without a refresh. The watcher is added after the setText calls
        // above, so binding itself never triggers a write-back.
        TextWatcher textWatcher= new TextWatcher() {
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

        holder.nameWatcher=textWatcher;
        holder.et_name.addTextChangedListener(textWatcher);

        // The same write-back for the phone field, which type "1" also fills through setText
        // before this watcher is attached.
        TextWatcher textWatcher_tel= new TextWatcher() {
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

        holder.telWatcher=textWatcher_tel;
        holder.tv_tel.addTextChangedListener(textWatcher_tel);


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList==null?0:mList.size();
    }

    /**
     * Stores a name and phone chosen by the host into the bean at position, then rebinds that card
     * so the picker text shows them.
     */
    public void refresh(int position,String name,String tel){
        mList.get(position).setUserName(name);
        mList.get(position).setPhone(tel);
        notifyItemChanged(position);
    }

    /**
     * Stores the message and rebinds the card, which turns the message view dark grey through the
     * branch in onBindViewHolder.
     */
    public void refreshMessage(int position,String message){
        mList.get(position).setLeaveMessage(message);
        notifyItemChanged(position);

    }
    //判断数据是否合法

    public Boolean check_info(){
        // Walks the beans in order and stops at the first one that fails. Type "1" needs a
        // non-empty user name, and every other type needs both a non-empty name and a non-empty
        // phone. An empty list yields true.
        Boolean isCorrect=true;
        for(OrderConfirmOrderBean list1:mList){
            if(list1.getOrderType().equals("1")){
                if(list1.getUserName()==null||list1.getUserName().isEmpty()){
                    isCorrect=false;
                    break;
                }
            }else{
                if(list1.getUserName()==null||list1.getUserName().isEmpty()||list1.getPhone()==null||list1.getPhone().isEmpty()){
                    isCorrect=false;
                    break;
                }
            }
        }
        return isCorrect;
    }
    /**
     * The same list the adapter binds, including any edits made through the name and phone fields.
     */
    public List<OrderConfirmOrderBean> getData(){
        return mList;
    }


    /**
     * Callbacks to the host. The row handlers pass the adapter position, so the host can answer
     * through refresh or refreshMessage for that card.
     */
    public interface onItemClickLinstener {
        void onItemClickLinstener(int position);
        void onItemClickLinstener_chooseName(int position);
        void onItemClickLinstener_chooseMesssge(int position);
        void onItemClickLinstener_chooseTime(int position);
        void onItemClickLinstener_tel(String tel);
        void shop_close();
    }

    public void setOnItemClickLinstener(onItemClickLinstener onItemClickLinstener) {
        this.onItemClickLinstener = onItemClickLinstener;
    }

    /**
     * Returns end minus start in milliseconds, or 0 when either string parses to 0. A start later
     * than the end gives a negative result.
     */
    private Long countTime(String startT, String endT){
        long resultTime = 0;
        long startTime = fromDateStringToLong(startT); // 定义开始时间
        long endTime =fromDateStringToLong(endT);//定义结束时间
        if(startTime!=0&&endTime!=0){
            resultTime = endTime - startTime;
        }

        // 输出结果
        return resultTime;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss and returns epoch milliseconds. Any exception is printed and
     * mapped to 0. A new formatter is created on each call, so no formatter instance is shared.
     */
    private static long fromDateStringToLong(String inVal){ //此方法计算时间毫秒
        Date date = null;   //定义时间类型
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = inputFormat.parse(inVal); //将字符型转换成日期型
        }
        catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();   //返回毫秒数
    }

    /**
     * True only when date1 is strictly earlier than date2. Equal times or any parse failure return
     * false.
     */
    private boolean compare(String date1, String date2) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dt1 = dateFormat.parse(date1);
            Date dt2 = dateFormat.parse(date2);
            if (dt1.before(dt2)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Each position is its own view type, so RecyclerView only hands a recycled holder back to the
     * position it was created for. This limits how far leftover visibility and child adapters can
     * travel between cards.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
