/*
 * Shows the signed-in user's profile card: nickname, level title, avatar, and growth value as both
 * text and a progress bar. onCreate binds the views in initView before loadUserInfo sends one
 * authorized request, because the request and its callback use those fields. The callback returns
 * early if the activity is destroyed, hides the loading overlay, then fills only the fields the
 * response supplies. A failed request shows the server message as a toast. The title's right
 * button opens the growth-value rules screen.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.UserDetailBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;

import java.util.List;

public class MyVipActivity extends BaseActivity implements View.OnClickListener{
    private ProgressBar progress_bar;
    private RelativeLayout rela_back;
    private RelativeLayout rela_title_right;//等级成长值规则
    private TextView tv_name,//用户昵称
            tv_vip,//用户头衔
            tv_value;//用户成长值
    private ImageView user_head;//用户头像
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.activity_my_vip);

        // initView must run first: loadUserInfo calls loadingView.show() at once, and loadingView
        // is only created in initView.
        initView();
        loadUserInfo();
    }

    private void initView() {
        rela_back = (RelativeLayout) findViewById(R.id.back_btn_rela);
        rela_title_right = (RelativeLayout) findViewById(R.id.rela_title_right);

        user_head = (ImageView) findViewById(R.id.user_head);

        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);

        tv_name = (TextView) findViewById(R.id.tv_name);

        tv_vip = (TextView) findViewById(R.id.tv_vip);

        tv_value = (TextView) findViewById(R.id.tv_value);

        rela_back.setOnClickListener(this);
        rela_title_right.setOnClickListener(this);

        // The overlay is shown when the request starts and dismissed in the request callback.
        loadingView = new LoadingView(this);

        // Growth value is written straight in as progress, so a value of 2500 fills a quarter of
        // the bar. Since ProgressBar clamps to its max, anything above 10000 shows a full bar.
        progress_bar.setMax(10000);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields bound in initView.
        if (v == rela_back){
            finish();
        }else if (v == rela_title_right){
            startActivity(new Intent(this, GrowthValueActivity.class));
        }
    }
    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        loadingView.show();
        String url = Interface.server+Interface.get_user_info;

        Net_Task netTask = new Net_Task(this, 0, 0, url, null, null, UserDetailBean.class, true);
        // The token comes from the app-wide MyApplication.authorization field, read when this
        // request is built.
        netTask.setHeader("Authorization", MyApplication.authorization);
        netTask.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, List list, Boolean state, String message, String code) {
                // Returning here keeps the callback from touching views or calling Glide.with on a
                // destroyed activity, which Glide rejects with an exception.
                if(MyVipActivity.this.isDestroyed()){
                    return;
                }
                loadingView.dismiss();
                if (state){
                    UserDetailBean userDetailBean = (UserDetailBean)object;
                    if(userDetailBean == null){
                        return;
                    }
                    // Missing fields leave the layout's default text in place instead of blanking
                    // it.
                    if (userDetailBean.getNickName() != null){
                        tv_name.setText(userDetailBean.getNickName());
                    }
                    if (userDetailBean.getLevel() != null){
                        tv_vip.setText(userDetailBean.getLevel());
                    }

                    // Error and placeholder are the same default avatar, so a null, missing or
                    // failing URL still shows a head image.
                    RequestOptions requestOptions = Utils.getRe()
                            .error(R.drawable.mytouxiang_nor)
                            .placeholder(R.drawable.mytouxiang_nor);
                    Glide.with(MyVipActivity.this).asBitmap().load(userDetailBean.getAvatarUrl()).apply(requestOptions).into(user_head);

                    // Without a growth value, neither the number nor the bar changes. Otherwise
                    // the text shows the full value, while intValue drops any fraction before it
                    // reaches the bar.
                    if (userDetailBean.getGrowthValue() != null){
                        tv_value.setText(String.valueOf(userDetailBean.getGrowthValue()));
                        progress_bar.setProgress(userDetailBean.getGrowthValue().intValue());
                    }
                }else {
                    // The application context is used so the toast does not hold a reference to
                    // this activity.
                    Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
                }
            }
        });
        netTask.execute();
    }
}
