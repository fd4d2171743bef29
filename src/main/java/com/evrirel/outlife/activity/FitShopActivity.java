/*
 * Shows a two-tab list of fitness shops, narrowed by the device location or by a region picked by
 * hand. On creation a loading view appears, and a handler message starts one background thread.
 * That thread fetches the area list with the app's authorization header, parses it with Gson and
 * trims it to one province and one city, then posts success after one second or posts failure.
 * Success enables the region picker and starts a location request, and the tabs are built only
 * when that request gets a fix or gives up; a failure builds the tabs at once. Coordinates and
 * picked region ids are handed to both fragments.
 */
package com.evrirel.outlife.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.MotionDataAdapter;
import com.evrirel.outlife.database.bean.AreaBean;
import com.evrirel.outlife.database.bean.JsonBean;
import com.evrirel.outlife.fragment.FitShopFragment;
import com.evrirel.outlife.fragment.FitnessShopFragment;
import com.evrirel.outlife.request.HttpConnect;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FitShopActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout back_rela;
    private LinearLayout linear_chose_store;
    private ImageView img_search;
    private EditText et_search;
    private TextView curent_location;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Filled by initTabLayout in matching order, so title i labels page i; both start empty and
     * each call appends two entries.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private MotionDataAdapter adapter = null;

    private LoadingView loadingView;

    /**
     * Stay empty until a location fix succeeds, then hold the fix's latitude and longitude turned
     * into text by string concatenation.
     */
    private String latitude = "";
    private String longitude = "";

    /**
     * Created only in startGps, which runs after the area data loaded, so onDestroy must allow it
     * to be null.
     */
    public AMapLocationClient mLocationClient = null;

    /**
     * Each instance of this activity keeps its own value, which starts false.
     */
    private boolean isLoaded = false;

    /**
     * DATA starts the worker, SUCCESS is posted by the worker after parsing, and FAILED comes from
     * the worker or from parseData; all three are handled on the main thread by mHandler.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Non-null after the first MSG_LOAD_DATA, which stops the handler from starting a second
     * worker.
     */
    private Thread thread;

    /**
     * Parallel lists for the three-level picker: options2Items.get(p) holds the cities of province
     * p, and options3Items.get(p).get(c) the areas of city c. The worker fills them, and the main
     * thread reads them once isLoaded is true.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaBean>>> options3Items = new ArrayList<>();
    /**
     * Built by the first showPickerView call and reused afterwards.
     */
    OptionsPickerView pvOptions;

    /**
     * Created with the activity, so the location and picker callbacks can hand them data before
     * the tabs exist.
     */
    FitShopFragment fitShopFragment = new FitShopFragment();
    FitnessShopFragment fitnessShopFragment = new FitnessShopFragment();

    /**
     * Stay 0 until the picker is confirmed; 0 is also used for any level whose list is empty.
     */
    private Long proviceId = 0L;
    private Long cityId = 0L;
    private Long areaId = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(FitShopActivity.this, true);
        setContentView(R.layout.activity_fit_shop);
        // Stays visible until MSG_LOAD_FAILED is handled or the location request ends, since both
        // paths dismiss it after building the tabs.
        loadingView = new LoadingView(FitShopActivity.this);
        loadingView.show();
        initView();

        // Posted rather than handled inline, so the handler starts the worker and the blocking
        // network call stays off the main thread.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    private void initView(){
        tabLayout = (TabLayout) findViewById(R.id.top_tabs);
        viewPager = (ViewPager) findViewById(R.id.content);
        back_rela = (RelativeLayout) findViewById(R.id.back_btn_rela);
        img_search = (ImageView) findViewById(R.id.img_search);
        linear_chose_store = (LinearLayout) findViewById(R.id.linear_chose_store);
        curent_location = (TextView) findViewById(R.id.curent_location);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // If triggered by an enter key, this is the event;
                // otherwise, this is null.
                if (event != null) {
                    if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                        // An Enter press gives a down event and then an up event; the down event
                        // is consumed and ignored, so the search opens once, on release.
                        if (event.getAction() != KeyEvent.ACTION_UP) {
                            return true;
                        }
                        if(et_search.getText().toString() == null || et_search.getText().toString().isEmpty()){
                            Toast.makeText(FitShopActivity.this, "请输入门店名", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        // Type 2 carries the typed name as "key"; the search icon opens the same
                        // screen with type 0 and no key.
                        Intent intent = new Intent(FitShopActivity.this, SearchShopActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        bundle.putString("key", et_search.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        return true;
                    }
                }
                // Returning false for a null event (an IME action button) or for any other key
                // leaves the default handling in place.
                return false;
            }
        });

        linear_chose_store.setOnClickListener(this);
        img_search.setOnClickListener(this);
        back_rela.setOnClickListener(this);
    }

    private void initTabLayout(){
        // Hidden because each custom tab view has its own bottom bar, tab_bottom, which the
        // listener below shows or hides.
        tabLayout.setSelectedTabIndicatorHeight(0);
        // Page 0 is fitnessShopFragment and page 1 is fitShopFragment; the titles are added in the
        // same order.
        fragments.add(fitnessShopFragment);
        fragments.add(fitShopFragment);
        titles.add("健身小店");
        titles.add("健身门店");
        adapter = new MotionDataAdapter(getSupportFragmentManager(), fragments, titles, FitShopActivity.this, 0);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Each custom view must contain tab_bottom, because the listener calls setVisibility on it
        // without a null check.
        for (int i = 0; i< tabLayout.getTabCount(); i++){
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView().findViewById(R.id.tab_text);
                if(view != null && view instanceof TextView) {
                    TextView text = (TextView) view;
                    text.setTextColor(getResources().getColor(R.color.text_black));
                }

                tab.getCustomView().findViewById(R.id.tab_bottom).setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView().findViewById(R.id.tab_text);
                if(view != null && view instanceof TextView) {
                    TextView text = (TextView) view;
                    text.setTextColor(getResources().getColor(R.color.tab_unselect));
                }

                tab.getCustomView().findViewById(R.id.tab_bottom).setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // setupWithViewPager normally leaves tab 0 selected, so selecting it directly would only
        // count as a reselect. Going to tab 1 and back makes the listener style tab 1 as
        // unselected and tab 0 as selected.
        tabLayout.getTabAt(1).select();
        tabLayout.getTabAt(0).select();
    }

    @Override
    public void onClick(View view) {
        if(view == back_rela){
            finish();
        }else if(view == linear_chose_store){
            System.out.println("clickPicker1      "+isLoaded);
            // isLoaded turns true only when MSG_LOAD_SUCCESS is handled, so the picker opens only
            // after the area lists are filled.
            if (isLoaded) {
                System.out.println("clickPicker2      "+isLoaded);
                // Hides the soft keyboard from the search field before the picker appears.
                closeInput();
                showPickerView();
            } else {
                if(!isDestroyed()) Toast.makeText(FitShopActivity.this, "Please waiting until the province is parsed", Toast.LENGTH_SHORT).show();
            }
        }else if(view == img_search){
            Intent intent = new Intent(FitShopActivity.this, SearchShopActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void showPickerView(){// 弹出选择器
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(FitShopActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String tx = "";
                    // Each level falls back to an empty name when its list is empty. With the
                    // trimmed data there is at most one province and one city. Picking the third
                    // area therefore arrives as (0, 0, 2), and the label becomes the city name,
                    // two spaces, and that area's name.
                    if(options1Items.size() > 0){
                        tx = options1Items.get(options1).getPickerViewText();
                    }

                    String tx2 = "";
                    String tx3 = "";
                    if(options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                        tx2 = options2Items.get(options1).get(options2).getPickerViewText();
                    }
                    if(options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0) {
                        tx3 = options3Items.get(options1).get(options2).get(options3).getPickerViewText();
                    }

                    // The province name in tx is read but left out of the label; only city and
                    // area are shown.
                    String tx_text = tx2+"  "+tx3;
                    // Each id uses the same size checks as its name and falls back to 0. The Long
                    // and int branches of the ternary become a long, which is boxed back to Long.
                    proviceId = options1Items.size() > 0 ? options1Items.get(options1).getAreaId(): 0;
                    cityId = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2).getAreaId(): 0;
                    areaId = options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0 ? options3Items.get(options1).get(options2).get(options3).getAreaId(): 0;
                    curent_location.setText(tx_text);
                    // Both fragments get the same three ids, then fitShopFragment is refreshed and
                    // fitnessShopFragment reloaded.
                    fitShopFragment.setCode(proviceId, cityId, areaId);
                    fitnessShopFragment.setCode(proviceId, cityId, areaId);
                    fitShopFragment.refresh();
                    fitnessShopFragment.reLoad();//重新拉取
                }
            })

                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                    .setContentTextSize(20)
                    .setCancelText("取消")
                    .setCancelColor(Color.parseColor("#6ecc99"))
                    .setSubmitText("确认")
                    .setSubmitColor(Color.parseColor("#6ecc99"))
                    .build();
        }
        // If any level list is empty, no picker is shown and no message appears. This happens when
        // no province matched during parsing, even though loading was reported as a success.
        if(options1Items == null || options2Items == null || options3Items == null){
            Toast.makeText(FitShopActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
        }else{
            if(!options1Items.isEmpty() && !options2Items.isEmpty() && !options3Items.isEmpty()) {
                // setPicker runs on every call, so the reused picker always shows the current
                // lists.
                pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
                pvOptions.show();
            }
        }
    }

    /**
     * Runs on the worker thread; the GET below blocks until the server answers.
     */
    private void initJsonData() {
        String post_url = Interface.server + Interface.get_area_list;
        String result = HttpConnect.getInstance().get_with_header(FitShopActivity.this, post_url, "Authorization", MyApplication.authorization);
        // A null or empty response posts MSG_LOAD_FAILED, the same as an unparsable body or a code
        // other than Global.success_code.
        if (result != null && !result.isEmpty()) {
            String code;
            try {
                code = JSONObject.parseObject(result).getString("code");
            } catch (Exception e) {
                mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
                return;
            }
            if (code != null && code.equals(Global.success_code)) {
                // The body is parsed a second time here to read data; the first parse only read
                // code.
                String data = JSONObject.parseObject(result).getString("data");
                if (data != null && !data.isEmpty()) {
                    /**
                     * 关键逻辑在于循环体
                     *
                     * */
                    ArrayList<JsonBean> jsonBean = parseData(data);//用Gson 转成实体
                    // A null result means parseData has already posted MSG_LOAD_FAILED, so
                    // returning here avoids a second failure message.
                    if (jsonBean == null) {
                        return;
                    }

                    List<JsonBean> options1Items_temp = jsonBean;
                    // options1Items now refers to the same list being looped over, so removing
                    // through it also shrinks options1Items_temp. The i-- re-checks the element
                    // that moved into slot i. For example, [A, kept, B]: A is removed at i=0, i
                    // drops back, the kept province now sits at 0, B is removed at i=1, and the
                    // size ends at 1.
                    this.options1Items = options1Items_temp;
                    for (int i = 0; i < options1Items_temp.size(); i++) {//遍历省份
                        if(!options1Items_temp.get(i).getAreaName().equals("江苏省")){
                            options1Items.remove(i);
                            i--;
                            continue;
                        }
                        // Rows are added only for a kept province, so index p of all three lists
                        // refers to the same province.
                        ArrayList<JsonBean.CityBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
                        ArrayList<ArrayList<AreaBean>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

                        // Only the city whose name equals the literal is kept; its areas are
                        // copied into a new list at the same index as the city.
                        for (int c = 0; c < options1Items_temp.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                            String cityName = options1Items_temp.get(i).getCityList().get(c).getAreaName();
                            if(!cityName.equals("南京市")){
                                continue;
                            }
                            Long cityId = options1Items_temp.get(i).getCityList().get(c).getAreaId();
                            cityList.add(new JsonBean.CityBean(cityName, cityId));//添加城市
                            ArrayList<AreaBean> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                            city_AreaList.addAll(options1Items_temp.get(i).getCityList().get(c).getArea());
                            province_AreaList.add(city_AreaList);//添加该省所有地区数据
                        }
                        /**
                         * 添加城市数据
                         */
                        options2Items.add(cityList);
                        /**
                         * 添加地区数据
                         */
                        options3Items.add(province_AreaList);
                    }
                    // Success is posted one second late; if the activity is destroyed first,
                    // onDestroy removes the pending message.
                    mHandler.sendEmptyMessageDelayed(MSG_LOAD_SUCCESS, 1000);
                } else {
                    mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
                }
            } else {
                mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            }
        } else {
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
    }

    /**
     * On a parse error this posts MSG_LOAD_FAILED and returns null.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        // An empty JSON array gives an empty list. An element that is not an object makes
        // optJSONObject return null, and the resulting NullPointerException is caught below.
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // Each element is turned back into JSON text and mapped onto JsonBean by Gson.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            return null;
        }
        return detail;
    }

    /**
     * Created on the main thread when the activity is built, so handleMessage runs there and may
     * update views and show toasts for the worker.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // The tabs are not built here; the location listener builds them once location
                    // ends.
                    isLoaded = true;
                    startGps();
                    break;

                case MSG_LOAD_FAILED:
                    isLoaded = false;
                    Toast.makeText(FitShopActivity.this, "Parse Failed", Toast.LENGTH_SHORT).show();
                    // On failure the tabs are built without setData or setCode having been called
                    // on the fragments.
                    initTabLayout();
                    loadingView.dismiss();
                    break;
            }
        }
    };

    /**
     * 隐藏输入键盘
     */
    public void closeInput(){
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token is used so the keyboard closes whichever view holds focus.
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void startGps(){
        // A new client is made on each call; it is called only when MSG_LOAD_SUCCESS is handled.
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        mLocationClient.startLocation();
    }

    /**
     * Counts failed location callbacks; it is read and raised only in the listener below.
     */
    private int gps_count = 0;
    AMapLocationListener mAMapLocationListener = new AMapLocationListener(){
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            boolean change = false;
            // A null location counts as a failure, the same as a non-zero error code.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    change = true;
                    latitude = amapLocation.getLatitude()+"";//获取纬度
                    longitude = amapLocation.getLongitude()+"";//获取经度
                    String city = amapLocation.getCity();//城市信息
                    String area = amapLocation.getDistrict();
                    curent_location.setText(city+" "+area);
                    // Both fragments receive the coordinates before initTabLayout adds them to the
                    // pager.
                    fitShopFragment.setData(latitude, longitude);
                    fitnessShopFragment.setData(latitude, longitude);
                } else {
                    change = false;
                }
            }

            if(!change) {
                // gps_count starts at 0. Failures one to five only raise it to 5, and the sixth
                // failure stops location. Once loading succeeds, the tabs are built only here or on a successful fix, so
                // the pages wait until location ends.
                if (gps_count >= 5) {
                    curent_location.setText("定位失败");
                    mLocationClient.stopLocation();
                    initTabLayout();
                    loadingView.dismiss();
                } else {
                    gps_count++;
                }
            }else{
                // Location stops after the first good fix, so tabs are built once on this path.
                mLocationClient.stopLocation();
                initTabLayout();
                loadingView.dismiss();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Clears queued messages, including a delayed MSG_LOAD_SUCCESS, so startGps cannot run
            // after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mLocationClient != null) {
            // Stops updates and then releases the location client.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }
}
