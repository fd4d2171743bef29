/*
 * Plays a training course item by item from the list passed in the starting intent. Items with a
 * rest flag of 0 or null open a separate rest screen, whose OK result advances to the next item;
 * other items play as local videos. Two runnables posted on the activity's Handler tick once a
 * second: one counts total training time, the other drives the current item's ring, which counts
 * down seconds or counts repetitions and moves on when done. current_index walks the whole list
 * while current_video_index counts only items flagged 1, so both must stay in step on every jump.
 * Full-screen playback and the exit dialog pause everything, full-screen playback hands the state
 * back and forth, and the last item leads to the result screen.
 */
package com.evrirel.outlife.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crrepa.ble.conn.bean.CRPHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPMovementHeartRateInfo;
import com.crrepa.ble.conn.listener.CRPHeartRateChangeListener;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.ApplicationDirManager;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.SportMotionRes_Bean;
import com.evrirel.outlife.database.handler.SportMotionRes_Bean_Handler;
import com.evrirel.outlife.fragment.Waring_Fragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.service.WatchService;
import com.evrirel.outlife.service.WatchServiceConn;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sprylab.android.widget.TextureVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

/**
 * 课程播放页面
 */
public class CourseVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static reference to the running instance, set in onCreate and cleared in onDestroy.
     */
    public static CourseVideoActivity instance;

    private ImageView back_btn, full_btn, control_btn, thumnail, left_btn, right_btn;
    private ProgressBar seekBar;
    private TextView count_time,name_txt;
    private TextureVideoView video_view;
    private CircularProgressBar progress_circular;
    private TextView count_text;
    private CircularProgressBar circularProgressBar;
    /**
     * Full course list mixing motions and rests; it stays an empty list when the intent extras
     * lack it.
     */
    private List<SportMotionRes_Bean> datas=new ArrayList<>();
    private RelativeLayout container,back_btn_rela,right_rela;
    /**
     * current_index points into datas. current_video_index is the position among items flagged 1
     * and indexes sportMotionRes_beans_real and the seek bar. train_time is elapsed seconds of the
     * whole session. circle_index counts seconds of the current item, and circle_index_time holds
     * the repetitions derived from it.
     */
    private int current_index=0,current_video_index=0,train_time=0,circle_index=0,circle_index_time=0;
    private int currentPosition=0;
    private Boolean is_playing=false,set_thumnail=true;
    int animationDuration = 500;//设置动画时间
    /**
     * Seconds left on a timed item, recomputed on each tick and carried to full screen and back.
     */
    private int show_time=0;
    List<SportMotionRes_Bean> sportMotionRes_beans=new ArrayList<>();
    /**
     * Motions only (rest flag 1), filled once by loadData. Its size is the seek bar maximum, and
     * the exit dialog, course update and heart-rate upload read from it by current_video_index.
     */
    List<SportMotionRes_Bean> sportMotionRes_beans_real=new ArrayList<>();
    private Boolean first_seek=false;//从全屏返回后是否需要跳到保存的播放位置
    private int calorie=0,course_total_time = 0;
    private Long subjectId=-1L;
    private TextView tv_heart_rate;
    private int type=0;
    private String customizationSubjectDetailId="";

    private LinearLayout linear_heart;
    /**
     * True while watchServiceConn is bound, so onDestroy unbinds only then; startFullVideo clears
     * it and the full-screen result sets it again.
     */
    private Boolean is_service_bind = true;

    Waring_Fragment waring_fragment;

    WatchServiceConn watchServiceConn;
    private Boolean is_BleClient_start = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        // Keeps the screen awake for the whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_course_video);
        Bundle bundle = getIntent().getExtras();
        // Without the list key none of the other extras are read and datas stays empty, so
        // loadData returns at once.
        if(bundle!=null&&bundle.containsKey("sportMotionRes_beans"))
        {
            datas=bundle.getParcelableArrayList("sportMotionRes_beans");
            calorie=bundle.getInt("calorie");
            course_total_time = bundle.getInt("totalTime");
            subjectId=bundle.getLong("subjectId");
            if(bundle.containsKey("type")){
                type=bundle.getInt("type");
            }
            if(bundle.containsKey("customizationSubjectDetailId")){
                customizationSubjectDetailId = bundle.getString("customizationSubjectDetailId");
            }
        }
        // Order matters: views must exist before loadData writes to them, and loadData may already
        // start playback or open the rest screen.
        initView();
        getHeartRate();
        loadData();

        instance = this;
        // 服务连接对象
        watchServiceConn = new WatchServiceConn();
        // 绑定服务
        bindService();
    }



    public void initView()
    {
        back_btn=findViewById(R.id.back_btn);
        full_btn=findViewById(R.id.full_btn);
        video_view=findViewById(R.id.video_view);
        control_btn=findViewById(R.id.control_btn);
        seekBar=findViewById(R.id.seekBar);
        thumnail=findViewById(R.id.thumnail);
        left_btn=findViewById(R.id.left_btn);
        right_btn=findViewById(R.id.right_btn);
        name_txt=findViewById(R.id.name_txt);

        count_text=findViewById(R.id.count_text);
        count_time=findViewById(R.id.count_time);
        back_btn_rela=findViewById(R.id.back_btn_rela);
        right_rela=findViewById(R.id.right_rela);
        tv_heart_rate=findViewById(R.id.tv_heart_rate);
        linear_heart=findViewById(R.id.linear_heart);

        back_btn.setOnClickListener(this);
        full_btn.setOnClickListener(this);
        control_btn.setOnClickListener(this);
        left_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        right_rela.setOnClickListener(this);

        // is_watch_connect is read once here, so the heart-rate row does not change if the watch
        // connects or drops later.
        if(MyApplication.is_watch_connect){
            linear_heart.setVisibility(View.VISIBLE);
        }else {
            linear_heart.setVisibility(View.GONE);
        }




        // Only the flag and icon change; the item timers keep ticking, so the countdown still ends
        // the item.
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                is_playing=false;
                control_btn.setBackgroundResource(R.drawable.start_btn);
            }
        });
        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {


                // Returning false makes MediaPlayer also call the completion listener above,
                // resetting the play state and icon.
                return false;
            }
        });

        circularProgressBar = findViewById(R.id.progress_circular);

    }

    public void loadData()
    {
        // Collects the motion items, because the seek bar measures progress in motions, not in
        // rests.
        for(SportMotionRes_Bean itme:datas)
        {
            if(itme.getIsRest()!=null&&itme.getIsRest()==1)
            {
                sportMotionRes_beans_real.add(itme);
            }
        }
        seekBar.setMax(sportMotionRes_beans_real.size());



            if(datas.isEmpty())
            {
                return;
            }
            // A course that opens with a rest goes straight to the rest screen instead of a video.
            if(datas.get(current_index).getIsRest()==null||datas.get(current_index).getIsRest()==0)
            {
                startRest();
            }
            else
            {
                setView(current_index);
            }


    }


    @Override
    public void onClick(View v)
    {
        if(v==back_btn||v==back_btn_rela)
        {
            setWarning();

        }
        else if(v==full_btn)
        {
            startFullVideo();
        }
        else if(v==control_btn)
        {
            // Toggles play: pausing stops both timers, and resuming restarts them through
            // startPlay.
            if(datas==null||datas.isEmpty())
            {
                return;
            }

            set_thumnail=false;


            if(is_playing)
            {
                control_btn.setBackgroundResource(R.drawable.start_btn);
                video_view.pause();
                stopTimer();
                is_playing=false;
            }
            else
            {
                control_btn.setBackgroundResource(R.drawable.hengzanting_icon);
                startPlay();
                is_playing=true;
            }
        }
        else if(v==left_btn)
        {
            if(datas==null||datas.isEmpty())
            {
                return;
            }
            // A rest just before this item is stepped over, so left() lands on the item before it.
            if(current_index>1&&datas.get(current_index-1).getIsRest()!=null&&datas.get(current_index-1).getIsRest()==0)
            {
                current_index--;
            }
            // Worked case: for [motion, rest, motion] at index 2 the check above moves to 1, and
            // left() then lands on 0, the previous motion.
            left();
        }
        else if(v==right_btn||v==right_rela)
        {
            if(datas==null||datas.isEmpty())
            {
                return;
            }
            // Sets current_index to one before the next motion so the increment in right() lands
            // on it. For [motion, rest, rest, motion] from 0 the loop sets it to 2 and right()
            // plays index 3. If no later motion exists it is left as is, and right() steps to the
            // next item or to the result screen.
            if(current_index+1<=datas.size()-1)//判断后一个动作没有休息的就跳过
            {
                for(int i=current_index+1;i<datas.size();i++)
                {
                    if(datas.get(i).getIsRest()!=null&&datas.get(i).getIsRest()==1)
                    {
                        current_index=i-1;
                        break;
                    }
                }
            }

            right();
        }
    }

    /**
     * Advances one item, or finishes the course when already on the last one. is_playing and the
     * pause icon are set before startNext, which starts the video and timers itself or, for a
     * rest, opens the rest screen.
     */
    public void right()
    {

        if(current_index>=datas.size()-1)
        {
            startResult();
        }
        else
        {
            set_thumnail=true;
            current_index++;
            control_btn.setBackgroundResource(R.drawable.hengzanting_icon);
            is_playing=true;
            startNext();
        }


    }

    public void left()
    {
        // On the first item there is nothing before it, so the press is ignored.
        if(current_index<=0)
        {
            return;
        }
        set_thumnail=true;
        current_index--;
        // Recomputed here because setView only reads current_video_index for the title and the
        // seek bar.
        current_video_index=motionIndexOf(current_index);
        setView(current_index);
    }

    /**
     * Number of motion items in datas before the given index, which is the motion index of a
     * motion item at that index.
     */
    private int motionIndexOf(int index)
    {
        // For [motion, rest, motion, rest, motion] and index 4 the count is 2, the third motion's
        // zero-based position.
        int count=0;
        for(int i=0;i<index;i++)
        {
            if(datas.get(i).getIsRest()!=null&&datas.get(i).getIsRest()==1)
            {
                count++;
            }
        }
        return count;
    }

    /**
     * Loads the item at current_index and plays it from the start; index only feeds the title, so
     * callers pass current_index and set current_video_index beforehand.
     */
    public void setView(int index)
    {
        stopTimer();
        // A rest item is not shown here; the rest screen takes over and its result advances
        // through right().
        if(datas.get(current_index).getIsRest()==null||datas.get(current_index).getIsRest()==0)
        {
            startRest();
            return;
        }
        name_txt.setText((current_video_index+1)+". "+datas.get(index).getName());
        if(is_playing)
        {
            video_view.pause();

        }
        is_playing=false;

        // The local record supplies the video file name; when no record matches, the name stays
        // empty.
        SportMotionRes_Bean sportMotionRes_bean=SportMotionRes_Bean_Handler.getInstance(getApplicationContext()).query(datas.get(current_index));
        String fileName_video="";
        if(sportMotionRes_bean!=null)
        {
            fileName_video=sportMotionRes_bean.getFileName();
        }


        video_view.setVideoPath(ApplicationDirManager.VIDEO+"/"+fileName_video);
        video_view.start();
        control_btn.setBackgroundResource(R.drawable.start_btn);
        seekBar.setProgress(current_video_index);



        // A timed item gets a ring maximum of stime seconds, a counted item one of pdegree
        // repetitions.
        if(judgeType())
        {
            circularProgressBar.setProgressMax(datas.get(current_index).getStime());
            // first_seek is set only when returning from full screen; it is consumed here so that
            // the restored circle_index is kept instead of being reset to 0.
            if(first_seek)
            {
                first_seek=false;
            }
            else
            {
                circle_index=0;
            }
            count_text.setText(datas.get(current_index).getStime()+"''");
        }
        else
        {
            circularProgressBar.setProgressMax(datas.get(current_index).getPdegree());
            if(first_seek)
            {
                first_seek=false;
            }
            else
            {
                circle_index=0;
            }
            count_text.setText(circle_index+"/"+datas.get(current_index).getPdegree());
        }


        circularProgressBar.setProgressWithAnimation(0, animationDuration);
        control_btn.setBackgroundResource(R.drawable.hengzanting_icon);//默认播放为true,这里设置暂停图标
        // startPlay restarts both timers, so the first tick arrives at once.
        startPlay();
        is_playing=true;

    }

    /**
     * Uses the same loading steps as setView, but recomputes current_video_index itself and starts
     * the timers directly instead of through startPlay.
     */
    public void startNext()//下一个
    {

        stopTimer();
        if(datas.get(current_index).getIsRest()==null||datas.get(current_index).getIsRest()==0)
        {
            startRest();
            return;
        }

        SportMotionRes_Bean sportMotionRes_bean=SportMotionRes_Bean_Handler.getInstance(getApplicationContext()).query(datas.get(current_index));
        String fileName_video="";
        if(sportMotionRes_bean!=null)
        {
            fileName_video=sportMotionRes_bean.getFileName();
        }

        video_view.setVideoPath(ApplicationDirManager.VIDEO+"/"+fileName_video);
        video_view.start();
        is_playing=true;
        startTimer();
        thumnail.setVisibility(View.GONE);

        current_video_index=motionIndexOf(current_index);
        name_txt.setText((current_video_index+1)+". "+datas.get(current_index).getName());
        seekBar.setProgress(current_video_index);

        if(judgeType())
        {
            circularProgressBar.setProgressMax(datas.get(current_index).getStime());
            if(first_seek)
            {
                first_seek=false;
            }
            else
            {
                circle_index=0;
            }
            count_text.setText(datas.get(current_index).getStime()+"''");
        }
        else
        {
            circularProgressBar.setProgressMax(datas.get(current_index).getPdegree());
            if(first_seek)
            {
                first_seek=false;
            }
            else
            {
                circle_index=0;
            }
            count_text.setText(circle_index+"/"+datas.get(current_index).getPdegree());
        }


        circularProgressBar.setProgressWithAnimation(0, animationDuration);

    }

    /**
     * Timed when pdegree is null or 0, counted otherwise; it reads datas at current_index, so that
     * index must be valid when it is called.
     */
    public Boolean judgeType()//判断是次数的还是时间的
    {
        if(datas.get(current_index).getPdegree()==null||datas.get(current_index).getPdegree()==0)
        {
            return true;
        }
        return false;
    }

    /**
     * Removes pending posts of both runnables; each runnable reposts itself, so this is what stops
     * their ticking.
     */
    public void stopTimer()
    {
        if(handler!=null)
        {
            handler.removeCallbacks(task);
            handler.removeCallbacks(task_circle);
        }
    }

    /**
     * Posts with no delay, so each first tick comes immediately. Posting again without stopTimer
     * in between would double both tick rates; the callers here stop first.
     */
    public void startTimer()
    {
        if(handler!=null)
        {
            handler.postDelayed(task,0);
            handler.postDelayed(task_circle,0);
        }
    }

    /**
     * Used only as a Runnable on the Handler, not scheduled on a Timer: each run counts one second
     * of training, reposts itself a second later and asks the Handler to redraw the clock.
     */
    TimerTask task=new TimerTask() {
        @Override
        public void run() {
            train_time++;
            handler.postDelayed(task,1000);
            Message message=handler.obtainMessage();
            message.what=1;
            handler.sendMessage(message);
        }
    };

    /**
     * Ticks the current item's seconds. For a counted item the repetition number is the ceiling of
     * seconds over stime: with stime 3, a circle_index of 7 gives 7/3 = 2 remainder 1, so
     * repetition 3.
     */
    TimerTask task_circle=new TimerTask() {
        @Override
        public void run() {
            circle_index++;

            if(!judgeType())//如果是次数
            {
                // A counted item with stime 0 would divide by zero; returning here also skips the
                // repost, so the ring stops ticking for that item until the timers restart.
                if(datas.get(current_index).getStime()==0)
                {
                    return;
                }
                int time_count=circle_index/datas.get(current_index).getStime();
                int time_mod=circle_index%datas.get(current_index).getStime();

                if(time_mod==0)
                {
                    circle_index_time=time_count;
                }
                else
                {
                    circle_index_time=time_count+1;
                }
                System.out.println("circle_index_time + "+circle_index_time+" circle_index "+circle_index);
            }




            handler.postDelayed(task_circle,1000);
            Message message=handler.obtainMessage();
            // Message 2 updates a timed item and message 3 a counted one.
            if(judgeType())//如果是时间
            {
                message.what=2;
            }
            else
            {
                message.what=3;

            }
            handler.sendMessage(message);
        }
    };

    /**
     * The minutes are padded to two digits and preceded by the hour only when there is one. For
     * 125 seconds: hour 0, minutes 2, seconds 5, giving "02:05".
     */
    public String count_time(int time)
    {
        int hour=time/3600;
        int leaveSecond=time-hour*3600;
        int minutes=leaveSecond/60;
        int seconds=leaveSecond-minutes*60;
        String prefix=(hour>0?hour+":":"")+(minutes<10?"0":"")+minutes;
        if(seconds<10)
        {
            return prefix+":0"+seconds;
        }
        return prefix+":"+seconds;
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views; all timer ticks reach the UI through it.
     */
    Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                {
                    //显示训练时长
                    count_time.setText(count_time(train_time));
                }
                break;
                case 2:
                {
                    //显示剩余时长  达到0的时候跳转到下一个动作
                    circularProgressBar.setProgressWithAnimation(circle_index, animationDuration);

                    //显示剩余时间
                    show_time=datas.get(current_index).getStime()-circle_index;
                    // With stime 30 this is reached on tick 30. The early return skips writing the
                    // text, because the next item or the result screen has already been set up.
                    if(show_time<=0)
                    {
                        if(current_index<datas.size()-1)
                        {
                            right();
                            show_time=0;
                        }
                        else
                        {
                            stopTimer();
                            startResult();
                        }

                        return;
                    }

                    count_text.setText(show_time+"''");
                }
                break;
                case 3:
                {
                    //显示已经训练次数和设定的次数
                    circularProgressBar.setProgressWithAnimation(circle_index_time, animationDuration);
                    // Moves on only once the count exceeds pdegree: with pdegree 10 and stime 3
                    // that happens at circle_index 31, when the ceiling reaches 11. Before right()
                    // the count is clamped back to pdegree.
                    if(circle_index_time>datas.get(current_index).getPdegree())//跳转到下一个动作
                    {
                        if(current_index<datas.size()-1)
                        {
                            circle_index_time=datas.get(current_index).getPdegree();
                            right();
                        }
                        else
                        {
                            stopTimer();
                            startResult();
                        }
                        return;
                    }
                    count_text.setText(circle_index_time+"/"+datas.get(current_index).getPdegree());
                }
                break;
            }
        }
    };


    /**
     * Resumes the already loaded video and restarts both timers; the saved position is applied
     * only while first_seek is still set.
     */
    public void startPlay()
    {
        if(datas==null||datas.isEmpty())
        {
            return;
        }

        thumnail.setVisibility(View.GONE);

        if(first_seek)
        {
            video_view.seekTo(currentPosition);//控制进度
            first_seek=false;
        }
        video_view.start();

        stopTimer();startTimer();
    }

    /**
     * Opens RestActivity with the current and next items under request code 0. A rest that is the
     * last item ends the course instead, which also keeps current_index+1 in range.
     */
    public void startRest()
    {

        stopTimer();
        if(current_index==datas.size()-1)//最后一个  跳转到结果页面
        {
            startResult();
            return;
        }

        Intent intent=new Intent(CourseVideoActivity.this,RestActivity.class);
        Bundle bundle=new Bundle();
        bundle.putParcelable("sportMotionRes_bean_current",datas.get(current_index));
        bundle.putParcelable("sportMotionRes_bean_next",datas.get(current_index+1));
        intent.putExtras(bundle);
        startActivityForResult(intent,0);
    }

    /**
     * 训练结果  跳转到结果页面
     */
    public void startResult()
    {
        // Both refresh broadcasts go out before the result screen opens. The result screen gets
        // train_time, the seconds actually counted, next to the planned course_total_time.
        stopTimer();
        Intent intent_sport = new Intent();
        intent_sport.setAction(Global.refresh_fit_web_view);
        sendBroadcast(intent_sport);

        Intent intent_data = new Intent();
        intent_data.setAction(Global.refresh_user_sport_data);
        sendBroadcast(intent_data);

        Intent intent=new Intent(CourseVideoActivity.this, FinishFitActivity.class);

        Bundle bundle=new Bundle();
        bundle.putInt("calorie",calorie);
        bundle.putInt("time",train_time);
        bundle.putInt("course_total_time",course_total_time);
        bundle.putLong("subjectId",subjectId);
        // The customization id and type are passed only for type 1.
        if(type==1){
            bundle.putString("customizationSubjectDetailId",customizationSubjectDetailId);
            bundle.putInt("type",type);
        }
        intent.putExtras(bundle);
        startActivity(intent);
        // finish() removes the player from the back stack, so going back from the result screen
        // does not return here.
        finish();
    }

    /**
     * Unbinds the watch service before leaving and clears is_service_bind so onDestroy does not
     * unbind again; the full-screen result binds it afresh.
     */
    public void startFullVideo()
    {

        unbindService(watchServiceConn);
        is_service_bind = false;
        //全屏
        Intent intent=new Intent(CourseVideoActivity.this, FullVideoActivity.class);
        Bundle bundle=new Bundle();
        bundle.putParcelableArrayList("datas", (ArrayList<? extends Parcelable>) datas);
        bundle.putInt("current_index",current_index);
        bundle.putInt("train_time",train_time);
        bundle.putInt("circle_index",circle_index);
        bundle.putInt("circle_index_time",circle_index_time);
        // The playback position is read here, before the pause below, so the full-screen player
        // can resume at the same spot.
        bundle.putInt("currentPosition",video_view.getCurrentPosition());
        bundle.putInt("show_time",show_time);
        bundle.putBoolean("set_thumnail",set_thumnail);
        bundle.putInt("current_video_index",current_video_index);
        bundle.putInt("calorie",calorie);
        bundle.putInt("course_total_time",course_total_time);
        bundle.putLong("subjectId",subjectId);
        bundle.putString("customizationSubjectDetailId",customizationSubjectDetailId);
        bundle.putInt("type",type);


        // isPlaying is checked before the pause below, so the flag reflects the state at the
        // moment of leaving.
        if(video_view.isPlaying())
        {
            bundle.putBoolean("is_playing",true);
        }
        else
        {
            bundle.putBoolean("is_playing",false);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent,2);
        if(video_view.isPlaying())
        {
            video_view.pause();
        }
        control_btn.setBackgroundResource(R.drawable.start_btn);
        stopTimer();
        is_playing=false;

    }

    /**
     * Pauses everything and shows the exit dialog; a course with no motions simply finishes
     * instead.
     */
    public void setWarning()
    {
        if(sportMotionRes_beans_real.isEmpty())
        {
            finish();
            return;
        }
        if(is_playing)
        {
            video_view.pause();
        }
        control_btn.setBackgroundResource(R.drawable.start_btn);
        video_view.pause();
        stopTimer();
        is_playing=false;

        // The fragment is created once and reused on later back presses.
        if(waring_fragment==null)
        {
            waring_fragment = new Waring_Fragment();
        }

        // warning_index - 1 below must be at least 0. The bump to 1 stays local to the dialog.
        int warning_index=current_video_index;
        if(warning_index==0)
        {
            warning_index++;
        }
        // Example: on the fourth motion (current_video_index 3) the dialog gets the third motion's
        // sort, and on the first or second motion it gets the first motion's sort.
        waring_fragment.setData(""+course_total_time,""+ subjectId,""+calorie,""+sportMotionRes_beans_real.get(warning_index-1).getSort());

        if(type==1)
        {
            waring_fragment.setType();
            waring_fragment.setTestParam(customizationSubjectDetailId,""+sportMotionRes_beans_real.get(warning_index-1).getSubjectMotionId());
        }


        Bundle bundle_frag=new Bundle();
        bundle_frag.putInt("type",1);
        waring_fragment.setArguments(bundle_frag);
        // When the dialog reports back, playback and both timers resume from where they stopped.
        waring_fragment.setListener(new Waring_Fragment.OnInteraction() {
            @Override
            public void onResultback() {
                control_btn.setBackgroundResource(R.drawable.hengzanting_icon);
                startPlay();
                is_playing=true;
            }
        });
        addFragmentToStack(R.id.waring_framlayout,waring_fragment,true,null);
    }

    /**
     * Restores an item after full screen. It reloads the video, seeks to the saved position and
     * restarts the timers, then redraws the ring from the saved counters without resetting them.
     */
    public void startPlay_oncreate()
    {
        stopTimer();

        if(datas==null||datas.isEmpty())
        {
            return;
        }

        if(datas.get(current_index).getIsRest()==null||datas.get(current_index).getIsRest()==0)
        {
            startRest();
            return;
        }

        SportMotionRes_Bean sportMotionRes_bean=SportMotionRes_Bean_Handler.getInstance(getApplicationContext()).query(datas.get(current_index));
        String fileName_video="";
        if(sportMotionRes_bean!=null)
        {
            fileName_video=sportMotionRes_bean.getFileName();
        }
        video_view.setVideoPath(ApplicationDirManager.VIDEO+"/"+fileName_video);
        video_view.seekTo(currentPosition);//控制进度
        video_view.start();
        count_time.setText(count_time(train_time));
        control_btn.setBackgroundResource(R.drawable.hengzanting_icon);
        is_playing=true;
        startTimer();

        if(judgeType())
        {
            // For a timed item the ring shows elapsed seconds: stime 30 with 12 seconds left gives
            // 18, and a negative result is clamped to 0.
            int show_timecount=datas.get(current_index).getStime()-show_time;
            if(show_timecount<0)
            {
                show_timecount=0;
            }
            circularProgressBar.setProgressWithAnimation(show_timecount, animationDuration);
            count_text.setText(show_time+"''");
        }
        else
        {
            circularProgressBar.setProgressWithAnimation(circle_index_time, animationDuration);

            // The clamp changes only what is shown until the next tick recomputes
            // circle_index_time from circle_index.
            if(circle_index_time>datas.get(current_index).getPdegree())
            {
                circle_index_time=datas.get(current_index).getPdegree();
            }
            count_text.setText(circle_index_time+"/"+datas.get(current_index).getPdegree());
        }

        video_view.setVisibility(View.VISIBLE);
        thumnail.setVisibility(View.GONE);


    }

    /**
     * Request 0 is the rest screen and request 2 the full-screen player; other codes, and results
     * other than OK, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==0&&resultCode==RESULT_OK)
        {
            right();
        }
        else if(requestCode==2&&resultCode==RESULT_OK)
        {
            // Must be set before setView so the restored circle_index survives. setView clears it
            // again, and startPlay_oncreate then seeks to the restored position itself.
            first_seek=true;
            Bundle bundle=data.getExtras();
            if(bundle!=null)
            {
                current_index=bundle.getInt("current_index");
                train_time=bundle.getInt("train_time");
                circle_index=bundle.getInt("circle_index");
                circle_index_time=bundle.getInt("circle_index_time");
                currentPosition=bundle.getInt("currentPosition");
                set_thumnail=bundle.getBoolean("set_thumnail");
                show_time=bundle.getInt("show_time");
                current_video_index=bundle.getInt("current_video_index");

                // setView loads and starts the item, then startPlay_oncreate loads it again at the
                // saved position and redraws the ring from the restored counters.
                setView(current_index);
                startPlay_oncreate();
                // The service is rebound and flagged only when the result carries extras.
                bindService();
                is_service_bind = true;
            }

        }
    }

    /**
     * Pauses video and timers whenever the activity leaves the foreground, including when the rest
     * or full-screen screen opens on top.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (video_view.isPlaying()) {
            video_view.pause();
        }
        stopTimer();
        is_playing=false;
        control_btn.setBackgroundResource(R.drawable.start_btn);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stopping the timers keeps the self-reposting runnables from firing after the activity is
        // gone.
        stopTimer();
        instance = null;

        // 解绑服务
        if(is_service_bind){unbindService(watchServiceConn);}



        // The measurement started and the listener set in getHeartRate are removed only when the
        // watch is still marked connected.
        if (MyApplication.is_watch_connect) {
            MyApplication.mBleConnection.stopMeasureDynamicRtae();
            MyApplication.mBleConnection.setHeartRateChangeListener(null);
            is_BleClient_start = false;
        }

    }

    /**
     * Posts the course totals and the current motion's sort to the server; the reply is not
     * handled.
     */
    public void updateCourse() {
        String url = Interface.server + Interface.update_course_info;

        HashMap<String, String> map = new HashMap<>();
        map.put("timeTotal", course_total_time + "");
        map.put("subjectId", subjectId + "");
        map.put("type", "0");
        map.put("calories", calorie + "");
        // current_video_index must be a valid index into the motion list here.
        map.put("localMotion", sportMotionRes_beans_real.get(current_video_index).getSort() + "");

        Net_Task task = new Net_Task(this, 1, 0, url, map, null, null, false);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List keys, Boolean state, String req_state, String error_state) {

            }
        });
        task.execute();
    }


    /*
     * 向Service(即后台运行的WatchService)传数据
     */
    public void sendDataToService(int data,int coin,Long subjectId,Long motionId) {
        // Sends only with a positive coin value and once WatchServiceConn.downLoadBinder is set.
        if (coin > 0&&WatchServiceConn.downLoadBinder != null) {
            // The values are written in the fixed order first int, coin, subject id, motion id,
            // and the receiving side has to read them back in that order.
            Parcel _data = Parcel.obtain();
            _data.writeInt(data);
            _data.writeInt(coin);
            _data.writeLong(subjectId);
            _data.writeLong(motionId);
            Parcel reply = Parcel.obtain();
            try {
                // Flags 0 make a synchronous call that waits for the reply. A RemoteException is
                // only logged, and both parcels are recycled in finally either way.
                WatchServiceConn.downLoadBinder.transact(0xffffff, _data, reply, 0);
            } catch (RemoteException e) {

                e.printStackTrace();
            } finally {
                _data.recycle();
                reply.recycle();
            }

        }
    }

    /*
       * 绑定服务
       */
    public void bindService() {
        // 绑定启动服务
        bindService(new Intent(this, WatchService.class), watchServiceConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Registers the listener before starting dynamic measurement; onDestroy undoes both while the
     * watch is still marked connected.
     */
    public void getHeartRate(){
        if (MyApplication.is_watch_connect) {
            MyApplication.mBleConnection.setHeartRateChangeListener(mHeartRateChangListener);
            MyApplication.mBleConnection.startMeasureDynamicRate();
        }
    }

    /**
     * Only onMeasuring is acted on; the other measurement results are ignored.
     */
    CRPHeartRateChangeListener mHeartRateChangListener = new CRPHeartRateChangeListener() {
        @Override
        public void onMeasuring(int heartRate) {
            Log.e("rate", heartRate+"");

            // runOnUiThread lets the callback set the text whatever thread it arrives on.
            updateTextView(tv_heart_rate, heartRate+"");
            is_BleClient_start = true;

            if(is_playing){
                // Integer arithmetic: a course_total_time of 10 gives 10*60/200 + 1 = 4. Any
                // non-negative total gives at least 1, so the coin check in sendDataToService
                // passes.
                int coin = course_total_time*60/200+1;
                // Uploads only while playing, tagged with the motion at current_video_index.
                sendDataToService(heartRate,coin,subjectId,sportMotionRes_beans_real.get(current_video_index).getSubjectMotionId());
            }

        }

        @Override
        public void onMeasureComplete(CRPHeartRateInfo heartRateInfo) {


        }

        @Override
        public void on24HourMeasureResult(CRPHeartRateInfo heartRateInfo) {


        }

        @Override
        public void onMovementMeasureResult(List<CRPMovementHeartRateInfo> heartRateInfoList) {


        }

        @Override
        public void onOnceMeasureComplete(int heartRate) {


        }
    };

    private void updateTextView(final TextView textview, final String data) {
        ((CourseVideoActivity) this).runOnUiThread(new Runnable() {

            public void run() {
                textview.setText(data);
            }
        });
    }

    /**
     * Shows the exit dialog unless it is already visible, in which case the press is ignored.
     * super.onBackPressed is not called, so back alone never closes the activity here.
     */
    @Override
    public void onBackPressed() {



        if(waring_fragment==null)
        {
            setWarning();
        }
        else if(waring_fragment!=null&&!waring_fragment.isVisible())
        {
            setWarning();
        }


    }
}
