/*
 * Keeps MotionDataAdapter's pages and titles, passing 0 as its last argument, and replaces only
 * the tab view. It relies on the inherited context and titles fields.
 */
package com.evrirel.outlife.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrirel.outlife.R;

import java.util.List;

/**
 * Online and offline cart tabs; the tab view has a title and an underline (bottom_view).
 */
public class CartTabAdapter extends MotionDataAdapter {

    public CartTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, Context context) {
        super(fm, fragments, titles, context, 0);
    }

    @Override
    public View getTabView(int position) {
        // Inflated with no parent, so the tab strip attaches it later and the root's own layout
        // params are not applied.
        View v = LayoutInflater.from(context).inflate(R.layout.cart_tab_layout, null);
        ((TextView) v.findViewById(R.id.title)).setText(titles.get(position));
        return v;
    }
}
