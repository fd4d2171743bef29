/*
 * Shows the body-test report: today's date, star ratings and a pentagon chart built from the test
 * beans passed in extras, a total score, and the user's name and avatar fetched from the server.
 * onCreate reads the list, initView fills the local views from it, and loadUserDetail then
 * requests the profile asynchronously and fills the header when the response arrives. The right
 * header button opens a share sheet and the left one closes the screen.
 */
package com.evrirel.outlife.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.Body_Test_Bean;
import com.evrirel.outlife.database.bean.UserInfoDetailBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.PentagonView;
import com.evrirel.outlife.view.RatingBar;
import com.evrirel.outlife.view.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 训练报告
 */
public class BodyTestReportActivity extends BaseActivity implements View.OnClickListener {
    private PentagonView pentagonView;
    private RatingBar ratingbar_pectorale, ratingBar_belly, ratingBar_core, ratingBar_balance, ratingBar_leg;
    private RelativeLayout back_btn_rela;
    private RelativeLayout back_btn_rela_right;
    /**
     * Test results from the "body_test_beans" extra. The star and chart code reads them by
     * position, so their order decides which body area each value belongs to.
     */
    private List<Body_Test_Bean> body_test_beans;
    private TextView tv_user_name, tv_time;
    private ImageView user_head;
    private TextView tv_point;//总分
    /**
     * Running total built in initView from every bean with a positive result.
     */
    private int score = 0;
    /**
     * Chart values in the order passed to PentagonView.setData; a slot stays 0 when its bean is
     * missing or its result is not positive.
     */
    private float[] data = {0, 0, 0, 0, 0};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.bodyTest_bg);
        setContentView(R.layout.activity_body_test_report);
        // This local Bundle hides the data field, but only inside onCreate.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            if (data.containsKey("body_test_beans")) {
                body_test_beans = data.getParcelableArrayList("body_test_beans");
            }
        }
        // initView reads body_test_beans, so the extras must be read before it runs.
        initView();
        loadUserDetail();
    }
    private void initView() {
        back_btn_rela = (RelativeLayout) findViewById(R.id.back_btn_rela);
        back_btn_rela_right = (RelativeLayout) findViewById(R.id.back_btn_rela_right);
        ratingbar_pectorale = (RatingBar) findViewById(R.id.ratingBar_pectorales);
        ratingBar_belly = (RatingBar) findViewById(R.id.ratingBar_belly);
        ratingBar_leg = (RatingBar) findViewById(R.id.ratingBar_legs);
        ratingBar_balance = (RatingBar) findViewById(R.id.ratingBar_balance);
        ratingBar_core = (RatingBar) findViewById(R.id.ratingBar_core);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        user_head = (ImageView) findViewById(R.id.user_head);
        pentagonView = (PentagonView) findViewById(R.id.PentagonView);
        // The report date is the device's current date in yyyy-MM-dd form, not a date taken from
        // the beans.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = new Date(System.currentTimeMillis());
        tv_time.setText(simpleDateFormat1.format(date1));
        //设置星级评分
        if (body_test_beans == null || body_test_beans.isEmpty() || body_test_beans.size() < 5) {

        } else {
            //胸肌
            ratingbar_pectorale.setStarCount(5);
            // Positions map to areas: 1 chest, 0 belly, 2 legs, 3 balance, 4 core. A null star
            // value leaves that bar unchanged.
            if (body_test_beans.get(1).getStarts() != null) {
                ratingbar_pectorale.setStar(body_test_beans.get(1).getStarts());
            }
            //腹肌
            ratingBar_belly.setStarCount(5);
            if (body_test_beans.get(0).getStarts() != null) {
                ratingBar_belly.setStar(body_test_beans.get(0).getStarts());
            }
            //腿部
            ratingBar_leg.setStarCount(5);
            if (body_test_beans.get(2).getStarts() != null) {
                ratingBar_leg.setStar(body_test_beans.get(2).getStarts());
            }
            //平衡
            ratingBar_balance.setStarCount(5);
            if (body_test_beans.get(3).getStarts() != null) {
                ratingBar_balance.setStar(body_test_beans.get(3).getStarts());
            }
            //核心
            ratingBar_core.setStarCount(5);
            if (body_test_beans.get(4).getStarts() != null) {
                ratingBar_core.setStar(body_test_beans.get(4).getStarts());
            }
        }
        tv_point = (TextView) findViewById(R.id.tv_point);
        // Every bean with a positive result adds to the score, including any past index 4, but
        // only indices 0 to 4 fill chart slots. Results 10, 20, 30, 40, 50 give a score of 150 and
        // data {50, 40, 30, 10, 20}.
        for (int i = 0; body_test_beans != null && i < body_test_beans.size(); i++) {
            if (body_test_beans.get(i).getResult() != null && body_test_beans.get(i).getResult() > 0) {
                score = score + body_test_beans.get(i).getResult();
                if (i == 0) {
                    data[3] = body_test_beans.get(i).getResult();
                } else if (i == 1) {
                    data[4] = body_test_beans.get(i).getResult();
                } else if (i == 2) {
                    data[2] = body_test_beans.get(i).getResult();
                } else if (i == 3) {
                    data[1] = body_test_beans.get(i).getResult();
                } else if (i == 4) {
                    data[0] = body_test_beans.get(i).getResult();
                }
            } else {
                // A null or non-positive result adds nothing to the score and zeroes its slot.
                if (i == 0) {
                    data[3] = 0;
                } else if (i == 1) {
                    data[4] = 0;
                } else if (i == 2) {
                    data[2] = 0;
                } else if (i == 3) {
                    data[1] = 0;
                } else if (i == 4) {
                    data[0] = 0;
                }
            }
        }
        pentagonView.setData(data);
        tv_point.setText(score + "");
        back_btn_rela.setOnClickListener(this);
        back_btn_rela_right.setOnClickListener(this);
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onClick(View v) {
        if (v == back_btn_rela) {
            finish();
        } else if (v == back_btn_rela_right) {
            showShare();
        }
    }
    /**
     * Builds a share sheet with the launcher icon as its image, a fixed title and text, and
     * Global.share_url as the link, with SSO authorisation turned off.
     */
    private void showShare() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle("示例应用");
        // 分享文本
        oks.setText("健康生活");

        //分享图片
        oks.setImageData(bitmap);

        // 分享链接
        oks.setUrl(Global.share_url);
        // 启动分享GUI
        oks.show(getApplicationContext());
    }
    //资料查询
    public void loadUserDetail() {
        String url = Interface.server + Interface.get_user_info_detail;
        // Sends the stored authorization header and parses the response as UserInfoDetailBean,
        // which the callback casts back.
        Net_Task net_task = new Net_Task(getApplicationContext(), 0, 0, url, null, null, UserInfoDetailBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object data, List datas, Boolean flag, String error_msg, String error_code) {
                // The request can finish after the screen has closed, so the callback returns
                // before touching any view once the activity is destroyed.
                if (isDestroyed()) {
                    return;
                }
                // On failure or a null bean the header keeps whatever the layout shows.
                if (flag) {
                    UserInfoDetailBean userInfoDetailBean = (UserInfoDetailBean) data;
                    if (userInfoDetailBean != null) {
                        //用户名显示
                        if (userInfoDetailBean.getAccount() != null) {

                            // Accounts longer than 8 characters are cut to their first 8 plus
                            // "...", so "abcdefghijk" shows as "abcdefgh...".
                            if (userInfoDetailBean.getAccount().length() > 8) {
                                String account = userInfoDetailBean.getAccount().substring(0, 8) + "...";
                                tv_user_name.setText(account);
                            } else {
                                tv_user_name.setText(userInfoDetailBean.getAccount());
                            }
                        }
                        //头像显示
                        if (userInfoDetailBean.getAvatarUrl() != null) {
                            RequestOptions options = Utils.getRe().error(R.drawable.mytouxiang_nor).placeholder(R.drawable.mytouxiang_nor);
                            // Glide bound to this activity is cancelled when the activity is
                            // destroyed.
                            Glide.with(BodyTestReportActivity.this)
                                    .asBitmap()
                                    .load(userInfoDetailBean.getAvatarUrl())
                                    .apply(options)
                                    .into(user_head);
                        }
                    }
                }
            }
        });
        net_task.execute();
    }
}
