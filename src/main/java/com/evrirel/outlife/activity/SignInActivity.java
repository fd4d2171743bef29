/*
 * Shows the user's sign-ins on a month calendar and lets them sign in for today. The calendar
 * spans January of the current year through the end of the current month and ignores taps. On
 * creation and on every month change, initTotalSignIn fetches that month's signed dates, marks
 * each one and writes their count into tv_prompt. initSignIn posts the sign-in and, on success,
 * adds one to that count and marks today, so it needs tv_prompt to already hold a number written
 * by initTotalSignIn.
 */
package com.evrirel.outlife.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SignInActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout rela_back;
    private TextView tv_signIn,tv_prompt;
    private MaterialCalendarView calendarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.transparencyBar(this);//设置透明状态栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        initView();

        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        // The current month as "yyyy-MM", the same shape onMonthChanged builds, so both paths call
        // initTotalSignIn with matching keys; March, for example, gives a string ending in "-03".
        String sd=simpleDateFormat.format(date);

        initTotalSignIn(sd);
    }

    private void initView(){
        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        rela_back = (RelativeLayout) findViewById(R.id.back_btn_rela);
        tv_signIn = (TextView) findViewById(R.id.tv_signIn);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);

        rela_back.setOnClickListener(this);
        tv_signIn.setOnClickListener(this);

        // The labels start on Sunday to match setFirstDayOfWeek(Calendar.SUNDAY) below.
        String[] weeks= {"日","一","二","三","四","五","六"};
        calendarView.setWeekDayLabels(weeks);

        //自定义时间显示
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月");//设定要转换的格式
        calendarView.setTitleFormatter(new DateFormatTitleFormatter(simpleDateFormat));

        calendarView.state().edit()
                .setFirstDayOfWeek(Calendar.SUNDAY)//设置星期从周日开始
                .setMinimumDate(getSupportBeginDayofMonth())
                .setMaximumDate(getSupportEndDayofMonth())
                .setCalendarDisplayMode(CalendarMode.MONTHS)//按月显示
                .commit();
        // With user selection off, days are marked only by the setDateSelected calls in the
        // network callbacks.
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_NONE);//设置禁止点击

        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                //用户切换月份时触发
                int month = date.getMonth()+1;
                // The month is treated as zero-based and padded to two digits: index 2 becomes 3,
                // then "03"; index 11 becomes "12".
                String ss = date.getYear()+"-"+(month<10?"0"+month:String.valueOf(month));

                initTotalSignIn(ss);
            }
        });
    }

    public void onClick(View v) {
        if(v==rela_back){
            finish();
        }else if(v ==tv_signIn){
            initSignIn();
        }
    }

    //签到
    private void initSignIn(){
        String url = Interface.server + Interface.sign_in;

        // No parameters and no result class are passed, and the callback reads only success and
        // msg.
        final Net_Task net_task = new Net_Task(SignInActivity.this, 0, 0, url,
                null, null, null, false);
        net_task.setHeader("Authorization",MyApplication.authorization);
        Net_Task.OnInteract interact = new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, List lt_data,final Boolean success, final String msg, String code) {

                if (isDestroyed()) {
                    return;
                }

                if(success){
                    Toast toast=Toast.makeText(SignInActivity.this,"签到成功, 积分+1",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();

                    // The count is parsed from the label and incremented, so "4" becomes "5"; the
                    // text must be a plain integer.
                    tv_prompt.setText(Integer.parseInt(tv_prompt.getText().toString())+1+"");

                    Calendar cc = Calendar.getInstance();
                    // Marks today on the calendar without refetching the month.
                    calendarView.setDateSelected(cc.getTime(), true);

                }else{
                    Toast.makeText(SignInActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        };
        net_task.setListener(interact);
        net_task.execute();
    }

    //获取签到数据
    private void initTotalSignIn(String date){
        // The month string is appended as the last path segment.
        String url = Interface.server + Interface.get_user_signIn+"/"+date;

        final Net_Task net_task = new Net_Task(SignInActivity.this, 0, 1, url,
                null, null, Date.class, true);
        net_task.setHeader("Authorization",MyApplication.authorization);
        Net_Task.OnInteract interact = new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, final List lt_data,final Boolean success, final String msg, String code) {

                // 防止空指针，通过return提前跳出
                if (isDestroyed()) {
                    return;
                }

                if(success){
                    // No sign-ins that month: the count shows 0 and no days are marked.
                    if(lt_data == null || lt_data.isEmpty()){
                        tv_prompt.setText("0");
                    }else{
                        //标记已签到的日期
                        for(int i = 0;i<lt_data.size();i++){
                            // Each element is cast to Date, the class handed to Net_Task above.
                            calendarView.setDateSelected((Date)lt_data.get(i), true);
                        }

                        // The count is the number of dates returned for the month on screen; marks
                        // from months viewed earlier are not cleared.
                        tv_prompt.setText(String.valueOf(lt_data.size()));
                    }
                }else{
                    Toast.makeText(SignInActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        };
        net_task.setListener(interact);
        net_task.execute();
    }

    public static Date getSupportBeginDayofMonth() {
        Date d = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");//设定要转换的格式
        Calendar c = Calendar.getInstance();

        c.set(Calendar.YEAR,Integer.parseInt(simpleDateFormat.format(d)));
        // Calendar months are zero-based, so 1 is February; stepping back one day gives January
        // 31, and resetting the day to 1 gives January 1 at 00:00:00 of the current year.
        c.set(Calendar.MONTH,1);

        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.getTime();
        c.set(Calendar.DAY_OF_MONTH, 1);
        Date minCurDate = c.getTime();
        return minCurDate;
    }

    public static Date getSupportEndDayofMonth() {
        Date d = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");//设定要转换的格式
        Calendar ca = Calendar.getInstance();

        ca.set(Calendar.YEAR,Integer.parseInt(simpleDateFormat.format(d).split("-")[0]));
        // The one-based month from "yyyy-MM" lands one month ahead in zero-based Calendar: "03"
        // gives April 1 at 23:59:59, and subtracting one day gives March 31 at 23:59:59. For "12",
        // the month rolls over to January of the next year, and the result is December 31.
        ca.set(Calendar.MONTH,Integer.parseInt(simpleDateFormat.format(d).split("-")[1]));

        ca.set(Calendar.DAY_OF_MONTH, 1);
        ca.set(Calendar.HOUR_OF_DAY, 23);
        ca.set(Calendar.MINUTE, 59);
        ca.set(Calendar.SECOND, 59);
        ca.add(Calendar.DAY_OF_MONTH,-1);// 当月的月底最后一日时分秒
        Date lastDate = ca.getTime();
        ca.set(Calendar.DAY_OF_MONTH,1);
        ca.getTime();
        return lastDate;
    }
}
