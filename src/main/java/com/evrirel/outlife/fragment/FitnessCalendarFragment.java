/*
 * Shows an exercise calendar with a summary of exercise days and calories for the current month,
 * and opens a day-detail screen when a day up to today is tapped. onCreateView sets up the
 * calendar in initView and then requests the current month's summary, and the reply fills the
 * three summary text views. A tapped day is turned into a year-month-day string and compared with
 * today by isDateOneBigger before the detail activity starts.
 */
package com.evrirel.outlife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.MonthDataDetailsActivity;
import com.evrirel.outlife.database.bean.FitnessCalendarBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FitnessCalendarFragment extends BaseFragment implements View.OnClickListener {

    private MaterialCalendarView calendarView; // 日历
    private TextView tv_now_mouth; // 当前月份
    private TextView tv_sport_day; // 运动天数
    private TextView tv_total_day;
    private TextView tv_total_calorie; // 消耗卡路里
    private View view = null;
    private ImageView bg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fitness_calendar,container,false);
        initView();

        Date date = new Date();
        // Formats the current date as year-month. This is the only month the fragment requests,
        // because nothing reloads when the calendar changes month.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        // 月份查询
        loadData(dateFormat.format(date));
        return view;
    }

    @Override
    public void initView() {
        calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        tv_now_mouth = (TextView) view.findViewById(R.id.tv_now_mouth);
        tv_sport_day = (TextView) view.findViewById(R.id.tv_sport_day);
        tv_total_calorie = (TextView) view.findViewById(R.id.tv_total_calorie);
        tv_total_day = (TextView) view.findViewById(R.id.tv_total_day);
        bg = (ImageView) view.findViewById(R.id.bg);
        Glide.with(getActivity()).load(R.drawable.jianchiyundong_bg).into(bg);

        Date date = new Date();
        // "MM" keeps a leading zero, so the third month shows as "03月".
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM");
        tv_now_mouth.setText(dateFormat2.format(date) + "月");

        Calendar calendar1 = Calendar.getInstance();
        // Today is selected so the calendar opens on the current month.
        calendarView.setSelectedDate(calendar1.getTime());

        // The labels are given in Sunday-first order.
        calendarView.setWeekDayLabels(new String[]{"日", "一", "二", "三", "四", "五", "六"});

        SimpleDateFormat simpl = new SimpleDateFormat("yyyy年M月");
        calendarView.setTitleFormatter(new DateFormatTitleFormatter(simpl));

        // 日历选中事件
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // The day is parsed from the CalendarDay's text form, which this code expects to
                // contain "{year-month-day}" with a zero-based month.
                String dateStr = String.valueOf(date);
                // CalendarDay months are zero-based, so shift by one
                String clickDate = dateStr.substring(dateStr.indexOf("{") + 1,dateStr.indexOf("}"));
                int clickMonth = Integer.parseInt(clickDate.split("-")[1]) + 1;
                // The parts are joined without padding, so a month field of 2 and day 5 give
                // "year-3-5". SimpleDateFormat's default lenient parsing still reads this with the
                // "yyyy-MM-dd" pattern.
                String clickTime = clickDate.split("-")[0] + "-" +clickMonth + "-" + clickDate.split("-")[2];

                Date date1 = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String time = dateFormat.format(date1);

                // Today and past days open the details; taps on future days are ignored.
                if (isDateOneBigger(time,clickTime)){
                    Intent intent = new Intent(getActivity(),MonthDataDetailsActivity.class);
                    intent.putExtra("clickTime",clickTime );
                    startActivity(intent);
                }
            }
        });
    }

    private void loadData(String selectMon){
        String url = Interface.server + Interface.get_sport_data_calendar;
        HashMap<String,String> params = new HashMap<>();
        params.put("selectMonth",selectMon); // 数据加载到具体月份
        Net_Task net_task = new Net_Task(getActivity(),0,0,url,params,null,FitnessCalendarBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object json, List result, Boolean isSuccess, String msg, String errorcode) {
                if (getActivity() == null){
                    return;
                }
                if (isSuccess){
                    // The summary arrives as the single object in json, not in the result list.
                    FitnessCalendarBean bean = (FitnessCalendarBean) json;
                    if (bean !=null){
                        // Missing values fall back to zero so the labels never show "null".
                        if (bean.getSportDays() != null){
                            tv_sport_day.setText("持续运动天数:" + bean.getSportDays() + "天");
                            // The same day count fills both the labelled line and the bare number
                            // view.
                            tv_total_day.setText(bean.getSportDays() + "");
                        }else {
                            tv_sport_day.setText("持续运动天数:0天" );
                            tv_total_day.setText(0 +"");
                        }
                        if (bean.getCalorieTotal() != null){
                            tv_total_calorie.setText("消耗卡路里:" + bean.getCalorieTotal() + "千卡");
                        }else {
                            tv_total_calorie.setText("消耗卡路里:0千卡");
                        }

                    }
                }else {
                    if (getActivity() != null){
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        net_task.execute();
    }


    /**
     * Returns true when str1 is the same day as str2 or later, with both parsed as "yyyy-MM-dd" at
     * midnight in the default time zone. For example, today against yesterday gives true, and
     * today against tomorrow gives false.
     */
    public static boolean isDateOneBigger(String str1, String str2) {
        boolean isBigger = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(str1);
            dt2 = sdf.parse(str2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long s1 = dt1.getTime();
        long s2 = dt2.getTime();
        if (s1 >= s2) {
            isBigger = true;
        } else if (s1 < s2) {
            isBigger = false;
        }
        return isBigger;

    }

    @Override
    public void onClick(View v) {

    }
}
