/*
 * Builds the account page: it inflates the layout, binds every widget, and fills them from several
 * independent server requests. Those requests are user detail, this month's sport totals, order
 * badges, and, on each resume, profile figures and balance. Each request runs on
 * MyApplication.exec and writes straight into the bound views from its callback, so initView must
 * finish before any load starts. The detail response is cached in userInfoDetailBean, which
 * loadData, the profile click and onActivityResult all read or patch. Two broadcast receivers are
 * registered in onCreateView and unregistered in onDestroy, and onAttach requires the host
 * activity to implement TelListener.
 */
package com.evrirel.outlife.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.AddressActivity;
import com.evrirel.outlife.activity.BodyDataActivity;
import com.evrirel.outlife.activity.BodyTestActivity;
import com.evrirel.outlife.activity.CommunityActivity;
import com.evrirel.outlife.activity.FitWebActivity;
import com.evrirel.outlife.activity.LoginActivity;
import com.evrirel.outlife.activity.MessageActivity;
import com.evrirel.outlife.activity.MotionDataActivity;
import com.evrirel.outlife.activity.MyCouponActivity;
import com.evrirel.outlife.activity.MyProfileActivity;
import com.evrirel.outlife.activity.MyVipActivity;
import com.evrirel.outlife.activity.MyWalletActivity;
import com.evrirel.outlife.activity.OrderActivity;
import com.evrirel.outlife.activity.SettingActivity;
import com.evrirel.outlife.activity.SignInActivity;
import com.evrirel.outlife.database.bean.FitnessCalendarBean;
import com.evrirel.outlife.database.bean.OrderCountBean;
import com.evrirel.outlife.database.bean.UserDetailBean;
import com.evrirel.outlife.database.bean.UserInfoBean;
import com.evrirel.outlife.database.bean.UserInfoDetailBean;
import com.evrirel.outlife.database.bean.UserTotalSportDataBean;
import com.evrirel.outlife.database.handler.UserInfoHandler;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the single click listener for all of its tappable views. It also depends on its host
 * activity for the phone action, reached through TelListener.
 */
public class My_Fragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; initView looks every widget up through it, so it must be
     * assigned before initView runs.
     */
    private View view = null;
    private ImageView user_head, message_icon, sign_in_icon, img_1, img_2, img_3, img_4;
    private TextView day_data, energy_data, height_data, weight_data, user_name, user_tel, tv_wallet, tv_point, tv_coupon,
            tv_vip, tv_num_1, tv_num_2, tv_num_3;
    private CardView rela_1, rela_2, rela_3, rela_4, rela_5, rela_6, rela_7, rela_course, rela_card, rela_community, rela_apply;
    private RelativeLayout wallet_rela, user_view, img_1_linear, img_2_linear, img_3_linear, img_4_linear;
    private RelativeLayout rela_coupon, rela_point, rela_my_order;
    /**
     * Rows read once from the local UserInfoHandler store in onCreateView; only the settings click
     * uses it, passing the first row.
     */
    private List<UserInfoBean> userInfoBean = null;
    /**
     * Host activity, cast in onAttach; the rela_7 click hands the phone action to it.
     */
    private TelListener telListener;
    /**
     * Stays null until loadUserDetail succeeds. loadData, the profile click and onActivityResult
     * all check for null before using it.
     */
    UserInfoDetailBean userInfoDetailBean;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_my, container, false);
        // Must run before the loads below, because their callbacks write to the view fields that
        // initView assigns.
        initView();
        // These three requests run asynchronously, and their callbacks may arrive in any order;
        // each one writes to its own widgets.
        loadUserDetail();
        loadUserSportDataCalendr();
        // getOrderNum also runs in onResume, so on first display the order badges are requested
        // twice.
        getOrderNum();
        userInfoBean = UserInfoHandler.getInstance(getActivity()).queryAll();
        // Each filter holds a single action, so refresh_data only hears the user-name refresh and
        // refresh_sport_data only the sport-data refresh.
        IntentFilter intent = new IntentFilter();
        intent.addAction(Global.refresh_user_name);
        IntentFilter intent2 = new IntentFilter();
        intent2.addAction(Global.refresh_user_sport_data);

        // Registered on the activity rather than the fragment, and paired with the unregister
        // calls in onDestroy.
        getActivity().registerReceiver(refresh_data, intent);
        getActivity().registerReceiver(refresh_sport_data, intent2);
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        day_data = view.findViewById(R.id.day_data);
        energy_data = view.findViewById(R.id.energy_data);
        height_data = view.findViewById(R.id.height_data);
        weight_data = view.findViewById(R.id.weight_data);
        user_name = view.findViewById(R.id.user_name);
        user_tel = view.findViewById(R.id.user_tel);

        user_head = view.findViewById(R.id.user_head);
        message_icon = view.findViewById(R.id.message_icon);
        user_view = view.findViewById(R.id.user_view);
        rela_1 = view.findViewById(R.id.rela_1);
        rela_2 = view.findViewById(R.id.rela_2);
        rela_3 = view.findViewById(R.id.rela_3);
        rela_4 = view.findViewById(R.id.rela_4);
        rela_5 = view.findViewById(R.id.rela_5);
        rela_6 = view.findViewById(R.id.rela_6);
        rela_7 = view.findViewById(R.id.rela_7);
        img_1 = view.findViewById(R.id.img_1);
        img_2 = view.findViewById(R.id.img_2);
        img_3 = view.findViewById(R.id.img_3);
        img_4 = view.findViewById(R.id.img_4);
        tv_wallet = view.findViewById(R.id.tv_wallet);
        tv_point = view.findViewById(R.id.tv_point);
        tv_coupon = view.findViewById(R.id.tv_coupon);
        sign_in_icon = view.findViewById(R.id.sign_in_icon);
        tv_vip = view.findViewById(R.id.tv_vip);
        rela_coupon = view.findViewById(R.id.rela_coupon);
        img_1_linear = view.findViewById(R.id.img_1_linear);
        img_2_linear = view.findViewById(R.id.img_2_linear);
        img_3_linear = view.findViewById(R.id.img_3_linear);
        img_4_linear = view.findViewById(R.id.img_4_linear);
        rela_point = view.findViewById(R.id.rela_point);
        rela_my_order = view.findViewById(R.id.rela_my_order);
        wallet_rela = view.findViewById(R.id.wallet_rela);
        tv_num_1 = view.findViewById(R.id.tv_num_1);
        tv_num_2 = view.findViewById(R.id.tv_num_2);
        tv_num_3 = view.findViewById(R.id.tv_num_3);
        rela_course = view.findViewById(R.id.rela_course);
        rela_card = view.findViewById(R.id.rela_card);
        rela_community = view.findViewById(R.id.rela_community);
        rela_apply = view.findViewById(R.id.rela_apply);

        // Every clickable widget shares this fragment as its listener; onClick tells them apart by
        // object identity.
        user_view.setOnClickListener(this);

        rela_1.setOnClickListener(this);
        rela_2.setOnClickListener(this);
        rela_3.setOnClickListener(this);
        rela_4.setOnClickListener(this);
        rela_5.setOnClickListener(this);
        rela_6.setOnClickListener(this);
        rela_7.setOnClickListener(this);
        message_icon.setOnClickListener(this);
        img_1.setOnClickListener(this);
        img_2.setOnClickListener(this);
        img_3.setOnClickListener(this);
        img_4.setOnClickListener(this);
        sign_in_icon.setOnClickListener(this);
        tv_vip.setOnClickListener(this);
        rela_coupon.setOnClickListener(this);
        img_1_linear.setOnClickListener(this);
        img_2_linear.setOnClickListener(this);
        img_3_linear.setOnClickListener(this);
        img_4_linear.setOnClickListener(this);
        rela_point.setOnClickListener(this);
        rela_my_order.setOnClickListener(this);
        wallet_rela.setOnClickListener(this);
        rela_course.setOnClickListener(this);
        rela_card.setOnClickListener(this);
        rela_community.setOnClickListener(this);
        rela_apply.setOnClickListener(this);
        // rela_1 is only made visible here when the sport flag is already set; otherwise the
        // refresh_sport_data receiver can reveal it later.
        if (MyApplication.has_sport_info) {
            rela_1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载用户信息
     */
    @SuppressLint("SetTextI18n")
    public void loadData() {
        // The login check comes first, so a logged-out user sees the login prompt even when no
        // detail has been loaded.
        if (!checkLogin()) {
            user_name.setText("登录");
            user_tel.setVisibility(View.GONE);
            return;
        }
        if(userInfoDetailBean==null){
            return;
        }
        // Glide.with below needs a live activity; a callback arriving after detach would otherwise
        // pass null.
        if(getActivity()==null){
            return;
        }
        if (userInfoDetailBean.getAccount() != null) {
            // Names longer than eight characters are cut and marked with an ellipsis. For example,
            // "abcdefghij" (10 chars) becomes "abcdefgh...", while an 8-character name is shown
            // whole.
            if (userInfoDetailBean.getAccount().length() > 8) {
                String tem = userInfoDetailBean.getAccount().substring(0, 8) + "...";
                user_name.setText(tem);
            } else {
                user_name.setText(userInfoDetailBean.getAccount());
            }
        }
        if (userInfoDetailBean.getPhone() != null) {
            user_tel.setText(userInfoDetailBean.getPhone());
        }
        if (userInfoDetailBean.getAvatarUrl() != null) {
            // The default avatar drawable is both the placeholder shown while loading and the
            // image shown if the load fails.
            RequestOptions re = Utils.getRe().error(R.drawable.mytouxiang_nor)
                    .placeholder(R.drawable.mytouxiang_nor);
            Glide.with(getActivity()).asBitmap().load(userInfoDetailBean.getAvatarUrl()).apply(re).into(user_head);

        }
    }

    @Override
    public void onClick(View view) {
        // Branches compare the clicked view by reference against the fields bound in initView; a
        // view that matches none does nothing.
        if (view == user_view) {
            if (checkLogin()) {
                // A logged-in user who taps before the detail request has returned gets no
                // response, because there is no name or avatar to pass yet.
                if(userInfoDetailBean==null){
                    return;
                }
                Intent my_profile_intent = new Intent(getActivity(), MyProfileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userInfo_username", userInfoDetailBean.getAccount());
                bundle.putString("userInfo_userhead", userInfoDetailBean.getAvatarUrl());
                my_profile_intent.putExtras(bundle);
                // Request code 0 pairs with the onActivityResult branch that reads user_name and
                // new_user_head back.
                startActivityForResult(my_profile_intent, 0);
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (view == rela_1) {
            Intent motion_intent = new Intent(getActivity(), MotionDataActivity.class);
            startActivity(motion_intent);
        } else if (view == rela_2) {
            Intent body_intent = new Intent(getActivity(), BodyDataActivity.class);
            startActivity(body_intent);
        } else if (view == rela_3) {
            Intent body_intent = new Intent(getActivity(), BodyTestActivity.class);
            startActivity(body_intent);
        } else if (view == rela_4) {
            Intent rela_4_intent = new Intent(getActivity(), SettingActivity.class);
            Bundle bundle = new Bundle();
            // This passes the first locally stored UserInfoBean, read in onCreateView. When that
            // query returned no rows, the settings screen opens without it.
            if (userInfoBean != null && !userInfoBean.isEmpty()) {
                bundle.putParcelable("userInfo", userInfoBean.get(0));
            }
            rela_4_intent.putExtras(bundle);
            // Request code 1 pairs with the onActivityResult branch that reads change_phone back.
            startActivityForResult(rela_4_intent, 1);
        } else if (view == message_icon) {
            Intent message_intent = new Intent(getActivity(), MessageActivity.class);
            startActivity(message_intent);
        } else if (view == rela_6) {
            Intent address_intent = new Intent(getActivity(), AddressActivity.class);
            startActivity(address_intent);
        } else if (view == rela_5) {

        } else if (view == img_1 || view == img_1_linear) {
            // OrderActivity receives a "state" extra chosen by which icon was tapped: img_1 sends
            // 1, img_2 sends 2, img_3 sends 3, and img_4 and rela_my_order both send 0.
            Intent my_order_intent = new Intent(getActivity(), OrderActivity.class);
            my_order_intent.putExtra("state", 1);
            startActivity(my_order_intent);
        } else if (view == img_2 || view == img_2_linear) {
            Intent my_order_intent = new Intent(getActivity(), OrderActivity.class);
            my_order_intent.putExtra("state", 2);
            startActivity(my_order_intent);
        } else if (view == img_3 || view == img_3_linear) {
            Intent my_order_intent = new Intent(getActivity(), OrderActivity.class);
            my_order_intent.putExtra("state", 3);
            startActivity(my_order_intent);
        } else if (view == img_4 || view == img_4_linear) {
            Intent my_order_intent = new Intent(getActivity(), OrderActivity.class);
            my_order_intent.putExtra("state", 0);
            startActivity(my_order_intent);
        } else if (view == sign_in_icon) {
            Intent sign_in_intent = new Intent(getActivity(), SignInActivity.class);
            startActivity(sign_in_intent);
        } else if (view == tv_vip) {
            Intent sign_in_intent = new Intent(getActivity(), MyVipActivity.class);
            startActivity(sign_in_intent);
        } else if (view == rela_coupon) {
            Intent rela_coupon_intent = new Intent(getActivity(), MyCouponActivity.class);
            startActivity(rela_coupon_intent);
        } else if (view == rela_7) {
            // telListener comes from onAttach, so this click relies on the host activity's
            // clickTel implementation.
            telListener.clickTel();
        } else if (view == rela_point) {

        } else if (view == rela_my_order) {
            Intent my_order_intent = new Intent(getActivity(), OrderActivity.class);
            my_order_intent.putExtra("state", 0);
            startActivity(my_order_intent);
        }else if (view == wallet_rela){
            Intent wallet_intent = new Intent(getActivity(), MyWalletActivity.class);
            startActivity(wallet_intent);
        }else if(view==rela_course){
            // Course and card open the same web activity and are told apart only by fitWebFlag, 1
            // for course and 2 for card.
            Intent course_intent = new Intent(getActivity(), FitWebActivity.class);
            Bundle bundle=new Bundle();
            bundle.putInt("fitWebFlag",1);
            course_intent.putExtras(bundle);
            startActivity(course_intent);
        }else if(view==rela_card){
            Intent card_intent = new Intent(getActivity(), FitWebActivity.class);
            Bundle bundle=new Bundle();
            bundle.putInt("fitWebFlag",2);
            card_intent.putExtras(bundle);
            startActivity(card_intent);
        }else if(view==rela_community){
            // The community and apply entries share CommunityActivity, with CommunityFlag 1 for
            // community and 2 for apply.
            Intent card_intent = new Intent(getActivity(), CommunityActivity.class);
            Bundle bundle=new Bundle();
            bundle.putInt("CommunityFlag",1);
            card_intent.putExtras(bundle);
            startActivity(card_intent);
        }else if(view==rela_apply){
            Intent card_intent = new Intent(getActivity(), CommunityActivity.class);
            Bundle bundle=new Bundle();
            bundle.putInt("CommunityFlag",2);
            card_intent.putExtras(bundle);
            startActivity(card_intent);
        }
    }

    /**
     * 获得用户个人信息
     */
    public void loadUserDetail() {
        // Requests the user detail and, on success, caches the result and redraws the header
        // through loadData; a failure leaves the header unchanged.
        String url = Interface.server + Interface.get_user_info_detail;
        Net_Task net_task = new Net_Task(getActivity(), 0, 0, url, null, null, UserInfoDetailBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object syn_result, List data, Boolean state, String message, String authorization) {
                // The response can arrive after the fragment has left its activity, so the
                // callback stops before touching views.
                if(getActivity()==null){
                    return;
                }
                if (state) {
                    // The field is assigned before loadData runs, because loadData reads the field
                    // rather than taking the result as an argument.
                    userInfoDetailBean= (UserInfoDetailBean) syn_result;
                   if(userInfoDetailBean!=null){
                       loadData();
                   }
                }
            }
        });
        net_task.executeOnExecutor(MyApplication.exec);
    }
    //获得用户余额
    public void loadUserBalance() {
        String url = Interface.server + Interface.get_user_money;
        // setStringResult makes the callback receive the response as a plain String, which is
        // shown in tv_wallet unchanged.
        Net_Task net_task = new Net_Task(getActivity(), 0, 0, url, null, null, String.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setStringResult();
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object syn_result, List data, Boolean state, String message, String authorization) {
                if(getActivity()==null){
                    return;
                }
                if (state) {
                    String result= (String) syn_result;
                    // A null or empty balance keeps whatever text tv_wallet already had instead of
                    // blanking it.
                    if(result!=null&&!result.isEmpty()){
                        tv_wallet.setText(result);
                    }
                }
            }
        });
        net_task.executeOnExecutor(MyApplication.exec);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches update the visible widget and the cached detail bean, so a later profile
        // click passes the edited name and avatar forward.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.getString("user_name") != null) {
                    user_name.setText(bundle.getString("user_name"));
                    if(userInfoDetailBean!=null){
                        userInfoDetailBean.setAccount(bundle.getString("user_name"));
                    }
                }
                // Only the presence of the key is checked here, unlike the null check on user_name
                // above.
                if(bundle.containsKey("new_user_head")){
                    RequestOptions re = Utils.getRe().error(R.drawable.mytouxiang_nor)
                            .placeholder(R.drawable.mytouxiang_nor);
                    Glide.with(getActivity()).asBitmap().load(bundle.getString("new_user_head")).apply(re).into(user_head);
                    if(userInfoDetailBean!=null){
                        userInfoDetailBean.setAvatarUrl(bundle.getString("new_user_head"));
                    }
                }
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.getString("change_phone") != null) {
                    user_tel.setText(bundle.getString("change_phone"));
                    if(userInfoDetailBean!=null){
                        userInfoDetailBean.setPhone(bundle.getString("change_phone"));
                    }
                }
            }
        }
    }

    /**
     * 刷新数据的广播
     */
    public BroadcastReceiver refresh_data = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast triggers a fresh server fetch; nothing is read from the intent's
            // extras.
            if (intent.getAction().equals(Global.refresh_user_name)) {
                loadUserDetail();
            }

        }
    };
    /**
     * 刷新运动数据的广播
     */
    public BroadcastReceiver refresh_sport_data = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Global.refresh_user_sport_data)) {
                // Only when the sport flag is set does this reveal the motion-data card and reload
                // the monthly figures; otherwise the broadcast is ignored.
                if(MyApplication.has_sport_info){
                    rela_1.setVisibility(View.VISIBLE);
                    loadUserSportDataCalendr();
                }
            }

        }
    };
    /**
     * 获取用户运动数据
     */
    private void loadUserSportData() {
        // Fills the same energy and day labels as loadUserSportDataCalendr, but from an all-time
        // totals endpoint.
        String url = Interface.server + Interface.user_total_sport_data;
        Net_Task net_task = new Net_Task(getActivity(), 0, 0, url, null, null, UserTotalSportDataBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @SuppressLint("SetTextI18n")
            @Override
            public void call_back(Object syn_result, List data, Boolean state, String message, String authorization) {
                if(getActivity()==null){
                    return;
                }
                if (state) {
                    UserTotalSportDataBean userTotalSportDataBean = (UserTotalSportDataBean) syn_result;
                    if (userTotalSportDataBean != null) {
                        if (userTotalSportDataBean.getTotalCalorie() != null) {
                            // Concatenating with an empty string hands setText a CharSequence;
                            // passing a bare int to setText would be read as a string resource id.
                            energy_data.setText("" + userTotalSportDataBean.getTotalCalorie());
                        } else {
                            // A missing field falls back to "0.0" for energy and "0" for days, so
                            // the labels never show "null".
                            energy_data.setText("0.0");
                        }
                        if (userTotalSportDataBean.getTotalDay() != null) {
                            day_data.setText("" + userTotalSportDataBean.getTotalDay());
                        } else {
                            day_data.setText("0");
                        }
                    } else {
                        energy_data.setText("0.0");
                        day_data.setText("0");
                    }
                } else {
                    if(getActivity()!=null){
                        // On failure the server's message is shown as a short toast, and the
                        // labels keep their previous values.
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        net_task.executeOnExecutor(MyApplication.exec);
    }
    /**
     * 获取用户当月运动数据
     */
    private void loadUserSportDataCalendr() {
        String url = Interface.server + Interface.get_sport_data_calendar;
        // The current device time is formatted as year and two-digit month, so a date in March
        // sends a value ending in "-03" as selectMonth.
        Date date=new Date();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM");
        HashMap<String, Object> map = new HashMap<>();
        map.put("selectMonth",simpleDateFormat.format(date));
        // Unlike the other requests, this one passes a parameter map, carrying only selectMonth.
        Net_Task net_task = new Net_Task(getActivity(), 0, 0, url, map, null, FitnessCalendarBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @SuppressLint("SetTextI18n")
            @Override
            public void call_back(Object syn_result, List data, Boolean state, String message, String authorization) {
                if(getActivity()==null){
                    return;
                }
                if (state) {
                    FitnessCalendarBean fitnessCalendarBean = (FitnessCalendarBean) syn_result;
                    // A successful response with no body resets both labels to zero, the same as
                    // when both fields are missing.
                    if (fitnessCalendarBean != null) {
                        if (fitnessCalendarBean.getCalorieTotal() != null) {
                            energy_data.setText("" + fitnessCalendarBean.getCalorieTotal());
                        } else {
                            energy_data.setText("0.0");
                        }
                        if (fitnessCalendarBean.getSportDays() != null) {
                            day_data.setText("" + fitnessCalendarBean.getSportDays());
                        } else {
                            day_data.setText("0");
                        }
                    } else {
                        energy_data.setText("0.0");
                        day_data.setText("0");
                    }
                } else {
                    if(getActivity()!=null){
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        net_task.executeOnExecutor(MyApplication.exec);
    }
    /**
     * 获取个人信息
     */
    private void loadUserInfo() {
        // Fills the body, membership, coupon and growth figures; it is called from onResume, so
        // the figures refresh each time the page returns to the foreground.
        String url = Interface.server + Interface.get_user_info;
        Net_Task net_task = new Net_Task(getActivity(), 0, 0, url, null, null, UserDetailBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @SuppressLint("SetTextI18n")
            @Override
            public void call_back(Object syn_result, List data, Boolean state, String message, String authorization) {
                if(getActivity()==null){
                    return;
                }
                if (state) {
                    UserDetailBean userDetailBean = (UserDetailBean) syn_result;
                    if (userDetailBean != null) {
                        if(userDetailBean.getHeight()!=null){
                            height_data.setText(userDetailBean.getHeight());
                        }
                        if(userDetailBean.getWeight()!=null){
                            weight_data.setText(userDetailBean.getWeight());
                        }
                        // The membership label is shown only when a level is present and is hidden
                        // otherwise, so it never shows stale or empty text.
                        if(userDetailBean.getLevel()!=null){
                            tv_vip.setVisibility(View.VISIBLE);
                            tv_vip.setText(userDetailBean.getLevel());
                        }else {
                            tv_vip.setVisibility(View.GONE);
                        }
                        // Height, weight, coupon and growth keep their previous text when the
                        // response leaves them null.
                        if (userDetailBean.getCouponNum()!=null){
                            tv_coupon.setText(userDetailBean.getCouponNum());
                        }
                        if (userDetailBean.getGrowthValue()!=null){
                            // Concatenation turns the value into text rather than letting setText
                            // treat it as a resource id.
                            tv_point.setText(""+userDetailBean.getGrowthValue());
                        }
                    }
                }
            }
        });
        net_task.executeOnExecutor(MyApplication.exec);
    }
    /**
     * 获取订单数量
     */
    private void getOrderNum() {
        String url = Interface.server+Interface.get_order_num;
        Net_Task net_task=new Net_Task(getActivity(),0,0,url,null,null,OrderCountBean.class,true);
        net_task.setHeader("Authorization",MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @SuppressLint("SetTextI18n")
            @Override
            public void call_back(Object syn_result, List data, Boolean state, String message, String authorization) {
                if (getActivity()==null){
                    return;
                }
                if (state){
                    OrderCountBean orderCountBean= (OrderCountBean) syn_result;
                    if(orderCountBean!=null){
                        // A badge is shown only for a positive count; null or 0 hides it. For
                        // example, 3 unpaid orders shows "3" on tv_num_1, and 0 hides it.
                        if (orderCountBean.getNoPayCount()!=null&&orderCountBean.getNoPayCount()>0){
                            tv_num_1.setText(""+orderCountBean.getNoPayCount());
                            tv_num_1.setVisibility(View.VISIBLE);
                        }else {
                            tv_num_1.setVisibility(View.GONE);
                        }
                        if (orderCountBean.getNoGetCount()!=null&&orderCountBean.getNoGetCount()>0){
                            tv_num_2.setText(""+orderCountBean.getNoGetCount());
                            tv_num_2.setVisibility(View.VISIBLE);
                        }else {
                            tv_num_2.setVisibility(View.GONE);
                        }
                        if (orderCountBean.getNoRefundCount()!=null&&orderCountBean.getNoRefundCount()>0){
                            tv_num_3.setText(""+orderCountBean.getNoRefundCount());
                            tv_num_3.setVisibility(View.VISIBLE);
                        }else {
                            tv_num_3.setVisibility(View.GONE);
                        }
                    }
                }else {
                    // The earlier detach check has already run, so getActivity is non-null for
                    // this toast.
                    Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.executeOnExecutor(MyApplication.exec);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement TelListener makes this cast throw
        // ClassCastException as soon as the fragment attaches.
        telListener= (TelListener) context;
    }

    /**
     * Lets the host activity handle the phone card tap, which the fragment does not handle itself.
     */
    public interface TelListener{
        void clickTel();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the two registerReceiver calls in onCreateView; both receivers were registered
        // on this same activity.
        getActivity().unregisterReceiver(refresh_data);
        getActivity().unregisterReceiver(refresh_sport_data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // These three run on every resume, so changes made on other screens appear when the user
        // returns. The user detail and monthly sport figures reload only on creation or when a
        // refresh broadcast arrives.
        loadUserInfo();
        loadUserBalance();
        getOrderNum();
    }
}
