/*
 * Scans for nearby watches through the BLE client held in MyApplication, lists the matching ones
 * and connects to the one the user taps. onCreateView wires the views, fetches the shared client
 * and builds the list before it starts scanning, so the adapter exists when scan callbacks arrive.
 * A tap cancels the scan and hands the chosen device to connect, which replaces whatever
 * connection MyApplication holds and reacts to state changes. On connect it records the device,
 * starts WatchPostDataService, leaves the screen and pushes a few settings; on disconnect it shows
 * a failure toast and leaves. Both outcomes update MyApplication.is_watch_connect and broadcast
 * Global.refresh_isBind.
 */
package com.evrirel.outlife.fragment;

import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.crrepa.ble.conn.CRPBleDevice;
import com.crrepa.ble.conn.listener.CRPBleConnectionStateListener;
import com.crrepa.ble.scan.bean.CRPScanDevice;
import com.crrepa.ble.scan.callback.CRPScanCallback;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.adapter.SearchWatchAdapter;
import com.evrirel.outlife.service.WatchPostDataService;
import com.evrirel.outlife.view.LoadingView;

import java.util.List;

public class BindFragment extends BaseFragment implements View.OnClickListener
{
    private View view = null;
    private LoadingView loadingView;
    private RelativeLayout layout_close;
    Waring_Fragment.OnInteraction listener = null;
    private SweetAlertDialog pDialog = null;
    private SearchWatchAdapter adapter;
    private RecyclerView recyclerView;
    private TextView tv_searching;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        view = inflater.inflate( R.layout.fragment_bind, container , false);
        initView();
        // The client is stored back into the shared static field, and startScan, onClick, the row
        // click handler and connect all read it from there.
        MyApplication.mBleClient = MyApplication.getBleClient(getActivity());
        // The adapter must exist before startScan runs, because both the scan callback and the
        // success branch use it.
        initRecycler();
        startScan();
        return view;
    }

    @Override
    public void initView()
    {
        layout_close = view.findViewById( R.id.rela_close_fragment_bind );
        recyclerView = view.findViewById(R.id.recycler_fragment_bind);
        tv_searching = view.findViewById(R.id.tv_searching);
        layout_close.setOnClickListener( this );
        loadingView = new LoadingView( getActivity() );
    }

    @Override
    public void onClick( View v )
    {
        if(v== layout_close)
        {
            // Cancelling before leaving stops further scan results for a screen that is closing.
            MyApplication.mBleClient.cancelScan();
            returnBack();
        }
    }

    public void setListener(Waring_Fragment.OnInteraction listener)
    {
        this.listener = listener;
    }

    public void initRecycler()
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager( linearLayoutManager );
        adapter = new SearchWatchAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnAdapterItemClickListener(new SearchWatchAdapter.OnAdapterItemClickListener()
        {
            @Override
            public void onAdapterViewClick(View view)
            {
                // The clicked row view is mapped back to its adapter position, which picks the
                // stored scan result. The device is then fetched from the client by its Bluetooth
                // address.
                int child_postion = recyclerView.getChildAdapterPosition(view);
                CRPScanDevice data = adapter.getItemAtPosition(child_postion);
                // The scan is stopped before the connection attempt begins.
                MyApplication.mBleClient.cancelScan();
                connect(MyApplication.mBleClient.getBleDevice(data.getDevice().getAddress()));
            }
        });
    }

    /**
     * Returns quietly when no client is available. scanDevice reports whether the scan actually
     * began.
     */
    private void startScan() {
        if (MyApplication.mBleClient == null) {
            return;
        }

        boolean isScanStart = MyApplication.mBleClient.scanDevice(new CRPScanCallback() {
            @Override
            public void onScanning(final CRPScanDevice device) {

                // Scan callbacks can arrive after the fragment has left its activity, and then
                // there is no UI to update.
                if (getActivity() == null) {
                    return;
                }

                // Results are posted to the UI thread because the adapter and views are only
                // touched there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null && device != null)
                        {
                            // Only devices whose reported name equals "MATE1" are listed, and
                            // unnamed devices are skipped. The first match hides the searching
                            // label and reveals the list.
                            if(device.getDevice().getName()!=null && device.getDevice().getName().equals("MATE1") )
                            {
                                tv_searching.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                adapter.addScanResult(device);
                            }
                        }

                    }
                });
            }

            // The final list is ignored because results are already added one by one in
            // onScanning.
            @Override
            public void onScanComplete(List<CRPScanDevice> scanDevices) {

            }
        }, 10000);

        // Old results are dropped only if the new scan started, so a failed start keeps the
        // previous list.
        if (isScanStart) {
            adapter.clearScanResults();
        }
    }

    /**
     * Shows the loading view and opens a connection to the given device. The returned connection
     * is kept in MyApplication.mBleConnection, where testSet and later calls find it.
     */
    void connect(final CRPBleDevice mBleDevice)
    {
        loadingView.show();
        // The previous connection is silenced and its band disconnected before it is replaced.
        if (MyApplication.mBleConnection !=null) {
            MyApplication.mBleConnection.setConnectionStateListener(new CRPBleConnectionStateListener()
            {
                @Override
                public void onConnectionStateChange(int newState)
                {
                }
            });
            // This compares references, so the same device object is not disconnected before it is
            // reconnected.
            if (MyApplication.mBleDevice != null && MyApplication.mBleDevice != mBleDevice) {
                MyApplication.mBleDevice.disconnect();
            }
            MyApplication.mBleConnection = null;
        }
        MyApplication.mBleConnection = mBleDevice.connect();
        MyApplication.mBleConnection.setConnectionStateListener(new CRPBleConnectionStateListener()
        {
            @Override
            public void onConnectionStateChange(int newState)
            {
                // newState is compared against the standard BluetoothProfile state constants.
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        MyApplication.is_watch_connect = true;
                        // The broadcast goes out whenever an activity exists, even if the fragment
                        // is detached, so listeners still learn the bind state.
                        if(getActivity()!=null)
                        {
                            Intent intent = new Intent();
                            intent.setAction( Global.refresh_isBind );
                            getActivity().sendBroadcast( intent );
                        }
                        // The device is recorded and the UI is closed only while the fragment is
                        // still attached, so in any other case MyApplication.mBleDevice is left
                        // unchanged.
                        if (getActivity() != null && !isDetached())
                        {
                            MyApplication.mBleDevice = mBleDevice;
                            loadingView.dismiss();
                            Intent intent = new Intent(getActivity().getApplicationContext(), WatchPostDataService.class);
                            getActivity().startService(intent);
                            returnBack();
                            testSet();
                        }
                        System.out.println("watch connected");
                        break;
                    case BluetoothProfile.STATE_CONNECTING:
                        System.out.println("watch connecting");
                        break;
                    // A disconnect is handled as a failed bind. The flag is cleared and a
                    // broadcast sent, and if the fragment is still attached the loading view is
                    // dismissed, a toast is shown and the screen is left.
                    case BluetoothProfile.STATE_DISCONNECTED:
                        MyApplication.is_watch_connect = false;
                        if(getActivity()!=null)
                        {
                            Intent intent = new Intent();
                            intent.setAction(Global.refresh_isBind);
                            getActivity().sendBroadcast(intent);
                        }
                        if (getActivity() != null && !isDetached())
                        {
                            loadingView.dismiss();
                            Toast.makeText(getActivity(), "手环连接失败", Toast.LENGTH_SHORT).show();
                            returnBack();
                        }
                        System.out.println("watch disconnected");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sends fixed settings over the stored connection: byte 0 for the time system and dominant
     * hand, quick view on, sedentary reminder off. It reads MyApplication.mBleConnection, so it
     * can only run after connect has set it.
     */
    private void testSet()
    {
        MyApplication.mBleConnection.sendTimeSystem( (byte) 0x00 );
        MyApplication.mBleConnection.sendDominantHand( (byte) 0x00 );
        MyApplication.mBleConnection.sendQuickView( true );
        MyApplication.mBleConnection.sendSedentaryReminder( false );
    }

}
