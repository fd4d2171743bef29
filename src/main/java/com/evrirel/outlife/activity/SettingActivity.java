/*
 * Runs the account settings screen. It shows WeChat and phone binding state, a notification switch
 * and the cache size, and offers entries for binding, phone change, about, feedback, cache
 * clearing, logout and update check. onCreate takes the user bean from the intent, registers a
 * receiver that refreshes the shown phone, fills the views and queries the cache size; onDestroy
 * unregisters that receiver. A new phone number can arrive from TelephoneActivity's result or from
 * the broadcast, and when it came as a result the back path returns it to the caller. The
 * notification switch is matched to the system setting in onResume, and toggling it opens the
 * system notification settings.
 */
package com.evrirel.outlife.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrirel.outlife.Global;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.UserInfoBean;
import com.evrirel.outlife.database.handler.UserInfoHandler;
import com.evrirel.outlife.fragment.ClearCacheFragment;
import com.evrirel.outlife.request.DataSize_Task;
import com.evrirel.outlife.request.DeleteFile_Task;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.UpdateAppHttpUtil;
import com.evrirel.outlife.update.UpdateAppBean;
import com.evrirel.outlife.update.UpdateAppManager;
import com.evrirel.outlife.update.UpdateCallback;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;
import com.evrirel.outlife.view.dialog.Effectstype;
import com.evrirel.outlife.view.dialog.NiftyDialogBuilder;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_btn;
    private RelativeLayout back_btn_rela;
    private RelativeLayout rela_1;
    private RelativeLayout rela_3;
    private RelativeLayout rela_4;
    private RelativeLayout rela_5;
    private RelativeLayout rela_6;
    private RelativeLayout rela_7;
    private RelativeLayout rela_8;

    private ImageView wechat_icon;
    private TextView tel_text;
    private ImageView tel_icon;
    private SwitchButton switch_button;
    private TextView cache_text;

    /**
     * need_check gates the switch listener. While it is true, a change opens the system
     * notification settings; while false, the next change callback only resets it to true and
     * opens nothing.
     */
    private Boolean need_check = true;
    /**
     * Stays null when the intent carries no extras, and loadData then leaves the icons and phone
     * text at their layout defaults.
     */
    private UserInfoBean userInfoBean = null;

    /**
     * Set to 1 once TelephoneActivity returns a new phone; the back path then passes that number
     * back with RESULT_OK.
     */
    private int change_phone = 0;



    /**
     * On a refresh_user_phone broadcast, shows the phone of the first stored user record. It is
     * registered in onCreate and unregistered in onDestroy, so it only runs while this activity
     * exists.
     */
    public BroadcastReceiver refresh_data = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Global.refresh_user_phone)) {
                tel_text.setText(UserInfoHandler.getInstance(SettingActivity.this).queryAll().get(0).getPhone());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this,true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userInfoBean = bundle.getParcelable("userInfo");
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Global.refresh_user_phone);
        registerReceiver(refresh_data, intentFilter);
        setContentView(R.layout.activity_setting);
        initView();
        loadData();
        // getCacheSize runs after initView because its callback writes into cache_text.
        getCacheSize();
    }

    public void initView() {

        back_btn = (ImageView) findViewById(R.id.back_btn);
        wechat_icon = (ImageView) findViewById(R.id.wechat_icon);
        tel_icon = (ImageView) findViewById(R.id.tel_icon);
        switch_button = (SwitchButton) findViewById(R.id.switch_button);
        rela_1 = (RelativeLayout) findViewById(R.id.rela_1);
        rela_3 = (RelativeLayout) findViewById(R.id.rela_3);
        rela_4 = (RelativeLayout) findViewById(R.id.rela_4);
        rela_5 = (RelativeLayout) findViewById(R.id.rela_5);
        rela_6 = (RelativeLayout) findViewById(R.id.rela_6);
        cache_text = (TextView) findViewById(R.id.cache_text);
        back_btn_rela = (RelativeLayout) findViewById(R.id.back_btn_rela);
        rela_7 = (RelativeLayout) findViewById(R.id.rela_7);
        tel_text = (TextView) findViewById(R.id.tel_text);
        rela_8 = (RelativeLayout) findViewById(R.id.rela_8);

        back_btn.setOnClickListener(this);
        rela_1.setOnClickListener(this);
        rela_3.setOnClickListener(this);
        rela_4.setOnClickListener(this);
        rela_5.setOnClickListener(this);
        rela_6.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        rela_7.setOnClickListener(this);
        rela_8.setOnClickListener(this);

        switch_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (need_check) {
                    gotoSet();
                } else {
                    need_check = true;
                }
            }
        });
    }

    public void loadData() {
        if (userInfoBean == null) {
            return;
        }

        // Each binding icon uses the hover drawable when its field is non-empty and the nor
        // drawable otherwise.
        if (userInfoBean.getWeiXinId() != null && !userInfoBean.getWeiXinId().isEmpty()) {
            wechat_icon.setBackgroundResource(R.drawable.weixinbangding_hover);
        } else {
            wechat_icon.setBackgroundResource(R.drawable.weixinbangding_nor);
        }

        if (userInfoBean.getPhone() != null && !userInfoBean.getPhone().isEmpty()) {
            tel_icon.setBackgroundResource(R.drawable.shoujibangding_hover);
        } else {
            tel_icon.setBackgroundResource(R.drawable.shoujibangding_nor);
        }

        // An empty but non-null phone is still written and clears the text. A null phone leaves
        // the layout text as it is.
        if (userInfoBean.getPhone() != null) {
            tel_text.setText(userInfoBean.getPhone());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the return from the settings page gotoSet
        // opens, so the switch follows the current system setting. After the switch is set,
        // need_check is cleared only when the switch's checked state differs from the value just
        // set.
        if (isNotificationEnabled(getApplicationContext())) {
            switch_button.setChecked(true);
            if (!switch_button.isChecked()) {
                need_check = false;
            }
        } else {
            switch_button.setChecked(false);
            if (switch_button.isChecked()) {
                need_check = false;
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v == back_btn || v == back_btn_rela) {
            // If the phone changed during this visit, the current text is returned under
            // change_phone; otherwise the screen just closes.
            if (change_phone == 1) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("change_phone", tel_text.getText().toString());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                finish();
            }

        } else if (v == rela_1) {  // account binding
            Intent intent = new Intent(SettingActivity.this, CountBindActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("userInfo", userInfoBean);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v == rela_3) {  // change phone
            // Request code 0 is matched in onActivityResult, and the current phone is passed only
            // when it is known.
            Intent intent = new Intent(SettingActivity.this, TelephoneActivity.class);
            if (userInfoBean != null && userInfoBean.getPhone() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("tel_num", userInfoBean.getPhone());
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, 0);
        } else if (v == rela_4) {  //about 关于页
            startActivity(new Intent(SettingActivity.this, AboutActivity.class));
        } else if (v == rela_5) {  //advise  意见反馈
            startActivity(new Intent(SettingActivity.this, AdviseActivity.class));
        } else if (v == rela_6) {   //delete cache  清除缓存

            // When the fragment calls cacheSize, getCacheSize runs again so the shown size is
            // refreshed.
            ClearCacheFragment clearCacheFragment = new ClearCacheFragment();
            clearCacheFragment.setOnItemClickListener(new ClearCacheFragment.OnItemClickListener() {
                @Override
                public void cacheSize() {
                    getCacheSize();
                }
            });
            addFragmentToStack(R.id.clear_frame, clearCacheFragment, true, null);

        } else if (v == rela_7) {                     //退出登录
            // Calls logout(), finishes the main screen through its static instance if that is set,
            // finishes this screen, then opens the phone login screen with CLEAR_TOP.
            logout();
            if (MainActivity.instance != null) {
                MainActivity.instance.finish();
            }
            finish();
            Intent intent = new Intent(SettingActivity.this, TelLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else if(v == rela_8){
            checkUpdata();
        }
    }

    public void getCacheSize() {
        // DataSize_Task reports the size as a ready-made string that goes straight into
        // cache_text. This runs at start, after each deletion in showLoading and when the
        // clear-cache fragment calls back.
        DataSize_Task mTask = new DataSize_Task(SettingActivity.this);
        mTask.setListener(new DataSize_Task.OnInteract() {
            @Override
            public void call_back(String size) {
                if (SettingActivity.this != null) {
                    cache_text.setText(size);
                }
            }
        });
        mTask.execute();
    }

    //确定删除缓存
    private void showConfirmDialog() {
        // Confirm dismisses the dialog and runs showLoading. Cancel only dismisses it, and
        // touching outside the dialog also closes it.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(SettingActivity.this);
        dialogBuilder
                .withTitle(null)
                .withTitleColor("#FFFFFF")
                .withDividerColor("#11000000")
                .withMessage("是否确认清空缓存数据？")
                .withMessageColor("#999999")
                .withDialogColor("#FFFFFF")
                .withDuration(100)
                .withEffect(Effectstype.RotateBottom)
                .withButton1Text("确认")
                .withButton2Text("取消")
                .isCancelableOnTouchOutside(true)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        showLoading();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }

    //显示loading
    private void showLoading() {
        // Keeps a loading view up while DeleteFile_Task runs, then shows a success or failure
        // toast and reads the cache size again in both cases.
        final LoadingView loadingView = new LoadingView(SettingActivity.this);
        loadingView.show();
        DeleteFile_Task mTask = new DeleteFile_Task(getApplicationContext());
        mTask.setListener(new DeleteFile_Task.OnInteract() {
            @Override
            public void call_back(Boolean state) {
                if (SettingActivity.this != null) {
                    loadingView.dismiss();
                    if (state) {
                        Toast.makeText(SettingActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                    getCacheSize();
                }
            }
        });
        mTask.execute();
    }

    //判断是否开启通知
    private boolean isNotificationEnabled(Context context) {
        // Any exception from the compat query is logged and counts as disabled, so the switch then
        // shows off.
        boolean bool = false;
        try {
            bool = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;
    }

    private void gotoSet() {
        Intent localIntent = new Intent();
         // API 26 and up pass the package through Settings.EXTRA_APP_PACKAGE. API 21 to 25 pass
         // the app_package and app_uid extras. Older versions open the app details page from a
         // package URI instead.
         if (Build.VERSION.SDK_INT >= 26) {
             // android 8.0引导
             localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
             localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
         } else if (Build.VERSION.SDK_INT >= 21) {
             // android 5.0-7.0
             localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
             localIntent.putExtra("app_package", getPackageName());
             localIntent.putExtra("app_uid", getApplicationInfo().uid);
         } else {
             // older versions: app details page
             localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
             localIntent.setData(Uri.fromParts("package", getPackageName(), null));
         }
         localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         startActivity(localIntent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the phone-change request (code 0) with RESULT_OK is handled. A missing change_phone
        // string leaves both the text and the flag unchanged.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.getString("change_phone") != null) {
                        tel_text.setText(bundle.getString("change_phone"));
                        change_phone = 1;
                    }
                }

            }
        }
    }

    public void checkUpdata() {
        // The update check is a GET carrying type 1 and the current version name, and downloads
        // target the external storage root.
        String target= Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("version",Utils.getVersionName(this));
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                //实现httpManager接口的对象
                .setHttpManager(new UpdateAppHttpUtil())
                //更新地址
                .setUpdateUrl(Interface.server+Interface.update_interface)
                .setPost(false)
                .setParams(params)
                .hideDialogOnDownloading()
                .setTargetPath(target)
                .build()

                //检测是否有新版本
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // Missing keys become empty strings through optString. On malformed JSON
                        // the bean is returned with none of these fields set. Constraint is always
                        // false.
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            updateAppBean
                                    .setUpdate(jsonObject.optString("update"))
                                    .setNewVersion(jsonObject.optString("version"))
                                    .setApkFileUrl(jsonObject.optString("apkFileUrl"))
                                    .setUpdateLog(jsonObject.optString("updateLog"))
                                    .setTargetSize(jsonObject.optString("size"))
                                    .setConstraint(false);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return updateAppBean;
                    }

                    @Override
                    protected void  noNewApp(String error) {
                        super.noNewApp(error);
                        // The default no-update handling runs first, then a no-update toast is
                        // shown.
                        Toast.makeText(getApplicationContext(),"暂无更新",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void hasNewApp( UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // A found version is left entirely to the default hasNewApp handling.
                        super.hasNewApp(updateApp, updateAppManager);

                    }

                    @Override
                    public void onBefore() {
                    }
                    @Override
                    public void onAfter() {
                        }

                });
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same path as the back button, so a changed phone is still
        // returned to the caller.
        onClick(back_btn);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refresh_data);
    }

}
