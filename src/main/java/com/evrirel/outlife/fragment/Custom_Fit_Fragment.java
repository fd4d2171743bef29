/*
 * Home panel for a custom fitness course, showing either a prompt to create one or the current
 * course's progress. onCreateView inflates the view, requests the user's course and registers
 * refresh_data, so a Global.refresh_custom_fragment broadcast repeats the same request; onDestroy
 * unregisters it. The result of the request decides, through loadData, which of the two panels is
 * visible. Clicks open either the information-gathering activity or the course activity.
 */
package com.evrirel.outlife.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gcssloop.widget.RCImageView;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.CustomCourseActivity;
import com.evrirel.outlife.activity.CustomCourseGetInfoActivity;
import com.evrirel.outlife.database.bean.HomeCustomCourseBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;

import java.util.List;

public class Custom_Fit_Fragment extends BaseFragment implements View.OnClickListener {
    private View view = null;
    private Button custom_course_button, start_today_train;
    private TextView step_txt, day_txt, name_txt_1, name_txt_2, result_data;
    private RCImageView custom_fit_top_bg;
    private RelativeLayout custom_fit_view_1, custom_fit_view_2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_custom_fit, container, false);
        initView();
        loadCourseData();
        IntentFilter custom_fragment_intent = new IntentFilter();
        custom_fragment_intent.addAction(Global.refresh_custom_fragment);
        // The receiver is registered on the host activity, so the matching unregister in onDestroy
        // also goes through getActivity(). It stays registered between the two, even while the
        // view is hidden.
        getActivity().registerReceiver(refresh_data,custom_fragment_intent);
        return view;
    }

    @Override
    public void initView() {
        custom_course_button = view.findViewById(R.id.custom_course_button);
        start_today_train = view.findViewById(R.id.start_today_train);
        step_txt = view.findViewById(R.id.step_txt);
        day_txt = view.findViewById(R.id.day_txt);
        name_txt_1 = view.findViewById(R.id.name_txt_1);
        name_txt_2 = view.findViewById(R.id.name_txt_2);
        result_data = view.findViewById(R.id.result_data);

        custom_fit_view_1 = view.findViewById(R.id.custom_fit_view_1);
        custom_fit_view_2 = view.findViewById(R.id.custom_fit_view_2);


        custom_course_button.setOnClickListener(this);
        start_today_train.setOnClickListener(this);
        custom_fit_view_2.setOnClickListener(this);
        custom_fit_view_1.setOnClickListener(this);
        custom_fit_view_2.setOnClickListener(this);


    }
    /**
     * Repeats loadCourseData whenever the refresh broadcast arrives.
     */
    public BroadcastReceiver refresh_data = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(Global.refresh_custom_fragment)){
                loadCourseData();
            }
        }
    };

    /**
     * A bean with a non-null id other than -1 counts as an existing course. A null bean, a missing
     * id, -1 or a failed request all show the no-course panel, and a failure also shows the server
     * message. Callbacks that arrive after the fragment has lost its activity are dropped.
     */
    public void loadCourseData() {
        String Url = Interface.server + Interface.home_custom_course;
        Net_Task net_task = new Net_Task(getActivity(), 1, 0, Url, null, null, HomeCustomCourseBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object array_result, List list_result, Boolean is_success, String information, String extra_message) {
                if(getActivity() == null){
                    return;
                }
                if (is_success) {
                    HomeCustomCourseBean bean = (HomeCustomCourseBean) array_result;
                    if (bean != null && bean.getId() != null && bean.getId() != -1) {
                        loadData(bean, 1);

                    } else {
                        loadData(null, 0);
                    }

                } else {
                    loadData(null, 0);
                    if(getActivity()!= null){
                        Toast.makeText(getActivity(), information, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        // Runs on the executor MyApplication.exec rather than through execute().
        net_task.executeOnExecutor(MyApplication.exec);
    }

    /**
     * A data value of 1 means a course exists, and bean must then be non-null; any other value
     * shows the creation panel and ignores bean. Missing numbers fall back to 0. For example,
     * stage 2, day 5, time 30 and kcal 200 read "第2阶段", "第5天" and "30分钟/200千卡", while a null time
     * gives "0分钟/200千卡".
     */
    public void loadData(HomeCustomCourseBean bean, int data) {
        if (data == 1) {    //定制课程已存在
            custom_fit_view_1.setVisibility(View.GONE);
            custom_fit_view_2.setVisibility(View.VISIBLE);
            if(bean.getStage()!= null){
                step_txt.setText("第" + bean.getStage() + "阶段");
            }else{
                step_txt.setText("第" + 0 + "阶段");
            }

            if (bean.getDay() != null) {
                day_txt.setText("第" + bean.getDay() + "天");
            } else {
                day_txt.setText("第" + 0 + "天");
            }
            // Both name labels show the same current subject name; when it is null they keep their
            // layout text.
            if (bean.getCurrentSubjectName() != null) {
                name_txt_1.setText(bean.getCurrentSubjectName());
            }
            if(bean.getCurrentSubjectName() != null){
                name_txt_2.setText(bean.getCurrentSubjectName());
            }
            String result = "";
            if (bean.getCurrentSubjectTime() != null) {
                result += bean.getCurrentSubjectTime() + "分钟/";
            } else {
                result += 0 + "分钟/";
            }
            if (bean.getCurrentSubjectKcal() != null) {
                result += bean.getCurrentSubjectKcal() + "千卡";
            } else {
                result += 0 + "千卡";
            }
            result_data.setText(result);

        } else {    //定制课程不存在
            custom_fit_view_1.setVisibility(View.VISIBLE);
            custom_fit_view_2.setVisibility(View.GONE);
        }


    }


    @Override
    public void onClick(View v) {
        // custom_course_button opens the information form to create a course. start_today_train
        // and the progress panel custom_fit_view_2 both open the course itself.
        if (v == custom_course_button) {
            Intent intent = new Intent(getActivity(), CustomCourseGetInfoActivity.class);
            startActivity(intent);
        } else if (v == start_today_train) {

            Intent intent = new Intent(getActivity(), CustomCourseActivity.class);
            startActivity(intent);
        } else if (v == custom_fit_view_2) {
            Intent intent = new Intent(getActivity(), CustomCourseActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refresh_data);
    }
}
