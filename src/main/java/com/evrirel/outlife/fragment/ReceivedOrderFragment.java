/*
 * Lists the user's orders with orderStatus "6,7", ten per page, with pull-to-refresh and
 * load-more. initParentRecycler requests the current pageIndex, parses each order's child list
 * from its JSON string, drops orders with no children, and passes the rest to loadData. loadData
 * switches between the empty view and the list, creates AllOrderAdapter on the first non-empty
 * page, and otherwise replaces or appends items. pageIndex is shared state: refresh resets it to
 * 1, load-more raises it before the request, and a failure or an empty page lowers it again. Order
 * actions from the adapter either go to the hosting activity, which must implement receivedOrder,
 * or start a new refresh.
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

public class ReceivedOrderFragment extends BaseFragment {
    private View view;
    private RecyclerView recyclerView_parent;
    /**
     * The page sent in the next request. It starts at 1 for the first load.
     */
    private int pageIndex = 1;
    private AllOrderAdapter adapter;
    private List<AllOrderBean> datas = new ArrayList<>();
    private RefreshLayout refreshLayout = null;
    private RelativeLayout rela_empty,rela_loading;
    private ImageView rela_empty_img,img_loading;
    private receivedOrder receivedOrder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_received_order, container, false);
        initView();
        // Mode 0 is the first load. loadData does not finish a refresh for it or switch the empty
        // view in its mode branches, so an empty first page only hides the loading view.
        initParentRecycler(0);
        return view;
    }

    @Override
    public void initView() {
        recyclerView_parent=(RecyclerView)view.findViewById(R.id.recycler_received_order);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        rela_empty_img=(ImageView)view.findViewById(R.id.rela_empty_img);
        rela_empty=(RelativeLayout)view.findViewById(R.id.rela_empty);
        img_loading=(ImageView)view.findViewById(R.id.img_loading);
        rela_loading=(RelativeLayout)view.findViewById(R.id.rela_loading);

        Glide.with(getActivity()).asGif() .load(R.drawable.loading).into(img_loading);
        //为空时的图片加载
        Glide.with(getActivity()).asBitmap().load(R.drawable.zanwudingdan_icon).into(rela_empty_img);

        //为控件设置头样式
        refreshLayout.setRefreshHeader(new WaterDropHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The page is reset before the request so that a refresh always fetches page 1
                // and, through loadData mode 1, replaces the list.
                pageIndex = 1;
                initParentRecycler(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request so that the request asks for the next
                // page. It is lowered again if the request fails or yields nothing. For example, 3
                // becomes 4, and a failure takes it back to 3.
                pageIndex += 1;
                initParentRecycler(2);
            }
        });
    }

    /**
     * 加载父订单数据
     *
     * @param mode 1为刷新，2为加载
     */
    private void initParentRecycler(final int mode) {
        String url = Interface.server + Interface.get_order_list;
        HashMap<String, String> mapParent = new HashMap<>();
        mapParent.put("orderStatus", "6,7");
        mapParent.put("pageIndex", pageIndex + "");
        mapParent.put("pageSize", "10");
        Net_Task net_task = new Net_Task(getActivity(), 0, 1, url,
                mapParent, null, AllOrderBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object json, final List list, Boolean isOk, String message, String result_code) {
                // The response can arrive after the fragment has been detached. Returning early
                // keeps the views and Toast from being touched without an activity.
                if(getActivity()==null){
                    return;
                }
                rela_loading.setVisibility(View.GONE);
                if (isOk) {
                    //设置子订单的数据,子订单的集合为空时删除该订单
                    if(list!=null&&!list.isEmpty()){
                        for(int i=0;i<list.size();i++){
                            // Each AllOrderBean carries its children as a JSON array string from
                            // getList, which fastjson parses into AllOrderChildBean objects.
                            List<AllOrderChildBean> allOrderChildBeans = JSONObject.parseArray(((AllOrderBean) list.get(i)).getList(), AllOrderChildBean.class);
                            if (allOrderChildBeans!=null&&!allOrderChildBeans.isEmpty()) {
                                ((AllOrderBean) list.get(i)).setAllOrderChildBeans(allOrderChildBeans);
                            }else{
                                // Removing an order shifts the next one into index i, so i-- makes
                                // the loop check that slot again. With three orders, removing
                                // index 1 moves the old index 2 to 1, and the loop revisits 1.
                                list.remove(i); //删除该订单
                                i--;
                            }
                        }
                        // A load-more page emptied only by the filter was still read, so the step
                        // back in loadData is offset here.
                        if(mode==2&&list.isEmpty()){
                            // For example, load-more raises pageIndex from 3 to 4. If that page
                            // holds only childless orders, it becomes 5 here, and loadData's
                            // decrement brings it back to 4, so the next load-more asks for page
                            // 5.
                            pageIndex++;
                        }
                    }
                    loadData(mode, list);
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                    // Each failure path ends the matching spinner. Otherwise the refresh header or
                    // load-more footer would keep spinning.
                    if(mode==1){
                        refreshLayout.finishRefresh();
                    }
                    if(mode==2){
                        pageIndex--;
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });
        net_task.execute();
    }

    /**
     * 加载数据
     *
     * @param mode 为1刷新，为2加载，为0为第一次加载
     * @param list
     */
    private void loadData(int mode, List<AllOrderBean> list) {

        // When a refresh or load-more creates the adapter, the adapter is built with the list, so
        // the later refresh or addMore call is skipped.
        Boolean isRefresh = true;

        if (mode == 1) {
            refreshLayout.finishRefresh();
            if (list == null || list.isEmpty()) {
                rela_empty.setVisibility(View.VISIBLE);
                recyclerView_parent.setVisibility(View.GONE);
            } else {
                rela_empty.setVisibility(View.GONE);
                recyclerView_parent.setVisibility(View.VISIBLE);
            }
        }
        if (mode == 2) {
            refreshLayout.finishLoadMore();
        }
        // Empty or null results stop here. Load-more undoes its page increment, refresh clears any
        // existing adapter, and the first load changes nothing further.
        if (list == null || list.isEmpty()) {
            //上拉加载的时候，如果list为空则不记录这次页码
            if (mode == 2) {
                pageIndex--;
            }
            if(mode==1&&adapter!=null){ //当刷新数据为空时且adapter不为空
                adapter.clear();
            }
            return;
        }
        if (adapter == null) {
            isRefresh = false;
            if (list == null || list.isEmpty()) {
                rela_empty.setVisibility(View.VISIBLE);
                recyclerView_parent.setVisibility(View.GONE);
            } else {
                rela_empty.setVisibility(View.GONE);
                recyclerView_parent.setVisibility(View.VISIBLE);
                // The adapter is built directly with this page's list, so this page needs no later
                // refresh or addMore call.
                adapter = new AllOrderAdapter(getActivity(), list);
                adapter.setOnItemClickListener(new AllOrderAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick_success() { //删除订单成功
                        // autoRefresh starts the refresh listener, which reloads from page 1 after
                        // an order is deleted.
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void isCancal(int position, String orderNo) {
                        // isCancal is forwarded to the host's closePage with the order number, and
                        // isSureCancal to SureGet.
                        receivedOrder.closePage(orderNo);
                    }

                    @Override
                    public void isSureCancal(int position, String orderNo) {
                        receivedOrder.SureGet(orderNo);
                    }

                    @Override
                    public void finishWait() { //完成订单
                        if(getActivity()!=null&&refreshLayout!=null){
                            refreshLayout.autoRefresh();
                        }
                    }
                });
                recyclerView_parent.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView_parent.setAdapter(adapter);
            }

        }
        // A refresh replaces the adapter's items with the new page, while load-more appends its
        // page to the end.
        if (isRefresh) {
            if (mode == 1) {
                adapter.refresh(list);
            }
        }
        if (mode == 2 && isRefresh) {
            adapter.addMore(list);
        }
    }

    /**
     * 跳转到取消预约
     * @param orderNo
     */
    private void setCancal(String orderNo){
        // Opens SureCancelFragment in R.id.cancal_framlayout, passing the order number under the
        // "orderNo" argument key.
        SureCancelFragment fragment=new SureCancelFragment();
        Bundle bundle=new Bundle();
        bundle.putString("orderNo", orderNo);
        fragment.setArguments(bundle);
        addFragmentToStack(R.id.cancal_framlayout,fragment,true,null);
    }

    /**
     * 刷新数据
     */
    public void refresh_data() {
        // Lets other code trigger a reload. The checks keep it from acting before the view exists
        // or after the fragment leaves its activity.
        if(getActivity()!=null&&refreshLayout!=null){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement receivedOrder. Otherwise this cast throws
        // ClassCastException when the fragment is attached.
        receivedOrder =(ReceivedOrderFragment.receivedOrder) context;
    }

    /**
     * Callbacks the host implements for the refund and booking actions started from an order row.
     */
    public interface receivedOrder{
        void closePage(String orderNo); //退款

        void SureGet(String orderNo); //预约
    }
}
