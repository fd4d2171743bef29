/*
 * Hosts the app's main screen: five fragments in a pager, driven by a bottom tab bar whose custom
 * tab views swap between normal and highlighted icons. At startup it routes an optional launch
 * extra to a goods, web or order screen, requests runtime permissions, loads a promotional popup
 * (or otherwise runs an update check) and registers the stored user's phone as a JPush alias. The
 * cart badge on tab 3 is refreshed from the server on every resume and whenever the
 * refresh_home_cart_num broadcast arrives. Tab 2 opens only once the user is known to have sport
 * info; otherwise the profile is fetched or a form is shown first.
 */
package com.evrirel.outlife.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.ApplicationDirManager;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.TabAdapter;
import com.evrirel.outlife.database.bean.CartCountBean;
import com.evrirel.outlife.database.bean.HomeActivtyAdvBean;
import com.evrirel.outlife.database.bean.UserInfoBean;
import com.evrirel.outlife.database.bean.User_Sport_Info_Bean;
import com.evrirel.outlife.database.handler.UserInfoHandler;
import com.evrirel.outlife.fragment.CartFragment;
import com.evrirel.outlife.fragment.ClassifyChoseFragment;
import com.evrirel.outlife.fragment.ClassifyFragment;
import com.evrirel.outlife.fragment.Fit_Fragment;
import com.evrirel.outlife.fragment.HomeFragment;
import com.evrirel.outlife.fragment.My_Fragment;
import com.evrirel.outlife.fragment.StoreTelFragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.request.UpdateAppHttpUtil;
import com.evrirel.outlife.update.UpdateAppBean;
import com.evrirel.outlife.update.UpdateAppManager;
import com.evrirel.outlife.update.UpdateCallback;
import com.evrirel.outlife.view.EasyViewPager;
import com.evrirel.outlife.view.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements ClassifyChoseFragment.cartCountListener, My_Fragment.TelListener {


    TabLayout tabLayout;
    EasyViewPager viewPager;
    private TabAdapter adapter=null;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    /**
     * Icons for unselected tabs, indexed by tab position; must stay in the same order and length
     * as ints_in and the fragment list.
     */
    private int[] ints_out = {R.drawable.shouye_icon_nor, R.drawable.fenlei_icon_nor, R.drawable.yundong_icon_nor, R.drawable.gouwuche_icon_nor, R.drawable.wode_icon_nor};
    private int[] ints_in = {R.drawable.shouye_icon_hover, R.drawable.fenlei_icon_hover, R.drawable.yundong_icon_hover, R.drawable.gouwuche_icon_hover, R.drawable.wode_icon_hover};

    /**
     * Back presses seen in the current 3-second exit window: 0 means the next press only warns, 1
     * means the next press exits.
     */
    private int count = 0;
    /**
     * Position of the last selected tab; tab 2 never updates it, so it holds 0, 1, 3 or 4.
     */
    public int last_position = 0;
    Dialog activityDialog = null;

    /**
     * -1 marks that no goods id arrived with the launch intent.
     */
    private Long spuId = -1l;
    /**
     * Which launch extra to act on: 1 opens goods details, 2 a web page, 4 order details; any
     * other value opens nothing.
     */
    private int intent_flag = 0;

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no MainActivity is alive.
     */
    public static MainActivity instance;
    private String orderId = "";
    private String url = "";

    private String app_alias = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_main);

        // Only the key that matches intent_flag is read, e.g. flag 2 with "url" fills url while
        // spuId stays -1 and orderId stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("intent_flag")) {
            intent_flag = bundle.getInt("intent_flag");
            if (intent_flag == 1) {
                if (bundle.containsKey("goods_id")) {
                    spuId = bundle.getLong("goods_id");
                }
            } else if (intent_flag == 2) {
                if (bundle.containsKey("url")) {
                    url = bundle.getString("url");
                }
            } else if (intent_flag == 4) {
                if (bundle.containsKey("orderId")) {
                    orderId = bundle.getString("orderId");
                }
            }
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Global.refresh_home_cart_num);
        // Must stay paired with unregisterReceiver in onDestroy; registering without unregistering
        // leaks the receiver.
        registerReceiver(refresh_cart_num, intentFilter);
        instance = this;
        rxPermission();
        tabLayout = (TabLayout) findViewById(R.id.bottom_tabs);
        // tabLayout切换时，指示条的高度,设置0时不显示
        tabLayout.setSelectedTabIndicatorHeight(0);
        viewPager = (EasyViewPager) findViewById(R.id.content);
        // A limit of 5 keeps all five pages alive, so switching tabs does not destroy fragment
        // state.
        viewPager.setOffscreenPageLimit(5);
        // 标记条上显示的内容和跳转页面
        fragments.add(new HomeFragment());
        fragments.add(new ClassifyFragment());
        fragments.add(new Fit_Fragment());
        fragments.add(new CartFragment());
        fragments.add(new My_Fragment());
        titles.add("首页");
        titles.add("分类");
        titles.add("健身");
        titles.add("购物车");
        titles.add("我的");
        //显示标签及绑定页面
        adapter = new TabAdapter(getSupportFragmentManager(), fragments, titles, getApplicationContext(), 0);
        viewPager.setAdapter(adapter);
        // TabLayout加载viewPager
        tabLayout.setupWithViewPager(viewPager);
        // 给每一个tab设置view
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // TabLayout加载布局
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
            if (tabLayout.getTabAt(i) != null) {
                View view = tabLayout.getTabAt(i).getCustomView();
                // The position stored as the tag is what mTabOnClickListener reads back to decide
                // which tab to select.
                view.setTag(i);
                // Replacing the tab's click with this listener lets tab 2 be blocked until sport
                // info exists.
                view.setOnClickListener(mTabOnClickListener);
            }
        }

        //设置tab切换监听
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each case swaps in the highlighted icon for the tab being selected.
                switch (tab.getPosition()) {
                    case 0:
                        tab.getCustomView().findViewById(R.id.tab_img).setBackgroundResource(ints_in[0]);
                        last_position = 0;
                        break;
                    case 1:
                        tab.getCustomView().findViewById(R.id.tab_img).setBackgroundResource(ints_in[1]);
                        last_position = 1;
                        break;
                    // Tab 2 changes only the icon and leaves last_position unchanged.
                    case 2:
                        tab.getCustomView().findViewById(R.id.tab_img).setBackgroundResource(ints_in[2]);
                        break;
                    case 3:
                        tab.getCustomView().findViewById(R.id.tab_img).setBackgroundResource(ints_in[3]);
                        last_position = 3;
                        break;
                    case 4:
                        tab.getCustomView().findViewById(R.id.tab_img).setBackgroundResource(ints_in[4]);
                        last_position = 4;
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Each case restores the normal icon, so at any time only the selected tab shows
                // its highlighted icon.
                switch (tab.getPosition()) {
                    case 0:
                        tab.getCustomView().findViewById(R.id.tab_img).setBackgroundResource(ints_out[0]);
                        break;
                    case 1:
                        tab.getCustomView().findViewById(R.id.tab_img).setBackgroundResource(ints_out[1]);
                        break;
                    case 2:
                        tab.getCustomView().findViewById(R.id.tab_img).setBackgroundResource(ints_out[2]);
                        break;
                    case 3:
                        tab.getCustomView().findViewById(R.id.tab_img).setBackgroundResource(ints_out[3]);
                        break;
                    case 4:
                        tab.getCustomView().findViewById(R.id.tab_img).setBackgroundResource(ints_out[4]);
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Tab 0 is already selected after setupWithViewPager, and selecting it again would only
        // fire onTabReselected; moving to tab 1 and back forces onTabSelected for tab 0 so its
        // highlighted icon is drawn.
        tabLayout.getTabAt(1).select();
        tabLayout.getTabAt(0).select();
        // The popup request runs on the executor; the update check is started from its callback
        // only when no popup is shown.
        getActivityAdv();
        setAlias();
        // The routed screen opens on top of the main screen, so backing out of it lands on the
        // tabs already built above.
        if (intent_flag == 1) {
            if (spuId != null && spuId != -1l) {
                Intent intent = new Intent(MainActivity.this, GoodsDetailsActivity.class);
                Bundle b = new Bundle();
                b.putLong("goods_id", spuId);
                intent.putExtras(b);
                startActivity(intent);
            }
        } else if (intent_flag == 2) {
            if (url != null && !url.isEmpty()) {
                Intent intent = new Intent(MainActivity.this, com.evrirel.outlife.activity.WebActivity.class);
                Bundle b = new Bundle();
                b.putString("url", url);
                intent.putExtras(b);
                startActivity(intent);
            }
        } else if (intent_flag == 4) {
            if (orderId != null && !orderId.isEmpty()) {
                Intent intent = new Intent(MainActivity.this, OrderDetailsActivity.class);
                Bundle b = new Bundle();
                b.putString("orderId", orderId);
                intent.putExtras(b);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the UserInfoActivity form launched from loadUserInfo; a RESULT_OK
        // return switches to the fitness tab.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            tabLayout.getTabAt(2).select();
        }
    }

    @Override
    public void rxPermission() {
        super.rxPermission();
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one Boolean for the whole batch, true only when every listed
        // permission is granted.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.REQUEST_INSTALL_PACKAGES,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.CHANGE_WIFI_STATE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                )
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Write permission is checked again before creating the app
                            // directories, because buildFileSystem is only called when it is
                            // granted.
                            int permission = getApplication().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (permission == PackageManager.PERMISSION_GRANTED) {
                                ApplicationDirManager.buildFileSystem();
                            }
                        }
                    }
                });
    }

    /**
     * Main-thread handler used to reset the back-press counter; TimerTask is a Runnable, so it can
     * be posted here.
     */
    Handler handler = new Handler();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Runs 3000 ms after the first back press and reopens the warning window.
            count = 0;
        }

    };

    @Override
    public void onBackPressed() {
        // For example, a press at 0 s shows the toast and sets count to 1; a second press at 2 s
        // exits, while a press at 4 s finds count back at 0 and warns again.
        if (count == 0) {
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            count++;
            handler.postDelayed(task, 3000);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Does nothing here; the tab 3 badge is refreshed through the refresh_home_cart_num broadcast
     * and onResume instead.
     */
    @Override
    public void changeCartCount(int cartnum) {
    }

    /**
     * 底部切换按钮监听
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag was set to the tab index in onCreate.
            int position = (int) v.getTag();
            if(position==2){
                // has_sport_info lives on the application, so once loadUserInfo sets it, later
                // taps select tab 2 without a request.
                if (MyApplication.has_sport_info) {
                    TabLayout.Tab tab = tabLayout.getTabAt(position);
                    if (tab != null) {
                        tab.select();
                    }
                } else {
                    loadUserInfo();
                }
            }else {
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }
        }
    };

    public void checkUpdata() {
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String, String> params = new HashMap<>();
        // Sends type "1" and the installed version name; the server response decides whether an
        // update exists.
        params.put("type", "1");
        params.put("version", Utils.getVersionName(this));
        // Uses a GET request, hides the dialog while downloading and saves the downloaded package
        // to the external storage root.
        UpdateAppManager updateAppManager = new UpdateAppManager.Builder()
                .setActivity(this)
                .setHttpManager(new UpdateAppHttpUtil())
                .setUpdateUrl(Interface.server + Interface.update_interface)
                .setPost(false)
                .setParams(params)
                .hideDialogOnDownloading()
                .setTargetPath(sdCardPath)
                .build();

        updateAppManager.checkNewApp(new UpdateCallback() {
            @Override
            protected UpdateAppBean parseJson(String json) {
                UpdateAppBean updateAppBean = new UpdateAppBean();
                try {
                    // optString yields empty strings for missing keys, so a partial response still
                    // gives a bean; malformed JSON is logged and an empty bean is returned.
                    JSONObject jsonObject = new JSONObject(json);
                    String update = jsonObject.optString("update");
                    String new_version = jsonObject.optString("version");
                    String apk_file_url = jsonObject.optString("apkFileUrl");
                    String update_log = jsonObject.optString("updateLog");
                    String target_size = jsonObject.optString("size");
                    updateAppBean
                            .setUpdate(update)
                            .setNewVersion(new_version)
                            .setApkFileUrl(apk_file_url)
                            .setUpdateLog(update_log)
                            .setTargetSize(target_size)
                            .setConstraint(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return updateAppBean;
            }

            @Override
            protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                super.hasNewApp(updateApp, updateAppManager);
            }

            @Override
            protected void noNewApp(String error) {
                super.noNewApp(error);
            }

            @Override
            public void onBefore() {
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /**
     * 广播
     */
    public BroadcastReceiver refresh_cart_num = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action is ignored; the filter registered in onCreate only admits this one.
            if (action.equals(Global.refresh_home_cart_num)) {
                initGetCartCount();
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        unregisterReceiver(refresh_cart_num);
        // Drops a pending 60-second alias retry so setAlias cannot run after the activity is gone.
        mHandler.removeMessages(100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the badge each time the screen returns to the foreground, e.g. after checkout or
        // cart edits in another activity.
        initGetCartCount();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 加载
     */
    private void loadUserInfo() {
        String url = Interface.server + Interface.get_user_sport_info;
        // Fetches the user's sport profile; the listener below decides between opening tab 2 and
        // showing the profile form.
        final Net_Task task = new Net_Task(MainActivity.this, 1, 0, url, null, null, User_Sport_Info_Bean.class, true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, List list, Boolean result, String info, String num) {
                if (result) {
                    User_Sport_Info_Bean bean = (User_Sport_Info_Bean) object;
                    // A bean with a non-null id means the profile exists: the flag is set,
                    // listeners are told to reload sport data, and the fitness tab opens.
                    if (bean != null && bean.getId() != null) {
                        MyApplication.has_sport_info = true;
                        Intent intent = new Intent();//制定广播的Action
                        intent.setAction(Global.refresh_user_sport_data);
                        sendBroadcast(intent);//发送广播
                        tabLayout.getTabAt(2).select();
                    } else {
                        Intent intent_ = new Intent(MainActivity.this, UserInfoActivity.class);
                        startActivityForResult(intent_, 1);
                    }
                } else {
                    Intent intent = new Intent(MainActivity.this, UserInfoActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        task.execute();
    }

    /**
     * 显示门店电话
     */
    @Override
    public void clickTel() {
        // tel_flag 1 is passed in the arguments for StoreTelFragment to read.
        StoreTelFragment storeTelFragment = new StoreTelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tel_flag", 1);
        storeTelFragment.setArguments(bundle);

        // The fragment is shown in the tel_framlayout container, layered over the tabs.
        addFragmentToStack(R.id.tel_framlayout, storeTelFragment, true, null);
    }

    /**
     * 获取数据
     **/
    private void initGetCartCount() {
        String url = Interface.server + Interface.get_cart_count;
        // Requests the online and offline cart counts with the stored authorization header.
        final Net_Task task = new Net_Task(MainActivity.this, 0, 0, url, null, null, CartCountBean.class, true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, List list, Boolean result, String info, String num) {
                if (result) {
                    CartCountBean bean = (CartCountBean) object;
                    // When either count is null the badge is left as it was.
                    if (bean.getDownLineNum() != null && bean.getOnLineNum() != null) {
                        // The badge shows the sum, e.g. 2 offline plus 3 online items displays 5;
                        // a sum of 0 hides both the number and its background.
                        if (bean.getDownLineNum() + bean.getOnLineNum() > 0) {
                            ((TextView) tabLayout.getTabAt(3).getCustomView().findViewById(R.id.tv_home_cart)).setText(String.valueOf(bean.getDownLineNum() + bean.getOnLineNum()));
                            tabLayout.getTabAt(3).getCustomView().findViewById(R.id.tv_home_cart).setVisibility(View.VISIBLE);
                            tabLayout.getTabAt(3).getCustomView().findViewById(R.id.rela_home_cart).setVisibility(View.VISIBLE);
                        } else {
                            tabLayout.getTabAt(3).getCustomView().findViewById(R.id.tv_home_cart).setVisibility(View.GONE);
                            tabLayout.getTabAt(3).getCustomView().findViewById(R.id.rela_home_cart).setVisibility(View.GONE);
                        }
                    }
                } else {
                    // On failure the server's message is shown as a toast.
                    Toast.makeText(MainActivity.this, info, Toast.LENGTH_SHORT).show();
                }

            }
        });
        task.execute();
    }

    /**
     * 获取数据
     **/
    private void getActivityAdv() {
        String url = Interface.server + Interface.home_activity_adv;
        // Runs on the shared MyApplication.exec executor rather than the default one used by the
        // other requests.
        final Net_Task task = new Net_Task(MainActivity.this, 0, 0, url, null, null, HomeActivtyAdvBean.class, true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, List list, Boolean result, String info, String num) {
                if (result) {
                    HomeActivtyAdvBean bean = (HomeActivtyAdvBean) object;
                    // A popup is shown only for a non-null bean; a null bean or a failed request
                    // falls through to the update check.
                    if (bean != null) {
                        initNavigate(bean);
                    } else {
                        checkUpdata();
                    }
                } else {
                    checkUpdata();
                }
            }
        });
        task.executeOnExecutor(MyApplication.exec);
    }

    public void initNavigate(final HomeActivtyAdvBean homeActivtyAdvBean) {
        // The response can arrive after the user has left; showing a dialog on a finishing or
        // destroyed activity would throw, so it returns early.
        if (isDestroyed() || isFinishing()) {

            return;
        }
        // Kept in a field so the image's click handler can dismiss it before leaving.
        activityDialog = new Dialog(this, R.style.dialog_bottom_full);
        activityDialog.setCanceledOnTouchOutside(true);
        activityDialog.setCancelable(true);
        Window window = activityDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.share_animation);
        View view = View.inflate(MainActivity.this, R.layout.homeactivity_dialog, null);

        ImageView home_activity_img = (ImageView) view.findViewById(R.id.home_activity_img);
        // Loads with the application context, so the image request is not tied to this activity's
        // lifecycle.
        Glide.with(getApplicationContext()).asBitmap().load(homeActivtyAdvBean.getImageurl()).into(home_activity_img);
        view.findViewById(R.id.home_activity_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityDialog != null && activityDialog.isShowing()) {
                    activityDialog.dismiss();
                }
                Intent intent = new Intent(MainActivity.this, com.evrirel.outlife.activity.WebActivity.class);
                Bundle bundle = new Bundle();
                // Tapping the image opens the campaign's hurl in WebActivity after closing the
                // dialog.
                bundle.putString("url", homeActivtyAdvBean.getHurl());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        window.setContentView(view);
        // Full width, height sized to the inflated layout, centred by the gravity set above.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        activityDialog.show();
    }

    /**
     * 添加别名
     */
    private void setAlias() {

        // Uses the phone of the first stored user record; with no records or an empty phone no
        // alias is set.
        String phone = "";

        List<UserInfoBean> uib = UserInfoHandler.getInstance(MainActivity.this).queryAll();

        if (uib != null && !uib.isEmpty()) {
            phone = uib.get(0).getPhone();
        }


        if (phone != null && !phone.isEmpty()) {
            // Tags are passed as null, so only the alias is sent; the result arrives in
            // mAliasCallback.
            JPushInterface.setAliasAndTags(getApplicationContext(), phone, null, mAliasCallback);
        }

    }

    /**
     * Message 100 is the alias retry, posted by mAliasCallback and removed in onDestroy.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    setAlias();
                    break;
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                // Code 0 means the alias was registered; only a log line is written.
                case 0:
                    logs = "Set tag and alias success极光推送别名设置成功";
                    System.out.println("JpushSetAlias" + logs);
                    break;
                case 6002:
                    // 超时，60秒后重试
                    Message mssage = Message.obtain();
                    mssage.what = 100;
                    // The retry is scheduled only while the activity is alive, and setAlias reruns
                    // 60000 ms later from mHandler.
                    if (!isDestroyed()) {
                        mHandler.sendMessageDelayed(mssage, 60000);
                    }
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.极光推送别名设置失败，60秒后重试";
                    System.out.println("JpushSetAlias" + logs);
                    break;
                // Any other error code is logged and not retried.
                default:
                    logs = "极光推送设置失败，Failed with errorCode = " + code;
                    System.out.println("JpushSetAlias" + logs);
            }
        }
    };
}
