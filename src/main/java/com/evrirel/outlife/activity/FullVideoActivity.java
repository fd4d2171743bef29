/*
 * Plays a workout course full screen as a sequence of entries from the intent's "datas" list.
 * Entries whose isRest is 1 are exercise videos; null or 0 entries open RestActivity. Two
 * self-reposting runnables on one main-thread Handler drive the clock: task counts total training
 * seconds, and task_circle counts seconds in the current entry and, for count-based entries,
 * derives repetitions. handleMessage turns both counts into text and ring progress and calls
 * right() when an entry runs out. Navigation goes through right() or left() into startNext() or
 * setView(), each of which hands rest entries to startRest(), and the last entry leads to
 * startResult().
 */
package com.evrirel.outlife.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.crrepa.ble.conn.bean.CRPHeartRateInfo;
import com.crrepa.ble.conn.bean.CRPMovementHeartRateInfo;
import com.crrepa.ble.conn.listener.CRPHeartRateChangeListener;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.ApplicationDirManager;
import com.evrirel.outlife.database.bean.SportMotionRes_Bean;
import com.evrirel.outlife.database.handler.SportMotionRes_Bean_Handler;
import com.evrirel.outlife.fragment.Waring_Fragment;
import com.evrirel.outlife.service.WatchService;
import com.evrirel.outlife.service.WatchServiceConn;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class FullVideoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_btn;
    private ImageView small_btn;
    private VideoView video_view;
    private ImageView control_btn;
    private ProgressBar seekBar;
    private ImageView thumnail;
    private ImageView left_btn;
    private ImageView right_btn;
    private TextView name_txt;
    private TextView count_text;

    /**
     * Full course list as received, exercises and rests mixed in order; current_index points into
     * it.
     */
    private List<SportMotionRes_Bean> datas = new ArrayList<>();

    /**
     * Index into datas of the entry on screen; moved by right(), left() and the arrow button
     * handlers.
     */
    private int current_index = 0;
    /**
     * Number of exercise entries reached so far, shown as "n. name" and used as seekBar progress;
     * startNext() adds one and left() subtracts one.
     */
    private int current_video_index = 0;
    /**
     * Whole-session seconds, raised by task and formatted by count_time(); it keeps counting
     * across entries and only halts while the timers are stopped.
     */
    private int train_time = 0;
    /**
     * Seconds spent in the current entry, raised by task_circle; entry changes reset it to 0
     * except the first, where the value restored from the intent is kept.
     */
    private int circle_index = 0;
    /**
     * Repetitions derived from circle_index for count-based entries by ceiling division by the
     * entry's stime.
     */
    private int circle_index_time = 0;

    Waring_Fragment waring_fragment;

    int animationDuration = 500; // 500ms = 0.5s

    private TextView count_time;

    private CircularProgressBar circularProgressBar;

    /**
     * Tracks whether the video and timers are meant to be running; heart-rate readings are
     * forwarded only while it is true.
     */
    private Boolean is_playing = false;

    private int currentPosition = 0;

    /**
     * Only carried back to the caller by small_btn; entry changes set it true and toggling play
     * sets it false.
     */
    private Boolean set_thumnail = true;

    /**
     * Remaining seconds of a timed entry, stime minus circle_index, floored at 0.
     */
    private int show_time = 0;


    /**
     * Exercise entries only (isRest == 1) in datas order; its size is seekBar's max, and the
     * warning dialog and heart-rate forwarding index it.
     */
    List<SportMotionRes_Bean> sportMotionRes_beans_real = new ArrayList<>();

    /**
     * True until the first entry setup or the first startPlay() consumes it, so the restored
     * circle_index and video position are applied once.
     */
    private Boolean first_seek = true;

    private int calorie = 0;

    private int course_total_time = 0;

    private CircularProgressBar progress_circular;

    /**
     * Overwritten in onCreate whenever extras exist; Bundle.getLong yields 0 when the key is
     * missing.
     */
    private Long subjectId = -1L;

    private LinearLayout linear_heart;
    private TextView tv_heart_rate;

    private int type = 0;

    private String customizationSubjectDetailId = "";

    /**
     * Set in onCreate and cleared in onDestroy, so other classes can reach the live screen.
     */
    public static FullVideoActivity instance;


    WatchServiceConn watchServiceConn;

    /**
     * Run as a plain Runnable on handler, not on a Timer: each run adds a second, posts itself
     * again one second later and asks handleMessage (what 1) to redraw the clock. Removing the
     * pending post in stopTimer() is what ends the loop.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            train_time = train_time + 1;
            handler.postDelayed(this, 1000);
            Message message = handler.obtainMessage();
            message.what = 1;
            handler.sendMessage(message);
        }
    };


    /**
     * Built with no Looper argument on the thread that constructs the activity, so messages are
     * handled on the main thread and may touch views. Message 1 redraws the clock, 2 updates timed
     * entries and 3 updates count entries.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    count_time.setText(count_time(train_time));
                    break;
                case 2:
                    circularProgressBar.setProgressWithAnimation((float) circle_index, animationDuration);
                    // Timed example: stime 30, circle_index 28 gives show_time 2 and "2''"; at 30
                    // it reaches 0 and the course either ends or advances.
                    show_time = datas.get(current_index).getStime() - circle_index;
                    if (show_time <= 0) {
                        show_time = 0;
                        if (current_index >= datas.size() - 1) {
                            stopTimer();
                            startResult();
                        } else {
                            right();
                        }
                    } else {
                        count_text.setText(show_time + "''");
                    }
                    break;
                case 3:
                    circularProgressBar.setProgressWithAnimation((float) circle_index_time, animationDuration);
                    // A count entry ends only once circle_index_time goes past pdegree: with
                    // pdegree 10 the text reaches "10/10" and the entry changes at the next
                    // computed repetition.
                    if (circle_index_time > datas.get(current_index).getPdegree()) {
                        circle_index_time = datas.get(current_index).getPdegree();
                        if (current_index >= datas.size() - 1) {
                            stopTimer();
                            startResult();
                        } else {
                            right();
                        }
                    } else {
                        count_text.setText( circle_index_time + "/" + datas.get(current_index).getPdegree());
                    }
                    break;
            }
        }
    };


    /**
     * Advances the seconds of the current entry. For count entries it turns seconds into
     * repetitions by ceiling division: with stime 5, circle_index 7 gives a = 1 with remainder 2,
     * so 2, and circle_index 10 gives exactly 2. It then reposts itself and sends 2 for timed
     * entries or 3 for count entries.
     */
    TimerTask task_circle = new TimerTask() {
        @Override
        public void run() {
            circle_index = circle_index + 1;
            if (!judgeType()) {
                // Guards the division below; returning before the repost leaves task_circle
                // stopped until startTimer() posts it again.
                if (datas.get(current_index).getStime() == 0){
                    return;
                }
                int a = circle_index / datas.get(current_index).getStime();
                if ((circle_index % datas.get(current_index).getStime()) == 0) {
                    circle_index_time = a;
                } else {
                    circle_index_time = a + 1;
                }
                System.out.println("circle_index_time + " + circle_index_time);
            }
            handler.postDelayed(this, 1000);
            Message message = handler.obtainMessage();
            if (judgeType()) {
                message.what = 2;
            } else {
                message.what = 3;
            }
            handler.sendMessage(message);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display on for the length of the workout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_full_video);

        // Extras carry the state the caller had reached, so this screen continues from the same
        // entry, second counts and video position. Absent keys read back as 0 or false, while type
        // and customizationSubjectDetailId keep their defaults unless present.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            current_index = bundle.getInt("current_index");
            train_time = bundle.getInt("train_time");
            circle_index = bundle.getInt("circle_index");
            circle_index_time = bundle.getInt("circle_index_time");
            currentPosition = bundle.getInt("currentPosition");
            // Can be null when the key is absent; loadData() and the click handlers check for null
            // or empty before indexing.
            datas = bundle.getParcelableArrayList("datas");
            set_thumnail = bundle.getBoolean("set_thumnail");
            show_time = bundle.getInt("show_time");
            current_video_index = bundle.getInt("current_video_index");
            calorie = bundle.getInt("calorie");
            course_total_time = bundle.getInt("course_total_time");
            subjectId = bundle.getLong("subjectId");

            if (bundle.containsKey("type")) {
                type = bundle.getInt("type");
            }
            if (bundle.containsKey("customizationSubjectDetailId")) {
                customizationSubjectDetailId = bundle.getString("customizationSubjectDetailId");
            }
        }

        // Views must exist before loadData() and the heart-rate listener use them.
        initView();
        getHeartRate();
        loadData();
        instance = this;


        watchServiceConn = new WatchServiceConn();
        Intent intent = new Intent(this, WatchService.class);
        // Binding makes WatchServiceConn.downLoadBinder available to sendDataToService();
        // onDestroy unbinds with the same connection.
        bindService(intent, watchServiceConn, Context.BIND_AUTO_CREATE);
    }


    public void initView() {
        back_btn = findViewById(R.id.back_btn);
        small_btn = findViewById(R.id.small_btn);
        video_view = findViewById(R.id.video_view);
        control_btn = findViewById(R.id.control_btn);
        seekBar = findViewById(R.id.seekBar);
        thumnail = findViewById(R.id.thumnail);
        left_btn = findViewById(R.id.left_btn);
        right_btn = findViewById(R.id.right_btn);
        name_txt = findViewById(R.id.name_txt);
        count_text = findViewById(R.id.count_text);
        count_time = findViewById(R.id.count_time);

        tv_heart_rate = findViewById(R.id.tv_heart_rate);
        linear_heart = findViewById(R.id.linear_heart);

        back_btn.setOnClickListener(this);
        small_btn.setOnClickListener(this);
        control_btn.setOnClickListener(this);
        left_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);

        // The heart-rate row is shown only under the same condition getHeartRate() uses to
        // register its listener.
        if (MyApplication.is_watch_connect) {
            linear_heart.setVisibility(View.VISIBLE);
        } else {
            linear_heart.setVisibility(View.GONE);
        }

        // The end of a clip only resets the button; entries advance from the timers, not from clip
        // completion.
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                is_playing = false;
                control_btn.setBackgroundResource(R.drawable.start_btn);
            }
        });

        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                System.out.println("123 error + " + what);
                // Returning false lets VideoView go on to report the error to the user after
                // logging.
                return false;
            }
        });

        circularProgressBar = findViewById(R.id.progress_circular);
    }


    /**
     * Builds the exercise-only list and sizes seekBar, then resumes at current_index. A rest entry
     * goes straight to RestActivity, and an exercise is set up and played from the saved position.
     */
    public void loadData() {
        if (datas == null || datas.isEmpty()) {
            return;
        }

        for (SportMotionRes_Bean sportMotionRes_bean : datas){
            if (sportMotionRes_bean.getIsRest() != null && sportMotionRes_bean.getIsRest() == 1){
                sportMotionRes_beans_real.add(sportMotionRes_bean);
            }
        }

        seekBar.setMax(sportMotionRes_beans_real.size());

        if (datas.get(current_index).getIsRest() == null || datas.get(current_index).getIsRest() == 0) {
            startRest();
        } else {
            setView(current_index);
            startPlay_oncreate();
        }
    }


    @Override
    public void onClick(View view) {
        if (view == back_btn) {
            setWarning();
        } else if (view == small_btn) {
            // The playing state is captured before pausing so the caller learns whether playback
            // should resume.
            boolean was_playing = video_view.isPlaying();
            if (was_playing) {
                video_view.pause();
            }
            // The keys mirror those onCreate reads, with the live video position; setResult(-1) is
            // RESULT_OK.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("current_index", current_index);
            bundle.putInt("train_time", train_time);
            bundle.putInt("circle_index", circle_index);
            bundle.putInt("circle_index_time", circle_index_time);
            bundle.putInt("currentPosition", video_view.getCurrentPosition());
            bundle.putBoolean("set_thumnail", set_thumnail);
            bundle.putInt("show_time", show_time);
            bundle.putInt("current_video_index", current_video_index);
            if (was_playing) {
                bundle.putBoolean("is_playing", true);
            } else {
                bundle.putBoolean("is_playing", false);
            }
            intent.putExtras(bundle);
            setResult(-1, intent);
            // Playback and both timer loops stop before finish so no posted tick outlives the
            // screen.
            video_view.stopPlayback();
            stopTimer();
            finish();
        } else if (view == control_btn) {
            if (datas == null || datas.isEmpty()) {
                return;
            }
            // Once the user toggles play, the caller is told not to show the cover again.
            set_thumnail = false;
            if (is_playing) {
                control_btn.setBackgroundResource(R.drawable.start_btn);
                video_view.pause();
                stopTimer();
                is_playing = false;
            } else {
                control_btn.setBackgroundResource(R.drawable.hengzanting_icon);
                startPlay();
                is_playing = true;
            }
        } else if (view == left_btn) {
            if (datas == null || datas.isEmpty()) {
                return;
            }
            // A rest just before this entry is stepped over, so left() lands on the one before it.
            if (this.current_index > 1 && datas.get(this.current_index - 1).getIsRest() != null && datas.get(this.current_index - 1).getIsRest() == 0) {
                this.current_index = this.current_index - 1;
            }
            left();
        } else if (view == right_btn) {
            if (datas == null || datas.isEmpty()) {
                return;
            }

            // Searches forward for the next exercise entry and parks current_index just before it,
            // so right() lands on it and skips the rests. For example, from 2 with datas[3] a rest
            // and datas[4] an exercise, current_index becomes 3 and right() moves to 4. With no
            // later exercise, right() steps one entry.
            int currentIndex = this.current_index + 1;

            if (currentIndex <= datas.size()-1) {

                for (int i = currentIndex; i < datas.size(); i++) {
                    if (datas.get(i).getIsRest() != null && datas.get(i).getIsRest() == 1) {
                        this.current_index = i-1;
                        break;
                    }
                }
            }

            right();

        }
    }


    public void right() {
        // Past the last entry the course is complete; otherwise the next entry starts playing at
        // once.
        if (current_index >= datas.size() - 1) {
            startResult();
            return;
        }
        set_thumnail = true;
        current_index = current_index + 1;
        control_btn.setBackgroundResource(R.drawable.hengzanting_icon);
        is_playing = true;
        startNext();
    }

    public void left() {
        // At index 0 nothing changes; otherwise the previous entry is shown paused with its cover.
        if (current_index <= 0) {
            return;
        }
        set_thumnail = true;
        current_index = current_index - 1;
        current_video_index = current_video_index - 1;
        setView(current_index);
    }


    public void startNext() {
        // Starts the entry at current_index: rests go to startRest(), exercises load their local
        // file, begin playing and restart both timers.
        stopTimer();
        // 是否是休息
        if (datas.get(current_index).getIsRest() == null || datas.get(current_index).getIsRest() == 0) {
            startRest();
            return;
        }

        // The file name comes from the database record matching this entry; with no record the
        // path ends in "/" with an empty name.
        SportMotionRes_Bean sportMotionRes_bean = SportMotionRes_Bean_Handler.getInstance(getApplicationContext()).query(datas.get(current_index));

        String fileName = "";
        if (sportMotionRes_bean != null) {
            fileName = sportMotionRes_bean.getFileName();
        }

        video_view.setVideoPath(ApplicationDirManager.VIDEO + "/" + fileName);

        video_view.start();

        is_playing = true;
        startTimer();

        // Raised before display so the first exercise reads "1. name" and seekBar shows 1.
        current_video_index = current_video_index + 1;

        name_txt.setText(current_video_index + ". " + datas.get(current_index).getName());
        seekBar.setProgress(current_video_index);

        // The ring's maximum is seconds for timed entries and repetitions for count entries; both
        // start from an empty ring.
        if (judgeType()) {
            circularProgressBar.setProgressMax(datas.get(current_index).getStime());
            if (first_seek) {
                first_seek = false;
            } else {
                circle_index = 0;
            }
            count_text.setText(datas.get(current_index).getStime() + "''");
        } else {
            circularProgressBar.setProgressMax(datas.get(current_index).getPdegree());
            if (first_seek) {
                first_seek = false;
            } else {
                circle_index = 0;
            }
            count_text.setText(circle_index + "/" + datas.get(current_index).getPdegree());
        }
        circularProgressBar.setProgressWithAnimation(0, animationDuration);
    }


    public void setView(int index) {
        // Shows the entry stopped, with its cover over the video. Callers pass current_index,
        // which the rest check and file lookup read directly.
        stopTimer();
        // 是否是休息
        if (datas.get(current_index).getIsRest() == null || datas.get(current_index).getIsRest() == 0) {
            startRest();
            return;
        }

        name_txt.setText(current_video_index + ". " + datas.get(index).getName());
        if (is_playing) {
            video_view.pause();
        }
        is_playing = false;

        SportMotionRes_Bean sportMotionRes_bean = SportMotionRes_Bean_Handler.getInstance(getApplicationContext()).query(datas.get(current_index));
        String fileName = "";
        if (sportMotionRes_bean != null) {
            fileName = sportMotionRes_bean.getFileName();
        }

        video_view.setVideoPath(ApplicationDirManager.VIDEO + "/" + fileName);
        control_btn.setBackgroundResource(R.drawable.start_btn);
        thumnail.setVisibility(View.VISIBLE);

        //加载网络图片
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.course_placeholder);
        options.placeholder(R.drawable.course_placeholder);
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(datas.get(current_index).getCoverUrl())//图片URL
                .apply(options)//应用图片加载的配置
                .into(thumnail);//设置到ImageView

        // 设置进度
        seekBar.setProgress(current_video_index);

        if (judgeType()) {
            circularProgressBar.setProgressMax(datas.get(current_index).getStime());
            if (first_seek) {
                first_seek = false;
            } else {
                circle_index = 0;
            }
            count_text.setText(datas.get(current_index).getStime() + "''");
        } else {
            circularProgressBar.setProgressMax(datas.get(current_index).getPdegree());
            if (first_seek) {
                first_seek = false;
            } else {
                circle_index = 0;
            }
            count_text.setText(circle_index + "/" + datas.get(index).getPdegree());
        }
        circularProgressBar.setProgressWithAnimation(0, animationDuration);
    }

    public Boolean judgeType() {
        // Timed mode when pdegree is null or 0, count mode otherwise.
        if (datas.get(current_index).getPdegree() != null) {
            if (datas.get(current_index).getPdegree() == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public void stopTimer() {
        // Each task reposts itself only when it runs, so removing both pending posts ends both
        // loops.
        if (handler != null) {
            handler.removeCallbacks(task);
            handler.removeCallbacks(task_circle);
        }
    }

    public void startTimer() {
        // Posts both loops immediately without removing earlier posts; callers run stopTimer()
        // first so a second chain is not started.
        if (handler != null) {
            handler.postDelayed(task, 0);
            handler.postDelayed(task_circle, 0);
        }
    }

    public String count_time(int time) {
        //计算出小时数
        int hours = (time) / 3600;
        //计算剩余秒数
        int leaveSecond = (time) - hours * 3600;
        //计算出分钟数
        int minutes = leaveSecond / 60;
        //计算剩余秒数
        int seconds = leaveSecond - minutes * 60;
        String prefix = hours > 0 ? hours + ":" : "";
        String minute_text = minutes < 10 ? "0" + minutes : "" + minutes;
        if (seconds < 10) {
            return prefix + minute_text + ":0" + seconds;
        } else {
            return prefix + minute_text + ":" + seconds;
        }
    }


    public void startPlay_oncreate() {
        // Resume path used when the screen opens on an exercise: seeks to the saved position,
        // plays, and redraws the ring from the restored counters rather than from zero.
        stopTimer();
        if (datas == null || datas.isEmpty()) {
            return;
        }

        // 是否是休息
        if (datas.get(current_index).getIsRest() == null || datas.get(current_index).getIsRest() == 0) {
            startRest();
            return;
        }

        SportMotionRes_Bean sportMotionRes_bean = SportMotionRes_Bean_Handler.getInstance(getApplicationContext()).query(datas.get(current_index));

        if (sportMotionRes_bean != null) {
            String fileName = sportMotionRes_bean.getFileName();
            video_view.setVideoPath(ApplicationDirManager.VIDEO + "/" + fileName);
        }

        video_view.seekTo(currentPosition);
        video_view.start();

        count_time.setText(count_time(train_time));
        control_btn.setBackgroundResource(R.drawable.hengzanting_icon);

        is_playing = true;
        startTimer();

        // 计数

        if (judgeType()) {
            // Elapsed part of a timed entry: stime 30 with show_time 12 draws 18 on the ring.
            int progress = datas.get(current_index).getStime() - show_time;
            if (progress < 0) {
                progress = 0;
            }
            circularProgressBar.setProgressWithAnimation(progress, animationDuration);
            count_text.setText(show_time + "''");
        } else {
            circularProgressBar.setProgressWithAnimation(circle_index_time, animationDuration);
            // The restored repetition count is clamped to pdegree for the text only, after the
            // ring was already drawn.
            if (circle_index_time > datas.get(current_index).getPdegree()) {
                circle_index_time = datas.get(current_index).getPdegree();
            }
            count_text.setText(circle_index_time + "/" + datas.get(current_index).getPdegree());
        }

        video_view.setVisibility(View.VISIBLE);
        thumnail.setVisibility(View.GONE);
    }

    public void startPlay() {
        // Resumes after a pause or the warning dialog; the intent's video position is used only
        // while first_seek is still set.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        thumnail.setVisibility(View.GONE);
        video_view.setVisibility(View.VISIBLE);

        if (first_seek){
            video_view.seekTo(currentPosition);
            first_seek = false;
        }

        video_view.start();

        stopTimer();
        startTimer();
    }


    /**
     * 开始休息
     */
    public void startRest() {
        // A rest at the last index ends the course. Otherwise RestActivity gets this entry and the
        // following one, and its OK result for request code 0 calls right() in onActivityResult.
        stopTimer();
        if (current_index == datas.size() - 1) {
            startResult();
            return;
        }
        Intent intent = new Intent(this, RestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("sportMotionRes_bean_current", datas.get(current_index));
        bundle.putParcelable("sportMotionRes_bean_next", datas.get(current_index + 1));
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }


    public void setWarning() {
        // Playback and timers stop while the dialog is open; onResultback restarts them through
        // startPlay().
        if (is_playing) {
            video_view.pause();
        }
        control_btn.setBackgroundResource(R.drawable.start_btn);
        video_view.pause();
        stopTimer();
        is_playing = false;
        if (waring_fragment == null) {
            waring_fragment = new Waring_Fragment();
        }

        // sportMotionRes_beans_real is read at warning_index-1. Raising 0 to 1 keeps that index at
        // 0 before any exercise has started. The bump stays local to the dialog.
        int warning_index = current_video_index;
        if (warning_index == 0){
            warning_index = warning_index + 1;
        }
        // The dialog gets totals and the sort value of the current exercise, all as strings.
        waring_fragment.setData("" + course_total_time, "" + subjectId, "" + calorie,""+sportMotionRes_beans_real.get(warning_index-1).getSort());

        // 测试课程
        if (type == 1) {
            waring_fragment.setType();
            waring_fragment.setTestParam(customizationSubjectDetailId,""+sportMotionRes_beans_real.get(warning_index-1).getSubjectMotionId());
        }

        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        waring_fragment.setArguments(bundle);
        waring_fragment.setListener(new Waring_Fragment.OnInteraction() {
            @Override
            public void onResultback() {
                control_btn.setBackgroundResource(R.drawable.hengzanting_icon);
                startPlay();
                is_playing = true;
            }
        });
        // The dialog is shown in waring_framlayout and added to the back stack.
        addFragmentToStack(R.id.waring_framlayout, waring_fragment, true, null);
    }

    public void startResult() {
        // Two broadcasts tell other screens to refresh, then FinishFitActivity opens with the
        // session totals and this screen closes.
        stopTimer();
        Intent intent = new Intent();
        intent.setAction(Global.refresh_fit_web_view);
        sendBroadcast(intent);

        Intent intent2 = new Intent();
        intent2.setAction(Global.refresh_user_sport_data);
        sendBroadcast(intent2);

        Intent intent4 = new Intent(this, FinishFitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("calorie", calorie);
        bundle.putInt("time", train_time);
        bundle.putInt("course_total_time", course_total_time);
        bundle.putLong("subjectId", subjectId);
        // 测试课程
        if (type == 1) {
            bundle.putString("customizationSubjectDetailId", customizationSubjectDetailId);
            bundle.putInt("type", type);
        }
        intent4.putExtras(bundle);
        startActivity(intent4);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is RestActivity's; an OK result moves past the rest entry.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                right();
            }
        }
    }

    @Override
    public void onPause() {
        // Leaves is_playing false, so heart-rate readings stop being forwarded until play resumes.
        super.onPause();
        // The video is paused, not released, so start resumes it. Stopping the timers keeps
        // train_time from counting while the screen is hidden.
        if (video_view.isPlaying()) {
            video_view.pause();
        }
        stopTimer();
        is_playing = false;
        control_btn.setBackgroundResource(R.drawable.start_btn);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The posted tasks would otherwise keep running on the main thread after the activity is
        // gone.
        stopTimer();
        instance = null;
        // The course page below set its listener first, so the heart rate goes back to it.
        if (MyApplication.mBleConnection != null) {
            MyApplication.mBleConnection.setHeartRateChangeListener(CourseVideoActivity.instance != null ? CourseVideoActivity.instance.mHeartRateChangListener : null);
        }
        unbindService(watchServiceConn);
    }


    /**
     * 发送数据到 服务端
     */
    public void sendDataToService(int heartRate, int degree, Long subjectId, Long subjectMotionId) {
        // Nothing is sent when degree is not positive or the service is not bound. Values are
        // written as int, int, long, long, so the receiving side must read them in that order;
        // both parcels are recycled in finally even when transact throws.
        if (degree > 0) {
            if (WatchServiceConn.downLoadBinder != null){
                Parcel _data = Parcel.obtain();
                _data.writeInt(heartRate);
                _data.writeInt(degree);
                _data.writeLong(subjectId);
                _data.writeLong(subjectMotionId);
                Parcel _reply = Parcel.obtain();
                try {
                    WatchServiceConn.downLoadBinder.transact(16777215, _data, _reply, 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    _data.recycle();
                    _reply.recycle();
                }
            }
        }
    }


    public void getHeartRate() {
        // Registers this screen's listener on the shared connection only while a watch is
        // connected; onDestroy hands the connection back.
        if (MyApplication.is_watch_connect) {
            MyApplication.mBleConnection.setHeartRateChangeListener(mHeartRateChangListener);
        }
    }

    /**
     * Only onMeasuring reacts; the other measurement callbacks are left empty.
     */
    CRPHeartRateChangeListener mHeartRateChangListener = new CRPHeartRateChangeListener() {
        @Override
        public void onMeasuring(int heartRate) {
           // Posted through updateTextView so the view is touched on the UI thread whatever thread
           // delivers the reading.
           updateTextView(tv_heart_rate,"" + heartRate);
            if (is_playing){
                // Example: course_total_time 10 gives 10*60/200 = 3, plus 1, so 4; the +1 keeps it
                // positive, which sendDataToService requires.
                int degree = (course_total_time*60/200) +1;
                // The motion id is read from the exercise-only list at current_video_index.
                sendDataToService(heartRate,degree,subjectId,sportMotionRes_beans_real.get(current_video_index).getSubjectMotionId());
            }
        }

        @Override
        public void onMeasureComplete(CRPHeartRateInfo crpHeartRateInfo) {

        }

        @Override
        public void onOnceMeasureComplete(int i) {

        }

        @Override
        public void on24HourMeasureResult(CRPHeartRateInfo crpHeartRateInfo) {

        }

        @Override
        public void onMovementMeasureResult(List<CRPMovementHeartRateInfo> list) {

        }
    };

    /**
     * Wraps the text update in runOnUiThread for callbacks that arrive off the main thread.
     */
    private void updateTextView(final TextView textView, final String  con) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(con);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the warning dialog is visible; otherwise it opens the dialog
        // instead of closing the screen.
        if (waring_fragment != null && waring_fragment.isVisible()){
            return;
        }
        setWarning();
    }
}
