/*
 * Shows the shipment list for one order, identified by the orderType and orderNum extras. One
 * request path serves two modes: act 0 is the first load, shown with a LoadingView, and act 1 is a
 * pull-to-refresh from the RefreshLayout or from refresh_data. Each usable response goes through
 * loadData. It creates the adapter from the first non-empty list and, on later refreshes, replaces
 * or clears its rows. Requests carry MyApplication.authorization as the Authorization header.
 */
package com.evrirel.outlife.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.LogisticsListAdapter;
import com.evrirel.outlife.database.bean.LogisticsListBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticsListActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rela_back;
    private RecyclerView recyclerView;
    private LogisticsListAdapter adapter;
    private SweetAlertDialog pDialog = null;
    private String orderType;//订单类型
    private String orderNo;//订单号
    private LoadingView loadingView;
    private RefreshLayout refreshLayout = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(LogisticsListActivity.this,R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(LogisticsListActivity.this,true);
        setContentView(R.layout.activity_logistics_list);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            orderType = bundle.getString("orderType");
            orderNo = bundle.getString("orderNum");
            // The request is only sent when extras exist; without them the list stays empty until
            // a pull-to-refresh.
            initRequest(0);
        }
        initView();
    }

    //初始化
    private void initView(){
        rela_back = findViewById(R.id.back_btn_rela);
        recyclerView = findViewById(R.id.recycler);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initRequest(1);
            }
        });

        rela_back.setOnClickListener(this);
    }


    //获取我的订单/物流列表
    private void initRequest(final int act){
        if (act==0) {
            // The LoadingView is created only for act 0, so the callback dismisses it only for act
            // 0 as well.
            loadingView = new LoadingView(LogisticsListActivity.this);
            loadingView.show();
        }
        String url = Interface.server + Interface.order_send;
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo",orderNo);
        params.put("orderType",orderType);
        Net_Task net_task_order_send = new Net_Task(LogisticsListActivity.this, 0, 1, url, params, null, LogisticsListBean.class, true);
        net_task_order_send.setHeader("Authorization", MyApplication.authorization);
        net_task_order_send.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object otherBean, List list, Boolean success, String msg,String errcode) {
                // Once the activity is destroyed, the late callback must not touch views or the
                // loading dialog.
                if (isDestroyed()){
                    return;
                }
                if (act==0) {
                    loadingView.dismiss();
                }
                if (success&&list!=null){
                    loadData(act, (List<LogisticsListBean>) list);
                } else if (act==1) {
                    refreshLayout.finishRefresh();
                }
            }
        });
        net_task_order_send.execute();
    }

    //数据
    private void loadData(int act, List<LogisticsListBean> list){
        // isLoad keeps a refresh that has just created the adapter from feeding it the same list a
        // second time.
        Boolean isLoad = true;
        if (act==1) {
            refreshLayout.finishRefresh();
        }
        if (list!=null&&!list.isEmpty()){
            // Trace: act 1 with no adapter builds it from the list and skips refresh; act 1 with
            // an adapter calls refresh(list); act 0 with an adapter already present changes
            // nothing.
            if (adapter==null) {
                if (act==1){
                    isLoad = false;
                }
                adapter = new LogisticsListAdapter(LogisticsListActivity.this, list);
                recyclerView.setLayoutManager(new LinearLayoutManager(LogisticsListActivity.this));
                recyclerView.setAdapter(adapter);
            }
            if (isLoad && act==1){
                adapter.refresh(list);
            }
        }else {
            // An empty or null result only clears existing rows on a refresh; on a first load
            // nothing is shown.
            if (act==1){
                if (adapter!=null){
                    adapter.clear();
                }
            }
        }
    }

    //下拉/上拉刷新
    public void refresh_data(){
        // autoRefresh drives the same onRefresh listener, so this ends up in initRequest(1).
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v==rela_back){
            finish();
        }
    }
}
