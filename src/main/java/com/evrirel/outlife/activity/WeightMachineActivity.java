/*
 * Scans for Bluetooth scales through the QN SDK's QNBleApi, shows each scale it finds as a row in
 * a RecyclerView, connects to a row when tapped, and keeps the readings the scale sends. onCreate
 * builds a fixed UserTestBean profile and gets the API instance. It then registers a discovery
 * listener and a data listener, whose callbacks write the shared fields list, currentQNScaleData
 * and historyQNScaleData. The start and stop buttons drive discovery. A tap hands the device at
 * that list position to connect, which sends a QNUser built from the profile. The user field must
 * be set before any callback runs, because stored readings also call createQNUser.
 */
package com.evrirel.outlife.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.UserTestBean;
import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.out.QNBleApi;
import com.yolanda.health.qnblesdk.out.QNBleBroadcastDevice;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNScaleData;
import com.yolanda.health.qnblesdk.out.QNScaleItemData;
import com.yolanda.health.qnblesdk.out.QNScaleStoreData;
import com.yolanda.health.qnblesdk.out.QNUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Button taps are routed through the single onClick, which picks an action by view id.
 */
public class WeightMachineActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_start ;
    private Button btn_stop ;
    private Button btn_history ;
    private QNBleApi mQNBleApi;
    /**
     * Scales found during discovery, with one entry per MAC address as enforced through
     * indexOfDevice. Row taps read this list by position, so its order must match what the adapter
     * shows.
     */
    private List<QNBleDevice> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private BaseQuickAdapter<QNBleDevice, BaseViewHolder> adapter;
    private UserTestBean user;
    private boolean mIsConnected; //标记是否连接上秤
    /**
     * Latest reading, whether it came from a live measurement or from the first stored record.
     */
    private QNScaleData currentQNScaleData;
    /**
     * Every reading received while this activity lives, appended in arrival order and never
     * trimmed.
     */
    private List<QNScaleData> historyQNScaleData = new ArrayList<>();
    private TextView tv_history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_machine);
        initView();


        // Stays null if parsing fails, and is then passed into the profile as null.
        Date birthday = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            birthday = format.parse("1997-10-18");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        user = new UserTestBean();
        user.setUserId("1234556");
        user.setHeight(175);
        user.setGender("male");
        user.setBirthDay(birthday);
        user.setClothesWeight(0.5);
        // With createQNUser's mapping, shape 1 becomes SHAPE_SLIM and goal 2 becomes
        // GOAL_STAY_HEALTH.
        user.setChoseShape(1);
        user.setChoseGoal(2);

        // Fetched before the listeners below are registered on it.
        mQNBleApi = QNBleApi.getInstance(this);
        // Needs recyclerView from initView, so initView must run first.
        initRecycler();



        mQNBleApi.setBleDeviceDiscoveryListener(new QNBleDeviceDiscoveryListener() {
            @Override
            public void onDeviceDiscover(final QNBleDevice device) {
                // A device reported again replaces its existing row instead of adding another.
                int index = indexOfDevice(device);
                if (index >= 0) {
                    list.set(index, device);
                } else {
                    list.add(device);
                }
                // The adapter is given the activity's own list each time, so adapter positions
                // line up with list indexes for the item click handler.
                adapter.setNewData(list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onStartScan() {
                QNLogUtils.log("ScanActivity", "onStartScan");
            }

            @Override
            public void onStopScan() {
                QNLogUtils.log("ScanActivity", "onStopScan");
                Toast.makeText(WeightMachineActivity.this, "已停止扫描", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onScanFail(int errorCode) {
                // The error code is only logged; the user just sees a generic toast.
                QNLogUtils.log("ScanActivity", "onScanFail:" + errorCode);
                Toast.makeText(WeightMachineActivity.this, "扫描异常，请重启手机蓝牙!", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onBroadcastDeviceDiscover(QNBleBroadcastDevice fatDevice) {

            }
        });
        // Measurement callbacks for the connected scale; they write currentQNScaleData and
        // historyQNScaleData.
        mQNBleApi.setDataListener(new QNDataListener() {

            @Override
            public void onGetUnsteadyWeight(QNBleDevice device, double weight) {
                Log.e("体重", "体重是:" + weight);

            }

            @Override
            public void onGetScaleData(QNBleDevice device, QNScaleData data) {
                Log.e("测量数据", "收到测量数据"  );
                // Item 4 is checked for null before its value is read.
                QNScaleItemData leanBodyMass = data.getItem(4);
                if (leanBodyMass != null) {
                    String lmd = leanBodyMass.getValue() + "";
                    Log.e("皮下脂肪数据", "收到皮下脂肪数据:" + lmd);
                }

                // The newest reading replaces the current one, while the history keeps every
                // reading.
                currentQNScaleData=data;
                historyQNScaleData.add(data);

                Log.e("体脂肪","收到体脂肪:"+data.getItem(3).getValue());
                Log.e("体脂率",data.getItem(3).getValue()+"");
                Log.e("内脏脂肪等级",data.getItem(5).getValue()+"");
                Log.e("身体水分率",data.getItem(6).getValue()+"");
                Log.e("骨骼肌率",data.getItem(7).getValue()+"");
                Log.e("骨重",data.getItem(8).getValue()+"");
                Log.e("基础代谢率",data.getItem(9).getValue()+"");
                // From this item on, the item object itself is concatenated, so the log shows its
                // string form rather than getValue().
                Log.e("体型",data.getItem(10)+"");
                Log.e("蛋白质",data.getItem(11)+"");
                Log.e("去脂体重",data.getItem(12)+"");
                Log.e("肌肉量",data.getItem(13)+"");
                Log.e("体年龄",data.getItem(14)+"");
                Log.e("分数",data.getItem(15)+"");
                Log.e("心率",data.getItem(16)+"");
                Log.e("心脏指数",data.getItem(17)+"");
                Log.e("脂肪重量",data.getItem(21)+"");
                Log.e("肥胖度",data.getItem(22)+"");
                Log.e("含水量",data.getItem(23)+"");
                Log.e("蛋白质量",data.getItem(24)+"");
                Log.e("无机盐状况",data.getItem(25)+"");
                Log.e("理想视觉体重",data.getItem(26)+"");
                Log.e("标准体重",data.getItem(27)+"");
                Log.e("体重控制量",data.getItem(28)+"");
                Log.e("脂肪控制量",data.getItem(29)+"");
                Log.e("肌肉控制量",data.getItem(30)+"");
                Log.e("肌肉率",data.getItem(31)+"");

            }

            @Override
            public void onGetStoredScale(QNBleDevice device, List<QNScaleStoreData> storedDataList) {
                // Only the first stored record is used; a null or empty list leaves the fields
                // untouched.
                if (storedDataList != null && storedDataList.size() > 0) {
                    QNScaleStoreData storedData = storedDataList.get(0);

                    Log.e("ConnectActivity", "收到存储数据:" + storedData.getWeight());

                    // The stored record gets the same kind of profile that connect sends, before
                    // generateScaleData turns it into a QNScaleData.
                    QNUser qnUser = createQNUser();

                    storedData.setUser(qnUser);
                    QNScaleData qnScaleData = storedData.generateScaleData();

                    currentQNScaleData=qnScaleData;
                    historyQNScaleData.add(qnScaleData);


                }
            }

            @Override
            public void onGetElectric(QNBleDevice device, int electric) {
                Log.d("ConnectActivity", "收到电池电量百分比:" + electric);
                if ( electric==-1){
                    return;
                }
            }

        });
    }


    /**
     * Must run after setContentView so findViewById finds the layout's views; all three buttons
     * share this activity as their click listener.
     */
    public void initView() {
        btn_start = findViewById(R.id.btn_awm_start);
        btn_stop = findViewById(R.id.btn_awm_stop);
        recyclerView = findViewById(R.id.recycler_weight_machine);

        btn_history = findViewById(R.id.history);
        tv_history=findViewById(R.id.tv_history);
        btn_start.setOnClickListener(this);
        btn_stop.setOnClickListener(this);
        btn_history.setOnClickListener(this);

    }

    /**
     * Linear search by MAC string. For example, with list MACs [A, B], device B gives 1 and its
     * row is replaced, while device C gives -1 and is appended.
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with an empty list; the first discovery replaces it with the activity's list.
        adapter = new BaseQuickAdapter<QNBleDevice, BaseViewHolder>(R.layout.recycler_weight_machine, new ArrayList<QNBleDevice>()) {
            @Override
            protected void convert(BaseViewHolder helper, QNBleDevice item) {
                // Fills one row per device; the integer RSSI is turned into text by string
                // concatenation.
                helper.setText(R.id.tv_rwm_name, item.getName())
                        .setText(R.id.tv_rwm_model, item.getModeId())
                        .setText(R.id.tv_rwm_mac, item.getMac())
                        .setText(R.id.tv_rwm_rssi, item.getRssi()+"");
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the adapter position as an index into list, which holds only while the
                // adapter shows that same list.
                connect(list.get(position));
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_awm_start:
                startScan();
                break;
            case R.id.btn_awm_stop:
                stopScan();
                break;
            case R.id.history:
                if (!historyQNScaleData.isEmpty()) {
                    // Logs item 1 of the oldest reading; an empty history does nothing.
                    Log.e("history",""+historyQNScaleData.get(0).getItem(1).getValue());
                }
                break;
        }
    }

    private void startScan() {
        // Found devices arrive through the discovery listener set in onCreate, not through this
        // callback.
        mQNBleApi.startBleDeviceDiscovery(new QNResultCallback() {

            @Override
            public void onResult(int code, String msg) {
                if (code == CheckStatus.OK.getCode()) {
                }
            }
        });
    }

    private void stopScan() {

        mQNBleApi.stopBleDeviceDiscovery(new QNResultCallback() {

            @Override
            public void onResult(int code, String msg) {
                // Rows are cleared only when stopping succeeds; a failed stop keeps the current
                // list on screen.
                if (code == CheckStatus.OK.getCode()) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void doDisconnect() {

        // Disconnects whichever device is at index 0 of list.
        mQNBleApi.disconnectDevice(list.get(0), new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.d("ConnectActivity", "断开连接设备返回:" + msg);
            }
        });
    }

    private void connect(QNBleDevice bleDevice) {
        // A fresh QNUser is built from the profile on every connect.
        mQNBleApi.connectDevice(bleDevice, createQNUser(), new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.e("ConnectActivity", "连接设备返回:" + msg);

            }
        });
    }

    /**
     * Maps the profile's integer shape and goal choices onto SDK enums, falling back to NONE for
     * unknown values. For example, shape 1 and goal 2 give SHAPE_SLIM and GOAL_STAY_HEALTH, while
     * goal 7 gives GOAL_NONE.
     */
    private QNUser createQNUser() {
        UserShape qnShap;
        switch (user.getChoseShape()) {
            case 0:
                qnShap = UserShape.SHAPE_NONE;
                break;
            case 1:
                qnShap = UserShape.SHAPE_SLIM;
                break;
            case 2:
                qnShap = UserShape.SHAPE_NORMAL;
                break;
            case 3:
                qnShap = UserShape.SHAPE_STRONG;
                break;
            case 4:
                qnShap = UserShape.SHAPE_PLIM;
                break;
            default:
                qnShap = UserShape.SHAPE_NONE;
                break;
        }

        UserGoal qnGoal;
        switch (user.getChoseGoal()) {
            case 0:
                qnGoal = UserGoal.GOAL_NONE;
                break;
            case 1:
                qnGoal = UserGoal.GOAL_LOSE_FAT;
                break;
            case 2:
                qnGoal = UserGoal.GOAL_STAY_HEALTH;
                break;
            case 3:
                qnGoal = UserGoal.GOAL_GAIN_MUSCLE;
                break;
            case 4:
                qnGoal = UserGoal.POWER_OFTEN_EXERCISE;
                break;
            case 5:
                qnGoal = UserGoal.POWER_LITTLE_EXERCISE;
                break;
            case 6:
                qnGoal = UserGoal.POWER_OFTEN_RUN;
                break;
            default:
                qnGoal = UserGoal.GOAL_NONE;
                break;
        }

        // buildUser returns the QNUser directly; the callback only logs the result code.
        QNUser qnUser = mQNBleApi.buildUser(user.getUserId(), user.getHeight()
                , user.getGender(), user.getBirthDay(), user.getAthleteType()
                , qnShap
                , qnGoal
                , user.getClothesWeight()
                , new QNResultCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        Log.d("ConnectActivity", "创建用户信息返回:" + code);
                    }
                });

        return qnUser;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches both listeners so SDK callbacks arriving after destruction do not reach this
        // activity's fields and views.
        mQNBleApi.setBleDeviceDiscoveryListener(null);
        mQNBleApi.setDataListener(null);
    }
}
