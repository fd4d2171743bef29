/*
 * Shows the user's coupons for request status "3", ten per page, in a pull-to-refresh list that
 * reuses the fragment_coupon_can_use layout. The view is built and a mode-0 request sent on
 * creation. A pull-down resets pageIndex to 1 and sends mode 1; a pull-up raises it and sends mode
 * 2. A successful callback passes the parsed page to loadData, which closes the indicator for that
 * mode and builds, resets or extends the adapter. A failed callback goes through finishFailed and
 * a toast. The shared pageIndex is kept in step by rolling it back whenever a load-more brings
 * nothing.
 */
package com.evrirel.outlife.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.adapter.MyCouponAdapter;
import com.evrirel.outlife.database.bean.MyCouponBean;
import com.evrirel.outlife.database.bean.MyCouponParentBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CouponPassedFragment extends BaseFragment {

    private View view;
    private RecyclerView recyclerView;
    private RelativeLayout rela_empty;
    private MyCouponAdapter adapter;
    private ImageView rela_empty_img;
    private LoadingView loadingView;
    private OnInteraction listener;
    /**
     * Next page to request, starting at 1. A load-more that fails or returns no rows lowers it
     * again, so the same page is asked for on the next pull-up.
     */
    private int pageIndex = 1;
    RefreshLayout refreshLayout =null;
    private SweetAlertDialog pDialog=null;

    public CouponPassedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_coupon_can_use, container,false);
        initView();
        // Mode 0 marks the first load. loadData closes neither indicator for it and only creates
        // the adapter when rows arrive.
        initRequest(0);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        rela_empty = (RelativeLayout) view.findViewById(R.id.rela_empty);
        rela_empty_img = (ImageView) view.findViewById(R.id.rela_empty_img);
        loadingView = new LoadingView(getActivity());
        Glide.with(getActivity()).asBitmap().load(R.drawable.zanwuyouhuiquan).into(rela_empty_img);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                initRequest(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request, so the second pull-up after the first page sends
                // pageIndex 3.
                pageIndex ++;
                System.out.println("pageIndex + " + pageIndex);
                initRequest(2);
            }
        });
    }


    //mode = 1代表下拉刷新，2代表上拉加载更多（加载更多）
    private void initRequest(final int mode) {

        // show is called only if the LoadingView is not already visible, for example when a
        // pull-up starts while an earlier request still has it on screen.
        if(!loadingView.isShowing()){
            loadingView.show();
        }
        String url = Interface.server + Interface.my_coupon;

        JsonObject json = new JsonObject();
        // Ten rows per page, with useStatus "3" as the filter. The same 3 is passed as the adapter
        // type in loadData.
        json.addProperty("pageSize","10");
        json.addProperty("pageIndex",pageIndex);
        json.addProperty("useStatus","3");

        Net_Task net_task = new Net_Task(getActivity(), 1, 0, url, null, json.toString(), MyCouponParentBean.class, true);
        // The app-wide authorization value travels as the Authorization header.
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object o, List list, Boolean state, String msg, String result) {

                // A response that arrives after the fragment has detached is dropped before any
                // view or Toast is touched.
                if( getActivity() == null){
                    return;
                }
                // Dismissed only while visible, mirroring the guarded show above.
                if(loadingView.isShowing()){
                    loadingView.dismiss();
                }
                if (state){
                    MyCouponParentBean parentBean = (MyCouponParentBean) o;
                    // A successful response with no list is passed on as null so loadData still
                    // closes the indicator and undoes a load-more page step.
                    if (parentBean.getList() == null) {
                        loadData(mode, null);
                        return;
                    }
                    // fastjson parses the list payload into MyCouponBean objects.
                    List<MyCouponBean> couponList = JSONObject.parseArray(parentBean.getList(),MyCouponBean.class);
                    loadData(mode , couponList);
                }else {
                    if( getActivity() == null){
                        return;
                    }
                    finishFailed(mode);
                    Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                }

            }
        });
        net_task.execute();

    }

    /**
     * Closes the indicator for a failed request. For mode 2 it also restores pageIndex, for
     * example 4 back to 3. Mode 0 leaves everything as it was.
     */
    private void finishFailed(int mode) {
        if(mode == 1){
            refreshLayout.finishRefresh();
        }
        if(mode == 2){
            refreshLayout.finishLoadMore();
            pageIndex -- ;
        }
    }

    /**
     * Puts one page on screen. A refresh closes the header and shows either the empty view or the
     * list depending only on this page. An empty or null page stops early: load-more undoes the
     * page step, and refresh clears an existing adapter. A non-empty page creates the adapter the
     * first time; after that, refresh replaces its rows and load-more appends. An existing adapter
     * is not touched in mode 0.
     */
    public void loadData(int mode, List<MyCouponBean> couponList) {

        // Set false only when this call builds the adapter, so the same list is not also handed to
        // refreshData or addMore.
        Boolean isChange = true;

        //刷新关闭
        if(mode == 1){
            refreshLayout.finishRefresh();

            //根据划拉刚刚拉到的数据来决定页面显示什么视图
            if(couponList == null || couponList.isEmpty()){
                rela_empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else{
                rela_empty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        //加载更多关闭
        if(mode == 2){
            refreshLayout.finishLoadMore();
        }


        if(couponList == null || couponList.isEmpty()){
            if(mode == 2){
                pageIndex -- ;
            }
            if(mode == 1 && adapter!=null){
                adapter.clear();
            }
            return;
        }

        //判断适配器中是否已有值
        if(adapter == null){
            isChange = false;
            if( couponList == null || couponList.isEmpty()){
                rela_empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else{
                rela_empty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter = new MyCouponAdapter(getActivity(), couponList,3);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);
                adapter.setItemClickListener(new MyCouponAdapter.onItemClickListener() {
                    @Override
                    public void onItemClick_rule(String str) {
                        // Forwards the tapped coupon's rule string. listener is not null-checked,
                        // so setListener has to be called first.
                        listener.onFragment_interact(str);
                    }

                    @Override
                    public void onItemClick(int position) {

                    }
                });
            }
        }

        //适配器中已有数据时，重置数据源
        if(isChange && mode == 1){
            adapter.refreshData(couponList);
        }
        //适配器中已有数据时，追加数据源
        if(isChange && mode == 2){
            adapter.addMore(couponList);
        }

    }

    /**
     * Sets the object that receives rule taps, replacing any previous one.
     */
    public void setListener(OnInteraction listener) {
        this.listener = listener;
    }

    /**
     * The host implements this callback to be given a coupon's rule text.
     */
    public interface OnInteraction{
        void onFragment_interact(String rule);
    }


}
