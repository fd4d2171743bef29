/*
 * Pages a ViewPager through ready-made grid views held in a list. instantiateItem attaches the
 * list's own view and returns it as the page key, which isViewFromObject matches by identity.
 * getItemPosition keeps grids that are still in the list at their new index and marks removed ones
 * POSITION_NONE, so the pager drops them after add.
 */
package com.evrirel.outlife.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evrirel.outlife.view.WrapContentGridView;

import java.util.List;

public class CustomCoursePagerAdapter extends PagerAdapter {

    private List<WrapContentGridView> gridList;

    public CustomCoursePagerAdapter(List<WrapContentGridView> gridList) {
        this.gridList = gridList;
    }
    /**
     * Replaces the contents of the adapter's own list with the given views. Passing the same list
     * object skips the copy and only notifies.
     */
    public void add(List<WrapContentGridView> gridList){
        if (this.gridList != gridList) {
            if (this.gridList.size()>0){
                this.gridList.clear();
            }
            this.gridList.addAll(gridList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gridList.size();
    }

    @Override
    public boolean isViewFromObject( View view,  Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem( ViewGroup container, int position) {
        container.addView(gridList.get(position));
        return  gridList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = gridList.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

}
