/*
 * Plays one body-test exercise video full screen while two self-reposting one-second ticks on the
 * main-thread handler count total training seconds and seconds for the current exercise. onCreate
 * restores the session state passed in extras, then loadData runs setView and startPlay_oncreate
 * to load the video, seek to the saved position and start both ticks. Each tick sends a message
 * that handler turns into label and circular-progress updates. When the exercise time is reached
 * in count-up mode, or runs out in count-down mode, startResult ends the test and moves on. The
 * minimise button hands the same state back to the caller through setResult, and the back button
 * or back key pauses everything behind Waring_Fragment until its callback resumes playback.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.ApplicationDirManager;
import com.evrirel.outlife.database.bean.Body_Test_Bean;
import com.evrirel.outlife.database.handler.Body_Test_Bean_Handler;
import com.evrirel.outlife.fragment.Waring_Fragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

public class BodyTestFullVideoActivity extends BaseActivity implements View.OnClickListener {

    private VideoView video_view;
    private ImageView control_btn;
    private ImageView back_btn;
    private ProgressBar seekBar;
    private ImageView thumnail;
    private ImageView left_btn;
    private ImageView small_btn;
    private ImageView right_btn;
    private TextView name_txt;
    private TextView count_text;
    private TextView count_time;
    /**
     * Exercise bean from the extras; the playback, timer and result code reads its time,
     * countType, name and id, and loadData does nothing while it is null.
     */
    Body_Test_Bean datas;
    private int current_index = 0;
    private int current_video_index = 0;
    /**
     * Total elapsed seconds for the session, advanced by task, shown through count_time and handed
     * back to the caller on minimise.
     */
    private int train_time = 0;
    /**
     * Seconds ticked for the current exercise by task_circle; it drives the circular progress and,
     * through show_time, the end-of-exercise check. The first setView keeps the value from the
     * extras and later calls reset it to zero.
     */
    private int circle_index = 0;
    private int circle_index_time = 0;
    private CircularProgressBar progress_circular;
    Waring_Fragment waring_fragment;
    int animationDuration = 500;
    /**
     * Decides what the control button does: true makes the next tap pause and end the exercise,
     * false makes it start playback.
     */
    private Boolean is_playing = false;
    private int currentPosition = 0;
    /**
     * Cleared on the first control tap and handed back on minimise; no other code in this class
     * reads it.
     */
    private Boolean set_thumnail = true;
    /**
     * Number shown in count_text: elapsed seconds in count-up mode, remaining seconds in
     * count-down mode.
     */
    private int show_time = 0;
    /**
     * True until the first setView or startPlay. setView clears it on its first call, so a later
     * startPlay seeks to currentPosition only if setView has not run.
     */
    private Boolean first_seek = true;
    /**
     * Set in onCreate and cleared in onDestroy so other screens can reach and finish the running
     * instance.
     */
    public static BodyTestFullVideoActivity instance;
    private SweetAlertDialog pDialog = null;
    private LoadingView loadingView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake for as long as this window is shown, so it does not sleep during
        // a video.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_body_test_full_video);
        // A missing key reads as 0, false or null. With no extras at all the field defaults stay,
        // and loadData returns early because datas is null.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            current_index = data.getInt("current_index");
            train_time = data.getInt("train_time");
            circle_index = data.getInt("circle_index");
            circle_index_time = data.getInt("circle_index_time");
            currentPosition = data.getInt("currentPosition");
            datas = data.getParcelable("datas");
            set_thumnail = data.getBoolean("set_thumnail");
            show_time = data.getInt("show_time");
            current_video_index = data.getInt("current_video_index");

        }
        initView();
        loadData();
        instance = this;
        loadingView = new LoadingView(this);
    }

    public void initView() {

        back_btn = (ImageView) super.findViewById(R.id.back_btn);
        small_btn = (ImageView) super.findViewById(R.id.small_btn);
        video_view = (VideoView) super.findViewById(R.id.video_view);
        control_btn = (ImageView) super.findViewById(R.id.control_btn);
        seekBar = super.findViewById(R.id.seekBar);
        thumnail = super.findViewById(R.id.thumnail);
        left_btn = (ImageView) super.findViewById(R.id.left_btn);
        right_btn = (ImageView) super.findViewById(R.id.right_btn);
        name_txt = (TextView) super.findViewById(R.id.name_txt);
        count_text = (TextView) super.findViewById(R.id.count_text);
        count_time = (TextView) super.findViewById(R.id.count_time);

        back_btn.setOnClickListener(this);
        small_btn.setOnClickListener(this);
        control_btn.setOnClickListener(this);
        left_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);

        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        // Only logs the error code; returning false lets VideoView fall back to its default error
        // handling.
        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                System.out.println("123 error + " + what);
                return false;
            }
        });


        circularProgressBar = (CircularProgressBar) super.findViewById(R.id.progress_circular);


    }

    private CircularProgressBar circularProgressBar;

    public void loadData() {
        if (datas == null) {
            return;
        }

        // setView must run first because it binds the video path and resets the views.
        // startPlay_oncreate then sets the path again, seeks to the saved position and starts
        // playback and both ticks.
        setView(current_index);
        startPlay_oncreate();

    }

    @Override
    public void onClick(View v) {
        if (v == back_btn) {
            setWarning();
        } else if (v == small_btn) {
            // The playing state is read before pausing so the caller learns whether to resume.
            boolean was_playing = video_view.isPlaying();
            if (was_playing == true) {
                video_view.pause();
            }
            Intent resultIntent = new Intent();
            Bundle data = new Bundle();
            data.putInt("current_index", current_index);
            data.putInt("train_time", train_time);
            data.putInt("circle_index", circle_index);
            data.putInt("circle_index_time", circle_index_time);
            // The position is read here, before stopPlayback below releases the player, so the
            // caller can resume at the same spot.
            data.putInt("currentPosition", video_view.getCurrentPosition());
            data.putBoolean("set_thumnail", set_thumnail);
            data.putInt("show_time",show_time);
            if (was_playing) {
                data.putBoolean("is_playing", true);
            }
            else
            {
                data.putBoolean("is_playing", false);
            }
            resultIntent.putExtras(data);
            setResult(RESULT_OK, resultIntent);
            video_view.stopPlayback();
            // Both ticks are removed before finishing so no handler callback touches this activity
            // afterwards.
            stopTimer();
            finish();
        } else if (v == control_btn) {
            if (datas == null) {
                return;
            }
            set_thumnail = false;
            // Pausing ends the exercise: the timers stop and startResult moves straight on to the
            // result.
            if (is_playing) {
                control_btn.setBackgroundResource(R.drawable.test_start);
                video_view.pause();
                stopTimer();
                is_playing = false;
                startResult();
            } else {
                control_btn.setBackgroundResource(R.drawable.test_finish);
                startPlay();
                is_playing = true;
            }

        }
    }

    /**
     * Resets the screen for the exercise in datas. It stops both ticks, pauses the video, points
     * VideoView at the local file found by querying the database, shows the cover image and zeroes
     * the circular progress. An unmatched query leaves the file name empty, so the path ends at
     * the video directory with a trailing slash.
     */
    public void setView(int index) {
        stopTimer();
        name_txt.setText(datas.getName());
        if (is_playing) {
            video_view.pause();
        }
        is_playing = false;
        Body_Test_Bean current_data = Body_Test_Bean_Handler.getInstance(getApplicationContext()).query(datas);
        String file_name = "";
        if (current_data != null) {
            file_name = current_data.getFileName();
        }
        video_view.setVideoPath(ApplicationDirManager.VIDEO + "/" + file_name);


        control_btn.setBackgroundResource(R.drawable.start_btn);
        thumnail.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.course_placeholder);
        options.placeholder(R.drawable.course_placeholder);

        /**
         * 封面
         */
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(datas.getPicUrl())
                .apply(options)
                .into(thumnail);
        current_video_index++;
        // The bar shows the advanced counter plus one: a counter of 2 from the extras becomes 3,
        // and the bar shows 4.
        seekBar.setProgress(current_video_index + 1);
        // The exercise time string sets the circle's maximum; "30" gives a 30-second full circle,
        // and Float.parseFloat throws NumberFormatException for non-numeric text.
        circularProgressBar.setProgressMax(Float.parseFloat(datas.getTime()));
        // The first call keeps circle_index as restored from the extras so a resumed exercise
        // continues; later calls start the exercise over at zero.
        if (first_seek) {
            first_seek = false;
        } else {
            circle_index = 0;
        }
        count_text.setText(datas.getTime() + "''");
        circularProgressBar.setProgressWithAnimation(0, animationDuration);
    }

    /**
     * removeCallbacks drops every pending post of each task, which ends its self-reposting chain.
     * Call this before startTimer, because posting a running task again starts a second chain and
     * doubles its tick rate.
     */
    public void stopTimer() {
        if (handler != null) {
            handler.removeCallbacks(task);
            handler.removeCallbacks(task_circle);
        }
    }

    /**
     * Both tasks are posted with no delay, so the first increment happens at once and the next
     * ones follow each second.
     */
    public void startTimer() {
        if (handler != null) {
            handler.postDelayed(task, 0);
            handler.postDelayed(task_circle, 0);
        }
    }

    /**
     * Returns true only when countType is exactly 1, meaning count-up. A null countType or any
     * other value gives false, which the handler treats as count-down.
     */
    public Boolean judgeType() {
        if (datas.getCountType() != null && datas.getCountType() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Used only as a Runnable on handler, never scheduled on a Timer, so run executes on the
     * handler's thread. Each run adds one second to train_time, reposts itself a second later and
     * sends message 1 to refresh the elapsed label.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            train_time++;
            handler.postDelayed(this, 1000);
            Message message = handler.obtainMessage();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * Formats seconds as two-digit minutes, prefixed by the hour and a colon when non-zero,
     * followed by two-digit seconds. For example, 125 gives "02:05".
     */
    public String count_time(int count) {
        // For example, 3725 gives hour 1, minutes 2 and seconds 5, so the result is "1:02:05"; the
        // hour is not zero-padded.
        int hour = count / 3600;
        int minutes = (count - hour * 3600) / 60;
        int Second = count - hour * 3600 - minutes * 60;
        String prefix = (hour > 0 ? hour + ":" : "") + (minutes < 10 ? "0" : "") + minutes;
        if (Second < 10) {
            return prefix + ":" + "0" + Second;
        }

        return prefix + ":" + "" + Second;
    }

    /**
     * Created without an explicit Looper while the activity is being constructed, so it binds to
     * the main thread's looper and may update views directly.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    count_time.setText(count_time(train_time));
                    break;

                case 2:

                    // In count-up mode show_time equals circle_index, and the exercise ends once
                    // it reaches the time. In count-down mode show_time is the time minus
                    // circle_index: time 30 and circle_index 12 show 18, and the exercise ends at
                    // 0 or below.
                    circularProgressBar.setProgressWithAnimation(circle_index, animationDuration);
                    if (judgeType() == true) {

                        show_time = circle_index;

                        if (show_time >= Integer.parseInt(datas.getTime())) {
                            stopTimer();
                            startResult();
                            return;
                        }

                    } else {
                        show_time = Integer.parseInt(datas.getTime()) - circle_index;

                        if (show_time <= 0) {
                            stopTimer();
                            startResult();
                            return;
                        }

                    }
                    // This case has no break and falls into default, which only breaks.
                    count_text.setText(show_time + "''");
                default:
                    break;
            }
        }
    };

    /**
     * Uses the same self-reposting pattern as task, advancing circle_index each second and sending
     * message 2.
     */
    TimerTask task_circle = new TimerTask() {
        @Override
        public void run() {
            circle_index++;
            handler.postDelayed(this, 1000);
            Message message = handler.obtainMessage();
            message.what = 2;
            handler.sendMessage(message);
        }
    };

    /**
     * Starts playback right after creation, resuming from the restored position and show_time,
     * with the control button in its playing state. The circle is drawn at the time minus
     * show_time, floored at zero: time 30 and show_time 40 give 0.
     */
    public void startPlay_oncreate() {
        if (datas == null) {
            return;
        }
        Body_Test_Bean current_data = Body_Test_Bean_Handler.getInstance(getApplicationContext()).query(datas);
        String file_name = "";
        if (current_data != null) {
            file_name = current_data.getFileName();
        }
        video_view.setVideoPath(ApplicationDirManager.VIDEO + "/" + file_name);

        video_view.seekTo(currentPosition);
        video_view.start();
        count_time.setText(count_time(train_time));
        control_btn.setBackgroundResource(R.drawable.test_finish);
        is_playing = true;
        startTimer();
        int count = Integer.parseInt(datas.getTime()) - show_time;

        if (count < 0) {
            count = 0;
        }
        circularProgressBar.setProgressWithAnimation(count, animationDuration);
        count_text.setText(show_time + "''");
        video_view.setVisibility(View.VISIBLE);
        thumnail.setVisibility(View.GONE);
    }

    /**
     * Resumes after a pause or the warning overlay without resetting any counter. It leaves
     * is_playing unchanged, so callers set it themselves.
     */
    public void startPlay() {

        if (datas == null) {
            return;
        }

        thumnail.setVisibility(View.GONE);
        video_view.setVisibility(View.VISIBLE);

        // Seeks only when no earlier setView or startPlay has cleared first_seek.
        if (first_seek) {
            video_view.seekTo(currentPosition);
            first_seek = false;
        }
        video_view.start();
        startTimer();
    }

    /**
     * 提示掉出
     */
    public void setWarning() {
        // Pauses the video and stops both ticks, then overlays Waring_Fragment with type 0.
        // is_playing is set to true and the button shows its playing icon even though the video is
        // paused, because the fragment's callback resumes through startPlay, which does not set
        // is_playing.
        if (is_playing) {
            video_view.pause();
        }
        control_btn.setBackgroundResource(R.drawable.test_finish);
        is_playing = true;
        stopTimer();

        // The fragment is reused across calls, and its listener is replaced each time.
        if (waring_fragment == null) {
            waring_fragment = new Waring_Fragment();
        }
        waring_fragment.setFrom();

        Bundle data = new Bundle();
        data.putInt("type", 0);
        waring_fragment.setArguments(data);
        waring_fragment.setListener(new Waring_Fragment.OnInteraction() {
            @Override
            public void onResultback() {
                startPlay();
            }
        });
        addFragmentToStack(R.id.waring_framlayout, waring_fragment, true, null);
    }
    public void startResult() {
        stopTimer();
        // The branch follows judgeType, so a missing countType is treated as count-down.
        if(judgeType())
        {
            //通知后台本次测试完成
            postData(circle_index+"");

            // Closes the earlier test screens through their static instances before opening a
            // fresh BodyTestActivity in their place.
            if(BodyTestCourseActivity.instance!=null)
            {
                BodyTestCourseActivity.instance.finish();
            }
            if(BodyTestActivity.instance!=null)
            {
                BodyTestActivity.instance.finish();
            }
            startActivity(new Intent(BodyTestFullVideoActivity.this,BodyTestActivity.class));
            finish();
        }
        else
        {
            // Count-down mode hands the exercise bean to BodyTestFinishActivity, then closes this
            // screen and any BodyTestVideoActivity instance.
            Intent intent = new Intent(BodyTestFullVideoActivity.this, BodyTestFinishActivity.class);
            Bundle mbundle = new Bundle();
            mbundle.putParcelable("body_test_bean", datas);
            intent.putExtras(mbundle);
            startActivity(intent);
            finish();
            if(BodyTestVideoActivity.instance!=null)
            {
                BodyTestVideoActivity.instance.finish();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 0 with RESULT_OK resumes playback; other results are ignored.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            startPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is released and the ticks stop when the activity leaves the foreground;
        // nothing in this class restarts them on resume.
        if (video_view.isPlaying() == true) {
            video_view.stopPlayback();
        }
        stopTimer();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        stopTimer();
        // Cleared so other screens no longer reach a destroyed activity.
        instance = null;
    }

    /**
     * Reports a count-up result to the server with the id from datas, the score as given
     * (startResult passes circle_index as text) and countType fixed at "1". The callback does
     * nothing with the response.
     */
    public void postData(String score)
    {

        String url = Interface.server + Interface.finish_test_interface;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", ""+datas.getId());
        params.put("score", score);
        params.put("countType", "1");

        Net_Task net_task = new Net_Task(this, 1, 1, url, params, null, null, false);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object response, List responseLists, Boolean flag, String error_msg, String error_code) {
            }
        });
        net_task.execute();
    }
    @Override
    public void onBackPressed() {
        // While the warning overlay is showing, the back key does nothing; otherwise it opens the
        // overlay instead of leaving.
        if(waring_fragment!=null&&waring_fragment.isVisible()==true)
        {
            return;
        }
        setWarning();
    }
}
