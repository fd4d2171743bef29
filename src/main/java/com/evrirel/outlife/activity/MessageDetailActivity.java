/*
 * Shows one message, fetched by the id passed from the message list. onCreate first broadcasts the
 * refresh action so the list screen reloads, then reads messageId from the extras. initView binds
 * the views and starts the detail request. The callback fills the text views and loads the picture
 * with Glide, skipping any text field that came back null.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.MessageDetailBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {
    private Long message_id;
    private ImageView back_btn;
    private ImageView thumnail; //阅读图片
    private TextView title_text; // 阅读标题
    private TextView name_text;
    private TextView time_text;
    private TextView absr_text; // 阅读内容
    private RelativeLayout back_btn_rela;
    private RelativeLayout rela_context;
    private LoadingView loadingView;
    private SweetAlertDialog pDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);  // 状态栏白底黑字
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_message_detail);
        Intent intent = new Intent();
        intent.setAction(Global.refresh_user_message);
        // Sent as soon as the screen opens, after the list has already marked the message read, so
        // the list reloads showing the updated state.
        sendBroadcast(intent);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getLong returns 0 when the key is absent, so any non-null extras yield some
            // id.
            message_id = extras.getLong("messageId");
        }
        initView();
    }

    private void initView(){
        back_btn=findViewById(R.id.back_btn);
        thumnail=findViewById(R.id.thumnail);
        title_text=findViewById(R.id.title_text);
        name_text=findViewById(R.id.name_text);
        time_text=findViewById(R.id.time_text);
        absr_text=findViewById(R.id.absr_text);
        back_btn_rela=findViewById(R.id.back_btn_rela);
        rela_context=findViewById(R.id.rela_context);

        // 初始加载图标
        loadingView=new LoadingView(this);
        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);

        // The id is turned into text and becomes the last path segment of the detail URL, so 42
        // gives the detail endpoint followed by /42.
        initMessageDetail(String.valueOf(message_id));
    }

    @Override
    public void onClick(View v) {
        if (v == back_btn|| v==back_btn_rela) {
            finish();
        }
    }

    // 消息详情
    private void initMessageDetail(String s) {
        loadingView.show();
        String url = Interface.server + Interface.query_message_detail + "/" + s;
        Net_Task task = new Net_Task(this, 0, 0, url, null, null, MessageDetailBean.class, true);

        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, final List lst, Boolean isSuccess, String r, String detail) {
                // Stops if the activity finished before the reply arrived.
                if (isDestroyed())return;
                loadingView.dismiss();
                if (isSuccess) {
                    // The task was built with MessageDetailBean.class, so result is cast to that
                    // type; a null result leaves the screen unfilled without a message.
                    MessageDetailBean messageDetailBean = (MessageDetailBean) result;
                    if (messageDetailBean != null) {
                        if (messageDetailBean.getTitle() != null) {
                            // The message title is shown in name_text.
                            name_text.setText(messageDetailBean.getTitle());
                        }
                        // The pattern renders year/month/day and then hour:minute on a 24-hour
                        // clock.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                        if (messageDetailBean.getUpdateTime() != null) {
                            time_text.setText(simpleDateFormat.format(messageDetailBean.getUpdateTime()));
                        }
                        if (messageDetailBean.getContext() != null) {
                            absr_text.setText(messageDetailBean.getContext());
                        }
                        // Glide shows this error drawable when the load fails, including when the
                        // image URL is null.
                        RequestOptions options = Utils.getRe().error(R.drawable.jianshenshangpinlunbozhanwei);
                        Glide.with(MessageDetailActivity.this).asBitmap().load(messageDetailBean.getImgurl()).apply(options).into(thumnail);
                    }
                } else {
                    // r holds the request's message text and is shown as-is.
                    Toast.makeText(MessageDetailActivity.this, r, Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }
}
