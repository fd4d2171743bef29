package com.evrirel.outlife.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.database.handler.Login_Result_Handler;
import com.evrirel.outlife.database.handler.UserInfoHandler;

/**
 * Base of every screen: fragment stacking, the login check and logout.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 检测用户是否登录
     */
    public Boolean checkLogin() {
        // Logged in means the user table holds at least one row.
        return UserInfoHandler.getInstance(this).checkLogin();
    }

    /**
     * Forgets the stored user and login result, the tokens in memory and the user's sport profile flag.
     */
    public void logout() {
        UserInfoHandler.getInstance(this).logout();
        Login_Result_Handler.getInstance(this).logout();
        MyApplication.authorization = "";
        MyApplication.refresh_authorization = "";
        MyApplication.has_sport_info = false;
    }

    /**
     * Asks for the runtime permissions a screen needs; screens that need some override it.
     */
    public void rxPermission() {
    }

    /**
     * 将Fragment添加至回退栈，当addToBackStack为false时，该fragment无法通过返回键出栈
     */
    public void addFragmentToStack(int layout_id, Fragment fragment, boolean addToBackStack, String tag) {
        if (isFinishing()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.add(layout_id, fragment, tag);
        transaction.commit();
    }
}
