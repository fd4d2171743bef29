/*
 * Shows the signed-in user's customised training course: a header with totals, plus one
 * three-column grid of daily lessons per stage, paged horizontally. onCreate binds the views, then
 * loadCustomData fetches the course, and loadTopBg and loadData fill the header and pages from it.
 * The course adapter reports the current lesson back through a callback, which sets the pager
 * page, the cover image and the ids that the start button uses. The leave toggle and course
 * deletion post to the server. A successful leave change reloads everything, and a successful
 * delete broadcasts a refresh and closes the screen.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.CustomCourseAdapter;
import com.evrirel.outlife.adapter.CustomCoursePagerAdapter;
import com.evrirel.outlife.database.bean.CustomCourseBean;
import com.evrirel.outlife.database.bean.CustomCourseChildBean;
import com.evrirel.outlife.database.bean.CustomCourseMiddleBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;
import com.evrirel.outlife.view.WrapContentGridView;
import com.evrirel.outlife.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomCourseActivity extends BaseActivity implements View.OnClickListener {
    //顶部按钮
    private ImageView back_btn;
    private RelativeLayout back_btn_rela;
    private RelativeLayout back_btn_rela_right;
    private ImageView more_btn;
    private ImageView switch_button;
    private TextView course_time;
    private TextView course_energy;
    private TextView course_action;
    private TextView step;
    private ImageView lef_btn;
    private ImageView right_btn;
    private ImageView course_cover;
    private TextView name;
    private TextView start_train;

    /**
     * Holds one WrapContentGridView per stage, in stage order, and is handed to the pager adapter
     * as its pages.
     */
    private WrapContentHeightViewPager viewpager;
    private List<WrapContentGridView> gridList = new ArrayList<>();
    private CustomCoursePagerAdapter customCoursePagerAdapter;

    private LoadingView loadingView;

    /**
     * Stage list parsed from the server response; onPageSelected and the arrow buttons read its
     * size, so they rely on it being set by loadCustomData.
     */
    List<CustomCourseMiddleBean> customCourseMiddleBeans;
    /**
     * Mirrors the pager's selected index so the arrow buttons can step from it.
     */
    private int current_position = 0;
    /**
     * Lets the adapter's current_stage callback act only once per load; it is set false after the
     * first call and back to true before a reload.
     */
    private Boolean need_scroll = true;
    /**
     * Mirrors the server's leave flag; while true, lessons and the start button only show the
     * "cancel leave first" toast.
     */
    private Boolean is_rest = false;
    //定制课程id
    private Long customizationSubjectId = -1l;
    //子课程id
    private Long current_id = -1l;
    //子课程在大课程中的Id
    private Long subjectId = -1l;
    //Popup
    private PopupWindow mPopWindow;

    private SweetAlertDialog pDialog = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The layout must be set before initView, because findViewById only finds views in the
        // inflated content.
        setContentView(R.layout.activity_custom_course2);
        loadingView = new LoadingView(this);
        initView();
        loadCustomData();
        // The popup is built here, after the request starts; the response arrives through a
        // callback later, and the popup is only shown from a later click.
        initPopUp();

    }

    public void initView() {
        back_btn = findViewById(R.id.back_btn);
        more_btn = findViewById(R.id.more_btn);
        switch_button = findViewById(R.id.switch_button);
        lef_btn = findViewById(R.id.lef_btn);
        right_btn = findViewById(R.id.right_btn);
        back_btn_rela = findViewById(R.id.back_btn_rela);

        start_train = findViewById(R.id.start_train);
        course_time = findViewById(R.id.course_time);
        course_energy = findViewById(R.id.course_energy);
        course_action = findViewById(R.id.course_action);
        step = findViewById(R.id.step);
        course_cover = findViewById(R.id.course_cover);
        viewpager = (WrapContentHeightViewPager) findViewById(R.id.viewpager_custom);
        back_btn_rela_right = findViewById(R.id.back_btn_rela_right);

        back_btn.setOnClickListener(this);
        start_train.setOnClickListener(this);
        more_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        lef_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        switch_button.setOnClickListener(this);
        back_btn_rela_right.setOnClickListener(this);

        // Keeps the arrow visibility, the step label and current_position in sync with the page,
        // whether it changed by swiping or through setCurrentItem.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                current_position = i;
                // The last page is checked before the first, so only the left arrow stays visible
                // on the final stage.
                if (i == customCourseMiddleBeans.size() - 1) {
                    lef_btn.setVisibility(View.VISIBLE);
                    right_btn.setVisibility(View.GONE);
                } else if (i == 0) {
                    lef_btn.setVisibility(View.GONE);
                    right_btn.setVisibility(View.VISIBLE);
                } else {
                    right_btn.setVisibility(View.VISIBLE);
                    lef_btn.setVisibility(View.VISIBLE);
                }
                // Pages are 0-based, so page 0 is labelled as stage 1.
                step.setText("第" + (i + 1) + "阶段课程");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    public void loadCustomData() {
        loadingView.show();
        String url = Interface.server + Interface.get_custom_course_list;
        // Expects the response to be parsed into a CustomCourseBean, which the callback then
        // casts.
        Net_Task task = new Net_Task(getApplicationContext(), 1, 0, url, null, null, CustomCourseBean.class, true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object ob, List rows, Boolean status, String message, String total) {
                // The response can arrive after the activity is gone, so views are not touched
                // then.
                if (isDestroyed()) {
                    return;
                }
                loadingView.dismiss();
                if (status) {
                    CustomCourseBean customCourseBean = (CustomCourseBean) ob;
                    if (customCourseBean != null) {
                        loadTopBg(customCourseBean);
                        String stageRess = customCourseBean.getSportUserCustomizationStageRess();
                        if (stageRess != null) {
                            //阶段
                            customCourseMiddleBeans = JSONObject.parseArray(stageRess, CustomCourseMiddleBean.class);
                            if (customCourseMiddleBeans != null && !customCourseMiddleBeans.isEmpty()) {
                                //子课程

                                for (CustomCourseMiddleBean middleBean : customCourseMiddleBeans) {
                                    // Each stage carries its lessons as a further JSON string. A
                                    // stage whose list parses to null or empty keeps whatever
                                    // child list it already had.
                                    List<CustomCourseChildBean> customCourseChildBeans = JSONObject.parseArray(middleBean.getSportUserCustomizationSubjectDetailRes(), CustomCourseChildBean.class);
                                    if (customCourseChildBeans != null && !customCourseChildBeans.isEmpty()) {
                                        middleBean.setCustomCourseChildBeans(customCourseChildBeans);
                                    }
                                }
                                customCourseBean.setCustomCourseMiddleBeans(customCourseMiddleBeans);

                                // The course id and the pages are only set up when at least one
                                // stage is present.
                                customizationSubjectId = customCourseBean.getId();

                                // Passes the course's current subject id, not the course id, on to
                                // loadData.
                                loadData(customCourseMiddleBeans, customCourseBean.getCurrentSubjectId());
                            }
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }

    public void loadTopBg(CustomCourseBean customCourseBean) {
        if (customCourseBean == null) {
            return;
        } else {
            switch_button.setVisibility(View.VISIBLE);
        }

        // A leave value of 0 means training is active; any other value is treated as on leave and
        // selects the highlighted icon.
        if (customCourseBean.getLeave().longValue() == 0) {
            is_rest = false;
            switch_button.setBackgroundResource(R.drawable.qingjia_icon_nor);
        } else {
            is_rest = true;
            switch_button.setBackgroundResource(R.drawable.qingjia_icon_hover);
        }


        if (customCourseBean.getTotalDay() != null) {
            course_time.setText(customCourseBean.getTotalDay() + "");
        }

        if (customCourseBean.getTotalCalorie() != null) {
            course_energy.setText(customCourseBean.getTotalCalorie() + "");
        }
        // Average calories per day uses integer division, so 1000 calories over 7 days shows 142.
        // A day count of 0 is skipped to avoid dividing by zero, which leaves the previous text.
        if (customCourseBean.getTotalDay() != null && customCourseBean.getTotalCalorie() != null) {
            if (customCourseBean.getTotalDay().intValue() != 0) {
                int result = customCourseBean.getTotalCalorie().intValue() / customCourseBean.getTotalDay().intValue();
                course_action.setText(result + "");
            }

        }
    }

    /**
     * The second parameter shadows the field of the same name and is the current subject id, which
     * each adapter uses to find the current lesson.
     */
    public void loadData(List<CustomCourseMiddleBean> stageRess, Long customizationSubjectId) {
        // With one stage the right arrow and step label keep their layout defaults; with more,
        // page 0 is announced and the way forward is shown.
        if (stageRess.size() > 1) {
            right_btn.setVisibility(View.VISIBLE);
            step.setText("第1阶段课程");
        }
        // Clearing first stops a reload, such as one after a leave change, from appending a second
        // set of pages.
        if (gridList != null) {
            gridList.clear();
        }
        for (int i = 0; i < stageRess.size(); i++) {
            WrapContentGridView gridView = new WrapContentGridView(this);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                    // Lesson taps are checked in order: on leave, then lesson status 0 (not yet
                    // open), then isRest 0 (rest day). Only a lesson passing all three opens the
                    // detail screen.
                    if (is_rest) {
                        Toast.makeText(getApplicationContext(), "请先取消请假", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // Reads the lesson from the grid's own adapter, so it assumes
                        // CustomCourseAdapter items are CustomCourseChildBean.
                        CustomCourseChildBean customCourseChildBean = (CustomCourseChildBean) arg0.getAdapter().getItem(position);
                        if (customCourseChildBean.getStatus() == 0) {
                            Toast.makeText(getApplicationContext(), "尚未开放", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (customCourseChildBean.getIsRest() == 0) {
                            Toast.makeText(getApplicationContext(), "休息日", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Intent intent1 = new Intent(CustomCourseActivity.this, CourseDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The detail screen gets the lesson's subject id as course_id, type 1, and
                        // the lesson's own id as the customised detail id, all as strings.
                        bundle.putString("course_id", customCourseChildBean.getSubjectId() + "");
                        bundle.putInt("type", 1);
                        bundle.putString("customizationSubjectDetailId", customCourseChildBean.getId() + "");
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                    }

                }
            });
            CustomCourseAdapter adapter = new CustomCourseAdapter(stageRess.get(i).getCustomCourseChildBeans(), customizationSubjectId, i);
            // The stage index i goes into each adapter, which reports it back as viewpager_index
            // so the pager can jump to the stage holding the current lesson.
            adapter.setListener(new CustomCourseAdapter.OnInteraction() {
                @Override
                public void current_stage(int position, String cover, Long subjectId, Long current_id, Integer viewpager_index) {
                    // Several adapters may call back; need_scroll lets only the first call after a
                    // load set the ids, the page and the cover.
                    if (need_scroll) {
                        CustomCourseActivity.this.subjectId = subjectId;
                        CustomCourseActivity.this.current_id = current_id;
                        viewpager.setCurrentItem(viewpager_index);
                        RequestOptions options = Utils.getRe()
                                .error(R.drawable.mendianlunbozhanwei)
                                .placeholder(R.drawable.mendianlunbozhanwei);
                        Glide.with(getApplicationContext()).asBitmap().load(cover).apply(options).into(course_cover);
                        need_scroll = false;
                    }

                }
            });
            gridView.setNumColumns(3);
            gridView.setAdapter(adapter);
            gridList.add(gridView);
        }
        customCoursePagerAdapter = new CustomCoursePagerAdapter(gridList);
        // Keeping as many offscreen pages as there are stages keeps every grid alive, so each
        // adapter can report its stage without first being swiped to.
        viewpager.setOffscreenPageLimit(stageRess.size());
        viewpager.setAdapter(customCoursePagerAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view == back_btn || view == back_btn_rela) {
            finish();
        } else if (view == start_train) {
            // The start button uses the ids stored by the adapter callback rather than any grid
            // selection.
            if (is_rest) {
                Toast.makeText(getApplicationContext(), "请先取消请假", Toast.LENGTH_SHORT).show();
            } else {
                if (current_id.longValue() == 0) {
                    Toast.makeText(getApplicationContext(), "未获取当日课程", Toast.LENGTH_SHORT).show();

                } else if (current_id.longValue() == -1) {
                    Toast.makeText(getApplicationContext(), "休息日", Toast.LENGTH_SHORT).show();

                } else {
                    Intent intent1 = new Intent(this, CourseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Unlike a lesson tap, this sends the subject id stored from the callback as
                    // course_id.
                    bundle.putString("course_id", subjectId + "");
                    bundle.putString("customizationSubjectDetailId", current_id + "");
                    bundle.putInt("type", 1);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
            }

        } else if (view == lef_btn) {
            //previous
            current_position--;
            if (current_position < 0) {
                current_position = 0;
                return;
            }
            viewpager.setCurrentItem(current_position);
        } else if (view == right_btn) {
            //next
            current_position++;
            if (current_position > customCourseMiddleBeans.size()) {
                current_position = customCourseMiddleBeans.size() - 1;
                return;
            }
            viewpager.setCurrentItem(current_position);
        } else if (view == switch_button) {
            // Sends the opposite of the current state: 0 to end leave when on leave, 1 to start
            // leave otherwise.
            if (is_rest) {
                if (customizationSubjectId < 0) {
                    Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    postRest(0, customizationSubjectId);
                }
            } else {
                if (customizationSubjectId < 0) {
                    Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    postRest(1, customizationSubjectId);
                }
            }
        } else if (view == back_btn_rela_right) {
            showPopupWindow();
        }
    }

    /**
     * rea is sent as the leave value (0 or 1) together with the course id, both as strings, with
     * the same Authorization header as the other requests.
     */
    public void postRest(int rea, Long customizationSubjectId) {
        String url = Interface.server + Interface.custom_course_rest;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("leave", rea + "");
        map.put("customizationSubjectId", customizationSubjectId + "");
        Net_Task task = new Net_Task(getApplicationContext(), 1, 0, url, map, null, null, false);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object ob, List rows, Boolean status, String message, String total) {
                if (isDestroyed()) {
                    return;
                }
                // On success the whole course is reloaded so the leave icon, is_rest and the
                // current lesson come from the server. need_scroll is reset first so the adapter
                // callback can set them again.
                if (status) {
                    need_scroll = true;
                    loadCustomData();
                    // The server's message is toasted on both success and failure.
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }

            }
        });
        task.execute();
    }

    /**
     * Builds a ShareSDK one-key share with the app icon as the image and the shared URL from
     * Global, then opens the share menu.
     */
    private void showShare() {
        Bitmap enableBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("合一未来");
        oks.setText("健康生活");
        oks.setImageData(enableBitmap);
        oks.setUrl(Global.share_url);
        //启动分享
        oks.show(getApplicationContext());
    }

    /**
     * The popup is anchored below the more button, though its size fills the parent.
     */
    private void showPopupWindow() {
        mPopWindow.showAsDropDown(more_btn);
    }

    /**
     * Inflates the more-menu once and wires its three areas; the popup is reused for every
     * showPopupWindow call.
     */
    private void initPopUp() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window_layout, null);
        mPopWindow = new PopupWindow(contentView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        final RelativeLayout rela_1 = (RelativeLayout) contentView.findViewById(R.id.rela_1);
        final RelativeLayout rela_2 = (RelativeLayout) contentView.findViewById(R.id.rela_2);
        // The full-size container acts as a backdrop, so tapping outside the two items closes the
        // popup.
        RelativeLayout rela_3 = (RelativeLayout) contentView.findViewById(R.id.container);

        //Close
        rela_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        //分享
        rela_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each item dismisses the popup before acting, so it is not left open over the
                // share menu or the loading view.
                mPopWindow.dismiss();
                showShare();
            }
        });
        //删除
        rela_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                deleteCourse();
            }
        });
    }

    /**
     * Deletes the customised course with no parameters beyond the Authorization header.
     */
    public void deleteCourse() {
        loadingView.show();
        String url = Interface.server + Interface.delete_custom_course;
        // The activity itself is passed as the context here, while the other requests pass the
        // application context.
        Net_Task task = new Net_Task(this, 1, 0, url, null, null, null, false);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object ob, List rows, Boolean status, String message, String total) {
                if (CustomCourseActivity.this.isDestroyed()) {
                    return;
                }
                loadingView.dismiss();
                if (status) {
                    // Broadcasts Global.refresh_custom_fragment before finishing, so receivers of
                    // that action can refresh, since this screen closes.
                    Intent intent=new Intent();
                    intent.setAction(Global.refresh_custom_fragment);
                    sendBroadcast(intent);
                    finish();
                } else {
                    // On failure the screen stays open and only the server's message is toasted.
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }
}
