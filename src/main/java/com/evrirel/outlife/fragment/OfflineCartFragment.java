/*
 * Shows the signed-in user's offline shopping cart (request type "1") in a RecyclerView. It
 * supports pull-to-refresh, a select-all toggle with a running total, an edit mode for deleting
 * items, and checkout. loadOnlineCartData fetches the cart through Net_Task, drops shops with no
 * products, and passes the rest to loadData. loadData either builds Cart_Recycle_Adapter once or
 * refreshes or extends it, depending on the mode. The fields checked, is_edit and
 * cart_recycle_adapter are shared across these methods, and onClick and delCart read the adapter's
 * current selection.
 */
package com.evrirel.outlife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.SpacesItemDecoration;
import com.evrirel.outlife.activity.ConfirmFitOrderActivity;
import com.evrirel.outlife.activity.ConfirmOrderActivity;
import com.evrirel.outlife.adapter.Cart_Recycle_Adapter;
import com.evrirel.outlife.database.bean.CartBean;
import com.evrirel.outlife.database.bean.CartOrderBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OfflineCartFragment extends BaseFragment implements View.OnClickListener {

    private View view = null;
    private RecyclerView cart_list;
    private RelativeLayout choose_rela;
    private ImageView choose_btn;
    private TextView submit;
    private TextView price;
    private TextView edit;
    private TextView delete;
    private RelativeLayout edit_rela;
    private RelativeLayout rela_empty;
    /**
     * Inverted flag: true means nothing is fully selected and the next select-all tap checks every
     * item; false means the red tick is showing.
     */
    private Boolean checked = true;
    private Cart_Recycle_Adapter cart_recycle_adapter = null;
    private ImageView rela_empty_img;
    private RefreshLayout refreshLayout = null;
    /**
     * Reset to 1 on pull-to-refresh and stepped back by one when a load-more (mode 2) returns no
     * rows.
     */
    private int pageIndex = 1;
    /**
     * True while the bottom bar shows submit; the edit_rela branch of onClick flips it.
     */
    private Boolean is_edit = true;
    private SweetAlertDialog pDialog = null;
    private LoadingView loadingView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The adapter is cleared here so that a recreated view gets a new adapter bound to its new
        // RecyclerView; loadData only builds one when the field is null.
        view = inflater.inflate(R.layout.fragment_cart_offline, container, false);
        cart_recycle_adapter = null;
        initView();
        // Mode 0 is the first load: it builds the adapter but never touches the refresh spinner.
        loadOnlineCartData(0);

        return view;
    }

    @Override
    public void initView() {
        super.initView();
        cart_list = view.findViewById(R.id.cart_list);
        choose_rela = view.findViewById(R.id.choose_rela);
        choose_btn = view.findViewById(R.id.choose_btn);
        submit = view.findViewById(R.id.submit);
        price = view.findViewById(R.id.price);
        edit = view.findViewById(R.id.edit);
        delete = view.findViewById(R.id.delete);
        edit_rela = view.findViewById(R.id.edit_rela);
        rela_empty = view.findViewById(R.id.rela_empty);
        rela_empty_img = view.findViewById(R.id.rela_empty_img);
        loadingView = new LoadingView(getActivity());

        Glide.with(getActivity()).asBitmap().load(R.drawable.gouwuchezanwusp).into(rela_empty_img);

        choose_btn.setOnClickListener(this);
        choose_rela.setOnClickListener(this);
        submit.setOnClickListener(this);
        edit_rela.setOnClickListener(this);
        delete.setOnClickListener(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(getActivity()));
        // Pull-to-refresh reloads the whole cart with mode 1, which replaces the adapter's list
        // instead of appending to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                loadOnlineCartData(1);
            }
        });
    }

    /**
     * autoRefresh fires the OnRefreshListener set in initView, so this reloads through mode 1. The
     * guard skips the call when the fragment is detached or initView has not run yet.
     */
    public void refresh_data() {
        if (getActivity() != null && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }


    /**
     * mode chooses how loadData applies the result: 0 is the initial build, 1 replaces the list
     * after a refresh, and 2 appends and finishes load-more.
     */
    private void loadOnlineCartData(int mode) {
        String request_url = Interface.server + Interface.get_cart_info;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        Net_Task net_task = new Net_Task(getActivity(), 0, 1, request_url, params, null, CartBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, List result, Boolean status, String error, String error_code) {
                // The callback can arrive after the fragment is detached; without an activity
                // there is no context for toasts or views.
                if (getActivity() == null) {
                    return;
                }
                if (status) {
                    if (result != null && !result.isEmpty()) {
                        // Each CartBean carries its products as a JSON string in getProList, which
                        // fastjson parses into CartOrderBean rows. Beans with no products are
                        // removed in place, and i-- re-checks the element that shifted into slot
                        // i. For [A(empty), B]: A is removed at i=0, i becomes -1 and then 0, and
                        // B is examined next.
                        for (int i = 0; i < result.size(); i++) {
                            List<CartOrderBean> cartOrderBeans = JSONObject.parseArray(((CartBean) result.get(i)).getProList(), CartOrderBean.class);
                            if (cartOrderBeans == null || cartOrderBeans.isEmpty()) {
                                result.remove(i);
                                i--;
                            } else {
                                ((CartBean) result.get(i)).setCartOrderBeans(cartOrderBeans);
                            }
                        }
                    }
                    loadData(mode, result);
                } else {
                    // On failure only the refresh or load-more spinner for that mode is stopped;
                    // mode 0 just shows the error.
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                    if (mode == 1) {
                        refreshLayout.finishRefresh();
                    }
                    if (mode == 2) {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });
        net_task.executeOnExecutor(MyApplication.exec);
    }


    /**
     * How it proceeds: mode 1 stops the spinner and toggles the empty view. An empty list clears
     * an existing adapter (mode 1) or undoes the page step (mode 2) and returns. Otherwise the
     * adapter is built if missing, and only then refreshed or extended.
     */
    private void loadData(int mode, List<CartBean> data_list) {
        boolean refresh_status = false;
        if (mode == 1) {
            refresh_status = true;
            refreshLayout.finishRefresh();
            if (data_list == null || data_list.isEmpty()) {
                //购物车为空
                rela_empty.setVisibility(View.VISIBLE);
                cart_list.setVisibility(View.GONE);
            } else {
                rela_empty.setVisibility(View.GONE);
                cart_list.setVisibility(View.VISIBLE);
            }
        }
        if (mode == 2) {
            refreshLayout.finishLoadMore();
        }
        // Past this check, data_list is known to be non-null and non-empty.
        if (data_list == null || data_list.isEmpty()) {
            if (mode == 2) {
                pageIndex--;
            }
            //第一页没数据，显示购物车是空的
            if (mode == 1 && cart_recycle_adapter != null) {
                cart_recycle_adapter.clear();
                checked = true;
                price.setText("¥0.00");
                choose_btn.setBackgroundResource(R.drawable.weixuanzhong_icon);
            }
            return;
        }
        if (cart_recycle_adapter == null) {
            // A new adapter already holds data_list, so the refresh step below is turned off to
            // avoid loading the same list twice.
            if (mode == 1) {
                refresh_status = false;
            }
            if (!data_list.isEmpty() && data_list != null) {
                rela_empty.setVisibility(View.GONE);
                cart_list.setVisibility(View.VISIBLE);
                cart_recycle_adapter = new Cart_Recycle_Adapter(data_list, getActivity(), "1");
                cart_recycle_adapter.setItemClickListener(new Cart_Recycle_Adapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }

                    @Override
                    public void onTopCheckClick(Boolean check, Double price) {
                        if (check) {
                            choose_btn.setBackgroundResource(R.drawable.duihaored_icon);
                            checked = false;
                        } else {
                            choose_btn.setBackgroundResource(R.drawable.weixuanzhong_icon);
                            checked = true;
                        }
                        OfflineCartFragment.this.price.setText("¥" + new DecimalFormat("0.00").format(price).toString());
                    }
                });
                cart_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                // A 15dp item spacing is added only when the adapter is first created, so repeated
                // refreshes do not stack decorations on the same RecyclerView.
                cart_list.addItemDecoration(new SpacesItemDecoration(Utils.dp2px(15, getActivity())));
                cart_list.setAdapter(cart_recycle_adapter);
            } else {
                //购物车为空
                cart_list.setVisibility(View.GONE);
                rela_empty.setVisibility(View.VISIBLE);
            }
        }
        // Reached only in mode 1 with an adapter that already existed. The select-all state and
        // total go back to unselected and ¥0.00 before the new list is swapped in.
        if (refresh_status && mode == 1) {
            choose_btn.setBackgroundResource(R.drawable.weixuanzhong_icon);
            checked = true;
            price.setText("¥0.00");

            cart_recycle_adapter.refresh(data_list);
        }
        if (mode == 2) {
            cart_recycle_adapter.addMore(data_list);
        }
    }

    @Override
    public void onClick(View v) {
        // The icon and flag change first, then the adapter checks or unchecks every row; with no
        // adapter only the icon changes.
        if (v == choose_btn || v == choose_rela) {
            if (checked) {
                choose_btn.setBackgroundResource(R.drawable.duihaored_icon);
                checked = false;
                if (cart_recycle_adapter != null) {
                    cart_recycle_adapter.setCheck(true);
                }
            } else {
                choose_btn.setBackgroundResource(R.drawable.weixuanzhong_icon);
                checked = true;
                if (cart_recycle_adapter != null) {
                    cart_recycle_adapter.setCheck(false);
                }
            }
        }
        if (v == submit) {
            if (cart_recycle_adapter == null) {
                return;
            }
            // When check_status returns true, checkout is blocked and a message says sold-out or
            // delisted goods cannot be settled.
            if (cart_recycle_adapter.check_status()) {
                Toast.makeText(getActivity(), "已售罄/已下架商品不能进行结算", Toast.LENGTH_SHORT).show();
                return;
            }
            // getChecked(0) gives a map from SKU id (Long key) to quantity (Number value); the
            // casts below depend on those types.
            HashMap hashMap = cart_recycle_adapter.getChecked(0);
            if (hashMap.size() == 0) {
                Toast.makeText(getActivity(), "您还未选择商品", Toast.LENGTH_SHORT).show();
            } else {
                // Builds {"type":"1","deliveryType":"1","confirmGoods":[...]}. For example, the
                // map {101=2} yields confirmGoods [{"goodsSkuId":101,"num":2}].
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("type", "1");
                jsonObject.addProperty("deliveryType", "1");
                JsonArray jsonArray = new JsonArray();
                Iterator iter = hashMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Long key = (Long) entry.getKey();
                    System.out.println(key + ":" + entry.getValue());
                    JsonObject jsonObject1 = new JsonObject();
                    jsonObject1.addProperty("goodsSkuId", key);
                    jsonObject1.addProperty("num", (Number) entry.getValue());
                    jsonArray.add(jsonObject1);
                }
                jsonObject.add("confirmGoods", jsonArray);
                // When checkFit returns true, the fit confirmation screen gets a single payload.
                // Otherwise ConfirmOrderActivity gets two: json_str with deliveryType "1" and
                // json_str_dis with deliveryType "3".
                if (cart_recycle_adapter.checkFit()) {
                    Intent intent1 = new Intent(getActivity(), ConfirmFitOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("json_str", jsonObject.toString());
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                } else {
                    Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                    Bundle bundle = new Bundle();
                    // json_str must be captured before deliveryType is changed, because both
                    // extras are serialized from the same JsonObject.
                    bundle.putString("json_str", jsonObject.toString());
                    jsonObject.remove("deliveryType");
                    jsonObject.addProperty("deliveryType", "3");
                    bundle.putString("json_str_dis", jsonObject.toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }

        if (v == edit_rela) {
            // Also inverted: true means the next tap enters edit mode, showing delete and hiding
            // submit.
            if (is_edit) {
                is_edit = false;
                edit.setText("完成");
                delete.setVisibility(View.VISIBLE);
                submit.setVisibility(View.GONE);
            } else {
                is_edit = true;
                edit.setText("编辑");
                delete.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
            }
        }
        if (v == delete) {
            if (cart_recycle_adapter == null) {
                return;
            }
            // getChecked(1) is the selection used for deletion; only its keys, the SKU ids, are
            // sent.
            HashMap hashMap = cart_recycle_adapter.getChecked(1);
            if (hashMap.size() == 0) {
                Toast.makeText(getActivity(), "您还未选择商品", Toast.LENGTH_SHORT).show();
            } else {
                List<Long> ids = new ArrayList<>();
                Iterator iter = hashMap.entrySet().iterator();

                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Long key = (Long) entry.getKey();
                    ids.add(key);
                }
                delCart(ids, 1);
            }
        }
    }


    /**
     * Posts {"skuIds":[...],"type":type} to the delete endpoint while a loading overlay covers the
     * screen.
     */
    private void delCart(List<Long> ids, int type) {
        loadingView.show();
        String request_url = Interface.server + Interface.del_cart;
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < ids.size(); i++) {
            jsonArray.add(ids.get(i));
        }
        jsonObject.add("skuIds", jsonArray);
        jsonObject.addProperty("type", type);
        Net_Task net_task = new Net_Task(getActivity(), 1, 0, request_url, null, jsonObject.toString(), null, false);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, List result, Boolean status, String error, String error_code) {
                // The overlay is dismissed before the detach check, so it closes on success, on
                // failure and when the fragment has already gone.
                loadingView.dismiss();
                // the fragment may have been detached while the request was running
                if (getActivity() == null) {
                    return;
                }
                if (status) {
                    // On success the cart reloads through pull-to-refresh (mode 1). A broadcast
                    // with the action Global.refresh_home_cart_num lets receivers elsewhere update
                    // the cart count.
                    refreshLayout.autoRefresh();
                    Intent intent = new Intent();
                    intent.setAction(Global.refresh_home_cart_num);
                    getActivity().sendBroadcast(intent);
                } else {
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }


    /**
     * Same behaviour as refresh_data: it triggers a mode 1 reload only when the fragment is
     * attached and its view has been set up.
     */
    public void Refresh() {
        if (getActivity() != null && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }


}
