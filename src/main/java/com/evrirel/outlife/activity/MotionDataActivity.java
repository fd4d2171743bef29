/*
 * Builds a two-page pager and ties it to a tab strip whose tabs use custom views from
 * MotionDataAdapter. A tab listener recolours the title and shows or hides the tab_bottom view as
 * tabs change. The selection calls at the end of setup make that listener style both tabs. The
 * back area finishes the screen.
 */
package com.evrirel.outlife.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.MotionDataAdapter;
import com.evrirel.outlife.fragment.FitnessCalendarFragment;
import com.evrirel.outlife.fragment.StaminaTestDataFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Motion data: the fitness calendar tab and the body test (scale) data tab.
 */
public class MotionDataActivity extends BaseActivity implements View.OnClickListener {

    TabLayout tabLayout;
    ViewPager viewPager;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private MotionDataAdapter adapter = null;
    private RelativeLayout back_rela;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both calls act on the window, which already exists before super.onCreate, so they can
        // run ahead of setContentView.
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_data);
        initView();
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.top_tabs);
        viewPager = (ViewPager) findViewById(R.id.content);
        back_rela = (RelativeLayout) findViewById(R.id.back_btn_rela);
        back_rela.setOnClickListener(this);
        // Zero height hides the built-in indicator, so the custom view's tab_bottom serves as the
        // underline instead.
        tabLayout.setSelectedTabIndicatorHeight(0);
        fragments.add(new FitnessCalendarFragment());
        fragments.add(new StaminaTestDataFragment());
        titles.add("健身日历");
        titles.add("体测数据");
        adapter = new MotionDataAdapter(getSupportFragmentManager(), fragments, titles, getApplicationContext(), 0);
        viewPager.setAdapter(adapter);
        // With two pages, this limit keeps both fragments' views alive, so switching tabs does not
        // destroy the other page's view.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // Custom views must be set after setupWithViewPager, because it rebuilds the tabs from the
        // adapter and would drop views set earlier.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
        // The listener is attached after tab 0 is already selected, so it gets no call for that
        // first selection. Selecting tab 1 and then tab 0 makes up for it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.text_black));
                tab.getCustomView().findViewById(R.id.tab_bottom).setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.tab_unselect));
                tab.getCustomView().findViewById(R.id.tab_bottom).setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tab 0 starts selected; going through tab 1 styles both tabs.
        tabLayout.getTabAt(1).select();
        tabLayout.getTabAt(0).select();
    }

    @Override
    public void onClick(View view) {
        if (view == back_rela) {
            finish();
        }
    }
}
