/*
 * Plays one body-test exercise clip while counting its seconds, then moves on to a result screen.
 * onCreate reads the test bean, initView wires the listeners and setView prepares the clip,
 * thumbnail, counter text and progress ring; the control button then starts or ends the run. A
 * runnable that re-posts itself on the main-thread handler adds one to circle_index each second,
 * and a message then updates the ring and text and ends the test when the limit is reached. For
 * the full-screen player, playback state is packed into a bundle and read back from its result in
 * onActivityResult.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.ApplicationDirManager;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.Body_Test_Bean;
import com.evrirel.outlife.database.handler.Body_Test_Bean_Handler;
import com.evrirel.outlife.fragment.Waring_Fragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sprylab.android.widget.TextureVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

public class BodyTestVideoActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back_btn;
    private ImageView full_btn;
    private TextureVideoView video_view;
    private ImageView control_btn;
    private ImageView thumnail;
    private TextView name_txt;
    private TextView count_text;
    private TextView count_time;
    private CircularProgressBar progress_circular;
    private RelativeLayout back_btn_rela;
    private RelativeLayout right_rela;
    /**
     * Test being run, taken from the "body_test_bean" extra; its time string is the limit in
     * seconds and its count type picks counting up or down.
     */
    Body_Test_Bean datas;
    private int current_index = 0;
    private int current_video_index = 0;
    private int train_time = 0;
    /**
     * Whole seconds elapsed since the timer was last started from zero; each tick adds one, and in
     * count-up mode it is the score that is posted.
     */
    private int circle_index = 0;
    private int circle_index_time = 0;
    /**
     * Playback offset in ms returned by the full-screen player; startPlay seeks to it only while
     * first_seek is set.
     */
    private int currentPosition = 0;
    private Boolean is_playing = false;
    private Boolean set_thumnail = true;
    /**
     * Static handle set in onCreate and cleared in onDestroy, so other screens can reach or close
     * this one.
     */
    public static BodyTestVideoActivity instance;
    private LoadingView loadingView;
    private CircularProgressBar circularProgressBar;
    Waring_Fragment waring_fragment;
    int animationDuration = 500;
    /**
     * Seconds shown in count_text: elapsed seconds in count-up mode, remaining seconds otherwise.
     */
    private int show_time = 0;
    /**
     * Set when state comes back from full screen, so that a later startPlay seeks once to
     * currentPosition.
     */
    private Boolean first_seek = false;
    private SweetAlertDialog pDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(BodyTestVideoActivity.this);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_body_test_video);
        if(getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            if(bundle.containsKey("body_test_bean")){
                datas = (Body_Test_Bean)bundle.getParcelable("body_test_bean");
            }
        }
        initView();
        loadData();
        // Assigned only after setView has run, so the handle never points at a screen whose views
        // are unset.
        instance = this;
        loadingView = new LoadingView(this);
    }

    public void initView(){
        back_btn = (ImageView)findViewById(R.id.back_btn);
        full_btn = (ImageView)findViewById(R.id.full_btn);
        video_view = (TextureVideoView)findViewById(R.id.video_view);
        control_btn = (ImageView)findViewById(R.id.control_btn);
        thumnail = (ImageView)findViewById(R.id.thumnail);
        name_txt = (TextView)findViewById(R.id.name_txt);
        count_text = (TextView)findViewById(R.id.count_text);
        count_time = (TextView)findViewById(R.id.count_time);
        back_btn_rela = (RelativeLayout)findViewById(R.id.back_btn_rela);
        right_rela = (RelativeLayout)findViewById(R.id.right_rela);

        back_btn.setOnClickListener(this);
        full_btn.setOnClickListener(this);
        control_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        right_rela.setOnClickListener(this);

        // When the clip ends it is restarted and set to loop, so the exercise video repeats until
        // the timer or the user ends the test.
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
            }
        });

        // Returning false reports the error as not handled.
        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });

        circularProgressBar = (CircularProgressBar)findViewById(R.id.progress_circular);
    }

    /**
     * current_index starts at 0 and is changed only by a full-screen result.
     */
    public void loadData(){
        setView(current_index);
    }

    @Override
    public void onClick(View v) {
        if(v == back_btn || v == back_btn_rela){
            setWarning();
        }else if (v == full_btn){
            startFullVideo();
        }else if (v == control_btn){
            if(datas == null){
                return;
            }
            set_thumnail = false;
            // Pressing the control while running ends the test early: playback pauses, ticks stop
            // and startResult leaves with the seconds counted so far. Pressing it while stopped
            // starts playback and the timer.
            if(is_playing){
                control_btn.setBackgroundResource(R.drawable.test_start);
                video_view.pause();
                stopTimer();
                is_playing = false;
                startResult();
            }else{
                control_btn.setBackgroundResource(R.drawable.test_finish);
                startPlay();
                is_playing = true;
            }
        }
    }

    /**
     * Resets the screen for the current test: stops ticks, pauses a playing clip, points the view
     * at the stored video file, shows the thumbnail and resets the ring to zero.
     */
    public void setView(int index){
        stopTimer();
        name_txt.setText(datas.getName());
        if(is_playing){
            video_view.pause();
        }
        is_playing = false;
        // The file name comes from the stored row matching datas, not from datas itself.
        Body_Test_Bean bean = Body_Test_Bean_Handler.getInstance(getApplicationContext()).query(datas);
        String videopath = null;
        if(bean != null){
             videopath = bean.getFileName();
        }
        video_view.setVideoPath(ApplicationDirManager.VIDEO + "/" + videopath);
        thumnail.setVisibility(View.VISIBLE);

        RequestOptions options = new RequestOptions();
        options.error(R.drawable.course_placeholder);
        options.placeholder(R.drawable.course_placeholder);

        Glide.with(getApplicationContext())
                .asBitmap()
                .load(datas.getPicUrl())
                .apply(options)
                .into(thumnail);
        control_btn.setBackgroundResource(R.drawable.test_start);
        // Counts each setView call; the count is passed on to the full-screen player.
        current_video_index++;

        // getTime must be a numeric string, because Float.parseFloat throws otherwise. The ring's
        // maximum equals the limit, so progress given in seconds fills it.
        circularProgressBar.setProgressMax(Float.parseFloat(datas.getTime()));
        // Count-up starts the display at 0''; countdown starts at the full limit, so time "30"
        // shows 30''.
        if(judgeType()){
            count_text.setText( "0''");
        }else{
            count_text.setText(datas.getTime() + "''");
        }
        circularProgressBar.setProgressWithAnimation((float) 0, animationDuration);
    }

    /**
     * Count-up mode only when countType is exactly 1; null or any other value means countdown.
     */
    public Boolean judgeType(){
        if(datas.getCountType() != null && datas.getCountType() == 1) {
            return true;
        }
        return false;
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick message (what 2) moves the ring to circle_index and then derives the text.
            // With time "30", count-up shows circle_index and ends at 30. Countdown shows 30 minus
            // circle_index, so 12 elapsed shows 18'', and it ends at 0. The early returns skip the
            // text update because startResult leaves the screen.
            if (msg.what == 2) {
                circularProgressBar.setProgressWithAnimation((float) circle_index, animationDuration);
                if(judgeType()){
                    show_time = circle_index;
                    if(show_time >= Integer.parseInt(datas.getTime())) {
                        stopTimer();
                        startResult();
                        return;
                    }
                }else{
                    show_time = Integer.parseInt(datas.getTime()) - circle_index;
                    if(show_time <= 0){
                        stopTimer();
                        startResult();
                        return;
                    }
                }
                count_text.setText(show_time + "''");
            }
        }
    };

    /**
     * Used only as a Runnable posted to handler, so run executes on the main thread. It re-posts
     * itself one second ahead before signalling, which keeps the loop going until stopTimer
     * removes the pending post.
     */
    TimerTask task_circle = new TimerTask() {
        @Override
        public void run() {
            circle_index++;
            handler.postDelayed(task_circle, 1000);
            Message msg = handler.obtainMessage();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    };

    /**
     * removeCallbacks drops every pending post of task_circle, which stops the loop; circle_index
     * keeps its value.
     */
    public void stopTimer(){
        if(handler != null){
            handler.removeCallbacks(task_circle);
        }
    }

    /**
     * A delay of 0 runs the first tick at once, so circle_index goes up by one as soon as playback
     * starts.
     */
    public void startTimer(){
        if(handler != null){
            handler.postDelayed(task_circle, 0);
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds. Minutes are padded to two digits and
     * prefixed by the hour and a colon when non-zero: 125 gives "02:05".
     */
    public String count_time(int time){
        int hh = time/3600;
        int mm = (time-hh*3600)/60;
        int ss = time-hh*3600-mm*60;
        String count_time = "";
        // For 3725 this gives hh 1, mm 2, ss 5 and "1:02:05"; the hour itself is never padded.
        String prefix = (hh > 0 ? hh + ":" : "") + (mm < 10 ? "0" : "") + mm;
        if(ss < 10){
            count_time = prefix + ":0" + ss;
        }else{
            count_time = prefix + ":" + ss;
        }
        return count_time;
    }

    /**
     * Reached from the control button and from the warning fragment's callback; hides the
     * thumbnail, then starts the clip and the timer together.
     */
    public void startPlay(){
        if(datas == null){
            return;
        }
        thumnail.setVisibility(View.GONE);
        // Seeks only on the first start after a full-screen return; later resumes continue from
        // where the view was paused.
        if(first_seek){
            video_view.seekTo(currentPosition);
            first_seek = false;
        }
        video_view.start();
        startTimer();
    }

    /**
     * In count-up mode, posts circle_index as the score. It then finishes the course and test
     * screens if they are still alive and opens a new BodyTestActivity. In countdown mode, passes
     * datas to the finish screen. Both paths finish this activity.
     */
    public void startResult(){
        stopTimer();
        if(judgeType()){
            postData("" + circle_index);
            if(BodyTestCourseActivity.instance != null){
                BodyTestCourseActivity.instance.finish();
            }
            if(BodyTestActivity.instance != null){
                BodyTestActivity.instance.finish();
            }
            startActivity(new Intent(BodyTestVideoActivity.this,BodyTestActivity.class));
            finish();
        }else {
            Intent intent = new Intent(BodyTestVideoActivity.this, BodyTestFinishActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("body_test_bean", datas);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Hands the running state to the full-screen player under request code 2, which
     * onActivityResult reads back. The position is taken live from the view rather than from
     * currentPosition. Afterwards this screen pauses and stops its timer, so seconds are counted
     * only by the full-screen screen.
     */
    public void startFullVideo(){
        Intent intent = new Intent(BodyTestVideoActivity.this,BodyTestFullVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("datas",datas);
        bundle.putInt("current_index",current_index);
        bundle.putInt("train_time",train_time);
        bundle.putInt("circle_index",circle_index);
        bundle.putInt("circle_index_time",circle_index_time);
        bundle.putInt("currentPosition",video_view.getCurrentPosition());
        bundle.putInt("show_time",show_time);
        bundle.putBoolean("set_thumnail",set_thumnail);
        bundle.putInt("current_video_index",current_video_index);
        if(video_view.isPlaying()){
            bundle.putBoolean("is_playing",true);
        }else{
            bundle.putBoolean("is_playing",false);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent,2);
        if(video_view.isPlaying()){
            video_view.pause();
        }
        control_btn.setBackgroundResource(R.drawable.start_btn);
        stopTimer();
        is_playing = false;
    }

    /**
     * Pauses the clip and shows the exit warning. is_playing and the finish icon are set as for a
     * running test, because the fragment's callback calls startPlay to resume. The fragment is
     * created once, reused, and given type 1.
     */
    public void setWarning() {
        if (is_playing) {
            video_view.pause();
        }
        control_btn.setBackgroundResource(R.drawable.test_finish);
        is_playing = true;
        stopTimer();
        if (waring_fragment == null) {
            waring_fragment = new Waring_Fragment();
        }
        waring_fragment.setFrom();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        waring_fragment.setArguments(bundle);
        waring_fragment.setListener(new Waring_Fragment.OnInteraction() {
            @Override
            public void onResultback() {
                startPlay();
            }
        });
        addFragmentToStack(R.id.waring_framlayout, waring_fragment, true, null);
    }

    /**
     * Resumes a run handed back from full screen: reloads the clip, seeks to the returned offset,
     * shows train_time through count_time, and restarts playback and the timer.
     */
    public void startPlay_oncreate(){
        if(datas == null){
            return;
        }

        Body_Test_Bean bean = Body_Test_Bean_Handler.getInstance(getApplicationContext()).query(datas);
        String videopath = null;
        if(bean != null){
            videopath = bean.getFileName();
        }
        video_view.setVideoPath(ApplicationDirManager.VIDEO + "/" + videopath);
        video_view.seekTo(currentPosition);
        count_time.setText(count_time(train_time));
        video_view.start();
        control_btn.setBackgroundResource(R.drawable.test_finish);
        is_playing = true;
        startTimer();
        // Ring progress is the limit minus show_time, floored at 0: with time "30" and show_time
        // 18, the ring moves to 12.
        int progress = Integer.parseInt(datas.getTime()) - show_time;
        if(progress < 0){
            progress = 0;
        }
        circularProgressBar.setProgressWithAnimation((float) progress, animationDuration);
        count_text.setText(show_time + "''");
        video_view.setVisibility(View.VISIBLE);
        thumnail.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 resumes playback on RESULT_OK unless current_index is 1.
        if(requestCode == 0){
            if(resultCode == RESULT_OK){
                if(current_index != 1){
                    startPlay();
                }
            }
        }else if(requestCode == 2){
            if(resultCode == RESULT_OK){
                // startPlay_oncreate seeks without clearing first_seek, so it stays set and the
                // next startPlay also seeks back to currentPosition.
                first_seek = true;
                Bundle bundle = data.getExtras();
                if(bundle != null){
                    current_index = bundle.getInt("current_index");
                    train_time = bundle.getInt("train_time");
                    circle_index = bundle.getInt("circle_index");
                    circle_index_time = bundle.getInt("circle_index_time");
                    currentPosition = bundle.getInt("currentPosition");
                    set_thumnail = bundle.getBoolean("set_thumnail");
                    show_time = bundle.getInt("show_time");
                    // setView runs first and resets the clip and the ring to zero.
                    // startPlay_oncreate then overwrites the counter, ring and playing state with
                    // the returned values.
                    setView(current_index);
                    startPlay_oncreate();

                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping playback and ticks here keeps circle_index from advancing while the screen is
        // hidden.
        if (video_view.isPlaying()) {
            video_view.stopPlayback();
        }
        stopTimer();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        stopTimer();
        // Clearing the static handle lets other screens' null checks skip this finished activity.
        instance = null;
    }

    /**
     * Reports a count-up result: test id, score as a decimal string and countType "1", sent with
     * the app's authorization header. The callback ignores the outcome, and startResult finishes
     * the screen without waiting for it.
     */
    public void postData(String score){
        String url = Interface.server + Interface.finish_test_interface;
        HashMap<String,String> map = new HashMap<>();
        map.put("id", datas.getId() + "");
        map.put("score", score);
        map.put("countType", "1");
        Net_Task net_task = new Net_Task(BodyTestVideoActivity.this,1,1,url,map,null,null,false);
        net_task.setHeader("Authorization",MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List objects, Boolean isSuccess, String message, String url) {
            }
        });
        net_task.execute();
    }

    @Override
    public void onBackPressed() {
        // While the warning fragment is visible, back does nothing; otherwise back opens the
        // warning instead of leaving.
        if ((waring_fragment != null && waring_fragment.isVisible())) {
            return;
        } else {
            setWarning();
        }
    }

}
