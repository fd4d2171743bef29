/*
 * Shows the user's bills as a paged list with pull-to-refresh and load-more. loadData requests one
 * page of 10 entries for the current pageIndex, parses the response and passes the list to setView
 * with a mode: 0 for the first load, 1 for a refresh, 2 for load-more. pageIndex is shared by the
 * listeners, loadData and setView. It is reset or advanced before each request and rolled back
 * when a load-more returns nothing or fails. Tapping an entry opens BillDetailActivity with that
 * BillBean.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.BillListAdapter;
import com.evrirel.outlife.database.bean.BillBean;
import com.evrirel.outlife.database.bean.BillParentBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class BillListActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back_btn_rela;
    private ListView bill_lst;
    private BillListAdapter billListAdapter;
    /**
     * Page numbers start at 1. A refresh resets to 1, and a load-more advances by one before its
     * request is sent.
     */
    private int pageIndex = 1;
    RefreshLayout refreshLayout = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(BillListActivity.this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(BillListActivity.this, true);
        setContentView(R.layout.activity_bill_list);
        initView();
        loadData(0);
    }

    private void initView(){
        back_btn_rela = (RelativeLayout)findViewById(R.id.back_btn_rela);
        bill_lst=(ListView)findViewById(R.id.bill_lst);
        bill_lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean travels as a Parcelable under the "billBean" key, which
                // BillDetailActivity reads back.
                BillBean bean = (BillBean) parent.getAdapter().getItem(position);
                Bundle bundle=new Bundle();
                bundle.putParcelable("billBean",bean);
                Intent intent = new Intent(BillListActivity.this, BillDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        back_btn_rela.setOnClickListener(this);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新数据
                pageIndex = 1;
                loadData(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageIndex is raised before loadData so the request asks for the next page. If
                // nothing arrives, setView or the error branch lowers it again; page 3 failing
                // returns the index to 2, so the next pull asks for page 3 again.
                pageIndex++;
                loadData(2);
            }
        });
    }

    /**
     * The spinner for modes 1 and 2 is closed first, so it stops even when the page is empty; mode
     * 0 has no spinner to close.
     */
    private void setView(List<BillBean> billBeanList, int mode) {
        if(mode == 1){
            refreshLayout.finishRefresh();
        }
        if(mode == 2){
            refreshLayout.finishLoadMore();
        }
        // An empty page on refresh clears the shown bills. On the first load it leaves the list
        // without an adapter.
        if(billBeanList == null||billBeanList.isEmpty()){
            if(mode == 2){
                pageIndex --;
            }
            if(mode == 1 && billListAdapter != null){
                billListAdapter.clear();
            }
            return;
        }
        // When a refresh creates the adapter, the adapter already holds the new list, so flag is
        // cleared to skip a second refresh call. The first load (mode 0) only creates the adapter.
        Boolean flag =true;
        if(billListAdapter == null){
            if(mode == 1){
                flag=false;
            }
            billListAdapter = new BillListAdapter(billBeanList, getApplicationContext());
            bill_lst.setAdapter(billListAdapter);
        }
        if(flag && mode == 1 ){
            billListAdapter.refresh(billBeanList);
        }
        if(mode == 2){
            billListAdapter.addMore(billBeanList);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == back_btn_rela){
            finish();
        }
    }
    public void loadData(final int mode) {
        String url = Interface.server + Interface.get_bill_lst;
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("pageIndex", pageIndex + "");
        maps.put("pageSize", "10");
        Net_Task net_task = new Net_Task(BillListActivity.this, 0, 0, url, maps, null, BillParentBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List addresses, Boolean flag, String reason, String attr) {
                // The response can arrive after the activity is destroyed; returning here keeps
                // the callback away from dead views.
                if(isDestroyed()){
                    return;
                }
                if (flag) {
                    BillParentBean billParentBean = ((BillParentBean) result);
                    if(billParentBean == null||billParentBean.getList() == null||billParentBean.getList().isEmpty()){
                        setView(null,mode);
                        return;
                    }
                    // The list arrives as JSON text and is parsed into BillBean objects with
                    // fastjson.
                    List<BillBean> billBeans = JSONObject.parseArray(billParentBean.getList(),BillBean.class);
                    setView(billBeans,mode);
                } else {
                    // On failure the server's reason is shown and the spinner for the current mode
                    // is closed. A failed load-more also undoes its page increment.
                    Toast.makeText(BillListActivity.this, reason, Toast.LENGTH_SHORT).show();
                    if(mode == 1){
                        refreshLayout.finishRefresh();
                    }
                    if(mode == 2){
                        refreshLayout.finishLoadMore();
                        pageIndex --;
                    }
                }
            }
        });
        net_task.execute();
    }
}
