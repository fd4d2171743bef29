/*
 * Supplies the pages of a swipeable order screen from a ready-made list of fragments. Each page's
 * title comes from a parallel list at the same index. getTabView builds a custom tab view that
 * shows the same title.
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

public class OrderTabAdapter extends FragmentStatePagerAdapter {

    /**
     * These defaults are replaced by the constructor's lists, which are used as given.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    List<String> titles = new ArrayList<String>();
    Context context;
    private int type = 0;

    public OrderTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, Context context, int type) {
        super(fm);

        this.fragments = fragments;
        // titles needs an entry for every fragment index, or getPageTitle and getTabView throw for
        // the positions that have none.
        this.titles = titles;
        this.context = context;
        this.type = type;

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
        // Delegates to FragmentStatePagerAdapter, which saves the fragment's state and removes the
        // fragment when the page leaves the kept range.
        super.destroyItem(container, position, object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


    //获取自定义的view
    public View getTabView(int position){
        // Inflating with no parent returns a new detached view on every call, ready to be set as a
        // tab's custom view.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_order, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_text);
        tv.setText(titles.get(position));
        return view;
    }

}
