/*
 * Binds a list of catering goods into RecyclerView rows showing the image, tags, price,
 * struck-through list price, a sold-out badge and cart controls. Plus and minus taps send cart
 * requests through Net_Task. On success they change the row's count, rebind, broadcast
 * Global.refresh_data and report to the isChoseListener. Sets of pending positions ignore repeat
 * taps on a row until its request calls back. Rows with more than one SKU show a spec button that
 * hands the row's data to isChoseListener.isChose instead of changing the cart directly.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.GoodsDetailsActivity;
import com.evrirel.outlife.database.bean.CartCountBean;
import com.evrirel.outlife.database.bean.CaterersBean;
import com.evrirel.outlife.database.bean.GoodSkuBean;
import com.evrirel.outlife.database.bean.GoodsDetailsListBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The adapter keeps a reference to the caller's list rather than a copy, and cart callbacks write
 * counts straight into its CaterersBean items.
 */
public class CaterersContextChildAdapter extends RecyclerView.Adapter<CaterersContextChildAdapter.ViewHolder> {
    /**
     * Set as a side effect of each onBindViewHolder from that row's goods type id, so it holds the
     * value of the last row bound. The spec button falls back to it for type ids other than 1, 2
     * and 3.
     */
    private int type = 0;
    private List<CaterersBean> mList;
    private Context mContext;
    /**
     * Called without a null check by the spec button and by every successful cart callback, so
     * setIsChoseListener must run before the user can tap.
     */
    private isChoseListener is_chose;
    /**
     * Adapter positions with a plus request in flight; added before the request is sent and
     * removed first thing in its callback, success or failure.
     */
    private final Set<Integer> plusPending = new HashSet<>();
    /**
     * Same guard for minus taps; cleared by delCart's callback, or by updateCart's callback when
     * plusMin_flag is 1.
     */
    private final Set<Integer> minPending = new HashSet<>();

    /**
     * Order type from the caller, mapped to the cart "type" field on each tap: 1 or 2 gives 1, 3
     * gives 2, anything else gives 0.
     */
    private int isOnline;
    private int store_flag;// 0营业中 1非营业中

    public CaterersContextChildAdapter(Context mContext, List<CaterersBean> list, int orderType, int store_flag) {
        this.mContext = mContext;
        this.mList = list;
        isOnline = orderType;
        this.store_flag = store_flag;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_caterers_context_child, parent, false);
        return new ViewHolder(rootView);
    }

    /**
     * Resets recycled views, fills them from mList at position, then attaches click listeners
     * according to store_flag and stock. The listeners capture position, the holder and the parsed
     * SKU list as they were at bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        List<GoodsDetailsListBean> ll = new ArrayList<>();
        // Views are reused across rows, so the sold-out badge and the plus icon are put back to
        // their default state before this row decides whether it is sold out.
        holder.img_shouqing.setVisibility(View.GONE);
        holder.imgPlus.setBackgroundDrawable(holder.plusBackground);
        if (mList.get(position).getGoodsSkuLists() != null) {
            ll = JSONObject.parseArray(mList.get(position).getGoodsSkuLists(), GoodsDetailsListBean.class);
            if (ll != null && !ll.isEmpty()) {
                // The row counts as sold out only when every spec has stock 0. For example, stocks
                // 0, 5, 0 give n = 2 of 3, so the plus button stays active.
                int n = 0;//无货的商品规格个数
                for (int a = 0; a < ll.size(); a++) {
                    if (ll.get(a).getStock() == 0) {
                        n++;
                    }
                }
                if (n == ll.size()) {
                    holder.img_shouqing.setVisibility(View.VISIBLE);
                    holder.imgPlus.setBackgroundResource(R.drawable.jiahaobig_icon_fail);//按钮灰色
                    holder.rela_plus.setClickable(false);
                    holder.imgPlus.setClickable(false);
                }
            }
        }
        // All three tag views start hidden, and exactly one, two or three tags are shown. An empty
        // list, or one with more than three entries, matches no branch and leaves all three
        // hidden.
        holder.tv_1.setVisibility(View.GONE);
        holder.tv_2.setVisibility(View.GONE);
        holder.tv_3.setVisibility(View.GONE);
        if (mList.get(position).getTagName() != null) {
            List<String> tagName = JSONArray.parseArray(mList.get(position).getTagName(), String.class);
            if (tagName != null && tagName.size() != 0) {
                if (tagName.size() == 1) {
                    holder.tv_1.setVisibility(View.VISIBLE);
                    holder.tv_1.setText(tagName.get(0));
                } else if (tagName.size() == 2) {
                    holder.tv_1.setVisibility(View.VISIBLE);
                    holder.tv_1.setText(tagName.get(0));
                    holder.tv_2.setVisibility(View.VISIBLE);
                    holder.tv_2.setText(tagName.get(1));
                } else if (tagName.size() == 3) {
                    holder.tv_1.setVisibility(View.VISIBLE);
                    holder.tv_1.setText(tagName.get(0));
                    holder.tv_2.setVisibility(View.VISIBLE);
                    holder.tv_2.setText(tagName.get(1));
                    holder.tv_3.setVisibility(View.VISIBLE);
                    holder.tv_3.setText(tagName.get(2));
                }
            }
        }

        if (mList.get(position).getTitle() != null) {
            holder.tvName.setText(mList.get(position).getTitle());
        }

        if (mList.get(position).getPicUrl() != null) {
            RequestOptions options = Utils.getRe().error(R.drawable.zhengfangxingzhanwei).placeholder(R.drawable.zhengfangxingzhanwei);
            Glide.with(mContext).load(mList.get(position).getPicUrl()).apply(options).into(holder.ImgIcon);
        }

        // Goods type id 1 shows the calories text as the detail line; any other type shows the
        // keyword. When that value is null, the previous text of the recycled view is left in
        // place.
        if (mList.get(position).getGoodsTypeId() == 1) {
            if (mList.get(position).getCalories() != null) {
                holder.tvDetail.setText(mList.get(position).getCalories());
            }
        } else {

            if (mList.get(position).getKeyword() != null) {
                holder.tvDetail.setText(mList.get(position).getKeyword());
            }
        }

        // A null or zero low price both display as ¥0.00. Otherwise Utils.doubleToString formats
        // the value after the currency sign.
        if (mList.get(position).getLowPrice() != null && mList.get(position).getLowPrice() != 0.00) {
            holder.tvPrice.setText("¥" + Utils.doubleToString(mList.get(position).getLowPrice()));
        } else {
            holder.tvPrice.setText("¥0.00");
        }

        // The list price is drawn struck through only when it is non-null and non-zero. In the
        // other case the text is blanked, so the strike flag left on the paint has nothing to
        // draw.
        if (mList.get(position).getLowLinePrice() != null && mList.get(position).getLowLinePrice() != 0.00) {
            holder.tv_line_price.setText("¥" + Utils.doubleToString(mList.get(position).getLowLinePrice()));
            holder.tv_line_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tv_line_price.setText("");
        }

        // The same SKU JSON is parsed a second time, into GoodSkuBean. Only the id of these
        // entries is used below, for the cart requests.
        final List<GoodSkuBean> list_goodSku = JSONObject.parseArray(mList.get(position).getGoodsSkuLists(), GoodSkuBean.class);

        // More than one SKU means the user must choose a spec, so the plus/minus controls are
        // hidden in favour of the choose button. One SKU, or an empty list, shows the plus/minus
        // controls directly.
        if (list_goodSku != null) {
            if (list_goodSku.size() > 1) {
                holder.rela_chose_type.setVisibility(View.VISIBLE);
                holder.rela_plusMin.setVisibility(View.GONE);
                holder.rela_plus.setVisibility(View.GONE);
            } else {
                holder.rela_plusMin.setVisibility(View.VISIBLE);
                holder.rela_plus.setVisibility(View.VISIBLE);
                holder.rela_chose_type.setVisibility(View.GONE);
            }
        }

        // The minus button and the count are visible only while this row already has items in the
        // cart.
        if (mList.get(position).getCount() > 0) {
            holder.tv_count.setVisibility(View.VISIBLE);
            holder.imgMin.setVisibility(View.VISIBLE);
            holder.rela_min.setVisibility(View.VISIBLE);
            holder.tv_count.setText(mList.get(position).getCount() + "");
        } else {
            holder.tv_count.setVisibility(View.GONE);
            holder.imgMin.setVisibility(View.GONE);
            holder.rela_min.setVisibility(View.GONE);
        }

        // Listeners are attached only while the store is open. The plus listener also requires at
        // least one spec in stock, which mirrors the sold-out test above.
        if (store_flag == 0) {//营业中
            if (ll != null && !ll.isEmpty()) {
                int n = 0;//无货的商品规格个数
                for (int a = 0; a < ll.size(); a++) {
                    if (ll.get(a).getStock() == 0) {
                        n++;
                    }
                }
                if (n != ll.size()) {

                    holder.rela_plus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A second tap before the first request calls back is dropped, so one
                            // tap sends at most one request per row.
                            if (plusPending.contains(position)) {
                                return;
                            }
                            // Clicks are disabled on the view that was tapped; the request
                            // callback passes it back and turns clicks on again.
                            holder.rela_plus.setClickable(false);

                            // Example: isOnline 3 gives listtype 2, and isOnline 1 or 2 gives 1.
                            // The value is sent as the request's "type" field.
                            int listtype = 0;
                            if (isOnline == 2 || isOnline == 1) {
                                listtype = 1;
                            } else if (isOnline == 3) {
                                listtype = 2;
                            }
                            // A row not yet in the cart is added with addCart. A row already in
                            // the cart gets updateCart with quantity 1 and plusMin_flag 0. Both
                            // use the first SKU's id, and a missing id shows an error toast with
                            // no request sent.
                            if (mList.get(position).getCount() == 0) {
                                if (list_goodSku != null && !list_goodSku.isEmpty() && list_goodSku.get(0).getId() != null) {
                                    plusPending.add(position);
                                    addCart(list_goodSku.get(0).getId(), 1, listtype, holder.tv_count, holder.imgMin, holder.rela_min, position, holder.rela_plus);
                                } else {
                                    if (mContext != null) {
                                        Toast.makeText(mContext, "数据出错啦～", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (mList.get(position).getCount() > 0) {
                                if (list_goodSku != null && !list_goodSku.isEmpty() && list_goodSku.get(0).getId() != null) {
                                    plusPending.add(position);
                                    updateCart(list_goodSku.get(0).getId(), 1, listtype, holder.tv_count, position, 0, holder.rela_plus);//加
                                } else {
                                    if (mContext != null) {
                                        Toast.makeText(mContext, "数据出错啦～", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            // Rebinds right after the request is sent, before the response
                            // arrives. The visible count only changes later, in the callback.
                            notifyDataSetChanged();
                        }
                    });
                }
            }

            holder.rela_chose_type.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mList.get(position).getSpecialSpec() != null && mList.get(position).getGoodsSkuLists() != null) {
                        // The goods type is worked out from this row; any other type keeps the
                        // adapter-wide value.
                        int goodType = type;
                        if (mList.get(position).getGoodsTypeId() == 1 || mList.get(position).getGoodsTypeId() == 2) {
                            goodType = 1;
                        } else if (mList.get(position).getGoodsTypeId() == 3) {
                            goodType = 2;
                        }
                        // Passes the row's special spec and raw SKU JSON to the listener, which
                        // handles spec selection. The "0" strings are fixed for every row in this
                        // adapter.
                        is_chose.isChose(true, position, mList.get(position).getSpecialSpec(), "0", goodType, mList.get(position).getGoodsSkuLists(), "0");

                    }
                }
            });

            // Minus removes the whole row from the cart at count 1, or lowers it by one above
            // that. At count 0 neither branch sends anything.
            holder.rela_min.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (minPending.contains(position)) {
                        return;
                    }
                    holder.rela_min.setClickable(false);
                    // Every SKU id of the row is collected because delCart sends all of them at
                    // once. updateCart uses only the first id.
                    List<Long> i = new ArrayList<>();
                    if (list_goodSku != null) {
                        for (int a = 0; a < list_goodSku.size(); a++) {
                            i.add(list_goodSku.get(a).getId());
                        }
                    } else {
                        return;
                    }

                    int listtype = 0;
                    if (isOnline == 2 || isOnline == 1) {
                        listtype = 1;
                    } else if (isOnline == 3) {
                        listtype = 2;
                    }

                    // Example: count 1 calls delCart, which sets the count to 0 and hides the
                    // minus controls. Count 3 calls updateCart with quantity -1 and plusMin_flag
                    // 1, leaving 2.
                    if (mList.get(position).getCount() == 1) {
                        minPending.add(position);
                        delCart(i, listtype, holder.tv_count, holder.imgMin, holder.rela_min, position, holder.rela_min);
                    } else if (mList.get(position).getCount() > 1) {
                        minPending.add(position);
                        updateCart(list_goodSku.get(0).getId(), -1, listtype, holder.tv_count, position, 1, holder.rela_min);
                    }

                    notifyDataSetChanged();
                }
            });
        } else if (store_flag == 1) {    //非营业中
            // A closed store only greys the plus icon. No plus, minus or spec listener is set in
            // this branch.
            holder.imgPlus.setBackgroundResource(R.drawable.jiahaobig_icon_fail);

        } else {
            // Any store_flag other than 0 or 1 shows a toast carrying the raw value and attaches
            // no cart listeners.
            Toast.makeText(mContext, "error storeStatus" + store_flag, Toast.LENGTH_SHORT).show();
        }

        // Goods type ids 1 and 2 map to 1 and id 3 maps to 2, the same mapping the spec button
        // uses. Any other id leaves the shared field unchanged.
        if (mList.get(position).getGoodsTypeId() == 1 || mList.get(position).getGoodsTypeId() == 2) {
            type = 1;
        } else if (mList.get(position).getGoodsTypeId() == 3) {
            type = 2;
        }

        // Tapping anywhere else on the row opens the goods detail screen, passing the row's SPU id
        // as "goods_id".
        holder.mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("goods_id", mList.get(position).getSpuId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mList == null) ? 0 : mList.size();
    }

    /**
     * Only swaps the list reference. The caller has to notify the adapter for the rows to be
     * redrawn.
     */
    public void setData(List<CaterersBean> list) {
        this.mList = list;


    }

    /**
     * 加入购物车
     */
    private void addCart(Long id, int quantity, int type, final TextView tv_count, final ImageView img_min, final RelativeLayout rela_min, final int position, final RelativeLayout relativeLayout) {
        // The bean is taken once, before the request, so the callback increments the count on this
        // item even if rows change meanwhile.
        final CaterersBean item = mList.get(position);
        String url = Interface.server + Interface.add_cart;
        JsonObject json = new JsonObject();
        // The request body names the amount "num", while updateCart's body uses "quantity".
        json.addProperty("num", quantity);
        json.addProperty("skuId", id);
        json.addProperty("type", type);
        Net_Task task = new Net_Task(mContext, 1, 0, url, null, json.toString(), null, false);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {

            @Override
            public void call_back(Object result, List cookie, Boolean canconnect, String msg, String state) {
                // Clicks are re-enabled and the pending flag cleared before the result is checked,
                // so a failed request still unlocks the row.
                relativeLayout.setClickable(true);
                plusPending.remove(position);
                if (canconnect) {
                    if (mContext == null) {
                        return;
                    }
                    Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
                    tv_count.setVisibility(View.VISIBLE);
                    img_min.setVisibility(View.VISIBLE);
                    rela_min.setVisibility(View.VISIBLE);
                    // Count goes from 0 to 1 here. The broadcast then tells other screens to
                    // refresh, the cart total is fetched again, and the add animation runs with a
                    // null image.
                    item.setCount(item.getCount() + 1);
                    tv_count.setText(item.getCount() + "");
                    notifyDataSetChanged();
                    Intent in = new Intent();
                    in.setAction(Global.refresh_data);
                    mContext.sendBroadcast(in);
                    initGetCartCount();
                    is_chose.start_animation(null);
                } else {
                    if (mContext != null) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * 更改商品数量
     */
    private void updateCart(Long id, final int quantity, int type, final TextView tv_count, final int position, final int plusMin_flag, final RelativeLayout relativeLayout) {
        // Used for both plus and minus. plusMin_flag picks which pending set is cleared and
        // whether the local count goes up or down. quantity is the delta sent to the server, 1 or
        // -1.
        final CaterersBean item = mList.get(position);
        String url = Interface.server + Interface.change_cart_num;
        final JsonObject json = new JsonObject();
        json.addProperty("quantity", quantity);
        json.addProperty("type", type);
        json.addProperty("skuId", id);
        Net_Task task = new Net_Task(mContext, 1, 0, url, null, json.toString(), null, false);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {

            @Override
            public void call_back(Object result, List cookie, Boolean canconnect, String msg, String state) {
                relativeLayout.setClickable(true);
                // plusMin_flag 0 came from the plus button and 1 from the minus button. Any other
                // value clears neither set and leaves the count unchanged.
                if (plusMin_flag == 0) {
                    plusPending.remove(position);
                } else if (plusMin_flag == 1) {
                    minPending.remove(position);
                }
                if (canconnect) {
                    if (plusMin_flag == 0) {
                        item.setCount(item.getCount() + 1);
                        tv_count.setText(item.getCount() + "");
                    } else if (plusMin_flag == 1) {
                        item.setCount(item.getCount() - 1);
                        tv_count.setText(item.getCount() + "");
                    }
                    notifyDataSetChanged();
                    // Only an increase, quantity 1, runs the add animation. Unlike addCart and
                    // delCart, this path does not fetch the cart total again.
                    if (quantity == 1) {
                        is_chose.start_animation(null);
                    }
                    Intent in = new Intent();
                    in.setAction(Global.refresh_data);
                    mContext.sendBroadcast(in);
                } else {
                    if (mContext != null) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
        task.execute();
    }

    /**
     * 删除购物车对应商品
     */
    private void delCart(List<Long> ids, int type, final TextView tv_count, final ImageView img_min, final RelativeLayout rela_min, final int position, final RelativeLayout relativeLayout) {
        // Removes all SKUs of the row from the cart in one request, sent as a "skuIds" JSON array
        // together with the type.
        final CaterersBean item = mList.get(position);
        String url = Interface.server + Interface.del_cart;
        JsonObject json = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (int a = 0; a < ids.size(); a++) {
            jsonArray.add(ids.get(a));
        }
        json.add("skuIds", jsonArray);
        json.addProperty("type", type);

        Net_Task task = new Net_Task(mContext, 1, 0, url, null, json.toString(), null, false);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {

            @Override
            public void call_back(Object result, List cookie, Boolean canconnect, String msg, String state) {
                relativeLayout.setClickable(true);
                minPending.remove(position);
                if (canconnect) {
                    if (mContext == null) {
                        return;
                    }
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    // The count is set straight to 0 rather than decremented, matching the removal
                    // of every SKU. The minus controls are hidden at the same time.
                    item.setCount(0);
                    tv_count.setVisibility(View.GONE);
                    img_min.setVisibility(View.GONE);
                    rela_min.setVisibility(View.GONE);
                    notifyDataSetChanged();
                    Intent in = new Intent();
                    in.setAction(Global.refresh_data);
                    mContext.sendBroadcast(in);
                    initGetCartCount();
                } else {
                    if (mContext != null) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
        task.execute();
    }

    /**
     * 获取购物车商品总数
     */
    private void initGetCartCount() {
        // Fetches the cart totals into a CartCountBean and reports the sum to the listener.
        // Example: 2 offline plus 3 online items give cartCount(5).
        String url = Interface.server + Interface.get_cart_count;
        Net_Task task = new Net_Task(mContext, 0, 0, url, null, null, CartCountBean.class, true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List cookie, Boolean canconnect, String msg, String state) {
                if (canconnect) {
                    CartCountBean cartCountBean = (CartCountBean) result;
                    if (cartCountBean != null) {
                        // The total is reported only when both counts are present. If either is
                        // null, the listener is not called and no toast is shown.
                        if (cartCountBean.getDownLineNum() != null && cartCountBean.getOnLineNum() != null) {
                            is_chose.cartCount(cartCountBean.getDownLineNum() + cartCountBean.getOnLineNum());
                        }
                    }
                } else {
                    if (mContext != null) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * Callbacks to the host screen: spec selection for multi-SKU rows, the add-to-cart animation,
     * and the cart total after an add or delete.
     */
    public interface isChoseListener {

        void isChose(boolean isReceive, int position, String type, String isGroupOnly, int goodTypeId, String goodsSkuLists, String pace);

        void start_animation(ImageView ImgIcon);

        void cartCount(int size);
    }

    public void setIsChoseListener(isChoseListener is_choseListener) {
        is_chose = is_choseListener;
    }

    /**
     * Caches every view of a row once at inflation, so binds avoid repeated findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDetail, tvPrice, tv_line_price;
        ImageView ImgIcon;
        View mContentView;
        ImageView imgPlus, imgMin, img_shouqing, img_shixiao;
        Drawable plusBackground;
        TextView tv_count;
        RelativeLayout rela_chose_type, rela_plusMin, rela_min, rela_plus;
        TextView tv_1, tv_2, tv_3;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            ImgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            mContentView = itemView;
            imgPlus = (ImageView) itemView.findViewById(R.id.img_plus);
            // Captured from the freshly inflated layout, so each bind can put the plus icon back
            // to this default after a sold-out or closed-store row greyed it.
            plusBackground = imgPlus.getBackground();
            imgMin = (ImageView) itemView.findViewById(R.id.img_min);
            tv_count = (TextView) itemView.findViewById(R.id.tv_classify_count);
            tv_1 = (TextView) itemView.findViewById(R.id.tv_1);
            tv_2 = (TextView) itemView.findViewById(R.id.tv_2);
            tv_3 = (TextView) itemView.findViewById(R.id.tv_3);
            rela_chose_type = (RelativeLayout) itemView.findViewById(R.id.rela_classify_chose_type);
            rela_plusMin = (RelativeLayout) itemView.findViewById(R.id.rela_classify_plusMin);
            rela_min = (RelativeLayout) itemView.findViewById(R.id.rela_min);
            rela_plus = (RelativeLayout) itemView.findViewById(R.id.rela_plus);
            img_shouqing = (ImageView) itemView.findViewById(R.id.img_shouqing);
            img_shixiao = (ImageView) itemView.findViewById(R.id.img_shixiao);
            tv_line_price = (TextView) itemView.findViewById(R.id.tv_line_price);
        }
    }
}
