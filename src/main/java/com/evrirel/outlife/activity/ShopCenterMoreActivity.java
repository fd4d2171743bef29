/*
 * Shows a two-column staggered grid of products for one category, fetched from the server by a
 * category id and an optional sort type. onCreate reads the id from extras under a key chosen by
 * request_flag ("1" reads "id", "2" reads "cid2"), sets the title and loads the default order. The
 * first request and every later one go through initMoreRequest, whose callback replaces the grid's
 * adapter with one built over the returned list. The four tabs share cid2 and the two toggle
 * flags: each tap recolours the tabs, and three of the four re-query with their own type value.
 */
package com.evrirel.outlife.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.ShopCenterMoreAdapter;
import com.evrirel.outlife.database.bean.CaterersBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;

import java.util.HashMap;
import java.util.List;

public class ShopCenterMoreActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rela_back,rela_empty;
    private TextView title_text,tv_1,tv_2,tv_3,tv_4;
    private RecyclerView recyclerView;
    private ImageView img_empty;
    private ShopCenterMoreAdapter adapter;
    private String code="";
    private String title_name ="",flag="";
    /**
     * cid2 is set once in onCreate and reused by every tab tap, so all sort changes stay within
     * the same category.
     */
    private Long cid2 ,id;
    LoadingView loadingView;
    /**
     * Toggle state for the price and time tabs: while true, the next tap sends the first code of
     * its pair ("3" for price, "1" for time) and flips to false, and the tap after sends "4" or
     * "2". The two flags are independent, and the default tab does not reset them.
     */
    private boolean price_order = true,time_order = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_shop_center_more);
        initView();

        // Must exist before either initMoreRequest call below, because that method calls show() on
        // it first thing.
        loadingView=new LoadingView(this);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            flag = bundle.getString("request_flag");
            // Only "1" and "2" are handled; any other flag leaves the title unset and loads
            // nothing.
            if(flag.equals("1")){
                code =bundle.getString("list_code");
                cid2 = bundle.getLong("id");
                title_name =bundle.getString("name");
                // The title is the category name with a fixed suffix appended; branch "2" builds
                // it the same way from square_name.
                title_text.setText(title_name+"专区");
                initMoreRequest(String.valueOf(cid2),"");
            }else if(flag.equals("2")){
                cid2 = bundle.getLong("cid2");
                initMoreRequest(String.valueOf(cid2),"");
                String square_name =bundle.getString("square_name");
                title_text.setText(square_name+"专区");
            }
        }
    }

    public void initView(){
        rela_back = (RelativeLayout)findViewById(R.id.back_btn_rela);
        title_text = (TextView) findViewById(R.id.title_text);
        tv_1 = (TextView)findViewById(R.id.tv1);
        tv_2 = (TextView)findViewById(R.id.tv2);
        tv_3 = (TextView)findViewById(R.id.tv3);
        tv_4 = (TextView)findViewById(R.id.tv4);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_shop_center_more);
        rela_empty = (RelativeLayout)findViewById(R.id.rela_empty);
        img_empty = (ImageView)findViewById(R.id.img_empty);

        // The empty-state picture is loaded up front, so it is ready whenever rela_empty is
        // visible.
        Glide.with(this).asBitmap().load(R.drawable.zanwushangping).into(img_empty);

        rela_back.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
    }

    public void onClick(View v) {
        // One listener serves the back button and all four tabs, so the view is matched by
        // identity.
        if(v == rela_back){
            finish();
        }else if(v ==tv_1){
            tv_1.setTextColor(getResources().getColor(R.color.text_black));
            tv_2.setTextColor(getResources().getColor(R.color.tab_unselect));
            tv_3.setTextColor(getResources().getColor(R.color.tab_unselect));
            tv_4.setTextColor(getResources().getColor(R.color.tab_unselect));
            // The default tab sends an empty type, the same request onCreate makes.
            initMoreRequest(String.valueOf(cid2),"");
        }else if(v==tv_2){
            tv_1.setTextColor(getResources().getColor(R.color.tab_unselect));
            tv_2.setTextColor(getResources().getColor(R.color.classify_icon));
            tv_3.setTextColor(getResources().getColor(R.color.tab_unselect));
            tv_4.setTextColor(getResources().getColor(R.color.tab_unselect));
        }else if(v==tv_3){
            tv_1.setTextColor(getResources().getColor(R.color.tab_unselect));
            tv_2.setTextColor(getResources().getColor(R.color.tab_unselect));
            tv_3.setTextColor(getResources().getColor(R.color.text_black));
            tv_4.setTextColor(getResources().getColor(R.color.tab_unselect));
            // Example: the first tap sends "3" and sets the flag false, the second sends "4" and
            // sets it true, the third sends "3" again.
            if(price_order){
                price_order =false;
                initMoreRequest(String.valueOf(cid2),"3");
            }else{
                price_order =true;
                initMoreRequest(String.valueOf(cid2),"4");
            }
        }else if(v==tv_4){
            tv_1.setTextColor(getResources().getColor(R.color.tab_unselect));
            tv_2.setTextColor(getResources().getColor(R.color.tab_unselect));
            tv_3.setTextColor(getResources().getColor(R.color.tab_unselect));
            tv_4.setTextColor(getResources().getColor(R.color.text_black));
            if(time_order){
                time_order =false;
                initMoreRequest(String.valueOf(cid2),"1");
            }else{
                time_order =true;
                initMoreRequest(String.valueOf(cid2),"2");
            }
        }
    }

    private void initMoreRequest(String id, String isPrice){
        //显示加载框
        loadingView.show();

        String url = Interface.server+Interface.spu_queryCid2;
        HashMap<String,String> param=new HashMap<>();
        param.put("id",id);
        // "type" is "" for the default order, "1"/"2" from the time tab and "3"/"4" from the price
        // tab.
        param.put("type",isPrice);

        Net_Task net_task=new Net_Task(ShopCenterMoreActivity.this, 0, 1,
                url, param,null, CaterersBean.class, true);
        net_task.setHeader("Authorization", MyApplication.authorization);
        Net_Task.OnInteract interact = new Net_Task.OnInteract() {
            @Override
            public void call_back(Object act,final List lt_data,final Boolean success,final String msg,String code) {

                // The response can arrive after the activity has finished; returning here keeps
                // the callback off released views, and it also skips dismissing the loading view.
                if (isDestroyed()) {
                    // 防止空指针，通过return提前跳出
                    return;
                }
                //关闭加载框
                loadingView.dismiss();

                if(success){
                    // A null or empty list changes nothing, so the previous grid and the empty
                    // layout keep whatever visibility they already had.
                    if(lt_data ==null||lt_data.isEmpty()){
                    }else{
                        rela_empty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // A fresh layout manager and adapter are built for every non-empty
                        // response, so a new sort order replaces the whole list rather than
                        // merging with it.
                        StaggeredGridLayoutManager mlManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);//瀑布流布局两列
                        recyclerView.setLayoutManager(mlManager);//设置瀑布流布局
                        adapter = new ShopCenterMoreAdapter(ShopCenterMoreActivity.this,lt_data);
                        recyclerView.setAdapter(adapter);
                    }
                }else{
                    // Failures only show the server's message; the grid keeps its last contents.
                    Toast.makeText(ShopCenterMoreActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        };
        net_task.setListener(interact);
        net_task.execute();
    }

}
