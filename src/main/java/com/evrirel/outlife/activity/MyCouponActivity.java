/*
 * Shows the user's coupons in three tabs, each backed by a fragment in a ViewPager, with custom
 * tab views restyled as selection changes. Each fragment reports a type through its listener.
 * setWarning answers by building a CouponRuleFragment for that type and adding it to the
 * fragment_layout container through addFragmentToStack.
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
import com.evrirel.outlife.fragment.CouponCanUseFragment;
import com.evrirel.outlife.fragment.CouponPassedFragment;
import com.evrirel.outlife.fragment.CouponRuleFragment;
import com.evrirel.outlife.fragment.CouponUsedFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity implements View.OnClickListener{

    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * fragments and titles are parallel lists, and index i of each makes up tab i.
     */
    List<Fragment> fragments=new ArrayList<>();
    List<String> titles=new ArrayList<>();
    private MotionDataAdapter adapter = null;
    private RelativeLayout back_rela;
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        super.onCreate (savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        initView();
    }
    private void initView(){
        tabLayout=(TabLayout)findViewById(R.id.top_tabs);
        viewPager=(ViewPager)findViewById(R.id.content);
        back_rela=(RelativeLayout)findViewById(R.id.back_btn_rela);
        back_rela.setOnClickListener(this);
        // A zero-height indicator hides the built-in underline; the custom tab_bottom view marks
        // the selected tab instead.
        tabLayout.setSelectedTabIndicatorHeight(0);
        CouponCanUseFragment fragment1 = new CouponCanUseFragment();
        fragment1.setListener(new CouponCanUseFragment.OnInteraction(){
            @Override
            public void onFragment_interact (String type) {
                setWarning(type);
            }
        });
        fragments.add(fragment1);
        CouponUsedFragment fragment2 = new CouponUsedFragment();
        fragment2.setListener(new CouponUsedFragment.OnInteraction(){
            @Override
            public void onFragment_interact (String type) {
                setWarning(type);
            }
        });
        fragments.add(fragment2);
        CouponPassedFragment fragment3 = new CouponPassedFragment();
        fragment3.setListener(new CouponPassedFragment.OnInteraction(){
            @Override
            public void onFragment_interact (String type) {
                setWarning(type);
            }
        });
        fragments.add(fragment3);

        titles.add("可使用");
        titles.add("已使用");
        titles.add("已过期");
        adapter = new MotionDataAdapter(getSupportFragmentManager(),
                fragments,titles,getApplicationContext(),0);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers every page, so all three coupon fragments stay attached while the
        // user swipes.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager rebuilds the tabs from the adapter titles, so the custom views have
        // to be set after it.
        for (int i=0;i<tabLayout.getTabCount();i++){
            TabLayout.Tab tab=tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getCustomView is never null here, because the loop above gave every tab a custom
                // view.
                View view = tab.getCustomView().findViewById(R.id.tab_text);
                if (view!=null&& view instanceof TextView) {
                    ((TextView)view).setTextSize(17);
                    ((TextView)view).setTextColor(getResources().getColor(R.color.text_black));
                }
                tab.getCustomView().findViewById(R.id.tab_bottom).setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView().findViewById(R.id.tab_text);
                if (view!=null&& view instanceof TextView) {
                    ((TextView)view).setTextSize(14);
                    ((TextView)view).setTextColor(getResources().getColor(R.color.tab_unselect));
                }
                tab.getCustomView().findViewById(R.id.tab_bottom).setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selecting 2, then 1, then 0 passes every tab through the listener. Tabs 1 and 2 end in
        // the unselected style and tab 0 in the selected style, since the custom views start with
        // neither style applied.
        tabLayout.getTabAt(2).select();
        tabLayout.getTabAt(1).select();
        tabLayout.getTabAt(0).select();
    }

    @Override
    public void onClick (View view) {
        if(view==back_rela){
            finish();
        }
    }
    /**
     * Called from any of the three fragments. Each call builds a new CouponRuleFragment carrying
     * the given type and hands it to addFragmentToStack for the fragment_layout container.
     */
    public void setWarning(String type) {
        CouponRuleFragment fragment= new CouponRuleFragment();
        fragment.setData(type);
        this.addFragmentToStack(R.id.fragment_layout,fragment, true,null);
    }
}
