/*
 * Shows the order list as four swipeable pages under a tab bar, and hosts the cancel and receipt
 * confirmations those pages ask for. The "state" extra read in onCreate picks the opening tab, so
 * it must be stored before initView runs. The pages call back into this activity through the
 * listener interfaces it implements. They use it to toggle the shared loading dialog or to open a
 * cancel or receipt fragment for one order number. A Global.refresh_data broadcast makes all four
 * pages reload, and the receiver is registered from onCreate until onDestroy.
 */
package com.evrirel.outlife.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirel.outlife.Global;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.OrderTabAdapter;
import com.evrirel.outlife.fragment.AfterSaleFragment;
import com.evrirel.outlife.fragment.AllOrderFragment;
import com.evrirel.outlife.fragment.ReceivedOrderFragment;
import com.evrirel.outlife.fragment.SureCancelFragment;
import com.evrirel.outlife.fragment.SureGetGoodsFragment;
import com.evrirel.outlife.fragment.WaitPayFragment;
import com.evrirel.outlife.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

//订单列表
public class OrderActivity extends BaseActivity implements View.OnClickListener ,
		AllOrderFragment.closeDialogListener ,WaitPayFragment.waitPayLinstener ,ReceivedOrderFragment
		.receivedOrder ,AfterSaleFragment.afterSale ,SureCancelFragment.closePageListener ,
		SureGetGoodsFragment.closePageListener
{
	TabLayout tabLayout ;
	ViewPager viewPager ;

	private RelativeLayout back_rela ;

	private LoadingView loadingView ;
	private AllOrderFragment allOrderFragment ;
	private WaitPayFragment waitPayFragment ;
	private ReceivedOrderFragment receivedOrderFragment ;
	private AfterSaleFragment afterSaleFragment ;

	private OrderTabAdapter adapter ;

	/**
	 * These are parallel lists: the page at index i of fragments is shown under the title at index
	 * i, so both must be filled in the same order.
	 */
	List<Fragment> fragments = new ArrayList<>() ;
	List<String > titles = new ArrayList<>() ;
	/**
	 * Holds the index of the tab to open. It is -1 until onCreate overwrites it with the "state"
	 * extra, which defaults to 0.
	 */
	private int flag = -1 ;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBarColor(this,R.color.fit_module_bg);
		StatusBarUtil.setLightStatusBar(this, true);
		Intent intent = getIntent() ;
		flag = intent.getIntExtra("state" , 0) ;
		setContentView(R.layout.activity_order);

		initView();

		IntentFilter filter=new IntentFilter();
		filter.addAction(Global.refresh_data);
		registerReceiver(refresh_data,filter);
	}

	/**
	 * 更新订单数据
	 */
	public BroadcastReceiver refresh_data=new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Each page reloads its own list. The four fields are set in initView, which runs
			// before the receiver is registered.
			if (intent.getAction().equals(Global.refresh_data)){
				if (allOrderFragment!=null){
					allOrderFragment.refresh_data();
				}
				if (waitPayFragment!=null){
					waitPayFragment.refresh_data();
				}
				if(receivedOrderFragment!=null){
					receivedOrderFragment.refresh_data();
				}
				if(afterSaleFragment!=null){
					afterSaleFragment.refresh_data();
				}
			}
		}
	};

	private void initView()
	{
		tabLayout = (TabLayout) findViewById(R.id.top_tabs) ;
		viewPager = (ViewPager) findViewById(R.id.content) ;
		back_rela = (RelativeLayout) findViewById(R.id.back_btn_rela);
		loadingView =new LoadingView(this);


		back_rela.setOnClickListener(this);

		tabLayout.setSelectedTabIndicatorHeight(0);


		allOrderFragment = new AllOrderFragment() ;
		waitPayFragment = new WaitPayFragment() ;
		receivedOrderFragment = new ReceivedOrderFragment() ;
		afterSaleFragment = new AfterSaleFragment() ;

		fragments.add(allOrderFragment) ;
		fragments.add(waitPayFragment) ;
		fragments.add(receivedOrderFragment) ;
		fragments.add(afterSaleFragment) ;

		titles.add("全部") ;
		titles.add("待付款") ;
		titles.add("待收货") ;
		titles.add("退款") ;

		adapter = new OrderTabAdapter(getSupportFragmentManager(),fragments,titles,getApplicationContext() , 0) ;


		viewPager.setAdapter(adapter);
		// A limit of 4 covers every other page, so the pager keeps all four pages instantiated
		// instead of tearing down distant ones.
		viewPager.setOffscreenPageLimit(4);
		tabLayout.setupWithViewPager(viewPager);

		// Custom tab views are attached only after setupWithViewPager, because that call rebuilds
		// the tabs from the adapter.
		for (int i = 0 ; i < tabLayout.getTabCount() ; i++){
			tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
		}

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Selected styling is dark text plus a visible underline view; the built-in
				// indicator was hidden by the zero height set above.
				View tv = tab.getCustomView().findViewById(R.id.tab_text);
				if(tv != null && tv instanceof TextView){
					((TextView)tv).setTextColor(getResources().getColor(R.color.text_black));
				}
				tab.getCustomView().findViewById(R.id.tab_bottom).setVisibility(View.VISIBLE);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				View tv = tab.getCustomView().findViewById(R.id.tab_text);
				if(tv != null && tv instanceof TextView){
					((TextView)tv).setTextColor(getResources().getColor(R.color.tab_unselect));
				}
				tab.getCustomView().findViewById(R.id.tab_bottom).setVisibility(View.GONE);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		// Selecting 3, 2, 1 and then 0 sends every tab through onTabUnselected once. Each custom
		// view therefore gets the unselected colour and hidden underline, and tab 0 ends up
		// selected.
		tabLayout.getTabAt(3).select();
		tabLayout.getTabAt(2).select();
		tabLayout.getTabAt(1).select();
		tabLayout.getTabAt(0).select();

		// For example, flag 1 opens the 待付款 page at index 1. Flag 0 re-selects tab 0, which only
		// reaches the empty onTabReselected, and values outside 0 to 3 leave tab 0 open.
		if (flag == 0){
			tabLayout.getTabAt(0).select();
		}else if (flag == 1){
			tabLayout.getTabAt(1).select();
		}else if (flag == 2){
			tabLayout.getTabAt(2).select();
		}else if (flag == 3){
			tabLayout.getTabAt(3).select();
		}
	}


	@Override
	public void onClick(View v)
	{
		if (v == back_rela){
			finish();
		}
	}



	@Override
	public void closePage(String num)
	{
		// A page asked to cancel order num; the confirmation is shown as a separate fragment
		// rather than handled here.
		setCancal(num);
	}

	@Override
	public void closePage()
	{

	}

	@Override
	public void SureGet(String orderNo)
	{
		// Both receipt callbacks funnel into setSure with the order number.
		setSure(orderNo);
	}

	@Override
	public void closePageSure()
	{

	}

	@Override
	public void closeSurePage(String orderNo)
	{
		setSure(orderNo);
	}

	/**
	 * 取消订单
	 */
	private void setCancal(String num){
		SureCancelFragment sureCancelFragment = new SureCancelFragment();
		Bundle bundle = new Bundle();
		bundle.putString("orderNo" , num);
		sureCancelFragment.setArguments(bundle);
		// The order number reaches the dialog fragment only through its "orderNo" argument. The
		// fragment is placed in the cancal_framlayout container.
		addFragmentToStack(R.id.cancal_framlayout, sureCancelFragment, true, null);
	}

	/**
	 * 确认收货
	 */
	private void setSure(String num){
		SureGetGoodsFragment sureGetGoodsFragment = new SureGetGoodsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("orderNo" , num);
		sureGetGoodsFragment.setArguments(bundle);
		// Same pattern as setCancal, but the fragment goes into sure_framlayout.
		addFragmentToStack(R.id.sure_framlayout, sureGetGoodsFragment, true, null);
	}


	@Override
	public void startLoading()
	{
		// When several pages call start, the single dialog is shown only once.
		if(loadingView.isShowing()){
			return;
		}
		loadingView.show();
	}

	@Override
	public void endLoading()
	{
		// Dismisses only while visible, so an extra endLoading call does nothing.
		if(loadingView.isShowing()){
			loadingView.dismiss();
		}
	}




	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// This pairs with the registerReceiver call in onCreate; without it the receiver would
		// outlive the activity.
		unregisterReceiver(refresh_data);
	}
}
