/*
 * Home fitness screen that combines an auto-scrolling banner, a collapsible list of training
 * plans, two child fragments for dynamic and custom courses, and shortcut tiles to other
 * activities. Both network requests start in onCreate, before any view exists, and their results
 * are kept in netImages, result_bean and train_plan_beans. onCreateView replays whatever is
 * already cached, so a recreated view is filled without fetching again. A broadcast with the
 * refresh_custom_adapter action re-runs the plan request. The receiver is registered on the host
 * activity in onCreate and removed in onDestroy, so the two calls must stay paired. Banner paging
 * starts in loadData and onResume and stops in onPause.
 */
package com.evrirel.outlife.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.BodyTestActivity;
import com.evrirel.outlife.activity.CourseDetailActivity;
import com.evrirel.outlife.activity.MotionDataActivity;
import com.evrirel.outlife.activity.RecommendActivity;
import com.evrirel.outlife.activity.TrainCourseActivity;
import com.evrirel.outlife.activity.WebActivity;
import com.evrirel.outlife.adapter.Train_Plan_Recycle_Adapter;
import com.evrirel.outlife.database.bean.Fit_Banner_Bean;
import com.evrirel.outlife.database.bean.Train_Plan_Bean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.NetImageHolderView;
import com.evrirel.outlife.view.convenientBanner.ConvenientBanner;
import com.evrirel.outlife.view.convenientBanner.holder.CBViewHolderCreator;
import com.evrirel.outlife.view.convenientBanner.holder.Holder;
import com.evrirel.outlife.view.convenientBanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Fit_Fragment extends BaseFragment implements View.OnClickListener , OnItemClickListener {


    private View view = null;
    private RelativeLayout course_rela , rec_rela , data_rela ;
    private RelativeLayout plan_rela;
    private RelativeLayout add_course_child_view;
    private CardView add_course_view , test_view;
    private RecyclerView plan_list;
    private TextView tv_more;
    private ConvenientBanner banner;
    /**
     * Kept next to netImages because banner clicks report only a position, which onItemClick looks
     * up here.
     */
    private List<Fit_Banner_Bean> result_bean;
    private Train_Plan_Recycle_Adapter train_plan_adapter = null;
    /**
     * Filled in the same order as result_bean, so index n in both lists refers to the same banner.
     */
    private List<String> netImages = new ArrayList<>();
    private List<Train_Plan_Bean> train_plan_beans = new ArrayList<>();



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started in onCreate so they run once per fragment instance, not each time the view is
        // recreated.
        bannerTask();
        trainCourseTask();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Global.refresh_custom_adapter);
        // Registered on the activity rather than the fragment, so it must be unregistered through
        // getActivity() in onDestroy.
        getActivity().registerReceiver(refresh_data, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fit,container,false);
        initView();
        // Replays cached banner data when the view is rebuilt after the request has already
        // finished.
        if (!netImages.isEmpty()) {
            loadData();
        }
        // Replays cached plans and shows their section; after an empty or pending reply the
        // section keeps its layout visibility.
        if (train_plan_beans != null && !train_plan_beans.isEmpty()) {
            loadTrainPlan(train_plan_beans);
            plan_rela.setVisibility(View.VISIBLE);
        }
        loadDynamic(); // 加载动态课程
        loadCustom(); // 加载自定义课程
        return view;
    }

    @Override
    public void initView() {
        course_rela = (RelativeLayout) view.findViewById(R.id.course_rela);
        rec_rela = (RelativeLayout) view.findViewById(R.id.rec_rela);
        data_rela = (RelativeLayout) view.findViewById(R.id.data_rela);
        add_course_child_view = (RelativeLayout) view.findViewById(R.id.add_course_child_view);
        add_course_view = (CardView) view.findViewById(R.id.add_course_view);
        plan_list = (RecyclerView) view.findViewById(R.id.plan_list);
        banner = (ConvenientBanner) view.findViewById(R.id.banner);
        test_view = (CardView)view.findViewById(R.id.test_view);
        plan_rela = (RelativeLayout) view.findViewById(R.id.plan_rela);
        tv_more = (TextView) view.findViewById(R.id.tv_more);
        course_rela.setOnClickListener(this);
        rec_rela.setOnClickListener(this);
        data_rela.setOnClickListener(this);
        add_course_child_view.setOnClickListener(this);
        test_view.setOnClickListener(this);
        tv_more.setOnClickListener(this);
    }

    public void bannerTask() {
        String url = Interface.server + Interface.get_fit_banner_interface;
        Net_Task net_task = new Net_Task(getActivity(), 1, 1, url, null, null, Fit_Banner_Bean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object json, List result, Boolean isSuccess, String msg, String errorcode) {
                if (getActivity() == null) {
                    return;
                }
                if (isSuccess) {
                    // The untyped result list is stored as Fit_Banner_Bean items, and the loop
                    // below casts each element, so any other element type fails there.
                    result_bean = result;
                    if (result_bean != null && !result_bean.isEmpty()){
                        for (Fit_Banner_Bean bean : result_bean){
                            // URLs are appended, not replaced, so netImages grows with each
                            // successful reply.
                            netImages.add(bean.getUrl());
                        }
                        loadData();
                    }
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.executeOnExecutor(MyApplication.exec);
    }


    public void trainCourseTask() {
        String url = Interface.server + Interface.get_fit_train_course_interface;
        HashMap<String, String> params = new HashMap<>();
        // Asks the server for at most ten plans.
        params.put("size", "10");
        Net_Task net_task = new Net_Task(getActivity(), 1, 1, url, params, null, Train_Plan_Bean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object json, List result, Boolean isSuccess, String msg, String errorcode) {
                if (getActivity() == null) {
                    return;
                }
                if (isSuccess) {
                    // Stored even when empty, so the replay check in onCreateView sees the latest
                    // reply.
                    train_plan_beans = result;
                    if (train_plan_beans != null && !train_plan_beans.isEmpty()) {
                        loadTrainPlan(train_plan_beans);
                        plan_rela.setVisibility(View.VISIBLE);
                    } else {
                        // An empty reply clears the old adapter and hides the whole plan section,
                        // including the show-more toggle.
                        if (train_plan_adapter != null) {
                            train_plan_adapter.clear();
                        }
                        plan_rela.setVisibility(View.GONE);
                    }
                }
            }
        });
        net_task.executeOnExecutor(MyApplication.exec);
    }


    public void loadData() {

        // Builds the banner pages from the full netImages list and sets this fragment as the click
        // listener, so taps reach onItemClick with the page position.
        this.banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new NetImageHolderView(itemView, getActivity());
            }

            @Override
            public int getLayoutId() {
                return R.layout.adv_item;
            }
        }, netImages).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true).setOnItemClickListener(this)
                .setContext(getActivity())
                .setPageIndicator(new int[]{R.drawable.banner_unselect, R.drawable.banner_selected});

        //开启自动翻页
        this.banner.startTurning(2000);

    }

    private void loadDynamic() {
        // A new child fragment is created on every onCreateView and replaces whatever was in the
        // container.
        Dynamic_Fit_Fragment fitFragment = new Dynamic_Fit_Fragment();
        replaceChildFragmentToStack(R.id.dynamic_layout, fitFragment, false);
    }

    private void loadCustom() {
        Custom_Fit_Fragment fitFragment = new Custom_Fit_Fragment();
        replaceChildFragmentToStack(R.id.custom_course, fitFragment, false);
    }

    public BroadcastReceiver refresh_data = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is in the filter, so every delivered intent passes the check and
            // reloads the plan list.
            if (intent.getAction().equals(Global.refresh_custom_adapter)) {
                trainCourseTask();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException, so both calls must stay.
        getActivity().unregisterReceiver(refresh_data);
    }

    private void loadTrainPlan(final List<Train_Plan_Bean> train_plan_beans) {
        // Each call builds a fresh adapter, and the label reset below returns the show-more toggle
        // to its starting text to match.
        train_plan_adapter = new Train_Plan_Recycle_Adapter(train_plan_beans, getActivity());
        train_plan_adapter.setItemClickListener(new Train_Plan_Recycle_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                Bundle bundle = new Bundle();
                // Indexes the list captured by this call, not the field, so a click always refers
                // to the list this adapter was built from.
                bundle.putString("course_id", train_plan_beans.get(position).getSubjectId() + "");
                bundle.putInt("from", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        plan_list.setAdapter(train_plan_adapter);
        tv_more.setText("显示更多");
        plan_list.setLayoutManager(new LinearLayoutManager(getActivity()));

    }


    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity against the fields set in initView.
        if (v == course_rela) {
            Intent intent1 = new Intent(getActivity(), TrainCourseActivity.class);
            startActivity(intent1);
        } else if (v == rec_rela) {
            Intent intent2 = new Intent(getActivity(), RecommendActivity.class);
            startActivity(intent2);
        } else if (v == data_rela) {
            Intent intent3 = new Intent(getActivity(), MotionDataActivity.class);
            startActivity(intent3);
        } else if (v == add_course_child_view || v == add_course_view) {
            Intent intent1 = new Intent(getActivity(), TrainCourseActivity.class);
            startActivity(intent1);
        } else if (v == test_view) {  // 跳转到身体测试
            Intent intent = new Intent(getActivity(), BodyTestActivity.class);
            startActivity(intent);
        } else if (v == tv_more) { // 查看更多
            // The label text doubles as the toggle state: "显示更多" calls loadMore and switches to
            // "收起", and "收起" calls cannel and switches back. Before any plans have loaded the tap
            // does nothing.
            if (train_plan_adapter != null ){
                if(tv_more.getText().toString().equals("显示更多")){
                    train_plan_adapter.loadMore();
                    tv_more.setText("收起");
                }else if (tv_more.getText().toString().equals("收起")) {
                    train_plan_adapter.cannel();
                    tv_more.setText("显示更多");
                }
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // A banner with no jump URL opens nothing when tapped.
        if (result_bean != null && result_bean.get(position).getJumpUrl() != null){
            Intent intent = new Intent(getActivity(), WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url",result_bean.get(position).getJumpUrl());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        if (banner != null && netImages != null && !netImages.isEmpty()){
            banner.startTurning(2000);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        if (banner != null){
            banner.stopTurning();
        }

    }
}
