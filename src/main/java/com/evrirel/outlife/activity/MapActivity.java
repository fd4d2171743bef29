/*
 * Shows one place on an AMap 2D map and offers navigation to it in an external map app. onCreate
 * reads the name, address and coordinates from the launching intent's extras. It then places a
 * single marker, centres the camera on it, and builds the bottom navigation dialog that a marker
 * tap opens. Each of the dialog's two buttons builds a route URI from the shared latitude,
 * longitude and name fields and hands it to another app through startActivity. The MapView must
 * hear of each lifecycle event, so onCreate, onResume, onPause, onSaveInstanceState and onDestroy
 * all forward to it.
 */
package com.evrirel.outlife.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.evrirel.outlife.R;

public class MapActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout back_btn_rela;
    private MapView map_view;
    private String name; // 标记显示的名称
    private String address; // 标记显示的地址

    /**
     * Boxed so that null can mean the extra was absent; onCreate draws the marker only when both
     * are non-null.
     */
    private Double latitude; // 纬度
    private Double longitude; // 经度

    /**
     * Created by initNavigate only when both coordinates are present; the marker listener relies
     * on that.
     */
    Dialog naviDialog = null; // 导航选择弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        back_btn_rela=findViewById(R.id.back_btn_rela);
        back_btn_rela.setOnClickListener(this);

        map_view = (MapView) findViewById(R.id.map_view);
        // The MapView needs the saved state passed in before its map is used, matching the
        // onSaveInstanceState forwarding below.
        map_view.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // 只有带名称时才读取地址和坐标
        if (bundle != null && bundle.containsKey("name")) {
            name = bundle.getString("name");
            if (bundle.containsKey("address")) {
                address = bundle.getString("address");
            }
            if (bundle.containsKey("latitude")) {
                // getDouble returns a primitive that is boxed here; the containsKey check keeps
                // the field null instead of 0.0 when the key is missing.
                latitude = bundle.getDouble("latitude");
            }
            if (bundle.containsKey("longitude")) {
                longitude = bundle.getDouble("longitude");
            }
        }
        // Both coordinates are required. A missing name, or a name with either coordinate absent,
        // goes to the toast and leaves the map with no marker or dialog.
        if (latitude != null && longitude != null) {
            AMap aMap = map_view.getMap();
            aMap.setTrafficEnabled(false);
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            LatLng point = new LatLng(latitude, longitude);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(point);
            if (name != null) {
                markerOptions.title(name);
            }
            if (address != null) {
                markerOptions.snippet(address);
            }
            markerOptions.visible(true);
            aMap.addMarker(markerOptions);
            // Zoom is set first and the centre moved afterwards, so the view ends at zoom level 15
            // centred on the point.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(point));
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    naviDialog.show();
                    // Returning false lets the map still run its own marker handling, such as
                    // showing the title and snippet, alongside the dialog.
                    return false;
                }
            });
            // Runs only in this branch, so naviDialog exists whenever a marker can be tapped.
            initNavigate();
        } else {
            Toast.makeText(getApplicationContext(), "位置信息错误",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_view.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        map_view.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map_view.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the activity goes away keeps the dialog's window from outliving it.
        if (naviDialog != null && naviDialog.isShowing()) {
            naviDialog.dismiss();
        }
        super.onDestroy();
        map_view.onDestroy();
    }

    // 初始化 导航 弹窗
    public void initNavigate(){
        naviDialog = new Dialog(MapActivity.this, R.style.dialog_bottom_full);
        naviDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        naviDialog.setCancelable(true);
        Window window = naviDialog.getWindow();
        // Bottom gravity, together with the full-width, content-height layout set at the end,
        // makes the dialog a sheet along the lower edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation); // 添加动画
        View view = View.inflate(this, R.layout.navigate_dialog, null);
        // 导航到高德点击
        view.findViewById(R.id.navigate_gaode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before leaving the app, so it is not still open when the
                // user returns.
                if(naviDialog != null && naviDialog.isShowing()) {
                    naviDialog.dismiss();
                }
                if (latitude != null && longitude != null) {
                    startGaode();
                }
            }
        });

        // 导航到百度地图点击
        view.findViewById(R.id.navigate_baidu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(naviDialog != null && naviDialog.isShowing()) {
                    naviDialog.dismiss();
                }
                if (latitude != null && longitude != null) {
                    startBaidu();
                }
            }
        });
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // 导航到高德地图
    public void startGaode(){
        try {
            // %s prints each Double through toString, so 31.23 and 121.47 give
            // dlat=31.23&dlon=121.47. Uri.encode escapes the name, so "West Gate" becomes
            // West%20Gate.
            String uri = String.format("amapuri://route/plan/?dlat=%s&dlon=%s&dname=%s&dev=0&t=0", latitude, longitude,Uri.encode(name));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(uri));
            // Limiting the intent to one package makes startActivity throw
            // ActivityNotFoundException when that app is absent, and the catch turns this into a
            // toast.
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        }catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "请安装高德地图",Toast.LENGTH_SHORT).show();
        }
    }

    // 导航到百度地图
    public void startBaidu(){
        try {
            LatLng destLatLng = new LatLng(latitude, longitude);
            // The destination is latitude then longitude, comma-separated, and the encoded name
            // fills src.
            String uri = String.format("baidumap://map/direction?destination=%s,%s&mode=driving&src=%s", latitude, longitude,Uri.encode(name));
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            // Only the data URI is set on this intent; if no activity handles it, the catch shows
            // an install toast.
            startActivity(intent);
        }catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "请安装百度地图",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View view) {
        if (view==back_btn_rela){
            finish();
        }
    }
}
