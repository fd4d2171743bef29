/*
 * Lets the user pick a shop from a server list of shops around a latitude and longitude, then
 * returns the chosen shop's name, street, id and food status to the calling screen as the result.
 * onCreate reads an optional preselected shop and its coordinates from the intent and runs
 * searchData(0). Tapping the GPS row asks for permissions and starts a location client, and its
 * callback runs searchData(1) with the new coordinates. loadData either marks the preselected shop
 * (mode 0) or shows and marks the first result (mode 1). Entering a name opens SearchShopActivity
 * with request code 1, and onActivityResult passes its pick on as this screen's result.
 */
package com.evrirel.outlife.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.JsonObject;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.ChooseShopAdapter;
import com.evrirel.outlife.database.bean.FitShopBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ChooseShopActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_btn, img_search;
    private RelativeLayout back_btn_rela;
    private RecyclerView list;
    private TextView name, address;
    public LinearLayout gps_line;
    private ChooseShopAdapter chooseShopAdapter;

    private int type = 0;
    private SweetAlertDialog pDialog = null;
    List<FitShopBean> fitShopBeans;
    private FitShopBean fitShopBean = null;
    private FitShopBean fitShopBean_current = null;
    private LoadingView loadingView;

    /**
     * Coordinates are kept as strings and sent as they are in the search body. They start empty
     * and are replaced from the intent or by the location callback.
     */
    private String latitude = "";
    private String longitude = "";
    private EditText et_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(ChooseShopActivity.this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(ChooseShopActivity.this, true);
        setContentView(R.layout.activity_choose_shop);
        //添加外层传过来的数据
        Bundle bundle = getIntent().getExtras();
        // The coordinates are read only when the bundle holds "fitShopBean". Without it, the first
        // search sends empty latitude and longitude.
        if (bundle != null) {
            if (bundle.containsKey("fitShopBean")) {
                fitShopBean = (FitShopBean) bundle.getParcelable("fitShopBean");
                latitude = bundle.getString("latitude");
                longitude = bundle.getString("longitude");
            }
        }
        // Static handle to the live screen. onDestroy sets it back to null.
        instance = this;
        initView();
        // Must be created before searchData, which calls loadingView.show() straight away.
        loadingView = new LoadingView(ChooseShopActivity.this);
        searchData(0);
        // setData writes into the name and address views, so it has to run after initView.
        if (fitShopBean != null) {
            setData(fitShopBean);
        }

    }

    /**
     * 定位数据
     */
    public static AMapLocationClient mLocationClient = null;
    public static ChooseShopActivity instance = null;
    /**
     * On success it stores the fix as strings and runs a mode 1 search; on a non-zero error code
     * it shows a toast. Either way it stops the client, so each startGps gives one fix. A null
     * location leaves the client running.
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {//回调成功
                if (aMapLocation.getErrorCode() == 0) {//返回错误码=0  即成功
                    longitude = aMapLocation.getLongitude() + "";
                    latitude = aMapLocation.getLatitude() + "";
                    //获取到的当前位置  搜索
                    searchData(1);
                } else {
                    Toast.makeText(getApplicationContext(), "定位当前位置失败", Toast.LENGTH_SHORT).show();
                }
                mLocationClient.stopLocation();
            }
        }
    };

    private void initView() {
        back_btn = findViewById(R.id.back_btn);
        img_search = findViewById(R.id.img_search);
        back_btn_rela = findViewById(R.id.back_btn_rela);
        list = findViewById(R.id.list);
        name = findViewById(R.id.name);
        address = findViewById(R.id.address);
        gps_line = findViewById(R.id.gps_line);
        et_search = findViewById(R.id.et_search);

        // Only Enter key events are handled. A null event returns false and leaves the default
        // handling in place. The key-down event is consumed without acting, so the search opens
        // once, on key-up.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    System.out.println("keyEvent + " + event.getKeyCode());
                }
                if (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    int action = event.getAction();
                    if (action != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    if (et_search.getText().toString() == null || et_search.getText().toString().isEmpty()) {
                        Toast.makeText(getApplicationContext(), "请输入门店名", Toast.LENGTH_SHORT).show();
                    } else {
                        // Request code 1 is the one onActivityResult checks before passing the
                        // chosen shop on.
                        Intent intent = new Intent(ChooseShopActivity.this, SearchShopActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putString("key", et_search.getText().toString());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    }
                    return true;
                }
                return false;
            }
        });
        list.setNestedScrollingEnabled(false);
        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        img_search.setOnClickListener(this);
        gps_line.setOnClickListener(this);
    }




    /**
     * Posts the coordinates with supplierSaleType 1. The mode is handed unchanged to loadData and
     * decides how the response is applied.
     */
    private void searchData(final int mode) {
        loadingView.show();
        String url = Interface.server + Interface.search_shop_surround_list;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("latitude", latitude);
        jsonObject.addProperty("longitude", longitude);
        jsonObject.addProperty("supplierSaleType", 1);
        System.out.println("jsonObject + " + jsonObject);
        Net_Task net_task = new Net_Task(getApplicationContext(), 1, 1, url, null, jsonObject.toString(), FitShopBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object responseObj, List responseList, Boolean status, String message, String totalPage) {
                // The response can arrive after the screen is closed. It returns before touching
                // the loading view or the list.
                if (isDestroyed()){
                    return;
                }
                loadingView.dismiss();
                if (status) {
                    loadData(mode, responseList);
                } else {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    /**
     * A null or empty response only clears an existing adapter. The adapter is built once, on the
     * first non-empty response. Later mode 1 responses replace its data, while a later mode 0
     * response with an adapter already in place changes nothing on screen.
     */
    private void loadData(int mode, List<?> responseList) {
        if (responseList != null && !responseList.isEmpty()) {
            Boolean chooseShopAdapterisNull = false;
            if (mode == 1) {
                setData(((FitShopBean) responseList.get(0)));
                ((FitShopBean) responseList.get(0)).setIs_check(true);
            }
            if (mode == 0) {
                // Marks the first response item whose userId matches the preselected shop, so the
                // list shows it as checked.
                if (fitShopBean != null) {
                    for (FitShopBean fitShopBean1 : ((List<FitShopBean>) responseList)) {
                        if (fitShopBean.getUserId() == fitShopBean1.getUserId()) {
                            fitShopBean1.setIs_check(true);
                            break;
                        }
                    }
                }
            }
            if (chooseShopAdapter == null) {
                chooseShopAdapter = new ChooseShopAdapter(((List<FitShopBean>) responseList));
                chooseShopAdapter.setItemClickListener(new ChooseShopAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos, FitShopBean responseObj) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("supplierName", responseObj.getSupplierName());
                        bundle.putString("supplierAddress", responseObj.getStreet());
                        bundle.putLong("supplierId", responseObj.getUserId());
                        bundle.putInt("supplierStatus", responseObj.getFoodStatus());
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        ChooseShopActivity.this.finish();
                    }
                });
                list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                list.setAdapter(chooseShopAdapter);
                chooseShopAdapterisNull = true;
            }
            // The flag is true only when the adapter was created in this call, so the new list is
            // not set a second time.
            if (mode == 1 && !chooseShopAdapterisNull) {
                chooseShopAdapter.setData(((List<FitShopBean>) responseList));
            }
        } else {
            if (chooseShopAdapter != null) {
                chooseShopAdapter.clear();
            }
        }
    }

    /**
     * Makes the given shop the displayed one. The name is shown when non-null. The address is
     * shown only when all four parts are non-null, joined with no separators: "P", "C", "A", "S"
     * becomes "PCAS". Otherwise the previous address text stays.
     */
    public void setData(FitShopBean fitShopBean) {
        this.fitShopBean = fitShopBean;
        fitShopBean_current = fitShopBean;
        if (fitShopBean.getSupplierName() != null) {
            name.setText(fitShopBean.getSupplierName());
        }
        if(fitShopBean.getStreet() !=null&&fitShopBean.getProvince() !=null&&fitShopBean.getCity() !=null&&fitShopBean.getArea() !=null){
            address.setText(fitShopBean.getProvince()+fitShopBean.getCity()+fitShopBean.getArea()+fitShopBean.getStreet());
            return;
        }
    }


    /**
     * Any earlier client is destroyed first, so repeated taps on the GPS row don't leave two
     * clients running. The field is static and is read by the listener.
     */
    public void startGps() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mAMapLocationListener);
        mLocationClient.startLocation();
    }

    @Override
    public void onClick(View v) {
        if (v == back_btn || v == back_btn_rela) {
            finish();
        } else if (v == img_search) {
            Intent intent = new Intent(this, SearchShopActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v == gps_line) {
            rxPermission();
        }
    }


    /**
     * Destroys the static location client and clears the static instance, so neither outlives this
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        instance = null;
    }


    /**
     * RxPermissions emits one combined value, true only when every requested permission is
     * granted. Only then does it start locating.
     */
    @Override
    public void rxPermission() {
        super.rxPermission();
        RxPermissions rxPermissions = new RxPermissions(ChooseShopActivity.this);
        rxPermissions.request(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            startGps();
                        } else {
                            Toast.makeText(getApplicationContext(), "请开启定位权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the pick from SearchShopActivity. It copies the four values into a new result
        // and finishes, so this screen's caller gets the shop chosen there. A missing status
        // becomes 0.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle resultBundle = data.getExtras();
            if (resultBundle != null) {
                String supplierName = resultBundle.getString("supplierName");
                String supplierAddress = resultBundle.getString("supplierAddress");
                Long supplierId = resultBundle.getLong("supplierId");
                Integer supplierStatus = resultBundle.getInt("supplierStatus", 0);
                Log.e("dgfsgsfsfds         1", "" + supplierStatus);
                if (supplierId != null) {
                    if (supplierId != null) {
                        Intent intentResult = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("supplierName", supplierName);
                        bundle.putString("supplierAddress", supplierAddress);
                        bundle.putLong("supplierId", supplierId);
                        bundle.putInt("supplierStatus", supplierStatus);
                        intentResult.putExtras(bundle);
                        setResult(RESULT_OK, intentResult);
                        finish();
                    }
                }
            }
        }
    }
}
