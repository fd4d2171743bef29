/*
 * Shows a store's menu for ordering food and lets the user add items to a cart. onCreate fetches
 * the cart count and starts a location request. The location callback stores latitude and
 * longitude and calls search_data, which takes the first nearby store, records supplierId and
 * store_flag, then calls initRecycler (categories, then items) and initShopDiscount. Picking
 * another store in ChooseShopActivity comes back through onActivityResult with request code 1,
 * which clears the lists and runs the same two loads for the new store. The cart badge
 * (tv_joinChart, img_chart) is updated from the cart-count request, the item adapter callback and
 * the cartCountListener callback.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.LinearLayoutManagerWithScrollTop;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.CaterersContextAdapter;
import com.evrirel.outlife.adapter.CaterersLeftAdapter;
import com.evrirel.outlife.database.bean.AreaBean;
import com.evrirel.outlife.database.bean.CartCountBean;
import com.evrirel.outlife.database.bean.CategoryChildBean;
import com.evrirel.outlife.database.bean.CaterersBean;
import com.evrirel.outlife.database.bean.CaterersLeftBean;
import com.evrirel.outlife.database.bean.DiscountActivityBean;
import com.evrirel.outlife.database.bean.FitShopBean;
import com.evrirel.outlife.database.bean.FullReductionBean;
import com.evrirel.outlife.database.bean.JsonBean;
import com.evrirel.outlife.database.bean.MyCouponBean;
import com.evrirel.outlife.fragment.ClassifyChoseFragment;
import com.evrirel.outlife.fragment.DiscountFragment;
import com.evrirel.outlife.request.HttpConnect;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.FloatDragView;
import com.evrirel.outlife.view.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 点餐页面
 */
public class CaterersActivity extends BaseActivity implements View.OnClickListener, ClassifyChoseFragment.cartCountListener {
    private RelativeLayout rela_back,rela_discount,share_btn_rela,float_button;
    private LinearLayout linear_store,linear_close,linear_context;
    private ImageView img_search,img_chart,img_loading;
    private EditText editText;
    private TextView curent_location,tv_joinChart,tv_discount,tv_discount_num;
    private RecyclerView recyclerView,recyclerView_right;
    /**
     * Three-level area picker data filled by initJsonData, kept index-aligned:
     * options2Items.get(p) holds the cities of province options1Items.get(p), and
     * options3Items.get(p).get(c) holds the areas of city c in province p.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaBean>>> options3Items = new ArrayList<>();
    OptionsPickerView pvOptions;
    /**
     * Top-level categories from initLeftRequest; only the first entry's child categories are shown
     * and filled with items.
     */
    private List<CaterersLeftBean> list_all=new ArrayList<>();
    private CaterersLeftAdapter adapter;
    private CaterersContextAdapter adapter_right;
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    private static boolean isLoaded = false;
    /**
     * Background thread for initJsonData, created at most once by the MSG_LOAD_DATA handler case.
     */
    private Thread thread;
    private RelativeLayout rela_loading;
    private LoadingView loadingView;
    private SweetAlertDialog pDialog = null;
    /**
     * Id of the current store, set from the nearby-store result or from the store chosen in
     * ChooseShopActivity; search is refused while it is null.
     */
    private Long supplierId;
    List<FitShopBean> fitShopBeans = null;
    /**
     * First store from search_data; passed to ChooseShopActivity and updated when another store is
     * chosen.
     */
    FitShopBean fitShopBean=null;
    private RelativeLayout cart_rela;
    private int store_flag=-1;//0-营业中，1-店铺关闭
    private List<MyCouponBean> myCouponBeanList=new ArrayList<>();
    public AMapLocationClient mLocationClient = null;
    /**
     * Empty strings until the first successful location fix; they are sent as-is to the store and
     * category requests.
     */
    private String latitude="",longitude="";
    /**
     * Offer lists rebuilt on each initShopDiscount success and handed to DiscountFragment when the
     * offer bar is tapped.
     */
    private List<FullReductionBean> fullReductionBeans=new ArrayList<>();
    private List<MyCouponBean> myCouponBeans=new ArrayList<>();
    /**
     * Sets the status bar style and binds views, then starts the cart count request and the
     * location request; the loading view stays up until a store or category load finishes or
     * fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this,true);
        setContentView(R.layout.activity_caterers);
        initView();
        initGetCartCount();
        loadingView=new LoadingView(this);
        loadingView.show();
        startGps();
    }
    private void initView(){
        rela_back=findViewById(R.id.back_btn_rela);
        linear_store=findViewById(R.id.linear_chose_store);
        img_search=findViewById(R.id.img_search);
        editText=findViewById(R.id.et_search);
        recyclerView=findViewById(R.id.recycler_caterers_type);
        recyclerView_right=findViewById(R.id.recycler_caterers_context);
        linear_close=findViewById(R.id.linear_close);
        img_chart=findViewById(R.id.img_caterers_chart);
        curent_location=findViewById(R.id.curent_location);
        tv_joinChart=findViewById(R.id.tv_joinChart);
        linear_context=findViewById(R.id.linear_context);
        rela_discount=findViewById(R.id.rela_discount);
        tv_discount=findViewById(R.id.tv_discount);
        tv_discount_num=findViewById(R.id.tv_discount_num);
        cart_rela=findViewById(R.id.cart_rela);
        share_btn_rela=findViewById(R.id.share_btn_rela);



        // Sets the close overlay background to alpha 170 of 255 so the menu behind stays partly
        // visible.
        linear_close.getBackground().setAlpha(170);
        // The offer bar starts not clickable and becomes clickable only once a store is known to
        // be open (status 0).
        rela_discount.setClickable(false);
        rela_back.setOnClickListener(this);
        linear_store.setOnClickListener(this);
        img_search.setOnClickListener(this);
        img_chart.setOnClickListener(this);
        rela_discount.setOnClickListener(this);
        share_btn_rela.setOnClickListener(this);
        // Search is sent from the keyboard Enter key; a null keyEvent (an IME action with no key
        // event) falls through to return false.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (keyEvent!=null){
                    System.out.println("keyEvent + "+keyEvent.getKeyCode());
                }
                if (keyEvent!=null&& KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()) {
                    // Enter produces a DOWN and an UP event; the DOWN is consumed without action
                    // so the search starts only once, on UP.
                    if (keyEvent.getAction()!=KeyEvent.ACTION_UP){
                        return true;
                    }
                    if (textView.getText().toString().isEmpty()){
                        if (!isDestroyed()){
                            Toast.makeText(CaterersActivity.this,"请输入搜索内容",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        if (!isDestroyed()){
                            // The search page gets both the typed text and the current store id,
                            // so search only works after a store has been loaded.
                            if (supplierId!=null){
                                Intent intent=new Intent(CaterersActivity.this,SearchOneActivity.class);
                                Bundle bundle=new Bundle();
                                bundle.putString("editTextSearch",textView.getText().toString());
                                bundle.putLong("editTextId",supplierId);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }else{
                                Toast.makeText(CaterersActivity.this,"未获取到门店id,请重试",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by comparing the clicked view with the stored fields.
        if (view==rela_back){
            finish();
        }else if (view==linear_store){
            Intent intent=new Intent(this,ChooseShopActivity.class);
            // Current store and location are passed only once a store is known; ChooseShopActivity
            // is opened either way with request code 1, handled in onActivityResult.
            if (fitShopBean!=null){
                Bundle bundle=new Bundle();
                bundle.putParcelable("fitShopBean",fitShopBean);
                bundle.putString("latitude",latitude);
                bundle.putString("longitude",longitude);
                intent.putExtras(bundle);
            }
            startActivityForResult(intent,1);
        }else if (view== img_search){
            startActivity(new Intent(CaterersActivity.this,SearchOneActivity.class));
        }else if (view==img_chart){
            Intent chartIntent=new Intent(this,ChartActivity.class);
            Bundle bundle=new Bundle();
            // The cart page is opened with type 1.
            bundle.putInt("type",1);
            chartIntent.putExtras(bundle);
            startActivity(chartIntent);
        }else if (view==rela_discount){//显示优惠券、活动商品
            // Passes both offer lists filled by initShopDiscount; the bar can only be tapped when
            // the store is open and has at least one offer.
            DiscountFragment discountFragment=new DiscountFragment();
            Bundle bundle=new Bundle();
            bundle.putParcelableArrayList("discount_full_reduce", (ArrayList<? extends Parcelable>) fullReductionBeans);
            bundle.putParcelableArrayList("discount_coupon", (ArrayList<? extends Parcelable>) myCouponBeans);
            discountFragment.setArguments(bundle);
            addFragmentToStack(R.id.discount_framlayout,discountFragment,true,null);
        }
        else if (view==share_btn_rela){
            showShare();
        }
    }

    /**
     * Loads the category tree for the store: each top-level entry's getSecondList JSON is parsed
     * into child categories, and on success the items of the first entry are loaded through
     * initRightRequest.
     */
    private void initLeftRequest(final String supplier_id){
        String url= Interface.server+ Interface.get_category_list;
        HashMap<String,String> map=new HashMap<>();
        map.put("type","1");
        map.put("latitude",latitude);
        map.put("longitude",longitude);
        // Query parameters are type 1 plus the current location; supplier_id is only passed on to
        // initRightRequest.
        Net_Task net_task=new Net_Task(this, 0, 1,url,map,null, CaterersLeftBean.class,true);
        net_task.setHeader("Authorization",MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List results, Boolean isSuccess, String message, String code) {
                // The response can arrive after the activity is destroyed, so it is dropped then
                // to avoid touching dead views.
                if (isDestroyed()){
                    return;
                }
                if (isSuccess){
                    list_all=results;
                    if (list_all!=null){
                        // Entries whose child list cannot be parsed are removed; i-- keeps the
                        // index on the element that moved into the removed slot. Example: size 3,
                        // entry 1 fails, it is removed, i goes back to 0 and the loop then reads
                        // the former entry 2 at index 1.
                        for (int i = 0; i < list_all.size(); i++) {
                            List<CategoryChildBean> categoryChildBeans1= JSONObject.parseArray(list_all.get(i).getSecondList(),CategoryChildBean.class);
                            if (categoryChildBeans1!=null){
                                list_all.get(i).setCategoryChildBeanList(categoryChildBeans1);
                            }else{
                                list_all.remove(i);
                                i--;
                            }
                        }
                    }
                    // Marks the first child category of the first entry as checked and all others
                    // unchecked, so the left list starts with the first one selected.
                    if (list_all!=null&&!list_all.isEmpty()){
                        for (int j = 0; j < list_all.get(0).getCategoryChildBeanList().size(); j++) {
                            if (j==0){
                                list_all.get(0).getCategoryChildBeanList().get(j).setIsChecked(true);
                            }else{
                                list_all.get(0).getCategoryChildBeanList().get(j).setIsChecked(false);
                            }
                        }
                        initRightRequest(supplier_id,String.valueOf(list_all.get(0).getId()));
                    }else{
                        // No usable category means no item request, so the loading view is closed
                        // here.
                        loadingView.dismiss();
                    }
                }else{
                    Toast.makeText(CaterersActivity.this,message,Toast.LENGTH_SHORT).show();
                    loadingView.dismiss();
                }
            }
        });
        net_task.execute();
    }
    /**
     * Loads the store's items for category_id and groups them under the child categories of
     * list_all's first entry by matching code, then builds both lists.
     */
    private void initRightRequest(final String supplier_id, String category_id){
        String url= Interface.server+ Interface.get_spu_list;
        HashMap<String,String> map=new HashMap<>();
        map.put("id",category_id);
        map.put("supplierId",supplier_id);
        Net_Task net_task=new Net_Task(this, 0, 1,url,map,null, CaterersBean.class,true);
        net_task.setHeader("Authorization",MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List results, Boolean isSuccess, String message, String code) {
                if (isDestroyed()){
                    return;
                }
                // Dismissed before the success check so the loading view closes on either outcome.
                loadingView.dismiss();
                if (isSuccess){
                    linear_context.setVisibility(View.VISIBLE);
                    // For each child category the remaining results are scanned; a match is moved
                    // from results into that child's list, so each item lands only in the first
                    // child with its code. Example: results codes [A, B, A] and children [A, B]
                    // give child A two items and child B one. Items with a null code or no
                    // matching child are not shown.
                    if (results!=null&&list_all.get(0).getCategoryChildBeanList()!=null){
                        for (int i = 0; i < list_all.get(0).getCategoryChildBeanList().size(); i++) {
                            List sub_all=new ArrayList<>();
                            for (int j = 0; j < results.size(); j++) {
                                if (((CaterersBean) results.get(j)).getCode()!=null&&list_all.get(0).getCategoryChildBeanList().get(i).getCode()!=null){
                                    if (((CaterersBean) results.get(j)).getCode().equals(list_all.get(0).getCategoryChildBeanList().get(i).getCode())){
                                        sub_all.add(results.get(j));
                                        // j-- compensates for the removal so the next item, now at
                                        // index j, is not skipped.
                                        results.remove(j);
                                        j--;
                                    }
                                }
                            }
                            list_all.get(0).getCategoryChildBeanList().get(i).setCaterersBeans(sub_all);
                        }
                    }
                    // Left list shows the child categories; tapping one scrolls the right list to
                    // the same position, which works because the right adapter is built from the
                    // same child list in the same order.
                    adapter=new CaterersLeftAdapter(CaterersActivity.this,list_all.get(0).getCategoryChildBeanList());
                    recyclerView.setAdapter(adapter);


                    LinearLayoutManagerWithScrollTop layoutManagerWithScrollTop=new LinearLayoutManagerWithScrollTop(CaterersActivity.this);
                    recyclerView_right.setLayoutManager(layoutManagerWithScrollTop);
                    adapter.setClickPositionLinstion(new CaterersLeftAdapter.clickPositionLinstion() {
                        @Override
                        public void clickPosition(int position) {
                            recyclerView_right.smoothScrollToPosition(position);
                        }
                    });
                    // store_flag as it is at this moment tells the item adapter whether the store
                    // is open.
                    adapter_right=new CaterersContextAdapter(CaterersActivity.this,list_all.get(0).getCategoryChildBeanList(),store_flag);
                    recyclerView_right.setAdapter(adapter_right);
                    adapter_right.setIsChoseParentListener(new CaterersContextAdapter.isChoseParentListener() {
                        @Override
                        public void isChose(boolean isChose, int categoryPosition,int childPosition,String specifications,String is_disabel,final int goodsType,String goodsList,String id) {
                            // Opens the spec chooser fragment only while the store is open
                            // (store_flag 0); for a closed or unknown store the tap does nothing
                            // here.
                            if (store_flag==0){//门店营业中
                                ClassifyChoseFragment classifyChoseFragment=new ClassifyChoseFragment();
                                Bundle bundle=new Bundle();
                                bundle.putString("specifications",specifications);
                                bundle.putString("btn_flag","0");
                                bundle.putInt("goods_type",goodsType);
                                bundle.putString("goodslist",goodsList);
                                bundle.putString("click_btn","0");
                                classifyChoseFragment.setArguments(bundle);
                                addFragmentToStack(R.id.classify_chose_framlayout,classifyChoseFragment,true,null);
                            }
                        }

                        @Override
                        public void cartCount(int count) {
                            // A count of 0 hides the badge and shows the plain cart icon; a
                            // positive count shows it with the number; a negative count leaves the
                            // badge unchanged.
                            if (count == 0){
                                tv_joinChart.setVisibility(View.GONE);
                                img_chart.setBackgroundResource(R.drawable.gouwuchexuanfu_icon_nor);
                            }else if (count > 0){
                                tv_joinChart.setVisibility(View.VISIBLE);
                                img_chart.setBackgroundResource(R.drawable.gouwuchexuanfu_icon_hover);
                                tv_joinChart.setText(String.valueOf(count));
                            }
                        }

                        @Override
                        public void start_animation(ImageView img_product) {
                            // Shakes the cart button when the adapter reports a product was added.
                            startAnimation(img_product);
                        }
                    });
                }else{
                    Toast.makeText(CaterersActivity.this,message,Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }
    /**
     * Gives the left category list a vertical layout, then starts the category load chain for the
     * store.
     */
    private void initRecycler(final String supplier_id){
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        initLeftRequest(supplier_id);
    }
    /**
     * 添加浮标
     */
    private void addChartButton(){
        // Attaches float_button as a draggable floating view; its click listener does nothing.
        FloatDragView.addFloatDragView(this,float_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    /**
     * The picker is built once and reused; each call reloads it with the current three option
     * lists before showing it.
     */
    private void showPickerView() {// 弹出选择器
        if (pvOptions==null){
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                    if (options1Items.size() > 0) {
                        options1Items.get(options1).getPickerViewText();
                    }
                    // Label is the selected city text, two spaces, then the area text; either part
                    // becomes empty when its list for the selected parent is empty.
                    String tx = (options2Items.size() > 0 && options2Items.get(options1).size() > 0
                            ? options2Items.get(options1).get(option2).getPickerViewText() : "")
                            + "  " +
                            (options2Items.size() > 0 && options3Items.get(options1).size() > 0 &&options3Items.get(options1).get(option2).size()>0
                                    ? options3Items.get(options1).get(option2).get(options3).getPickerViewText()
                                        : "");
                    curent_location.setText(tx);
                }
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .setCancelText("取消")
                    .setCancelColor(Color.parseColor("#6ecc99"))
                    .setSubmitText("确认")
                    .setSubmitColor(Color.parseColor("#6ecc99"))
                    .build();
        }
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }
    /**
     * Runs on the background thread from the MSG_LOAD_DATA case, since it makes a blocking HTTP
     * call; results and errors go back to the main thread through mHandler.
     */
    private void initJsonData() {//解析数据
        String url= Interface.server + Interface.get_area_list;
        // Result is the raw JSON body; its code field must equal Global.success_code and its data
        // field must be non-empty, otherwise MSG_LOAD_FAILED is sent.
        String result= HttpConnect.getInstance().get_with_header(getApplicationContext(),url,"Authorization", MyApplication.authorization);
        if (result!=null&&!result.isEmpty()){
            String state=JSONObject.parseObject(result).getString("code");
            if (state!=null&&state.equals(Global.success_code)){
                String data=JSONObject.parseObject(result).getString("data");
                if (data!=null&&!data.isEmpty()){
                    ArrayList<JsonBean> jsonBean = parseData(data);
                    this.options1Items = jsonBean;
                    // For each province, builds a list of cities (name and id) and, in the same
                    // order, a list of each city's areas, keeping the indices of the three levels
                    // aligned.
                    for (int i = 0; i < jsonBean.size(); i++) {
                        ArrayList<JsonBean.CityBean> cityList = new ArrayList<>();
                        ArrayList<ArrayList<AreaBean>> Province_AreaList = new ArrayList<>();
                        for(int c=0; c<jsonBean.get(i).getCityList().size(); c++){
                            String cityName = jsonBean.get(i).getCityList().get(c).getAreaName();
                            Long id = jsonBean.get(i).getCityList().get(c).getAreaId();
                            cityList.add(new JsonBean.CityBean(cityName,id));
                            ArrayList<AreaBean> city_AreaList = new ArrayList<>();
                            city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                            Province_AreaList.add(city_AreaList);
                        }
                        this.options2Items.add(cityList);
                       this.options3Items.add(Province_AreaList);
                    }
                    mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                }else{
                    mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
                }
            }else{
                mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            }
        }else{
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
    }
    /**
     * Parses a JSON array string into JsonBean objects with Gson, one per element.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            // On a parse error the entries read so far are returned and a failure message is
            // posted to mHandler.
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }
    /**
     * Runs on the main thread so the area-data results can update state and show toasts from the
     * worker thread's messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    // Only a flag is set on success; the picker reads the option lists when it is
                    // shown.
                    isLoaded = true;

                    break;

                case MSG_LOAD_FAILED:
                   Toast.makeText(CaterersActivity.this, "Parse Failed", Toast.LENGTH_SHORT)
                           .show();
                   break;
            }
        }
    };
    public void closeInput() {//关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window token of the currently focused view.
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending handler messages so none are handled after the activity is gone, and stops
        // and releases the location client.
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mLocationClient!=null){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with result code 1 carries an updated cart count in join_cart1; "0"
        // leaves the badge as it is.
        if (requestCode==0&&resultCode==1){
            Bundle bundle=data.getExtras();
            if (bundle!=null){
                String flag=bundle.getString("join_cart1");
               if (!flag.equals("0")&&!flag.isEmpty()){
                   tv_joinChart.setVisibility(View.VISIBLE);
                   tv_joinChart.setText(flag);
               }
            }
        }else if (requestCode==1&&resultCode==RESULT_OK){//门店选择及回调结果处理
            // Store chosen in ChooseShopActivity: the current store is replaced and the whole menu
            // is reloaded for it.
            Bundle bundle=data.getExtras();
            if (bundle!=null){
                String supplierName=bundle.getString("supplierName");
                String supplierAddress=bundle.getString("supplierAddress");
                Long supply_id=bundle.getLong("supplierId");
                supplierId=supply_id;
                // Status defaults to 0 (open) when the extra is absent.
                Integer supply_status=bundle.getInt("supplierStatus",0);
                Log.e("dgfsgsfsfds         2",""+supply_status);
                if (fitShopBean!=null){
                    fitShopBean.setStreet(supplierAddress);
                    fitShopBean.setSupplierName(supplierName);
                    fitShopBean.setUserId(supply_id);
                }
                curent_location.setText(supplierName);
                // Clears old categories and both adapters before reloading so the previous store's
                // menu does not stay visible while the new data loads.
                if (list_all!=null){
                    list_all.clear();
                }
                if (adapter!=null){
                    adapter.clear();
                }
                if (adapter_right!=null){
                    adapter_right.clear();
                }

                // 0 means open: overlay hidden and offers clickable; 1 means closed: overlay shown
                // and offers blocked. Other values change neither, but are still stored in
                // store_flag.
                if (supply_status==0){
                    linear_close.setVisibility(View.GONE);
                    rela_discount.setClickable(true);
                }else if(supply_status==1){
                    linear_close.setVisibility(View.VISIBLE);
                    rela_discount.setClickable(false);
                }
                store_flag=supply_status;
                initRecycler(String.valueOf(supply_id));
                initShopDiscount(String.valueOf(supply_id));
            }
        }
    }
    /**
     * get购物车数量
     * */
    private void initGetCartCount(){
        // Loads the cart count; called from onCreate and again on every onResume so the badge
        // reflects changes made on other pages.
        String url= Interface.server+ Interface.get_cart_count;
        Net_Task net_task=new Net_Task(this, 0, 0,url,null,null, CartCountBean.class,true);
        net_task.setHeader("Authorization",MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List results, Boolean isSuccess, String message, String code) {
                if (isDestroyed()){
                    return;
                }
                if (isSuccess){
                    CartCountBean cartCountBean=(CartCountBean)result;
                    if (cartCountBean.getDownLineNum()!=null&&cartCountBean.getOnLineNum()!=null){
                        // Badge shows offline plus online counts. Example: 2 offline and 3 online
                        // show "5"; if either count is null the badge is hidden.
                        if (cartCountBean.getDownLineNum()+cartCountBean.getOnLineNum()>0){
                            tv_joinChart.setText(String.valueOf(cartCountBean.getDownLineNum()+cartCountBean.getOnLineNum()));
                            tv_joinChart.setVisibility(View.VISIBLE);
                            img_chart.setBackgroundResource(R.drawable.gouwuchexuanfu_icon_hover);
                        }else{
                            tv_joinChart.setVisibility(View.GONE);
                            img_chart.setBackgroundResource(R.drawable.gouwuchexuanfu_icon_nor);
                        }
                    }else{
                        tv_joinChart.setVisibility(View.GONE);
                        img_chart.setBackgroundResource(R.drawable.gouwuchexuanfu_icon_nor);
                    }
                }else{
                    Toast.makeText(CaterersActivity.this,message,Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    /**
     * 获取门店列表
     */
    private void search_data(){//获取周边门店
        // Finds stores near the current location; called from the location callback, and only the
        // first store returned is used.
        String url= Interface.server+ Interface.search_shop_surround_list;
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("latitude",latitude);
        jsonObject.addProperty("longitude",longitude);
        // The query is sent as a JSON string with supplierSaleType "1".
        jsonObject.addProperty("supplierSaleType","1");
        System.out.println("jsonObject + "+jsonObject);
        Net_Task net_task=new Net_Task(getApplicationContext(), 1, 1,url,null,jsonObject.toString(), FitShopBean.class,true);
        net_task.setHeader("Authorization",MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List results, Boolean isSuccess, String message, String code) {
                if (isDestroyed()){
                    return;
                }
                if (isSuccess){
                    fitShopBeans=results;
                    // No store found ends the load here: the loading view closes and nothing else
                    // is requested.
                    if (fitShopBeans==null||fitShopBeans.isEmpty()){
                        loadingView.dismiss();
                        Toast.makeText(CaterersActivity.this,"未获取到门店",Toast.LENGTH_SHORT).show();
                    }
                    else{
                        fitShopBean=fitShopBeans.get(0);
                        if (fitShopBeans.get(0).getSupplierName()!=null)
                            curent_location.setText(fitShopBeans.get(0).getSupplierName());
                        // Without a store id no categories or offers can be loaded, so the loading
                        // view is closed instead.
                        if (fitShopBeans.get(0).getUserId()!=null){
                            supplierId=fitShopBeans.get(0).getUserId();
                            initRecycler(String.valueOf(fitShopBeans.get(0).getUserId()));
                            initShopDiscount(String.valueOf(fitShopBeans.get(0).getUserId()));
                        }else{
                            loadingView.dismiss();
                        }
                        // foodStatus 0 marks the store open and 1 closed, the same mapping
                        // onActivityResult uses; any other value only shows a toast and leaves
                        // store_flag unchanged.
                        if (fitShopBeans.get(0).getFoodStatus()!=null){
                            if (fitShopBeans.get(0).getFoodStatus()==0){
                                store_flag=0;
                                linear_close.setVisibility(View.GONE);
                                rela_discount.setClickable(true);
                            } else if (fitShopBeans.get(0).getFoodStatus()==1){
                                store_flag=1;
                                linear_close.setVisibility(View.VISIBLE);
                                rela_discount.setClickable(false);
                            } else{
                                Toast.makeText(CaterersActivity.this,"error status"+fitShopBeans.get(0).getFoodStatus(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }else{
                    loadingView.dismiss();
                    Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }
    /**
     * 商店优惠查询
     * */
    private void initShopDiscount(String supplier_id){
        // Loads the store's offers: full-reduction activities (activityInfos JSON) and coupons
        // (couponInfoRes JSON), then fills the offer bar text and count.
        String url=Interface.server+Interface.get_shop_discount;
        HashMap<String,String> map=new HashMap<>();
        map.put("supplierId",supplier_id);
        Net_Task net_task=new Net_Task(getApplicationContext(), 0, 0,url,map,null,DiscountActivityBean.class,true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List results, Boolean isSuccess, String message, String code) {
                if (isDestroyed()){
                    return;
                }
                if (isSuccess){
                    // Total offers shown in the bar, counting full-reduction entries and coupons.
                    int nums=0;//活动数量
                    tv_discount.setText("");
                    // Both lists are replaced on each success so offers from a previously chosen
                    // store are not kept.
                    fullReductionBeans=new ArrayList<>();
                    myCouponBeans=new ArrayList<>();
                    DiscountActivityBean discountActivityBean=(DiscountActivityBean)result;
                    if (discountActivityBean!=null){
                        if (discountActivityBean.getActivityInfos()!=null&&!discountActivityBean.getActivityInfos().isEmpty()){
                            // Activity names are joined with "、", skipping null names. Example:
                            // names A, null, B give the text "A、B" while nums still adds 3.
                            fullReductionBeans= JSONObject.parseArray(discountActivityBean.getActivityInfos(),FullReductionBean.class);
                            if (fullReductionBeans!=null&&!fullReductionBeans.isEmpty()){
                                rela_discount.setVisibility(View.VISIBLE);
                                for (int i = 0; i < fullReductionBeans.size(); i++) {
                                    if (fullReductionBeans.get(i).getActivityName()!=null){
                                        if (tv_discount.getText().toString().isEmpty()){//第一个不加分隔符
                                            tv_discount.setText(tv_discount.getText().toString()+fullReductionBeans.get(i).getActivityName());
                                        }else{
                                            tv_discount.setText(tv_discount.getText().toString()+"、"+fullReductionBeans.get(i).getActivityName());
                                        }
                                    }
                                }
                                nums+=fullReductionBeans.size();
                            }
                        }
                        // Coupons add to the count but not to the text; the bar is made visible
                        // here even if parsing yields no list, and is hidden again below when nums
                        // is 0.
                        if (discountActivityBean.getCouponInfoRes()!=null&&!discountActivityBean.getCouponInfoRes().isEmpty()){
                            myCouponBeans= JSONObject.parseArray(discountActivityBean.getCouponInfoRes(),MyCouponBean.class);
                            rela_discount.setVisibility(View.VISIBLE);
                            if (myCouponBeans!=null){
                                nums+=myCouponBeans.size();
                            }
                        }
                        // Example: 2 activities and 3 coupons show "5个优惠"; with 0 the bar is
                        // hidden.
                        tv_discount_num.setText(nums+"个优惠");
                        if (nums==0){
                            rela_discount.setVisibility(View.GONE);
                        }
                    }
                    else{
                        rela_discount.setVisibility(View.GONE);
                    }
                }else{
                    Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }
    @Override
    public void onResume() {
        super.onResume();
        initGetCartCount();
    }

    @Override//修改购物车数量
    public void changeCartCount(int count) {
        if (count == 0){
            tv_joinChart.setVisibility(View.GONE);
            img_chart.setBackgroundResource(R.drawable.gouwuchexuanfu_icon_nor);
        }else if (count > 0){
            tv_joinChart.setVisibility(View.VISIBLE);
            img_chart.setBackgroundResource(R.drawable.gouwuchexuanfu_icon_hover);
            tv_joinChart.setText(String.valueOf(count));
        }
    }

    /**
     * 启动购物车按钮动画
     */
    public void startAnimation(ImageView view){
        // Rotates from -10 to 10 degrees around the view's centre; 100 ms per pass with 5 reversed
        // repeats gives 6 passes, about 600 ms of shaking of cart_rela.
        Animation rotateAnimation = new RotateAnimation(-10,10,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(100);    //设置动画持续时间
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setRepeatCount(5);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(rotateAnimation);
        cart_rela.startAnimation(animationSet);
    }
    /**
     * 启动定位
     */
    public void startGps() {
        // 初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        // 启动定位
        mLocationClient.startLocation();
    }
    /**
     *  定位监听
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        // Handles the location result once: on success it stores the coordinates and shows city
        // and district, then stops updates and starts the store search.
        @Override
        public void onLocationChanged(AMapLocation location) {
            // An error code other than 0 or a null location leaves latitude and longitude
            // unchanged, empty on the first fix, and the store search below still runs.
            if (null != location && location.getErrorCode() == 0) {
                latitude = location.getLatitude() + "";
                longitude = location.getLongitude() + "";
                String locationCity = location.getCity ();//获取城市
                String District = location.getDistrict ();// 区域信息
                String datas = locationCity + " "+District+" "+latitude + " " + longitude ;// 获取经度、纬度、城市信息

                System.out.println("location "+datas);
               curent_location.setText(locationCity+" "+District);
            }
            // Location is stopped after the first callback so search_data runs only once per
            // startGps.
            mLocationClient.stopLocation();
            search_data();
        }
    };
    /**
     * 分享页面
     */
    private void showShare(){
        // Opens the share panel with a fixed title, text, app icon image and Global.share_url.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("青禾优品");
        oks.setText("健康生活");
        oks.setImageData(BitmapFactory.decodeResource(getResources(),R.drawable.app_icon));
        oks.setUrl(Global.share_url);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            /** 重写ShareContentCustomizeCallback接口，到达回调分享内容 **/
            @Override
            public void onShare(Platform platform, Platform.ShareParams params) {
                // For the platform named Wechat, the share is turned into a mini program card
                // using the type, user name and page path set here; other platforms keep the
                // defaults above.
                if (platform.getName().equals("Wechat")){
                    params.setWxMiniProgramType(Global.xiaochengxu_type);
                    params.setShareType(11);
                    params.setWxUserName(Global.xiaochengxu_id);
                    params.setWxPath("subPages/home/pages/take-out/take-out");
                }
            }
        });

        // 启动分享GUI
        oks.show(getApplicationContext());
    }
}
