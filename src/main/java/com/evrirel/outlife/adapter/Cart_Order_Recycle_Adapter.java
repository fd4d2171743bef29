/*
 * Lists shopping-cart items in a RecyclerView, showing price, quantity, stock state, tags and a
 * Glide-loaded thumbnail, and handles several kinds of taps per row. Tapping the row reports its
 * position and spuId. The check box toggles the bean's checked flag and reports the row total. The
 * plus and minus buttons send a quantity change to the server through addCart. Through
 * OnItemClickListener the owner keeps a running total: each report gives a price and whether to
 * add or subtract it. Beans in the shared list are changed in place, and rows are redrawn with
 * notifyItemChanged.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.CartOrderBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.Utils;

import java.util.List;

//我的购物车的recycle adapter
public class Cart_Order_Recycle_Adapter extends RecyclerView.Adapter<Cart_Order_Recycle_Adapter.ViewHolder>
implements View.OnClickListener{
    private List<CartOrderBean> list;
    private OnItemClickListener mItemClickListener;
    private Context context;
    /**
     * An empty value means no discount bar; only the four-argument constructor sets it.
     */
    private String discount="";
    /**
     * Sent as the "type" field of each quantity-change request.
     */
    private String type="1";
    public Cart_Order_Recycle_Adapter(List<CartOrderBean> list,Context context,String type){
        this.list=list;
        this.context=context;
        this.type=type;
    }
    public Cart_Order_Recycle_Adapter(List<CartOrderBean> list,String discount,Context context,String type){
        this.list=list;
        this.discount=discount;
        this.context=context;
        this.type=type;
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView top_check;//是否选中
        ImageView thumnail;//缩略图
        ImageView subtract_btn;//减少数量按钮
        ImageView add_btn;//增加数量按钮
        TextView name_text;//商品名字
        TextView absr_text;//商品描述
        TextView price_text;//商品价格
        TextView count_text;//商品的数量
        View line;//分割线
        RelativeLayout discount_rela;//优惠栏
        TextView discout_text;//优惠
        RelativeLayout top_check_rela;//点击选中
        ImageView sale_out;
        ImageView activity_icon;
        TextView tag_1;
        TextView tag_2;
        ViewHolder(View view){
            super(view);
            top_check=(ImageView)view.findViewById(R.id.top_check);
            thumnail=(ImageView)view.findViewById(R.id.thumnail);
            subtract_btn=(ImageView)view.findViewById(R.id.subtract_btn);
            add_btn=(ImageView)view.findViewById(R.id.add_btn);
            name_text=(TextView)view.findViewById(R.id.name_text);
            absr_text=(TextView)view.findViewById(R.id.absr_text);
            price_text=(TextView)view.findViewById(R.id.price_text);
            count_text=(TextView)view.findViewById(R.id.count_text);
            line=view.findViewById(R.id.line);
            discount_rela=(RelativeLayout)view.findViewById(R.id.discount_rela);
            discout_text=(TextView)view.findViewById(R.id.discout_text);
            top_check_rela=(RelativeLayout)view.findViewById(R.id.top_check_rela);
            sale_out=(ImageView)view.findViewById(R.id.sale_out);
            activity_icon=(ImageView)view.findViewById(R.id.activity_icon);
            tag_1=(TextView)view.findViewById(R.id.tag_1);
            tag_2=(TextView)view.findViewById(R.id.tag_2);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_order_recycle_adapter_view,parent,false);
        ViewHolder holder=new ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The position comes from the row tag set at the end of onBindViewHolder and is also
            // used to look up the spuId.
            mItemClickListener.onItemClick((int)v.getTag(),list.get((int)v.getTag()).getSpuId());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position,Long spuId);
        /**
         * is_add tells the owner whether to add price to its total or take it away.
         */
        void onTopCheckClick(Boolean is_check,int position,Double price,Boolean is_add);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Sets every bean's checked flag but does not notify, so the caller must redraw the list
     * afterwards.
     */
    public void refresh(Boolean is_check){
        for (CartOrderBean cartOrderBean:list){
            cartOrderBean.setChecked(is_check);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CartOrderBean cartOrderBean=list.get(position);
        if (cartOrderBean.getTitle()!=null){
            holder.name_text.setText(cartOrderBean.getTitle());
        }
        if (cartOrderBean.getOwnSpec()!=null){
            holder.absr_text.setText(cartOrderBean.getOwnSpec());
        }
        // Reset first because holders are reused; the icon is shown only when a discounted price
        // above zero replaces the normal price.
        holder.activity_icon.setVisibility(View.GONE);
        if (cartOrderBean.getDisCountPrice()!=null&&cartOrderBean.getDisCountPrice()>0){
            holder.price_text.setText("¥"+Utils.doubleToString(cartOrderBean.getDisCountPrice()));
            holder.activity_icon.setVisibility(View.VISIBLE);
        }else if (cartOrderBean.getPrice()!=null){
            holder.price_text.setText("¥"+Utils.doubleToString(cartOrderBean.getPrice()));
        }

        if (cartOrderBean.getQuantity()!=null){
            holder.count_text.setText(""+cartOrderBean.getQuantity());
        }
        holder.sale_out.setVisibility(View.GONE);
        // A null or zero stock shows the sold-out drawable. The check below runs after it, so an
        // item that is also not saleable or not valid ends up with the other drawable.
        if (cartOrderBean.getStock()==null||cartOrderBean.getStock()==0){//已售完
            holder.sale_out.setBackgroundResource(R.drawable.cart_sale_out);
            holder.sale_out.setVisibility(View.VISIBLE);
        }

        if ((cartOrderBean.getSaleable()!=null&&cartOrderBean.getSaleable()==0)||(cartOrderBean.getValid()!=null&&cartOrderBean.getValid()==0)){//下架
            holder.sale_out.setBackgroundResource(R.drawable.cart_state_out);
            holder.sale_out.setVisibility(View.VISIBLE);
        }

        // Both tags are hidden first and then shown as needed, since a reused holder may still
        // show tags from an earlier row.
        holder.tag_1.setVisibility(View.GONE);
        holder.tag_2.setVisibility(View.GONE);
        if (cartOrderBean.getTags()!=null&&!cartOrderBean.getTags().isEmpty()){
            // Only the first two comma-separated parts are shown. "a,b,c" shows a and b, while
            // "a," splits to just ["a"] and shows only tag_1.
            if (cartOrderBean.getTags().contains(",")){
                String strs[]=cartOrderBean.getTags().split(",");
                if (strs!=null&&strs.length>0){
                    holder.tag_1.setVisibility(View.VISIBLE);
                    holder.tag_1.setText(strs[0]);
                }
                if (strs!=null&&strs.length>1){
                    holder.tag_2.setVisibility(View.VISIBLE);
                    holder.tag_2.setText(strs[1]);
                }

            }else {
                holder.tag_1.setVisibility(View.VISIBLE);
                holder.tag_1.setText(cartOrderBean.getTags());
            }
        }

        RequestOptions requestOptions= Utils.getRe().error(R.drawable.zhengfangxingzhanwei)
                .placeholder(R.drawable.zhengfangxingzhanwei);
        Glide
                .with(context)
                .asBitmap()
                .load(cartOrderBean.getPicUrl())
                .apply(requestOptions)
                .into(holder.thumnail);
        holder.add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the max quantity the tap only shows a message; if the max or the quantity is
                // null, the request goes ahead.
                if (cartOrderBean.getMaxQuantity()!=null&&cartOrderBean.getQuantity()!=null&&
                        cartOrderBean.getQuantity()>=cartOrderBean.getMaxQuantity()){
                    Toast.makeText(context,"一次最多购买"+cartOrderBean.getMaxQuantity()+"件哦",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button stays disabled until the server answers, so a second tap cannot send
                // another change before the quantity is updated. addCart's callback re-enables it.
                holder.add_btn.setClickable(false);
                addCart(cartOrderBean, position,1,holder.add_btn);
            }
        });

        holder.subtract_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A quantity of one or less cannot go lower; a null quantity still sends the
                // request.
                if (cartOrderBean.getQuantity()!=null&&cartOrderBean.getQuantity()<=1){
                    Toast.makeText(context,"不能再减少啦",Toast.LENGTH_SHORT).show();
                    return;
                }
                holder.subtract_btn.setClickable(false);
                addCart(cartOrderBean, position,-1,holder.subtract_btn);
            }
        });

        if (cartOrderBean.getChecked()){
            holder.top_check.setBackgroundResource(R.drawable.duihaored_icon);
        }else {
            holder.top_check.setBackgroundResource(R.drawable.weixuanzhong_icon);
        }

        holder.top_check_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is toggled on the bean itself so it survives rebinding.
                if (cartOrderBean.getChecked()){
                    cartOrderBean.setChecked(false);
                }else {
                    cartOrderBean.setChecked(true);
                }
                if (mItemClickListener != null) {
                    // Reports price times quantity as the row total, with is_add equal to the new
                    // checked state. For example, price 12.5 and quantity 2 report 25.0, added
                    // when checked and subtracted when unchecked. Nothing is reported if price or
                    // quantity is null, though the flag still changes.
                    if (cartOrderBean.getPrice()!=null&&cartOrderBean.getQuantity()!=null){
                        mItemClickListener.onTopCheckClick(cartOrderBean.getChecked(),position,
                                Double.parseDouble(""+cartOrderBean.getPrice())*cartOrderBean.getQuantity(),cartOrderBean.getChecked());
                    }
                }

                // Redraws the row so the check icon matches the new flag.
                notifyItemChanged(position);
            }
        });

        holder.line.setVisibility(View.VISIBLE);
        holder.discount_rela.setVisibility(View.GONE);
        // On the last row, a non-empty discount shows the discount bar and keeps the divider; with
        // no discount the divider is hidden.
        if (position==list.size()-1&&discount.isEmpty()){
            holder.line.setVisibility(View.GONE);
        }

        if (position==list.size()-1&&!discount.isEmpty()){
            holder.discount_rela.setVisibility(View.VISIBLE);
            holder.discout_text.setText(discount);
        }
        // onClick reads this back to find the row.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    //修改购物车商品数量
    private void addCart(final CartOrderBean cartOrderBean,final int position
            ,final int add_num,final ImageView imageView){
        // Sends the delta (+1 or -1), not the new total, together with the adapter's type and the
        // item's skuId.
        String addCartUrl= Interface.server+Interface.change_cart_num;
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("quantity",add_num);
        jsonObject.addProperty("type",type);
        jsonObject.addProperty("skuId",cartOrderBean.getSkuId());

        Net_Task net_task=
                new Net_Task(context,1,0, addCartUrl,
                        null,jsonObject.toString(),null,false);
        // Uses the authorization held by MyApplication at the time the request is built.
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object server_respon, List desps, Boolean type, String mess, String session) {
                // Re-enabled before the result is checked, so the button works again after success
                // and failure alike.
                imageView.setClickable(true);
                // This type argument is the callback's success flag, and it hides the adapter's
                // type field.
                if (type){
                    // The bean's quantity is updated only after the server accepts the change.
                    int temp=cartOrderBean.getQuantity()+add_num;
                    cartOrderBean.setQuantity(temp);
                    // Only a checked item counts in the owner's total, so only then is the
                    // listener told to add or subtract one unit price. For example, price 10 with
                    // a minus tap reports 10 with is_add false.
                    if (cartOrderBean.getChecked()){//已选中
                        if (mItemClickListener != null){
                            Boolean is_add=true;
                            if (add_num==-1){
                                is_add=false;
                            }
                            if (cartOrderBean.getPrice()!=null){//在position位置增加或减少商品，需要更新总价
                                mItemClickListener.onTopCheckClick(cartOrderBean.getChecked(),position,
                                        Double.parseDouble(""+cartOrderBean.getPrice()),is_add);//更新总价
                            }

                        }
                    }

                    notifyItemChanged(position);
                    // Broadcasts the refresh_home_cart_num action for any registered receiver.
                    context.sendBroadcast(new Intent(Global.refresh_home_cart_num));
                }else {
                    // On failure the quantity is left as it was and the server's message is shown.
                    Toast.makeText(context,mess,Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }
}
