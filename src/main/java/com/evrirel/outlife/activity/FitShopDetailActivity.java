/*
 * Shows one fitness shop: a picture banner, its description and address, a phone action, and two
 * product lists. onCreate reads supplierId, longitude, latitude and supplierName from the
 * launching Intent, then starts two independent requests. The shop-detail request fills the banner
 * and the text views. The category request picks the first top-level category and only then calls
 * initRightRequest. That call's product results are grouped by code into the category's children:
 * the first child feeds the horizontal course list and the second the vertical VIP list. Every
 * network callback returns early once the activity is destroyed, so late responses never touch
 * released views.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.FitShopDetailCourseAdapter;
import com.evrirel.outlife.adapter.FitShopDetailVipAdapter;
import com.evrirel.outlife.database.bean.CategoryChildBean;
import com.evrirel.outlife.database.bean.CaterersBean;
import com.evrirel.outlife.database.bean.CaterersLeftBean;
import com.evrirel.outlife.database.bean.FitShopDetailBean;
import com.evrirel.outlife.database.bean.FitShopDetailImgsBean;
import com.evrirel.outlife.fragment.StoreTelFragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.NetImageHolderView;
import com.evrirel.outlife.view.convenientBanner.ConvenientBanner;
import com.evrirel.outlife.view.convenientBanner.holder.CBViewHolderCreator;
import com.evrirel.outlife.view.convenientBanner.holder.Holder;
import com.evrirel.outlife.view.convenientBanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FitShopDetailActivity extends BaseActivity implements View.OnClickListener,OnItemClickListener {
    private  TextView address,square,tel;
    private  ImageView back_btn,phone_view;
    private RelativeLayout back_btn_rela,more_btn_rela,course_rec,rela_1;

    private List<String> netImages = new ArrayList<>();
    private ConvenientBanner banner;

   private RecyclerView course_list,vip_list;
   private FitShopDetailCourseAdapter fitShopDetailCourseAdapter;
    private FitShopDetailVipAdapter fitShopDetailVipAdapter;
    /**
     * Sent as the shop's userId and as the supplierId of the product request; stays 0 when the
     * Intent carries no "supplierId" extra, so both requests then go out with "0".
     */
    private Long supplierId = 0l;

    /**
     * Set only in initRightRequest's callback, to the first child of the first category; until
     * then the "more" button forwards a null extra.
     */
    CategoryChildBean categoryChildBean_course;
    /**
     * Kept after a successful detail response so the phone actions can read its number; null
     * before that.
     */
    FitShopDetailBean result_bean;
    private TextView title_text;
    /**
     * Top-level categories from initLeftRequest; initRightRequest always reads entry 0, whose
     * children receive the grouped products.
     */
    private List<CaterersLeftBean> list_all = new ArrayList<>();
    private LoadingView loadingView;
    private SweetAlertDialog pDialog = null;

    private String latitude = "";
    private String longitude = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status-bar styling is applied before super.onCreate and setContentView.
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fit_shop_detail);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            if (bundle.containsKey("supplierId")){
            	supplierId = bundle.getLong("supplierId");
            }
            if (bundle!=null&&bundle.containsKey("longitude")){
                longitude = bundle.getString("longitude");
            }
            if (bundle!=null&&bundle.containsKey("latitude")){
                latitude = bundle.getString("latitude");
            }
        }
        loadingView = new LoadingView(this);
        // Must run before the title is set below, since title_text is only assigned inside
        // initView.
        initView();
        if (bundle!=null) {
            if (bundle.containsKey("supplierName") && null != bundle.getString("supplierName")) {
                title_text.setText(bundle.getString("supplierName"));
            }
        }
        // Both requests start at once and may finish in either order; the detail data and the
        // product lists update separate views, so neither waits for the other.
        loadShopData();
        initLeftRequest(supplierId + "");
    }

    private void initView() {
        back_btn = (ImageView)findViewById(R.id.back_btn);
    	phone_view = (ImageView)findViewById(R.id.phone_view);
        back_btn_rela = (RelativeLayout)findViewById(R.id.back_btn_rela);
        more_btn_rela = (RelativeLayout)findViewById(R.id.more_btn_rela);
        course_rec = (RelativeLayout)findViewById(R.id.course_rec);
        banner = (ConvenientBanner)findViewById(R.id.banner);
        square = (TextView)findViewById(R.id.square);
        address = (TextView)findViewById(R.id.address);
        tel = (TextView)findViewById(R.id.tel);
        course_list = (RecyclerView)findViewById(R.id.course_list);
        title_text = (TextView)findViewById(R.id.title_text);
        rela_1 = (RelativeLayout)findViewById(R.id.rela_1);
        course_list.setNestedScrollingEnabled(false);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);      //设置 recyclerview 布局方式为横向布局
        course_list.setLayoutManager(llm);

        vip_list = (RecyclerView)findViewById(R.id.vip_list);
        vip_list.setNestedScrollingEnabled(false);
        LinearLayoutManager llm1 = new LinearLayoutManager(getApplicationContext());
        // Left at LinearLayoutManager's default vertical orientation, unlike the horizontal course
        // list.
        vip_list.setLayoutManager(llm1);


        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        more_btn_rela.setOnClickListener(this);
        phone_view.setOnClickListener(this);
        tel.setOnClickListener(this);
        rela_1.setOnClickListener(this);
    }

    /**
     * 获取店铺信息
     */
    private void loadShopData(){
        // Dismissed in the callback on both success and failure, but not when the activity is
        // already destroyed.
        loadingView.show();
        String url = Interface.server + Interface.get_shop_detail;

        JsonObject json = new JsonObject();
        // The shop is looked up by putting supplierId under the "userId" key of a JSON body.
        json.addProperty("userId", supplierId);
        Net_Task task = new Net_Task(getApplicationContext(), 1,0, url,null,json.toString(), FitShopDetailBean.class, true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List data, Boolean status, String err_msg, String url) {
                if (isDestroyed()){
                    return;
                }
                loadingView.dismiss();
                if (status){
                    result_bean = (FitShopDetailBean)result;
                    if (result_bean!=null) {
                        // The images field is itself a JSON array string, parsed into beans whose
                        // picUrl values are appended to netImages.
                        List<FitShopDetailImgsBean> imgsBeanList = JSON.parseArray(result_bean.getImages(), FitShopDetailImgsBean.class);
                        if (imgsBeanList !=null && !imgsBeanList.isEmpty()) {
                            for (FitShopDetailImgsBean bean : imgsBeanList){
                                netImages.add(bean.getPicUrl());
                            }
                            // The banner is configured only when at least one image URL came back;
                            // with none it gets no pages, and onResume also skips starting it.
                            loadData();
                        }
                        // Text fields are filled even when there are no images.
                        initViewData(result_bean);
                    }

                }else{
                    Toast.makeText(getApplicationContext(),err_msg,Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }

    /**
     * 数据填充
     * @param bean
     */
    private void initViewData(FitShopDetailBean bean){
        // Each field is written only when non-null, so a missing value leaves the layout's default
        // text.
        if (null!=bean.getAbsr()) {
            square.setText(bean.getAbsr());
        }
        if (null!=bean.getStreet() &&
                null!=bean.getProvince() &&
                null!=bean.getCity() &&
                null!=bean.getArea()) {
            // Parts are joined without separators, e.g. province "P", city "C", area "A" and
            // street "S" give "PCAS"; if any of the four is null the address view stays untouched.
            address.setText(bean.getProvince()+bean.getCity()+bean.getArea()+bean.getStreet());
        }
    }

    private void loadCourse(final CategoryChildBean categoryChildBean){
        // An empty or absent product list leaves the RecyclerView without an adapter rather than
        // showing an empty one.
        if (categoryChildBean.getCaterersBeans() ==null || categoryChildBean.getCaterersBeans().isEmpty()){
            return ;
        }
        fitShopDetailCourseAdapter = new FitShopDetailCourseAdapter(categoryChildBean.getCaterersBeans(), getApplicationContext());
        fitShopDetailCourseAdapter.setItemClickListener(new FitShopDetailCourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent it = new Intent(FitShopDetailActivity.this, GoodsDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The clicked position indexes the same list handed to the adapter, so its spuId
                // belongs to the product shown in that cell and is passed on as goods_id.
                bundle.putLong("goods_id", categoryChildBean.getCaterersBeans().get(position).getSpuId());
                it.putExtras(bundle);
                startActivity(it);
            }
        });
        course_list.setAdapter(fitShopDetailCourseAdapter);
    }

    /**
     * Works like loadCourse, but fills the vertical list from the second child category.
     */
    private void loadVip(final CategoryChildBean categoryChildBean){
        if (categoryChildBean.getCaterersBeans() ==null || categoryChildBean.getCaterersBeans().isEmpty()){
            return ;
        }
        fitShopDetailVipAdapter = new FitShopDetailVipAdapter(categoryChildBean.getCaterersBeans(), getApplicationContext());
        fitShopDetailVipAdapter.setItemClickListener(new FitShopDetailVipAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent it = new Intent(FitShopDetailActivity.this, GoodsDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("goods_id", categoryChildBean.getCaterersBeans().get(position).getSpuId());
                it.putExtras(bundle);
                startActivity(it);
            }
        });
        vip_list.setAdapter(fitShopDetailVipAdapter);
    }

    private void loadData(){
        // The holder creator inflates adv_item for each page and lets NetImageHolderView show each
        // URL from netImages.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new NetImageHolderView(itemView,getApplicationContext());
            }

            @Override
            public int getLayoutId() {
                return R.layout.adv_item;
            }
        }, netImages)
        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
        .setPointViewVisible(true)
        .setOnItemClickListener(this)
        .setContext(getApplicationContext())
        .setPageIndicator(new int[]{R.drawable.banner_unselect, R.drawable.banner_selected});
        // Auto-rotation starts right away with 2000 as the interval; onPause stops it and onResume
        // restarts it.
        banner.startTurning(2000);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        if (banner !=null && netImages!=null && !netImages.isEmpty()) {
            banner.startTurning(2000);
        }
    }

     // 停止轮播
    @Override
    public void onPause() {
        super.onPause();
        if (banner !=null) {
            banner.stopTurning();
        }
    }

    @Override
    public void onClick(View view) {
        // The back icon and its wrapper both close the screen.
        if (view==back_btn||view==back_btn_rela){
            finish();
        }else if (view==more_btn_rela){
            Intent it = new Intent(this, AllFitCourseActivity.class);
            Bundle bundle = new Bundle();
            // Hands the first sub-category, with its grouped products, to the full course list
            // screen.
            bundle.putParcelable("categoryChildBean_course",categoryChildBean_course);
            it.putExtras(bundle);
            startActivity(it);
        }else if (view==tel||view==phone_view){
            // The number comes from the detail response, so before it arrives both phone views
            // show the error toast.
            if (result_bean!=null && null!=result_bean.getPhoneNumber()){
                tel(result_bean.getPhoneNumber());
            }else{
                Toast.makeText(getApplicationContext(),"号码错误",Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void tel(String tel_string) {
        // Shows the number in a StoreTelFragment pushed onto the back stack inside
        // tel_framelayout.
        StoreTelFragment stfragment = new StoreTelFragment();
        stfragment.setData(tel_string);
        addFragmentToStack(R.id.tel_framelayout, stfragment, true,null);
    }

    /**
     * 加载左侧菜单
     * @param supplierId
     */
    private void initLeftRequest(final String supplierId){
        String url = Interface.server + Interface.get_category_list;

        HashMap<String, String> map = new HashMap<String, String>();
        // A fixed type "2" and empty coordinates are sent; the latitude and longitude read in
        // onCreate are not used here.
        map.put("type","2");
        map.put("latitude", "");
        map.put("longitude", "");

        Net_Task task = new Net_Task(getApplicationContext(), 0, 1, url,map,null, CaterersLeftBean.class, true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List data, Boolean status, String err_msg, String url) {
                if (isDestroyed()){
                    return;
                }
                if (status) {
                    // The callback's data list is taken over as list_all and changed in place
                    // below.
                    list_all = data;
                    if (null != list_all && !list_all.isEmpty()) {
                        for (int i = 0; i < list_all.size(); i++) {
                            // Each entry's secondList is a JSON array string parsed into its child
                            // categories.
                            List<CategoryChildBean> list = JSONObject.parseArray(list_all.get(i).getSecondList(), CategoryChildBean.class);
                            if (null != list) {
                                list_all.get(i).setCategoryChildBeanList(list);
                            } else {
                                // Entries whose children fail to parse are removed, and i is
                                // stepped back so the element shifted into slot i is not skipped:
                                // with [A, B, C] and B failing, B is removed at i = 1, i becomes
                                // 0, the loop increments it to 1 and C is processed.
                                list_all.remove(i);
                                i--;
                            }
                        }
                        if (list_all.isEmpty()) {
                            return;
                        }

                        // In the first category only the first child is marked checked; every
                        // other child is cleared.
                        for (int i = 0; i < list_all.get(0).getCategoryChildBeanList().size(); i++) {
                            if (i == 0) {
                                list_all.get(0).getCategoryChildBeanList().get(i).setIsChecked(true);
                            } else {
                                list_all.get(0).getCategoryChildBeanList().get(i).setIsChecked(false);
                            }
                        }
                        // Products are fetched only for the first category, with its id sent as a
                        // string.
                        initRightRequest(supplierId,list_all.get(0).getId() + "");
                    }
                }else{
                    Toast.makeText(getApplicationContext(),err_msg,Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }


    private void initRightRequest(String supplierId, String clickCateId){
        String url = Interface.server + Interface.get_spu_list;

        HashMap<String, String> map = new HashMap<String, String>();
        // "id" carries the category id and "supplierId" ties the request to this shop.
        map.put("id",clickCateId);
        map.put("supplierId",supplierId);

        Net_Task task = new Net_Task(getApplicationContext(), 0, 1, url,map,null, CaterersBean.class, true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List data, Boolean status, String err_msg, String url) {
                if (isDestroyed()){
                    return;
                }
                if (status) {
                	if (data!=null){
                		if (list_all.get(0).getCategoryChildBeanList() != null) {
                			// Groups the returned products into the first category's children by
                			// matching non-null codes; a product with a null code, or one that
                			// matches no child, ends up in no list.
                			for (int j = 0; j < list_all.get(0).getCategoryChildBeanList().size(); j++) {
                				List<CaterersBean> list_new = new ArrayList<CaterersBean>();
                				for (int i = 0; i < data.size(); i++) {
                					if (((CaterersBean) data.get(i)).getCode()!=null && list_all.get(0).getCategoryChildBeanList().get(j).getCode()!=null &&
                							((CaterersBean) data.get(i)).getCode().equals(list_all.get(0).getCategoryChildBeanList().get(j).getCode())) {
                						list_new.add((CaterersBean) data.get(i));
                						// Matched items are removed from data so a later child
                						// cannot claim them, and i steps back to stay on the
                						// shifted element: with codes [x, y, x] and a child coded
                						// x, items 0 and 2 go to that child and data ends as [y].
                						data.remove(i);
                						i--;
                					}
                				}
                				// Every child gets a list, possibly empty, which loadCourse and
                				// loadVip treat as nothing to show.
                				list_all.get(0).getCategoryChildBeanList().get(j).setCaterersBeans(list_new);
                			}
                		}

                		List<CaterersBean> caterersBeanList = new ArrayList<>();
                		List<CategoryChildBean> categoryChildBeanList = list_all.get(0).getCategoryChildBeanList();
                		if (categoryChildBeanList !=null && !categoryChildBeanList.isEmpty()){
                			if (categoryChildBeanList.size() > 0) {
                                // Stored so the "more" button can forward the same sub-category.
                                categoryChildBean_course = categoryChildBeanList.get(0);
                                loadCourse(categoryChildBean_course);
                            }

                			// Only the first two children are displayed; any further children are
                			// grouped but not shown.
                			if (categoryChildBeanList.size() > 1) {
                                loadVip(categoryChildBeanList.get(1));
                            }
                		}
                	}
                }else{
                    Toast.makeText(getApplicationContext(),err_msg,Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }
}
