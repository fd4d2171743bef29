/*
 * Shows the user's body-composition report from the server and lets them connect a Bluetooth body
 * scale whose readings are uploaded, after which the report is fetched again. onCreateView starts
 * the profile request (loadUserInfo), binds views and requests the report (initData). When the
 * profile arrives, tapping the link text either sends the user to fill in body data or, with
 * permissions and Bluetooth on, opens WeightBindFragment. That fragment's result (request code 0,
 * result code 3) supplies the device list used to attach a data listener and connect with a QNUser
 * built from the profile. Each finished measurement is turned into JSON, uploaded by initRequest
 * and followed by initData; connection state is shared through MyApplication.is_scale_connect and
 * the app-wide mQNBleApi listeners.
 */
package com.evrirel.outlife.fragment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.BodyDataActivity;
import com.evrirel.outlife.activity.GoodsDetailsActivity;
import com.evrirel.outlife.adapter.StaminaTestDataAdapter;
import com.evrirel.outlife.database.bean.StaminaTestDataBean;
import com.evrirel.outlife.database.bean.UserDetailBean;
import com.evrirel.outlife.database.bean.UserInfoBean;
import com.evrirel.outlife.database.bean.UserTestBean;
import com.evrirel.outlife.database.bean.WeightDataBean;
import com.evrirel.outlife.database.handler.UserInfoHandler;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.mob.tools.utils.DeviceHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNScaleData;
import com.yolanda.health.qnblesdk.out.QNScaleItemData;
import com.yolanda.health.qnblesdk.out.QNScaleStoreData;
import com.yolanda.health.qnblesdk.out.QNUser;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

//体质报告
public class StaminaTestDataFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds one row per body indicator, rebuilt by initData on each successful report query.
     */
    private RecyclerView recyclerView;
    private TextView tv_link;
    private LoadingView loadingView;
    private ScrollView scrollView;
    /**
     * rela_empty replaces the report when the query fails; rela_link is the banner asking the user
     * to connect a scale.
     */
    private RelativeLayout rela_empty,rela_link;
    private StaminaTestDataAdapter adapter;
    /**
     * Assigned only in rxPermission, where it decides between binding a scale and asking to enable
     * Bluetooth.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private View view;
    /**
     * Scale user profile filled by loadUserInfo and read by createQNUser, so it stays null until
     * the profile request succeeds.
     */
    private UserTestBean user;
    private int link_flag=0;
    /**
     * tv_score shows the overall score, tv_1 muscle, tv_2 weight and tv_3 fat rate, as set by
     * initData; tv_2 also shows live weight while measuring.
     */
    private TextView tv_score,tv_1,tv_2,tv_3;
    private ImageView bg,img_bottom,img_bottom1,img_close;

    /**
     * Inflates first, then starts the profile request, binds views and requests the report; the
     * views must be bound in initView before the report callback touches them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_stamina_test_data, container, false);
        loadUserInfo();
        loadingView = new LoadingView(getActivity());
        initView();
        initData();
        return view;
    }
    /**
     * Binds the views, loads images, sets click handling and installs the scale connection
     * listener on the shared API.
     */
    @Override
    public void initView() {
        super.initView();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tv_link = (TextView) view.findViewById(R.id.tv_link);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        rela_empty = (RelativeLayout) view.findViewById(R.id.rela_empty);
        tv_score = (TextView) view.findViewById(R.id.tv_score);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_3 = (TextView) view.findViewById(R.id.tv_3);
        bg = (ImageView) view.findViewById(R.id.bg);
        img_bottom = (ImageView) view.findViewById(R.id.img_bottom);
        img_close = (ImageView) view.findViewById(R.id.img_close);
        rela_link = (RelativeLayout) view.findViewById(R.id.rela_link);
        img_bottom1 = (ImageView) view.findViewById(R.id.img_bottom1);
        // Drawable alpha runs 0–255, so 200 leaves the banner background about 78% opaque.
        rela_link.getBackground().setAlpha(200);
        // Glide needs an attached activity; when detached the images simply stay unloaded.
        if (getActivity() != null) {
            Glide.with(getActivity())
                    .asBitmap()
                    .load(R.drawable.lianjietizhichengpic)
                    .into(img_bottom);
            Glide.with(getActivity())
                    .asBitmap()
                    .load(R.drawable.lianjietizhichengpic)
                    .into(img_bottom1);
            Glide.with(getActivity())
                    .asBitmap()
                    .load(R.drawable.zanwuyundongshuju)
                    .into(bg);
        }
        img_close.setOnClickListener(this);
        // onClick has no branch for tv_link, so this registration does nothing until loadUserInfo
        // installs its own listener on the same view.
        tv_link.setOnClickListener(this);
        img_bottom.setOnClickListener(this);
        img_bottom1.setOnClickListener(this);

        // The banner is shown only while the app-wide flag says no scale is connected.
        if(!MyApplication.is_scale_connect){
            rela_link.setVisibility(View.VISIBLE);
        }else{
            rela_link.setVisibility(View.GONE);
        }
        // Setting this listener replaces any earlier one on the shared API, and its callbacks keep
        // MyApplication.is_scale_connect in step with the scale and close the loading view shown
        // before connecting.
        MyApplication.mQNBleApi.setBleConnectionChangeListener(new QNBleConnectionChangeListener() {
            @Override
            public void onConnecting(QNBleDevice device) {
                System.out.println("scale onConnecting");
            }

            @Override
            public void onConnected(QNBleDevice device) {
                System.out.println("scale onConnected");
                MyApplication.is_scale_connect=true;
                loadingView.dismiss();
                rela_empty.setVisibility(View.GONE);
                rela_link.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onServiceSearchComplete(QNBleDevice device) {

            }

            @Override
            public void onScaleStateChange(QNBleDevice device, int scaleState) {

            }

            @Override
            public void onDisconnecting(QNBleDevice device) {
                System.out.println("scale onDisconnecting");
                MyApplication.is_scale_connect=false;
            }

            @Override
            public void onDisconnected(QNBleDevice device) {
                System.out.println("scale onDisconnected");
                MyApplication.is_scale_connect=false;
                loadingView.dismiss();
            }

            // A failed connection clears the flag and closes the loading view but shows no
            // message.
            @Override
            public void onConnectError(QNBleDevice device, int errorCode) {
                System.out.println("scale onConnectError");
                MyApplication.is_scale_connect=false;
                loadingView.dismiss();
            }
        });
    }

    /**
     * Request code 0 comes from WeightBindFragment, whose target was set with code 0 in setBind,
     * and result code 3 carries the scanned devices; request code 2 comes from BodyDataActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 0://搜寻蓝牙设备成功
                switch (resultCode){
                    case 3:
                        Bundle bundle=data.getExtras();
                        if(bundle!=null){
                            // Index into deviceList of the chosen scale; it stays -1 when no
                            // device was picked.
                            devicePosition=bundle.getInt("devicePosition");
                            // Clearing first means deviceList holds only the latest scan, so
                            // devicePosition indexes the same list the picker used.
                            deviceList.clear();
                            deviceList.addAll(bundle.<QNBleDevice>getParcelableArrayList("deviceList"));
                            // The data listener is installed before connectDevice so the first
                            // readings from the new connection reach this fragment.
                            MyApplication.mQNBleApi.setDataListener(new QNDataListener() {
                                //获取到仅带有体重数据的回调
                                @Override
                                public void onGetUnsteadyWeight(QNBleDevice device, double weight) {
                                    Log.e("体重","体重是:"+weight);
                                    // Shows each changing weight reading in the weight field while
                                    // the user stands on the scale.
                                    tv_2.setText(""+weight);
                                }

                                //获取结束之后的处理
                                @Override
                                public void onGetScaleData(QNBleDevice device, QNScaleData data) {
                                    Log.e("测量数据","收到测量数据");
                                    // Item 4 is only logged; it is not part of the uploaded JSON.
                                    QNScaleItemData qnScaleItemData = data.getItem(4);
                                    if(qnScaleItemData != null){
                                        String result = "" + qnScaleItemData.getValue();
                                        Log.e("皮下脂肪数据","收到皮下脂肪数据:"+result);
                                    }
                                    // Each item present in the measurement is copied under the key
                                    // written beside its index, and absent items are left out
                                    // rather than sent as null; for example, a reading without
                                    // item 9 produces JSON with no "bmr" key.
                                    JsonObject jsonObject = new JsonObject();
                                    if(data.getItem(9)!=null){//bmr
                                        jsonObject.addProperty("bmr",data.getItem(9).getValue());
                                    }
                                    if(data.getItem(14)!=null){//bodyAge
                                        jsonObject.addProperty("bodyAge",data.getItem(14).getValue());
                                    }
                                    if(data.getItem(6)!=null){//bodyWater
                                        jsonObject.addProperty("bodyWater",data.getItem(6).getValue());
                                    }
                                    if(data.getItem(7)!=null){//boneMuscleRate
                                        jsonObject.addProperty("boneMuscleRate",data.getItem(7).getValue());
                                    }
                                    if(data.getItem(8)!=null){//boneWeight
                                        jsonObject.addProperty("boneWeight",data.getItem(8).getValue());
                                    }
                                    if(data.getItem(21)!=null){//fatMass
                                        jsonObject.addProperty("fatMass",data.getItem(21).getValue());
                                    }
                                    if(data.getItem(3)!=null){//fatRate
                                        jsonObject.addProperty("fatRate",data.getItem(3).getValue());
                                    }
                                    if(data.getItem(17)!=null){//heartIndex
                                        jsonObject.addProperty("heartIndex",data.getItem(17).getValue());
                                    }
                                    if(data.getItem(13)!=null){//muscle
                                        jsonObject.addProperty("muscle",data.getItem(13).getValue());
                                    }
                                    if(data.getItem(11)!=null){//protein
                                        jsonObject.addProperty("protein",data.getItem(11).getValue());
                                    }
                                    if(data.getItem(5)!=null){//visceralFat
                                        jsonObject.addProperty("visceralFat",data.getItem(5).getValue());
                                    }
                                    if(data.getItem(1)!=null){//weight
                                        jsonObject.addProperty("weight",data.getItem(1).getValue());
                                    }
                                    if(data.getItem(25)!=null){//mineralSalt
                                        jsonObject.addProperty("mineralSalt",data.getItem(25).getValue());
                                    }
                                    if(data.getItem(15)!=null){//bodyScore
                                        // The score is shown at once from the scale, then replaced
                                        // by the server's rounded score when initData runs after
                                        // the upload.
                                        jsonObject.addProperty("bodyScore",data.getItem(15).getValue());
                                        tv_score.setText(data.getItem(15).getValue()+"");
                                    }
                                    // Uploading leads to initData on success, so the report
                                    // reflects the new measurement.
                                    initRequest(jsonObject);
                                }

                                @Override
                                public void onGetStoredScale(final QNBleDevice qnBleDevice, final List<QNScaleStoreData> list) {
                                    // Only the first stored record is handled: the current QNUser
                                    // is attached and generateScaleData is called on it, while any
                                    // further records are ignored.
                                    if(list!=null&&list.size()>0) {
                                        QNScaleStoreData scaleStoreData=list.get(0);
                                        Log.e("ConnectActivity","收到存储数据:"+scaleStoreData.getWeight());
                                        scaleStoreData.setUser(createQNUser());
                                        scaleStoreData.generateScaleData();
                                    }
                                }

                                @Override
                                public void onGetElectric(QNBleDevice device, int electric) {
                                    Log.d("ConnectActivity","收到电池电量百分比:"+electric);
                                    // An electric value of -1 returns early; in every case nothing
                                    // beyond logging is done with the battery level.
                                    if(electric==-1){
                                        return;
                                    }
                                }
                            });
                            // Connecting needs both a non-empty list and a chosen position; the
                            // loading view shown here is closed by the connection listener on
                            // connect, disconnect or error.
                            if (!deviceList.isEmpty()&&devicePosition!=-1) {
                                loadingView.show();
                                MyApplication.mQNBleApi.connectDevice(deviceList.get(devicePosition), createQNUser(), new QNResultCallback() {
                                    @Override
                                    public void onResult(int code, String msg) {
                                        Log.e("ConnectActivity","连接设备返回:"+msg);
                                    }
                                });
                            }

                        }
                        break;
                }
                break;
            case 2:
                switch (resultCode){
                    // Coming back with RESULT_OK from the body data screen reloads the profile so
                    // that user and the tv_link check see the new values.
                    case Activity.RESULT_OK:
                        loadUserInfo();
                        break;
                }
                break;
        }
    }
    /**
     * Disconnects the chosen scale only when the flag says it is connected and a device was
     * picked, then clears the data listener so measurements stop reaching this fragment's views;
     * the connection listener set in initView is left installed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(MyApplication.is_scale_connect) {
            if(!deviceList.isEmpty()&&devicePosition!=-1) {
                MyApplication.mQNBleApi.disconnectDevice(deviceList.get(devicePosition), new QNResultCallback() {
                    @Override
                    public void onResult(int code, String msg) {

                    }
                });
            }
        }
        MyApplication.mQNBleApi.setDataListener(null);
    }

    /**
     * The close icon only hides the banner; both banner images open the same goods detail page
     * with goods_id 657.
     */
    @Override
    public void onClick(View view) {
        if(view==img_close){
            rela_link.setVisibility(View.GONE);
        }else if(view==img_bottom1){
            Intent intent = new Intent(getActivity(),GoodsDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("goods_id",657);
            intent.putExtras(bundle);
            startActivity(intent);
        }else if(view==img_bottom){
            Intent intent = new Intent(getActivity(),GoodsDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("goods_id",657);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Sends the measurement JSON as the request body, with the stored authorization header, to the
     * add-weight-data endpoint; success reloads the report and failure shows the server message as
     * a toast, both only while attached.
     */
    private void initRequest(JsonObject jsonObject) {
        String url= Interface.server+Interface.add_weight_data;
        Net_Task net_task=new Net_Task(getActivity(), 1, 0, url,null,jsonObject.toString(),null,false);
        net_task.setHeader("Authorization",MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List list, Boolean success, String message, String code) {
                if(success){
                    if(getActivity()!=null) {
                        initData();
                    }
                }else{
                    if(getActivity()!=null) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
        net_task.execute();
    }

    /**
     * Queries the latest report with the authorization header, parsing it as WeightDataBean, and
     * fills the score fields and indicator list from it.
     */
    private void initData() {
        String url= Interface.server+Interface.query_weight_data;
        Net_Task net_task=new Net_Task(getActivity(), 0, 0, url, null, null, WeightDataBean.class,true);
        net_task.setHeader("Authorization",MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List list, Boolean success, String message, String code) {
                // The response can arrive after the fragment has detached, when its views must not
                // be touched.
                if(getActivity()==null){
                    return;
                }
                if(success){
                    // Success alone switches to the report view, even when the parsed bean turns
                    // out to be null.
                    rela_empty.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    WeightDataBean weightDataBean = (WeightDataBean) result;
                    List<StaminaTestDataBean> list1 = new ArrayList<>();
                    // Each non-null indicator becomes one row carrying its display name, value and
                    // state, always in the fixed order: metabolism, body age, water, skeletal
                    // muscle, bone weight, protein.
                    if(weightDataBean!=null){
                        if(weightDataBean.getBmr()!=null){
                            StaminaTestDataBean dataBean = new StaminaTestDataBean();
                            dataBean.setName("基础代谢");
                            dataBean.setScore(weightDataBean.getBmr());
                            dataBean.setType(weightDataBean.getBmrState());
                            list1.add(dataBean);
                        }
                        if(weightDataBean.getBodyAge()!=null){
                            StaminaTestDataBean dataBean = new StaminaTestDataBean();
                            dataBean.setName("身体年龄");
                            dataBean.setScore(weightDataBean.getBodyAge());
                            dataBean.setType(weightDataBean.getBodyAgeState());
                            list1.add(dataBean);
                        }
                        if(weightDataBean.getBodyWater()!=null){
                            StaminaTestDataBean dataBean = new StaminaTestDataBean();
                            dataBean.setName("身体水分率");
                            dataBean.setScore(weightDataBean.getBodyWater());
                            dataBean.setType(weightDataBean.getBodyWaterState());
                            list1.add(dataBean);
                        }
                        if(weightDataBean.getBoneMuscleRate()!=null){
                            StaminaTestDataBean dataBean = new StaminaTestDataBean();
                            dataBean.setName("骨骼肌率");
                            dataBean.setScore(weightDataBean.getBoneMuscleRate());
                            dataBean.setType(weightDataBean.getBoneMuscleState());
                            list1.add(dataBean);
                        }
                        if(weightDataBean.getBoneWeight()!=null){
                            StaminaTestDataBean dataBean = new StaminaTestDataBean();
                            dataBean.setName("骨重量");
                            dataBean.setScore(weightDataBean.getBoneWeight());
                            dataBean.setType(weightDataBean.getBoneWeightState());
                            list1.add(dataBean);
                        }
                        if(weightDataBean.getProtein()!=null){
                            StaminaTestDataBean dataBean = new StaminaTestDataBean();
                            dataBean.setName("蛋白质");
                            dataBean.setScore(weightDataBean.getProtein());
                            dataBean.setType(weightDataBean.getProteinState());
                            list1.add(dataBean);
                        }
                        if(weightDataBean.getScore()!=null){
                            // The score string is parsed as a float and rounded half up to a whole
                            // number, so "72.5" shows 73 and "72.46" shows 72; a non-numeric
                            // string makes Float.valueOf throw.
                            BigDecimal b = new  BigDecimal(Float.valueOf(weightDataBean.getScore()).floatValue());
                            BigDecimal score = b.setScale(0,   BigDecimal.ROUND_HALF_UP);
                            tv_score.setText(""+score);
                        }
                        // Null or empty strings leave the field's previous text unchanged instead
                        // of blanking it.
                        if(weightDataBean.getMuscle()!=null&&!weightDataBean.getMuscle().isEmpty()){
                            tv_1.setText(weightDataBean.getMuscle());
                        }
                        if(weightDataBean.getWeight()!=null&&!weightDataBean.getWeight().isEmpty()){
                            tv_2.setText(weightDataBean.getWeight());
                        }
                        if(weightDataBean.getFatRate()!=null&&!weightDataBean.getFatRate().isEmpty()){
                            tv_3.setText(weightDataBean.getFatRate());
                        }
                        // A new layout manager and adapter are created on every refresh; nested
                        // scrolling is off so the list scrolls together with the enclosing
                        // ScrollView.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setNestedScrollingEnabled(false);
                        adapter = new StaminaTestDataAdapter(getActivity(),list1);
                        recyclerView.setAdapter(adapter);
                    }
                }else{
                    // A failed query hides the report and shows the empty view.
                    rela_empty.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
            }

        });
        net_task.execute();
    }
    /**
     * Pushes WeightBindFragment into framlayout with this fragment as its target and request code
     * 0, the code onActivityResult waits for.
     */
    private void setBind() {
        WeightBindFragment fragment = new WeightBindFragment();
        fragment.setTargetFragment(StaminaTestDataFragment.this, 0);
        addFragmentToStack(R.id.framlayout, fragment, true, null);
    }
    /**
     * deviceList and devicePosition are filled only from WeightBindFragment's result and read when
     * connecting and in onDestroy; -1 means no device chosen.
     */
    private List<QNBleDevice> deviceList=new ArrayList<>();
    private int devicePosition=-1;
    private SweetAlertDialog pDialog = null;
    /**
     * 创建QN user
     */
    private QNUser createQNUser() {
        // Maps shape codes 0–4 to UserShape, with any other code treated as SHAPE_NONE;
        // loadUserInfo always sets 1, giving SHAPE_SLIM. user must already be built by
        // loadUserInfo.
        UserShape userShape;
        switch (user.getChoseShape()) {
            case 0:
                userShape = UserShape.SHAPE_NONE;
                break;
            case 1:
                userShape = UserShape.SHAPE_SLIM;
                break;
            case 2:
                userShape = UserShape.SHAPE_NORMAL;
                break;
            case 3:
                userShape = UserShape.SHAPE_STRONG;
                break;
            case 4:
                userShape = UserShape.SHAPE_PLIM;
                break;
            default:
                userShape = UserShape.SHAPE_NONE;
                break;
        }

        // Maps goal codes 0–6 to UserGoal, with any other code giving GOAL_NONE; loadUserInfo
        // always sets 2, giving GOAL_STAY_HEALTH.
        UserGoal userGoal = UserGoal.GOAL_NONE;
        switch (user.getChoseGoal()){
            case 0:
                userGoal = UserGoal.GOAL_NONE;
                break;
            case 1:
                userGoal = UserGoal.GOAL_LOSE_FAT;
                break;
            case 2:
                userGoal = UserGoal.GOAL_STAY_HEALTH;
                break;
            case 3:
                userGoal = UserGoal.GOAL_GAIN_MUSCLE;
                break;
            case 4:
                userGoal = UserGoal.POWER_OFTEN_EXERCISE;
                break;
            case 5:
                userGoal = UserGoal.POWER_LITTLE_EXERCISE;
                break;
            case 6:
                userGoal = UserGoal.POWER_OFTEN_RUN;
                break;
            default:
                userGoal = UserGoal.GOAL_NONE;
                break;
        }
        // Builds the scale user from the profile fields and the mapped shape and goal; the
        // callback only logs the code, and the returned QNUser is used both for connecting and for
        // stored records.
        QNUser qnUser=MyApplication.mQNBleApi.buildUser(
                user.getUserId(), user.getHeight(),
                user.getGender(), user.getBirthDay(),
                user.getAthleteType(), userShape, userGoal,
                user.getClothesWeight(),
                new QNResultCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        Log.d("ConnectActivity","创建用户信息返回:"+code);
                    }
                });
        return qnUser;
    }
    /**
     * Requests BLUETOOTH and BLUETOOTH_ADMIN, and when they are granted also requires
     * WRITE_EXTERNAL_STORAGE to be held already; only then does it bind a scale or ask to enable
     * Bluetooth.
     */
    public void rxPermission(){
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        RxPermissions rxPermission = new RxPermissions(getActivity());
        // 必须申明的权限
        String[] permissions = new String[]{Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN};
        rxPermission
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // 已经获取permission请求成功,允许
                            int permission = DeviceHelper.getApplication().checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                            if (permission == PackageManager.PERMISSION_GRANTED) {
                                //判断设备是否支持BLE
                                if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                                    setBind();
                                }else{
                                    //不支持BLE或者蓝牙未开启的情况下,请求打开蓝牙
                                    Intent enableBluetooth = new Intent( BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    // Request code 1 has no branch in onActivityResult, so
                                    // returning from the enable prompt does not continue to
                                    // setBind.
                                    startActivityForResult(enableBluetooth, 1);
                                }
                            }

                        }
                    }
                });

    }
    /**
     * Fetches the user's profile and turns it into the UserTestBean that createQNUser reads, then
     * installs the tv_link handler that decides between asking for body data and starting the
     * scale flow.
     */
    private void loadUserInfo() {
        String url=Interface.server+Interface.get_user_info;
        Net_Task net_task=new Net_Task(getActivity(), 0, 0, url,null, null,UserDetailBean.class,true);
        net_task.setHeader("Authorization",MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List list, Boolean success, String message, String code) {
                if(getActivity()==null){
                    return;
                }
                if(success){
                    UserDetailBean detailBean=(UserDetailBean)result;
                    if(detailBean!=null){
                        user=new UserTestBean();
                        // The user id comes from the first locally stored UserInfoBean, not from
                        // the fetched profile.
                        user.setUserId(((UserInfoBean) UserInfoHandler.getInstance(getActivity()).queryAll().get(0)).getId()+"");
                        if(detailBean.getHeight()!=null && !detailBean.getHeight().isEmpty()) {
                            // Only the part before the decimal point is kept, so a height of
                            // "175.6" becomes 175, truncated rather than rounded.
                            user.setHeight(Integer.parseInt(detailBean.getHeight().split("\\.")[0]));
                        }
                        if(detailBean.getSex()!=null) {
                            // Sex 0 maps to "male" and 1 to "female"; any other value leaves the
                            // gender unset.
                            if(detailBean.getSex()==0) {
                                user.setGender("male");
                            }else if(detailBean.getSex()==1) {
                                user.setGender("female");
                            }
                        }
                        if(detailBean.getBirthday()!=null) {
                            user.setBirthDay(detailBean.getBirthday());
                            Log.e("aaa",""+detailBean.getBirthday());
                        }
                        // Clothes weight, shape and goal are fixed values here rather than taken
                        // from the profile.
                        user.setClothesWeight(0.5);
                        user.setChoseShape(1);
                        //减肥　　保持健康　　增肌
                        user.setChoseGoal(2);
                        // This listener replaces the one set in initView and checks the profile
                        // captured when it was installed: if height, sex or birthday is missing it
                        // opens BodyDataActivity with body_qr_flag 1 under request code 2,
                        // otherwise it starts the permission and binding flow.
                        tv_link.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(detailBean.getHeight()==null || detailBean.getSex()==null || detailBean.getBirthday()==null || detailBean.getHeight().isEmpty()){
                                    if(getActivity()!=null){
                                        Toast.makeText(getActivity(),"请先设置身体数据", Toast.LENGTH_SHORT).show();
                                        Intent intent=new Intent(getActivity(), BodyDataActivity.class);
                                        Bundle bundle=new Bundle();
                                        bundle.putInt("body_qr_flag",1);
                                        intent.putExtras(bundle);
                                        startActivityForResult(intent,2);
                                    }
                                }else {
                                rxPermission();
                            }
                            }
                        });
                    }
                }
            }

        });
        net_task.execute();
    }
}
