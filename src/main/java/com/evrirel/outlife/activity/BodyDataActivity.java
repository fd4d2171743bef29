/*
 * Lets the user view, edit and save a body profile made of height, weight, work intensity, sex and
 * birthday. onCreate binds the views and shows the loading view. It then starts the profile
 * request, whose callback fills the text views and hides the loader, and builds the birthday
 * picker and sex dialog that rows 4 and 5 open. Height, weight and intensity are edited in a
 * BodyDataChangeFragment, whose listener writes back into the same text views. Saving reads those
 * text views back and strips the "cm" and "kg" suffixes, so the displayed text is the state shared
 * by loading, editing and saving.
 */
package com.evrirel.outlife.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonObject;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.UserDetailBean;
import com.evrirel.outlife.database.bean.User_Sport_Work_Bean;
import com.evrirel.outlife.fragment.BodyDataChangeFragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BodyDataActivity extends BaseActivity implements View.OnClickListener {
    private TextView confirm_btn, height_txt, weight_txt, workpower_txt, birth_text, sex_text;
    private ImageView back_btn, img_loading;
    private RelativeLayout back_btn_rela, rela_1, rela_2, rela_3, rela_4, rela_5, rela_loading;
    private TimePickerView pvTime;
    private LoadingView loadingView;
    Dialog mShareDialog = null;
    /**
     * Work-intensity beans from the last list request, replaced by the response list when the
     * user's work ids are resolved.
     */
    private  List<User_Sport_Work_Bean> strings= new ArrayList<>();
    /**
     * Copy of the intensity list returned by the edit fragment, including which entries the user
     * checked.
     */
    private List<User_Sport_Work_Bean> list_power=new ArrayList<>();
    private SweetAlertDialog pDialog = null;
    /**
     * Holds the picker's initial date and is set once in initTimePicker.
     */
    private Calendar cal;
    /**
     * Read from the optional "body_qr_flag" extra and stays 0 without it. It decides what a
     * successful save does: 1 returns RESULT_OK and closes the screen, 0 shows a toast, and any
     * other value does neither.
     */
    private int qr_flag=0;//区分是否从二维码进入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,R.color.fit_module_bg);//设置颜色
        StatusBarUtil.setLightStatusBar(this,true);//设置状态栏字体颜色
        setContentView(R.layout.activity_body_data);
        Bundle bundle = getIntent().getExtras();//获取数据
        if (bundle != null) {
            if(bundle.containsKey("body_qr_flag")){
                qr_flag = bundle.getInt("body_qr_flag");
            }
        }

        // initView must run first, because it binds the text views that the request callback
        // writes to and creates the loading view that the callback dismisses.
        initView();
        //获取用户身体数据
        loadUserInfo();
        //初始化时间选择器
        initTimePicker();
        // The sex dialog is built once here and reused, so a click on rela_4 only shows it.
        initSexPicker();
    }


    /**
     * Binds the views, routes each clickable one to onClick, and shows the loading view, which
     * stays up until the profile request answers.
     */
    public void initView(){
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn_rela = (RelativeLayout) findViewById(R.id.back_btn_rela);
        confirm_btn = (TextView) findViewById(R.id.confirm_btn);
        height_txt = (TextView) findViewById(R.id.height_txt);
        weight_txt = (TextView) findViewById(R.id.weight_txt);
        workpower_txt = (TextView) findViewById(R.id.workpower_txt);
        birth_text = (TextView) findViewById(R.id.birth_text);
        sex_text = (TextView) findViewById(R.id.sex_text);
        rela_1 = (RelativeLayout) findViewById(R.id.rela_1);
        rela_2 = (RelativeLayout) findViewById(R.id.rela_2);
        rela_3 = (RelativeLayout) findViewById(R.id.rela_3);
        rela_4 = (RelativeLayout) findViewById(R.id.rela_4);
        rela_5 = (RelativeLayout) findViewById(R.id.rela_5);
        confirm_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        rela_1.setOnClickListener(this);
        rela_2.setOnClickListener(this);
        rela_3.setOnClickListener(this);
        rela_4.setOnClickListener(this);
        rela_5.setOnClickListener(this);
        //加载框
        loadingView = new LoadingView(BodyDataActivity.this);
        loadingView.show();
    }



    @Override
    public void onClick(View v) {
        // Dispatches on view identity. Height and weight pass the current text cut at the first
        // "c" or "k", so "175.0cm" becomes "175.0" and "60kg" becomes "60". Intensity always
        // passes "1". Birthday opens the picker and sex shows the prebuilt dialog.
        if (v == back_btn || v == back_btn_rela) {
            this.finish();
        } else if(v == confirm_btn){
            //保存用户基本信息
            initChangeUserInfo();
        }else if (v == rela_1) {
            //身高
            setFragment(0, height_txt.getText().toString().split("c")[0]);
        } else if (v == rela_2) {
            //体重
            setFragment(1, weight_txt.getText().toString().split("k")[0]);
        } else if (v == rela_3) {
            //运动强度
            setFragment(2, "1");
        } else if (v == rela_4) {
            //性别
            mShareDialog.show();
        } else if (v == rela_5) {
            //生日
            pvTime.show(birth_text);
        }
    }

    //type为0是身高，1是体重，2是运动强度
    public void setFragment(int type, String body_data) {
        // Opens the editor for one value, where type 0 is height, 1 is weight and 2 is intensity.
        // The current value is handed over as the "body_data" argument.
        BodyDataChangeFragment changeFragment = new BodyDataChangeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("body_data", body_data);
        changeFragment.setArguments(bundle);
        // 设定监听
        changeFragment.setListener(new BodyDataChangeFragment.OnInteraction() {
            @Override
            public void onResultback(String weight, List<Integer> list, int type) {
                // The edited value arrives as a string in the parameter named weight for both
                // height and weight, so it must parse as a number. It is formatted and given its
                // unit back, which lets the save step strip it again. Type 2 results are not
                // handled here.
                if (type == 0) {
                    height_txt.setText(Utils.doubleToString_1(Double.parseDouble(weight)) + "cm");
                } else if (type == 1) {
                    weight_txt.setText(Utils.doubleToString_1(Double.parseDouble(weight)) + "kg");
                }
            }

            @Override
            public void workResult(List<User_Sport_Work_Bean> list) {
                // A null list leaves the screen unchanged. Each checked entry overwrites the
                // label, so the name of the last checked one is shown, and the whole list is then
                // copied into list_power.
                if (list != null) {
                    //赋值
                    for(int i=0;i<list.size();i++){
                        if(list.get(i).getChecked()){
                            workpower_txt.setText(list.get(i).getName());
                        }
                    }
                    list_power.clear();
                    list_power.addAll(list);
                }
            }
        });
        // Shows the editor in the R.id.framelayout container through the BaseActivity helper.
        addFragmentToStack(R.id.framelayout, changeFragment, true, null);
    }

    //时间选择器
    private void initTimePicker() {
        // The chosen date is written to birth_text as yyyy-MM-dd, the same format loadUserInfo
        // uses and the one sent as birthday on save. The builder enables only the year, month and
        // day columns.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                birth_text.setText(sdf.format(date));
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setCancelText("取消")
                .setSubmitText("确认")
                .setCancelColor(Color.parseColor("#6ecc99"))
                .setSubmitColor(Color.parseColor("#6ecc99"))
                .build();

        // When the picker runs as a dialog, its container is stretched to full width and its
        // window is pinned to the bottom with a slide animation and light dimming.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
                window.setDimAmount(0.1f);
            }
        }
        //默认初始值
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The picker opens on a fixed preset date, not on the user's loaded birthday. A parse
        // failure is swallowed.
        Date data = null;
        try {
            data = sdf.parse("1987-08-07");
        } catch (Exception e) {
        }
        //规定初始值
        cal = Calendar.getInstance();
        cal.setTime(data);
        pvTime.setDate(cal);
    }

    //性别选择
    public void initSexPicker() {
        // A bottom-sheet dialog with two choices. Each choice closes the dialog if it is showing
        // and writes the fixed sex label that initChangeUserInfo later maps to a code.
        mShareDialog = new Dialog(BodyDataActivity.this, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        mShareDialog.setCancelable(true);
        // 获取并设置Window对象
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        View view = View.inflate(BodyDataActivity.this, R.layout.sex_dialog, null);
        view.findViewById(R.id.sex_male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareDialog != null && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }
                sex_text.setText("男");
            }
        });

        view.findViewById(R.id.sex_female).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareDialog != null && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }
                sex_text.setText("女");
            }
        });
        // The content goes on the window, and the width is then set to match the parent so the
        // sheet spans the screen.
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //保存用户信息
    private void initChangeUserInfo(){
        //加载框
        loadingView.show();
        // Builds the JSON body from the displayed texts. For example, "175.0cm" sends height
        // "175.0", "男" sends sex "0" and "女" sends "1". Any other sex text, such as a label still
        // unset, sends no sex field. Weight loses its "kg" suffix and birthday is sent as shown.
        String url = Interface.server + Interface.change_user_info;
        JsonObject params = new JsonObject();
        if(height_txt.getText()!=null) {
            params.addProperty("height", height_txt.getText().toString().split("c")[0]);
        }
        if(sex_text.getText().toString()!=null){
            if(sex_text.getText().toString().equals("男")){
                params.addProperty("sex","0");
            }else if(sex_text.getText().toString().equals("女")){
                params.addProperty("sex","1");
            }
        }

        if(weight_txt.getText().toString()!=null) {
            params.addProperty("weight", weight_txt.getText().toString().split("k")[0]);
        }
        if(birth_text.getText().toString()!=null) {
            params.addProperty("birthday", birth_text.getText().toString());
        }
        // The callback dismisses the loading view shown above, unless the activity was destroyed
        // first. In that case it returns before touching any view.
        Net_Task task = new Net_Task(BodyDataActivity.this, 1, 0, url, null, params.toString(), null, true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object rtnObject, List rtnList, Boolean isSuccess, String rtnFlag, String rtnMsg) {
                if (isDestroyed()) {
                    return;
                }
                loadingView.dismiss();
                if (isSuccess) {
                    //发送广播刷新用户数据
                    Intent intent = new Intent();
                    // A successful save broadcasts Global.refresh_user_sport_data so other screens
                    // can reload user data. The broadcast goes out before the qr_flag branch, so
                    // it is sent whatever the flag is.
                    intent.setAction(Global.refresh_user_sport_data);
                    sendBroadcast(intent);
                    if(qr_flag==1) {
                        Intent intent2 = new Intent();
                        BodyDataActivity.this.setResult(RESULT_OK, intent2);
                        BodyDataActivity.this.finish();
                    }else {
                        if(qr_flag==0) {
                            Toast.makeText(BodyDataActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    // On failure the server message is shown and the screen stays open for another
                    // try.
                    Toast.makeText(BodyDataActivity.this,rtnMsg , Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }


    //获取用户身体信息
    private void loadUserInfo() {
        String url = Interface.server + Interface.get_user_info;
        // Fetches the profile, which arrives in rtnObject as a UserDetailBean. Null fields leave
        // their text view unchanged.
        Net_Task task = new Net_Task(BodyDataActivity.this, 0, 0, url, null, null, UserDetailBean.class, true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object rtnObject, List rtnList, Boolean isSuccess, String rtnFlag, String rtnMsg) {
                if (isDestroyed()) {
                    return;
                }
                loadingView.dismiss();
                if (isSuccess) {
                    UserDetailBean user = (UserDetailBean) rtnObject;
                    if(user!=null) {
                        if(user.getHeight()!=null) {
                            // Units are appended here and stripped again when saving and when
                            // opening the editor.
                            height_txt.setText(user.getHeight() + "cm");
                        }
                        if(user.getWeight()!=null) {
                            weight_txt.setText(user.getWeight() + "kg");
                        }
                        if(user.getBirthday()!=null) {
                            //格式化时间
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            birth_text.setText(sdf.format(user.getBirthday()));
                        }
                        if(user.getSex()!=null) {
                            // Sex is stored as a number: 0 shows "男" and 1 shows "女". Other values
                            // leave the label as it was.
                            if(user.getSex().equals(0)){
                                sex_text.setText("男");
                            }else if(user.getSex().equals(1)){
                                sex_text.setText("女");
                            }
                        }
                        // The second request starts only after the profile arrives with its work
                        // ids, so the intensity label fills in after the other fields.
                        initWorkPow(user.getWorkIds());
                    }
                } else {
                    Toast.makeText(getApplicationContext(), rtnMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }

    /**
     * Turns the comma-separated id string from the profile into a label. It requests the full
     * intensity list and joins the names of matching entries with "、", in the order the ids
     * appear. For example, ids "2,5" with entry 5 named B and entry 2 named A give "A、B". Ids with
     * no match are skipped, and null or empty input makes no request.
     */
    private void initWorkPow(String work_ids) {
        if(work_ids!=null&&!work_ids.isEmpty()) {
            String[] id_lst = work_ids.split(",");
            if (id_lst != null && id_lst.length != 0) {
                String url = Interface.server + Interface.get_user_sport_work_list;
                Net_Task task = new Net_Task(BodyDataActivity.this, 1, 1, url, null, null, User_Sport_Work_Bean.class, true);
                task.setHeader("Authorization", MyApplication.authorization);
                task.setListener(new Net_Task.OnInteract() {
                    @Override
                    public void call_back(Object rtnObject, List rtnList, Boolean isSuccess, String rtnFlag, String rtnMsg) {
                        if (isSuccess) {
                            if (isDestroyed()) {
                                return;
                            }
                            strings = rtnList;
                            if (strings != null) {
                                String new_work_powers = "";
                                for (int i = 0; i < id_lst.length; i++) {
                                    for (int k = 0; k < strings.size(); k++) {
                                        // Each id is compared by its string form against the split
                                        // pieces, which keep any spaces around the commas. The
                                        // break stops at the first entry with that id.
                                        if (strings.get(k).getId().toString().equals(id_lst[i])) {
                                            if (new_work_powers.isEmpty()) {
                                                //第一个就直接连接
                                                new_work_powers = new_work_powers + strings.get(k).getName();
                                            } else {
                                                new_work_powers = new_work_powers + "、" + strings.get(k).getName();
                                            }
                                            break;
                                        }
                                    }
                                }
                                // When no id matched, the label is set to an empty string.
                                if (new_work_powers != null) {
                                    workpower_txt.setText(new_work_powers);
                                }
                            }
                        } else {
                            Toast.makeText(BodyDataActivity.this, rtnMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                task.execute();
            }
        }
    }


}
