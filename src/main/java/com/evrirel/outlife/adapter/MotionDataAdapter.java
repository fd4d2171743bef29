/*
 * Gives a ViewPager its pages and titles from two parallel lists, and builds custom tab views that
 * show the same titles. Because this extends FragmentStatePagerAdapter, pages that leave the kept
 * range are destroyed and only their saved state is kept.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrirel.outlife.R;

import java.util.ArrayList;
import java.util.List;

public class MotionDataAdapter extends FragmentStatePagerAdapter {
    List<Fragment> fragments=new ArrayList<>();
    /**
     * Titles are read with the same positions as fragments, so this list needs at least as many
     * entries as getCount returns.
     */
    List<String> titles=new ArrayList<>();
    Context context;
    private int type=0;

    public MotionDataAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, Context context, int type) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.context = context;
        this.type=type;
    }

    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    @Override
    public int getCount() {

        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        super.destroyItem(container, position, object);
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public View getTabView(int position) {
        // Inflating with a null parent means the root's layout params from motion_tab_layout are
        // not applied until the caller attaches the view.
        View v = LayoutInflater.from(context).inflate(R.layout.motion_tab_layout, null);
        TextView tv = (TextView) v.findViewById(R.id.tab_text);
        tv.setText(titles.get(position));
        return v;
    }
}
