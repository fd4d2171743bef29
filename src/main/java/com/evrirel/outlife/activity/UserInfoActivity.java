/*
 * Walks a new user through four profile pages in a pager (sex, height and weight, birthday, work
 * intensity) and then uploads the answers. Each page fragment reports its choice through a
 * listener that stores it in a field here. The sex and work-intensity pages also toggle can_click,
 * which gates the next button. onClick moves index forward one page per tap, and after the last
 * page post_data sends everything. On success it marks MyApplication.has_sport_info, broadcasts
 * Global.refresh_user_sport_data and finishes with RESULT_OK.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.UserInfoAdapter;
import com.evrirel.outlife.fragment.UserInfo_Birth_Fragment;
import com.evrirel.outlife.fragment.UserInfo_Height_Fragment;
import com.evrirel.outlife.fragment.UserInfo_Sex_Fragment;
import com.evrirel.outlife.fragment.UserInfo_WorkPower_Fragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.EasyViewPager;
import com.evrirel.outlife.view.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back_btn;
    private RelativeLayout back_btn_rela;
    private TextView next;
    private EasyViewPager viewPager;
    private UserInfoAdapter adapter = null;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    /**
     * Page reached through the next button. Values 0 to 3 are pages; a value above 3 means submit.
     */
    private int index = 0;
    /**
     * Gate for the next button. It is false at the start, and again on entering the last page
     * until at least one work-intensity item is chosen. The height and birthday pages leave it
     * unchanged, so it stays true from the sex choice.
     */
    private Boolean can_click = false;
    /**
     * Sex choice from the first page; true is sent as "0" and false as "1".
     */
    private Boolean user_sex = true;
    private String height_data = "";
    private String weight_data = "";
    private String birth_data = "";
    /**
     * Positions chosen on the work-intensity page, later joined with commas into workIds.
     */
    private List<Integer> position_lst = new ArrayList<>();
    private LoadingView loadingView;

    private SweetAlertDialog pDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);//修改状态栏颜色
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_user_info);

        initView();
        loadData();
    }

    private void initView(){
        back_btn = findViewById(R.id.back_btn);
        back_btn_rela = findViewById(R.id.back_btn_rela);
        next = findViewById(R.id.next);

        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        next.setOnClickListener(this);

        viewPager = findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 3 is the work-intensity page: the button turns grey, reads "完成", and stays
                // locked until that page reports a non-empty selection.
                if (i == 3){
                    next.setBackgroundColor(Color.parseColor("#cccccc"));
                    next.setText("完成");
                    can_click = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The order in which fragments are added fixes the page indexes: 0 sex, 1 height and weight, 2
     * birthday, 3 work intensity.
     */
    private void loadData(){
        UserInfo_Sex_Fragment userInfo_sex_fragment = new UserInfo_Sex_Fragment();
        userInfo_sex_fragment.setListener(new UserInfo_Sex_Fragment.OnInteract() {
            @Override
            public void OnInterraction(Boolean bool) {
                // Any sex choice enables next and turns it green.
                can_click = true;
                next.setBackgroundColor(Color.parseColor("#6ecc99"));
                user_sex = bool;
            }
        });
        fragments.add(userInfo_sex_fragment);

        UserInfo_Height_Fragment userInfo_height_fragment = new UserInfo_Height_Fragment();
        userInfo_height_fragment.setListener(new UserInfo_Height_Fragment.OnInteract() {
            @Override
            public void OnInterraction(String weight, String height) {
                height_data = height;
                weight_data = weight;
            }
        });

        fragments.add(userInfo_height_fragment);

        UserInfo_Birth_Fragment userInfo_birth_fragment = new UserInfo_Birth_Fragment();
        userInfo_birth_fragment.setListener(new UserInfo_Birth_Fragment.OnInteract() {
            @Override
            public void OnInterraction(String data) {
                birth_data = data;
            }
        });
        fragments.add(userInfo_birth_fragment);

        UserInfo_WorkPower_Fragment userInfo_workpower_fragment = new UserInfo_WorkPower_Fragment();
        userInfo_workpower_fragment.setListener(new UserInfo_WorkPower_Fragment.OnInteract() {
            @Override
            public void OnInterraction(List<Integer> mItemPosition) {
                // An empty or null selection locks next again; any selection unlocks it.
                if (mItemPosition == null || mItemPosition.isEmpty()){
                    can_click = false;
                    next.setBackgroundColor(Color.parseColor("#cccccc"));
                }else {
                    can_click = true;
                    next.setBackgroundColor(Color.parseColor("#6ecc99"));
                }
                position_lst = mItemPosition;
            }
        });
        fragments.add(userInfo_workpower_fragment);

        titles.add("性别");
        titles.add("生日");
        titles.add("身高体重");
        titles.add("工作强度");
        adapter = new UserInfoAdapter(getSupportFragmentManager(),fragments,titles,getApplicationContext());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == back_btn || v == back_btn_rela){
            finish();
        }else if (v == next){
            if (can_click){
                // Trace: enabled taps move index 0→1→2→3 through the pages, and the fourth makes
                // it 4 and submits. After a failed post index stays above 3, so the next enabled
                // tap submits again.
                index++;
                if (index > 3){
                    post_data();
                }else {
                    viewPager.setCurrentItem(index);
                }
            }
        }
    }



    public void post_data(){
        // A new loading view is created on each submit and dismissed in the callback.
        loadingView = new LoadingView(this);
        loadingView.show();
        String url = Interface.server + Interface.add_user_sport_info;

        //编写数据
        String data_position = "";

        // Joins the positions with no trailing comma: [1, 3] gives "1,3", and an empty list gives
        // "".
        for (int i = 0;i<position_lst.size();i++){
            if (i == position_lst.size() - 1){
                data_position = data_position +String.valueOf(position_lst.get(i));
            }else {
                data_position = data_position + String.valueOf(position_lst.get(i)) + ",";
            }
        }


        HashMap<String,String> map = new HashMap<>();
        map.put("height",height_data);
        map.put("weight",weight_data);
        map.put("workIds",data_position);
        map.put("birthday",birth_data);
        if (user_sex){
            map.put("sex","0");
        }else {
            map.put("sex","1");
        }
        map.put("userId","");
        Net_Task task = new Net_Task(this,1,0,url,map,null,null,false);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List lst, Boolean success, String error, String date) {
                // Stops if the activity was destroyed while the request ran.
                if(isDestroyed())return;
                loadingView.dismiss();
                if (success){
                    // Records that sport info now exists and broadcasts
                    // Global.refresh_user_sport_data so listeners reload, then returns RESULT_OK
                    // to the caller.
                    MyApplication.has_sport_info = true;
                    Intent intent = new android.content.Intent();
                    intent.setAction(Global.refresh_user_sport_data);
                    sendBroadcast(intent);

                    Intent intent1 = new Intent();
                    setResult(RESULT_OK,intent1);
                    finish();
                }else {
                    if(isDestroyed())return;
                    Toast.makeText(UserInfoActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }

}
