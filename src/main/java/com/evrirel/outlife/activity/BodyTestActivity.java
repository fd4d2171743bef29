/*
 * Requests the user's body test list and only then picks a layout. The tested layout, which shows
 * a total score, is used when any test has a positive result, and the untested layout otherwise.
 * The list feeds a RecyclerView whose items open BodyTestCourseActivity for that test, and the
 * report button passes the whole list to BodyTestReportActivity. A static instance points at the
 * live screen between onCreate and onDestroy.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.Body_Test_Recycle_Adapter;
import com.evrirel.outlife.database.bean.Body_Test_Bean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class BodyTestActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null once the screen is gone.
     */
    public static BodyTestActivity instance;
    private TextView check_report;
    private TextView text_1;
    private ImageView back_btn;
    private RelativeLayout back_btn_rela;
    private Body_Test_Recycle_Adapter body_test_recycle_adapter = null;
    private RecyclerView test_list;
    private List<Body_Test_Bean> body_test_beans = new ArrayList<>();
    LoadingView loadingView;
    private SweetAlertDialog pDialog = null;
    /**
     * Sum of the positive results, built in initView.
     */
    private int score=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No setContentView here. initView sets the layout once the request completes, using the
        // untested layout for an empty list or a failed request.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.bodyTest_bg);//设置颜色
        //加载框//创建一个加载框
        loadingView = new LoadingView(BodyTestActivity.this);
        //获取测试数据
        getTestData();
        instance=this;
    }

    private void initView() {
        // A null or empty list gets the untested layout with only the back buttons wired. This
        // includes a failed request, which leaves the initial empty list in place.
        if (body_test_beans != null && !body_test_beans.isEmpty()) {
            Boolean isTest = false;
            for (Body_Test_Bean body_test_bean : body_test_beans) {
                // Only results above zero count, so results 3, null, 0 and 5 give a score of 8 and
                // mark the user as tested.
                if (body_test_bean.getResult() != null && body_test_bean.getResult() > 0) {
                    score = score + body_test_bean.getResult();
                    isTest = true;
                }
            }
            if (isTest) {
                //已经测试过了
                setContentView(R.layout.activity_body_tested);
                text_1 = (TextView) findViewById(R.id.text_1);
                text_1.setText(score+"");
                check_report = (TextView) findViewById(R.id.check_report);
                check_report.setOnClickListener(this);
            } else {
                //检测到没有测试过
                setContentView(R.layout.activity_body_test);

            }
            // These lookups run for either layout, so each layout must contain back_btn,
            // back_btn_rela and test_list.
            back_btn = (ImageView) findViewById(R.id.back_btn);
            back_btn_rela = (RelativeLayout) findViewById(R.id.back_btn_rela);

            test_list = (RecyclerView) findViewById(R.id.test_list);
            test_list.setFocusable(false);
            back_btn.setOnClickListener(this);
            back_btn_rela.setOnClickListener(this);
            loadData();
        } else {
            setContentView(R.layout.activity_body_test);
            back_btn = (ImageView) findViewById(R.id.back_btn);
            back_btn_rela = (RelativeLayout) findViewById(R.id.back_btn_rela);
            back_btn.setOnClickListener(this);
            back_btn_rela.setOnClickListener(this);
        }
    }

    //获取测试数据
    private void getTestData() {
        loadingView.show();
        String url = Interface.server + Interface.body_test_list;
        Net_Task task = new Net_Task(BodyTestActivity.this, 0, 1, url, null, null, Body_Test_Bean.class, true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object rtnObject, List rtnList, Boolean isSuccess, String rtnFlag, String rtnMsg) {
                // Returns without touching views if the activity was destroyed while waiting. Both
                // outcomes call initView, because onCreate sets no layout.
                if (isDestroyed()) {
                    return;
                }
                loadingView.dismiss();
                if (isSuccess) {
                    body_test_beans = rtnList;
                    initView();
                } else {
                    Toast.makeText(BodyTestActivity.this, rtnMsg, Toast.LENGTH_SHORT).show();
                    initView();
                }
            }
        });
        task.execute();
    }

    private void loadData() {
        //创建适配器
        if (body_test_recycle_adapter == null) {
            // The adapter is created once and bound to the current list. A click passes that entry
            // to the course screen as the Parcelable extra "body_test_bean".
            body_test_recycle_adapter = new Body_Test_Recycle_Adapter(body_test_beans);
        }
        body_test_recycle_adapter.setItemClickListener(new Body_Test_Recycle_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(BodyTestActivity.this, BodyTestCourseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("body_test_bean", body_test_beans.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        test_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        test_list.setAdapter(body_test_recycle_adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == back_btn || v == back_btn_rela) {
            this.finish();
        } else if (v == check_report) {
            Intent intent = new Intent(BodyTestActivity.this, BodyTestReportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("body_test_beans", (ArrayList<? extends Parcelable>) body_test_beans);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
