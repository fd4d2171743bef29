/*
 * Shows one product's detail screen, chosen by the "goods_id" extra, and lets the user buy it, add
 * it to the cart, share it or open its store on a map. Loading runs as a chain: onCreate starts a
 * one-shot location fix, its listener calls initRequest with whatever coordinates it got, and a
 * successful detail reply fills the views, then asks for the cart count and, when the product has
 * SKUs, for its discounts. The reply also sets shared fields such as goodsTypeId, foodState,
 * listBeans, list_goods_item, str_specifications and maxCount. The buy and cart buttons read these
 * fields to decide which bottom-sheet fragment to push, so until the reply arrives they only show
 * a toast. Fragments report cart totals back through the two count callbacks, which redraw the
 * cart badge.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.GoodsDetailsAdapter;
import com.evrirel.outlife.database.bean.CartCountBean;
import com.evrirel.outlife.database.bean.DiscountActivityBean;
import com.evrirel.outlife.database.bean.FullReductionBean;
import com.evrirel.outlife.database.bean.GoodsDetailsBean;
import com.evrirel.outlife.database.bean.GoodsDetailsListBean;
import com.evrirel.outlife.database.bean.LimitedDiscountBean;
import com.evrirel.outlife.database.bean.MyCouponBean;
import com.evrirel.outlife.fragment.ClassifyChoseFragment;
import com.evrirel.outlife.fragment.DiscountFragment;
import com.evrirel.outlife.fragment.GoodsDetailsImageFragment;
import com.evrirel.outlife.fragment.NoOptionFragment;
import com.evrirel.outlife.fragment.SureStoreFragment;
import com.evrirel.outlife.fragment.WayDistributionFragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.GoodsImageHolderView;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;
import com.evrirel.outlife.view.convenientBanner.ConvenientBanner;
import com.evrirel.outlife.view.convenientBanner.holder.CBViewHolderCreator;
import com.evrirel.outlife.view.convenientBanner.holder.Holder;
import com.evrirel.outlife.view.convenientBanner.listener.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts the detail views and serves as the click listener for the screen and the banner. It also
 * receives the cart-count callbacks of the option-choosing and quantity fragments, so both can
 * update the badge while they are on top.
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener, ClassifyChoseFragment.cartCountListener, NoOptionFragment.cartOneListener {

    private RecyclerView recyclerView;
    private GoodsDetailsAdapter adapter;
    private RelativeLayout rela_back;
    private RelativeLayout rela_way;//配送方式
    private TextView tv_lookOthers;//看看其他
    private TextView tv_joinChart;//加入购物车
    private TextView tv_buyNow;//立即购买
    private ImageView img_store;//这两个是放在一起的，类别不同时显示店铺，服务图片就可以
    private View view_store;
    private LinearLayout linearLayout_store;
    private RelativeLayout rela_list;//放置图文详情和商品清单
    private TextView tv_name;//商品名
    private TextView tv_details;//商品详情
    private TextView tv_price;
    private TextView tv_number;
    private TextView tv_way;//配送方式
    private TextView tv_store_name;
    private TextView tv_store_address;
    private TextView tv_store_distance;
    private ConvenientBanner banner;
    /**
     * Banner image URLs, split from the detail reply's picUrl. onItemClick, showShare and onResume
     * read this list, and an empty list means no banner turning and the app icon as the share
     * image.
     */
    private ArrayList<String> netImages = new ArrayList<>();
    private TextView tv_cart_tip;//购物车商品数量
    private RelativeLayout rela_cart;//购物车按钮
    /**
     * Stays null when the extra is missing, and then no location or detail request is started at
     * all.
     */
    private Long spuId;//跳转过来的商品详情ID
    /**
     * Copied from the reply only after every view has been filled. While it is null the buy, cart
     * and cart-icon clicks do nothing beyond a toast, or nothing at all.
     */
    private Long goodsTypeId;
    private String str_specifications;//规格信息json
    /**
     * Raw SKU list JSON from the reply, handed unchanged to the quantity and specification
     * fragments.
     */
    private String list_goods_item = "";//商品清单json
    private int isSure = 0;//店铺选择界面，是否确认选择，确认后我就打开写这个的fragment，完成逻辑操作
    private List<String> list_img = new ArrayList<>();//放商品清单或者服务描述，图片
    /**
     * Type code for the fragments, derived from goodsTypeId: types 1 and 2 map to 1, type 3 maps
     * to 2, and any other value leaves it at 0.
     */
    private int goods_type = 0;
    /**
     * Stays -1 until a type-1 reply carries a food status. With -1, the buy and cart clicks on a
     * type-1 product show an error toast.
     */
    private int foodState = -1;//判断是否是可便当0，1是非可便当
    private SweetAlertDialog pDialog = null;
    private LinearLayout linear_close;//关闭状态栏
    private TextView tv_close;//关闭提示语
    private LinearLayout linear_tag;//图标
    private ImageView linear_img_1;
    private TextView linear_tv_2;
    private TextView linear_tv_3;
    private TextView linear_tv_4;
    private LinearLayout linear_time;//限时抢购时间(当成一组，互斥)
    private TextView tv_discount_price;//限时抢购价格
    private TextView tv_discount_time;//限时抢购时间
    private RelativeLayout rela_discount;//活动优惠
    private TextView tv_discount_detail;//优惠劵和满减活动
    /**
     * Last detail reply. The store and share clicks check it for null, so they do nothing before
     * the reply arrives.
     */
    GoodsDetailsBean bean;
    /**
     * Replaced by the parsed discount reply and passed to DiscountFragment. The raw ArrayList cast
     * there needs this list to be an ArrayList at runtime.
     */
    private List<FullReductionBean> fullReductionBeans = new ArrayList<>();//满减或者是赠品活动
    private List<MyCouponBean> myCouponBeans = new ArrayList<>();//可以领取的优惠卷
    private ImageView img_way_right;//配送方式右边符号
    private ImageView img_discount;
    private TextView tv_line_price;//划线价格
    private RelativeLayout share_btn_rela;
    /**
     * Sent as empty strings when the location fix fails, because the detail request goes out
     * either way.
     */
    private String latitude = "";
    private String longitude = "";
    public AMapLocationClient mLocationClient = null;
    /**
     * Purchase limit from the reply's maxQuantity. It is -1 when the reply has none and is passed
     * as is to both quantity fragments.
     */
    private int maxCount = -1;
    private ImageView img_empty;
    private RelativeLayout rela_loading;
    private ImageView img_loading;
    private RelativeLayout rela_error;
    private RelativeLayout rela_err_back;
    private CoordinatorLayout coordinator;
    private int type;
    /**
     * Parsed SKUs. The buy and cart clicks open the specification chooser when there is more than
     * one entry, and the plain quantity sheet otherwise.
     */
    private List<GoodsDetailsListBean> listBeans = new ArrayList<>();
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is styled after the layout is set, so it blends with the toolbar's
        // background color.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details_new);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);//采用和toolbar相同的颜色
        StatusBarUtil.transparencyBar(this);//导航栏全透明
        StatusBarUtil.setLightStatusBar(this, true);//设置状态栏字体黑色
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Only a present key is read. Bundle.getLong would return 0 for a missing key, while
            // spuId is meant to stay null in that case.
            if (bundle.containsKey("goods_id")) {
                spuId = bundle.getLong("goods_id");
            }
        }
        System.out.println("spuId " + spuId);

        initView();
        // The detail request runs only from the location callback, so a missing id never reaches
        // the network.
        if (spuId != null) {
            startGps();
        }
    }

    /**
     * Binds every view, routes the clickable ones to onClick and ties the toolbar's background
     * opacity to how far the app bar has collapsed.
     */
    private void initView() {
        recyclerView = findViewById(R.id.recycler_goods_details);
        rela_back = findViewById(R.id.back_btn_rela);
        rela_way = findViewById(R.id.rela_way_distribution);
        tv_lookOthers = findViewById(R.id.tv_look_others);
        tv_joinChart = findViewById(R.id.tv_join_chart);
        tv_buyNow = findViewById(R.id.tv_goods_buy_now);
        linearLayout_store = findViewById(R.id.linear_store_details);
        img_store = findViewById(R.id.img_store_details);
        view_store = findViewById(R.id.view_store_details);
        rela_list = findViewById(R.id.rela_img_list);
        tv_name = findViewById(R.id.tv_name);
        tv_details = findViewById(R.id.tv_details);
        tv_price = findViewById(R.id.tv_price);
        tv_number = findViewById(R.id.tv_number);
        tv_way = findViewById(R.id.tv_way_send);
        tv_store_name = findViewById(R.id.tv_store_name);
        tv_store_address = findViewById(R.id.tv_store_address);
        tv_store_distance = findViewById(R.id.tv_store_distance);
        banner = findViewById(R.id.banner);
        tv_cart_tip = findViewById(R.id.tv_cart_tip);
        rela_cart = findViewById(R.id.rela_cart);
        linear_close = findViewById(R.id.linear_close);
        linear_tag = findViewById(R.id.linear_tag);
        linear_img_1 = findViewById(R.id.linear_img_1);
        linear_tv_2 = findViewById(R.id.linear_tv_2);
        linear_tv_3 = findViewById(R.id.linear_tv_3);
        linear_tv_4 = findViewById(R.id.linear_tv_4);
        linear_time = findViewById(R.id.linear_time);
        tv_discount_price = findViewById(R.id.tv_discount_price);
        tv_discount_time = findViewById(R.id.tv_discount_time);
        rela_discount = findViewById(R.id.rela_discount);
        tv_discount_detail = findViewById(R.id.tv_discount_detail);
        tv_close = findViewById(R.id.tv_close);
        img_way_right = findViewById(R.id.img_way_right);
        img_discount = findViewById(R.id.img_discount);
        tv_line_price = findViewById(R.id.tv_line_price);
        share_btn_rela = findViewById(R.id.share_btn_rela);
        img_empty = findViewById(R.id.img_empty);
        rela_loading = findViewById(R.id.rela_loading);
        img_loading = findViewById(R.id.img_loading);
        rela_error = findViewById(R.id.rela_error);
        rela_err_back = findViewById(R.id.rela_back);
        coordinator = findViewById(R.id.coordinator);

        rela_back.setOnClickListener(this);
        rela_way.setOnClickListener(this);
        tv_buyNow.setOnClickListener(this);
        tv_joinChart.setOnClickListener(this);
        tv_lookOthers.setOnClickListener(this);
        rela_cart.setOnClickListener(this);
        rela_discount.setOnClickListener(this);
        linearLayout_store.setOnClickListener(this);
        share_btn_rela.setOnClickListener(this);
        rela_err_back.setOnClickListener(this);

        //控制linear_close的透明度
        linear_close.getBackground().setAlpha(170);

        // Preloads the "product gone" image and the animated loading GIF, so both are ready before
        // any reply decides which one shows.
        Glide.with(this).asBitmap()
                .load(R.drawable.gaishangpinyishixiao)
                .into(img_empty);
        Glide.with(this).asGif()
                .load(R.drawable.loading)
                .into(img_loading);

        /*
            toolbar棉花糖效果
         */
        Toolbar mToolbar = findViewById(R.id.toolbar);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative, so abs gives the collapsed distance. For
                // example, 150 px of a 300 px scroll range gives 0.5, and for an opaque color the
                // toolbar alpha becomes 127.
                mToolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.fit_module_bg), Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange()));
            }
        });
    }

    /**
     * 设置颜色的透明度
     */
    public int changeAlpha(int color, float fraction) {
        // Keeps the color's RGB channels and scales only its existing alpha. A fraction of 0 gives
        // a fully transparent color, and a fraction of 1 leaves the color unchanged.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public void onClick(View view) {
        if (view == rela_back) {//返回按钮
            finish();
        } else if (view == rela_way) {//配送方式
            // Only type-1 products open the delivery-way sheet, and they pass the text already
            // built from the reply's deliveryType.
            if (goodsTypeId != null) {
                if (goodsTypeId == 1) {
                    setWay(tv_way.getText().toString());
                }
            }
        } else if (view == tv_lookOthers) {//看看其他
            finish();
        } else if (view == tv_buyNow) {//立即购买
            // "1" tells the fragments the request came from Buy Now, and the cart branch below
            // passes "2" instead.
            if (goodsTypeId != null) {
                if (goodsTypeId == 1) {
                    // A type-1 product can be ordered only while foodState is 0. A closed store
                    // (1) is silently ignored here, since its buttons are already hidden, and any
                    // other value shows an error toast.
                    if (foodState == 0) {
                        if (listBeans != null) {
                            if (listBeans.size() > 1) {//弹出规格对话框
                                setChose("1");
                            } else {//直接跳加减数量对话框
                                setPlusMin("1");
                            }
                        }
                    } else {
                        if (foodState != 1) {
                            Toast.makeText(GoodsDetailsActivity.this, "foodState error     " + foodState, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (goodsTypeId == 2 || goodsTypeId == 3) {
                    if (listBeans != null) {
                        if (listBeans.size() > 1) {
                            setChose("1");
                        } else {
                            setPlusMin("1");
                        }
                    }
                } else {
                    Toast.makeText(GoodsDetailsActivity.this, "goodsType error     " + goodsTypeId, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(GoodsDetailsActivity.this, "goodstypeId为空", Toast.LENGTH_SHORT).show();
            }
        } else if (view == tv_joinChart) {//加入购物车
            // Mirrors the Buy Now branch step for step, differing only in the "2" flag that the
            // fragments use to add to the cart.
            if (goodsTypeId != null) {
                if (goodsTypeId == 1) {
                    if (foodState == 0) {
                        if (listBeans != null) {
                            if (listBeans.size() > 1) {//弹出规格对话框
                                setChose("2");
                            } else {//直接跳加减数量对话框
                                setPlusMin("2");
                            }
                        }
                    } else {
                        if (foodState != 1) {
                            Toast.makeText(GoodsDetailsActivity.this, "foodState error   " + foodState, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (goodsTypeId == 2 || goodsTypeId == 3) {
                    if (listBeans != null) {
                        if (listBeans.size() > 1) {
                            setChose("2");
                        } else {
                            setPlusMin("2");
                        }
                    }
                } else {
                    Toast.makeText(GoodsDetailsActivity.this, "goodsType error     " + goodsTypeId, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(GoodsDetailsActivity.this, "goodstypeId为空", Toast.LENGTH_SHORT).show();
            }
        } else if (view == rela_cart) {//购物车
            if (goodsTypeId != null) {
                Intent intent = new Intent(GoodsDetailsActivity.this, ChartActivity.class);
                Bundle bundle = new Bundle();
                // The cart screen's type follows the same mapping as goods_type: 1 for types 1 and
                // 2, 2 for type 3. Any other type opens the cart without a "type" extra.
                if (goodsTypeId == 1 || goodsTypeId == 2) {
                    bundle.putInt("type", 1);
                } else if (goodsTypeId == 3) {
                    bundle.putInt("type", 2);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (view == rela_discount) {//活动优惠
            // Opens the discount sheet with whatever lists are present at the moment of the click.
            // Before the discount reply arrives, these are the empty initial lists.
            DiscountFragment discountFragment = new DiscountFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("discount_full_reduce", (ArrayList) fullReductionBeans);
            bundle.putParcelableArrayList("discount_coupon", (ArrayList) myCouponBeans);
            discountFragment.setArguments(bundle);
            addFragmentToStack(R.id.fragment_layout, discountFragment, true, null);
        } else if (view == linearLayout_store) {
            if (bean != null) {
                Intent intent = new Intent(this, MapActivity.class);
                Bundle bundle = new Bundle();
                // Name and address are taken from the views, so they match what is on screen. A
                // coordinate is added only when the reply had it.
                bundle.putString("name", tv_store_name.getText().toString());
                bundle.putString("address", tv_store_address.getText().toString());
                if (bean.getLatitude() != null) {
                    bundle.putDouble("latitude", bean.getLatitude());
                }
                if (bean.getLongitude() != null) {
                    bundle.putDouble("longitude", bean.getLongitude());
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (view == share_btn_rela) {
            if (bean != null) {
                if (bean.getGoodsTypeId() != null) {
                    // The share path depends on the product type, so nothing is shared until the
                    // reply has supplied one.
                    showShare(bean.getGoodsTypeId());
                }
            }
        } else if (view == rela_err_back) {
            finish();
        }
    }

    /**
     * Called once a type-2 or type-3 reply has filled list_img. The adapter gets a reference to
     * that list, so list_img must be filled before this call.
     */
    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Turns off nested scrolling so the list scrolls with the collapsing layout as a whole
        // instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);//这个是设置recycler不要有阻尼
        adapter = new GoodsDetailsAdapter(this, list_img);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests the product by spuId together with the user's coordinates, which may be empty
     * strings. The reply is parsed as a GoodsDetailsBean and drives every view on the screen.
     */
    private void initRequest() {
        String url = Interface.server + Interface.get_goods_details;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("spuId", String.valueOf(spuId));
        hashMap.put("longitude", longitude);
        hashMap.put("latitude", latitude);
        Net_Task net_task = new Net_Task(this, 0, 0, url,
                hashMap, null, GoodsDetailsBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object entity, List Entities, Boolean success, String message, String code) {
                // Replies can arrive after the user has left, and touching views of a destroyed
                // activity is skipped.
                if (GoodsDetailsActivity.this.isDestroyed()) {
                    return;
                } else {
                    // These two codes swap the whole content for the error layout, whose back
                    // button finishes the activity.
                    if (code != null && (code.equals("100001") || code.equals("100002"))) {
                        rela_loading.setVisibility(View.GONE);
                        coordinator.setVisibility(View.GONE);
                        rela_error.setVisibility(View.VISIBLE);
                    } else {
                        if (success) {
                            // The cart badge is refreshed on every successful detail load, in
                            // addition to the refresh in onResume.
                            initGetCartCount();
                            bean = (GoodsDetailsBean) entity;
                            if (bean != null) {
                                // A product counts as valid only when valid is exactly 1. Null or
                                // any other value shows a toast and finishes the activity.
                                if (bean.getValid() == null || bean.getValid() != 1) {
                                    Toast.makeText(GoodsDetailsActivity.this, "该商品已被删除", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    if (bean.getList() != null) {
                                        // The SKU list arrives as a JSON string inside the reply.
                                        // Discounts are fetched only when it parses to at least
                                        // one SKU.
                                        listBeans = JSONObject.parseArray(bean.getList(), GoodsDetailsListBean.class);
                                        if (listBeans != null && !listBeans.isEmpty()) {
                                            initGoodsDiscount(listBeans);
                                        }
                                    }
                                    // Without SKUs no discount call will hide the loading overlay,
                                    // so it is hidden here.
                                    if (listBeans == null || listBeans.isEmpty()) {
                                        rela_loading.setVisibility(View.GONE);
                                    }
                                    if (bean.getMaxQuantity() != null) {
                                        // maxQuantity arrives as text and must parse as an int, or
                                        // parseInt throws NumberFormatException.
                                        maxCount = Integer.parseInt(bean.getMaxQuantity());
                                    }
                                    if (bean.getTagName() != null) {//显示几个tag标签
                                        // Only lists of one to three tags are shown. A list of any
                                        // other size changes no tag view.
                                        List<String> tags = JSONArray.parseArray(bean.getTagName(), String.class);
                                        if (tags.size() != 0) {
                                            if (tags.size() == 1) {//显示一个
                                                linear_tv_2.setVisibility(View.VISIBLE);
                                                linear_tv_2.setText(tags.get(0));
                                            } else if (tags.size() == 2) {//显示两个
                                                linear_tv_2.setVisibility(View.VISIBLE);
                                                linear_tv_2.setText(tags.get(0));
                                                linear_tv_3.setVisibility(View.VISIBLE);
                                                linear_tv_3.setText(tags.get(1));
                                            } else if (tags.size() == 3) {//显示三个
                                                linear_tv_2.setVisibility(View.VISIBLE);
                                                linear_tv_2.setText(tags.get(0));
                                                linear_tv_3.setVisibility(View.VISIBLE);
                                                linear_tv_3.setText(tags.get(1));
                                                linear_tv_4.setVisibility(View.VISIBLE);
                                                linear_tv_4.setText(tags.get(2));
                                            }
                                        }
                                    }
                                    if (bean.getPicUrl() != null) {//轮播图照片
                                        // Each comma-separated URL becomes one banner page. For
                                        // example, "a.jpg,b.jpg" gives two pages.
                                        for (int i = 0; i < bean.getPicUrl().split(",").length; i++) {
                                            netImages.add(bean.getPicUrl().split(",")[i]);
                                        }
                                        loadImg();
                                    }
                                    if (bean.getTitle() != null) {
                                        tv_name.setText(bean.getTitle());//名字
                                    }
                                    // Food products (type 1) show calories under the title, and
                                    // other types show the subtitle.
                                    if (bean.getGoodsTypeId() != null) {//餐饮的时候显示热量
                                        if (bean.getGoodsTypeId() == 1) {
                                            if (bean.getCalories() != null) {
                                                tv_details.setText(bean.getCalories());
                                            }
                                        } else {//详情
                                            if (bean.getSubTitle() != null) {
                                                tv_details.setText(bean.getSubTitle());
                                            }
                                        }
                                    }
                                    //价格
                                    tv_price.setText("¥" + Utils.doubleToString(bean.getLowPrice()));
                                    //划线价格
                                    if (bean.getLowLinePrice() != null && bean.getLowLinePrice() != 0) {
                                        tv_line_price.setText("¥" + Utils.doubleToString(bean.getLowLinePrice()));
                                        //添加中划线
                                        tv_line_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                    }
                                    //剩余库存
                                    if (bean.getStock() != null) {
                                        // A null stock reads as sold out, but only a stock of
                                        // exactly 0 hides the buy buttons further down.
                                        tv_number.setText("剩余: " + bean.getStock());
                                    } else {
                                        tv_number.setText("已售罄");
                                    }
                                    //配送方式 商品配送方式(1:门店自提 2：门店核销 3：同城配送 4：物流配送，如果有多种用，隔开)
                                    if (bean.getDeliveryType() != null) {
                                        // Builds a readable list from the codes, with "、" after
                                        // every entry except the last. For example, "1,3" gives
                                        // "到店自提、同城配送", and codes outside 1–4 add nothing.
                                        String s = new String();
                                        for (int j = 0; j < bean.getDeliveryType().split(",").length; j++) {
                                            if (j == bean.getDeliveryType().split(",").length - 1) {
                                                if (bean.getDeliveryType().split(",")[j].equals("1")) {
                                                    s = s + "到店自提";
                                                } else if (bean.getDeliveryType().split(",")[j].equals("2")) {
                                                    s = s + "到店核销";
                                                } else if (bean.getDeliveryType().split(",")[j].equals("3")) {
                                                    s = s + "同城配送";
                                                } else if (bean.getDeliveryType().split(",")[j].equals("4")) {
                                                    s = s + "物流配送";
                                                }
                                            } else {
                                                if (bean.getDeliveryType().split(",")[j].equals("1")) {
                                                    s = s + "到店自提、";
                                                } else if (bean.getDeliveryType().split(",")[j].equals("2")) {
                                                    s = s + "到店核销、";
                                                } else if (bean.getDeliveryType().split(",")[j].equals("3")) {
                                                    s = s + "同城配送、";
                                                } else if (bean.getDeliveryType().split(",")[j].equals("4")) {
                                                    s = s + "物流配送、";
                                                }
                                            }
                                        }
                                        tv_way.setText(s);
                                    }
                                    if (bean.getGoodsTypeId() != null) {
                                        // Only type-1 products react to a tap on the delivery row,
                                        // so the arrow is hidden for types 2 and 3.
                                        if (bean.getGoodsTypeId() == 2 || bean.getGoodsTypeId() == 3) {
                                            img_way_right.setVisibility(View.GONE);
                                        }
                                        // Mall goods (type 3) show a picture list instead of a
                                        // store card.
                                        if (bean.getGoodsTypeId() == 3) {
                                            linearLayout_store.setVisibility(View.GONE);
                                            view_store.setVisibility(View.GONE);
                                            img_store.setBackgroundResource(R.drawable.shangpinxinxishangcheng);
                                            rela_list.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            //商品详情
                                            if (bean.getDescription() != null) {
                                                String img_str = bean.getDescription();
                                                // Description holds image URLs separated by commas.
                                                // A value without commas becomes a single entry.
                                                if (img_str.contains(",")) {
                                                    for (int k = 0; k < img_str.split(",").length; k++) {
                                                        list_img.add(img_str.split(",")[k]);
                                                    }
                                                } else {
                                                    list_img.add(img_str);
                                                }
                                            }
                                            initRecycler();//设置商品清单，这里我用了一个recyclerView
                                        } else if (bean.getGoodsTypeId() == 1) {
                                            linearLayout_store.setVisibility(View.VISIBLE);
                                            view_store.setVisibility(View.VISIBLE);
                                            img_store.setBackgroundResource(R.drawable.shangpinxiangqingmendian);
                                            rela_list.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.GONE);
                                            //店铺名
                                            if (bean.getSupplierName() != null) {
                                                tv_store_name.setText(bean.getSupplierName());
                                            }
                                            //店铺位置
                                            if (bean.getAddress() != null) {
                                                tv_store_address.setText(bean.getAddress());
                                            }
                                            //距离，一公里外显示km，一公里内显示m
                                            if (bean.getDistance() != null) {
                                                if (bean.getDistance() > 1000) {
                                                    // Beyond 1000 the value is cut to a whole number and
                                                    // divided by 1000.0. For example, 1534.7 becomes
                                                    // 1534 and then "1.534km", while 1000 or less is
                                                    // shown as it is, with "m".
                                                    tv_store_distance.setText(bean.getDistance().intValue() / 1000.0 + "km");
                                                } else {
                                                    tv_store_distance.setText(bean.getDistance() + "m");
                                                }
                                            }
                                        } else if (bean.getGoodsTypeId() == 2) {
                                            linearLayout_store.setVisibility(View.VISIBLE);
                                            view_store.setVisibility(View.VISIBLE);
                                            img_store.setBackgroundResource(R.drawable.shangpinxinxijianshen);
                                            rela_list.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                            //商品详情
                                            if (bean.getDescription() != null) {
                                                String img_str = bean.getDescription();
                                                if (img_str != null) {
                                                    if (img_str.contains(",")) {
                                                        for (int k = 0; k < img_str.split(",").length; k++) {
                                                            list_img.add(img_str.split(",")[k]);
                                                        }
                                                    } else {
                                                        list_img.add(img_str);
                                                    }
                                                }
                                            }
                                            //店铺信息
                                            //店铺名
                                            if (bean.getSupplierName() != null) {
                                                tv_store_name.setText(bean.getSupplierName());
                                            }
                                            //店铺位置
                                            if (bean.getAddress() != null) {
                                                tv_store_address.setText(bean.getAddress());
                                            }
                                            //距离，一公里外显示km，一公里内显示m
                                            if (bean.getDistance() != null) {
                                                if (bean.getDistance() > 1000) {
                                                    tv_store_distance.setText(bean.getDistance().intValue() / 1000.0 + "km");
                                                } else {
                                                    tv_store_distance.setText(bean.getDistance() + "m");
                                                }
                                            }
                                            initRecycler();//设置服务描述，这里我用了一个recyclerView
                                        }
                                    }
                                }
                                // These assignments come after the validity check rather than
                                // inside it, so they run for every non-null reply.
                                if (bean.getList() != null) {
                                    list_goods_item = bean.getList();//赋值空的话不赋值
                                }
                                if (bean.getSpecialSpec() != null) {
                                    str_specifications = bean.getSpecialSpec();//赋值空的话不赋值
                                }
                                if (bean.getGoodsTypeId() != null) {
                                    // goods_type follows the same mapping that the cart-icon click
                                    // uses.
                                    if (bean.getGoodsTypeId() == 1 || bean.getGoodsTypeId() == 2) {
                                        goods_type = 1;
                                    } else if (bean.getGoodsTypeId() == 3) {
                                        goods_type = 2;
                                    }
                                }
                                // Assigned last, after all views are set up. From this point on
                                // the buy, cart and cart-icon clicks are active.
                                if (bean.getGoodsTypeId() != null) {//获取商品类型
                                    goodsTypeId = bean.getGoodsTypeId();
                                } else {
                                    Toast.makeText(GoodsDetailsActivity.this, "该商品已被删除", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                                //判断库存数量，为0，立即购买加入购物车按钮都不能用
                                if (bean.getStock() != null) {
                                    // Zero stock swaps the buy and cart buttons for "look at
                                    // others" and shows the sold-out banner.
                                    if (bean.getStock() == 0) {
                                        tv_buyNow.setClickable(false);
                                        tv_joinChart.setClickable(false);
                                        tv_joinChart.setVisibility(View.GONE);
                                        tv_buyNow.setVisibility(View.GONE);
                                        tv_lookOthers.setVisibility(View.VISIBLE);
                                        tv_close.setText("该商品已售罄");
                                        linear_close.setVisibility(View.VISIBLE);
                                    }
                                }
                                //先判断商品类型，根据商品类型判断还有没有folod，没有就不动，默认有效
                                if (bean.getGoodsTypeId() != null) {
                                    // Only type 1 carries foodStatus. A value of 1 hides the buy
                                    // buttons in the same way that zero stock does.
                                    if (bean.getGoodsTypeId() == 1) {//餐饮有folod属性
                                        if (bean.getFoodStatus() != null) {
                                            foodState = bean.getFoodStatus();
                                            //1 是打烊
                                            if (bean.getFoodStatus() == 1) {
                                                tv_buyNow.setClickable(false);
                                                tv_joinChart.setClickable(false);
                                                tv_joinChart.setVisibility(View.GONE);
                                                tv_buyNow.setVisibility(View.GONE);
                                                tv_lookOthers.setVisibility(View.VISIBLE);
                                                tv_close.setText("该门店已打烊");
                                                linear_close.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            Toast.makeText(GoodsDetailsActivity.this, "foodState为空", Toast.LENGTH_SHORT).show();
                                        }
                                    } else if (goodsTypeId != 2 && goodsTypeId != 3) {
                                        Toast.makeText(GoodsDetailsActivity.this, "goodsType error     " + String.valueOf(goodsTypeId), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(GoodsDetailsActivity.this, "goodsTypeId为空", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // On failure the loading overlay is removed and the server message is
                            // shown, leaving whatever the views held.
                            Toast.makeText(GoodsDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                            rela_loading.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        net_task.execute();
    }

    //加载轮播图
    private void loadImg() {
        // Each banner page is built by GoodsImageHolderView from goods_img_item, and taps go to
        // onItemClick with the page index.
        banner.setPages(new CBViewHolderCreator() {
                            @Override
                            public Holder createHolder(View view) {
                                return new GoodsImageHolderView(view, GoodsDetailsActivity.this);
                            }

                            @Override
                            public int getLayoutId() {
                                return R.layout.goods_img_item;
                            }
                        }, netImages)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true)
                .setOnItemClickListener(this)
                .setContext(getApplicationContext())
                .setPageIndicator(new int[]{R.drawable.banner_unselect, R.drawable.banner_selected});
        // Turning starts here once images exist. onPause stops it, and onResume restarts it with
        // the same 2000 value.
        banner.startTurning(2000);
    }

    /**
     * Pushes the delivery-way sheet, passing the current delivery text as "send_way".
     */
    private void setWay(String send_way) {
        WayDistributionFragment wayDistributionFragment = new WayDistributionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("send_way", send_way);
        wayDistributionFragment.setArguments(bundle);
        addFragmentToStack(R.id.fragment_layout, wayDistributionFragment, true, null);
    }

    /**
     * Pushes the quantity sheet used when a product has at most one SKU. goodsTypeId is unboxed
     * here, which is safe because both callers check it for null first.
     */
    private void setPlusMin(String btn_flag) {
        NoOptionFragment noOptionFragment = new NoOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("buy_flag", btn_flag);
        bundle.putInt("goods_type", goods_type);
        bundle.putString("goods_list", list_goods_item);
        bundle.putLong("goodsTypeId", goodsTypeId);
        bundle.putInt("maxCount", maxCount);
        noOptionFragment.setArguments(bundle);
        addFragmentToStack(R.id.fragment_layout, noOptionFragment, true, null);
    }

    /**
     * Pushes the specification chooser. When str_specifications is null the fragment is added with
     * no arguments at all, and "btn_flag" "1" marks the detail page as the caller.
     */
    private void setChose(String clickButton) {
        ClassifyChoseFragment classifyChoseFragment = new ClassifyChoseFragment();
        if (str_specifications != null) {//这个字段存在就是有规格
            Bundle bundle = new Bundle();
            bundle.putString("specifications", str_specifications);
            bundle.putString("btn_flag", "1");//1表示商品详情页面，跳规格选择页面
            bundle.putInt("goods_type", goods_type);
            bundle.putLong("goodsTypeId", goodsTypeId);
            bundle.putString("goodslist", list_goods_item);
            bundle.putString("click_btn", clickButton);
            bundle.putInt("maxCount", maxCount);
            classifyChoseFragment.setArguments(bundle);
        }
        addFragmentToStack(R.id.fragment_layout, classifyChoseFragment, true, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取购物车数量，变更红点
        initGetCartCount();
        if (isSure == 1) {
            // When isSure is 1, a store-confirmation fragment is pushed on every resume.
            addFragmentToStack(R.id.fragment_layout, new SureStoreFragment(), true, null);
        }
        // Restarts turning only when images exist, because loadImg has not set up the banner
        // before the reply arrives.
        if (banner != null && netImages != null && !netImages.isEmpty()) {
            banner.startTurning(2000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopTurning();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the location client before the activity itself is torn down. The client exists
        // only when spuId was present.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
        // Opens the full-screen image viewer at the tapped page, but only when the index is within
        // netImages.
        if (netImages != null && !netImages.isEmpty()) {
            if (netImages.size() > position) {
                GoodsDetailsImageFragment goodsDetailsImageFragment = new GoodsDetailsImageFragment();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("img_banner", netImages);
                bundle.putInt("click_which", position);//banner点击第几个
                goodsDetailsImageFragment.setArguments(bundle);
                addFragmentToStack(R.id.fragment_layout, goodsDetailsImageFragment, true, null);
            }
        }
    }

    //请求购物车的数量
    private void initGetCartCount() {
        String url = Interface.server + Interface.get_cart_count;
        Net_Task net_task = new Net_Task(this, 0, 0, url,
                null, null, CartCountBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object entity, List Entities, Boolean success, String message, String code) {
                if (GoodsDetailsActivity.this.isDestroyed()) {
                    return;
                } else {
                    if (success) {
                        CartCountBean bean = (CartCountBean) entity;
                        if (bean != null) {
                            // If either count is null the badge keeps its current state.
                            if (bean.getDownLineNum() != null && bean.getOnLineNum() != null) {
                                if (bean.getDownLineNum() + bean.getOnLineNum() > 0) {
                                    tv_cart_tip.setText(String.valueOf(bean.getDownLineNum() + bean.getOnLineNum()));
                                    tv_cart_tip.setVisibility(View.VISIBLE);
                                } else {
                                    tv_cart_tip.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(GoodsDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        net_task.execute();
    }

    //查询商品优惠
    private void initGoodsDiscount(List<GoodsDetailsListBean> lists) {
        String url = Interface.server + Interface.get_discount_byGoods;
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < lists.size(); i++) {
            // The ids follow the order of the parsed SKU list.
            jsonArray.add(lists.get(i).getId());
        }
        jsonObject.add("skuIds", jsonArray);
        // Unlike the other requests, this one passes 1 as the second argument and sends a JSON
        // body instead of a parameter map.
        Net_Task net_task = new Net_Task(this, 1, 0, url,
                null, jsonObject.toString(), DiscountActivityBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object entity, List Entities, Boolean success, String message, String code) {
                if (GoodsDetailsActivity.this.isDestroyed()) {
                    return;
                } else {
                    // With SKUs, the loading overlay is hidden when the discount reply comes back,
                    // success or not, not when the details arrive. Discounts are requested only when the SKU
                    // list parsed to at least one entry.
                    rela_loading.setVisibility(View.GONE);
                    if (success) {
                        rela_error.setVisibility(View.GONE);
                        DiscountActivityBean bean = (DiscountActivityBean) entity;
                        if (bean != null) {
                            if (bean.getDiscountsInfo() != null && !bean.getDiscountsInfo().isEmpty()) {
                                // Only the first limited-time discount is shown. Its start time is
                                // formatted as hours and minutes, so 14:05 reads "14:05开抢".
                                List<LimitedDiscountBean> discountBean = JSONObject.parseArray(bean.getDiscountsInfo(), LimitedDiscountBean.class);
                                SimpleDateFormat simpleDateFormat_1 = new SimpleDateFormat("HH:mm");
                                if (discountBean != null && !discountBean.isEmpty()) {
                                    linear_img_1.setVisibility(View.VISIBLE);
                                    linear_time.setVisibility(View.VISIBLE);
                                    //限时折扣
                                    if (discountBean.get(0).getStartTime() != null) {
                                        tv_discount_time.setText(simpleDateFormat_1.format(discountBean.get(0).getStartTime()) + "开抢");
                                    }
                                    if (discountBean.get(0).getDisCountPrice() != null) {
                                        // The discount price arrives as text and must parse as a
                                        // double, or parseDouble throws NumberFormatException.
                                        tv_discount_price.setText("¥" + Utils.doubleToString((Double.parseDouble(discountBean.get(0).getDisCountPrice()))));
                                    }
                                } else {
                                    linear_img_1.setVisibility(View.GONE);
                                    linear_time.setVisibility(View.GONE);
                                }
                            }
                            if (bean.getActivityInfos() != null && !bean.getActivityInfos().isEmpty()) {
                                // Replacing the field here means a later tap on the discount row
                                // passes these parsed activities to DiscountFragment.
                                fullReductionBeans = JSONObject.parseArray(bean.getActivityInfos(), FullReductionBean.class);
                                if (fullReductionBeans != null && !fullReductionBeans.isEmpty()) {
                                    rela_discount.setVisibility(View.VISIBLE);
                                    boolean first = true;
                                    for (int j = 0; j < fullReductionBeans.size(); j++) {
                                        if (fullReductionBeans.get(j).getActivityName() != null) {
                                            // "、" goes before every name but the first one shown,
                                            // e.g. A and B give "A、B". Names are appended to
                                            // whatever text the view already holds.
                                            if (!first) {
                                                tv_discount_detail.setText(tv_discount_detail.getText().toString() + "、" + fullReductionBeans.get(j).getActivityName());
                                            } else {
                                                first = false;
                                                tv_discount_detail.setText(tv_discount_detail.getText().toString() + fullReductionBeans.get(j).getActivityName());
                                            }
                                        }
                                    }
                                }
                            }
                            if (bean.getCouponInfoRes() != null && !bean.getCouponInfoRes().isEmpty()) {
                                // Coupons also make the discount row visible, and they add the
                                // extra marker image.
                                myCouponBeans = JSONObject.parseArray(bean.getCouponInfoRes(), MyCouponBean.class);
                                if (myCouponBeans != null && !myCouponBeans.isEmpty()) {
                                    rela_discount.setVisibility(View.VISIBLE);
                                    img_discount.setVisibility(View.VISIBLE);
                                }
                            }
                            //没有满减活动和优惠券时隐藏活动优惠
                            if (bean.getActivityInfos() == null || bean.getActivityInfos().isEmpty()) {
                                if (bean.getCouponInfoRes() == null || bean.getCouponInfoRes().isEmpty()) {
                                    rela_discount.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A null discount reply hides the flash-sale row and the discount row
                            // together.
                            linear_img_1.setVisibility(View.GONE);
                            linear_time.setVisibility(View.GONE);
                            rela_discount.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(GoodsDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        net_task.execute();
    }

    @Override
    public void changeCartCount(int count) {
        if (count == 0) {
            tv_cart_tip.setVisibility(View.GONE);
        } else {
            tv_cart_tip.setVisibility(View.VISIBLE);
            tv_cart_tip.setText(String.valueOf(count));
        }
    }

    @Override
    public void changeOneCount(int count) {
        if (count == 0) {
            tv_cart_tip.setVisibility(View.GONE);
        } else {
            tv_cart_tip.setVisibility(View.VISIBLE);
            tv_cart_tip.setText(String.valueOf(count));
        }
    }

    /**
     * Starts a location fix. The listener stops it after the first callback, so each call causes
     * exactly one detail request.
     */
    public void startGps() {
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(mAMapLocationListener);
        mLocationClient.startLocation();
    }

    //定位结束后（无论成功与否）请求商品详情
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // An error code of 0 marks a successful fix. Otherwise the coordinates keep their
            // previous values, which are the initial empty strings on the first run.
            if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                latitude = aMapLocation.getLatitude() + "";
                longitude = aMapLocation.getLongitude() + "";
            }
            // Location is stopped before the request so that later position updates do not send
            // the detail request again.
            mLocationClient.stopLocation();
            initRequest();
        }
    };

    /**
     * Opens the share panel with the first banner image, or the app icon when there are no images,
     * and a link from Global.
     */
    private void showShare(Long type) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();//关闭sso授权
        // title标题
        oks.setTitle("示例商城");
        // text是分享文本
        oks.setText("健康生活");
        // A remote URL is used when one exists. Otherwise a decoded bitmap from resources is
        // passed as image data.
        if (netImages != null && !netImages.isEmpty()) {
            oks.setImageUrl(netImages.get(0));
        } else {
            Bitmap enableLogo = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
            oks.setImageData(enableLogo);
        }

        oks.setUrl(Global.share_url);

        //分享小程序
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {//只对微信分享小程序
                // Only the platform named "Wechat" gets the mini-program fields, and other
                // platforms share the plain title, text, image and link.
                if (platform.getName().equals("Wechat")) {
                    paramsToShare.setWxMiniProgramType(Global.xiaochengxu_type);
                    paramsToShare.setShareType(11);//微信小程序
                    paramsToShare.setWxUserName(Global.xiaochengxu_id);
                    // Type 1 opens the catering detail page, and every other type opens the shop
                    // detail page. Both pages receive spuId as gid.
                    if (type == 1) {
                        paramsToShare.setWxPath("subPages/common/pages/cateringGoodsDetail/cateringGoodsDetail?gid=" + String.valueOf(spuId));
                    } else if (type == 2) {
                        paramsToShare.setWxPath("subPages/common/pages/shopGoodsDetail/shopGoodsDetail?gid=" + String.valueOf(spuId));
                    } else {
                        paramsToShare.setWxPath("subPages/common/pages/shopGoodsDetail/shopGoodsDetail?gid=" + String.valueOf(spuId));
                    }
                }
            }
        });
        oks.show(getApplicationContext());
    }

}
