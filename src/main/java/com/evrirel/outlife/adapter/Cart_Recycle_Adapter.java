/*
 * Shows one row per shop in a shopping cart, each holding a nested list of its items, and keeps a
 * running total price of the checked items. Row checkboxes and child item callbacks change checked
 * flags on the shared CartBean and CartOrderBean objects and add to or subtract from total_price.
 * They then report whether every shop is checked, along with the new total, through
 * OnItemClickListener.onTopCheckClick, and rebind all rows. setCheck sets every shop at once and
 * recomputes the total from zero, while refresh and clear replace or empty the list. check_status,
 * getChecked and checkFit read the checked flags to judge, collect and filter what will be bought.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.GoodsDetailsActivity;
import com.evrirel.outlife.database.bean.CartBean;
import com.evrirel.outlife.database.bean.CartOrderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Cart_Recycle_Adapter extends RecyclerView.Adapter<Cart_Recycle_Adapter.ViewHolder>
        implements View.OnClickListener {


    /**
     * Shops shown as rows. The adapter holds this list by reference and changes the beans inside
     * it, so the caller's list sees every checked change.
     */
    private List<CartBean> list;

    /**
     * Running total of the checked items, changed only by adding or subtracting deltas. refresh
     * and setCheck reset it to zero, so it matches the flags only while every change goes through
     * this adapter's handlers.
     */
    private Double total_price = 0.00;

    private Context context;

    /**
     * Passed unchanged to each nested Cart_Order_Recycle_Adapter.
     */
    private String type = "1";

    public Cart_Recycle_Adapter(List<CartBean> list, Context context, String type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    //创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cart_recycle_adapter_view, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        // The whole row is clickable; onClick reads the position stored in the row's tag at the
        // end of onBindViewHolder.
        view.setOnClickListener(this);
        return vh;
    }

    @Override   //RecyclerView的点击事件，使用接口回调实现
    public void onClick(View view) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    //自定义点击事件（接口回调）
    public interface OnItemClickListener {
        void onItemClick(int position);

        /**
         * status is true when every shop is checked; total_price is the adapter's running total
         * after the change.
         */
        void onTopCheckClick(Boolean status, Double total_price);
    }

    private Cart_Recycle_Adapter.OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {

        final Boolean[] temp_flag = {true};

        final int position = i;

        // The shop's item list is shared with the nested adapter and with the callbacks below, so
        // flags set in one place are seen by all of them.
        final List<CartOrderBean> cartOrderBeans = list.get(position).getCartOrderBeans();

        if (list.get(position).getShopName() != null) {
            holder.top_name_text.setText(list.get(position).getShopName());
        }

        // A new nested adapter is built on every bind. The constructor that also takes the shop's
        // activities is used only when that list is non-null and non-empty.
        final Cart_Order_Recycle_Adapter cart_order_recycle_adapter;
        if (list.get(position).getActivitys() != null) {
            if (!list.get(position).getActivitys().isEmpty()) {
                cart_order_recycle_adapter = new Cart_Order_Recycle_Adapter(cartOrderBeans, list.get(position).getActivitys(), context, type);
            } else {
                cart_order_recycle_adapter = new Cart_Order_Recycle_Adapter(cartOrderBeans, context, type);
            }
        } else {
            cart_order_recycle_adapter = new Cart_Order_Recycle_Adapter(cartOrderBeans, context, type);
        }
        ((SimpleItemAnimator) holder.cart_order_list.getItemAnimator()).setSupportsChangeAnimations(false);
        holder.cart_order_list.setFocusableInTouchMode(false);
        holder.cart_order_list.requestFocus();
        holder.cart_order_list.setLayoutManager(new LinearLayoutManager(context));
        holder.cart_order_list.setAdapter(cart_order_recycle_adapter);

        // The shop's check icon mirrors its checked flag; each handler below changes the flag and
        // then calls notifyDataSetChanged, so this line redraws it.
        if (list.get(position).getChecked()) {
            holder.top_check.setBackgroundResource(R.drawable.duihaored_icon);   //选中
        } else {
            holder.top_check.setBackgroundResource(R.drawable.weixuanzhong_icon);  //未选中
        }

        // A null sale type leaves the icon untouched.
        if (list.get(position).getSupplierSaleType() != null) {
            if (list.get(position).getSupplierSaleType() == 1) {
                holder.icon.setBackgroundResource(R.drawable.canyinsmall_icon);  // 商户类型 1.餐饮
            } else if (list.get(position).getSupplierSaleType() == 2) {
                holder.icon.setBackgroundResource(R.drawable.jianshensmall_icon);  // 2.健身
            } else {
                holder.icon.setBackgroundResource(R.drawable.shangchengsmall_icon);  // 其他
            }
        }

        holder.top_check_rela.setOnClickListener(new View.OnClickListener() {           //处理该item点击事件
            @Override
            public void onClick(View view) {

                Boolean temp = true;

                // Checking the shop sums quantity * price over its items not checked yet; unchecking
                // it sums every item of the shop. For example, 2 x 3.5 plus 1 x 4.0 gives 11.0.
                // Items with a null quantity or price are left out.
                Double single_price = 0.00;

                for (CartOrderBean cartOrderBean : cartOrderBeans) {
                    if ((list.get(position).getChecked() || !cartOrderBean.getChecked())
                            && cartOrderBean.getQuantity() != null && cartOrderBean.getPrice() != null) {
                        single_price = single_price + cartOrderBean.getQuantity() * Double.parseDouble(cartOrderBean.getPrice() + "");
                    }
                }

                // The flag flips only after single_price is summed, because that sum depends on
                // the state before the click.
                if (list.get(position).getChecked()) {
                    cart_order_recycle_adapter.refresh(false);
                    list.get(position).setChecked(false);
                } else {
                    cart_order_recycle_adapter.refresh(true);
                    list.get(position).setChecked(true);
                }

                // temp ends true only if every shop in the adapter is checked, including this one
                // after the flip.
                for (CartBean cartBean_temp : list) {
                    if (!cartBean_temp.getChecked()) {
                        temp = false;
                    }
                }

                // Example: checking a shop whose only unchecked item is 2 x 3.5 while total_price
                // is 10.0 raises the total to 17.0. Unchecking a shop subtracts the sum over all
                // its items.
                if (list.get(position).getChecked()) {
                    total_price = total_price + single_price;
                } else {
                    total_price = total_price - single_price;
                }

                if (mItemClickListener != null) {                     //回调刷新总价
                    mItemClickListener.onTopCheckClick(temp, total_price);
                }

                // Rebinds every row so the icons, the nested adapters and the positions captured
                // by these listeners match the new state.
                notifyDataSetChanged();
            }
        });


        cart_order_recycle_adapter.setItemClickListener(new Cart_Order_Recycle_Adapter.OnItemClickListener() {                             //处理子item事件
            @Override
            public void onItemClick(int position, Long goods_id) {

                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("goods_id", goods_id);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }

            @Override
            public void onTopCheckClick(Boolean status, int child_position, Double price, Boolean plus) {    //回调 子item选择

                // child_position indexes this shop's item list, the same list held in
                // cartOrderBeans.
                CartOrderBean cartOrderBean = list.get(position).getCartOrderBeans().get(child_position);

                cartOrderBean.setChecked(status);

                Boolean temp_list = true;

                // The shop counts as checked only when all its items are checked, so a shop with
                // no items becomes checked.
                for(CartOrderBean cartOrderBean_temp : cartOrderBeans) {
                    if(!cartOrderBean_temp.getChecked()) {
                        temp_list=false;
                    }
                }

                if(temp_list) {
                    list.get(position).setChecked(true);
                }else {
                    list.get(position).setChecked(false);
                }

                Boolean temp = true;

                // As with the shop check, temp reports whether every shop is now checked.
                for(CartBean cartBean_temp : list) {
                    if(!cartBean_temp.getChecked()) {
                        temp=false;
                    }
                }

                // The child adapter chooses the amount and the direction, and this handler only
                // applies price to total_price. For example, a total of 12.0 with price 4.5 and
                // plus false leaves 7.5.
                if(plus) {
                    total_price = total_price + price;
                }else {
                    total_price = total_price - price;
                }

                if (mItemClickListener != null) {                     //回调刷新总价
                    mItemClickListener.onTopCheckClick(temp, total_price);
                }
                notifyDataSetChanged();
            }
        });

        //设置Item的Tag值
        holder.itemView.setTag(position);
    }

    /**
     * Appends only shops whose id is not already shown. Matching entries are removed from datas1
     * itself, so the caller's list changes. list must be an ArrayList for the cast passed to
     * compare.
     */
    public void addMore(List<CartBean> datas1) {
        if (datas1 != null) {
            if (!datas1.isEmpty()) {
                for (int j = 0; j < datas1.size(); j++) {
                    if (compare((ArrayList<CartBean>) list, datas1.get(j))) {
                        datas1.remove(datas1.get(j));
                        // Steps back so the element that slid into index j after the removal is
                        // also tested.
                        j--;
                    }
                }
                if (datas1 != null) {
                    if (!datas1.isEmpty()) {
                        list.addAll(datas1);
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * The total is reset even when data is null or empty, although the rows are then kept; a
     * non-empty list replaces all rows.
     */
    public void refresh(List<CartBean> data) {
        total_price=0.00;
        if (data != null) {
            if (!data.isEmpty()) {
                list.clear();
                list.addAll(data);
                total_price=0.00;
                notifyDataSetChanged();
            }
        }
    }


    @Override
    public int getItemCount() {
        return list.size();           //返回Item的总条数
    }

    /**
     * Returns true when any bean in the list has the same shop id as the given bean, compared with
     * ==.
     */
    public boolean compare(ArrayList<CartBean> homePageTuiJianBeans, CartBean homePageTuiJianBean) {
        boolean temp = false;
        for (CartBean tuijianBean_new : homePageTuiJianBeans) {
            if (tuijianBean_new.getShopId() == homePageTuiJianBean.getShopId()) {
                temp = true;
                break;
            }
        }
        return temp;
    }

    // 内部类，用于缓存控件实例
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView top_check;
        ImageView icon;
        TextView top_name_text;
        RecyclerView cart_order_list;
        RelativeLayout top_check_rela;

        ViewHolder(View view) {
            super(view);
            top_check = view.findViewById(R.id.top_check);
            icon = view.findViewById(R.id.icon);
            top_name_text = view.findViewById(R.id.top_name_text);
            cart_order_list = view.findViewById(R.id.cart_order_list);
            top_check_rela = view.findViewById(R.id.top_check_rela);
        }
    }

    /**
     * Checks or unchecks every shop. An item is flagged only when its stock is non-null and
     * non-zero and its saleable and valid values are each null or non-zero; other items keep their
     * flag. When status is true, the total is rebuilt from zero over every item with both quantity
     * and price, so 3 x 2.0 plus 1 x 5.0 gives 11.0. When status is false, the total stays zero.
     */
    public void setCheck(Boolean status) {      //  全选 或 全不选

        total_price = 0.00;

        for (CartBean cartBean : list) {
            cartBean.setChecked(status);

            Boolean temp = true;

            for (CartOrderBean cartOrderBean : cartBean.getCartOrderBeans()) {

                if (cartOrderBean.getStock() != null && cartOrderBean.getStock() != 0 && (cartOrderBean.getSaleable() == null || cartOrderBean.getSaleable() != 0) && (cartOrderBean.getValid() == null || cartOrderBean.getValid() != 0)) {
                    cartOrderBean.setChecked(status);
                } else {
                    temp = false;
                }

                if (status) {    // 添加
                    if (cartOrderBean.getQuantity() != null && cartOrderBean.getPrice() != null) {
                        total_price = total_price + cartOrderBean.getQuantity() * Double.parseDouble(cartOrderBean.getPrice() + "");
                    }
                }

            }
            if(temp) {
                cartBean.setChecked(status);
            }
        }

        // Reports status itself as the all-checked flag rather than a recomputed one.
        if (mItemClickListener != null) {
            mItemClickListener.onTopCheckClick(status, total_price);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns true only when at least one item is checked and every checked item has stock 0,
     * saleable 0 or valid 0. The first checked item that is buyable sets temp to false, and it
     * stays false; with nothing checked the result is also false.
     */
    public Boolean check_status() {           //验证 选中的商品是否全部不可购买
        Boolean temp = true;
        Boolean check_yes = false;
        for (CartBean cartBean : list) {
            for (CartOrderBean cartOrderBean : cartBean.getCartOrderBeans()) {
                if (cartOrderBean.getChecked()) {
                    check_yes = true;   // 存在选中的商品
                    if ((cartOrderBean.getStock() != null && cartOrderBean.getStock() == 0) || (cartOrderBean.getSaleable() != null && cartOrderBean.getSaleable() == 0) || (cartOrderBean.getValid() != null && cartOrderBean.getValid() == 0)) {
                        continue;
                    }
                    temp = false;
                    break;
                }
            }
        }

        if (!check_yes) {
            temp = false;
        }

        return temp;
    }

    /**
     * Maps sku id to quantity for each checked item. With status 0, an item is kept only if its
     * quantity is above zero and its stock, saleable and valid values are each null or non-zero;
     * any other status keeps every checked item. A sku id seen twice keeps the later quantity.
     */
    public HashMap getChecked(int status) {        //0  考虑商品状态   其他 未考虑商品状态

        HashMap buy_map = new HashMap();

        for (CartBean cartBean : list) {
            for (CartOrderBean cartOrderBean : cartBean.getCartOrderBeans()) {
                if (cartOrderBean.getChecked()) {
                    if (status == 0) {
                        if (cartOrderBean.getQuantity() != null && cartOrderBean.getQuantity() > 0 && (cartOrderBean.getStock() == null || cartOrderBean.getStock() != 0)
                                && (cartOrderBean.getSaleable() == null || cartOrderBean.getSaleable() != 0)
                                && (cartOrderBean.getValid() == null || cartOrderBean.getValid() != 0)) {
                            buy_map.put(cartOrderBean.getSkuId(), cartOrderBean.getQuantity());
                        }
                    } else {
                        buy_map.put(cartOrderBean.getSkuId(), cartOrderBean.getQuantity());
                    }
                }
            }
        }

        return buy_map;
    }

    /**
     * Returns false as soon as a checked item belongs to a shop whose sale type is set and is not
     * 2. Shops with a null sale type pass, and a cart with nothing checked gives true.
     */
    public Boolean checkFit() {
        Boolean temp = true;

        for (CartBean cartBean : list) {
            for (CartOrderBean cartOrderBean : cartBean.getCartOrderBeans()) {
                if (cartOrderBean.getChecked()) {
                    if (cartBean.getSupplierSaleType() != null && cartBean.getSupplierSaleType() != 2) {
                        temp = false;
                        break;
                    }
                }
            }
            if (!temp) {
                break;
            }
        }

        return temp;
    }
}
