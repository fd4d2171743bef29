/*
 * Shows meal recommendations on three swipeable pages, filled from a single server response.
 * onCreate shows a loading view and calls getData. The view is built only when the request
 * succeeds with a non-null bean: the callback parses the bean's three JSON strings into lists,
 * stores them on the bean and passes it to initView, which builds the fragments, the pager and the
 * tab strip. The tab listener swaps each tab's icon between two drawable arrays, indexed by tab
 * position.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.TabAdapter;
import com.evrirel.outlife.database.bean.RecommendParentBean;
import com.evrirel.outlife.database.bean.Recommend_Food_Bean;
import com.evrirel.outlife.fragment.Recommend_Fragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity implements View.OnClickListener{

    ImageView back_btn;
    RelativeLayout  back_btn_rela;

    TabLayout tabLayout;
    ViewPager viewPager;
    private TabAdapter adapter = null;
    Recommend_Fragment breakfast_fragment,launch_fragment,dinner_fragment;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    /**
     * Unselected tab icons, indexed by tab position in the same order as the fragments added in
     * initView.
     */
    private int[] ints_out = new int[]{R.drawable.zaocan_icon_nor
        ,R.drawable.wucan_icon_nor
        ,R.drawable .wancan_icon_nor};

    /**
     * Selected counterparts of ints_out, in the same index order; the tab listener sets one or the
     * other as the icon background.
     */
    private int[] ints_in = new int[]{R.drawable.zaocan_icon_hover
            ,R.drawable.wucan_icon_hover
            ,R.drawable .wancan_icon_hover};
    private LoadingView loadingView;

    private TextView profile_text;

    private SweetAlertDialog pDialog = null;
    private ImageView bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_recommend);
        // The network callback dismisses this whether the request succeeds or fails.
        loadingView = new LoadingView(this);
        loadingView.show();
        back_btn = findViewById(R.id.back_btn);
        back_btn_rela = findViewById(R.id.back_btn_rela);

        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);

        // The pager and tabs are not built here: initView runs only on getData's success path, so
        // after a failure the screen keeps just its back buttons.
        getData();
    }

    /**
     * Fragments are created only if still null, then given the bean's morning, noon and evening
     * lists. The fragments and titles are appended to the member lists, and the order of those
     * lists sets the page order.
     */
    private void initView(RecommendParentBean bean){
        bg = findViewById(R.id.bg);
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(R.drawable.canyintuijian_bg)
                .into(bg);
        profile_text = findViewById(R.id.profile_text);
        profile_text.setOnClickListener(this);

        tabLayout = findViewById(R.id.top_tabs);

        tabLayout.setSelectedTabIndicatorHeight(0);
        viewPager = findViewById(R.id.content);
        // A limit of 3 keeps every page of the three alive, so none is destroyed and rebuilt while
        // swiping.
        viewPager.setOffscreenPageLimit(3);
        if (breakfast_fragment == null)
            breakfast_fragment = new Recommend_Fragment();
        breakfast_fragment.setData(bean.getMorning_lst());
        if (launch_fragment == null)
            launch_fragment = new Recommend_Fragment();
        launch_fragment.setData(bean.getNooning_lst());
        if (dinner_fragment == null)
            dinner_fragment = new Recommend_Fragment();
        dinner_fragment.setData(bean.getEvening_lst());

        fragments.add(breakfast_fragment);
        fragments.add(launch_fragment);
        fragments.add(dinner_fragment);
        titles.add("早餐");
        titles.add("中餐");
        titles.add("晚餐");
        adapter = new TabAdapter(getSupportFragmentManager(), fragments, titles,
                getApplicationContext(),1);
        viewPager.setAdapter(adapter);

        // setupWithViewPager recreates the tabs from the adapter, so the loop that installs the
        // adapter's custom tab views must run after it.
        tabLayout.setupWithViewPager(viewPager);
        for(int i=0;i<tabLayout.getTabCount();i++){
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
        // Each switch maps the tab position to the matching entry in ints_in or ints_out; a
        // position above 2 changes nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                 int position = tab.getPosition();
                switch (position){
                    case 0 :
                        tab.getCustomView().findViewById(R.id.tab_img).setBackgroundResource(ints_in[0]);
                        break;
                    case 1 :
                        tab.getCustomView().findViewById(R.id.tab_img).setBackgroundResource(ints_in[1]);
                        break;
                    case 2 :
                        tab.getCustomView().findViewById(R.id.tab_img).setBackgroundResource(ints_in[2]);
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position){
                    case 0 :
                        tab.getCustomView().findViewById(R.id.tab_img).setBackgroundResource(ints_out[0]);
                        break;
                    case 1 :
                        tab.getCustomView().findViewById(R.id.tab_img).setBackgroundResource(ints_out[1]);
                        break;
                    case 2 :
                        tab.getCustomView().findViewById(R.id.tab_img).setBackgroundResource(ints_out[2]);
                        break;

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tab 0 is already selected after setupWithViewPager, so selecting it directly would reach
        // only onTabReselected. Selecting tab 1 and then tab 0 fires the listener: tab 1 ends with
        // its normal icon, tab 0 with its hover icon, and the pager rests on page 0.
        tabLayout.getTabAt(1).select();
        tabLayout.getTabAt(0).select();
    }

    @Override
    public void onClick(View view) {
        if(view==back_btn ||view==back_btn_rela){
            finish();
        }
        else if(view==profile_text){
            startActivity(new Intent(RecommendActivity.this, BodyDataActivity.class));
        }
    }

    private void getData(){
        String url = Interface.server + Interface.recommend_food;
        Net_Task net_task = new Net_Task(this, 0, 0,
                url, null,
                null, RecommendParentBean.class,true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object back , List lst, Boolean success, String msg, String detail) {
                // The reply can arrive after the activity is gone; returning here keeps the
                // callback away from destroyed views and the fragment manager.
                if(isDestroyed()){
                    return ;
                }
                loadingView.dismiss();
                // On failure the server's msg is shown as a toast. A success with a null bean only
                // dismisses the loading view.
                if (success) {
                    RecommendParentBean bean = (RecommendParentBean) back;
                    if (bean != null) {
                        // parseArray turns each meal's JSON array string into Recommend_Food_Bean
                        // objects. A list is stored only when it is non-null; otherwise that meal
                        // keeps whatever list the bean already held.
                        List<Recommend_Food_Bean> morningTask_list =  JSONObject.parseArray(bean.getMorning(), Recommend_Food_Bean.class);;
                        List<Recommend_Food_Bean> launch_list = JSONObject.parseArray(bean.getNooning(), Recommend_Food_Bean.class);;
                        List<Recommend_Food_Bean> dinner_list = JSONObject.parseArray(bean.getEvening(), Recommend_Food_Bean.class);;
                        if (morningTask_list != null) {
                            bean.setMorning_lst(morningTask_list);
                        }
                        if (launch_list != null) {
                            bean.setNooning_lst(launch_list);

                        }
                        if (dinner_list != null) {
                            bean.setEvening_lst(dinner_list);
                        }

                        initView(bean);
                    }

                }
                else
                    Toast.makeText(RecommendActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
        net_task.execute();
    }
}
