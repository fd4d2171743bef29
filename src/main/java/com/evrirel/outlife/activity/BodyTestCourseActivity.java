/*
 * Shows one body-test item, plays its preview video and, on start, checks for a complete local
 * copy of the video before opening BodyTestVideoActivity. onCreate reads the item passed in the
 * intent, initView wires the listeners, and getData asks the server for the item's full details by
 * its id. On success the callback stores the result in body_test_bean, and loadData fills the
 * texts, sets the video path and loads the thumbnail. is_error is shared by the player's error
 * listener, loadData and check_download, and it stops a download of a broken or missing video. The
 * static instance lets the finish screen close this activity.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.ApplicationDirManager;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.Body_Test_Bean;
import com.evrirel.outlife.database.handler.Body_Test_Bean_Handler;
import com.evrirel.outlife.fragment.DownLoadFragment;
import com.evrirel.outlife.fragment.DownLoadFragment_Test;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;
import com.sprylab.android.widget.TextureVideoView;

import java.util.HashMap;
import java.util.List;

public class BodyTestCourseActivity extends  BaseActivity implements  View.OnClickListener{
    private RelativeLayout back_btn_rela;
    private ImageView back_btn;
    private TextView start, text_1, text_5,text_3,text_7;
    private ImageView thumnail,control_btn;
    private TextView title_text;
    /**
     * body_test_bean_temp is the item from the intent and is used only for its id; body_test_bean
     * is the server result and stays null until getData succeeds, so the start and control buttons
     * do nothing before then.
     */
    private Body_Test_Bean body_test_bean_temp,body_test_bean;
    private TextureVideoView video_view;
    /**
     * Set to true when the player reports an error or the item has no video url; once set it is
     * never reset in this class.
     */
    private Boolean is_error = false;
    /**
     * Assigned in onCreate and cleared in onDestroy, so a non-null value means this screen is
     * still alive.
     */
    public static  BodyTestCourseActivity instance=null;
    LoadingView loadingView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.bodyTest_bg);
        setContentView(R.layout.activity_body_test_course);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getData reads the id of this bean right away, so callers must pass the
            // "body_test_bean" extra.
            body_test_bean_temp = bundle.getParcelable("body_test_bean");
        }
        loadingView=new LoadingView(this);
        initView();
        getData();
        instance=this;
    }

    private void initView() {
        back_btn = findViewById(R.id.back_btn);
        back_btn_rela = findViewById(R.id.back_btn_rela);
        title_text=findViewById(R.id.title_text);
        text_1=findViewById(R.id.text_1);
        text_5=findViewById(R.id.text_5);
        text_3=findViewById(R.id.text_3);
        text_7=findViewById(R.id.text_7);
        start=findViewById(R.id.start);
        thumnail=findViewById(R.id.thumnail);
        control_btn=findViewById(R.id.control_btn);
        video_view=findViewById(R.id.video_view);
        // Any touch on the video pauses playback and shows the play button again; returning false
        // leaves the event unconsumed.
        video_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(video_view.isPlaying()){
                    video_view.pause();
                }
                control_btn.setVisibility(View.VISIBLE);
                return false;
            }
        });
        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                is_error=true;
                return false;
            }
        });
        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        start.setOnClickListener(this);
        control_btn.setOnClickListener(this);

    }

    private void getData() {
        loadingView.show();
        String url= Interface.server+Interface.body_test_start;
        HashMap<String,String> map=new HashMap<>();
        // The id is sent as a string built by concatenation.
        map.put("itemId",""+body_test_bean_temp.getId());
        // The response is parsed into a Body_Test_Bean, which the callback receives as data.
        Net_Task task=new Net_Task(this,1,0,url,map,null, Body_Test_Bean.class,true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object data, List datas, Boolean is_success, String message, String code) {
                // The request can finish after the user has left, so a destroyed activity skips
                // dismissing the loader and touching views.
                if(isDestroyed()){
                    return;
                }
                loadingView.dismiss();
                if(is_success){
                    body_test_bean=(Body_Test_Bean) data;
                    loadData();
                }else{
                    Toast.makeText(BodyTestCourseActivity.this,message,Toast.LENGTH_SHORT).show();
                }

            }
        });
        task.execute();

    }

    private void loadData() {
        if (body_test_bean != null) {
            if (body_test_bean.getName() != null) {
                title_text.setText(body_test_bean.getName());
                text_1.setText(body_test_bean.getName());
            }
            if (body_test_bean.getTime() != null) {
                // The time is shown with an "s" suffix, for example 60 becomes "60s".
                text_5.setText(body_test_bean.getTime() + "s");
            }
            if(body_test_bean.getNeed()!=null){
                text_3.setText(body_test_bean.getNeed());
            }
            if(body_test_bean.getNotice()!=null){
                text_7.setText(body_test_bean.getNotice());
            }


            // With no url the video path is never set, and marking is_error makes start show a
            // toast instead of offering a download.
            if (body_test_bean.getMvUrl() != null&&!body_test_bean.getMvUrl().isEmpty()) {
                video_view.setVideoPath(body_test_bean.getMvUrl());
            }else{
                is_error=true;
            }
            if (body_test_bean.getPicUrl() != null&&!body_test_bean.getPicUrl().isEmpty()) {
                RequestOptions requestOptions = Utils.getRe();
                // Glide is given the application context, so the load is not bound to this
                // activity's lifecycle.
                Glide.with(this.getApplicationContext()).asBitmap().load(body_test_bean.getPicUrl()).apply(requestOptions).into(thumnail);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == back_btn || v == back_btn_rela) {
            finish();
        }else if(v==start){
            if(body_test_bean==null){
                return;
            }
            check_download();
        }else if(v==control_btn){
            if(body_test_bean==null){
                return;
            }
            thumnail.setVisibility(View.GONE);
            control_btn.setVisibility(View.GONE);
            // The thumbnail and play button are hidden before playback starts.
            if(body_test_bean.getMvUrl()!=null){
                video_view.start();
            }
        }
    }
    public void check_download(){
        // The preview is paused and its play button restored before any download check or screen
        // change.
        video_view.pause();
        control_btn.setVisibility(View.VISIBLE);
        if(is_error){
            Toast.makeText(getApplicationContext(),"视频错误无法下载",Toast.LENGTH_SHORT).show();
            return;
        }

        long size;
        if (body_test_bean.getId() != null) {
            // The database record for this item holds the size and file name of an earlier
            // download, and null means the video was never downloaded.
            Body_Test_Bean temp = Body_Test_Bean_Handler.getInstance(this.getApplicationContext()).query(body_test_bean);
            if (temp != null) {
                if (temp.getSize() != null && temp.getSize() != 0) {
                    // The size on disk is compared with the stored size. For example, a stored
                    // 1048576 and a file of 524288 bytes means an incomplete download, so the
                    // download dialog is shown.
                    size = Utils.get_file_size(ApplicationDirManager.VIDEO + "/" + temp.getFileName());
                    // Appending "" and parsing turns the stored size into a long, whatever its
                    // numeric type.
                    if (size != Long.parseLong(temp.getSize() + "")) {
                        setWarning();
                    } else {
                        Intent intent = new Intent(this, BodyTestVideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("body_test_bean",body_test_bean);
                        intent.putExtras(bundle);
                        this.startActivity(intent);
                    }
                } else {
                    setWarning();
                }
            } else {
                setWarning();
            }
        } else {
            Toast.makeText(getApplicationContext(), "课程数据有误,请联系客服或者更换课程", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shows the download fragment in warning_frame. Its listener shows a toast when the result is
     * 0, and any other result opens the video screen with the same bean.
     */
    public void setWarning() {
        DownLoadFragment_Test fragment = new DownLoadFragment_Test();
        fragment.setData(body_test_bean);
        fragment.setListener(new DownLoadFragment.OnInteraction() {
            @Override
            public void onResultback(int result) {
                if (result == 0) {
                    Toast.makeText(BodyTestCourseActivity.this.getApplicationContext(), "下载失败请重新尝试", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(BodyTestCourseActivity.this, BodyTestVideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("body_test_bean",body_test_bean);
                    intent.putExtras(bundle);
                    BodyTestCourseActivity.this.startActivity(intent);
                }
            }
        });
        // The fragment is added to the back stack, so back closes the dialog before it closes the
        // activity.
        addFragmentToStack(R.id.warning_frame, fragment, true, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is paused here because a playing video could outlive the screen, and instance
        // is cleared so later callers see the screen as gone.
        video_view.pause();
        instance=null;
    }
}
