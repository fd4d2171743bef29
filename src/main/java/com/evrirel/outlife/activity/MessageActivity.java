/*
 * Lists the user's messages and opens one after marking it read. onCreate registers a broadcast
 * receiver for the refresh action and then loads the list with an authorized request. The results
 * fill a RecyclerView through the adapter or, when empty, reveal an empty-state view. Tapping an
 * item sends a read request for that message's id and, on success, starts MessageDetailActivity,
 * which broadcasts the refresh action so this list reloads. The receiver registered in onCreate is
 * unregistered in onDestroy, and each network callback returns early once the activity is
 * destroyed.
 */
package com.evrirel.outlife.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.Message_Lst_Recycle_Adapter;
import com.evrirel.outlife.database.bean.Message_Bean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;

import java.util.List;

/* 消息中心 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_btn;
    private RecyclerView message_lst;
    private RelativeLayout back_btn_rela;
    private RelativeLayout rela_empty;
    private ImageView rela_empty_img;
    private Message_Lst_Recycle_Adapter message_lst_recycle_adapter;
    private LoadingView loadingView;

    /**
     * One instance is registered in onCreate and must be the same one unregistered in onDestroy;
     * unregistering a receiver that was never registered throws.
     */
    public BroadcastReceiver refresh_message = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Global.refresh_user_message)){// 收到刷新消息广播后重新加载列表
                initMessageList();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(MessageActivity.this, R.color.fit_module_bg);  // 状态栏白底黑字
        StatusBarUtil.setLightStatusBar(MessageActivity.this, true);
        setContentView(R.layout.activity_message);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Global.refresh_user_message);
        // Registered before the first load, so any refresh broadcast sent while this screen is
        // alive triggers a reload, including the one MessageDetailActivity sends when it opens.
        registerReceiver(refresh_message, intentFilter);
        loadingView = new LoadingView(this);
        initView();
        initMessageList();
    }

    private void initView(){
        back_btn = findViewById(R.id.back_btn);
        message_lst = findViewById(R.id.message_lst);
        message_lst.setLayoutManager(new LinearLayoutManager(this));
        back_btn_rela = findViewById(R.id.back_btn_rela);
        rela_empty = findViewById(R.id.rela_empty);
        rela_empty_img = findViewById(R.id.rela_empty_img);
        // The empty-state image is loaded up front, though its container only becomes visible when
        // a successful load returns no items.
        Glide.with(this).asBitmap().load(R.drawable.zanwuxiaoxi).into(rela_empty_img);
        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == back_btn || v == back_btn_rela) {
            finish();
        }
    }

    // 消息列表
    private void initMessageList() {
        // The loading view is dismissed in the callback on both success and failure.
        loadingView.show();
        String url = Interface.server + Interface.query_user_message_list;
        Net_Task task = new Net_Task(MessageActivity.this, 0, 1, url, null, null, Message_Bean.class, true);
        // The token held in MyApplication.authorization goes on every request. Each reload builds
        // a new task and, on data, a new adapter.
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, final List lst, Boolean isSuccess, String r, String detail) {
                // The reply can arrive after the activity is gone; returning here avoids touching
                // its views and loading dialog.
                if (isDestroyed())return;
                loadingView.dismiss();
                if (isSuccess) {
                    if (lst != null && !lst.isEmpty()) {
                        message_lst_recycle_adapter = new Message_Lst_Recycle_Adapter(MessageActivity.this, lst);
                        message_lst.setAdapter(message_lst_recycle_adapter);
                        message_lst_recycle_adapter.setItemClickListener(new Message_Lst_Recycle_Adapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                // pos indexes the same list the adapter was built from, captured
                                // as final, so the id belongs to the tapped row.
                                Message_Bean message_bean = (Message_Bean) lst.get(pos);
                                initUserRead(message_bean.getId());
                            }
                        });
                    } else {
                        // A null or empty list on success swaps the RecyclerView for the empty
                        // view; a failed request instead shows the message text r.
                        rela_empty.setVisibility(View.VISIBLE);
                        message_lst.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(MessageActivity.this, r, Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }

    // 已读消息
    private void initUserRead(final Long id) {
        loadingView.show();
        // The id becomes the last path segment, so id 42 gives the read endpoint followed by /42.
        String url = Interface.server + Interface.user_read_message + "/" + id;
        Net_Task task = new Net_Task(MessageActivity.this, 0, 0, url, null, null, null, false);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, final List lst, Boolean isSuccess, String r, String detail) {
                if (isDestroyed())return;
                loadingView.dismiss();
                // Navigation waits for the read call to succeed; on failure the user stays on the
                // list with a toast.
                if (isSuccess) {
                    Intent outer_intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                    Bundle outer_bundle = new Bundle();
                    outer_bundle.putLong("messageId", id);
                    outer_intent.putExtras(outer_bundle);
                    startActivity(outer_intent);
                } else {
                    Toast.makeText(MessageActivity.this, r, Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver stays active until here, even
        // while a detail screen is on top.
        unregisterReceiver(refresh_message);
    }
}
