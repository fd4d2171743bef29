/*
 * Shows the signed-in user's point history as a list of rows. onCreate styles the status bar, sets
 * the layout, shows a loading view and starts one authorized request for the user's point records.
 * When the response arrives, the loading view is dismissed. On success the records are appended to
 * the shared list, and the recycler then gets its layout manager and adapter. On failure a toast
 * shows the error code and the recycler is left without an adapter.
 */
package com.evrirel.outlife.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.UserPointBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GrowthValueActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private RelativeLayout rela_back;
    /**
     * Backing data for the adapter; it is filled only by the request callback, before initRecycler
     * runs.
     */
    private List<UserPointBean> list = new ArrayList<>();
    private BaseQuickAdapter<UserPointBean, BaseViewHolder> adapter;
    /**
     * Shown in initView before the request starts, and dismissed in the callback on success or
     * failure unless the activity was already destroyed.
     */
    private LoadingView loadingView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(GrowthValueActivity.this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(GrowthValueActivity.this,true);
        setContentView(R.layout.activity_growth_value);
        initView();
        // initView must run first, since the callback dismisses loadingView and initRecycler uses
        // recyclerView.
        initUserPoint();
    }

    private void initView() {
        rela_back = (RelativeLayout)findViewById(R.id.back_btn_rela);
        recyclerView = (RecyclerView)findViewById(R.id.recycler);
        rela_back.setOnClickListener(this);
        loadingView = new LoadingView(this);
        loadingView.show();
    }

    /**
     * Called from the request callback, so the recycler gets its layout manager and adapter only
     * after data has arrived; each call builds a new adapter over the same list.
     */
    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new BaseQuickAdapter<UserPointBean, BaseViewHolder>(R.layout.recycler_growth_value) {

            @Override
            protected void convert(BaseViewHolder helper, UserPointBean item) {
                // Every branch sets the text, including to empty, because holders are reused;
                // without the else, a row bound after one with a cause would keep the old title.
                if (null != item.getCause()){
                    helper.setText(R.id.tv_title,item.getCause());
                }else {
                    helper.setText(R.id.tv_title,"");
                }
                // Cleared up front so that a reused row whose new item has an unrecognised change
                // type or no amount shows no stale amount.
                helper.setText(R.id.tv_point,"");
                if (null != item.getChangeType()){
                    // Change type "0" is shown as a gain and "1" as a loss. For example, 5 points
                    // with type "1" shows "-5". Any other type leaves the point text empty.
                    if (item.getChangeType().equals("0")){
                        if (item.getIntegralNum() != null){
                            helper.setText(R.id.tv_point,"+"+item.getIntegralNum());
                        }
                    }else if (item.getChangeType().equals("1")){
                        if (item.getIntegralNum() != null){
                            helper.setText(R.id.tv_point,"-"+item.getIntegralNum());
                        }
                    }
                }
                // Formats only to the day: a four-digit year, then two-digit month and day, joined
                // by hyphens; a new formatter is made for each bound row.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                if (item.getUpdateTime() != null){
                    helper.setText(R.id.tv_time,formatter.format(item.getUpdateTime()));
                }else {
                    helper.setText(R.id.tv_time,"");
                }
            }
        };

        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == rela_back){
            finish();
        }
    }

    private void initUserPoint(){
        String url = Interface.server+Interface.query_user_point;

        Net_Task net_task = new Net_Task(GrowthValueActivity.this,0,1,url,null,null,UserPointBean.class,true);
        net_task.setHeader("Authorization", MyApplication.authorization);

        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object json, List list, Boolean islogin, String errorcode, String errorMsg) {
                // The response can arrive after the screen is closed; returning here avoids
                // touching the loading view and destroyed views.
                if (isDestroyed()){
                    return;
                }
                loadingView.dismiss();
                if (islogin){

                    if (list != null){
                        // A null result list leaves the data as it is; the recycler is still built
                        // and shows whatever the list holds, possibly nothing.
                        GrowthValueActivity.this.list.addAll(list);
                    }

                    initRecycler();

                    if (null != GrowthValueActivity.this.list){
                        if (!GrowthValueActivity.this.list.isEmpty()){

                        }
                    }
                }else {
                    // Only the error code is shown to the user, not errorMsg.
                    Toast.makeText(GrowthValueActivity.this, errorcode, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();

    }
}
