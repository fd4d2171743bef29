/*
 * Shared base for the app's fragments, with empty hooks that subclasses override and helpers for
 * fragment transactions, going back and login checks. Fragments shown inside this fragment go
 * through its child manager, while addFragmentToStack places them in the activity's layout through
 * the activity's manager.
 */
package com.evrirel.outlife.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evrirel.outlife.database.handler.UserInfoHandler;

public class BaseFragment extends Fragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

	public BroadcastReceiver receiver = new BroadcastReceiver() {	
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

    /**
     * 刷新fragment数据
     */
	public void refreshData(){

    }

    /**
     * 清空fragment数据
     */
    public void clearData(){

    }

    public void initView(){

    }

    /**
     * 替换Fragment至回退栈，当addToBackStack为false时，替换的fragment无法通过返回键出栈
     */
    public void replaceChildFragmentToStack(int layout_id, Fragment fragment, boolean addToBackStack) {
        // Uses the child manager, so layout_id must be a container in this fragment's own view;
        // replace removes whatever fragment the container already holds.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.replace(layout_id, fragment);
        transaction.commit();
    }
    /**
     * @description 退回到上一个页面
     */
    public void returnBack(){
        FragmentManager manager= getFragmentManager();
        // Pops only when the manager holding this fragment has back-stack entries; with an empty
        // stack the call does nothing.
        if (manager.getBackStackEntryCount()>0){
            manager.popBackStack();
        }
    }
    /**
     * @description 检测用户是否登录
     */
    public Boolean checkLogin() {
        // Logged in means the local user table holds at least one row.
        UserInfoHandler userInfoHandler = UserInfoHandler.getInstance(getActivity());
        if (userInfoHandler.checkLogin()) {
            return true;
        }
        return false;
    }
    /**
     * 将Fragment添加至回退栈，当addToBackStack为false时，该fragment无法通过返回键出栈
     */
    public void addFragmentToStack(int layout_id, Fragment fragment, boolean addToBackStack, String tag) {
        //当fragment已经被移除时，直接结束
        if (getActivity() == null) {
            return;
        }
        // Uses the activity's manager, so layout_id is a container in the activity layout; add
        // keeps any fragment already there under the new one, and tag may be null.
        FragmentTransaction transaction = getActivity()
                .getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.add(layout_id, fragment, tag);
        transaction.commit();
    }

}
