/*
 * Shows the user's online shopping cart in a pull-to-refresh list and lets them select items,
 * check out or delete them. loadOnlineCartData fetches the cart entries, drops any entry whose
 * product list parses empty, and passes the rest to loadData. loadData builds the
 * Cart_Recycle_Adapter once per view and afterwards refreshes it or appends to it. The adapter
 * reports selection changes back through onTopCheckClick, which keeps the select-all icon, the
 * checked flag and the total price in step. Checkout packs the selected SKU counts into JSON for
 * ConfirmOneActivity. Deletion posts the selected SKU ids and then triggers a pull refresh, which
 * reloads through the same path.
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
import com.evrirel.outlife.activity.ConfirmOneActivity;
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
import java.util.List;
import java.util.Map;

public class OnlineCartFragment extends BaseFragment implements View.OnClickListener{

    private View view = null;
    private RecyclerView cart_list;
    private RelativeLayout choose_rela;
    private ImageView choose_btn;
    private TextView submit,delete,edit;
    private TextView price;
    /**
     * Inverted select-all flag: true means the next tap on the select-all control selects
     * everything and flips the flag to false. The adapter callback and each pull refresh also
     * reset it.
     */
    private Boolean checked = true;
    private Cart_Recycle_Adapter cart_recycle_adapter = null;
    private RefreshLayout refreshLayout = null;
    /**
     * Set back to 1 on every pull refresh and decremented when a load-more returns no entries; the
     * shown cart request does not send it.
     */
    private int pageIndex = 1;
    /**
     * True in normal mode, where the submit button shows; false in edit mode, where the delete
     * button replaces it.
     */
    private Boolean is_edit = true;
    private SweetAlertDialog pDialog = null;
    private RelativeLayout edit_rela;
    private LoadingView loadingView;
    private RelativeLayout rela_empty;
    private ImageView rela_empty_img;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cart_online,container,false);
        // Reset so that loadData builds a new adapter for the newly inflated RecyclerView.
        // loadData only calls setAdapter when the adapter is null, so an adapter kept from a
        // previous view would leave the new list without one.
        cart_recycle_adapter = null;
        initView();
        // Mode 0 is the first load. It creates the adapter if entries arrive; with an empty cart
        // it leaves the list and empty view as the layout defines them.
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
        // A pull-down reloads in mode 1, which stops the refresh animation and resets the
        // selection and price in loadData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                loadOnlineCartData(1);
            }
        });
    }

    /**
     * Triggers the same reload as the user's pull gesture. It does nothing before initView has set
     * refreshLayout or while the fragment is detached.
     */
    public void refresh_data(){
        System.out.println("refresh3");
        if(getActivity() != null){
            if(refreshLayout != null) {
                System.out.println("refresh4");

                refreshLayout.autoRefresh();
            }
        }

    }

    /**
     * 加载线上购物车数据
     *
     * @param isRefresh 0:首次加载 1:下拉刷新 2:加载更多
     */
    private void loadOnlineCartData(final int isRefresh) {
        String url = Interface.server + Interface.get_cart_info;
        HashMap<String,String> map = new HashMap<>();
        map.put("type","2");
        Net_Task net_task = new Net_Task(getActivity(), 0, 1, url, map, null, CartBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {

            @Override
            public void call_back(Object result, List lists, Boolean success, String err_msg,String page) {
                // The reply can arrive after the fragment has been detached; without this return,
                // the toast and view updates would run with no activity.
                if(getActivity() == null ){return;}
                if(success){

                    if(lists == null || lists.isEmpty()){

                    }else {

                        for (int entity_id = 0; entity_id < lists.size(); entity_id++) {

                            // Each entry carries its products as a JSON string. It is parsed with
                            // fastjson and stored on the entry with setCartOrderBeans for the
                            // adapter to use.
                            List<CartOrderBean> cartOrderBeans = JSONObject.parseArray(((CartBean)lists.get(entity_id)).getProList(), CartOrderBean.class);

                            // 没有商品的购物车条目从列表中移除
                            if(cartOrderBeans == null || cartOrderBeans.isEmpty()){

                                lists.remove(entity_id);

                                // Removing an entry shifts the next one into this index, so the
                                // counter steps back to examine it. For [A empty, B], A is removed
                                // at 0, the index drops to -1, the loop raises it to 0, and B is
                                // checked.
                                entity_id--;
                            }else {
                                ((CartBean)lists.get(entity_id)).setCartOrderBeans(cartOrderBeans);

                            }
                        }
                    }

                    // A null or empty list is passed on as well, so loadData can show the empty
                    // state and stop the refresh animation.
                    loadData(isRefresh,lists);
                }else {
                    Toast.makeText(getActivity(),err_msg,Toast.LENGTH_SHORT).show();

                    // loadData is not reached on failure, so the indicator is stopped here;
                    // otherwise the refresh or load-more spinner would keep running.
                    if(isRefresh == 1){
                        refreshLayout.finishRefresh();
                    }
                    if(isRefresh == 2){
                        refreshLayout.finishLoadMore();
                    }
                }

            }
        });
        net_task.executeOnExecutor(MyApplication.exec);
    }

    /**
     * 显示购物车数据
     *
     * @param isRefresh 0:首次加载 1:下拉刷新 2:加载更多
     * @param lists 购物车条目
     */
    private void loadData(int isRefresh, List<CartBean> lists) {
        // Stays true unless this call has just built the adapter during a pull refresh. That stops
        // a freshly built adapter from being refreshed a second time with the same list.
        Boolean multi = true;

        // Only a pull refresh switches between the list and the empty view; the first load and
        // load-more leave visibility as it is unless the adapter is built below.
        if(isRefresh == 1){
            refreshLayout.finishRefresh();

            if(lists == null || lists.isEmpty()) {
                rela_empty.setVisibility(View.VISIBLE);
                cart_list.setVisibility(View.GONE);
            }else {
                rela_empty.setVisibility(View.GONE);
                cart_list.setVisibility(View.VISIBLE);
            }
        }
        if(isRefresh == 2){
            refreshLayout.finishLoadMore();
        }

        if(lists == null || lists.isEmpty()){
            if(isRefresh == 2){
                // An empty load-more page is undone so the counter points back at the last page
                // that returned data.
                pageIndex--;
            }
            if(isRefresh == 1){
                // The existing adapter is cleared and the select-all icon and total price are
                // reset, so the footer does not show a selection that is gone.
                if(cart_recycle_adapter != null){
                    cart_recycle_adapter.clear();
                    checked = true;
                    price.setText("¥0.00");
                    choose_btn.setBackgroundResource(R.drawable.weixuanzhong_icon);
                }
            }
        }else {

            // The adapter, its callback, the layout manager and the 15dp spacing decoration are
            // set up only while no adapter exists, so the decoration is not stacked on later
            // loads.
            if (cart_recycle_adapter == null) {
                if(isRefresh == 1){
                    multi = false;
                }
                if(lists.isEmpty() || lists == null){
                    cart_list.setVisibility(View.GONE);
                    rela_empty.setVisibility(View.VISIBLE);
                }else {
                    rela_empty.setVisibility(View.GONE);
                    cart_list.setVisibility(View.VISIBLE);

                    cart_recycle_adapter = new Cart_Recycle_Adapter(lists,getActivity(),"2");

                    cart_recycle_adapter.setItemClickListener(new Cart_Recycle_Adapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int i) {

                        }

                        @Override
                        public void onTopCheckClick(Boolean check,Double price_) {
                            if(check){
                                choose_btn.setBackgroundResource(R.drawable.duihaored_icon);
                                checked = false;
                            }else {
                                choose_btn.setBackgroundResource(R.drawable.weixuanzhong_icon);
                                checked = true;
                            }
                            price.setText("¥" + new DecimalFormat("0.00").format(price_).toString());
                        }
                    });
                    cart_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                    cart_list.addItemDecoration(new SpacesItemDecoration(Utils.dp2px(15, getActivity())));
                    cart_list.setAdapter(cart_recycle_adapter);
                }
            }
            // When the adapter already exists on a pull refresh, the select-all state and price
            // are reset to match the replaced items, then the new list is swapped in.
            if(multi && isRefresh == 1){

                choose_btn.setBackgroundResource(R.drawable.weixuanzhong_icon);
                checked = true;
                price.setText("¥0.00");
                cart_recycle_adapter.refresh(lists);
            }
            if(isRefresh == 2){
                // Load-more appends the new entries after those already shown.
                cart_recycle_adapter.addMore(lists);
            }
        }
    }

    @Override
    public void onClick(View v) {

        if(v == choose_btn || v==choose_rela){
            // A tap while checked is true selects every item through the adapter and shows the red
            // tick; the next tap deselects all. The icon and flag change even when no adapter
            // exists yet.
            if(checked){
                choose_btn.setBackgroundResource(R.drawable.duihaored_icon);
                checked = false;
                if(cart_recycle_adapter != null){
                    cart_recycle_adapter.setCheck(true);
                }
            }else {
                choose_btn.setBackgroundResource(R.drawable.weixuanzhong_icon);
                checked = true;
                if(cart_recycle_adapter != null){
                    cart_recycle_adapter.setCheck(false);
                }
            }
        }else if(v == submit ){

            if(cart_recycle_adapter == null){
                return;
            }

            // Maps SKU id to quantity for the selected items. getChecked(0) is used for checkout
            // and getChecked(1) for deletion.
            HashMap<Long, Integer> confirmGoods_map = cart_recycle_adapter.getChecked(0);

            // Checkout is refused when check_status reports a sold-out or delisted item, and this
            // check runs before the empty-selection check.
            if(cart_recycle_adapter.check_status()){
                Toast.makeText(getActivity(),"已售罄/已下架商品不能进行结算",Toast.LENGTH_SHORT).show();
                return;
            }
            if(confirmGoods_map.size() == 0){
                Toast.makeText(getActivity(),"您还未选择商品",Toast.LENGTH_SHORT).show();
            }else {

                // Produces for example
                // {"type":"2","deliveryType":"4","confirmGoods":[{"goodsSkuId":101,"num":2}]},
                // which is passed as the json_str extra. Entries follow HashMap iteration order.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("type","2");
                jsonObject.addProperty("deliveryType","4");

                JsonArray arr = new JsonArray();

                for (Map.Entry<Long, Integer> entry : confirmGoods_map.entrySet()) {
                    System.out.println(entry.getKey() + ":" + entry.getValue());

                    JsonObject obj = new JsonObject();
                    obj.addProperty("goodsSkuId",entry.getKey());
                    obj.addProperty("num",entry.getValue());
                    arr.add(obj);
                }
                jsonObject.add("confirmGoods",arr);

                Intent intent = new Intent(getActivity(),ConfirmOneActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("json_str",jsonObject.toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }else if (v==edit_rela){
            // Switches between normal mode (submit visible, label 编辑) and edit mode (delete
            // visible, label 完成); the item selection itself is not changed.
            if(is_edit == true){
                is_edit = false;
                edit.setText("完成");
                delete.setVisibility(View.VISIBLE);
                submit.setVisibility(View.GONE);
            }else {
                is_edit = true;
                edit.setText("编辑");
                delete.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);

            }
        }else if (v==delete){
            if(cart_recycle_adapter == null){
                return;
            }
            HashMap<Long, Integer> del_map = cart_recycle_adapter.getChecked(1);

            if(del_map.size() == 0){
                Toast.makeText(getActivity(),"您还未选择商品",Toast.LENGTH_SHORT).show();
            }else {

                // Only the SKU ids are sent for deletion; the quantities in the map are not used.
                List<Long> ids = new ArrayList<>();

                for (Map.Entry<Long, Integer> entry : del_map.entrySet()) {
                    ids.add(entry.getKey());
                }
                // Cart type 2 matches the type sent when the cart is loaded.
                delCart(ids,2 );
            }
        }
    }

    /**
     * 删除购物车商品
     *
     * @param list 要删除的 skuId
     * @param type 购物车类型
     */private void delCart(List<Long> list, int type) {
        // The loading overlay is shown here and dismissed at the start of the callback, whether
        // the request succeeds or fails.
        loadingView.show();
        String url = Interface.server + Interface.del_cart;

        JsonObject jsonObject = new JsonObject();
        JsonArray arr = new JsonArray();

        for (int i = 0; i < list.size(); i++) {
            arr.add(list.get(i));
        }
        // The body is for example {"skuIds":[101,102],"type":2}. Here type is a number, whereas
        // the load request sends it as the string "2".
        jsonObject.add("skuIds",arr);
        jsonObject.addProperty("type",type);

        Net_Task net_task = new Net_Task(getActivity(), 1, 0, url, null, jsonObject.toString(), null, false);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List lists, Boolean success, String err_msg,String page) {

                // Dismissed before the detachment check, so the overlay closes even if the
                // fragment has been detached.
                loadingView.dismiss();

                if(getActivity() == null ){return;}
                if(success){

                    // autoRefresh fires the onRefresh listener from initView, which reloads in
                    // mode 1 and resets the selection. The broadcast lets any receiver registered
                    // for Global.refresh_home_cart_num update its cart count.
                    refreshLayout.autoRefresh();

                    Intent intent = new Intent();
                    intent.setAction(Global.refresh_home_cart_num);
                    getActivity().sendBroadcast(intent);

                }else {
                    Toast.makeText(getActivity(),err_msg,Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    /**
     * Same behaviour as refresh_data, without the log output.
     */
    public void Refresh(){
        if(getActivity() != null){
            if(refreshLayout != null){
                refreshLayout.autoRefresh();
            }
        }
    }

}
