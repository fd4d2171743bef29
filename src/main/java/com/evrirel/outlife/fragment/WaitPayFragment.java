/*
 * Shows the paged list of orders with status 1 in a pull-to-refresh list, with a loading overlay
 * and an empty-state view. onCreateView finds the views and sends the first request (mode 0).
 * Pulling down resets to page 1 (mode 1), and pulling up advances pageIndex (mode 2); all three go
 * through initParentRecycler. Each response keeps only the orders whose nested list JSON parses to
 * at least one child item, then passes them to loadData, which ends the animation, builds the
 * adapter on the first non-empty page, and otherwise replaces or appends rows. pageIndex is shared
 * state: it is raised before a load-more request and lowered again when that request fails or the
 * server returns no orders.
 */
package com.evrirel.outlife.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.adapter.AllOrderAdapter;
import com.evrirel.outlife.database.bean.AllOrderBean;
import com.evrirel.outlife.database.bean.AllOrderChildBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WaitPayFragment extends BaseFragment {
    /**
     * 1-based page number sent as pageIndex; the page size is fixed at 5 in initParentRecycler.
     */
    private int pageIndex=1;
    private View view;
    private RecyclerView recyclerView_parent;
    private AllOrderAdapter adapter;
    private List<AllOrderBean> datas=new ArrayList<>();
    private RelativeLayout rela_back,rela_empty;
    private RefreshLayout refreshLayout=null;
    private ImageView rela_empty_img;
    private ImageView img_loading;
    private RelativeLayout rela_loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_wait_pay,container,false);
        initView();
        initParentRecycler(0);
        return view;
    }


    @Override
    public void initView() {
        recyclerView_parent=view.findViewById(R.id.recycler_wait_pay);
        refreshLayout=view.findViewById(R.id.refreshLayout);
        rela_empty_img=view.findViewById(R.id.rela_empty_img);
        rela_empty=view.findViewById(R.id.rela_empty);
        img_loading=view.findViewById(R.id.img_loading);
        rela_loading=view.findViewById(R.id.rela_loading);
        // 加载loading的GIF
        Glide.with(getActivity())
                .asGif()
                .load(R.drawable.loading)
                .into(img_loading);
        // 加载图片
        Glide.with(getActivity())
                .asBitmap()
                .load(R.drawable.zanwudingdan_icon)
                .into(rela_empty_img);
        // 设置下拉加载样式
        refreshLayout.setRefreshHeader(new WaterDropHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // 刷新页面
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from the first page, and loadData then hands the rows to the
                // adapter's refresh rather than appending them.
                pageIndex=1;
                initParentRecycler(1);
            }
        });
        // 加载页面
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request is sent; the callback and loadData step it back when
                // the page fails or comes back empty, so the next pull retries the same page.
                pageIndex++;
                initParentRecycler(2);
            }
        });
    }
    // 得到全部数据
    private void initParentRecycler(int mode) {
        // mode tells the callback and loadData which gesture started the request: 0 first load, 1
        // pull-to-refresh, 2 load-more.
        String complete_url = Interface.server + Interface.get_order_list;

        HashMap<String, String> params = new HashMap<>();
        // Only orders with orderStatus 1 are requested, so a load-more adds at most 5 orders.
        params.put("orderStatus", "1");
        params.put("pageIndex", pageIndex+"");
        params.put("pageSize", "5");

        // Response items are cast to AllOrderBean in the callback, matching the class passed here;
        // the Authorization header carries the token held in MyApplication.
        Net_Task task=new Net_Task(getActivity(), 0, 1, complete_url, params, null, AllOrderBean.class, true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object requestCode, List resultList, Boolean if_success, String response, String extra) {
                // The reply can arrive after the fragment is detached; returning here keeps the
                // callback away from views and the adapter once there is no activity.
                if(getActivity() == null){
                    return ;
                }
                // The loading overlay is hidden on any reply, success or failure.
                rela_loading.setVisibility(View.GONE);
                // 数据请求成功
                if(if_success){


                    // 首先解析一下数据是否正常
                    if(resultList!=null && !resultList.isEmpty()){

                        // Each order's getList() is a JSON array string, and orders whose array
                        // parses to nothing are dropped. Removing index i shifts the next order
                        // into slot i, so i is stepped back to check it: with orders A, B, C and B
                        // empty, B is removed at i=1, i drops to 0, and C is checked at i=1.
                        for(int i=0; i<resultList.size(); i++){
                            // 9.1. 解析子数据
                            List<AllOrderChildBean> childBeanList = JSONObject.parseArray(((AllOrderBean)resultList.get(i)).getList(), AllOrderChildBean.class);
                            // 9.2. 将子数据放入订单中，没有子数据的订单移除
                            if(childBeanList != null && !childBeanList.isEmpty()){
                                ((AllOrderBean)resultList.get(i)).setAllOrderChildBeans(childBeanList);
                            }
                            else{
                                resultList.remove(i);
                                i--;
                            }
                        }
                        // A load-more page emptied only by the filter was still read, so the step
                        // back in loadData is offset here.
                        if(mode == 2 && resultList.isEmpty()){
                            // For example, pageIndex 3 becomes 4 on pull-up; if none of the orders
                            // on page 4 have children, this sets 5, loadData lowers it back to 4,
                            // and the next pull asks for page 5.
                            pageIndex++;
                        }
                    }
                    // Reached with a filtered list that may be empty, or with null from the
                    // server; loadData handles both.
                    loadData(mode, resultList);
                }
                else{
                    // 请求失败
                    if(getActivity() != null){
                        // The response text is shown as the error message.
                        Toast.makeText(getActivity(), response, Toast.LENGTH_SHORT).show();
                    }
                    // 结束刷新
                    if(mode == 1){
                        refreshLayout.finishRefresh();
                    }
                    if(mode == 2){
                        refreshLayout.finishLoadMore();
                        // Undoes the increment from onLoadMore so a retry asks for the same page
                        // again.
                        pageIndex--;
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * Applies one reply to the UI according to mode; resultList has already been filtered by
     * initParentRecycler.
     */
    private void loadData(int mode, List<AllOrderBean> resultList){
        // 3. 刷新控件
        // 3.1. 下拉刷新
        Boolean needAdd = true;
        // On refresh, the empty-state view replaces the list when nothing came back, and the list
        // is restored otherwise.
        if(mode == 1){
            // 结束刷新
            refreshLayout.finishRefresh();
            // 如果获得的数据为空
            if(resultList==null || resultList.isEmpty()){
                rela_empty.setVisibility(View.VISIBLE);
                recyclerView_parent.setVisibility(View.GONE);
            }
            else{
                rela_empty.setVisibility(View.GONE);
                recyclerView_parent.setVisibility(View.VISIBLE);
            }
        }
        // 3.2. 上拉加载
        if(mode==2){
            // 结束刷新
            refreshLayout.finishLoadMore();
        }

        // 5. 加载数据
        // 5.1. 首次加载数据
        if(resultList!=null && !resultList.isEmpty()){
            // The adapter is created on the first non-empty result, whatever the mode, so an empty
            // first load leaves no adapter until some later page has orders.
            if(adapter == null){
                // 新建的适配器已包含数据，下拉刷新时不再重复添加
                if(mode == 1 || mode == 2){
                    // The new adapter is built with this page already in it, so a refresh or a
                    // load-more must not load the same rows a second time.
                    needAdd = false;
                }
                if (resultList==null || resultList.isEmpty()){
                    rela_empty.setVisibility(View.VISIBLE);
                    recyclerView_parent.setVisibility(View.GONE);
                } else {
                    rela_empty.setVisibility(View.GONE);
                    recyclerView_parent.setVisibility(View.VISIBLE);
                    adapter =new AllOrderAdapter(getActivity(),resultList);
                    adapter.setOnItemClickListener(new AllOrderAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick_success() {
                            // A successful item action reloads from page 1 through the refresh
                            // listener.
                            refreshLayout.autoRefresh();
                        }

                        @Override
                        public void isSureCancal(int position, String string) {

                        }

                        @Override
                        public void isCancal(int position, String string) {
                            // Cancel actions are forwarded to the host activity as a string
                            // through closePage.
                            waitPayLinstener.closePage(string);
                        }

                        @Override
                        public void finishWait() {
                            if (getActivity() != null && refreshLayout != null){
                                refreshLayout.autoRefresh();
                            }
                        }
                    });
                    recyclerView_parent.setLayoutManager(new LinearLayoutManager(getActivity()));
                    // Keeps up to 500 off-screen item views cached instead of rebinding them on
                    // scroll.
                    recyclerView_parent.setItemViewCacheSize(500);
                    recyclerView_parent.setAdapter(adapter);
                }
            }
            // 5.2. 刷新数据
            if(needAdd && mode == 1){
                // A refresh hands page 1 to the adapter's refresh and a load-more appends through
                // addMore; both are skipped when the adapter was just built from this same page.
                adapter.refresh(resultList);
            }
            // 5.3. 加载数据
            if(needAdd && mode == 2){
                adapter.addMore(resultList);
            }
        }
        else{
            // 5.4. 没有获取数据
            if(mode == 2){
                // A load-more that brought no orders steps pageIndex back so the next pull retries
                // that page.
                pageIndex--;
            }
            if(mode == 1){
                if(adapter != null){
                    // An empty refresh clears the rows already shown; before any adapter exists
                    // there is nothing to clear.
                    adapter.clear();
                }
            }
        }
    }

    private waitPayLinstener waitPayLinstener;
    public interface waitPayLinstener {
        public void closePage(String type);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement waitPayLinstener; otherwise this cast throws
        // ClassCastException on attach.
        waitPayLinstener = (WaitPayFragment.waitPayLinstener) context;
    }

    /**
     * Lets the host start a pull-to-refresh; it does nothing before the view is created or after
     * the fragment is detached.
     */
    public void refresh_data() {
        if (getActivity() != null && refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }
}
