/*
 * Builds the home screen: a banner carousel, a list of recommended-goods groups, two
 * discount-goods slots with a sale countdown, four food-offer slots, a new-user gift entry and
 * shortcut buttons. onCreateView inflates the layout, wires views in initView, then fires
 * background Net_Task requests whose call_back listeners fill those sections once the host
 * activity is still attached. A pull-to-refresh gesture re-issues the requests, and the
 * recommended-list reply is the only one that ends the refresh animation. Banner beans and their
 * image URLs are kept in fields so that the lifecycle methods and the banner click handler can use
 * the latest reply. Shortcut taps, banner taps and the search box open other activities, and a QR
 * scan result is turned into extras for a fitness web page.
 */
package com.evrirel.outlife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.SpacesItemDecoration;
import com.evrirel.outlife.activity.CaterersActivity;
import com.evrirel.outlife.activity.ClassifySearchActivity;
import com.evrirel.outlife.activity.CommunityActivity;
import com.evrirel.outlife.activity.FitShopActivity;
import com.evrirel.outlife.activity.FitWebActivity;
import com.evrirel.outlife.activity.GoodsDetailsActivity;
import com.evrirel.outlife.activity.OnlineShoppingActivity;
import com.evrirel.outlife.activity.ScanQRActivity;
import com.evrirel.outlife.activity.WebActivity;
import com.evrirel.outlife.adapter.Home_Recycle_Adapter;
import com.evrirel.outlife.database.bean.CaterersBean;
import com.evrirel.outlife.database.bean.HomeDiscountGoodsBean;
import com.evrirel.outlife.database.bean.HomeRecBean;
import com.evrirel.outlife.database.bean.HomeRecGoodBean;
import com.evrirel.outlife.database.bean.Home_Adv_Banner_Bean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.NetImageHolderView_home;
import com.evrirel.outlife.view.Utils;
import com.evrirel.outlife.view.convenientBanner.ConvenientBanner;
import com.evrirel.outlife.view.convenientBanner.holder.CBViewHolderCreator;
import com.evrirel.outlife.view.convenientBanner.holder.Holder;
import com.evrirel.outlife.view.convenientBanner.listener.OnItemClickListener;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as the banner's item-click listener and as the shared click listener for the shortcut
 * images, the gift image, the package link and the scan button, so both callbacks dispatch on
 * which banner position or view fired.
 */
public class HomeFragment extends BaseFragment implements OnItemClickListener, View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initView looks every child up through it, so it must be
     * set before initView runs.
     */
    private View view = null;

    private RelativeLayout search_layout;
    private EditText et_search;
    private ImageView img_search, img_gift;
    private ConvenientBanner banner;
    private RecyclerView activity_lst;
    /**
     * Banner image URLs in the same order as result_bean; bannerTask refills it in place, loadData
     * hands it to the banner, and onResume only restarts auto-turning when it holds at least one
     * URL.
     */
    private List<String> netImages = new ArrayList<>();
    private Home_Recycle_Adapter home_recycle_adapter;
    /**
     * Banner beans from the latest successful bannerTask reply; onItemClick indexes into it with
     * the banner position, so it must stay aligned with netImages.
     */
    private List<Home_Adv_Banner_Bean> result_bean;
    private ImageView img_1, img_2, img_3, img_4;
    private ImageView img_discount1, img_discount2, img_discount3, img_discount4, img_discount5, img_discount6;
    private TextView tv_discount1, tv_discount2, tv_discount3, tv_discount4, tv_discount5, tv_discount6;

    private CountdownView count_down;

    private LinearLayout linear_discount1, linear_discount2, linear_discount3, linear_discount4, linear_discount5, linear_discount6, youhuitaocan;

    private ImageView img_scan_qr;
    private RelativeLayout rela_recommend, rela_gift;
    /**
     * Pull-to-refresh container; the recommended-list callback ends its refresh animation for mode
     * 1, whether the reply succeeded or failed.
     */
    private RefreshLayout refreshLayout = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        initView();

        // The four requests run independently and may finish in any order; each callback only
        // touches its own section of the screen.
        bannerTask();

        // Mode 0 marks the first load, so loadActivity neither ends a refresh animation nor calls
        // refresh on the adapter.
        loadActivityData(0);
        HomeGoodsDiscount();
        GiftTask();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        search_layout = (RelativeLayout) view.findViewById(R.id.search_layout);
        banner = (ConvenientBanner) view.findViewById(R.id.banner);
        activity_lst = (RecyclerView) view.findViewById(R.id.activity_lst);
        et_search = (EditText) view.findViewById(R.id.et_search);
        img_search = (ImageView) view.findViewById(R.id.img_search);

        img_gift = (ImageView) view.findViewById(R.id.img_gift);

        linear_discount1 = (LinearLayout) view.findViewById(R.id.linear_discount1);
        linear_discount2 = (LinearLayout) view.findViewById(R.id.linear_discount2);
        linear_discount3 = (LinearLayout) view.findViewById(R.id.linear_discount3);
        linear_discount4 = (LinearLayout) view.findViewById(R.id.linear_discount4);
        linear_discount5 = (LinearLayout) view.findViewById(R.id.linear_discount5);
        linear_discount6 = (LinearLayout) view.findViewById(R.id.linear_discount6);

        img_discount1 = (ImageView) view.findViewById(R.id.img_discount1);
        img_discount2 = (ImageView) view.findViewById(R.id.img_discount2);
        img_discount3 = (ImageView) view.findViewById(R.id.img_discount3);
        img_discount4 = (ImageView) view.findViewById(R.id.img_discount4);
        img_discount5 = (ImageView) view.findViewById(R.id.img_discount5);
        img_discount6 = (ImageView) view.findViewById(R.id.img_discount6);

        tv_discount1 = (TextView) view.findViewById(R.id.tv_discount1);
        tv_discount2 = (TextView) view.findViewById(R.id.tv_discount2);
        tv_discount3 = (TextView) view.findViewById(R.id.tv_discount3);
        tv_discount4 = (TextView) view.findViewById(R.id.tv_discount4);
        tv_discount5 = (TextView) view.findViewById(R.id.tv_discount5);
        tv_discount6 = (TextView) view.findViewById(R.id.tv_discount6);

        count_down = (CountdownView) view.findViewById(R.id.count_down);
        youhuitaocan = (LinearLayout) view.findViewById(R.id.youhuitaocan);
        img_scan_qr = (ImageView) view.findViewById(R.id.img_scan_qr);
        rela_recommend = (RelativeLayout) view.findViewById(R.id.rela_recommend);
        rela_gift = (RelativeLayout) view.findViewById(R.id.rela_gift);

        // The gift image is a bundled drawable, loaded through Glide as a bitmap rather than set
        // directly.
        Glide.with(getActivity())
                .asBitmap()
                .load(R.drawable.shouyexinrendalibao)  // 指定加载的图片
                .into(img_gift);

        // Turns off the list's own nested scrolling so the page's outer scroll container handles
        // the scrolling.
        activity_lst.setNestedScrollingEnabled(false);

        img_1 = (ImageView) view.findViewById(R.id.img_1);
        img_2 = (ImageView) view.findViewById(R.id.img_2);
        img_3 = (ImageView) view.findViewById(R.id.img_3);
        img_4 = (ImageView) view.findViewById(R.id.img_4);
        // Runs a search from the keyboard's Enter key: only hardware-style key events carrying
        // KEYCODE_ENTER are handled, while editor actions that arrive with a null event fall
        // through and return false.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    System.out.println("keyEvent + " + event.getKeyCode());
                }

                // Both the down and up events of Enter are consumed by returning true, but only
                // the up event starts a search, so one key press opens the search screen once.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_DOWN:
                            break;
                        case KeyEvent.ACTION_UP:
                            // An empty query only shows a toast; a non-empty one is passed to
                            // ClassifySearchActivity under the "editTextSearch" key.
                            if (v.getText().toString().isEmpty()) {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Intent intent = new Intent(getActivity(), ClassifySearchActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("editTextSearch", v.getText().toString());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
        img_1.setOnClickListener(this);
        img_2.setOnClickListener(this);
        img_3.setOnClickListener(this);
        img_4.setOnClickListener(this);
        img_search.setOnClickListener(this);
        img_gift.setOnClickListener(this);
        youhuitaocan.setOnClickListener(this);
        img_scan_qr.setOnClickListener(this);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);//获取刷新的一个视图，在布局中有
        //水滴刷新动画
        refreshLayout.setRefreshHeader(new WaterDropHeader(getActivity()));
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Mode 1 makes the recommended-list callback end the refresh animation and replace
                // the adapter's data.
                loadActivityData(1);
                initGoodsDiscount();
                HomeGoodsDiscount();
                bannerTask();
                GiftTask();
            }
        });
        // 倒计时
        count_down.start(100000L);
    }

    /**
     * Requests recommended groups with type "1"; each group carries its goods as a JSON string,
     * which the callback parses into HomeRecGoodBean lists before handing the groups to
     * loadActivity with the given mode.
     */
    private void loadActivityData(int mode) {
        String url = Interface.server + Interface.get_home_rec;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "1");
        Net_Task n = new Net_Task(getActivity(), 0, 1, url, map, null, HomeRecBean.class, true);
        n.setHeader("Authorization", MyApplication.authorization);
        n.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List result_bean, Boolean state, String State_msg, String LoadMore) {
                // The reply arrives after the request finishes; if the fragment has been detached
                // in the meantime there is no activity to build toasts or views with, so nothing
                // is done.
                if (getActivity() == null) {
                    return;
                }
                if (state) {
                    if (result_bean != null && !result_bean.isEmpty()) {
                        // 解析推荐商品列表的json字符串
                        for (int i = 0; i < result_bean.size(); i++) {
                            List<HomeRecGoodBean> homeRecGoodBeans = JSONObject.parseArray(((HomeRecBean) result_bean.get(i)).getListrecommend(), HomeRecGoodBean.class);
                            if (null != homeRecGoodBeans && !homeRecGoodBeans.isEmpty()) {
                                ((HomeRecBean) result_bean.get(i)).setHomeRecGoodBeans(homeRecGoodBeans);
                            } else {
                                result_bean.remove(i);
                                i--;
                            }
                        }
                    }
                    // Called even when the list is null or empty so that loadActivity can still
                    // end a running refresh animation before returning.
                    loadActivity(mode, result_bean);
                } else {
                    Toast.makeText(getActivity(), State_msg, Toast.LENGTH_SHORT).show();
                    // On failure only the refresh case needs cleanup; the initial load has no
                    // animation to end.
                    if (mode == 1) {
                        refreshLayout.finishRefresh();//结束刷新
                    }
                }
            }
        });
        n.executeOnExecutor(MyApplication.exec);
    }

    /**
     * Ends the refresh (mode 1) or load-more (mode 2) animation first, then shows the groups. The
     * adapter, layout manager and 30dp spacing decoration are created only on the first non-empty
     * reply, so the decoration is added once. Later replies in mode 0 leave an existing adapter
     * untouched; mode 1 passes the new list to the adapter's refresh.
     */
    private void loadActivity(int mode, List<HomeRecBean> l) {
        if (mode == 1) {
            refreshLayout.finishRefresh();//刷新成功
        }
        if (mode == 2) {
            refreshLayout.finishLoadMore();//加载成功
        }
        // An empty or null reply keeps whatever the list already shows.
        if (null == l || l.isEmpty()) {
            return;
        }

        if (home_recycle_adapter == null) {
            home_recycle_adapter = new Home_Recycle_Adapter(l, getActivity());
            home_recycle_adapter.setItemClickListener(new Home_Recycle_Adapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                }
            });
            activity_lst.setLayoutManager(new LinearLayoutManager(getContext()));
            activity_lst.addItemDecoration(new SpacesItemDecoration(Utils.dp2px(30, getActivity())));
            activity_lst.setAdapter(home_recycle_adapter);
        }

        if (mode == 1) {
            home_recycle_adapter.refresh(l);
        }
    }

    /**
     * Binds the banner to netImages with the home banner page layout, a centred two-drawable page
     * indicator and this fragment as click listener, then starts auto-turning every 2000 ms.
     */
    private void loadData() {
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new NetImageHolderView_home(itemView, getActivity());
            }

            @Override
            public int getLayoutId() {
                return R.layout.adv_item_home;
            }
        }, netImages).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true).setOnItemClickListener(this).setContext(getActivity()).setPageIndicator(new int[]{R.drawable.banner_unselect, R.drawable.banner_selected});
        banner.startTurning(2000);
    }

    /**
     * 首页上面的轮播图
     */
    public void bannerTask() {
        String url = Interface.server + Interface.get_home_adv_banner_list;
        Net_Task n = new Net_Task(getActivity(), 0, 1, url, null, null, Home_Adv_Banner_Bean.class, true);
        n.setHeader("Authorization", MyApplication.authorization);
        n.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List result_bean, Boolean state, String State_msg, String LoadMore) {
                if (getActivity() == null) {
                    return;
                }
                if (state) {
                    // The previous list is cleared before the field is swapped to the new reply,
                    // and netImages is emptied so that URLs from an earlier reply are not appended
                    // to.
                    if (HomeFragment.this.result_bean != null) {
                        HomeFragment.this.result_bean.clear();
                    }
                    if (netImages != null) {
                        netImages.clear();
                    }
                    HomeFragment.this.result_bean = result_bean;
                    // With an empty reply the banner keeps its earlier pages, while netImages and
                    // result_bean are now empty, so onItemClick ignores taps and onResume no
                    // longer restarts turning.
                    if (null != HomeFragment.this.result_bean && !HomeFragment.this.result_bean.isEmpty()) {
                        for (Home_Adv_Banner_Bean tribute : HomeFragment.this.result_bean) {
                            netImages.add(tribute.getBannerUrl());
                        }
                        loadData();
                    }
                } else {
                    Toast.makeText(getActivity(), State_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        n.executeOnExecutor(MyApplication.exec);
    }

    /**
     * 首页展示新人大礼包
     */
    private void GiftTask() {
        String url = Interface.server + Interface.home_gift_interface;
        Net_Task n = new Net_Task(getActivity(), 0, 1, url, null, null, null, false);
        n.setHeader("Authorization", MyApplication.authorization);
        n.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List result_bean, Boolean state, String State_msg, String LoadMore) {
                if (getActivity() == null) {
                    return;
                }
                if (state) {
                    rela_gift.setVisibility(View.VISIBLE);
                } else {
                    rela_gift.setVisibility(View.GONE);
                }
            }
        });
        n.executeOnExecutor(MyApplication.exec);
    }

    /**
     * 获取首页折扣商品信息
     */
    private void initGoodsDiscount() {
        String url = Interface.server + Interface.get_home_discount_goods;
        Net_Task n = new Net_Task(getActivity(), 0, 1, url, null, null, HomeDiscountGoodsBean.class, true);
        n.setHeader("Authorization", MyApplication.authorization);
        n.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List result_bean, Boolean state, String State_msg, String LoadMore) {
                if (getActivity() == null) {
                    return;
                }
                if (state) {
                    if (null != result_bean && !result_bean.isEmpty()) {
                        // The countdown is restarted only when the first item has both times and
                        // its end time is not before the server's current time, so an expired sale
                        // keeps the previous countdown. For example now at 1,000 ms and end at
                        // 61,000 ms gives a 60,000 ms countdown.
                        if (null != ((HomeDiscountGoodsBean) result_bean.get(0)).getNowTime() && null != ((HomeDiscountGoodsBean) result_bean.get(0)).getEndTime() && (!compare(((HomeDiscountGoodsBean) result_bean.get(0)).getEndTime(), ((HomeDiscountGoodsBean) result_bean.get(0)).getNowTime()))) {
                            Long countTime = countTime(((HomeDiscountGoodsBean) result_bean.get(0)).getNowTime(), ((HomeDiscountGoodsBean) result_bean.get(0)).getEndTime());
                            // 倒计时
                            count_down.stop();
                            count_down.start(countTime);
                        }

                        // Each slot is shown only when the reply has an item for it; slots without
                        // an item keep their layout's default visibility. Images load with a
                        // square placeholder that also stands in when loading fails.
                        if (result_bean.size() > 0) {
                            linear_discount1.setVisibility(View.VISIBLE);
                            if (((HomeDiscountGoodsBean) result_bean.get(0)).getImages() != null) {
                                RequestOptions requestOptions = Utils.getRe().error(R.drawable.zhengfangxingzhanwei).placeholder(R.drawable.zhengfangxingzhanwei);
                                Glide.with(getActivity())
                                        .asBitmap()
                                        .load(((HomeDiscountGoodsBean) result_bean.get(0)).getImages())  // 指定加载的图片
                                        .apply(requestOptions)
                                        .into(img_discount1);
                            }
                            // Prices are formatted by Utils.doubleToString and prefixed with the
                            // yuan sign.
                            tv_discount1.setText("¥" + Utils.doubleToString(((HomeDiscountGoodsBean) result_bean.get(0)).getDiscountPrice()));
                        }
                        if (result_bean.size() > 1) {
                            linear_discount2.setVisibility(View.VISIBLE);
                            if (((HomeDiscountGoodsBean) result_bean.get(1)).getImages() != null) {
                                RequestOptions requestOptions = Utils.getRe().error(R.drawable.zhengfangxingzhanwei).placeholder(R.drawable.zhengfangxingzhanwei);
                                Glide.with(getActivity())
                                        .asBitmap()
                                        .load(((HomeDiscountGoodsBean) result_bean.get(1)).getImages())  // 指定加载的图片
                                        .apply(requestOptions)
                                        .into(img_discount2);
                            }
                            tv_discount2.setText("¥" + Utils.doubleToString(((HomeDiscountGoodsBean) result_bean.get(1)).getDiscountPrice()));
                        }
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), State_msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Unlike the other requests, this one is started with execute() and not on
        // MyApplication.exec.
        n.execute();
    }

    /**
     * 获取首页的美食优惠商品信息
     */
    private void HomeGoodsDiscount() {
        String url = Interface.server + Interface.get_home_coupon;
        Net_Task n = new Net_Task(getActivity(), 0, 1, url, null, null, CaterersBean.class, true);
        n.setHeader("Authorization", MyApplication.authorization);
        n.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List result_bean, Boolean state, String State_msg, String LoadMore) {
                if (getActivity() == null) {
                    return;
                }
                if (state) {
                    // An empty or null reply hides the whole food-offer section instead of leaving
                    // empty slots.
                    if (null != result_bean && !result_bean.isEmpty()) {
                        if (result_bean.size() > 0) {
                            linear_discount3.setVisibility(View.VISIBLE);
                            if (((CaterersBean) result_bean.get(0)).getPicUrl() != null) {
                                RequestOptions requestOptions = Utils.getRe().error(R.drawable.zhengfangxingzhanwei).placeholder(R.drawable.zhengfangxingzhanwei);
                                Glide.with(getActivity())
                                        .asBitmap()
                                        .load(((CaterersBean) result_bean.get(0)).getPicUrl())  // 指定加载的图片
                                        .apply(requestOptions)
                                        .into(img_discount3);
                            }
                            tv_discount3.setText("¥" + Utils.doubleToString(((CaterersBean) result_bean.get(0)).getLowPrice().doubleValue()));
                        }
                        if (result_bean.size() > 1) {
                            linear_discount4.setVisibility(View.VISIBLE);
                            if (((CaterersBean) result_bean.get(1)).getPicUrl() != null) {
                                RequestOptions requestOptions = Utils.getRe().error(R.drawable.zhengfangxingzhanwei).placeholder(R.drawable.zhengfangxingzhanwei);
                                Glide.with(getActivity())
                                        .asBitmap()
                                        .load(((CaterersBean) result_bean.get(1)).getPicUrl())  // 指定加载的图片
                                        .apply(requestOptions)
                                        .into(img_discount4);
                            }
                            tv_discount4.setText("¥" + Utils.doubleToString(((CaterersBean) result_bean.get(1)).getLowPrice().doubleValue()));
                        }
                        if (result_bean.size() > 2) {
                            linear_discount5.setVisibility(View.VISIBLE);
                            if (((CaterersBean) result_bean.get(2)).getPicUrl() != null) {
                                RequestOptions requestOptions = Utils.getRe().error(R.drawable.zhengfangxingzhanwei).placeholder(R.drawable.zhengfangxingzhanwei);
                                Glide.with(getActivity())
                                        .asBitmap()
                                        .load(((CaterersBean) result_bean.get(2)).getPicUrl())  // 指定加载的图片
                                        .apply(requestOptions)
                                        .into(img_discount5);
                            }
                            tv_discount5.setText("¥" + Utils.doubleToString(((CaterersBean) result_bean.get(2)).getLowPrice().doubleValue()));
                        }
                        if (result_bean.size() > 3) {
                            linear_discount6.setVisibility(View.VISIBLE);
                            if (((CaterersBean) result_bean.get(3)).getPicUrl() != null) {
                                RequestOptions requestOptions = Utils.getRe().error(R.drawable.zhengfangxingzhanwei).placeholder(R.drawable.zhengfangxingzhanwei);
                                Glide.with(getActivity())
                                        .asBitmap()
                                        .load(((CaterersBean) result_bean.get(3)).getPicUrl())  // 指定加载的图片
                                        .apply(requestOptions)
                                        .into(img_discount6);
                            }
                            tv_discount6.setText("¥" + Utils.doubleToString(((CaterersBean) result_bean.get(3)).getLowPrice().doubleValue()));
                        }
                    } else {
                        // 不展示美食优惠部分
                        rela_recommend.setVisibility(View.GONE);
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), State_msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        n.executeOnExecutor(MyApplication.exec);
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        if (null != banner && null != netImages && !netImages.isEmpty()) {
            banner.startTurning(2000);
        }

    }

    // 停止自动翻页
    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        if (banner != null) {
            banner.stopTurning();
        }
    }


    @Override
    public void onItemClick(int position) {
        // Guards against taps that arrive after a refresh shrank or emptied the list that the
        // banner still displays.
        if (null == result_bean || result_bean.isEmpty() || result_bean.size() <= position) {
            return;
        }
        if (null != result_bean.get(position).getType() && result_bean.get(position).getType() == 1) {
            // 跳h5页面
            Intent intent = new Intent(getActivity(), WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", result_bean.get(position).getParams());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (null != result_bean.get(position).getType() && result_bean.get(position).getType() == 2) {
            // 调商品详情页
            if (null != result_bean.get(position).getParams()) {
                // A params value that is not a whole number makes Long.parseLong throw; the catch
                // logs it and no screen opens.
                try {
                    Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("goods_id", Long.parseLong(result_bean.get(position).getParams()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (null != result_bean.get(position).getType() && result_bean.get(position).getType() == 3) {
            // 普通页面 不跳转 暂定
        }
    }


    // 剩余毫秒数
    private Long countTime(Date start, Date end) {
        long start_time = start.getTime();
        long end_time = end.getTime();
        if (start_time == 0 || end_time == 0) {
            return 0L;
        }
        return end_time - start_time;
    }

    // 大小比较 true代表结束时间早于现在时间 false反之
    private boolean compare(Date endTime, Date nowTime) {
        try {
            return endTime.before(nowTime) ? true : false;
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == img_1) {
            Intent intent = new Intent(getActivity(), CaterersActivity.class);
            startActivity(intent);
        } else if (v == img_2) {
            Intent intent = new Intent(getActivity(), FitShopActivity.class);
            startActivity(intent);
        } else if (v == img_3) {
            Intent intent = new Intent(getActivity(), OnlineShoppingActivity.class);
            startActivity(intent);
        } else if (v == img_4) {
            Intent intent = new Intent(getActivity(), CommunityActivity.class);
            startActivity(intent);
        } else if (v == img_search) {
            Intent intent = new Intent(getActivity(), ClassifySearchActivity.class);
            startActivity(intent);
        } else if (v == img_gift) {
            // 跳转新人大礼包
            Intent intent = new Intent(getActivity(), WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", Interface.xinrendalibao);
            intent.putExtras(bundle);
            startActivity(intent);
        }else if (v == youhuitaocan){
            // 跳转优惠套餐
            Intent intent = new Intent(getActivity(), WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", Interface.youhuitaocan);
            intent.putExtras(bundle);
            startActivity(intent);
        } if (v == img_scan_qr) {
            // 扫描二维码
            Intent intent = new Intent(getActivity(), ScanQRActivity.class);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            if (resultCode == -1) {
                // 二维码返回，打开健身页面开门
                Bundle bundle = data.getExtras();
                // A result without extras, or without the "openDoor" key, is dropped without
                // opening anything.
                if (bundle == null) {
                    return;
                }
                if (!bundle.containsKey("openDoor")) {
                    return;
                }
                String an_arg = bundle.getString("openDoor");
                try {
                    // Defaults apply when the JSON has no "code" or the code lacks an underscore:
                    // snId stays empty and openType stays -1, and FitWebActivity is still started
                    // with those values.
                    String qrCodeParam = "";
                    String snId = "";
                    Integer openType = -1;
                    String url = Interface.fitness_h5 + "scan";

                    // A JSONException, or a code whose part after the underscore is missing or
                    // not a number, stops before FitWebActivity is started.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(an_arg);
                    if (jsonObject.has("code")) {
                        qrCodeParam = jsonObject.getString("code");
                    }

                    // The code is split at underscores: the text before the first one becomes snId
                    // and the text after it the open type. For example "A12_1" gives snId "A12"
                    // and openType 1.
                    if (!qrCodeParam.isEmpty() && qrCodeParam.contains("_")) {
                        snId = qrCodeParam.split("_")[0];
                        openType = Integer.parseInt(qrCodeParam.split("_")[1]);
                    }

                    System.out.println("openDoor     " + snId + " " + openType);
                    if (null == snId || null == openType) {
                        return;
                    }
                    // The web page receives the target URL under "fitUrl", the device id under
                    // "snId" and the open type as an int under "isOpen".
                    Intent intent = new Intent(getActivity(), FitWebActivity.class);
                    Bundle _b = new Bundle();
                    _b.putString("fitUrl", url);
                    _b.putString("snId", snId);
                    _b.putInt("isOpen", openType);
                    intent.putExtras(_b);
                    startActivity(intent);
                } catch (JSONException | NumberFormatException | IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
