/*
 * Builds an online-shop home screen with four parts: a rotating ad banner, a paged grid of
 * category shortcuts, an activity list and a zone list. Each part has its own loader method, and
 * all four are started in onCreate and again on pull-to-refresh. Each loader runs a Net_Task on
 * the shared MyApplication executor and calls dismiss on one loading view whose task count is
 * four. Loaders that return nested JSON strings parse them into child lists before handing the
 * result to a builder method. Banner, grid, search field and search icon clicks open other
 * activities, passing values in a Bundle.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.SpacesItemDecoration;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.Home_Recycle_Adapter;
import com.evrirel.outlife.adapter.OnlineShoppingMenuAdapter;
import com.evrirel.outlife.adapter.OnlineShoppingMenuGridAdapter;
import com.evrirel.outlife.adapter.OnlineShoppingRecAdapter;
import com.evrirel.outlife.database.bean.CategoryChildBean;
import com.evrirel.outlife.database.bean.CaterersLeftBean;
import com.evrirel.outlife.database.bean.HomeRecBean;
import com.evrirel.outlife.database.bean.HomeRecGoodBean;
import com.evrirel.outlife.database.bean.Home_Adv_Banner_Bean;
import com.evrirel.outlife.database.bean.OnlineShopZhuanQuBean;
import com.evrirel.outlife.database.bean.OnlineShopZhuanQuGoodBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.NetImageHolderView;
import com.evrirel.outlife.view.Utils;
import com.evrirel.outlife.view.WrapContentGridView;
import com.evrirel.outlife.view.convenientBanner.ConvenientBanner;
import com.evrirel.outlife.view.convenientBanner.holder.CBViewHolderCreator;
import com.evrirel.outlife.view.convenientBanner.holder.Holder;
import com.evrirel.outlife.view.convenientBanner.listener.OnItemClickListener;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 线上商城
 */

public class OnlineShoppingActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener {
    private ImageView back_btn;
    private RelativeLayout back_btn_rela;
    private RelativeLayout search_layout;
    /**
     * Pager whose pages are the grids built in loadMenu, one page per group of up to eight
     * categories.
     */
    private ViewPager menu_layout;//菜单
    private RecyclerView activity_lst;
    private RecyclerView zhuanqu_lst;
    private ConvenientBanner banner;
    /**
     * Banner image URLs. loadData hands this same list object to banner.setPages, so bannerTask
     * clears and refills it in place. onResume only restarts turning when it is non-empty.
     */
    private List<String> netImages = new ArrayList<>();
    /**
     * Banner beans from the last successful fetch, in the same order as netImages, so onItemClick
     * can map a banner position to its bean.
     */
    private List<Home_Adv_Banner_Bean> result_bean;
    private int current_position = 0;
    private Home_Recycle_Adapter home_recycle_adapter;
    private OnlineShoppingRecAdapter onlineShoppingRecAdapter;
    /**
     * Category children split into pages of at most eight; cleared and rebuilt on every loadMenu
     * call.
     */
    List<List<CategoryChildBean>> menus = new ArrayList<>();//菜单list
    /**
     * One grid view per entry of menus, at the same index; handed to the pager adapter.
     */
    private List<WrapContentGridView> gridList = new ArrayList<>();//放列表菜单
    private OnlineShoppingMenuAdapter onlineShoppingMenuAdapter;
    /**
     * Its refresh indicator is only finished on the activity-list path, in loadActivity or in the
     * failure branch of loadActivityData.
     */
    private RefreshLayout refreshLayout = null;//刷新
    private EditText et_search;//搜索框
    private List<String> list_code = new ArrayList<>();
    private List<String> list_name = new ArrayList<>();
    /**
     * Id of the first top-level category kept after parsing in loadMenuData.
     */
    private Long id;
    /**
     * Created in onCreate before any request starts, because every callback calls dismiss on it;
     * refresh requests reuse the same instance.
     */
    private LoadingView loadingView = null;
    private ImageView img_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        // The layout must be set before initView, which looks up every view by id.
        setContentView(R.layout.activity_online_shopping);
        initView();

        loadingView = new LoadingView(this);
        // Four matches the four requests started just below.
        loadingView.setTaskCount(4);
        loadingView.show();

        bannerTask();
        // Mode 0 is the first load: the builders create adapters but neither call refresh nor
        // finish the refresh indicator.
        loadMenuData(0);
        loadActivityData(0);
        loadRecData(0);

    }

    /**
     * Binds the views and installs the pager, search-field, click and pull-to-refresh listeners;
     * onCreate calls it once.
     */
    public void initView() {
        back_btn = (ImageView) this.findViewById(R.id.back_btn);
        back_btn_rela = (RelativeLayout) this.findViewById(R.id.back_btn_rela);
        search_layout = (RelativeLayout) this.findViewById(R.id.search_layout);
        banner = (ConvenientBanner) this.findViewById(R.id.banner);
        activity_lst = (RecyclerView) this.findViewById(R.id.activity_lst);
        // Both lists have nested scrolling turned off, so they do not dispatch nested scroll
        // events to a scrolling parent.
        activity_lst.setNestedScrollingEnabled(false);
        zhuanqu_lst = (RecyclerView) this.findViewById(R.id.zhuanqu_lst);
        zhuanqu_lst.setNestedScrollingEnabled(false);
        menu_layout = (ViewPager) this.findViewById(R.id.menu_layout);
        et_search = (EditText) this.findViewById(R.id.et_search);
        img_search = (ImageView) findViewById(R.id.img_search);

        menu_layout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /**
             * state滑动中的状态 有三种状态（0，1，2） 1:表示正在滑动，2:表示滑动完毕了，0:表示什么都没做就是停止
             */
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            /**
             * position :当前页面，及你点击滑动的页面 offset:当前页面偏移的百分比 offsetPixels:当前页面偏移的像素位置
             */
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                current_position = position;
                int lastCount = menus.size() - 1;

            }
        });

        // Only Enter key events are handled; an IME action that arrives without a KeyEvent falls
        // through to the final return false.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    System.out.println("keyEvent + " + event.getKeyCode());
                }
                if (event != null && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    // The key-down event is consumed without action, so the search fires only
                    // once, on key up.
                    if (event.getAction() != event.ACTION_UP) {
                        return true;
                    }
                    // Empty text only shows a toast; the isDestroyed check avoids showing a toast
                    // for a finished activity.
                    if (v.getText().toString().isEmpty()) {
                        if (!isDestroyed())
                            Toast.makeText(OnlineShoppingActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    } else {
                        // Non-empty text is passed to ClassifySearchActivity under the key
                        // "editTextSearch".
                        Intent intent1 = new Intent(OnlineShoppingActivity.this, ClassifySearchActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("editTextSearch", v.getText().toString());
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                    }

                    return true;
                }
                // Returning false leaves other keys and editor actions to default handling.
                return false;
            }
        });

        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        img_search.setOnClickListener(this);

        refreshLayout = (RefreshLayout) this.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(this.getApplicationContext()));
        // Refresh reloads all four parts with mode 1; only the activity request closes the refresh
        // header.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadActivityData(1);
                loadRecData(1);
                bannerTask();
                loadMenuData(1);
            }
        });
    }


    /**
     * 获取活动
     */
    private void loadActivityData(int mode) {
        // Requests recommendation groups with type "3"; each returned HomeRecBean holds its goods
        // as a JSON string.
        String url = Interface.server + Interface.get_home_rec;
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "3");
        Net_Task net_task = new Net_Task(OnlineShoppingActivity.this.getApplicationContext(), 0, 1, url,
                map, null, HomeRecBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List list_result, Boolean success, String message, String error_code) {
                // Skips all view work if the response arrives after the activity was destroyed.
                if (OnlineShoppingActivity.this.isDestroyed())
                    return;
                loadingView.dismiss();

                if (success) {
                    if (list_result != null && !list_result.isEmpty()) {
                        // Parses each group's goods string and removes groups whose parse is null
                        // or empty. The i-- keeps the next element from being skipped: for [A,
                        // B(empty), C], B is removed at i=1, C shifts to index 1, and i-- followed
                        // by i++ checks index 1 again.
                        for (int i = 0; i < list_result.size(); i++) {
                            List<HomeRecGoodBean> homeRecGoodBeans = JSONObject.parseArray(((HomeRecBean) list_result.get(i)).getListrecommend(), HomeRecGoodBean.class);
                            if (homeRecGoodBeans != null && !homeRecGoodBeans.isEmpty()) {
                                ((HomeRecBean) list_result.get(i)).setHomeRecGoodBeans(homeRecGoodBeans);
                            } else {
                                list_result.remove(i);
                                i--;
                            }
                        }
                    }
                    // Called even for a null or empty list, so in mode 1 the refresh indicator
                    // still gets finished.
                    loadActivity(mode, list_result);
                } else {
                    Toast.makeText(OnlineShoppingActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    // On failure loadActivity is not reached, so the refresh indicator is finished
                    // here instead.
                    if (mode == 1)
                        refreshLayout.finishRefresh();
                }

            }
        });
        net_task.executeOnExecutor(MyApplication.exec);
    }

    /**
     * Finishes the pull indicator for the given mode, then fills the activity list.
     */
    private void loadActivity(int mode, List<HomeRecBean> list_result) {
        if (mode == 1)
            refreshLayout.finishRefresh();
        if (mode == 2)
            refreshLayout.finishLoadMore();
        // An empty result returns only after the indicator is handled, and the list on screen
        // keeps its old contents.
        if (list_result == null || list_result.isEmpty())
            return;

        // The adapter, layout manager and spacing decoration are set up once, on the first
        // non-empty result. This keeps repeated calls from stacking decorations. The first list
        // becomes the adapter's initial data.
        if (home_recycle_adapter == null) {
            home_recycle_adapter = new Home_Recycle_Adapter(list_result, this.getApplicationContext());
            home_recycle_adapter.setItemClickListener(new Home_Recycle_Adapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });
            activity_lst.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            SpacesItemDecoration decoration;
            // Adds 30 dp of spacing, converted to pixels, between items.
            decoration = new SpacesItemDecoration(Utils.dp2px(30, getApplicationContext()));
            activity_lst.addItemDecoration(decoration);
            activity_lst.setAdapter(home_recycle_adapter);
        }
        // Later data reaches the adapter only in refresh mode. A mode-0 call after the adapter
        // exists changes nothing.
        if (mode == 1)
            home_recycle_adapter.refresh(list_result);
    }


    /**
     * 获取专区
     */
    private void loadRecData(int mode) {
        // Zone request; unlike the other requests it sends no parameter map.
        String url = Interface.server + Interface.get_onlineshop_zhuanqu;
        Net_Task net_task = new Net_Task(OnlineShoppingActivity.this.getApplicationContext(), 0, 1, url,
                null, null, OnlineShopZhuanQuBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List list_result, Boolean success, String message, String error_code) {
                // Same destroyed-activity guard as the other callbacks.
                if (OnlineShoppingActivity.this.isDestroyed())
                    return;
                loadingView.dismiss();

                if (success) {
                    if (list_result != null && !list_result.isEmpty()) {
                        // Same pattern as the activity loader: zones whose goods string parses to
                        // null or an empty list are removed, and i-- rechecks the shifted element.
                        for (int i = 0; i < list_result.size(); i++) {
                            List<OnlineShopZhuanQuGoodBean> onlineShopZhuanQuGoodBeans = JSONObject.parseArray(((OnlineShopZhuanQuBean) list_result.get(i)).getZoneGoods(), OnlineShopZhuanQuGoodBean.class);
                            if (onlineShopZhuanQuGoodBeans != null && !onlineShopZhuanQuGoodBeans.isEmpty()) {
                                ((OnlineShopZhuanQuBean) list_result.get(i)).setOnlineShopZhuanQuGoodBeans(onlineShopZhuanQuGoodBeans);
                            } else {
                                list_result.remove(i);
                                i--;
                            }
                        }
                    }
                    loadRec(mode, list_result);
                } else {
                    // Failure only shows a toast; this path never finishes the refresh indicator.
                    Toast.makeText(OnlineShoppingActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }

            }
        });
        net_task.executeOnExecutor(MyApplication.exec);


    }

    /**
     * Same once-only adapter setup and refresh-mode update as loadActivity, but without touching
     * the refresh indicator.
     */
    private void loadRec(int mode, List<OnlineShopZhuanQuBean> list_result) {
        if (list_result == null || list_result.isEmpty())
            return;

        if (onlineShoppingRecAdapter == null) {
            onlineShoppingRecAdapter = new OnlineShoppingRecAdapter(list_result, this);
            onlineShoppingRecAdapter.setItemClickListener(new OnlineShoppingRecAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });
            zhuanqu_lst.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            SpacesItemDecoration decoration;
            // Adds the same 30 dp spacing as the activity list.
            decoration = new SpacesItemDecoration(Utils.dp2px(30, getApplicationContext()));
            zhuanqu_lst.addItemDecoration(decoration);
            zhuanqu_lst.setAdapter(onlineShoppingRecAdapter);
        }
        if (mode == 1)
            onlineShoppingRecAdapter.refresh(list_result);
    }


    /**
     * 获取菜单
     */
    private void loadMenuData(int mode) {
        String url = Interface.server + Interface.get_category_list;
        HashMap<String, String> map = new HashMap<>();
        // Sends type "3" with empty latitude and longitude values.
        map.put("type", "3");
        map.put("latitude", "");
        map.put("longitude", "");
        // Uses the activity itself as context, where the other requests use the application
        // context.
        Net_Task net_task = new Net_Task(this, 0, 1, url,
                map, null, CaterersLeftBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List list_result, Boolean success, String message, String error_code) {
                if (OnlineShoppingActivity.this.isDestroyed())
                    return;
                loadingView.dismiss();
                if (success) {
                    // Unlike the other loaders, a category is dropped only when its child list
                    // parses to null. An empty child list is kept.
                    if (list_result != null) {
                        for (int i = 0; i < list_result.size(); i++) {
                            List<CategoryChildBean> categoryChildBeanList = JSONObject.parseArray(((CaterersLeftBean) list_result.get(i)).getSecondList(), CategoryChildBean.class);
                            if (categoryChildBeanList != null) {
                                ((CaterersLeftBean) list_result.get(i)).setCategoryChildBeanList(categoryChildBeanList);
                            } else {
                                list_result.remove(i);
                                i--;
                            }
                        }
                        // The id is taken after the filtering, so it belongs to the first
                        // remaining category.
                        if (!list_result.isEmpty())
                            id = ((CaterersLeftBean) list_result.get(0)).getId();
                    }
                    loadMenu(mode, list_result);
                } else {
                    Toast.makeText(OnlineShoppingActivity.this, message, Toast.LENGTH_SHORT).show();
                }

            }
        });

        net_task.executeOnExecutor(MyApplication.exec);
    }

    /**
     * Builds the pager only from the children of the first top-level category; the other
     * categories are not shown here.
     */
    private void loadMenu(int mode, List<CaterersLeftBean> list_result) {
        if (list_result == null || list_result.isEmpty())
            return;
        List<CategoryChildBean> list_menu;
        CaterersLeftBean bean_menu_parent = list_result.get(0);
        list_menu = bean_menu_parent.getCategoryChildBeanList();
        if (list_menu == null || list_menu.isEmpty()) {
            return;
        }
        // 每页 8 个菜单项
        int count = (list_menu.size() % 8 == 0) ? (list_menu.size() / 8) : (list_menu.size() / 8 + 1);
        // Cleared first so that a refresh replaces the pages instead of appending to them.
        menus.clear();

        for (int i = 0; i < count; i++) {
            List<CategoryChildBean> childList = new ArrayList<CategoryChildBean>();
            for (int j = 0; j < 8; j++) {
                CategoryChildBean bean_menu = null;
                // Stops filling the last, partial page. With 17 children, page i=2 takes only
                // index 16, then index 17 triggers the break.
                if (i * 8 + j > list_menu.size() - 1) {
                    break;
                }
                bean_menu = list_menu.get(i * 8 + j);
                childList.add(bean_menu);
            }
            menus.add(childList);
        }

        // Grids are rebuilt from scratch. Four columns lay a full page of eight out as two rows.
        gridList.clear();
        for (int i = 0; i < menus.size(); i++) {
            WrapContentGridView gridView = new WrapContentGridView(OnlineShoppingActivity.this);
            OnlineShoppingMenuGridAdapter adapter = new OnlineShoppingMenuGridAdapter(menus.get(i), getApplicationContext());
            gridView.setNumColumns(4);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // The item comes from the clicked page's own adapter, because position counts
                    // from zero on each page and is not an index into the full list.
                    CategoryChildBean bean_menu_parent = (CategoryChildBean) parent.getAdapter().getItem(position);
                    Intent more_intent = new Intent(OnlineShoppingActivity.this, ShopCenterMoreActivity.class);
                    Bundle bundle1 = new Bundle();
                    // Code, id, name and request_flag "1" are passed to ShopCenterMoreActivity.
                    bundle1.putString("list_code", bean_menu_parent.getCode());
                    bundle1.putLong("id", bean_menu_parent.getId());
                    bundle1.putString("name", bean_menu_parent.getName());//分类名字
                    bundle1.putString("request_flag", "1");
                    more_intent.putExtras(bundle1);
                    startActivity(more_intent);
                }
            });
            gridList.add(gridView);
        }

        // A new pager adapter is created on every call, replacing the previous one.
        onlineShoppingMenuAdapter = new OnlineShoppingMenuAdapter(gridList);
        // The offscreen limit equals the page count, so every page stays created while swiping.
        menu_layout.setOffscreenPageLimit(menus.size());
        menu_layout.setAdapter(onlineShoppingMenuAdapter);
    }


    /**
     * Sets up the banner with NetImageHolderView pages inflated from adv_item, the netImages list,
     * centered indicator dots and this activity as click listener. bannerTask calls it after each
     * successful non-empty fetch.
     */
    private void loadData() {
        banner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new NetImageHolderView(itemView, OnlineShoppingActivity.this.getApplicationContext());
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
        //设置广告轮滚时长
        banner.startTurning(2000);
    }

    /**
     * Fetches the banner list, then refreshes result_bean and netImages together so their
     * positions stay aligned.
     */
    public void bannerTask() {
        String url = Interface.server + Interface.get_shopping_adv_banner_list;
        Net_Task net_task = new Net_Task(OnlineShoppingActivity.this.getApplicationContext(), 0,
                1, url, null, null, Home_Adv_Banner_Bean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List list_result, Boolean success, String message,
                                  String error_code) {
                if (OnlineShoppingActivity.this.isDestroyed())
                    return;
                loadingView.dismiss();

                if (success) {
                    // Empties the previous bean list before the reference is replaced with the new
                    // result.
                    if (result_bean != null) {
                        result_bean.clear();
                    }
                    // Cleared in place rather than replaced, because the banner holds this same
                    // list object.
                    if (netImages != null) {
                        netImages.clear();
                    }
                    result_bean = list_result;
                    // A successful but empty result leaves netImages cleared and skips loadData.
                    if (result_bean != null && !result_bean.isEmpty()) {
                        for (Home_Adv_Banner_Bean one : result_bean) {
                            netImages.add(one.getBannerUrl());
                        }
                        loadData();
                    }
                } else {
                    Toast.makeText(OnlineShoppingActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.executeOnExecutor(MyApplication.exec);
    }

    @Override
    public void onResume() {
        // Turning resumes only when banner images exist, which matches the stop in onPause.
        super.onResume();
        //开始自动翻页
        if (banner != null && netImages != null && !netImages.isEmpty()) {
            banner.startTurning(2000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the auto-advance while the activity is not in the foreground.
        if (banner != null) {
            //停止翻页
            banner.stopTurning();
        }
    }

    /**
     * Banner click handler. Positions outside result_bean return early, and the bean's type
     * chooses the target screen.
     */
    @Override
    public void onItemClick(int position) {
        if (result_bean == null || result_bean.isEmpty()) {
            return;
        }
        if (result_bean.size() <= position)
            return;
        // Type 1 opens WebActivity with the bean's params as the "url" extra.
        if (result_bean.get(position).getType() != null && result_bean.get(position).getType() == 1) {//1、H5外链页面跳转
            Intent webIntent = new Intent(OnlineShoppingActivity.this, WebActivity.class);
            Bundle webBundle = new Bundle();
            webBundle.putString("url", result_bean.get(position).getParams());
            webIntent.putExtras(webBundle);
            startActivity(webIntent);
        } else if (result_bean.get(position).getType() != null && result_bean.get(position).getType() == 2) {//2、商城商品详情页跳转
            // Type 2 parses params as a long goods id. A non-numeric value throws inside the try,
            // is printed, and no screen opens.
            if (result_bean.get(position).getParams() != null) {
                try {
                    Intent intent = new Intent(OnlineShoppingActivity.this, GoodsDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("goods_id", Long.parseLong(result_bean.get(position).getParams()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (result_bean.get(position).getType() != null && result_bean.get(position).getType() == 3) {
            //3、商城商品列表跳转
        }

    }

    @Override
    public void onClick(View v) {
        // Both back views finish the activity. The search icon opens ClassifySearchActivity
        // without the "editTextSearch" extra that the keyboard path sends.
        if (v == back_btn || v == back_btn_rela) {
            this.finish();
        } else if (v==img_search){
            startActivity(new Intent(OnlineShoppingActivity.this,ClassifySearchActivity.class));
        }
    }
}
