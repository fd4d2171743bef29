/*
 * Shows delivery tracking for one catering order. onCreate reads the "orderType" and "orderNum"
 * extras and requests the logistics only when both are present; initView shows a loading view that
 * the request callback dismisses. The first returned record fills the header with a name and
 * phone, and the phone is also kept in tel for the call fragment. The whole list goes to
 * CaterersLogisticsAdapter.
 */
package com.evrirel.outlife.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.CaterersLogisticsAdapter;
import com.evrirel.outlife.database.bean.CaterersLogisticsBean;
import com.evrirel.outlife.fragment.StoreTelFragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;

import java.util.HashMap;
import java.util.List;

//餐饮食品物流
public class CaterersLogisticsActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private RelativeLayout rela_back;
    private ImageView user_head;
    private TextView tv_logistics;
    private TextView tv_name;
    private TextView tv_phone;
    private CaterersLogisticsAdapter adapter;
    private LoadingView loadingView;
    private String orderType;
    private String orderNo;
    private ImageView icon_tel;
    /**
     * Number handed to the call fragment. It stays empty until a record with a phone arrives, and
     * the call icon is hidden when the phone is null.
     */
    private String tel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏
        //状态栏颜色
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        //状态栏字体
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_caterers_logistics);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.containsKey("orderType")) {
            orderType = bundle.getString("orderType");
        }
        if (bundle != null && bundle.containsKey("orderNum")) {
            orderNo = bundle.getString("orderNum");
        }

        initView();
        // Without both extras no request is sent.
        if (orderType != null && orderNo != null) getLogistics();
    }

    public void initView() {
        rela_back = (RelativeLayout) findViewById(R.id.back_btn_rela);
        user_head = (ImageView) findViewById(R.id.user_head);
        tv_logistics = (TextView) findViewById(R.id.tv_logistics);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        icon_tel = (ImageView) findViewById(R.id.icon_tel);
        rela_back.setOnClickListener(this);
        icon_tel.setOnClickListener(this);
        loadingView = new LoadingView(this);
        loadingView.show();
    }


    @Override
    public void onClick(View v) {
        if (v == rela_back) {
            finish();
        } else if (v == icon_tel) {
            // Opens the call fragment over tel_framlayout with flag 2 and the stored number.
            StoreTelFragment telFragment = new StoreTelFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("tel_flag", 2);
            bundle.putString("tel_num", tel);
            telFragment.setArguments(bundle);
            addFragmentToStack(R.id.tel_framlayout, telFragment, true, null);
        }

    }

    //获取此订单物流
    private void getLogistics() {
        String url = Interface.server + Interface.get_caterers_logistics;
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("orderType", orderType);
        // The task is given CaterersLogisticsBean.class, and the callback casts the list entries
        // to that class.
        Net_Task net_task = new Net_Task(CaterersLogisticsActivity.this, 0, 1,
                url, map, null, CaterersLogisticsBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List objects, Boolean isSuccess, String message, String url) {
                // The reply can arrive after the screen has been destroyed; returning early avoids
                // touching its views.
                if (isDestroyed()) {
                    return;
                }
                loadingView.dismiss();
                if (isSuccess) {
                    if (objects != null) {
                        // Only the first record fills the header; name and phone are each hidden
                        // when null.
                        if (objects.size() > 0) {
                            if (((CaterersLogisticsBean) objects.get(0)).getName() != null) {
                                tv_name.setText(((CaterersLogisticsBean) objects.get(0)).getName());
                                tv_name.setVisibility(View.VISIBLE);
                            } else {
                                tv_name.setVisibility(View.GONE);
                            }
                            if (((CaterersLogisticsBean) objects.get(0)).getPhone() != null) {
                                tv_phone.setText(((CaterersLogisticsBean) objects.get(0)).getPhone());
                                tv_phone.setVisibility(View.VISIBLE);
                                icon_tel.setVisibility(View.VISIBLE);
                                tel = ((CaterersLogisticsBean) objects.get(0)).getPhone();
                            } else {
                                tv_phone.setVisibility(View.GONE);
                                icon_tel.setVisibility(View.GONE);
                            }
                        }
                        // The adapter is set whenever the list is non-null, so an empty reply
                        // still gets an adapter with no rows.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CaterersLogisticsActivity.this);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setNestedScrollingEnabled(false);
                        adapter = new CaterersLogisticsAdapter(CaterersLogisticsActivity.this, objects);
                        recyclerView.setAdapter(adapter);
                    }
                } else {
                    // On failure, the message from the task is shown as a toast and the views keep
                    // their layout defaults.
                    Toast.makeText(CaterersLogisticsActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }
}
