package com.evrirel.outlife.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of the user info steps, with their titles.
 */
public class UserInfoAdapter extends MotionDataAdapter {

    public UserInfoAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, Context context) {
        super(fm, fragments, titles, context, 0);
    }
}
