/*
 * Runs a rest countdown between two exercises. The current and next exercise beans arrive as
 * Parcelable extras. The next bean's name and cover are shown, and the current bean supplies the
 * rest length and a list of audio clips that play one after another. A runnable posted every
 * second to the main-thread handler advances circle_index and sends messages that either update
 * the countdown text and circular progress or end the screen. Touch, and the end of the countdown,
 * both leave through finish_progress, which sets the result to -1 (RESULT_OK) and releases the
 * player.
 */
package com.evrirel.outlife.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.ApplicationDirManager;
import com.evrirel.outlife.database.bean.AudioBean;
import com.evrirel.outlife.database.bean.SportMotionRes_Bean;
import com.evrirel.outlife.database.handler.AudioBeanHandler;
import com.evrirel.outlife.view.Utils;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.util.TimerTask;

public class RestActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    MediaPlayer mMediaPlayer;
    SportMotionRes_Bean sportMotionRes_bean_next,sportMotionRes_bean_current;
    private CircularProgressBar circularProgressBar;
    private ImageView thumnail ;
    private ImageView control_btn;
    private RelativeLayout  container;
    private TextView name_txt,count_text;
    /**
     * Seconds elapsed so far. The count is kept across pause and resume, because stopTimer only
     * removes the pending runnable.
     */
    private int circle_index = 0;
    int animationDuration = 500; // 500ms = 0.5s
    int rest_time = 10;//休息的总时间
    /**
     * True while the countdown runs; onClick flips it together with the button icon.
     */
    private Boolean judge = true;
    public GestureDetector gestureDetector;
    /**
     * Position, in the current bean's audio list, of the clip being played or tried next.
     */
    private int index = 0;

    /**
     * Created on the main thread, so both the posted runnable and these messages run on the UI
     * thread. Message 1 redraws the remaining seconds and the progress; message 2 ends the screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                {
                    // With rest_time 10, ticks 1 to 10 show 9'' down to 0'' and move the ring to
                    // circle_index out of a maximum of 10.
                    int count = rest_time - circle_index;
                    count_text.setText(count+"''");
                    circularProgressBar.setProgressWithAnimation(circle_index, animationDuration);
                    break;
                }
                case 2:

                    finish_progress();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest);

        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            sportMotionRes_bean_current =extras.getParcelable("sportMotionRes_bean_current");
            sportMotionRes_bean_next = extras.getParcelable("sportMotionRes_bean_next");
        }
        mMediaPlayer = new MediaPlayer();
        // Returning false makes MediaPlayer call the completion listener after an error, so a
        // failing clip is skipped just like a finished one.
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });

        // Each finished clip advances index and starts the next one, which chains through the
        // whole list.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                index++;
                setAudio();
            }
        });
        initView();
    }

    public void initView(){
        circularProgressBar = findViewById(R.id.progress_circular);
        thumnail = findViewById(R.id.thumnail);
        control_btn = findViewById(R.id.control_btn);
        container = findViewById(R.id.container);
        name_txt = findViewById(R.id.name_txt);
        count_text = findViewById(R.id.count_text);

        // initView dereferences sportMotionRes_bean_current, so the screen must be started with
        // that extra present.
        if(sportMotionRes_bean_current.getTime()!=null){
            rest_time = sportMotionRes_bean_current.getTime();;
            count_text.setText(rest_time+"''");
            circularProgressBar.setProgressMax(rest_time);
        }

        if(sportMotionRes_bean_next!=null){
            if(sportMotionRes_bean_next.getName()!=null)
                name_txt.setText(("下一个动作："+sportMotionRes_bean_next.getName()));

            if(sportMotionRes_bean_next.getCoverUrl()!=null){
                RequestOptions requestOptions = Utils.getRe().error(R.drawable.course_placeholder).placeholder(R.drawable.course_placeholder);
                Glide.with(getApplicationContext()).asBitmap().load(sportMotionRes_bean_next.getCoverUrl()).apply(requestOptions)
                        .into(thumnail);
            }
        }

        circularProgressBar.setOnClickListener(this);
        control_btn.setOnClickListener(this);

        container.setOnTouchListener(this);
        // setAudio returns at once when the bean has no clips, so the countdown still starts.
        setAudio();

        startTimer();
    }

    /**
     * Plays the clip at index. It recurses forward past null entries, past entries with a null id,
     * and past files that throw IOException. The entry is looked up through AudioBeanHandler to
     * get the stored file name under ApplicationDirManager.AUDIO. When index passes the end of the
     * list, or the stored name is null, nothing plays and the chain stops.
     */
    public void setAudio(){
        if(sportMotionRes_bean_current.getAudioBeans()==null ||
                sportMotionRes_bean_current.getAudioBeans().isEmpty()){
            return;
        }
        if(index>(sportMotionRes_bean_current.getAudioBeans().size()-1)){
            return ;
        }
        if(sportMotionRes_bean_current.getAudioBeans().get(index)==null
                || ((AudioBean) sportMotionRes_bean_current.getAudioBeans().get(index)).getId()==null){
            index++;
            setAudio();
            return ;
        }
        AudioBean audioBean = AudioBeanHandler.getInstance(getApplicationContext()).query((AudioBean) sportMotionRes_bean_current.getAudioBeans().get(index));
        if(audioBean.getFileName()!=null){
            try {
                System.out.println("audioBean1 "+audioBean.getFileName());
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // reset returns a player that has already played a clip to the idle state, the
                // only state in which setDataSource is accepted.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(ApplicationDirManager.AUDIO + "/"+audioBean.getFileName());

                mMediaPlayer.prepare();
                mMediaPlayer.start();

            } catch (IOException e) {
                e.printStackTrace();
                index++;
                setAudio();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Pausing removes the pending tick; resuming posts a new tick one second later, continuing
        // from the kept circle_index.
        if(v==circularProgressBar ||v==control_btn){
            if(judge){
                control_btn.setBackgroundResource(R.drawable.start_rest);
                stopTimer();
                judge = false;
            }
            else {
                control_btn.setBackgroundResource(R.drawable.stop_rest);
                startTimer();
                judge = true;
            }
        }
        else if(container == v){
            finish_progress();
        }
    }

    /**
     * Because super is not called, the back key does nothing; the screen ends only on touch or
     * when the countdown runs out.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * setResult must come before finish for the caller to receive it. The player is nulled after
     * release, so onDestroy and any second call skip it.
     */
    public void finish_progress(){
        setResult(-1);

        if(mMediaPlayer !=null){
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer =null;
        }
        finish();
    }

    /**
     * Used only as a Runnable on the handler, never scheduled on a Timer. Each run counts one
     * second and re-posts itself while circle_index is at most rest_time. The run that goes past
     * it sends message 2 instead, so with rest_time 10 the screen closes on the eleventh tick,
     * about 11 seconds after start.
     */
    TimerTask task_circle = new TimerTask() {
        @Override
        public void run() {
            circle_index = circle_index+1;
            Message message = handler.obtainMessage();
            if(circle_index>(rest_time)){
                message.what = 2;
            }
            else {
                handler.postDelayed(task_circle, 1000); // 延时1s
                message.what = 1;
            }
            handler.sendMessage(message);
        }
    };

    public void stopTimer() {
        if (handler != null) {
            handler.removeCallbacks(task_circle);
        }
    }

    public void startTimer() {
        handler.postDelayed(task_circle, 1000); // 延时1s
    }

    @Override
    protected void onDestroy() {
        // Clearing every pending callback and message keeps ticks from running against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        if(mMediaPlayer !=null){
            mMediaPlayer.release();
            mMediaPlayer =null;
        }
        super.onDestroy();
    }

    /**
     * Returning true for every event lets the container receive the matching ACTION_UP, so lifting
     * a finger anywhere on it ends the rest.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event2)
    {
        switch (event2.getAction()) {
            case MotionEvent.ACTION_UP:
                finish_progress();
                break;
        }
        return true;
    }

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        public MyGestureListener() {
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2,
                               float velocityX, float velocityY)
        {
            finish_progress();
            return true;
        }
    }

}
