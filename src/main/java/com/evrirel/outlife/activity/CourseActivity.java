/*
 * Shows a paged list of courses in one of three modes, chosen by the launching intent's "type"
 * extra: all courses with sort, body-part and difficulty filters (mode 0), featured courses (mode
 * 1), or the courses of one category given by "subjectKindId" (mode 3). onCreate sets up the views
 * and calls loadCourse, whose network callback hands the result list to loadData. loadData creates
 * the adapter from the first batch, replaces its items on pull-to-refresh and appends to them on
 * load-more. Every request reads the shared fields pageIndex and the three index_ selections. In
 * mode 0, loadBuwei fetches the body-part kinds first, and the drop-down menu is built only when
 * they arrive; each menu choice updates a selection and triggers a refresh.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.Course_Adapter;
import com.evrirel.outlife.database.bean.Course_Bean;
import com.evrirel.outlife.database.bean.KindList_Bean;
import com.evrirel.outlife.database.bean.UserInfoBean;
import com.evrirel.outlife.database.handler.UserInfoHandler;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.DropDownMenu;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

//全部课程
public class CourseActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_btn;

    private TextView title_text;
    private RecyclerView course_list;
    private Course_Adapter course_adapter;

    private DropDownMenu dropDownMenu;
    private int type = 0; // 0 全部课程, 1 精选课程 ,3 分类(身体部位)
    private String[] headers = {"排序", "部位", "难度"};
    /**
     * Runs parallel to headers: initViewData stores entry x under "type_key" for menu column x.
     */
    private int[] types = {1, 3, 3};
    private String[] order = {"综合排序", "课程时间从短到长", "卡路里消耗从高到底"};
    /**
     * Holds the body-part names, filled by loadBuwei in the same order as kindList_beans so that
     * one menu position indexes both; it stays null until that request succeeds.
     */
    private String[] buwei = null;
    private String[] nandu = {"全部难度", "W1", "W2", "W3", "W4", "W5", "W6"};

    RefreshLayout refreshLayout = null;
    /**
     * One-based page number sent with every course request; it is reset to 1 on refresh,
     * incremented before a load-more, and rolled back when a load-more fails or returns nothing.
     */
    private int pageIndex = 1;
    private Long subjectKindId = 0L;//课程分類
    List<KindList_Bean> kindList_beans = new ArrayList<>();

    private View hide_view;
    private RelativeLayout back_btn_rela;
    private RelativeLayout rela_empty;
    private ImageView img_empty;//空页面

    /**
     * Hold the current drop-down selections, which are applied only in mode 0. The defaults (empty
     * order, kind id -1, 全部难度) mean no filter, so loadCourse leaves the matching parameter out.
     */
    private String index_0 = "";
    private Long index_1 = -1L;
    private String index_2 = "全部难度";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_course);

        // A missing extras bundle keeps mode 0; subjectKindId is read only if present, otherwise
        // it stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
            if (bundle.containsKey("subjectKindId"))
                subjectKindId = bundle.getLong("subjectKindId");
        }
        initView();
        // The first load uses loadmode 0, so loadData neither finishes a refresh nor toggles the
        // empty view. Only mode 0 needs the body-part list, because only it shows the menu.
        if (type == 0) {
            loadCourse(0, 0, "", "");
            loadBuwei();
        } else if (type == 3) {
            loadCourse(3, 0, "", "");
        } else {
            loadCourse(1, 0, "", "");
        }

    }

    public void initView() {
        back_btn = findViewById(R.id.back_btn);
        title_text = findViewById(R.id.title_text);
        course_list = findViewById(R.id.course_list);
        dropDownMenu = findViewById(R.id.dropDownMenu);
        hide_view = findViewById(R.id.hide_view);
        back_btn_rela = findViewById(R.id.back_btn_rela);
        rela_empty = findViewById(R.id.rela_empty);
        img_empty = findViewById(R.id.img_empty);

        Glide.with(this)
                .asBitmap()
                .load(R.drawable.zanwukecheng)
                .into(img_empty);

        // Modes 1 and 3 hide the filter menu; mode 3 sets no title and keeps whatever the layout
        // supplies.
        if (type == 1) {
            title_text.setText("精品课程");
            dropDownMenu.setVisibility(View.GONE);
            hide_view.setVisibility(View.GONE);
        } else if (type == 3) {//分类
            dropDownMenu.setVisibility(View.GONE);
            hide_view.setVisibility(View.GONE);
        } else {
            title_text.setText("全部课程");
        }

        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);


        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 and uses loadmode 1 so loadData replaces the list.
                // index_1 is turned into text here, so the default -1 becomes "-1".
                pageIndex = 1;
                if (type == 1)//精选课程
                    loadCourse(1, 1, index_1 + "", index_2);
                else if (type == 3) {//分类
                    loadCourse(3, 1, index_1 + "", index_2);
                } else {//全部课程
                    loadCourse(0, 1, index_1 + "", index_2);
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request is sent. Loadmode 2 makes loadData
                // append, and a failure or an empty page moves pageIndex back so the next scroll
                // asks for the same page again; for example, if page 3 fails, pageIndex returns to
                // 2.
                pageIndex = pageIndex + 1;
                System.out.println("pageIndex + " + pageIndex);
                if (type == 1)//精选课程
                    loadCourse(1, 2, index_1 + "", index_2);
                else if (type == 3) {//分类
                    loadCourse(3, 2, index_1 + "", index_2);
                } else {//全部课程
                    loadCourse(0, 2, index_1 + "", index_2);
                }
            }
        });

    }

    private void loadBuwei() {
        String url = Interface.server + Interface.get_sport_kind;
        Net_Task task = new Net_Task(this, 0, 1,
                url, null, null, KindList_Bean.class, true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object id, List list, Boolean success, String url, String msg) {
                // The response can arrive after the activity is gone; returning early keeps the
                // callback from touching its views.
                if (isDestroyed()) {
                    return;
                }

                if (success) {
                    kindList_beans = list;

                    if (kindList_beans == null || kindList_beans.isEmpty()) {
                        return;
                    }
                    // Names are copied in list order so that a menu position selects the matching
                    // bean in kindList_beans; a null or empty result leaves the menu unbuilt.
                    buwei = new String[kindList_beans.size()];
                    for (int i = 0; i < kindList_beans.size(); i++) {
                        buwei[i] = kindList_beans.get(i).getName();
                    }
                    initDropDownView();
                } else {
                    // On failure the toast shows the request URL rather than msg.
                    Toast.makeText(CourseActivity.this, url, Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }

    /**
     * The type parameter shadows the field and decides the query: mode 3 filters by the
     * subjectKindId field, and the other modes send type instead. index1 and index2 are used only
     * in mode 0.
     */
    private void loadCourse(int type, int loadmode, String index1, String index2) {
        String url = Interface.server + Interface.get_course_list;
        HashMap<String, String> params = new HashMap<>();
        if (type == 3) {
            params.put("subjectKindId", "" + subjectKindId);
        } else {
            params.put("type", "" + type);
        }
        UserInfoHandler userHandler = UserInfoHandler.getInstance(getApplicationContext());
        List<UserInfoBean> users = userHandler.queryAll();
        // The user id comes from the first locally stored user record.
        params.put("userId", "" + users.get(0).getId());
        params.put("pageIndex", "" + pageIndex);
        if (type == 0) {
            // Sentinel values are skipped: index1 "-1" and index2 "全部难度" send no filter, while
            // "W2" adds difficulty=W2. Sorting reads the index_0 field directly rather than a
            // parameter.
            if (!index1.isEmpty() && !index1.equals("-1")) {
                params.put("subjectKindId", index1);
            }
            if (!index2.isEmpty() && !index2.equals("全部难度")) {
                params.put("difficulty", index2);
            }
            if (index_0 != null && !index_0.isEmpty()) {
                params.put("order", index_0);
            }
        }

        Net_Task task = new Net_Task(this, 1, 1,
                url, params, null, Course_Bean.class, true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object id, List list, Boolean success, String url, String msg) {
                if (isDestroyed()) {
                    return;
                }

                if (success) {
                    loadData(loadmode, list);
                } else {
                    // A failed request still has to end the refresh or load-more animation, and a
                    // failed load-more also rolls back pageIndex.
                    if (loadmode == 1)
                        refreshLayout.finishRefresh();
                    if (loadmode == 2) {
                        refreshLayout.finishLoadMore();
                        pageIndex = pageIndex - 1;
                    }
                    Toast.makeText(CourseActivity.this, url, Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }

    /**
     * Loadmode 1 means a refresh, 2 a load-more, and any other value the first load. The empty
     * view is toggled only on refresh, so an empty load-more page leaves the existing list
     * visible.
     */
    public void loadData(int loadmode, List<Course_Bean> kecheng_beans) {
        if (loadmode == 1) {
            refreshLayout.finishRefresh();
            if (kecheng_beans == null || kecheng_beans.isEmpty()) {
                rela_empty.setVisibility(View.VISIBLE);
                course_list.setVisibility(View.GONE);
            } else {
                rela_empty.setVisibility(View.GONE);
                course_list.setVisibility(View.VISIBLE);
            }
        }

        if (loadmode == 2)
            refreshLayout.finishLoadMore();


        // An empty result ends here: a refresh clears the adapter's items, and a load-more undoes
        // the page increment.
        if (kecheng_beans == null || kecheng_beans.isEmpty()) {
            if (loadmode == 2)
                pageIndex = pageIndex - 1;
            if (loadmode == 1 && course_adapter != null)
                course_adapter.clear();
            return;
        }
        // When the adapter is created from this batch, its constructor already holds the data.
        // isRefresh therefore turns false, so the same batch is not passed again through
        // refreshData or addMore.
        Boolean isRefresh = true;
        if (course_adapter == null) {
            isRefresh = false;
            if (kecheng_beans == null || kecheng_beans.isEmpty()) {
                return;
            }
            course_list.setVisibility(View.VISIBLE);
            rela_empty.setVisibility(View.GONE);

            course_adapter = new Course_Adapter(kecheng_beans, getApplicationContext());
            course_adapter.setItemClickListener(new Course_Adapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, String id) {
                    // The clicked course id is passed to CourseDetailActivity as "course_id".
                    Intent intent = new Intent(CourseActivity.this, CourseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            course_list.setAdapter(course_adapter);

            course_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        }

        if (isRefresh && loadmode == 1)
            course_adapter.refreshData(kecheng_beans);
        if (isRefresh && loadmode == 2)
            course_adapter.addMore(kecheng_beans);
    }

    /**
     * Called only after buwei is filled, because initViewData hands the buwei array to the menu as
     * column 1.
     */
    private void initDropDownView() {
        View contentView = getLayoutInflater().inflate(R.layout.contentview, null);
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), initViewData(), contentView);
        dropDownMenu.addMenuSelectListener(new DropDownMenu.OnDefultMenuSelectListener() {
            @Override
            public void onSelectDefaultMenu(int index, int position, String currentType) {
                // index is the menu column (0 sort, 1 body part, 2 difficulty) and position is the
                // chosen row. Each choice stores a selection and calls autoRefresh, which runs the
                // refresh listener and reloads page 1 with the new filter.
                if (index == 0) {//排序
                    // Position 0 clears the order; position 1 sorts by total time ascending, and
                    // any other position sorts by calorie total descending.
                    if (position == 0)
                        index_0 = "";
                    else if (position == 1)
                        index_0 = "s.total_time asc";
                    else
                        index_0 = "s.calorie_total desc";
                    refreshLayout.autoRefresh();
                }

                if (index == 1) {//部位
                    // The row position indexes kindList_beans because buwei was built from it in
                    // the same order.
                    index_1 = kindList_beans.get(position).getId();
                    refreshLayout.autoRefresh();
                }
                if (index == 2) {//难度
                    index_2 = nandu[position];
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    /**
     * Builds one map per header holding the column's type_key, its option array and a
     * type_position of 0, in the column order the listener's index uses.
     */
    private List<HashMap<String, Object>> initViewData() {
        List<HashMap<String, Object>> data = new ArrayList<>();
        for (int x = 0; x < headers.length; x++) {
            HashMap<String, Object> hashMap = new HashMap<>();
            //type_key -> type
            hashMap.put("type_key", types[x]);
            if (x == 0) {//排序
                hashMap.put("type_value", order);
                hashMap.put("type_position", 0);
            } else if (x == 1) {//部位
                hashMap.put("type_value", buwei);
                hashMap.put("type_position", 0);
            } else {//难度
                hashMap.put("type_value", nandu);
                hashMap.put("type_position", 0);
            }
            data.add(hashMap);
        }
        return data;
    }

    @Override
    public void onClick(View v) {
        // Both the back icon and the layout around it close the activity.
        if (v == back_btn || v == back_btn_rela) {
            finish();
        }
    }

}
