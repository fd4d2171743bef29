/*
 * Hosts the cart as two tabs, an online mall and an offline store, each a fragment in a ViewPager.
 * The fragment and title lists share indexes and are passed to CartTabAdapter, which also builds
 * each tab's custom view; a tab listener styles the selected and unselected titles. The "type"
 * extra picks the starting tab, and leaving returns RESULT_OK. Both fragments refresh on every
 * resume.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.CartTabAdapter;
import com.evrirel.outlife.fragment.OfflineCartFragment;
import com.evrirel.outlife.fragment.OnlineCartFragment;

import java.util.ArrayList;
import java.util.List;

public class ChartActivity extends BaseActivity implements View.OnClickListener{
    TabLayout tabLayout;
    ViewPager viewPager;
    private OnlineCartFragment onlineCartFragment;
    private OfflineCartFragment offlineCartFragment;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private CartTabAdapter adapter = null;
    private RelativeLayout rela_back;
    /**
     * From the "type" extra: 1 opens the offline tab, 2 the online tab, and any other value keeps
     * the offline default.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏颜色
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        //状态栏字体
        StatusBarUtil.setLightStatusBar(this, true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("type")) {
            type = bundle.getInt("type");
        }
        setContentView(R.layout.activity_chart);
        initView();
    }

    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.top_tabs);
        tabLayout.setSelectedTabIndicatorHeight(0);
        viewPager = (ViewPager) findViewById(R.id.content);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either fragment.
        viewPager.setOffscreenPageLimit(2);
        titles.add("线上商城");
        titles.add("线下门店");
        onlineCartFragment = new OnlineCartFragment();
        offlineCartFragment = new OfflineCartFragment();
        fragments.add(onlineCartFragment);
        fragments.add(offlineCartFragment);
        adapter = new CartTabAdapter(getSupportFragmentManager(), fragments, titles, ChartActivity.this);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Custom views are set after setupWithViewPager has created one tab per adapter page; the
        // listener below looks up title and bottom_view inside these views.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }

        // Both positions get the same styling: a dark title with the underline when selected, and
        // a grey title without it when not. Positions other than 0 and 1 are left unchanged.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.title);
                switch (tab.getPosition()){
                    case 0:
                        textView.setTextColor(Color.parseColor("#333333"));
                        tab.getCustomView().findViewById(R.id.bottom_view).setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        textView.setTextColor(Color.parseColor("#333333"));
                        tab.getCustomView().findViewById(R.id.bottom_view).setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.title);
                switch (tab.getPosition()){
                    case 0:
                        textView.setTextColor(Color.parseColor("#999999"));
                        tab.getCustomView().findViewById(R.id.bottom_view).setVisibility(View.GONE);
                        break;
                    case 1:
                        textView.setTextColor(Color.parseColor("#999999"));
                        tab.getCustomView().findViewById(R.id.bottom_view).setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Selecting tab 1 here comes after the listener is registered, so the listener runs and
        // styles both tabs. A type of 2 then switches back to tab 0.
        tabLayout.getTabAt(1).select();
        if(type == 1){
            tabLayout.getTabAt(1).select();
        }else if(type == 2){
            tabLayout.getTabAt(0).select();
        }
        rela_back = (RelativeLayout)findViewById(R.id.back_btn_rela);
        rela_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == rela_back){
            // Both the back button and the back key finish with RESULT_OK and an empty intent.
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK,new Intent());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing both fragments on each resume reloads the carts after the user returns from
        // other screens.
        if(onlineCartFragment != null){
            onlineCartFragment.Refresh();
        }
        if(offlineCartFragment != null){
            offlineCartFragment.Refresh();
        }
    }
}
