/*
 * Collects body data, fitness level and training goals over a three-page pager, then submits them
 * to the server to set up a custom course. onCreate binds the views and fetches the user's saved
 * sport info. Only when that request succeeds does loadData build the three fragments, whose
 * listeners copy each answer into this activity's fields. The next button moves index through the
 * pages, and can_click holds it back until the current page reports a valid choice. A click past
 * the last page calls post_data; a successful post broadcasts a refresh, opens
 * CustomCourseActivity and finishes this screen.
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
import com.evrirel.outlife.database.bean.User_Sport_Info_Bean;
import com.evrirel.outlife.fragment.CustomCourse_CommonInfo_Fragment;
import com.evrirel.outlife.fragment.CustomCourse_Fit_Fragment;
import com.evrirel.outlife.fragment.CustomCourse_Purpose_Fragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.EasyViewPager;
import com.evrirel.outlife.view.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomCourseGetInfoActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Stays null until the user info request succeeds, and onClick ignores next while it is null,
     * so a failed load leaves the pager empty and the button inert.
     */
    private UserInfoAdapter adapter = null;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private ImageView back_btn;
    private EasyViewPager viewPager;
    private RelativeLayout back_btn_rela;
    private TextView next;
    /**
     * The page that next has moved to: 1 and 2 select pager pages, and anything above 2 means
     * submit. It is never reset, so after a submission attempt each further enabled click posts
     * again.
     */
    private int index = 0;
    /**
     * Gate for the next button. It starts true so page 0 can be left at once; onPageSelected
     * clears it on pages 1 and 2, and only the fit and purpose listeners set it back.
     */
    private Boolean can_click = true;
    private Boolean user_sex= true;
    /**
     * The first page's answers, kept as strings and sent unchanged; they stay empty if that page
     * never reports.
     */
    private String height_data = "";
    private String weight_data  = "";
    private String birth_data = "";
    /**
     * Record id from the fetched sport info, sent back in post_data; it stays empty when the
     * server returned no record.
     */
    private String id = "";
    private LoadingView loadingView;
    private SweetAlertDialog pDialog = null;
    /**
     * Purpose indices from the last page, later joined with commas for the upload.
     */
    private List<Integer> position_lst = new ArrayList<>();
    private int fitnessBase;//健身强度
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(CustomCourseGetInfoActivity.this,R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(CustomCourseGetInfoActivity.this,true);
        setContentView(R.layout.activity_custom_course);
        initView();
        loadUserInfo();
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn_rela = (RelativeLayout) findViewById(R.id.back_btn_rela);
        next = (TextView) findViewById(R.id.next);
        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        next.setOnClickListener(this);
        viewPager = (EasyViewPager) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1)
                {
                    next.setBackgroundColor(Color.parseColor("#cccccc"));
                    can_click = false;
                }

                if (position == 2)
                {
                    next.setBackgroundColor(Color.parseColor("#cccccc"));
                    next.setText("确定");
                    can_click = false;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void loadUserInfo()
    {
        String url = Interface.server + Interface.get_user_sport_info;
        Net_Task net_task = new Net_Task(CustomCourseGetInfoActivity.this, 1, 0,url, null,null,User_Sport_Info_Bean.class,true);
        net_task.setHeader("Authorization",MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object data, List data_list, Boolean status, String message, String other) {
                // The response can arrive after the user has left the screen, so a destroyed
                // activity skips all view and fragment work.
                if (isDestroyed())
                {
                    return;
                }
                if (status)
                {
                    User_Sport_Info_Bean user_info  = (User_Sport_Info_Bean)data;
                    if (user_info != null)
                    {
                        id = user_info.getId().toString();
                    }
                    // Runs even when data is null, so the pages are still built, just without
                    // prefilled values.
                    loadData(user_info);
                }
                else
                {
                    // On failure no pages are built and adapter stays null, so next does nothing
                    // until the screen is opened again.
                    Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    /**
     * 填充ui
     * @param user_sport_info
     */
    private void loadData(User_Sport_Info_Bean user_sport_info)
    {
        // The add order fixes the page indexes: 0 is body data, 1 fitness level, 2 purposes.
        // onPageSelected and onClick rely on this order.
        CustomCourse_CommonInfo_Fragment common_info_fragment = new CustomCourse_CommonInfo_Fragment();
        if (user_sport_info != null)
        {
            common_info_fragment.setData(user_sport_info);
        }
        common_info_fragment.setListener(new CustomCourse_CommonInfo_Fragment.OnInteract() {
            @Override
            public void OnInterraction(String weight, String height, String birth) {
                height_data = height;
                weight_data = weight;
                birth_data = birth;
            }
        });
        fragments.add(common_info_fragment);

        CustomCourse_Fit_Fragment fit_fragment = new CustomCourse_Fit_Fragment();
        if (user_sport_info != null)
        {
            fit_fragment.setData(user_sport_info);
        }
        fit_fragment.setListener(new CustomCourse_Fit_Fragment.OnInteract() {
            @Override
            public void OnInterraction(int fitness_index) {
                // Any reported fitness index enables next, because every value is accepted.
                can_click = true;
                fitnessBase = fitness_index;
                next.setBackgroundColor(Color.parseColor("#6ecc99"));
            }
        });
        fragments.add(fit_fragment);

        CustomCourse_Purpose_Fragment purpose_fragment = new CustomCourse_Purpose_Fragment();
        if (user_sport_info != null)
        {
            purpose_fragment.setData(user_sport_info);
        }
        purpose_fragment.setListener(new CustomCourse_Purpose_Fragment.OnInteract() {
            @Override
            public void OnInterraction(List<Integer> position_index) {
                // An empty selection disables next again, so the final submit cannot happen
                // without at least one purpose.
                if (position_index== null || position_index.isEmpty())
                {
                    can_click = false;
                    next.setBackgroundColor(Color.parseColor("#cccccc"));
                }
                else
                {
                    can_click = true;
                    next.setBackgroundColor(Color.parseColor("#6ecc99"));
                }
                // Holds the fragment's list object itself, not a copy.
                position_lst = position_index;
            }
        });
        fragments.add(purpose_fragment);
        titles.add("性别");
        titles.add("生日");
        titles.add("工作强度");
        adapter = new UserInfoAdapter(getSupportFragmentManager(), fragments,titles,getApplicationContext());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == back_btn || v == back_btn_rela)
        {
            finish();
        }
        else if (v == next)
        {
            // Ignored while the current page lacks a valid choice, or before the pages exist.
            if (!can_click || adapter == null)
            {
                return;
            }
            // Example: three enabled clicks give index 1 (page 1), then 2 (page 2), then 3, which
            // submits.
            index++;
            if (index > 2)//最后一步填完开始提交数据
            {
                post_data();
            }
            else
            {
                viewPager.setCurrentItem(index);
            }
        }
    }

    public void post_data()
    {
        loadingView = new LoadingView(CustomCourseGetInfoActivity.this);
        loadingView.show();
        String url = Interface.server + Interface.add_user_custom_info;
        String id_string = "";
        // Joins the indices with commas and no trailing comma: [3, 5, 8] gives "3,5,8", [4] gives
        // "4", and an empty list gives "".
        for (int i = 0 ;i < position_lst.size(); i++)
        {
            if (i == position_lst.size() -1)
            {
                id_string = id_string + String.valueOf(position_lst.get(i));
            }
            else
            {
                id_string = id_string + String.valueOf(position_lst.get(i)) + ",";
            }
        }
        HashMap<String,String> up_map = new HashMap<>();
        up_map.put("height", height_data);
        up_map.put("weight", weight_data);
        // fitnessBase is still 0 if the fit page never reported a choice.
        up_map.put("fitnessBase", "" + fitnessBase);
        up_map.put("kindIds", id_string);
        up_map.put("birthday", birth_data);
        up_map.put("id", id);
        Net_Task up = new Net_Task(CustomCourseGetInfoActivity.this, 1, 0, url, up_map, null, null, false);
        up.setHeader("Authorization", MyApplication.authorization);
        up.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object data, List data_list, Boolean status, String message, String other) {
                if (isDestroyed())
                {
                    return;
                }
                // The loading view is dismissed on both outcomes, but the dismiss is skipped once
                // the activity is destroyed.
                loadingView.dismiss();
                if (status)
                {
                    Intent intent = new Intent();
                    // The broadcast reaches any receiver registered for this action before the
                    // course screen opens. Finishing afterwards keeps back navigation from
                    // returning to this questionnaire.
                    intent.setAction(Global.refresh_custom_fragment);
                    sendBroadcast(intent);
                    Intent custom_intent = new Intent(CustomCourseGetInfoActivity.this, CustomCourseActivity.class);
                    startActivity(custom_intent);
                    finish();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        up.execute();
    }
}
