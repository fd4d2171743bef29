/*
 * Confirmation panel shown while a course or a body test is running: confirm ends it, and cancel
 * closes only the panel. Confirm sends a broadcast with action Global.refresh_user_name, finishes
 * the host activity, and finishes any CourseVideoActivity or BodyTestVideoActivity instance that
 * is still held. When the fragment is destroyed, however it was closed, it notifies the listener
 * and posts progress: to the test endpoint when setType was called, and to the course endpoint
 * otherwise. Callers therefore call setListener, setData and, for tests, setTestParam before the
 * fragment is destroyed, and setFrom before its view is created.
 */
package com.evrirel.outlife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.BodyTestVideoActivity;
import com.evrirel.outlife.activity.CourseVideoActivity;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;

import java.util.HashMap;
import java.util.List;

public class Waring_Fragment extends BaseFragment implements View.OnClickListener{
    private View view=null;
    private TextView confirm;
    private TextView cancel;
    private TextView txt_1;
    private TextView txt_2;
    /**
     * Set to 1 by setType; selects updateCourse_test instead of updateCourse in onDestroy.
     */
    private int type=0;
    /**
     * Set to 1 by setFrom; switches the panel to the end-test wording.
     */
    private int from=0;
    public Waring_Fragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setFrom(){
        from=1;
    }

    public void setType(){
        type = 1;
    }

    private String customizationSubjectDetailId="",subjectMotionId="";
    public void setTestParam(String customizationSubjectDetailId,String subjectMotionId) {
        this.customizationSubjectDetailId = customizationSubjectDetailId;
        this.subjectMotionId = subjectMotionId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.training_warning, container,false);
        initView();
        return view;
    }


    @Override
    public void initView() {
        super.initView();
        confirm = view.findViewById(R.id.confirm);
        cancel = view.findViewById(R.id.cancel);
        txt_1 = view.findViewById(R.id.txt_1);
        txt_2 = view.findViewById(R.id.txt_2);
        // from is read only here, so setFrom has to be called before the view is created to change
        // the wording.
        if (from == 1){
            cancel.setText("继续测试");
            txt_1.setText("确认结束当前测试吗？");
            txt_2.setText("结束当前测试将无法保存数据");
        }
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == confirm){
            if (getActivity() != null){
                Intent intent = new Intent();
                intent.setAction(Global.refresh_user_name);
                getActivity().sendBroadcast(intent);
            }
            getActivity().finish();
            // instance is a static reference on each video activity; finishing both closes
            // whichever player screen is still held.
            if (CourseVideoActivity.instance != null){
                CourseVideoActivity.instance.finish();
            }
            if (BodyTestVideoActivity.instance != null){
                BodyTestVideoActivity.instance.finish();
            }
        } else if (v == cancel){
            returnBack();
        }
    }

    @Override
    public void onDestroy() {
        // listener is called without a null check, so setListener must be called before this
        // fragment can be destroyed.
        listener.onResultback();
        // Progress is reported from onDestroy, so it is sent whichever button closed the panel.
        if (type == 1){
            updateCourse_test();
        }else{
            updateCourse();
        }
        super.onDestroy();
    }

    /**
     * Filled by setData; while subjectId keeps its empty default, both update methods return
     * without sending anything.
     */
    private String course_total_time="",subjectId="",calorie="",localMotion="";
    public void setData(String course_total_time,String subjectId,String calorie,String localMotion){
        this.course_total_time = course_total_time;
        this.subjectId = subjectId;
        this.calorie = calorie;
        this.localMotion = localMotion;
    }

    public void updateCourse(){
        if(subjectId==null || subjectId.isEmpty()){
            return ;
        }
        String complete_url = Interface.server + Interface.update_course_info;
        HashMap<String, String> params = new HashMap<>();
        // The "" + concatenation turns a null argument into the text null rather than failing.
        params.put("timeTotal", "" + course_total_time);
        params.put("subjectId", "" + subjectId);
        // type is always sent as 0 here, independent of the type field.
        params.put("type", "" + 0);
        params.put("calories", "" + calorie);
        params.put("localMotion", localMotion);
        System.out.println("timeTotal " + course_total_time + " subjectId " + subjectId + " type " + type + " calories " + calorie + " localMotion " + localMotion);
        Net_Task task = new Net_Task(getActivity(), 1, 0, complete_url, params, null, null, false);
        task.setHeader("Authorization", MyApplication.authorization);
        // The reply is ignored.
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object requestCode, List resultList, Boolean if_success, String response, String extra) {

            }
        });
        task.execute();
    }

    public void updateCourse_test(){
        // This endpoint does not receive subjectId, but the call is still skipped when it is
        // empty, so setData must have been called for test results too.
        if(subjectId==null || subjectId.isEmpty()){
            return ;
        }
        String complete_url = Interface.server + Interface.update_soprt_user_info;
        HashMap<String, String> params = new HashMap<>();
        params.put("status", "1");
        params.put("motionId", subjectMotionId);
        params.put("customizationSubjectDetailId", customizationSubjectDetailId);
        params.put("calorie", calorie+"");
        params.put("time", course_total_time+ "");
        System.out.println("timeTotal " + course_total_time + " subjectId " + subjectId + " type " + type + " calories " + calorie + " localMotion " + localMotion);
        Net_Task task = new Net_Task(getActivity(), 1, 0, complete_url, params, null, null, false);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object requestCode, List resultList, Boolean if_success, String response, String extra) {

            }
        });
        task.execute();
    }

    /**
     * Notified from onDestroy once the panel goes away.
     */
    OnInteraction listener = null;

    public void setListener(OnInteraction listener){
        this.listener = listener;
    }
    public interface OnInteraction{
        public void onResultback();
    }
}
