/*
 * Pages a fixed, caller-built list of fragments in a ViewPager, with titles matched by index.
 * Pages that leave the pager are destroyed with their state saved, as FragmentStatePagerAdapter
 * does. It also inflates two standalone views labelled with the first and second titles, for the
 * caller to attach. Those methods need at least two titles.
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

public class ConfirmOrderTabAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    Context context;
    private int type = 0;


    /**
     * The passed lists replace the empty defaults, so the caller's lists are used directly and
     * must line up by index.
     */
    public ConfirmOrderTabAdapter(FragmentManager fragmentManager, List<Fragment> list, List<String> strings, Context context, int type) {
        super(fragmentManager);
        this.fragments = list;
        this.titles = strings;
        this.context = context;
        this.type = type;

    }

    @Override
    public Fragment getItem(int arg0) {
        // Returns the caller's prebuilt fragment instances rather than creating new ones.
        return fragments.get(arg0);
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
        //此方法用来显示tab上的名字
        return titles.get(position);

    }

    // 设置左侧view的内容
    public View getLeftView() {
        // The view is inflated with no parent, so the caller is responsible for attaching it. It
        // is labelled with the first title.
        View view = LayoutInflater.from(context).inflate(R.layout.order_left, null);
        ((TextView) view.findViewById(R.id.tv_order_left)).setText(titles.get(0));

        return view;
    }

    // 设置右侧view的内容
    public View getRightView() {
        // Labelled with the second title, so titles must hold at least two entries.
        View view = LayoutInflater.from(context).inflate(R.layout.order_right, null);
        ((TextView) view.findViewById(R.id.tv_order_right)).setText(titles.get(1));

        return view;
    }


}
