/*
 * Shows a RecyclerView list of CaterersBean goods and drives cart changes from each row's plus and
 * minus buttons. onBindViewHolder parses the row's SKU JSON and marks the row sold out when every
 * SKU has a non-null stock at or below zero. It also wires the row's click listeners. A plus tap
 * goes through initGoodsCount and a minus tap through initMinCount; each first asks the server how
 * many of that SKU are in the cart, then calls addCart, updateCart or delCart. On success those
 * calls change the row bean's count and views, call notifyDataSetChanged and send refresh
 * broadcasts. Rows with more than one SKU hide plus and minus and pass the spec choice to the
 * isChoseListener, which setIsChoseListener must supply before such a row is tapped.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyFragmentChildAdapter extends RecyclerView.Adapter<ClassifyFragmentChildAdapter.ChildViewHolder> {
    /**
     * Read by position both at bind time and inside click handlers. setData replaces this
     * reference but does not refresh the list.
     */
    public List<CaterersBean> childList;
    public int parentIndex;
    public Context mContext;
    public int isOnline;
    /**
     * Cart type sent with every cart request. Listeners use the value captured for their row when
     * bound.
     */
    private int type = 0;
    private SweetAlertDialog pDialog = null;

    public ClassifyFragmentChildAdapter(Context context, List<CaterersBean> childList, int parentIndex, int isOnline) {
        this.childList = childList;
        this.parentIndex = parentIndex;
        this.mContext = context;
        this.isOnline = isOnline;
    }

    @Override
    public ClassifyFragmentChildAdapter.ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.classify_recycler_child, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ClassifyFragmentChildAdapter.ChildViewHolder holder, final int position) {
        // The bean holds the row's cart count. Network callbacks change it, so the next rebind
        // shows the new number.
        final CaterersBean childBean = childList.get(position);
        // Used for SKU ids in the plus and minus handlers. A null result is treated the same as
        // having no SKUs.
        final List<GoodSkuBean> list_goodSku = JSONObject.parseArray(childBean.getGoodsSkuLists(), GoodSkuBean.class);
        // Cart type for this row: goodsTypeId 3 gives 2, and ids 1 and 2 give 1. Any other id
        // falls back to the shared type field, which holds the value left by the last bound row
        // with id 1 to 3 (0 before any). For example, an id-5 row bound after an id-3 row gets 2.
        final int rowType = childBean.getGoodsTypeId() == 3 ? 2 : (childBean.getGoodsTypeId() == 1 || childBean.getGoodsTypeId() == 2 ? 1 : type);

        List<GoodsDetailsListBean> list1 = new ArrayList<>();
        if (childBean.getGoodsSkuLists() != null) {
            // Parses the same JSON a second time, this time into GoodsDetailsListBean, to read
            // each SKU's stock.
            list1 = JSONObject.parseArray(childBean.getGoodsSkuLists(), GoodsDetailsListBean.class);
            if (list1 != null && !list1.isEmpty()) {
                // 所有规格都无库存时显示售罄
                int count = 0;
                // Only SKUs with a known stock of zero or less are counted, so a null stock keeps
                // the row on sale. With stocks [0, null], count is 1 of 2 and the row is not sold
                // out.
                for (int j = 0; j < list1.size(); j++) {
                    if (list1.get(j).getStock() != null) {
                        if (list1.get(j).getStock() <= 0) {
                            count++;
                        }
                    }
                }
                // Clearing the plus listener matters because a recycled holder would otherwise
                // keep the listener from its earlier row. If the JSON is null or parses to an
                // empty list, neither branch runs and the badge, icon and listener stay as the
                // holder last had them.
                if (count == list1.size()) {
                    holder.img_shouqing.setVisibility(View.VISIBLE);
                    holder.imgPlus.setBackgroundResource(R.drawable.jiahaobig_icon_fail);
                    holder.rela_plus.setOnClickListener(null);
                } else {
                    holder.img_shouqing.setVisibility(View.GONE);
                    holder.imgPlus.setBackgroundResource(R.drawable.jiahaobig_icon_nor);
                    holder.rela_plus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the first SKU is used, since plus is visible only on rows with
                            // at most one SKU. If there is no SKU, a short error toast is shown
                            // instead.
                            if (list_goodSku != null && !list_goodSku.isEmpty()) {
                                initGoodsCount(list_goodSku.get(0).getId(), rowType, holder.tv_count, holder.imgMin, holder.rela_min, position, holder.rela_plus);
                            } else {
                                if (mContext != null) {
                                    Toast.makeText(mContext, "数据出错啦~", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            }
        }

        // All three tag views are hidden first so a recycled holder drops stale tags. tagName is a
        // JSON array of strings: one to three entries fill that many views, and four or more leave
        // all three hidden.
        holder.tv_1.setVisibility(View.GONE);
        holder.tv_2.setVisibility(View.GONE);
        holder.tv_3.setVisibility(View.GONE);
        if (childBean.getTagName() != null) {
            List<String> list_tag = JSONArray.parseArray(childBean.getTagName(), String.class);
            if (list_tag != null && list_tag.size() != 0) {
                if (list_tag.size() == 1) {
                    holder.tv_1.setVisibility(View.VISIBLE);
                    holder.tv_1.setText(list_tag.get(0));
                } else if (list_tag.size() == 2) {
                    holder.tv_1.setVisibility(View.VISIBLE);
                    holder.tv_1.setText(list_tag.get(0));
                    holder.tv_2.setVisibility(View.VISIBLE);
                    holder.tv_2.setText(list_tag.get(1));
                } else if (list_tag.size() == 3) {
                    holder.tv_1.setVisibility(View.VISIBLE);
                    holder.tv_1.setText(list_tag.get(0));
                    holder.tv_2.setVisibility(View.VISIBLE);
                    holder.tv_2.setText(list_tag.get(1));
                    holder.tv_3.setVisibility(View.VISIBLE);
                    holder.tv_3.setText(list_tag.get(2));
                }
            }
        }

        // A null title leaves whatever text the recycled holder already had. The same applies to
        // tvDetail below.
        if (childBean.getTitle() != null) {
            holder.tvName.setText(childBean.getTitle());
        }

        if (childBean.getPicUrl() != null) {
            // Glide shows the square placeholder while loading and also when the load fails.
            final RequestOptions re = Utils.getRe().error(R.drawable.zhengfangxingzhanwei).placeholder(R.drawable.zhengfangxingzhanwei);
            Glide.with(mContext).load(childBean.getPicUrl()).apply(re).into(holder.ImgIcon);
        }

        // Goods of type 1 show calories as the detail line; all other types show the keyword.
        if (childBean.getGoodsTypeId() == 1) {
            if (childBean.getCalories() != null) {
                holder.tvDetail.setText(childBean.getCalories());
            }
        } else {
            if (childBean.getKeyword() != null) {
                holder.tvDetail.setText(childBean.getKeyword());
            }
        }

        // A null or 0.0 price shows as ¥0.00. Other values are formatted by Utils.doubleToString
        // after the ¥ sign.
        if (childBean.getLowPrice() != null && childBean.getLowPrice() != 0.0) {
            holder.tvPrice.setText("¥" + Utils.doubleToString(childBean.getLowPrice()));
        } else {
            holder.tvPrice.setText("¥0.00");
        }

        if (childBean.getLowLinePrice() != null && childBean.getLowLinePrice() != 0.0) {
            holder.tv_line_price.setText("¥" + Utils.doubleToString(childBean.getLowLinePrice()));
            // setFlags replaces all paint flags with strike-through alone. The flag stays set when
            // a later bind clears the text, but empty text draws nothing.
            holder.tv_line_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tv_line_price.setText("");
        }

        // More than one SKU shows the choose-spec button instead of plus and minus. One or zero
        // SKUs show plus and minus. A null SKU list leaves visibility as it was.
        if (list_goodSku != null) {
            if (list_goodSku.size() > 1) {
                holder.rela_chose_type.setVisibility(View.VISIBLE);
                holder.rela_plusMin.setVisibility(View.GONE);
                holder.rela_plus.setVisibility(View.GONE);
            } else {
                holder.rela_plusMin.setVisibility(View.VISIBLE);
                holder.rela_chose_type.setVisibility(View.GONE);
                holder.rela_plus.setVisibility(View.VISIBLE);
            }
        }

        holder.rela_chose_type.setTag(position);
        holder.rela_plusMin.setTag(position);
        holder.tv_count.setTag(position);
        holder.imgPlus.setTag(position);
        holder.imgMin.setTag(position);
        holder.rela_plus.setTag(position);

        // The count and the minus controls appear only when the bean's count is above zero.
        holder.tv_count.setText(childBean.getCount() + "");
        int minVisibility = childBean.getCount() > 0 ? View.VISIBLE : View.GONE;
        holder.tv_count.setVisibility(minVisibility);
        holder.imgMin.setVisibility(minVisibility);
        holder.rela_min.setVisibility(minVisibility);

        // Updates the shared type field from this row. Only later-bound rows whose goodsTypeId is
        // not 1 to 3 read it, through the fallback in rowType.
        if (childBean.getGoodsTypeId() == 1) {
            type = 1;
        } else if (childBean.getGoodsTypeId() == 2) {
            type = 1;
        } else if (childBean.getGoodsTypeId() == 3) {
            type = 2;
        }

        if (list1 != null && !list1.isEmpty()) {
            for (int j = 0; j < list1.size(); j++) {
                if (list1.get(j).getStock() != null) {
                    if (list1.get(j).getStock() > 0) {

                    }
                }
            }
            if (list1.size() > 1) {

            }
        }

        // Every SKU id is collected so delCart can remove them all when the last unit goes. The
        // count query and updateCart use only the first SKU. notifyDataSetChanged runs at once,
        // before the request returns, and the callbacks call it again on success.
        holder.rela_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list_goodSku != null && !list_goodSku.isEmpty()) {
                    List<Long> skuIds = new ArrayList<Long>();
                    for (int i = 0; i < list_goodSku.size(); i++) {
                        skuIds.add(list_goodSku.get(i).getId());
                    }
                    initMinCount(skuIds, list_goodSku.get(0).getId(), rowType, holder.tv_count, holder.imgMin, holder.rela_min, position, holder.rela_min);
                    notifyDataSetChanged();
                }

            }
        });

        holder.rela_chose_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // maxQuantity is passed only when specialSpec, goodsSkuLists and maxQuantity are
                // all non-null; otherwise -1 is sent. The title and picUrl parameters always
                // receive "0".
                if (childBean.getSpecialSpec() != null && childBean.getGoodsSkuLists() != null && childBean.getMaxQuantity() != null) {
                    is_chose.isChose(true, position, childBean.getSpecialSpec(), "0", rowType, childBean.getGoodsSkuLists(), "0", childBean.getMaxQuantity());
                } else {
                    is_chose.isChose(true, position, childBean.getSpecialSpec(), "0", rowType, childBean.getGoodsSkuLists(), "0", -1);
                }

            }
        });

        holder.linear_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Reads childList at click time with the position captured at bind, then opens the
                // details screen with the spuId under "goods_id".
                bundle.putLong("goods_id", childList.get(position).getSpuId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of throwing.
        return childList == null ? 0 : childList.size();
    }


    public void setData(List<CaterersBean> childList) {
        this.childList = childList;
    }

    /**
     * Looks up every view of classify_recycler_child once per holder, so rebinding does not search
     * the view tree.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDetail;
        TextView tvPrice;
        ImageView ImgIcon;
        View mContentView;
        ImageView imgPlus;
        ImageView imgMin;
        TextView tv_count;
        RelativeLayout rela_plusMin;
        RelativeLayout rela_chose_type;
        LinearLayout linear_view;
        RelativeLayout rela_min;
        RelativeLayout rela_plus;
        TextView tv_1;
        TextView tv_2;
        TextView tv_3;
        ImageView img_shouqing;
        ImageView img_shixiao;
        TextView tv_line_price;

        public ChildViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            ImgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            this.mContentView = itemView;
            imgPlus = (ImageView) itemView.findViewById(R.id.img_plus);
            imgMin = (ImageView) itemView.findViewById(R.id.img_min);
            tv_count = (TextView) itemView.findViewById(R.id.tv_classify_count);
            rela_plusMin = (RelativeLayout) itemView.findViewById(R.id.rela_classify_plusMin);
            rela_chose_type = (RelativeLayout) itemView.findViewById(R.id.rela_classify_chose_type);
            linear_view = (LinearLayout) itemView.findViewById(R.id.linear_view);
            rela_min = (RelativeLayout) itemView.findViewById(R.id.rela_min);
            rela_plus = (RelativeLayout) itemView.findViewById(R.id.rela_plus);
            tv_1 = (TextView) itemView.findViewById(R.id.tv_1);
            tv_2 = (TextView) itemView.findViewById(R.id.tv_2);
            tv_3 = (TextView) itemView.findViewById(R.id.tv_3);
            img_shouqing = (ImageView) itemView.findViewById(R.id.img_shouqing);
            img_shixiao = (ImageView) itemView.findViewById(R.id.img_shixiao);
            tv_line_price = (TextView) itemView.findViewById(R.id.tv_line_price);
        }
    }

    /**
     * 加入购物车
     *
     * @param skuId
     * @param num
     */
    private void addCart(Long skuId, int num, final int type, final TextView tv_count, final ImageView img_min, final RelativeLayout rela_min, final CaterersBean item, final int flag) {
        // Sends a JSON body of num, skuId and type with the Authorization header from
        // MyApplication. flag selects how the local count changes on success: 1 sets it to 1, 2
        // adds one, and any other value only reveals the minus controls.
        String url = Interface.server + Interface.add_cart;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("num", num);
        jsonObject.addProperty("skuId", skuId);
        jsonObject.addProperty("type", type);
        Net_Task net_task = new Net_Task(mContext, 1, 0, url, null, jsonObject.toString(), null, false);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object obj, List list, Boolean bl, String msg, String other) {
                // The null check on mContext comes before any view or Toast use. A failed request
                // only shows the server's message.
                if (bl) {
                    if (mContext == null) {
                        return;
                    }
                    Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
                    tv_count.setVisibility(View.VISIBLE);
                    img_min.setVisibility(View.VISIBLE);
                    rela_min.setVisibility(View.VISIBLE);
                    // Example: flag 2 with a bean count of 0 becomes 1. The server has other units
                    // of this SKU, but the row showed none.
                    if (flag == 1) {
                        item.setCount(1);
                        tv_count.setText(item.getCount() + "");
                    } else if (flag == 2) {
                        item.setCount(item.getCount() + 1);
                        tv_count.setText(item.getCount() + "");
                    }
                    // Rebinds every row from the beans so the visible counts follow item. The two
                    // broadcasts then tell other screens to reload their data and the home cart
                    // badge.
                    notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.setAction(Global.refresh_data);
                    mContext.sendBroadcast(intent);

                    Intent intent1 = new Intent();
                    intent1.setAction(Global.refresh_home_cart_num);
                    mContext.sendBroadcast(intent1);
                } else {
                    if (mContext != null) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        net_task.execute();
    }

    /**
     * 增减数量
     *
     * @param skuId
     * @param quentity
     * @param type
     */
    private void updateCart(Long skuId, int quentity, int type, final TextView tv_count, final CaterersBean item, final int plusMin_flag, final ImageView img_min, final RelativeLayout rela_min) {
        // quentity is a change, not a total: initGoodsCount sends +1 and initMinCount sends -1.
        // plusMin_flag must match it, with 0 adding one locally and 1 removing one.
        String url = Interface.server + Interface.change_cart_num;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("quantity", quentity);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("skuId", skuId);
        Net_Task net_task = new Net_Task(mContext, 1, 0, url, null, jsonObject.toString(), null, false);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object obj, List list, Boolean bl, String msg, String other) {
                if (bl) {
                    if (mContext == null) {
                        return;
                    }
                    if (plusMin_flag == 0) {
                        item.setCount(item.getCount() + 1);
                        tv_count.setText(item.getCount() + "");
                    } else if (plusMin_flag == 1) {
                        item.setCount(item.getCount() - 1);
                        tv_count.setText(item.getCount() + "");
                        if (item.getCount() == 0) {
                            tv_count.setVisibility(View.GONE);
                            img_min.setVisibility(View.GONE);
                            rela_min.setVisibility(View.GONE);
                        }
                    }
                    notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.setAction(Global.refresh_data);
                    mContext.sendBroadcast(intent);
                } else {
                    if (mContext != null) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        net_task.execute();
    }

    /**
     * 批量删除购物车商品
     *
     * @param list_skuId
     * @param type
     */
    private void delCart(List<Long> list_skuId, final int type, final TextView tv_count, final ImageView img_min, final RelativeLayout rela_min, final CaterersBean item) {
        // Sends every SKU id of the row in a skuIds array with the cart type. On success the local
        // count is forced to 0 whatever it was.
        String url = Interface.server + Interface.del_cart;
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < list_skuId.size(); i++) {
            jsonArray.add(list_skuId.get(i));
        }
        jsonObject.add("skuIds", jsonArray);
        jsonObject.addProperty("type", type);
        Net_Task net_task = new Net_Task(mContext, 1, 0, url, null, jsonObject.toString(), null, false);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object obj, List list1, Boolean bl, String msg, String other) {
                if (bl) {
                    if (mContext == null) {
                        return;
                    }
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    item.setCount(0);
                    tv_count.setVisibility(View.GONE);
                    img_min.setVisibility(View.GONE);
                    rela_min.setVisibility(View.GONE);
                    notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.setAction(Global.refresh_data);
                    mContext.sendBroadcast(intent);
                    // The home cart badge is refreshed as well, because removing the goods changes
                    // the total cart size.
                    Intent intent1 = new Intent();
                    intent1.setAction(Global.refresh_home_cart_num);
                    mContext.sendBroadcast(intent1);
                } else {
                    if (mContext != null) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        net_task.execute();
    }

    /**
     * 获取购物车商品数量
     */
    private void initGetCartCount() {
        // Asks for cart counts with only the Authorization header and no query map. The count
        // endpoint is the same one the per-SKU checks below use.
        String url = Interface.server + Interface.get_cart_count;
        Net_Task net_task = new Net_Task(mContext, 0, 0, url, null, null, CartCountBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object obj, List list, Boolean bl, String msg, String other) {
                if (bl) {
                    CartCountBean cartCountBean = (CartCountBean) obj;
                    // Both counts must be non-null before they are added, because unboxing a null
                    // Integer would throw.
                    if (cartCountBean.getDownLineNum() != null && cartCountBean.getOnLineNum() != null) {
                        int num_sum = cartCountBean.getDownLineNum() + cartCountBean.getOnLineNum();
                    }
                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    /**
     * 单商品加入/增加购物车
     *
     * @param skuId
     */
    private void initGoodsCount(final Long skuId, final int type, final TextView tv_count, final ImageView img_min, final RelativeLayout rela_min, final int position, final RelativeLayout relativeLayout) {
        // The bean is captured when tapped, so the callbacks change that row's bean even if the
        // list is rebound meanwhile.
        final CaterersBean item = childList.get(position);
        String url = Interface.server + Interface.get_cart_count;
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("skuId", String.valueOf(skuId));
        // Queries get_cart_count with type and skuId. The response's skuIdNum is this SKU's
        // quantity already in the cart.
        Net_Task net_task = new Net_Task(mContext, 0, 0, url, map, null, CartCountBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object obj, List list, Boolean bl, String msg, String other) {
                if (bl) {
                    CartCountBean cartCountBean = (CartCountBean) obj;
                    if (cartCountBean != null && cartCountBean.getSkuIdNum() != null) {
                        // Zero on the server means a fresh add, which sets the local count to 1.
                        // If the server has some but the row shows "0", addCart adds one locally.
                        // A positive displayed count uses updateCart +1 instead. For example,
                        // server 2 with display 3 sends quantity +1 and shows 4. A null response
                        // or null skuIdNum does nothing.
                        if (cartCountBean.getSkuIdNum() == 0) {
                            addCart(skuId, 1, type, tv_count, img_min, rela_min, item, 1);
                        } else {
                            // The branch depends on the TextView text, which onBindViewHolder
                            // always sets from the bean's count.
                            if (tv_count.getText().toString().equals("0")) {
                                addCart(skuId, 1, type, tv_count, img_min, rela_min, item, 2);
                            } else if (Integer.parseInt(tv_count.getText().toString()) > 0) {
                                updateCart(skuId, 1, type, tv_count, item, 0, img_min, rela_min);
                            }
                        }
                    }
                } else {
                    if (mContext != null) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        net_task.execute();
    }


    /**
     * 单商品减少购物车数量
     * 1、购物车中该商品数量为0时，清空显示
     * 2、当前只剩1件时，直接删除
     * 3、否则数量减1
     */
    private void initMinCount(final List<Long> skuIds, final Long skuId, final int type, final TextView tv_count, final ImageView img_min, final RelativeLayout rela_min, final int position, final RelativeLayout relativeLayout) {
        // Receives all of the row's SKU ids for a possible delete, and the first SKU id for the
        // count query and update.
        final CaterersBean item = childList.get(position);
        String url = Interface.server + Interface.get_cart_count;
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("skuId", String.valueOf(skuId));
        Net_Task net_task = new Net_Task(mContext, 0, 0, url, map, null, CartCountBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object obj, List list, Boolean bl, String msg, String other) {
                // relativeLayout is the row's minus area. It is re-enabled on every response,
                // whether it succeeds or fails.
                relativeLayout.setEnabled(true);
                if (bl) {
                    CartCountBean cartCountBean = (CartCountBean) obj;
                    if (cartCountBean != null && cartCountBean.getSkuIdNum() != null) {
                        // Server count 0 means nothing is left to remove. The row is cleared
                        // locally with no further request.
                        if (cartCountBean.getSkuIdNum() == 0) {
                            item.setCount(0);
                            tv_count.setText("0");
                            tv_count.setVisibility(View.GONE);
                            img_min.setVisibility(View.GONE);
                            rela_min.setVisibility(View.GONE);
                            notifyDataSetChanged();
                        } else {
                            // The item is deleted only when both the local and the server count
                            // are 1. Otherwise one unit is removed. For example, local 1 and
                            // server 3 send quantity -1, the local count drops to 0 and the minus
                            // controls hide.
                            if (item.getCount() == 1 && cartCountBean.getSkuIdNum() == 1) {
                                delCart(skuIds, type, tv_count, img_min, rela_min, item);
                            } else {
                                updateCart(skuId, -1, type, tv_count, item, 1, img_min, rela_min);
                            }
                        }
                    }
                } else {
                    if (mContext != null) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        net_task.execute();
    }

    /**
     * Stays null until setIsChoseListener is called. The choose-spec click calls it without a null
     * check.
     */
    private isChoseListener is_chose;

    /**
     * The adapter passes true, the row position, specialSpec, "0" for title, the row's cart type,
     * the raw SKU JSON, "0" for picUrl, and maxQuantity or -1.
     */
    public interface isChoseListener {
        void isChose(boolean isChose, int position, String specialSpec, String title, int type, String goodsSkuDtos, String picUrl, int maxQuantity);
    }

    public void setIsChoseListener(isChoseListener listener) {
        is_chose = listener;
    }
}
