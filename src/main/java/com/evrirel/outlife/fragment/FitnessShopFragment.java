/*
 * Shows a pull-to-refresh list of shops fetched for a location and region, and opens a shop's web
 * page when one is tapped. onCreateView builds the views and then calls loadShop, which posts a
 * JSON query through Net_Task and gives the result list to FitShopAdapter. Pulling the list calls
 * loadShop again. setData and setCode only change the fields the next request reads, so reLoad
 * must follow them once the view exists.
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

import com.google.gson.JsonObject;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.FitWebActivity;
import com.evrirel.outlife.adapter.FitShopAdapter;
import com.evrirel.outlife.database.bean.FitShopBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fitness mini-shops (健身小店) near the location from setData, narrowed by the region ids from
 * setCode. A shop opens its H5 page in FitWebActivity with the location.
 */
public class FitnessShopFragment extends BaseFragment {

    /**
     * Null until onCreateView inflates the layout; reLoad uses it to tell whether the views exist
     * yet.
     */
    private View view = null;
    private ListView list;
    private FitShopAdapter fitShopAdapter;
    private RefreshLayout refreshLayout = null;
    /**
     * Sent as given in every request and passed to the shop page; only setData replaces them.
     */
    private String latitude = "", longitude = "";
    /**
     * A region id of 0 means "not set" and is left out of the request.
     */
    private Long proviceId = 0L;
    private Long cityId = 0L;
    private Long areaId = 0L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fit_shop, container, false);
        // initView must run before loadShop, as the request callback uses the adapter and refresh
        // layout that initView creates.
        initView();
        loadShop();
        return view;
    }

    @Override
    public void initView() {
        list = (ListView) view.findViewById(R.id.list);
        fitShopAdapter = new FitShopAdapter(new ArrayList<FitShopBean>(), getActivity());
        list.setAdapter(fitShopAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FitShopBean bean = (FitShopBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), FitWebActivity.class);
                Bundle bundle = new Bundle();
                // The shop page URL is the H5 base plus the shop's user id as supplierId, and the
                // current coordinates travel with it as extras.
                bundle.putString("fitUrl", Interface.fitness_h5 + "shop?supplierId=" + bean.getUserId());
                bundle.putString("latitude", latitude);
                bundle.putString("longitude", longitude);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadShop();
            }
        });
    }

    private void loadShop() {
        String url = Interface.server + Interface.search_shop;
        JsonObject jsonObject = new JsonObject();
        // A fixed value sent with every query alongside the coordinates.
        jsonObject.addProperty("supplierSaleType", "2");
        jsonObject.addProperty("longitude", longitude);
        jsonObject.addProperty("latitude", latitude);
        // For example, after setCode(0L, 5L, 0L) the body carries cityId 5 and no provinceId or
        // areaId.
        if (cityId != 0) {
            jsonObject.addProperty("cityId", cityId);
        }
        if (areaId != 0) {
            jsonObject.addProperty("areaId", areaId);
        }
        if (proviceId != 0) {
            jsonObject.addProperty("provinceId", proviceId);
        }
        Net_Task net_task = new Net_Task(getActivity(), 1, 1, url, null, jsonObject.toString(), FitShopBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object json, List result, Boolean isSuccess, String msg, String errorcode) {
                // The reply can arrive after the fragment has left its activity; returning here
                // keeps it from touching views or showing a Toast without one.
                if (getActivity() == null) {
                    return;
                }
                // Stops the refresh animation on success and failure alike.
                refreshLayout.finishRefresh();
                if (isSuccess) {
                    if (result == null || result.isEmpty()) {
                        // An empty or missing result clears the list, so shops from an earlier
                        // query do not stay on screen.
                        fitShopAdapter.clear();
                    } else {
                        fitShopAdapter.refresh(result);
                    }
                } else {
                    // On failure the previous list is kept and only the server's message is shown.
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    /**
     * If either coordinate is null, both keep their previous values.
     */
    public void setData(String latitude, String longitude) {
        if (latitude != null && longitude != null) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public void setCode(Long proviceId, Long cityId, Long areaId) {
        // All three are replaced as given, so a caller keeps a level by passing its current id
        // again or drops it by passing 0.
        this.proviceId = proviceId;
        this.cityId = cityId;
        this.areaId = areaId;
    }

    /**
     * Loads the list again with the current location and region; before onCreateView this does
     * nothing, as the first load follows then.
     */
    public void reLoad() {
        if (view != null) {
            loadShop();
        }
    }
}
