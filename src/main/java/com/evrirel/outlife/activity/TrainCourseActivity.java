/*
 * Shows the training course categories: the first category from the server fills a featured card
 * and the rest fill a grid. onCreate builds the views and the loading view, then loadTrainData
 * fetches the list. Its callback splits the first item off into train_course_list_bean and leaves
 * the rest for loadData, which binds the card, its image and the grid adapter. Tapping the card, a
 * grid cell or either of the two buttons opens CourseActivity with a "type" extra and, for a
 * category, its id as "subjectKindId".
 */
package com.evrirel.outlife.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gcssloop.widget.RCImageView;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.Train_Course_Adapter;
import com.evrirel.outlife.database.bean.Train_Course_List_Bean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;
import com.evrirel.outlife.view.WrapContentGridView;

import java.util.ArrayList;
import java.util.List;

public class TrainCourseActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back_btn;
    private RelativeLayout back_btn_rela;
    private Button all_course;
    private Button better_course;
    /**
     * Replaced by the server's list on load; once loaded it holds every category except the first.
     */
    List<Train_Course_List_Bean> train_course_list_beans = new ArrayList<>();
    private SweetAlertDialog pDialog = null;
    private CardView train_course_1_view;
    private RCImageView train_course_1_bg;
    private TextView train_course_1_bg_name,train_course_1_bg_number;
    private WrapContentGridView train_course_2_grid;


    private Context context;
    private LoadingView loadingView;
    private ScrollView trian_course_scrollview;

    private Train_Course_Adapter train_course_recycle_adapter;
    /**
     * The featured category, set only by a successful non-empty load; the card click reads its id.
     */
    Train_Course_List_Bean train_course_list_bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);//修改状态栏颜色
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_train_course);

        context = this;
        initView();

        // Must exist before loadTrainData, because that method shows it right away.
        loadingView = new LoadingView(this);

        loadTrainData();
    }

    public void initView(){
        back_btn = findViewById(R.id.back_btn);
        train_course_1_view = findViewById(R.id.train_course_1_view);
        train_course_1_bg = findViewById(R.id.train_course_1_bg);
        train_course_1_bg_name = findViewById(R.id.train_course_1_bg_name);
        train_course_1_bg_number = findViewById(R.id.train_course_1_bg_number);
        train_course_2_grid = findViewById(R.id.train_course_2_grid);
        trian_course_scrollview = findViewById(R.id.trian_course_scrollview);

        all_course = findViewById(R.id.all_course);
        better_course = findViewById(R.id.better_course);
        back_btn_rela = findViewById(R.id.back_btn_rela);

        // Keeps the grid from taking focus when its adapter is set, so the surrounding scroll view
        // is not pulled down to it.
        train_course_2_grid.setFocusable(false);

        back_btn.setOnClickListener(this);
        all_course.setOnClickListener(this);
        better_course.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        train_course_1_view.setOnClickListener(this);

        train_course_2_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the bean from the adapter, which holds the list without the featured item,
                // so grid position 0 is the server's second category.
                Train_Course_List_Bean bean = (Train_Course_List_Bean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(TrainCourseActivity.this,CourseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type",3);
                bundle.putLong("subjectKindId",bean.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    public void loadTrainData(){
        loadingView.show();
        String url = Interface.server + Interface.get_train_course_list;
        Net_Task task = new Net_Task(this,0,1,url,null,null, Train_Course_List_Bean.class,true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object result, List lst, Boolean success, String error, String date) {
                if(isDestroyed())return;
                loadingView.dismiss();
                if (success){
                    train_course_list_beans = lst;
                    if (train_course_list_beans != null && !train_course_list_beans.isEmpty()){
                        train_course_list_bean = train_course_list_beans.get(0);
                        // Removing the featured item here is what keeps it out of the grid.
                        train_course_list_beans.remove(0);
                        if(isDestroyed())return;
                        loadData();
                    }
                }else {
                    if(isDestroyed())return;
                    Toast.makeText(TrainCourseActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }

    public void loadData(){
        // The card is made visible only once there is data to fill it.
        train_course_1_view.setVisibility(View.VISIBLE);
        train_course_1_bg_name.setText(train_course_list_bean.getName());
        train_course_1_bg_number.setText(train_course_list_bean.getNums() + "个课程");
        RequestOptions options = Utils.getRe()
                .error(R.drawable.course_placeholder)
                .placeholder(R.drawable.course_placeholder);
        // Loads the category picture as a bitmap, showing course_placeholder while it loads and if
        // it fails.
        Glide.with(context).asBitmap().load(train_course_list_bean.getPicUrl()).apply(options).into(train_course_1_bg);

        train_course_recycle_adapter = new Train_Course_Adapter(train_course_list_beans,context);
        train_course_2_grid.setAdapter(train_course_recycle_adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == back_btn || v == back_btn_rela){
            finish();
        }else if (v == train_course_1_view){
            Intent intent = new Intent(TrainCourseActivity.this,CourseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type",3);
            bundle.putLong("subjectKindId",train_course_list_bean.getId());
            intent.putExtras(bundle);
            startActivity(intent);
        }else if (v == all_course){
            Intent intent = new Intent(TrainCourseActivity.this,CourseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type",0);
            intent.putExtras(bundle);
            startActivity(intent);
        }else if (v == better_course){
            Intent intent = new Intent(TrainCourseActivity.this,CourseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type",1);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
