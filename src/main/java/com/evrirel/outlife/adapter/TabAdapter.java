/*
 * Gives a ViewPager a fixed list of fragments and titles through FragmentStatePagerAdapter. It
 * also builds custom tab views whose icon is picked by position. The type passed to the
 * constructor chooses the icon set: 0 uses the five main navigation icons with tab_layout, and any
 * other value uses the three meal icons with tab_layout_rec.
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
import android.widget.ImageView;

import com.evrirel.outlife.R;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends FragmentStatePagerAdapter {
    /**
     * Starts as an empty list but is replaced by the constructor argument.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    Context context;

    /**
     * Indexed by tab position in getTabView, so type 0 supports tabs 0 to 4. Position 5 would
     * throw ArrayIndexOutOfBoundsException.
     */
    private int[] ints_out = {R.drawable.shouye_icon_nor,
            R.drawable.fenlei_icon_nor, R.drawable.yundong_icon_nor,
            R.drawable.gouwuche_icon_nor, R.drawable.wode_icon_nor};

    //饮食Tab图标
    private int[] ints_out_rec = {R.drawable.zaocan_icon_nor, R.drawable.wucan_icon_nor,
            R.drawable.wancan_icon_nor};


    private int type = 0;


    public TabAdapter(FragmentManager fm, List<Fragment> fragments,
                      List<String> titles, Context mcontext, int type) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.context = mcontext;
        this.type = type;
    }

    @Override
    public Fragment getItem(int i) {
        // Fragments and titles are read with the same index, so the two lists must have the same
        // length and matching order.
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        // The count comes from fragments alone. getPageTitle reads titles at the same positions,
        // so titles must be at least this long.
        return fragments.size();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only delegates to the superclass, which saves the fragment's state and removes it when
        // the page leaves the retained range.
        super.destroyItem(container, position, object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public View getTabView(int position) {

        View view;
        if (type == 0) {
            // Inflated with a null root because the caller attaches the view to a tab. This means
            // the layout params on tab_layout's root element are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
            ImageView imageView = view.findViewById(R.id.tab_img);
            imageView.setBackgroundResource(ints_out[position]);

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.tab_layout_rec, null);
            ImageView imageView = view.findViewById(R.id.tab_img);
            // The meal icon set has three entries, so only positions 0 to 2 are valid here.
            imageView.setBackgroundResource(ints_out_rec[position]);

        }

        return view;
    }


}
