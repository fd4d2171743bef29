/*
 * Turns a scanned body-scale share code into stored measurements and then shows the server's
 * stored version of them. onCreate takes the code string from the "bodyData" extra, and
 * loadUserInfo then fetches the user's profile. Only when height, sex and birthday are all present
 * does it call getData; otherwise it opens BodyDataActivity and runs loadUserInfo again when that
 * screen returns RESULT_OK. getData decodes the code with a QNUser built from the profile and
 * posts the readings as JSON. On success, initData fetches the weight data back to fill three
 * summary texts and a list. The user field is shared state: only the profile callback sets it, and
 * createQNUser reads it, so getData must not run before that callback.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.StaminaTestDataAdapter;
import com.evrirel.outlife.database.bean.StaminaTestDataBean;
import com.evrirel.outlife.database.bean.UserDetailBean;
import com.evrirel.outlife.database.bean.UserInfoBean;
import com.evrirel.outlife.database.bean.UserTestBean;
import com.evrirel.outlife.database.bean.WeightDataBean;
import com.evrirel.outlife.database.handler.UserInfoHandler;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.out.QNScaleData;
import com.yolanda.health.qnblesdk.out.QNShareData;
import com.yolanda.health.qnblesdk.out.QNUser;
import com.yolanda.health.qnblesdk.out.QNUtils;

import java.util.ArrayList;
import java.util.List;

public class QRBodyDataActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rela_back;
    private RecyclerView recyclerView;
    private StaminaTestDataAdapter adapter;
    private TextView tv_score, tv_1, tv_2, tv_3;

    /**
     * Stays empty when the intent has no "bodyData" extra. In that case getData returns without
     * decoding or posting anything.
     */
    String qr_data = "";

    /**
     * Profile used to build the decoding QNUser. It is null until the loadUserInfo callback
     * succeeds, and each successful reload builds it again from scratch.
     */
    private UserTestBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_qrbody_data);

        // The share code is read before loadUserInfo starts, so qr_data is already set by the time
        // any callback can reach getData.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("bodyData")) {
            qr_data = bundle.getString("bodyData");
        }

        initView();
        // Decoding waits for this request: getData is reached only from its callback, once the
        // profile fields it needs are known.
        loadUserInfo();

    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        tv_score = findViewById(R.id.tv_score);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        rela_back = findViewById(R.id.back_btn_rela);

        rela_back.setOnClickListener(this);
    }

    /**
     * Decodes the share code, fills the score text and sends the readings to the server. Each JSON
     * key is added only when the matching item exists, so the posted object can hold any subset of
     * the fields.
     */
    private void getData() {
        if (qr_data == null || qr_data.isEmpty()) {
            return;
        }
        // The result callback is ignored. A failed decode shows up only as null data, which gets
        // the retry toast below.
        QNShareData data = QNUtils.decodeShareData(qr_data, 0L, createQNUser(), new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {
            }
        });
        // Null share data or null scale data produces the retry toast.
        if (data != null) {
            //返回的数据
            QNScaleData qnScaleData = data.getQNScaleData();
            if (qnScaleData != null) {
                if (qnScaleData.getItem(15) != null) {
                    // This score comes straight from the decoded data, before any server round
                    // trip. The other on-screen values arrive later, through initData.
                    tv_score.setText("" + qnScaleData.getItem(15).getValue());
                }

                // Each value goes through Double.valueOf, so every property is written as a JSON
                // number; for example, a reading of 65.3 becomes "weight":65.3.
                JsonObject jsonObject = new JsonObject();
                //基础代谢
                if (qnScaleData.getItem(9) != null) {
                    jsonObject.addProperty("bmr", Double.valueOf(qnScaleData.getItem(9).getValue()));
                }

                //身体年龄
                if (qnScaleData.getItem(14) != null) {
                    jsonObject.addProperty("bodyAge", Double.valueOf(qnScaleData.getItem(14).getValue()));
                }

                //水分率
                if (qnScaleData.getItem(6) != null) {
                    jsonObject.addProperty("bodyWater", Double.valueOf(qnScaleData.getItem(6).getValue()));
                }

                //骨骼肌率
                if (qnScaleData.getItem(7) != null) {
                    jsonObject.addProperty("boneMuscleRate", Double.valueOf(qnScaleData.getItem(7).getValue()));
                }

                //骨量
                if (qnScaleData.getItem(8) != null) {
                    jsonObject.addProperty("boneWeight", Double.valueOf(qnScaleData.getItem(8).getValue()));
                }

                //脂肪量
                if (qnScaleData.getItem(21) != null) {
                    jsonObject.addProperty("fatMass", Double.valueOf(qnScaleData.getItem(21).getValue()));
                }

                //体脂率
                if (qnScaleData.getItem(3) != null) {
                    jsonObject.addProperty("fatRate", Double.valueOf(qnScaleData.getItem(3).getValue()));
                }

                //心脏指数
                if (qnScaleData.getItem(17) != null) {
                    jsonObject.addProperty("heartIndex", Double.valueOf(qnScaleData.getItem(17).getValue()));
                }

                //肌肉量
                if (qnScaleData.getItem(13) != null) {
                    jsonObject.addProperty("muscle", Double.valueOf(qnScaleData.getItem(13).getValue()));
                }

                //蛋白质
                if (qnScaleData.getItem(11) != null) {
                    jsonObject.addProperty("protein", Double.valueOf(qnScaleData.getItem(11).getValue()));
                }

                //内脏脂肪
                if (qnScaleData.getItem(5) != null) {
                    jsonObject.addProperty("visceralFat", Double.valueOf(qnScaleData.getItem(5).getValue()));
                }

                //体重
                if (qnScaleData.getItem(1) != null) {
                    jsonObject.addProperty("weight", Double.valueOf(qnScaleData.getItem(1).getValue()));
                }

                //无机盐
                if (qnScaleData.getItem(25) != null) {
                    jsonObject.addProperty("mineralSalt", Double.valueOf(qnScaleData.getItem(25).getValue()));
                }

                //得分
                if (qnScaleData.getItem(15) != null) {
                    jsonObject.addProperty("bodyScore", Double.valueOf(qnScaleData.getItem(15).getValue()));
                }
                System.out.println("dataqwe1111111212111112:" + jsonObject.toString());
                // The list and summary texts are not filled here. They are filled only after this
                // post succeeds and initData loads the stored data.
                postData(jsonObject);

            } else {
                Toast.makeText(this, "数据获取失败，请重新扫码或者重新测量", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "数据获取失败，请重新扫码或者重新测量", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Maps the stored shape and goal codes onto the SDK enums, then asks the SDK to build a user
     * from the profile. Shape codes outside 0–4 fall back to SHAPE_NONE, and goal codes outside
     * 0–6 fall back to GOAL_NONE.
     */
    private QNUser createQNUser() {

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


        UserGoal userGoal;
        switch (user.getChoseGoal()) {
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

        // The build callback only logs its result code. The returned QNUser is used whatever that
        // code reports.
        QNUser qnUser = MyApplication.mQNBleApi.buildUser(user.getUserId(), user.getHeight(),
                user.getGender(), user.getBirthDay(),
                user.getAthleteType(), userShape, userGoal, user.getClothesWeight(),
                new QNResultCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        Log.d("ConnectActivity", "创建用户信息返回:" + code);
                    }
                });

        return qnUser;
    }

    /**
     * Fetches the profile and decides the next step. A complete profile leads to getData. A
     * missing field, a null body or a failed request each open BodyDataActivity for a result, with
     * body_qr_flag set to 1.
     */
    private void loadUserInfo() {
        String url = Interface.server + Interface.get_user_info;
        Net_Task net_task = new Net_Task(this, 0, 0, url, null,
                null, UserDetailBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, List list, Boolean success, String msg, String code) {
                // The response can arrive after the screen has closed. Returning early avoids
                // toasts, activity starts and view updates on a destroyed activity.
                if (isDestroyed()) {
                    return;
                }

                if (success) {
                    // The cast matches the UserDetailBean.class result type this task was created
                    // with.
                    UserDetailBean testBean = (UserDetailBean) object;
                    if (testBean != null) {

                        user = new UserTestBean();

                        // The user id comes from the first locally stored user row, not from the
                        // server response, so at least one row must exist in the local table.
                        List<UserInfoBean> userInfoBeanList = UserInfoHandler.getInstance(QRBodyDataActivity.this).queryAll();

                        user.setUserId("" + userInfoBeanList.get(0).getId());

                        if (testBean.getHeight() != null && !testBean.getHeight().isEmpty()) {
                            // Keeps only the integer part of the height string: "172.5" splits on
                            // the escaped dot into "172", which parses to 172. A plain "." would
                            // be a regex matching any character, which is why it is escaped.
                            user.setHeight(Integer.parseInt(testBean.getHeight().split("\\.")[0]));
                            System.out.println("dataqwe1111111212111112:" + testBean.getHeight().split("\\.")[0]);
                        }
                        if (testBean.getSex() != null) {
                            // Sex 0 maps to male and 1 maps to female. Any other value leaves the
                            // gender unset, yet the check below still treats the profile as
                            // complete.
                            if (testBean.getSex() == 0) {
                                //男性
                                user.setGender("male");
                            } else if (testBean.getSex() ==1){
                                //女性
                                user.setGender("female");
                            }
                            System.out.println("dataqwe1111111212111112:" + user.getGender());
                        }
                        if (testBean.getBirthday() != null) {
                            user.setBirthDay(testBean.getBirthday());
                            System.out.println("dataqwe1111111212111112:" + user.getBirthDay());
                        }

                        // This checks the raw response fields, not the user object. Height, sex
                        // and birthday must all be present, and height non-empty, before decoding.
                        if (testBean.getHeight() == null || testBean.getSex() == null || testBean.getBirthday() == null || testBean.getHeight().isEmpty()) {
                            Toast.makeText(QRBodyDataActivity.this, "请先设置身体数据",Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(QRBodyDataActivity.this, BodyDataActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("body_qr_flag", 1);
                            intent.putExtras(bundle);
                            // Request code 2 is matched in onActivityResult, which restarts this
                            // whole profile check once the body data screen reports success.
                            startActivityForResult(intent, 2);
                        } else {
                            getData();
                        }

                    } else {
                        Toast.makeText(QRBodyDataActivity.this, "请先设置身体数据",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(QRBodyDataActivity.this, BodyDataActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("body_qr_flag", 1);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2);
                    }
                } else {
                    Toast.makeText(QRBodyDataActivity.this, "请先设置身体数据",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(QRBodyDataActivity.this, BodyDataActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("body_qr_flag", 1);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2);
                }

            }
        });
        net_task.execute();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the body data screen retries. Cancelling leaves this
        // screen with no decoded data.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            loadUserInfo();
        }
    }

    /**
     * Uploads the decoded readings. The response body is not parsed, and a success only triggers
     * initData to load the stored result.
     */
    private void postData(JsonObject jsonObject) {
        String url = Interface.server + Interface.add_weight_data;
        Net_Task net_task = new Net_Task(this, 1, 0, url, null,
                jsonObject.toString(), null, false);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, List list, Boolean success, String msg, String code) {
                if (isDestroyed()) {
                    return;
                }

                if (success) {
                    initData();
                } else {
                    // The server's message is shown as it is, and no retry is attempted.
                    Toast.makeText(QRBodyDataActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    /**
     * Loads the weight data from the server and turns it into display rows. Six metrics are added
     * in a fixed order, each only when its value is non-null, with its state stored as the row
     * type.
     */
    private void initData() {
        String url = Interface.server + Interface.query_weight_data;
        Net_Task net_task = new Net_Task(this, 0, 0, url, null,
                null, WeightDataBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, List list, Boolean success, String msg, String code) {
                if (isDestroyed()) {
                    return;
                }

                if (success) {
                    // The cast matches the WeightDataBean.class result type this task was created
                    // with.
                    WeightDataBean weightDataBean = (WeightDataBean) object;
                    List<StaminaTestDataBean> list1 = new ArrayList<>();
                    if (weightDataBean != null) {
                        if (weightDataBean.getBmr() != null) {
                            StaminaTestDataBean data = new StaminaTestDataBean();
                            data.setName("基础代谢");
                            data.setScore(weightDataBean.getBmr());
                            data.setType(weightDataBean.getBmrState());
                            list1.add(data);
                        }
                        if (weightDataBean.getBodyAge() != null) {
                            StaminaTestDataBean data = new StaminaTestDataBean();
                            data.setName("身体年龄");
                            data.setScore(weightDataBean.getBodyAge());
                            data.setType(weightDataBean.getBodyAgeState());
                            list1.add(data);
                        }
                        if (weightDataBean.getBodyWater() != null) {
                            StaminaTestDataBean data = new StaminaTestDataBean();
                            data.setName("身体水分率");
                            data.setScore(weightDataBean.getBodyWater());
                            data.setType(weightDataBean.getBodyWaterState());
                            list1.add(data);
                        }
                        if (weightDataBean.getBoneMuscleRate() != null) {
                            StaminaTestDataBean data = new StaminaTestDataBean();
                            data.setName("骨骼肌率");
                            data.setScore(weightDataBean.getBoneMuscleRate());
                            data.setType(weightDataBean.getBoneMuscleState());
                            list1.add(data);
                        }
                        if (weightDataBean.getBoneWeight() != null) {
                            StaminaTestDataBean data = new StaminaTestDataBean();
                            data.setName("骨重量");
                            data.setScore(weightDataBean.getBoneWeight());
                            data.setType(weightDataBean.getBoneWeightState());
                            list1.add(data);
                        }
                        if (weightDataBean.getProtein() != null) {
                            StaminaTestDataBean data = new StaminaTestDataBean();
                            data.setName("蛋白质");
                            data.setScore(weightDataBean.getProtein());
                            data.setType(weightDataBean.getProteinState());
                            list1.add(data);
                        }

                        // These three summary values skip empty strings as well as null, while the
                        // list rows skip only null. An empty value leaves whatever the text view
                        // already showed.
                        if (weightDataBean.getMuscle() != null && !weightDataBean.getMuscle().isEmpty()) {
                            tv_1.setText(weightDataBean.getMuscle());
                        }
                        if (weightDataBean.getWeight() != null && !weightDataBean.getWeight().isEmpty()) {
                            tv_2.setText(weightDataBean.getWeight());
                        }
                        if (weightDataBean.getFatRate() != null && !weightDataBean.getFatRate().isEmpty()) {
                            tv_3.setText(weightDataBean.getFatRate());
                        }
                    }


                    // The layout manager and adapter are built again on each successful load. When
                    // the response body is null, the list gets an adapter with no rows.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(QRBodyDataActivity.this);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setNestedScrollingEnabled(false);
                    adapter = new StaminaTestDataAdapter(QRBodyDataActivity.this, list1);
                    recyclerView.setAdapter(adapter);
                } else {
                    Toast.makeText(QRBodyDataActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }


    @Override
    public void onClick(View v) {
        // Only the back layout is registered as a click target, so this is the one exit here
        // besides the system back key.
        if (v == rela_back) {
            finish();
        }
    }
}
