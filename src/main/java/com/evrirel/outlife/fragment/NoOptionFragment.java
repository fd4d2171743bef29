/*
 * Shows a quantity picker for a product without options and either starts a direct purchase or
 * adds the product to the cart. onCreateView reads the arguments and fills the views from the
 * first parsed goods item. It then asks the server for that SKU's cart count to set the starting
 * quantity. The plus and minus handlers keep the quantity in tv_count's text between 1 and the
 * stock and maxCount limits. The confirm button either builds an order JSON for one of three
 * confirm screens, chosen by goodsTypeId, or posts an add-to-cart request. After a successful add,
 * the fragment broadcasts a refresh, reports the new cart total to the host through
 * cartOneListener and closes.
 */
package com.evrirel.outlife.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.ConfirmFitOrderActivity;
import com.evrirel.outlife.activity.ConfirmOneActivity;
import com.evrirel.outlife.activity.ConfirmOrderActivity;
import com.evrirel.outlife.database.bean.CartCountBean;
import com.evrirel.outlife.database.bean.GoodsDetailsListBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The displayed quantity lives only in tv_count's text, so every handler parses that text rather
 * than keeping a counter field.
 */
public class NoOptionFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private String flag;//1：直接购买 2：加入购物车
    /**
     * Raw JSON array text from the "goods_list" argument, parsed into list_goods in onCreateView.
     */
    private String str_list = "";
    /**
     * Only index 0 is ever read, so a list with several entries behaves as a single SKU.
     */
    private List<GoodsDetailsListBean> list_goods = new ArrayList<>();
    private ImageView img_close,img_plus,img_min;
    private TextView tv_count,tv_sure;//购买数量、确定
    private RelativeLayout rela_min,rela_plus,rela_close;
    private String str_skuid="";
    private int sku_flag=0;
    /**
     * Sent unchanged as the "type" value in both the cart-count query and the add-to-cart body.
     */
    private int type;
    private Long goodsTypeId;//决定进入哪个确认订单页
    private TextView tv_name,tv_price,tv_stock;
    /**
     * Filled from the first item's id only on the direct-buy path, just before the order JSON is
     * built.
     */
    private Long skuid;
    private ImageView img_icon;
    private int maxCount = -1; // 最大购买数量
    private RelativeLayout rela_out;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view must be inflated before initView, because initView looks up every widget on it.
        view = inflater.inflate(R.layout.fragment_no_option, container, false);
        Bundle bundle = getArguments();
        if (bundle != null){
            if (bundle.containsKey("buy_flag")){
                flag = bundle.getString("buy_flag");
            }
            if (bundle.containsKey("goods_list")){
                str_list = bundle.getString("goods_list");
            }
            if (bundle.containsKey("goods_type")){
                type = bundle.getInt("goods_type");
            }
            // The parsed list replaces the empty default list only when the argument string is
            // non-null.
            if (str_list!=null){
                list_goods = JSONObject.parseArray(str_list,GoodsDetailsListBean.class);
            }
            if (bundle.containsKey("goodsTypeId")){
                goodsTypeId = bundle.getLong("goodsTypeId");
            }
            if (bundle.containsKey("maxCount")) {
                // If the key is absent, maxCount stays -1, the same as the field default.
                maxCount = bundle.getInt("maxCount",-1);
            }
        }
        // initView runs before the cart-count request because that request's callback writes into
        // tv_count.
        initView();
        if (list_goods!=null&&!list_goods.isEmpty()){
            // The first item's id is used as the skuId, so the starting quantity reflects what
            // this SKU already has in the cart.
            initGetCartCount(String.valueOf(list_goods.get(0).getId()), String.valueOf(type));
        }
        return view;
    }

    @Override
    public void initView() {
        img_close = view.findViewById(R.id.img_classify_choose_close);
        img_plus = view.findViewById(R.id.img_plus);
        img_min = view.findViewById(R.id.img_min);
        tv_count = view.findViewById(R.id.tv_classify_count);
        tv_sure = view.findViewById(R.id.tv_sure);
        rela_min = view.findViewById(R.id.rela_min);
        rela_plus = view.findViewById(R.id.rela_plus);
        rela_close = view.findViewById(R.id.rela_close);
        tv_name = view.findViewById(R.id.tv_name);
        tv_price = view.findViewById(R.id.tv_price);
        tv_stock = view.findViewById(R.id.tv_stock);
        img_icon = view.findViewById(R.id.img_icon);
        rela_out = view.findViewById(R.id.rela_out);

        if (list_goods!=null&&!list_goods.isEmpty()){
            // Each text is set only when its value is non-null; otherwise the layout's own text
            // stays.
            if (list_goods.get(0).getTitle()!=null) tv_name.setText(list_goods.get(0).getTitle());
        }
        if (list_goods!=null&&!list_goods.isEmpty()){
            if (list_goods.get(0).getPrice()!=null) tv_price.setText("¥ "+Utils.doubleToString(list_goods.get(0).getPrice().doubleValue()));
        }
        if (list_goods!=null&&!list_goods.isEmpty()){
            if (list_goods.get(0).getStock()!=null) tv_stock.setText("库存: "+list_goods.get(0).getStock());
        }
        // The same drawable serves as both the loading placeholder and the error image.
        RequestOptions options = Utils.getRe()
                .error(R.drawable.zhengfangxingzhanwei)
                .placeholder(R.drawable.zhengfangxingzhanwei);
        if (list_goods!=null&&!list_goods.isEmpty()){
            Glide.with(this)
                    .asBitmap()
                    .load(list_goods.get(0).getImages())
                    .apply(options)
                    .into(img_icon);
        }

        // Clicks are handled on the surrounding RelativeLayouts rather than on the looked-up
        // icons, so onClick compares against those layouts.
        tv_sure.setOnClickListener(this);
        rela_min.setOnClickListener(this);
        rela_plus.setOnClickListener(this);
        rela_close.setOnClickListener(this);
        rela_out.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both the close area and the outer area dismiss the picker through returnBack.
        if (v == rela_close){
            returnBack();
        }else if (v==rela_plus){
            if (list_goods!=null&&!list_goods.isEmpty()){
                if (list_goods.get(0).getStock()!=null){
                    // A maxCount of -1 means there is no per-order limit. The check blocks the
                    // next increment once the shown count has reached or passed maxCount.
                    if (maxCount != -1 && Integer.parseInt(tv_count.getText().toString()) >= maxCount) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "超过一次性最大购买数量", Toast.LENGTH_SHORT).show();
                        }
                    } else if (list_goods.get(0).getStock() > Integer.parseInt(tv_count.getText().toString())){
                        tv_count.setText(Integer.parseInt(tv_count.getText().toString())+1+"");
                    }else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "库存不足", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }else if (v ==rela_min){
            // The text is compared with "1", so the count can never drop below 1 here. For
            // example, 3 becomes 2, and at 1 only a toast appears.
            if (!tv_count.getText().toString().equals("1")){
                tv_count.setText(Integer.parseInt(tv_count.getText().toString())-1+"");
            }else {
                Toast.makeText(getActivity(),"不能在减少啦",Toast.LENGTH_SHORT).show();
            }
        }else if (v == tv_sure){
            if (flag.equals("1")){//直接购买
                if (list_goods!=null&&!list_goods.isEmpty()){
                    skuid = list_goods.get(0).getId();
                }
                // goodsTypeId picks both the confirm activity and the payload. A value of 1 opens
                // ConfirmOrderActivity, 2 opens ConfirmFitOrderActivity and 3 opens
                // ConfirmOneActivity; any other value only shows a toast.
                if (goodsTypeId==1){
                    //存json
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("type","1");
                    jsonObject.addProperty("deliveryType","1");
                    JsonArray jsonArray = new JsonArray();
                    JsonObject jsonObject1 = new JsonObject();
                    jsonObject1.addProperty("goodsSkuId",skuid);
                    jsonObject1.addProperty("num",Integer.valueOf(tv_count.getText().toString()));
                    jsonArray.add(jsonObject1);
                    // The resulting shape is
                    // {"type":"1","deliveryType":"1","confirmGoods":[{"goodsSkuId":id,"num":n}]},
                    // with a single entry for the chosen quantity.
                    jsonObject.add("confirmGoods",jsonArray);
                    Intent intent =new Intent(getActivity(), ConfirmOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("json_str",jsonObject.toString());
                    jsonObject.remove("deliveryType");
                    jsonObject.addProperty("deliveryType","3");
                    bundle.putString("json_str_dis",jsonObject.toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (goodsTypeId == 2){
                    // deliveryType = 1
                    JsonObject jsonObject = new JsonObject();
                    // Types 2 and 3 both send type "2"; they differ only in deliveryType ("1" or
                    // "4") and in the activity they open.
                    jsonObject.addProperty("type","2");
                    jsonObject.addProperty("deliveryType","1");
                    JsonArray jsonArray = new JsonArray();
                    JsonObject jsonObject1 = new JsonObject();
                    jsonObject1.addProperty("goodsSkuId",skuid);
                    jsonObject1.addProperty("num",Integer.valueOf(tv_count.getText().toString()));
                    jsonArray.add(jsonObject1);
                    jsonObject.add("confirmGoods",jsonArray);
                    Intent intent =new Intent(getActivity(), ConfirmFitOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("json_str",jsonObject.toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (goodsTypeId == 3){
                    // deliveryType = 4
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("type","2");
                    jsonObject.addProperty("deliveryType","4");
                    JsonArray jsonArray = new JsonArray();
                    JsonObject jsonObject1 = new JsonObject();
                    jsonObject1.addProperty("goodsSkuId",skuid);
                    jsonObject1.addProperty("num",Integer.valueOf(tv_count.getText().toString()));
                    jsonArray.add(jsonObject1);
                    jsonObject.add("confirmGoods",jsonArray);
                    Intent intent =new Intent(getActivity(), ConfirmOneActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("json_str",jsonObject.toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    Toast.makeText(getActivity(), goodsTypeId + "    " +"type error", Toast.LENGTH_SHORT).show();
                }
                // The picker closes after every direct-buy branch, including the unknown-type
                // toast.
                returnBack();
            }else if (flag.equals("2")){//添加到购物车
                // A count of "0" is rejected with a prompt to choose a quantity instead of being
                // sent to the server.
                if (!tv_count.getText().toString().equals("0")){
                    if (list_goods!=null&&!list_goods.isEmpty()){
                        // The button stays disabled until the request's callback runs, which
                        // prevents duplicate add-to-cart posts from repeated taps.
                        tv_sure.setClickable(false);
                        addCart(list_goods.get(0).getId(),Integer.valueOf(tv_count.getText().toString()),type);
                    }
                }else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "请选择数量", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }else if (v == rela_out) {
            returnBack();
        }
    }

    /**
     * 加入购物车
     */
    private void addCart(Long skuId,int num,int type){
        // Posts a JSON body with num, skuId and type, using the Authorization header from
        // MyApplication. On success it refreshes listeners and closes the fragment.
        String uri = Interface.server+Interface.add_cart;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("num",num);
        jsonObject.addProperty("skuId",skuId);
        jsonObject.addProperty("type",type);
        Net_Task net_task = new Net_Task(getActivity(),1,0,uri,null,jsonObject.toString(),null,false);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object obj, List list_obj, Boolean success, String message, String other) {
                // If the fragment is no longer attached, the callback returns early, before
                // touching the views or showing a toast.
                if (getActivity() == null) return;
                tv_sure.setClickable(true);
                if (success){
                    Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                    Intent intent =new Intent();
                    // The order matters: first a refresh broadcast goes to any receivers, then the
                    // cart total is re-queried for the host, and only then does the fragment
                    // close.
                    intent.setAction(Global.refresh_data);
                    getActivity().sendBroadcast(intent);
                    totalGetCartCount();
                    returnBack();
                }else {
                    Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    /**
     * 获取购物车数量
     */
    private void initGetCartCount(String skuId,String type){
        // Queries the cart count for one SKU and type, and seeds tv_count from the skuIdNum field
        // of the result.
        String uri = Interface.server+Interface.get_cart_count;
        HashMap<String,String> params =new HashMap<>();
        params.put("skuId",skuId);
        params.put("type",type);
        Net_Task net_task = new Net_Task(getActivity(),0,0,uri,params,null, CartCountBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object obj, List list_obj, Boolean success, String message, String other) {
                if (success){
                    CartCountBean cartCountBean = (CartCountBean) obj;
                    // A null or zero skuIdNum falls back to "1", so the quantity never starts at 0
                    // from this request.
                    if (cartCountBean.getSkuIdNum()!=null&&cartCountBean.getSkuIdNum()!=0){
                        tv_count.setText(String.valueOf(cartCountBean.getSkuIdNum()));
                    }else {
                        tv_count.setText("1");
                    }
                }else {
                    // On failure only a toast is shown, and tv_count keeps whatever text it
                    // already had.
                    Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    /**
     * 获取一共购物车数量
     */
    private void totalGetCartCount(){
        // Uses the same endpoint with no parameters, and reads the online and offline totals from
        // the same bean type.
        String uri = Interface.server+Interface.get_cart_count;
        Net_Task net_task = new Net_Task(getActivity(),0,0,uri,null,null, CartCountBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object obj, List list_obj, Boolean success, String message, String other) {
                if (success){
                    CartCountBean cartCountBean = (CartCountBean) obj;
                    // Both counts must be non-null; the listener receives their sum, for example 3
                    // online plus 2 offline gives 5. If either is null, nothing is reported.
                    if (cartCountBean.getOnLineNum()!=null&&cartCountBean.getDownLineNum()!=null){
                        cartOneListener.changeOneCount(cartCountBean.getOnLineNum()+cartCountBean.getDownLineNum());
                    }
                }else {
                    Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    /**
     * Set in onAttach from the host context; totalGetCartCount calls it after a successful add to
     * cart.
     */
    private cartOneListener cartOneListener;
    /**
     * The hosting activity must implement this interface to receive the combined cart count.
     */
    public interface cartOneListener{
        void changeOneCount(int count);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws a ClassCastException at attach time if the host does not implement
        // cartOneListener.
        cartOneListener = (cartOneListener) context;
    }
}
