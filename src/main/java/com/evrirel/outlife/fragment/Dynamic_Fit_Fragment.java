/*
 * Shows either a prompt to bind a watch or a WebView chart of heart data, switching on the shared
 * MyApplication.is_watch_connect flag. The view is picked on resume and whenever either of two
 * broadcasts arrives; the receivers are registered in onCreateView and removed in onDestroy. The
 * bind button walks through Bluetooth permissions and adapter state before pushing BindFragment,
 * and the loaded page reads the auth token through a JavaScript bridge.
 */
package com.evrirel.outlife.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.GoodsDetailsActivity;
import com.evrirel.outlife.request.Interface;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class Dynamic_Fit_Fragment extends BaseFragment implements View.OnClickListener {

    private View view = null;

    /**
     * bind_view and data_chart_view are shown one at a time; every branch that shows one hides the
     * other.
     */
    private RCRelativeLayout bind_view = null;
    private RelativeLayout data_chart_view = null;

    private WebView web_view;
    private TextView bind_watch;
    private ImageView img_watch;
    private RelativeLayout rela_watch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dynamic_fit, container, false);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Global.refresh_isBind);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(Global.refresh_fit_web_view);
        getActivity().registerReceiver(refresh_isBind, filter);
        getActivity().registerReceiver(refresh_web_view, filter1);
        initView();
        return view;
    }

    @Override
    public void initView() {
        bind_view = view.findViewById(R.id.bind_view);
        data_chart_view = view.findViewById(R.id.data_chart_view);
        web_view = view.findViewById(R.id.web_view);
        bind_watch = view.findViewById(R.id.bind_watch);
        rela_watch = view.findViewById(R.id.rela_watch);
        img_watch = view.findViewById(R.id.img_watch);
        bind_watch.setOnClickListener(this);
        rela_watch.setOnClickListener(this);

        if (getActivity() != null) {
            Glide.with(getActivity()).asBitmap().load(R.drawable.shouhuan).into(img_watch);
        }


        WebSettings webSettings = web_view.getSettings();
        //启用Javascript
        webSettings.setJavaScriptEnabled(true);
        // 禁止Webview缩放
        webSettings.setSupportZoom(false);

        webSettings.setBuiltInZoomControls(false); //内置缩放

        webSettings.setLoadsImagesAutomatically(true);//自动加载图片。

        webSettings.setDisplayZoomControls(false); //是否显示缩放控件

        // With no cache, each load or reload fetches the chart page afresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //缓存设置

        webSettings.setDomStorageEnabled(true); //启用DOM存储
        webSettings.setUseWideViewPort(true); //自适应

        // Exposes webAppInterface to page script under the name Native, so the chart can call
        // Native.getToken().
        web_view.addJavascriptInterface(new webAppInterface(), "Native");
    }


    @Override
    public void onClick(View v) {
        if (v == bind_watch) {
            rxPermission();
        } else if (v == rela_watch) {
            Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("goods_id", 658);    //手环
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public void setBind() {
        addFragmentToStack(R.id.bing_framlayout, new BindFragment(), true, null);
    }

    public void rxPermission() {
        // The adapter is fetched before the request so the callback can test it; on devices
        // without Bluetooth it is null, which leads to the enable-prompt branch.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        RxPermissions permission = new RxPermissions(getActivity());
        // The Boolean is true only if all three permissions are granted; a denial does nothing.
        permission.request(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // This gate checks WRITE_EXTERNAL_STORAGE rather than the permissions
                            // just requested, so the bind flow also needs storage permission.
                            if (getActivity().getApplication().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                                    //未开启蓝牙
                                    Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    // Request code 1 asks the system to turn Bluetooth on;
                                    // BindFragment is pushed only when the adapter is already
                                    // enabled at tap time.
                                    startActivityForResult(enabler, 1);
                                } else {
                                    setBind();
                                }
                            }
                        }
                    }
                });
    }


    //bluetooth
    //蓝牙管理器
    private BluetoothAdapter mBluetoothAdapter;

    @Override
    public void onResume() {
        super.onResume();
        isConnect();
    }

    @Override
    public void onDestroy() {
        // Unregisters both receivers from the activity they were registered on in onCreateView.
        super.onDestroy();
        getActivity().unregisterReceiver(refresh_isBind);
        getActivity().unregisterReceiver(refresh_web_view);
    }

    //更新是否绑定的广播
    public BroadcastReceiver refresh_isBind = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Global.refresh_isBind)) {
                // A change in bind state re-runs isConnect, which loads the heart URL afresh.
                isConnect();
            }
        }
    };

    //更新webview的广播
    public BroadcastReceiver refresh_web_view = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Global.refresh_fit_web_view)) {
                if (MyApplication.is_watch_connect) {
                    bind_view.setVisibility(View.GONE);
                    data_chart_view.setVisibility(View.VISIBLE);
                    // Reload repeats the current page instead of loading the heart URL, refreshing
                    // whatever isConnect last loaded.
                    web_view.reload();
                } else {
                    bind_view.setVisibility(View.VISIBLE);
                    data_chart_view.setVisibility(View.GONE);
                }
            }
        }
    };


    /**
     * Example: with is_watch_connect true, the WebView opens server_chart followed by /#/heart, a
     * hash route. When it is false, only the bind prompt shows and the WebView is left as it is.
     */
    private void isConnect() {
        if (MyApplication.is_watch_connect) {
            bind_view.setVisibility(View.GONE);
            data_chart_view.setVisibility(View.VISIBLE);
            web_view.loadUrl(Interface.server_chart + "/#/heart");


        } else {
            bind_view.setVisibility(View.VISIBLE);
            data_chart_view.setVisibility(View.GONE);
        }
    }

    private void LoadData() {
    }


    public class webAppInterface {
        @JavascriptInterface
        public String getToken() {
            // Reads the shared authorization value on each call, so a token updated in
            // MyApplication reaches the page without a reload.
            return MyApplication.authorization;
        }
    }


}
