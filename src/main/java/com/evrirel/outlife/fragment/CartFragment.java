/*
 * Hosts two cart pages, OnlineCartFragment and OfflineCartFragment, in a ViewPager driven by a
 * TabLayout with custom tab views. While the fragment is alive it listens for the
 * Global.refresh_data broadcast, and each broadcast schedules a refresh of both child pages one
 * second later through a Handler. The receiver is registered in onCreateView and unregistered in
 * onDestroy, where pending handler messages are also removed.
 */
package com.evrirel.outlife.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrirel.outlife.Global;
import com.evrirel.outlife.R;
import com.evrirel.outlife.adapter.CartTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends BaseFragment
{
    private View view = null;
    TabLayout tabLayout;
    ViewPager viewPager;
    private OnlineCartFragment onlineCartFragment;
    private OfflineCartFragment offlineCartFragment;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private CartTabAdapter adapter = null;
    public BroadcastReceiver refresh_data = new BroadcastReceiver()
    {
        @Override
        public void onReceive( Context context, Intent intent )
        {
            if(intent.getAction().equals( Global.refresh_data))
            {
                // The delay is in milliseconds. Each broadcast queues its own message, so two
                // broadcasts cause two refreshes.
                handler.sendEmptyMessageDelayed( 0,1000 );
            }
        }
    };
    /**
     * The no-argument Handler is bound to the looper of the thread that creates the fragment. A
     * page that has not been created yet is skipped.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage( Message msg )
        {
            super.handleMessage( msg );
            System.out.println("refresh");
            if(onlineCartFragment!=null)
            {
                onlineCartFragment.refresh_data();
                System.out.println("refresh1");
            }
            if(offlineCartFragment!=null)
            {
                offlineCartFragment.refresh_data();
                System.out.println("refresh2");
            }
        }
    };

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        view = inflater.inflate( R.layout.fragment_cart,container,false );
        initView();
        IntentFilter intent_filter = new IntentFilter(  );
        intent_filter.addAction( Global.refresh_data );
        getActivity().registerReceiver( refresh_data,intent_filter );
        return view;
    }

    @Override
    public void initView()
    {
        super.initView();
        tabLayout = view.findViewById( R.id.top_tabs );
        tabLayout.setSelectedTabIndicatorHeight(0);
        viewPager = view.findViewById( R.id.content );
        // With only two pages, a limit of 2 keeps both pages alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        // Both lists are cleared first, so building the view again replaces the pages with fresh
        // children instead of adding duplicates.
        titles.clear();
        fragments.clear();
        titles.add( "线上商城" );
        titles.add( "线下门店" );
        onlineCartFragment = new OnlineCartFragment();
        offlineCartFragment = new OfflineCartFragment();
        fragments.add( onlineCartFragment );
        fragments.add( offlineCartFragment );

        adapter = new CartTabAdapter( getChildFragmentManager(),fragments,titles, getActivity());
        viewPager.setAdapter( adapter );
        tabLayout.setupWithViewPager( viewPager );

        // setupWithViewPager has already created one tab per adapter title, and each tab now gets
        // the adapter's custom view.
        for(int i=0;i<tabLayout.getTabCount();i++){
            tabLayout.getTabAt( i ).setCustomView( adapter.getTabView( i ) );
        }

        // A selected tab gets a dark title and a visible underline, and an unselected tab gets a
        // gray title with the underline hidden. Both positions are styled the same way.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                TextView title = tab.getCustomView().findViewById(R.id.title);
                switch (tab.getPosition()){
                    case 0:
                        title.setTextColor( Color.parseColor( "#333333" ));
                        tab.getCustomView().findViewById( R.id.bottom_view ).setVisibility( View.VISIBLE );
                        break;
                    case 1:
                        title.setTextColor( Color.parseColor( "#333333" ));
                        tab.getCustomView().findViewById( R.id.bottom_view ).setVisibility( View.VISIBLE );
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                TextView title1 = tab.getCustomView().findViewById(R.id.title);
                switch (tab.getPosition()){
                    case 0:
                        title1.setTextColor( Color.parseColor( "#999999" ));
                        tab.getCustomView().findViewById( R.id.bottom_view ).setVisibility( View.GONE );
                        break;
                    case 1:
                        title1.setTextColor( Color.parseColor( "#999999" ));
                        tab.getCustomView().findViewById( R.id.bottom_view ).setVisibility( View.GONE );
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
            }
        });
        // Selecting tab 1 and then tab 0 makes both the selected and unselected callbacks fire, so
        // tab 0 ends up styled as selected and tab 1 as unselected. Selecting tab 0 alone, while
        // it is already current, would only trigger the reselected callback.
        tabLayout.getTabAt( 1 ).select();
        tabLayout.getTabAt( 0 ).select();
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removing pending messages after unregistering means no queued refresh runs after the
        // fragment is destroyed.
        getActivity().unregisterReceiver( refresh_data );
        handler.removeCallbacksAndMessages( null );
    }
}
