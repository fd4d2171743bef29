/*
 * Shows a training course: it fetches the course by id, fills the header with its cover and
 * totals, and pages through the course's rest entries in a ViewPager. Pressing start checks that
 * every motion's video or audio file on disk matches the size recorded in the local database. It
 * then goes to CourseVideoActivity, asks the user to confirm the watch connection, or opens a
 * download fragment whose success leads back to the connection prompt through handler_download.
 * The more button either shares the course through ShareSDK or opens a popup offering share and
 * delete. Shared state is course_detail_bean and the two motion lists, which are set by the
 * network callback in loadCourse and read by the click handlers.
 */
package com.evrirel.outlife.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.ApplicationDirManager;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.CoursePagerAdapter;
import com.evrirel.outlife.database.bean.AudioBean;
import com.evrirel.outlife.database.bean.Course_Detail_Bean;
import com.evrirel.outlife.database.bean.SportMotionRes_Bean;
import com.evrirel.outlife.database.handler.AudioBeanHandler;
import com.evrirel.outlife.database.handler.SportMotionRes_Bean_Handler;
import com.evrirel.outlife.fragment.BindFragment;
import com.evrirel.outlife.fragment.DownLoadFragment;
import com.evrirel.outlife.fragment.SureConnectWatchFragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_btn;
    private ImageView more_btn;
    private RelativeLayout back_btn_rela;
    private RelativeLayout back_btn_rela_right;
    private ImageView course_cover;
    private ViewPager course_detail;
    private TextView start_train;
    private TextView current_page;
    private TextView total_page;
    private TextView course_time;
    private TextView course_energy;
    private TextView course_action;
    private TextView absr;
    /**
     * Zero-based position of the page shown in course_detail; the page listener updates it and
     * loadData restores it.
     */
    private int index = 0;
    private CoursePagerAdapter coursePagerAdapter;
    LoadingView loadingView;
    private BluetoothAdapter mBluetoothAdapter;
    private int type = 0;//区分自定义和常规课程
    /**
     * Read from the extras in onCreate and stored; nothing in this class reads it afterwards.
     */
    private int from = 0;
    private String course_id = "";
    Course_Detail_Bean course_detail_bean;
    private PopupWindow mPopWindow;
    private ProgressBar loading_bar;
    /**
     * Only set when the extras carry "type"; it is passed on unchanged to CourseVideoActivity.
     */
    private String customizationSubjectDetailId = "";
    /**
     * Every motion parsed from the course, in server order; this is what is checked, downloaded,
     * deleted and handed to the video screen.
     */
    List<SportMotionRes_Bean> sportMotionRes_beans = new ArrayList<>();
    /**
     * Subset of sportMotionRes_beans whose isRest equals 1; only these are shown as pager pages.
     */
    List<SportMotionRes_Bean> sportMotionResBeans_real = new ArrayList<>();

    /**
     * Becomes true only after loadCourse parses a non-empty motion list, so the start button does
     * nothing until the course has loaded.
     */
    private Boolean can_click = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.activity_course_detail);

        // The extras must be read before initView, because initView hides the right-hand buttons
        // based on type.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            course_id = bundle.getString("course_id", "");

            if (bundle.containsKey("type")) {
                type = bundle.getInt("type");
                customizationSubjectDetailId = bundle.getString("customizationSubjectDetailId");
            }

            if (bundle.containsKey("from")) {
                from = bundle.getInt("from");
            }
        }


        loadingView = new LoadingView(this);
        initView();
        initPopUp();
        // With no course id nothing is fetched, so the pager stays empty and can_click stays
        // false.
        if (!course_id.isEmpty()) {
            loadCourse();
        }
    }


    public void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        more_btn = (ImageView) findViewById(R.id.more_btn);
        course_cover = (ImageView) findViewById(R.id.course_cover);
        course_detail = (ViewPager) findViewById(R.id.course_detail);
        start_train = (TextView) findViewById(R.id.start_train);
        current_page = (TextView) findViewById(R.id.current_page);
        total_page = (TextView) findViewById(R.id.total_page);
        course_time = (TextView) findViewById(R.id.course_time);
        course_energy = (TextView) findViewById(R.id.course_energy);
        course_action = (TextView) findViewById(R.id.course_action);
        absr = (TextView) findViewById(R.id.absr);
        back_btn_rela = (RelativeLayout) findViewById(R.id.back_btn_rela);
        back_btn_rela_right = (RelativeLayout) findViewById(R.id.back_btn_rela_right);

        // For type 1 the more button and its touch area are hidden, so neither share nor delete
        // can be reached.
        if (type == 1) {
            back_btn_rela_right.setVisibility(View.GONE);
            more_btn.setVisibility(View.GONE);
        }

        loading_bar = (ProgressBar) findViewById(R.id.loading_progress);
        back_btn.setOnClickListener(this);
        start_train.setOnClickListener(this);
        more_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        back_btn_rela_right.setOnClickListener(this);

        course_detail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Pages are numbered from 1 for display, so position 0 shows "1".
                current_page.setText((position + 1) + "");
                index = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        course_detail.setPageMargin(30);

    }


    /**
     * Requests the course detail by id and builds both motion lists from the response; the loading
     * view is shown until the callback runs.
     */
    public void loadCourse() {
        loadingView.show();
        String url = Interface.server + Interface.get_course_detail + "/" + course_id;
        Net_Task net_task = new Net_Task(CourseDetailActivity.this, 0, 0, url, null, null, Course_Detail_Bean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List upload_success, Boolean can_load_more, String LOAD_MODE, String LAST_ID) {

                // The response may arrive after the activity is gone; touching its views then is
                // skipped.
                if (isDestroyed()) {
                    return;
                }

                loadingView.dismiss();
                // The callback uses can_load_more as its success flag; on failure LOAD_MODE
                // carries the text shown in the toast.
                if (can_load_more) {
                    course_detail_bean = (Course_Detail_Bean) result;
                    if (course_detail_bean != null) {
                        loadTopBg();
                        // The motion list arrives as a JSON string inside the bean and is parsed
                        // into beans here.
                        sportMotionRes_beans = JSONObject.parseArray(course_detail_bean.getSportMotionResList(), SportMotionRes_Bean.class);
                        if (sportMotionRes_beans != null && !sportMotionRes_beans.isEmpty()) {
                            can_click = true;
                            // Rest entries go to the pager list and keep no audio; every other
                            // entry, including one whose isRest is null, gets its audios parsed.
                            // For example [rest, motion, rest] gives a pager of 2 pages and audio
                            // parsing for the middle entry only.
                            for (SportMotionRes_Bean s : sportMotionRes_beans) {
                                if (s.getIsRest() != null) {
                                    if (s.getIsRest() == 1) {
                                        sportMotionResBeans_real.add(s);
                                        continue;
                                    }

                                }
                                s.setAudioBeans(JSONObject.parseArray(s.getAudios(), AudioBean.class));
                            }
                            // loadData still runs when no entry is a rest entry; it then only
                            // reveals the counters and the start button.
                            loadData();
                        }
                    }
                } else {
                    Toast.makeText(CourseDetailActivity.this, LOAD_MODE, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }

    /**
     * Fills the header from course_detail_bean; each text field is left unchanged when its value
     * is null.
     */
    public void loadTopBg() {
        RequestOptions requestOptions = Utils.getRe();
        Glide.with(getApplicationContext()).asBitmap().load(course_detail_bean.getPicUrl()).apply(requestOptions).into(course_cover);
        if (course_detail_bean.getName() != null) {
            absr.setText(course_detail_bean.getName());
        }

        if (course_detail_bean.getTotalTime() != null) {
            course_time.setText(course_detail_bean.getTotalTime() + "");
        }
        if (course_detail_bean.getCalorie() != null) {
            course_energy.setText(course_detail_bean.getCalorie() + "");
        }
        if (course_detail_bean.getMotionTotal() != null) {
            course_action.setText(course_detail_bean.getMotionTotal() + "");
        }
    }

    /**
     * Binds the pager to sportMotionResBeans_real and shows the page counters, such as "1" and
     * "/3" for three pages.
     */
    public void loadData() {
        current_page.setVisibility(View.VISIBLE);
        total_page.setVisibility(View.VISIBLE);
        start_train.setVisibility(View.VISIBLE);

        if (sportMotionResBeans_real == null || sportMotionResBeans_real.isEmpty()) {
            return;
        }

        // The adapter is created once and keeps the same list instance, so a second call reuses it
        // instead of rebuilding it.
        if (coursePagerAdapter == null) {
            coursePagerAdapter = new CoursePagerAdapter(getApplicationContext(), sportMotionResBeans_real);
        }

        course_detail.setAdapter(coursePagerAdapter);

        // The offscreen limit equals the page count, so every page stays alive while scrolling.
        course_detail.setOffscreenPageLimit(sportMotionResBeans_real.size());

        // Reapplies the stored index so the pager and the "current" counter agree.
        course_detail.setCurrentItem(index);

        current_page.setText((index + 1) + "");
        total_page.setText("/" + sportMotionResBeans_real.size());

        loadingView.dismiss();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        if (v == back_btn || v == back_btn_rela) {

            finish();
        } else if (v == start_train) {

            //点击开始跳转页面 并且返回时候暂停正在播放的页面

            if (can_click) {
                // This checks the full motion list, not only the pages shown, because that is the
                // list the download and video screens use.
                if (sportMotionRes_beans == null || sportMotionRes_beans.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "无课程内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                check_download();
            }

            // Playback in the pager is stopped whether or not the start check ran.
            if (coursePagerAdapter != null) {
                coursePagerAdapter.stopPlay_back();
            }


        } else if (v == more_btn || v == back_btn_rela_right) {

            // Share and delete both need the loaded course, so the button does nothing before
            // loadCourse succeeds.
            if (course_detail_bean == null) {
                return;
            }
            if (coursePagerAdapter != null) {
                coursePagerAdapter.stopPlay();
            }
            // An isJoin of 0 goes straight to sharing; any other value, including null, opens the
            // popup that also offers deletion.
            if (course_detail_bean.getIsJoin() != null && course_detail_bean.getIsJoin() == 0) {
                showShare();
            } else {
                showPopupWindow();
            }

        }
    }


    /**
     * Bound to the thread that creates the activity; a what of 1, sent after a successful
     * download, opens the watch confirmation. onDestroy clears its queue.
     */
    Handler handler_download = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                sureConnectWatch();
            }
        }
    };


    //自动判断是否下载完整再连接手表
    public void check_download() {

        // can_use turns false when a local file is missing or incomplete; can_jumpActivity turns
        // false when the course data itself is unusable.
        Boolean can_use = true;

        Boolean can_jumpActivity = true;

        // A break from this outer loop stops all later checks. A break inside the audio loop below
        // only leaves that inner loop, so later entries are still checked and may still report a
        // data error.
        for (SportMotionRes_Bean s : sportMotionRes_beans) {
            if (s.getSubjectMotionId() == null) {
                can_jumpActivity = false;
                break;
            }

            // A rest entry without a movie URL cannot be played, so it is treated as a data error
            // rather than a download case.
            if (s.getIsRest() != null && s.getIsRest().intValue() == 1) {
                if (s.getMovieUrl() == null) {
                    can_jumpActivity = false;
                    break;
                }

            }

            // The stored record for the motion holds the expected file size and name; no record
            // means the files were never downloaded.
            SportMotionRes_Bean c = SportMotionRes_Bean_Handler.getInstance(getApplicationContext()).query_by_SubjectMotionId(s.getSubjectMotionId());
            if (c == null) {
                can_use = false;
                break;
            }
            // The stored record's isRest decides which files are checked: 0 means the audio files
            // listed on the parsed motion; any other value, including null, means the stored video
            // file.
            if (c.getIsRest() != null && c.getIsRest().intValue() == 0) {
                if (s.getAudioBeans() == null || s.getAudioBeans().isEmpty()) {
                    continue;
                } else {
                    for (AudioBean a : s.getAudioBeans()) {
                        // Audio entries with no id or an id of -1 are skipped and do not block
                        // training.
                        if (a == null || a.getId() == null || a.getId().longValue() == -1) {
                            continue;
                        }
                        AudioBean audioBean = AudioBeanHandler.getInstance(getApplicationContext()).query(a);
                        if (audioBean == null || audioBean.getSize() == null || audioBean.getSize().intValue() == 0) {
                            can_use = false;
                            break;
                        } else {
                            // The file on disk must match the recorded size byte for byte; for
                            // example, a recorded 2048 against 1024 on disk means a partial
                            // download, so the dialog is shown.
                            Long local_size = Utils.get_file_size(ApplicationDirManager.AUDIO + "/" + audioBean.getFileName());
                            Long query_size = Long.parseLong(audioBean.getSize() + "");
                            if (local_size.longValue() != query_size.longValue()) {
                                can_use = false;
                                break;
                            }
                        }
                    }
                }

            } else {
                // A missing or zero recorded video size counts as not downloaded.
                if (c.getSize() == null || c.getSize().intValue() == 0) {
                    can_use = false;
                    break;
                } else {
                    Long local_size = Utils.get_file_size(ApplicationDirManager.VIDEO + "/" + c.getFileName());

                    Long query_size = Long.parseLong(c.getSize() + "");
                    if (local_size.longValue() != query_size.longValue()) {
                        can_use = false;
                        break;
                    }
                }
            }
        }

        // Data errors win over missing files. Complete files go to the video screen if the watch
        // is connected, and to the connection prompt if it is not.
        if (can_jumpActivity) {
            if (can_use) {
                if (MyApplication.is_watch_connect) {
                    JumpActivity();
                } else {
                    //下载完成之后确认后续
                    sureConnectWatch();
                }
            } else {
                //就是在这里提示下载
                setWarning();
            }
        } else {
            Toast.makeText(getApplicationContext(), "课程数据有误,请联系客服或者更换课程", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens the download fragment for the full motion list; the fragment calls back with 0 for
     * failure and any other value for success.
     */
    public void setWarning() {

        DownLoadFragment downLoadFragment = new DownLoadFragment();

        downLoadFragment.setData(sportMotionRes_beans);
        downLoadFragment.setListener(new DownLoadFragment.OnInteraction() {
            @Override
            public void onResultback(int success) {
                if (success == 0) {
                    Toast.makeText(getApplicationContext(), "下载失败请重新尝试", Toast.LENGTH_SHORT).show();
                } else {
                    // 1代表下载成功

                    if (type == 0 && course_detail_bean.getIsJoin() != null && course_detail_bean.getIsJoin() == 0) {
                        addCourse();
                    }

                    // Success always leads to the connection prompt, posted through the handler
                    // rather than called directly, even if the watch is already connected.
                    if (handler_download != null) {
                        Message message = new Message();
                        message.what = 1;
                        handler_download.sendMessage(message);
                    }
                }
            }
        });
        addFragmentToStack(R.id.framelayout, downLoadFragment, true, null);
    }


    /**
     * Sends the course id to the add-course endpoint; the callback broadcasts a refresh whatever
     * the result, and the activity's own state is left unchanged.
     */
    public void addCourse() {
        String url = Interface.server + Interface.add_course_interface;
        HashMap<String, String> params = new HashMap<>();
        params.put("subjectId", course_detail_bean.getId() + "");
        Net_Task add_course = new Net_Task(this, 1, 0, url, params, null, null, false);
        add_course.setHeader("Authorization", MyApplication.authorization);
        add_course.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List upload_success, Boolean can_load_more, String LOAD_MODE, String LAST_ID) {
                Intent intent = new Intent();
                intent.setAction(Global.refresh_custom_adapter);
                sendBroadcast(intent);


            }
        });
        add_course.execute();
    }


    /**
     * Shares a fixed title, text and link, using the course cover as the image or the app icon
     * when there is no cover URL.
     */
    private void showShare() {

        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("示例应用");
        oks.setText("健康生活");
        oks.setUrl(Global.share_url);

        if (course_detail_bean != null && course_detail_bean.getPicUrl() != null) {
            oks.setImageUrl(course_detail_bean.getPicUrl());
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
            oks.setImageData(bitmap);
        }

        // Only the platform named "Wechat" gets extra parameters: it is shared as a mini program
        // page whose path carries this course's id and type.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (platform.getName().equals("Wechat")) {

                    paramsToShare.setWxMiniProgramType(Global.xiaochengxu_type);
                    paramsToShare.setShareType(11);
                    paramsToShare.setWxUserName(Global.xiaochengxu_id);
                    paramsToShare.setWxPath("subPages/sport/pages/classDetail/classDetail?id=" + course_id + "&type=" + type);
                }

            }
        });


        oks.show(getApplicationContext());
    }

    private void showPopupWindow() {
        mPopWindow.showAsDropDown(more_btn);
    }


    /**
     * Builds the popup once in onCreate; it fills the screen, and a tap on its background
     * dismisses it.
     */
    private void initPopUp() {
        View contentView = LayoutInflater.from(CourseDetailActivity.this).inflate(R.layout.popup_window_layout,
                null);
        mPopWindow = new PopupWindow(contentView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        RelativeLayout rela_1 = (RelativeLayout) contentView.findViewById(R.id.rela_1);
        RelativeLayout rela_2 = (RelativeLayout) contentView.findViewById(R.id.rela_2);

        RelativeLayout container = (RelativeLayout) contentView.findViewById(R.id.container);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });

        // The popup is dismissed before sharing or deleting, so it does not stay open over the
        // share sheet or the loading view.
        rela_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                //分享
                showShare();
            }
        });

        rela_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                //删除课程
                deleteCourse();
            }
        });
    }


    /**
     * Asks the server to delete the course; on success every local motion record of the course is
     * removed and a refresh broadcast is sent. The activity stays open.
     */
    public void deleteCourse() {

        if (course_detail_bean == null || course_detail_bean.getId() == null) {
            Toast.makeText(getApplicationContext(), "课程错误", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingView.show();

        String url = Interface.server + Interface.delete_course_interface;
        HashMap<String, String> params = new HashMap<>();
        params.put("subjectId", course_detail_bean.getId() + "");
        System.out.println("result" + " subjectId + " + course_detail_bean.getId());
        Net_Task delete_course = new Net_Task(this, 1, 0, url, params, null, null, false);
        delete_course.setHeader("Authorization", MyApplication.authorization);
        delete_course.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List upload_success, Boolean can_load_more, String LOAD_MODE, String LAST_ID) {

                // The response may arrive after the activity is gone; the local records and views
                // are then left untouched.
                if (isDestroyed()) {
                    return;
                }

                loadingView.dismiss();
                if (can_load_more) {
                    //删除成功 删除全部的本地的

                    for (SportMotionRes_Bean s : sportMotionRes_beans) {
                        SportMotionRes_Bean_Handler.getInstance(getApplicationContext()).delete(s);
                    }

                    Intent intent = new Intent();
                    intent.setAction(Global.refresh_custom_adapter);
                    sendBroadcast(intent);
                } else {
                    Toast.makeText(getApplicationContext(), LOAD_MODE, Toast.LENGTH_SHORT).show();
                }
            }
        });
        delete_course.execute();
        return;
    }


    //在这里确认连接
    private void sureConnectWatch() {
        // This is reached from handler_download after a download, when the activity may already be
        // destroyed, and adding a fragment would then be unsafe.
        if (isDestroyed()) {
            return;
        }
        SureConnectWatchFragment sureConnectWatchFragment = new SureConnectWatchFragment();
        sureConnectWatchFragment.setOnItemClickListener(new SureConnectWatchFragment.OnItemClickListener() {
            @Override
            public void OnItemClick(int resultCode) {
                // Result 1 continues to training and result 2 opens pairing; any other result only
                // leaves the fragment to handle itself.
                if (resultCode == 1) {
                    //跳转页面
                    JumpActivity();
                } else if (resultCode == 2) {
                    //重新连接
                    BindFragment bindFragment = new BindFragment();
                    addFragmentToStack(R.id.framelayout, bindFragment, true, null);

                }
            }
        });
        addFragmentToStack(R.id.framelayout, sureConnectWatchFragment, true, null);
    }


    /**
     * Hands the full motion list and the course totals to the video screen. course_detail_bean and
     * its id must be non-null, and the list must be an ArrayList for the cast.
     */
    private void JumpActivity() {
        Intent _intent = new Intent(CourseDetailActivity.this, CourseVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("sportMotionRes_beans", (ArrayList<SportMotionRes_Bean>) sportMotionRes_beans);
        // A missing calorie or total time is passed as 0 so the receiver always finds an int.
        if (course_detail_bean.getCalorie() == null) {
            bundle.putInt("calorie", 0);
        } else {
            bundle.putInt("calorie", course_detail_bean.getCalorie());
        }

        if (course_detail_bean.getTotalTime() == null) {
            bundle.putInt("totalTime", 0);
        } else {
            bundle.putInt("totalTime", course_detail_bean.getTotalTime());
        }

        bundle.putLong("subjectId", course_detail_bean.getId());
        bundle.putString("customizationSubjectDetailId", customizationSubjectDetailId);
        bundle.putInt("type", type);
        _intent.putExtras(bundle);
        startActivity(_intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Drops any pending download message so sureConnectWatch is not run for a destroyed
        // activity.
        handler_download.removeCallbacksAndMessages(null);
    }


    /**
     * Any message it gets opens the pairing fragment, whatever its what value.
     */
    Handler handler_search_watch = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //跳转到配对页面
            BindFragment bindFragment = new BindFragment();
            addFragmentToStack(R.id.framelayout, bindFragment, true, null);
        }
    };
}
