/*
 * Shows the user's orders with status 12, 13 or 14 in a paged, pull-to-refresh list and passes
 * cancel requests to the host activity. Each load goes through initParentRecycler with a mode: 0
 * for the first load, 1 for pull-to-refresh, 2 for load-more. Its callback drops orders that have
 * no child items and hands the rest to loadData, which stops the refresh or load-more animation,
 * switches between the list and the empty view, and builds, reloads or extends the adapter.
 * pageIndex is shared by both steps and is lowered again when a load-more fails or brings no
 * orders.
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

public class AfterSaleFragment extends BaseFragment {


    private View view;

    /**
     * One-based page number sent to the server; set back to 1 on refresh and raised by one before
     * each load-more.
     */
    private int pageIndex = 1;
    private List<AllOrderBean> datas = new ArrayList<> ();
    private AllOrderAdapter adapter;
    private RecyclerView recyclerView_parent;
    private RelativeLayout rela_back,rela_empty;
    private RefreshLayout refreshLayout = null;

    private  ImageView rela_empty_img;


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_all_order,container,false);

        initView();

        // Mode 0 stops no animation, and with no orders it leaves both views as inflated.
        initParentRecycler(0);

        return view;
    }

    @Override
    public void initView() {
        recyclerView_parent=(RecyclerView) view.findViewById(R.id.recycler_all_order);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);

        rela_empty_img=view.findViewById(R.id.rela_empty_img);
        rela_empty=view.findViewById(R.id.rela_empty);

        Glide.with(getActivity()).asBitmap().load(R.drawable.zanwudingdan_icon).into(rela_empty_img);

        refreshLayout.setRefreshHeader(new WaterDropHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh( RefreshLayout refreshlayout) {
                // A refresh always restarts at the first page, whatever load-mores came before.
                pageIndex=1;
                initParentRecycler(1);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore( RefreshLayout refreshlayout) {
                // Raised before the request so it asks for the next page; the failure branch or
                // loadData lowers it again when nothing arrives.
                pageIndex++;
                initParentRecycler(2);
            }
        });

    }

    private void initParentRecycler(final int mode_refresh){
        String url = Interface.server+Interface.get_order_list;
        HashMap<String, String> map = new HashMap<>();
        String status="12,13,14";
        map.put("orderStatus", status);
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", "10");

        Net_Task net_task = new Net_Task(getActivity(), 0, 1, url, map, null, AllOrderBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object data, List array, Boolean success, String message, String method_name) {
                // The reply can arrive after the fragment has left its activity; returning here
                // keeps the callback away from views and toasts with no context.
                if(getActivity()==null){
                    return;
                }
                if(success){
                    if(array!=null&&!array.isEmpty()){
                        for(int a=0;a<array.size();a++){
                            // Each order's child list is parsed into AllOrderChildBean items; an
                            // order whose list parses to null or to nothing is removed and the
                            // index steps back, so the item that slid into its place is checked
                            // too: in [A, B] with A empty, A goes and a returns to 0 to check B.
                            List<AllOrderChildBean> allOrderChildBeans = JSONObject.parseArray((( AllOrderBean)array.get(a)).getList(),AllOrderChildBean.class);
                            if(allOrderChildBeans==null||allOrderChildBeans.isEmpty()){
                                array.remove(a);
                                a--;
                            }else{
                                (( AllOrderBean)array.get(a)).setAllOrderChildBeans(allOrderChildBeans);
                            }
                        }
                        // A load-more page emptied only by the filter was still read, so the step
                        // back in loadData is offset here.
                        if(mode_refresh==2&&array.isEmpty()){
                            // E.g. a load-more asks for page 3 and every order is filtered out:
                            // pageIndex goes to 4 here and back to 3 in loadData, so the next
                            // load-more requests page 4.
                            pageIndex++;
                        }
                    }
                    // A successful reply with a null list still reaches loadData, which treats it
                    // like an empty one.
                    loadData(mode_refresh,array);
                }else{
                    if(getActivity()!=null){
                        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                    }
                    // A failed load-more lowers pageIndex so the same page is requested next time;
                    // a failed first load (mode 0) has no animation to stop.
                    if(mode_refresh==1){
                        refreshLayout.finishRefresh();
                    }
                    if(mode_refresh==2){
                        refreshLayout.finishLoadMore();
                        pageIndex--;
                    }
                }
            }
        });

        net_task.execute();
    }

    private void loadData(int mode_refresh,List<AllOrderBean> allOrderBeans){
        Boolean isInit=true;

        // Only a refresh switches between the list and the empty view up front; a load-more that
        // brings nothing keeps the rows already shown.
        if(mode_refresh==1){
            refreshLayout.finishRefresh();

            if(allOrderBeans!=null&&!allOrderBeans.isEmpty()){
                rela_empty.setVisibility(View.GONE);
                recyclerView_parent.setVisibility(View.VISIBLE);
            }else{
                rela_empty.setVisibility(View.VISIBLE);
                recyclerView_parent.setVisibility(View.GONE);
            }
        }
        if(mode_refresh==2){
            refreshLayout.finishLoadMore();
        }


        if(allOrderBeans!=null&&!allOrderBeans.isEmpty()){
            if(adapter==null){
                // When the adapter is first built during a refresh or load-more it already holds
                // this list, so refresh() and addMore() are skipped to avoid loading it twice.
                if(mode_refresh==1||mode_refresh==2){
                    isInit=false;
                }
                if(allOrderBeans!=null&&!allOrderBeans.isEmpty()){
                    rela_empty.setVisibility(View.GONE);
                    recyclerView_parent.setVisibility(View.VISIBLE);
                    adapter=new AllOrderAdapter(getActivity(),allOrderBeans);
                    adapter.setOnItemClickListener(new AllOrderAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick_success() {
                            // autoRefresh fires the refresh listener, which reloads from page 1 in
                            // mode 1.
                            refreshLayout.autoRefresh();
                        }

                        @Override
                        public void isCancal(int current_position,String OrderNo) {
                            // The order number goes to the host activity taken in onAttach.
                            afterSale.closePage(OrderNo);
                        }

                        @Override
                        public void isSureCancal(int current_position,String OrderNo) {

                        }

                        @Override
                        public void finishWait() {
                            if(getActivity()!=null&&refreshLayout!=null){
                                refreshLayout.autoRefresh();
                            }
                        }
                    });
                    recyclerView_parent.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView_parent.setAdapter(adapter);
                }else{
                    rela_empty.setVisibility(View.VISIBLE);
                    recyclerView_parent.setVisibility(View.GONE);
                }
            }
            // Only with an adapter from an earlier load: a refresh replaces its rows and a
            // load-more appends the new page.
            if(isInit&&mode_refresh==1){
                adapter.refresh(allOrderBeans);
            }
            if(isInit&&mode_refresh==2){
                adapter.addMore(allOrderBeans);
            }
        }else{
            if(mode_refresh==2){
                // An empty load-more lowers pageIndex, so page 3 coming back empty leaves it at 2
                // and the next load-more asks for page 3 again.
                pageIndex--;
            }else if(mode_refresh==1){
                // An empty refresh clears rows left from earlier loads, matching the empty view
                // shown above.
                if(adapter!=null){
                    adapter.clear();
                }
            }
        }
    }

    /**
     * Opens the cancel-confirmation fragment in the activity's cancal_framlayout with the order
     * number as its orderNo argument; a back-stack entry lets the back key remove it.
     */
    private void setCancal(String OrderNo){

        SureCancelFragment wsq_dialog = new SureCancelFragment();

        Bundle bundle = new Bundle();
        bundle.putString("orderNo", OrderNo);
        wsq_dialog.setArguments(bundle);

        addFragmentToStack(R.id.cancal_framlayout, wsq_dialog, true, null);
    }


    public void refresh_data(){
        // refreshLayout is null until initView has run and getActivity is null once the fragment
        // is detached; in both cases nothing is refreshed.
        if(getActivity()==null||refreshLayout==null){
            return;
        }
        // Goes through the refresh listener, so pageIndex is reset to 1 and the load runs in mode
        // 1.
        refreshLayout.autoRefresh();
    }

    public interface afterSale{
        void closePage(String   OrderNo);
    }

    private afterSale afterSale;
    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        // The host activity must implement afterSale; any other context makes this cast throw
        // ClassCastException on attach.
        afterSale = (AfterSaleFragment.afterSale) context;
    }

}
