/*
 * Implements a product specification picker that lets the user choose one option per specification
 * group, pick a quantity, and then either go to order confirmation or add the item to the cart.
 * onCreateView reads the fragment arguments and parses the SKU list and the specification JSON
 * into parallel per-group lists of titles, keys, values, images and selection flags. initView
 * fills the adapter from those lists. The adapter's click callback keeps the flags at one
 * selection per group and rebuilds str_skuid by joining the selected keys. str_skuid is matched
 * against each SKU's getIndexes() to pick the displayed SKU and the id sent to the server.
 */
package com.evrirel.outlife.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.evrirel.outlife.activity.ConfirmOneActivity;
import com.evrirel.outlife.activity.ConfirmOrderActivity;
import com.evrirel.outlife.adapter.ClassifySelectionAdapter;
import com.evrirel.outlife.database.bean.CartCountBean;
import com.evrirel.outlife.database.bean.ClassifySelectionBean;
import com.evrirel.outlife.database.bean.ClassifySelectionChildBean;
import com.evrirel.outlife.database.bean.GoodsDetailsListBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The host activity receives cart-total updates through cartCountListener, which onAttach sets, so
 * the fragment cannot be attached to a context that does not implement it.
 */
public class ClassifyChoseFragment extends BaseFragment implements View.OnClickListener {

    public View view;
    private RecyclerView recyclerView;
    private TextView tv_buyNow;
    private ImageView img_close,img_plus,img_min;
    private TextView tv_count;
    private LinearLayout linear_btn;
    private RelativeLayout rela_btn;
    private RelativeLayout rela_plus,rela_min,rela_close,rela_out;
    private TextView tv_sure,tv_name,tv_price,tv_stock;
    private ImageView img_icon;
    private TextView tv_join_chart;
    private ClassifySelectionAdapter adapter;
    /**
     * Raw specification JSON from the "specifications" argument; empty means no groups are parsed.
     */
    private String  specifications="";
    /**
     * Id of the matched SKU, filled in just before a purchase or cart request; it keeps its
     * previous value when no SKU matches str_skuid.
     */
    private Long skuid;
    private List<ClassifySelectionBean> list_parent = new ArrayList<>();
    private String[] id_lst=null;
    /**
     * Concatenated keys of the selected option in each group, in group order, with no separator; a
     * SKU is chosen when this equals its getIndexes() value.
     */
    private String str_skuid="";
    /**
     * JSON array text of the SKUs, parsed into list_goods in onCreateView.
     */
    private String string_goodList="";
    private String click_flag;//1：立即购买 2：加入购物车
    /**
     * Goods type from "goods_type": 1 and 2 choose different confirmation screens and delivery
     * types, and the value is also sent with cart requests.
     */
    private int type;
    private List<GoodsDetailsListBean> list_goods = new ArrayList<>();
    private cartCountListener cartCountListener;
    /**
     * Per-purchase quantity cap from "maxCount"; -1 means the plus button is limited only by
     * stock.
     */
    private int maxCount=-1;
    /**
     * Group titles, one per data entry that has a "group" field.
     */
    List<String> list_title = new ArrayList<>();
    /**
     * Per group, the option values shown to the user, in the same order as list_key.
     */
    List<List<String>> list_value = new ArrayList<>();
    /**
     * Per group, the option keys that are concatenated into str_skuid.
     */
    List<List<String>> list_key = new ArrayList<>();
    /**
     * Per group, a "1"/"0" flag for each option marking which one is selected.
     */
    List<List<String>> list_flag = new ArrayList<>();
    /**
     * Per group, the "img" strings of its params entries; they are stored but not read in this
     * file.
     */
    List<List<String>> list_img = new ArrayList<>();
    private int sku_flag=1;//规格选择完整标识  1：每组都已选 0：未选全
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_classify_chose,container,false);
        Bundle bundle = getArguments();
        // Each argument is read only when present, so a missing key leaves the field at its
        // default (for example maxCount stays -1).
        if (bundle!=null&&bundle.containsKey("specifications")){
            specifications= bundle.getString("specifications");
        }
        String flag = "";
        if (bundle!=null&&bundle.containsKey("btn_flag")){
            flag= bundle.getString("btn_flag");
        }

        if (bundle!=null&&bundle.containsKey("click_btn")){
            click_flag= bundle.getString("click_btn");
        }
        if (bundle!=null&&bundle.containsKey("goods_type")){
            type= bundle.getInt("goods_type");
        }
        if (bundle!=null&&bundle.containsKey("goodslist")){
            string_goodList= bundle.getString("goodslist");
        }
        if (bundle!=null&&bundle.containsKey("maxCount")){
            maxCount= bundle.getInt("maxCount",-1);
        }
        // The SKU list is parsed with fastjson, while the specification JSON below uses org.json
        // and request bodies use Gson.
        if (string_goodList!=null&&!string_goodList.equals("")){
            list_goods= JSONObject.parseArray(string_goodList,GoodsDetailsListBean.class);
        }
        // Expected shape: {"data":[{"group":..., "params":[{"key":"a,b", "value":"x,y",
        // "img":...}]}]}. A malformed document stops parsing at the JSONException, leaving
        // whatever groups were already added.
        if (specifications!=null&&!specifications.equals("")) {
            try {
                org.json.JSONObject jb = new org.json.JSONObject(specifications);
                JSONArray data_json = null;
                if (jb.has("data")) {
                    data_json = jb.getJSONArray("data");
                }
                if (data_json != null && data_json.length() > 0) {
                    for (int i = 0; i < data_json.length(); i++) {
                        org.json.JSONObject json1 = data_json.getJSONObject(i);
                        if (json1.has("group")){
                            list_title.add(json1.getString("group"));
                        }
                        if (json1.has("params")){
                            JSONArray params_json = null;
                            params_json = json1.getJSONArray("params");
                            List<String> list_key1 = new ArrayList<>();
                            List<String> list_value1 = new ArrayList<>();
                            List<String> list_img1 = new ArrayList<>();
                            if (params_json!=null&&params_json.length()>0){
                                for (int j=0;j<params_json.length();j++){
                                    org.json.JSONObject json2 = params_json.getJSONObject(j);
                                    if (json2.has("key")&&json2.has("value")){
                                        // Keys and values are comma-separated lists paired by
                                        // position. For example, key "3,4" with value "red,blue"
                                        // adds keys 3 and 4 and values red and blue. The value
                                        // must have at least as many pieces as the key, or
                                        // indexing at k throws.
                                        int count = json2.getString("key").split(",").length;
                                        for (int k=0;k<count;k++){
                                            list_key1.add(json2.getString("key").split(",")[k]);
                                            list_value1.add(json2.getString("value").split(",")[k]);
                                        }
                                    }
                                    if (json2.has("img")) {
                                        list_img1.add(json2.getString("img"));
                                    }
                                }
                                // Keys, values and images are added only for a group whose params
                                // array is non-empty. Because of this, list_title can be longer
                                // than list_value, and the loop in initView is bounded by both
                                // sizes.
                                list_value.add(list_value1);
                                list_key.add(list_key1);
                                list_img.add(list_img1);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Starts every group with its first option selected ("1") and the rest unselected ("0").
        // This matches the initial str_skuid built from each group's first key in initView.
        if (!list_value.isEmpty()) {
            for (int i=0;i<list_value.size();i++){
                List<String> list_flag1 = new ArrayList<>();
                for (int j=0;j<list_value.get(i).size();j++){
                   if (j==0){
                       list_flag1.add("1");
                   }else {
                       list_flag1.add("0");
                   }
                }
                list_flag.add(list_flag1);
            }
        }
        initView();
        // With btn_flag "1" the rela_btn layout replaces linear_btn. Confirmation then goes
        // through tv_sure, whose action depends on click_btn.
        if (flag.equals("1")){
            linear_btn.setVisibility(View.GONE);
            rela_btn.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void initView() {
        // Binds views and fills them, builds the adapter data, picks the default SKU and installs
        // the selection callback. It must run after onCreateView has parsed the arguments, because
        // it reads list_goods and the per-group lists.
        recyclerView= view.findViewById(R.id.classify_chose_recycler);
        tv_buyNow= view.findViewById(R.id.tv_buy_now);
        img_close= view.findViewById(R.id.img_classify_choose_close);
        img_plus= view.findViewById(R.id.img_plus);
        img_min= view.findViewById(R.id.img_min);
        tv_count= view.findViewById(R.id.tv_classify_count);
        linear_btn= view.findViewById(R.id.linear_btn);
        rela_btn= view.findViewById(R.id.rela_btn);
        tv_sure= view.findViewById(R.id.tv_sure);
        tv_name= view.findViewById(R.id.tv_name);
        tv_price= view.findViewById(R.id.tv_price);
        tv_stock= view.findViewById(R.id.tv_stock);
        img_icon= view.findViewById(R.id.img_icon);
        tv_join_chart= view.findViewById(R.id.tv_join_chart);
        rela_min= view.findViewById(R.id.rela_min);
        rela_plus= view.findViewById(R.id.rela_plus);
        rela_close= view.findViewById(R.id.rela_close);
        rela_out= view.findViewById(R.id.rela_out);
        // Before any SKU is matched, the header shows a summary: the first SKU's title, the total
        // stock and the lowest price.
        if (!list_goods.isEmpty()){
            if (list_goods.get(0).getTitle()!=null){
                tv_name.setText(list_goods.get(0).getTitle());
            }
            // Sums stock across all SKUs, skipping null stock. Stocks 3, null and 5 give "库存: 8".
            int count=0;

            for (int i=0;i<list_goods.size();i++){
                if (list_goods.get(i).getStock()!=null)
                count=count+list_goods.get(i).getStock().intValue();
            }
            tv_stock.setText("库存: "+count);
            // Starts from the first SKU's price, or 0 when it is null, and keeps the smallest
            // non-null price. Prices 20, 15 and 18 give 15. If the first price is null, 0 stays
            // the minimum.
            double price = 0;
            if (list_goods.get(0).getPrice()!=null){
                price=list_goods.get(0).getPrice();
            }
            for (int i=0;i<list_goods.size();i++){
                if (list_goods.get(i).getPrice()!=null) {
                    if (price>list_goods.get(i).getPrice()){
                        price=list_goods.get(i).getPrice();
                    }
                }
            }
            tv_price.setText("¥ " + Utils.doubleToString(price));

        }


        // The first SKU's image is loaded with the same drawable as both placeholder and error
        // image, and list_goods is indexed without an emptiness check here.
        RequestOptions requestOptions = Utils.getRe().error(R.drawable.zhengfangxingzhanwei).placeholder(R.drawable.zhengfangxingzhanwei);
        Glide.with(this).asBitmap().load(list_goods.get(0).getImages()).apply(requestOptions).into(img_icon);

        tv_buyNow.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_join_chart.setOnClickListener(this);
        rela_min.setOnClickListener(this);
        rela_plus.setOnClickListener(this);
        rela_close.setOnClickListener(this);
        rela_out.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        // Builds one ClassifySelectionBean per group. Each child bean's id is its position in the
        // group, so option j of any group gets id j.
        for (int i=0;i<list_title.size()&&i<list_value.size();i++){
            List<ClassifySelectionChildBean> list = new ArrayList<>();
            for (int j=0;j<list_value.get(i).size();j++){
                ClassifySelectionChildBean bean = new ClassifySelectionChildBean(list_value.get(i).get(j));
                bean.setId(Long.parseLong(""+j));

                list.add(bean);
            }
            ClassifySelectionBean bean1 = new ClassifySelectionBean(list_title.get(i),list);
            list_parent.add(bean1);
        }
        id_lst=new String[list_parent.size()];
        adapter = new ClassifySelectionAdapter(getActivity(),list_parent);
        // The default SKU string takes the first key of every group. For keys
        // [["1","2"],["5","6"]] it is "15". Each group must have at least one key.
        for (int i=0;i<list_key.size();i++) {
            str_skuid=str_skuid+list_key.get(i).get(0);
        }

        Log.e("skuid_click",str_skuid);


        // If a SKU's indexes equal the default string, its title, stock, price and image replace
        // the summary, and its cart quantity is fetched. With no match, the summary values stay.
        for (int i=0;i<list_goods.size();i++){
            if (str_skuid.equals(list_goods.get(i).getIndexes())){
                if (list_goods.get(i).getTitle()!=null){
                    tv_name.setText(list_goods.get(i).getTitle());
                }
                if (list_goods.get(i).getStock()!=null){
                    // A stock of 0 shows "已售罄" and makes all three action buttons unclickable. Any
                    // non-zero stock makes them clickable again.
                    if (list_goods.get(i).getStock()==0){
                        tv_stock.setText("已售罄");
                        tv_buyNow.setClickable(false);
                        tv_join_chart.setClickable(false);
                        tv_sure.setClickable(false);
                    }else {
                        tv_stock.setText("库存: "+list_goods.get(i).getStock());

                        tv_buyNow.setClickable(true);
                        tv_join_chart.setClickable(true);
                        tv_sure.setClickable(true);
                    }
                }
                if (list_goods.get(i).getPrice()!=null){
                    tv_price.setText("¥ " + Utils.doubleToString(list_goods.get(i).getPrice()));
                }
                RequestOptions requestOptions1 = Utils.getRe().error(R.drawable.zhengfangxingzhanwei).placeholder(R.drawable.zhengfangxingzhanwei);
                Glide.with(getActivity()).asBitmap().load(list_goods.get(i).getImages()).apply(requestOptions1).into(img_icon);
                // The cart lookup for the matched SKU can replace the quantity with the amount
                // already in the cart.
                initGetCartCount(String.valueOf(list_goods.get(i).getId()),String.valueOf(type));
            }
        }

        adapter.setItemClickListener(new ClassifySelectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int groupId1, int childId1, Long tag_Id, Boolean is_check) {
                Log.e("is_check",childId1+"      "+groupId1+"       "+is_check);
                if (!list_flag.isEmpty()&&list_flag.size()>=childId1&&list_flag.get(childId1).size()>=groupId1){
                    // Selecting an option sets its flag and clears every other option in the same
                    // row, so each row holds at most one "1". Deselecting only clears that option,
                    // which leaves the row with no selection.
                    if (is_check){
                        list_flag.get(childId1).set(groupId1,"1");

                        for (int i=0;i<list_flag.size();i++){
                            for (int j=0;j<list_flag.get(i).size();j++){
                                if (childId1==i&&groupId1!=j){
                                    list_flag.get(i).set(j,"0");
                                }
                            }
                        }
                    }else {
                        list_flag.get(childId1).set(groupId1,"0");
                    }
                    // index_child is sized to the number of groups. index_tag is sized to the
                    // total number of options, but only its first entries, one per group, are
                    // written and read.
                    List<Integer> index_child =new ArrayList<>();
                    List<Integer> index_tag =new ArrayList<>();
                    for (int i=0;i<list_flag.size();i++) {
                        index_child.add(0);
                    }
                    for (int i=0;i<list_flag.size();i++) {
                        for (int j=0;j<list_flag.get(i).size();j++){
                            index_tag.add(0);
                        }
                    }
                    // Counts the selected flags and records, for each group i, the selected option
                    // j in index_tag[i]. index_child[i] is always set to i itself.
                    int count=0;
                    for (int i=0;i<list_flag.size();i++){
                        for (int j=0;j<list_flag.get(i).size();j++){
                            if (list_flag.get(i).get(j).equals("1")){
                                count=count+1;
                                index_child.set(i,i);
                                index_tag.set(i,j);
                            }
                        }
                    }
                    // The count equals the number of groups only when every group has one
                    // selection, because no row can hold two. Then the SKU string is rebuilt. For
                    // flags [[0,1],[1,0]] the result is list_key[0][1] + list_key[1][0].
                    if (count==list_flag.size()){
                        str_skuid="";
                        sku_flag=1;
                        for (int i=0;i<index_child.size();i++) {
                            str_skuid = str_skuid + list_key.get(index_child.get(i)).get(index_tag.get(i));
                        }
                        Log.e("skuid_click",str_skuid);

                        // The matching SKU refreshes the display the same way as the default match
                        // in initView, including disabling the buttons when it is sold out and
                        // reloading its cart quantity.
                        for (int i=0;i<list_goods.size();i++){
                            if (str_skuid.equals(list_goods.get(i).getIndexes())){
                                if (list_goods.get(i).getTitle()!=null){
                                    tv_name.setText(list_goods.get(i).getTitle());
                                }
                                if (list_goods.get(i).getStock()!=null){
                                    if (list_goods.get(i).getStock()==0){
                                        tv_stock.setText("已售罄");
                                        tv_buyNow.setClickable(false);
                                        tv_join_chart.setClickable(false);
                                        tv_sure.setClickable(false);
                                    }else {
                                        tv_stock.setText("库存: "+list_goods.get(i).getStock());

                                        tv_buyNow.setClickable(true);
                                        tv_join_chart.setClickable(true);
                                        tv_sure.setClickable(true);
                                    }
                                }
                                if (list_goods.get(i).getPrice()!=null){
                                    tv_price.setText("¥ " + Utils.doubleToString(list_goods.get(i).getPrice()));
                                }
                                RequestOptions requestOptions = Utils.getRe().error(R.drawable.zhengfangxingzhanwei).placeholder(R.drawable.zhengfangxingzhanwei);
                                Glide.with(getActivity()).asBitmap().load(list_goods.get(i).getImages()).apply(requestOptions).into(img_icon);
                                initGetCartCount(String.valueOf(list_goods.get(i).getId()),String.valueOf(type));
                                Log.e("id",String.valueOf(list_goods.get(i).getId()));
                            }
                        }
                    }else {
                        // Any group without a selection sets sku_flag to 0. Buy and add-to-cart
                        // then show "请选择规格" until a later click completes the selection, while
                        // str_skuid keeps the last complete combination.
                        sku_flag=0;
                    }
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v==tv_buyNow){
              if (str_skuid==null||str_skuid.isEmpty()||sku_flag==0){
                  if (getActivity()!=null){
                  Toast.makeText(getActivity(),"请选择规格",Toast.LENGTH_SHORT).show();
              }

              }else {
                  if (tv_count.getText().equals("0")){
                      if (getActivity()!=null){
                      Toast.makeText(getActivity(),"请选择数量",Toast.LENGTH_SHORT).show();
                  }

                  }else {
                      // Clearing sku_flag after a valid purchase means the next buy or cart click
                      // requires another completing option click first.
                      sku_flag=0;
                      // Resolves skuid from the SKU whose indexes equal str_skuid and refreshes
                      // its title, stock, price and image. If nothing matches, skuid keeps its
                      // earlier value.
                      for (int i=0;i<list_goods.size();i++){
                          if (list_goods.get(i).getIndexes()!=null){
                              if (str_skuid.equals(list_goods.get(i).getIndexes())){
                                  if (list_goods.get(i).getId()!=null){
                                      skuid=list_goods.get(i).getId();
                                  }
                                  if (list_goods.get(i).getTitle()!=null){
                                      tv_name.setText(list_goods.get(i).getTitle());
                                  }
                                  if (list_goods.get(i).getStock()!=null){
                                      tv_stock.setText("库存: "+list_goods.get(i).getStock());
                                  }
                                  if (list_goods.get(i).getPrice()!=null){

                                      tv_price.setText("¥ " + Utils.doubleToString(list_goods.get(i).getPrice()));
                                  }
                                  RequestOptions requestOptions = Utils.getRe().error(R.drawable.zhengfangxingzhanwei).placeholder(R.drawable.zhengfangxingzhanwei);
                                  Glide.with(this).asBitmap().load(list_goods.get(i).getImages()).apply(requestOptions).into(img_icon);

                              }
                          }
                      }
                      // Type 1 goes to ConfirmOrderActivity with two order payloads. Both contain
                      // the type, one confirmGoods entry with goodsSkuId and num, and a
                      // deliveryType.
                      if (type==1){
                          JsonObject jo = new JsonObject();
                          jo.addProperty("type",String.valueOf(type));
                          jo.addProperty("deliveryType","1");
                          JsonArray jarr = new JsonArray();
                          JsonObject jo1 = new JsonObject();
                          jo1.addProperty("goodsSkuId",skuid);
                          jo1.addProperty("num",Integer.valueOf(tv_count.getText().toString()));
                          jarr.add(jo1);
                          jo.add("confirmGoods",jarr);
                          Intent intent_buynow = new Intent(getActivity(), ConfirmOrderActivity.class);
                          Bundle bundle_buynow = new Bundle();
                          // "json_str" is written while deliveryType is "1". The key is then
                          // replaced with "3" and the JSON is written again as "json_str_dis", so
                          // the confirmation screen gets both variants.
                          bundle_buynow.putString("json_str",jo.toString());
                          jo.remove("deliveryType");
                          jo.addProperty("deliveryType","3");
                          bundle_buynow.putString("json_str_dis",jo.toString());
                          intent_buynow.putExtras(bundle_buynow);
                          startActivity(intent_buynow);
                      }else if (type==2){
                          JsonObject jo = new JsonObject();
                          jo.addProperty("type",String.valueOf(type));
                          jo.addProperty("deliveryType","4");
                          JsonArray jarr = new JsonArray();
                          JsonObject jo1 = new JsonObject();
                          jo1.addProperty("goodsSkuId",skuid);
                          jo1.addProperty("num",Integer.valueOf(tv_count.getText().toString()));
                          jarr.add(jo1);
                          jo.add("confirmGoods",jarr);
                          Intent intent_bugnow = new Intent(getActivity(), ConfirmOneActivity.class);
                          Bundle bundle_bugnow = new Bundle();
                          bundle_bugnow.putString("json_str",jo.toString());
                          intent_bugnow.putExtras(bundle_bugnow);
                          startActivity(intent_bugnow);
                      }
                      returnBack();
                  }
            }
        }
        else if (v==tv_join_chart){
            // The cart button is made unclickable while the request runs. The addCart callback
            // restores it when the fragment is still attached.
            tv_join_chart.setClickable(false);
              if (str_skuid==null||str_skuid.isEmpty()||sku_flag==0){
                  if (getActivity()!=null){
                  Toast.makeText(getActivity(),"请选择规格",Toast.LENGTH_SHORT).show();
              }

              }else {
                  if (tv_count.getText().equals("0")){
                      if (getActivity()!=null){
                      Toast.makeText(getActivity(),"请选择数量",Toast.LENGTH_SHORT).show();
                  }

                  }else {
                      // Takes skuid from the matching SKU before sending. The quantity is parsed
                      // from tv_count, so its text must stay a plain integer.
                      for (int i=0;i<list_goods.size();i++){
                          if (list_goods.get(i).getIndexes()!=null){
                              if (str_skuid.equals(list_goods.get(i).getIndexes())) {
                                  if (list_goods.get(i).getId()!=null){
                                      skuid=list_goods.get(i).getId();
                                  }
                              }
                          }
                      }
                    // Resets the completeness flag as the buy path does, so repeated cart adds
                    // need another selection click.
                    sku_flag=0;
                      Log.e("skusku",String.valueOf(skuid));
                      Log.e("count",tv_count.getText().toString());
                      Log.e("type",String.valueOf(type));
                      addCart(skuid,Integer.valueOf(tv_count.getText().toString()),type);
                  }

              }
        }
        else if(v==rela_close){
            returnBack();
        }
        else if (v == rela_plus) {
            // The plus button needs only a non-empty str_skuid, not sku_flag. After an incomplete
            // reselection it still checks stock against the last complete combination.
            if (str_skuid == null || str_skuid.isEmpty()) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"请选择规格",Toast.LENGTH_SHORT).show();
                }

            } else {
                // The limit check compares numbers, so it stops at maxCount. For example,
                // with maxCount 5 the count can reach 5 but not 6.
                if (maxCount!=-1){
                    if (Integer.parseInt(tv_count.getText().toString())>=maxCount){
                        if (getActivity()!=null){
                            Toast.makeText(getActivity(),"超过一次性最大购买数量",Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        // The count grows only while the matched SKU's stock is at least the new
                        // count. With stock 3 and count 3, 3 < 4 shows "库存不足" and the count stays
                        // 3. A SKU with null stock is never incremented.
                        if (list_goods != null) {
                            for (int i = 0; i < list_goods.size(); i++) {
                                if (list_goods.get(i).getIndexes() != null) {
                                    if (str_skuid.equals(list_goods.get(i).getIndexes())) {
                                        if (list_goods.get(i).getStock() != null) {
                                            if (list_goods.get(i).getStock() < Integer.parseInt(tv_count.getText().toString()) + 1) {
                                                if (getActivity()!=null){
                                                    Toast.makeText(getActivity(),"库存不足",Toast.LENGTH_SHORT).show();
                                                }

                                            } else {
                                                tv_count.setText("" + (Integer.parseInt(tv_count.getText().toString()) + 1));
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }else {
                    if (list_goods != null) {
                        for (int i = 0; i < list_goods.size(); i++) {
                            if (list_goods.get(i).getIndexes() != null) {
                                if (str_skuid.equals(list_goods.get(i).getIndexes())) {
                                    if (list_goods.get(i).getStock() != null) {
                                        if (list_goods.get(i).getStock() < Integer.parseInt(tv_count.getText().toString()) + 1) {
                                            if (getActivity()!=null){
                                                Toast.makeText(getActivity(),"库存不足",Toast.LENGTH_SHORT).show();
                                            }

                                        } else {
                                            tv_count.setText("" + (Integer.parseInt(tv_count.getText().toString()) + 1));
                                        }
                                    }
                                }
                            }

                        }
                    }
                }

            }
        }
        else if(v==rela_min){
            // Decrements until the display reads "1". At "1" a toast is shown instead, so the
            // quantity never drops below 1 through this button. "2" becomes "1".
            if (!tv_count.getText().toString().equals("1")){
                tv_count.setText(""+(Integer.parseInt(tv_count.getText().toString())-1));


            }else {
                if (getActivity()!=null){
                Toast.makeText(getActivity(),"不能在减少啦",Toast.LENGTH_SHORT).show();
            }

            }
        }
        else if (v==tv_sure){
            // tv_sure follows click_btn: "1" repeats the buy-now flow and "2" the add-to-cart
            // flow. click_flag must be set by the arguments before this button is used.
            if (click_flag.equals("1")){
                if (str_skuid==null||str_skuid.isEmpty()||sku_flag==0){
                    if (getActivity()!=null){
                    Toast.makeText(getActivity(),"请选择规格",Toast.LENGTH_SHORT).show();
                }

                }else {
                    if (tv_count.getText().equals("0")){
                        if (getActivity()!=null){
                        Toast.makeText(getActivity(),"请选择数量",Toast.LENGTH_SHORT).show();
                    }

                    }else {
                        for (int i=0;i<list_goods.size();i++){
                            if (list_goods.get(i).getIndexes()!=null){
                                if (str_skuid.equals(list_goods.get(i).getIndexes())) {
                                    if (list_goods.get(i).getId()!=null){
                                        skuid=list_goods.get(i).getId();
                                    }
                                }
                            }
                        }
                        if (type==1){
                            JsonObject jo = new JsonObject();
                            jo.addProperty("type",String.valueOf(type));
                            jo.addProperty("deliveryType","1");
                            JsonArray jarr = new JsonArray();
                            JsonObject jo1 = new JsonObject();
                            jo1.addProperty("goodsSkuId",skuid);
                            jo1.addProperty("num",Integer.valueOf(tv_count.getText().toString()));
                            jarr.add(jo1);
                            jo.add("confirmGoods",jarr);
                            Intent intent_buynow = new Intent(getActivity(), ConfirmOrderActivity.class);
                            Bundle bundle_buynow = new Bundle();
                            bundle_buynow.putString("json_str",jo.toString());
                            jo.remove("deliveryType");
                            jo.addProperty("deliveryType","3");
                            bundle_buynow.putString("json_str_dis",jo.toString());
                            intent_buynow.putExtras(bundle_buynow);
                            startActivity(intent_buynow);
                        }else if (type==2){
                            JsonObject jo = new JsonObject();
                            jo.addProperty("type",String.valueOf(type));
                            jo.addProperty("deliveryType","4");
                            JsonArray jarr = new JsonArray();
                            JsonObject jo1 = new JsonObject();
                            jo1.addProperty("goodsSkuId",skuid);
                            jo1.addProperty("num",Integer.valueOf(tv_count.getText().toString()));
                            jarr.add(jo1);
                            jo.add("confirmGoods",jarr);
                            Intent intent_bugnow = new Intent(getActivity(), ConfirmOneActivity.class);
                            Bundle bundle_bugnow = new Bundle();
                            bundle_bugnow.putString("json_str",jo.toString());
                            intent_bugnow.putExtras(bundle_bugnow);
                            startActivity(intent_bugnow);
                        }
                        returnBack();
                    }
                }
            }else {
                if (click_flag.equals("2")) {
                    // As with tv_join_chart, tv_sure stays unclickable until the addCart callback
                    // restores it.
                    tv_sure.setClickable(false);
                    Log.e("click","加入购物车");
                    if (str_skuid == null || str_skuid.isEmpty() || sku_flag == 0) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "请选择规格", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (tv_count.getText().equals("0")) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "请选择数量", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // Repeats the specification and quantity checks already passed above,
                            // then resolves skuid and sends the cart request.
                            if (str_skuid !=null&&!str_skuid.isEmpty()){
                                if (tv_count.getText().equals("0")){
                                    if (getActivity()!=null){
                                        Toast.makeText(getActivity(),"请选择数量",Toast.LENGTH_SHORT).show();
                                    }

                                }else {
                                    for (int i=0;i<list_goods.size();i++){
                                        if (list_goods.get(i).getIndexes()!=null){
                                            if (str_skuid.equals(list_goods.get(i).getIndexes())) {
                                                if (list_goods.get(i).getId()!=null){
                                                    skuid=list_goods.get(i).getId();
                                                }
                                            }
                                        }
                                    }
                                    Log.e("skusku",String.valueOf(skuid));
                                    Log.e("count",tv_count.getText().toString());
                                    Log.e("type",String.valueOf(type));
                                    addCart(skuid,Integer.valueOf(tv_count.getText().toString()),type);
                                }

                            }else {
                                if (getActivity()!=null){
                                    Toast.makeText(getActivity(),"请选择规格",Toast.LENGTH_SHORT).show();
                                }

                            }

                        }
                    }
                }
            }
        }
        else if (v==rela_out){
            returnBack();
        }

    }
    /**
     * Sends a JSON body with num, skuId and type, authorized with MyApplication.authorization. On
     * success it broadcasts Global.refresh_data, refreshes the cart total and closes the picker.
     * On failure it only shows the server message.
     */
    private void addCart(Long sku_id,int count,int type){
        String url = Interface.server+Interface.add_cart;
        JsonObject jo = new JsonObject();
        jo.addProperty("num",count);
        jo.addProperty("skuId",sku_id);
        jo.addProperty("type",type);
        Net_Task task = new Net_Task(getActivity(), 1, 0, url, null, jo.toString(), null, false);
        task.setHeader("Authorization",MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object obj, List array, Boolean flag, String message, String error_code) {
                // A callback arriving after the fragment is detached does nothing, including
                // leaving the buttons in their current clickable state.
                if (getActivity()==null){
                    return;
                }
                // Restores both cart buttons whether the request succeeded or not, so a failed add
                // can be retried.
                tv_join_chart.setClickable(true);
                tv_sure.setClickable(true);
                if (flag){
                    Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction(Global.refresh_data);
                    getActivity().sendBroadcast(intent);
                    totalGetCartCount();
                    returnBack();
                }else {
                    Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }

    /**
     * Fetches how many of one SKU of the given type are already in the cart, sending both as query
     * parameters, and shows that amount as the starting quantity.
     */
    private void initGetCartCount(String skuIds_, String cType) {
        String url= Interface.server+Interface.get_cart_count;
        HashMap map = new HashMap<>();
        map.put("type",cType);
        map.put("skuId",skuIds_);
        Net_Task task = new Net_Task(getActivity(), 0, 0, url, map, null, CartCountBean.class,true);
        task.setHeader("Authorization",MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object obj, List array, Boolean flag, String message, String error_code) {
                if (flag){
                    if (getActivity()==null){
                        return;
                    }
                    CartCountBean bean = (CartCountBean) obj;
                    if (bean!=null){
                        if (bean.getSkuIdNum()!=null){
                            // Shows the cart amount only when it is above 1. Amounts 0, 1 or null
                            // display "1", so the picker never starts at 0 from this lookup. A
                            // cart amount of 3 displays "3".
                            if (bean.getSkuIdNum()>1){
                                tv_count.setText(String.valueOf(bean.getSkuIdNum()));
                            }else {
                                tv_count.setText("1");
                            }
                        }else {
                            tv_count.setText("1");
                        }
                    }
                }else {
                    if (getActivity()!=null){
                        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        task.execute();

    }

    /**
     * Requests the cart totals without parameters and reports their sum to the host activity.
     */
    private void totalGetCartCount() {
        String url= Interface.server+Interface.get_cart_count;
        Net_Task task = new Net_Task(getActivity(), 0, 0, url, null, null, CartCountBean.class,true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object obj, List array, Boolean flag, String message, String error_code) {
                if (getActivity()==null){
                    return;
                }
                if (flag){
                    CartCountBean bean = (CartCountBean) obj;
                    if (bean!=null){
                        // The total is onLineNum plus downLineNum. For example, 2 and 3 report 5.
                        // If either value is null, the host is not notified.
                        if (bean.getOnLineNum()!=null&&bean.getDownLineNum()!=null){
                            int count = bean.getOnLineNum()+ bean.getDownLineNum();
                            cartCountListener.changeCartCount(count);

                        }
                    }
                }else {
                    Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }
    /**
     * Lets the host activity update its cart badge after a successful add.
     */
    public interface cartCountListener{
        public void changeCartCount(int count);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //宿主activity须实现该接口
        cartCountListener= (ClassifyChoseFragment.cartCountListener) context;
    }
}
