/*
 * Scans for Bluetooth scales through the QN SDK held in MyApplication.mQNBleApi and lists each one
 * found so the user can pick one. initView registers the discovery listener before onCreateView
 * starts the scan, and onDestroy stops the scan and removes the listener. Discovered devices are
 * kept in list with one entry per MAC address, and a newer report replaces the older one. Tapping
 * a row passes the whole list and the tapped position to the target fragment through
 * onActivityResult with request code 0 and result code 3, then closes this panel.
 */
package com.evrirel.outlife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.out.QNBleBroadcastDevice;
import com.yolanda.health.qnblesdk.out.QNBleDevice;

import java.util.ArrayList;
import java.util.List;

public class WeightBindFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private RelativeLayout rela_close;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<QNBleDevice, BaseViewHolder> adapter;
    private List<QNBleDevice> list = new ArrayList<>();
    private TextView tv_searching;
    private SweetAlertDialog pDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_weight_bind, container, false);
        initView();
        startScan();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        rela_close = view.findViewById(R.id.rela_close_fragment_bind);
        recyclerView = view.findViewById(R.id.recycler);
        tv_searching = view.findViewById(R.id.tv_searching);
        rela_close.setOnClickListener(this);
        initRecycler();
        MyApplication.mQNBleApi.setBleDeviceDiscoveryListener(new QNBleDeviceDiscoveryListener() {
            @Override
            public void onDeviceDiscover(QNBleDevice device) {
                // The first discovery replaces the searching text with the list.
                tv_searching.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A device reported again replaces its existing row instead of adding another.
                int index = indexOfDevice(device);
                if (index >= 0) {
                    list.set(index, device);
                } else {
                    list.add(device);
                }
                // Rows are rebuilt from list on every report, so name, model, MAC and signal
                // strength follow the latest one.
                adapter.setNewData(list);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                System.out.println("ScanActivity " + device.getBluetoothName());
            }

            @Override
            public void onBroadcastDeviceDiscover(QNBleBroadcastDevice device) {

            }

            @Override
            public void onStartScan() {
                System.out.println("ScanActivity onStartScan");
            }

            @Override
            public void onStopScan() {
                System.out.println("ScanActivity onStopScan");
            }

            @Override
            public void onScanFail(int errorCode) {
                System.out.println("ScanActivity onScanFail:" + errorCode);
            }

        });
    }

    /**
     * Linear search by MAC address; -1 means the device is not listed yet, and onDeviceDiscover
     * then appends it.
     */
    private int indexOfDevice(QNBleDevice device) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMac().equals(device.getMac())) {
                return i;
            }
        }
        return -1;
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // Starts with an empty list; rows appear once the first device is discovered.
        adapter = new BaseQuickAdapter<QNBleDevice, BaseViewHolder>(R.layout.recycler_weight_machine, new ArrayList<QNBleDevice>()) {
            @Override
            protected void convert(BaseViewHolder helper, QNBleDevice item) {
                // RSSI is an int and is turned into text with + "" before it is set.
                helper.setText(R.id.tv_rwm_name, item.getName()).setText(R.id.tv_rwm_model, item.getModeId())
                        .setText(R.id.tv_rwm_mac, item.getMac()).setText(R.id.tv_rwm_rssi, item.getRssi() + "");
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The cast holds because list is an ArrayList, and QNBleDevice has to be
                // Parcelable to go into the bundle; position indexes into this same list, which
                // the adapter shows in order.
                bundle.putParcelableArrayList("deviceList", (ArrayList<? extends Parcelable>) list);
                bundle.putInt("devicePosition", position);
                intent.putExtras(bundle);
                // getTargetFragment must have been set by whoever opened this panel; the target
                // receives result code 3.
                getTargetFragment().onActivityResult(0, 3, intent);
                returnBack();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == rela_close) {
            returnBack();
        }
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        // The start callback does not act on its code; scan failures reach the listener's
        // onScanFail, which only prints them.
        MyApplication.mQNBleApi.startBleDeviceDiscovery(new QNResultCallback() {
            @Override
            public void onResult(int code, String message) {
                CheckStatus.OK.getCode();
            }
        });
    }

    /**
     * 停止扫描
     */
    private void stopScan() {
        MyApplication.mQNBleApi.stopBleDeviceDiscovery(new QNResultCallback() {
            @Override
            public void onResult(int code, String message) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the scan and clearing the listener keeps later discoveries from reaching this
        // fragment's views after it is destroyed.
        stopScan();
        MyApplication.mQNBleApi.setBleDeviceDiscoveryListener(null);
    }
}
