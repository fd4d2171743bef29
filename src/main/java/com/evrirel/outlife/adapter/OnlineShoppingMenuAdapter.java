/*
 * Pages a list of grid views in a ViewPager. Each page is the grid view itself: it is added to the
 * container when created, removed when destroyed, and used as its own page key. add replaces the
 * page list and notifies, and pages that left the list are then dropped.
 */
package com.evrirel.outlife.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evrirel.outlife.view.WrapContentGridView;

import java.util.List;

public class OnlineShoppingMenuAdapter extends PagerAdapter {

	private List<WrapContentGridView> gridList;

	public OnlineShoppingMenuAdapter(List<WrapContentGridView> gridList) {
		this.gridList=gridList;
	}

	/**
	 * Given the same list instance, add only notifies. Otherwise it empties the list passed to the
	 * constructor and copies the new entries into it, which changes that caller-owned list.
	 */
	public void add(List<WrapContentGridView> list){
		if(gridList!=list){
			if(gridList.size()>0){
				gridList.clear();
			}
			gridList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return gridList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// A page missing from the list reports POSITION_NONE, so the ViewPager destroys it after
		// notifyDataSetChanged.
		int index = gridList.indexOf(object);
		return index >= 0 ? index : POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(gridList.get(position));
		return gridList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}
}
