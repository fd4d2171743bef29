/*
 * Collects a user's weight, height and birth date and reports all three as strings to an
 * OnInteract listener. setData must run before the view is created, because initView seeds the two
 * RuleView rulers from height_data and weight_data, and initTimePicker seeds the date picker from
 * cal and birth_data. After creation, each ruler change and each confirmed date re-sends the
 * current text of all three TextViews, so the listener always receives a full snapshot rather than
 * a single field. setListener must also be called before onCreateView, which calls the listener at
 * once.
 */
package com.evrirel.outlife.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.User_Sport_Info_Bean;
import com.evrirel.outlife.view.RuleView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CustomCourse_CommonInfo_Fragment extends BaseFragment {
    /**
     * Root view inflated in onCreateView; initView and initTimePicker find their widgets through
     * it, so both must run after inflation.
     */
    private View view = null;

    private TextView weight_txt, height_txt, birth;
    private RuleView weight, height;
    private TimePickerView pvTime;
    /**
     * Calendar the picker opens on. setData sets it from a stored birthday; otherwise
     * initTimePicker fills it with the current time.
     */
    private Calendar cal = null;

    private OnInteract listener;

    /**
     * Values copied from a User_Sport_Info_Bean by setData. An empty value means nothing is stored
     * and selects the defaults in initView and initTimePicker.
     */
    private String height_data = "";
    private String weight_data = "";
    private String birth_data = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_custom_common, container, false);
        initView();
        initTimePicker();
        // Sends the initial label texts so the listener holds a complete set before the user
        // touches anything. The listener must already be set here.
        listener.OnInterraction(weight_txt.getText().toString(),height_txt.getText().toString(),birth.getText().toString());
        return view;
    }
    /**
     * Copies only non-null, non-empty fields, so a bean missing a field leaves the earlier value
     * or the default in place. The birthday is expected as yyyy-MM-dd, e.g. "1990-05-12". It is
     * kept as text for the label and also parsed into cal for the picker's start date.
     */
    public void setData(User_Sport_Info_Bean bean){
        if(bean != null){
            if(bean.getBirthday() != null && !bean.getBirthday().isEmpty()){
                birth_data = bean.getBirthday();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(bean.getBirthday());
                }catch (Exception E){

                }
                cal = Calendar.getInstance();
                cal.setTime(date);
            }
            if(bean.getHeight() != null && !bean.getHeight().isEmpty()){
                height_data = bean.getHeight();
            }
            if(bean.getWeight() != null && !bean.getWeight().isEmpty()){
                weight_data = bean.getWeight();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        weight_txt = view.findViewById(R.id.weight_txt);
        height_txt = view.findViewById(R.id.height_txt);
        birth = view.findViewById(R.id.birth);
        height = view.findViewById(R.id.height);
        weight = view.findViewById(R.id.weight);

        // Stored height and weight are strings and must parse as floats. Without them the rulers
        // start at 170 and 70.
        if(!height_data.isEmpty()){
            height.setCurrentValue(Float.parseFloat(height_data));
        }else{
            height.setCurrentValue(170);
        }
        if(!weight_data.isEmpty()){
            weight.setCurrentValue(Float.parseFloat(weight_data));
        }else{
            weight.setCurrentValue(70);
        }

        height.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(float newValue) {
                // The label uses Float.toString, so a ruler value of 170 shows as "170.0". These
                // label texts, not the floats, are what the listener receives.
                height_txt.setText(Float.toString(newValue));
                listener.OnInterraction(weight_txt.getText().toString(),height_txt.getText().toString(),birth.getText().toString());
            }
        });
        weight.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(float newValue) {
                weight_txt.setText(Float.toString(newValue));
                listener.OnInterraction(weight_txt.getText().toString(),height_txt.getText().toString(),birth.getText().toString());
            }
        });
        birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the label here makes it the v argument handed back to onTimeSelect.
                pvTime.show(birth);
            }
        });

    }
    private void initTimePicker(){

        // Builds a dialog-style picker that shows only year, month and day. The boolean array
        // enables the first three of year, month, day, hour, minute, second. Confirming writes the
        // date as yyyy-MM-dd into the birth label and reports all three values.
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                birth.setText(sdf.format(date));
                listener.OnInterraction(weight_txt.getText().toString(),height_txt.getText().toString(),birth.getText().toString());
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
                    public void onClick(View view) {

                    }
                })
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setCancelColor(Color.parseColor("#6ecc99"))//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#6ecc99"))//确定按钮文字颜色
                .build();

        // Pins the dialog content to the bottom of the screen at full width with no side margins.
        // It slides in with the picker animation over a light 0.1 dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1F);
            }
        }
        // With no stored birthday, the picker starts on today.
        if(cal == null){
            java.util.Date date = new java.util.Date(System.currentTimeMillis());
            cal = Calendar.getInstance();
            cal.setTime(date);
        }

        pvTime.setDate(cal);
        // The label shows the stored birthday or, if there is none, today's date in the same
        // yyyy-MM-dd form the picker writes.
        if(birth_data.isEmpty()){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            java.util.Date date = new java.util.Date(System.currentTimeMillis());
            birth.setText(sdf.format(date));
        }else{
            birth.setText(birth_data);
        }


    }

    /**
     * Receives the weight, height and birth-date texts in that order; the third argument is the
     * formatted date string.
     */
    public interface OnInteract{
        void OnInterraction(String weight, String height, String age);
    }
    public void setListener(OnInteract listener){
        this.listener = listener;
    }
}
