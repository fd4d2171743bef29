/*
 * Shows a pull-to-refresh list of nearby shops fetched from a server, and opens a detail screen
 * when a shop is tapped. onCreateView loads once with mode 0, and a pull or a call to refresh()
 * loads again with mode 1. loadData uses that mode to decide whether to stop the refresh spinner
 * and whether to replace the adapter's contents. Coordinates and region ids passed to setData and
 * setCode are only stored in fields and take effect on the next request, so callers should set
 * them before calling refresh().
 */
package com.evrirel.outlife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.FitShopDetailActivity;
import com.evrirel.outlife.adapter.FitShopAdapter;
import com.evrirel.outlife.database.bean.FitShopBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class FitShopFragment extends BaseFragment implements View.OnClickListener {

    private View view = null;
    private ListView list;
    private FitShopAdapter fitShopAdapter;
    private RefreshLayout refreshLayout = null;
    private String latitude = "",longitude = "";
    /**
     * A region id of zero means unset, and loadSurroundShop then leaves that key out of the
     * request body.
     */
    private Long proviceId = 0L;
    private Long areaId = 0L;
    private Long cityId = 0L;
    public AMapLocationClient mLocationClient = null;
    private SweetAlertDialog pDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fit_shop, container, false);
        initView();
        // This first request can run before setData has been called, in which case it carries
        // empty coordinates.
        loadSurroundShop(0);
        return view;
    }

    @Override
    public void initView() {
        list = (ListView) view.findViewById(R.id.list);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(getActivity()));

        // autoRefresh in refresh() also arrives here, so both programmatic and pull refreshes use
        // mode 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadSurroundShop(1);
            }
        });
    }

    /**
     * i is 0 for the first load and 1 for a refresh; the callback captures it so the result
     * handling knows whether there is a spinner to stop.
     */
    private void loadSurroundShop(final int i){
        String url = Interface.server + Interface.search_shop_surround_list;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("supplierSaleType","2");
        jsonObject.addProperty("longitude",longitude);
        jsonObject.addProperty("latitude",latitude);

        if (cityId != 0){
            jsonObject.addProperty("cityId",cityId);
        }
        if (areaId != 0){
            jsonObject.addProperty("areaId",areaId);
        }
        if (proviceId != 0){
            jsonObject.addProperty("provinceId",proviceId);
        }

        System.out.println("jsonObject + " + jsonObject);
        Net_Task net_task = new Net_Task(getActivity(),1,1,url,null,jsonObject.toString(), FitShopBean.class,true);
        net_task.setHeader("Authorization",MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object json, List result, Boolean isSuccess, String msg, String errorcode) {
                // The reply can arrive after the fragment has detached, and without an activity
                // there is nothing to update or toast.
                if (getActivity() == null) {
                    return;
                }
                if (isSuccess){
                    loadData(i,result);
                }else {
                    // Only a refresh shows the spinner, so only mode 1 has one to finish, even
                    // when the request fails.
                    if (i==1){
                        refreshLayout.finishRefresh();
                    }
                    Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    private void loadData(int i ,List<FitShopBean> result){
        // The header is closed first so it finishes whether or not rows came back.
        if (i==1){
            refreshLayout.finishRefresh();
        }
        if (result != null && !result.isEmpty()){
            // Three cases: a first load (i=0, no adapter) builds the adapter but skips refresh
            // below because i is 0. A refresh with an existing adapter keeps isfirst true and
            // calls refresh(result). A refresh that must build a new adapter sets isfirst false,
            // because that adapter already holds result.
            Boolean isfirst = true;
            // The adapter and the item click listener are created on the first non-empty
            // result, and again when the list view was recreated without them.
            if (fitShopAdapter == null || list.getAdapter() != fitShopAdapter){
                if (i==1){
                    isfirst = false;
                }else {
                    isfirst = true;
                }
                fitShopAdapter = new FitShopAdapter(result,getActivity());
                list.setAdapter(fitShopAdapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The item is read back from the list's own adapter, so it matches the
                        // rows currently shown.
                        FitShopBean bean = (FitShopBean) parent.getAdapter().getItem(position);
                        Intent intent = new Intent(getActivity(), FitShopDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("supplierId",bean.getUserId());
                        bundle.putString("supplierName",bean.getSupplierName());
                        // The current coordinates go with the shop so the detail screen uses the
                        // same location as the list.
                        bundle.putString("latitude",latitude);
                        bundle.putString("longitude",longitude);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
            if(isfirst && i == 1){
                fitShopAdapter.refresh(result);
            }

        }else {
            // An empty refresh clears stale rows, while an empty first load leaves the list
            // untouched.
            if (i==1){
                if (fitShopAdapter!=null){
                    fitShopAdapter.clear();
                }
            }
        }
    }

    public void setData(String latitude,String longitude ){
        // If either coordinate is null the old pair is kept, so latitude and longitude are never
        // updated separately.
        if (latitude != null && longitude != null){
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
    public void setCode(Long proviceId,Long cityId,Long areaId ){
         this.proviceId = proviceId;
         this.cityId = cityId;
         this.areaId = areaId;
    }

    @Override
    public void onClick(View v) {

    }

    public void refresh(){
        // refreshLayout is null until onCreateView has run, and then the call does nothing.
        if (refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }
}
