/*
 * Shows a dialog that asks whether to connect a watch and gets the phone ready for Bluetooth when
 * the user confirms. Cancel reports type 1 to the registered OnItemClickListener and closes the
 * page, and the close area only closes it. Confirm requests the Bluetooth and coarse location
 * permissions through RxPermissions. If Bluetooth is missing or switched off, it launches the
 * system enable request; otherwise it closes the page and reports type 2. setOnItemClickListener
 * must be called before cancel is tapped or a granted confirm is handled, because the listener is
 * used without a check.
 */
package com.evrirel.outlife.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gcssloop.widget.RCRelativeLayout;
import com.evrirel.outlife.R;
import com.evrirel.outlife.adapter.SearchWatchAdapter;
import com.mob.tools.utils.DeviceHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class SureConnectWatchFragment extends BaseFragment implements View.OnClickListener {




    private View view;
    private TextView cancal;
    private TextView sure;
    private CardView card_view;
    private RecyclerView recyclerView;
    private RCRelativeLayout rcl_recycler;
    private SearchWatchAdapter adapter;


    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Receives 1 when the user cancels and 2 when Bluetooth is already on after permissions are
     * granted; it stays null until setOnItemClickListener runs.
     */
    private OnItemClickListener listener;


    private RelativeLayout rela_close;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sure_connect_watch, container, false);
        initView();
        return view;
    }


    public void initView() {
        cancal = (TextView) view.findViewById(R.id.cancel);
        sure = (TextView) view.findViewById(R.id.sure);
        card_view = (CardView) view.findViewById(R.id.card_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        rcl_recycler = (RCRelativeLayout) view.findViewById(R.id.rcl_recycler);

        rela_close = (RelativeLayout) view.findViewById(R.id.rela_close);


        cancal.setOnClickListener(this);
        sure.setOnClickListener(this);
        rela_close.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Cancel notifies the listener before closing, while the confirm path closes first and
        // then notifies; the close area notifies no one.
        if (view == cancal) {
            listener.OnItemClick(1);
            returnBack();
        } else if (view == rela_close) {
            returnBack();
        } else if (view == sure) {
            rxPermission();
        }
    }


    /***
     *申请权限
     */
    public void rxPermission() {

        //获取蓝牙适配器,mBluetoothAdapter为null表示设备不支持蓝牙
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        //动态申请蓝牙和定位权限
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // RxPermissions emits one Boolean for the whole request, true only when all three
        // permissions are granted.
        rxPermissions.request(
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // The storage permission is only checked here, not requested, so if it is
                        // not already held the tap does nothing: no enable prompt and no callback.
                        if (granted && DeviceHelper.getApplication().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            // A null adapter (no Bluetooth hardware) also goes to the enable
                            // request, and the fragment stays open in that branch with request
                            // code 1.
                            if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {

                                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                startActivityForResult(enableBtIntent, 1);
                            } else {
                                // Type 2 means Bluetooth is usable: permissions granted, storage
                                // permission held and the adapter enabled.
                                returnBack();
                                listener.OnItemClick(2);
                            }

                        }
                    }
                });
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void OnItemClick(int type);
    }
}
