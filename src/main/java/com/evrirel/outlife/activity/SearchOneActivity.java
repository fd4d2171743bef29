/*
 * Searches goods by name for the supplierId taken from the extras, and shows the results in a
 * two-column staggered grid or an empty-state panel. A search can start from the intent extras
 * when the screen opens, from the keyboard's enter key, or from the search icon; each of these
 * calls loadData with the search text and supplierId. Each successful reply replaces the grid's
 * layout manager and adapter.
 */
package com.evrirel.outlife.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.List;

public class SearchOneActivity extends BaseActivity implements View.OnClickListener{


    private RecyclerView recyclerView;
    private EditText et_search;
    private ImageView img_search,img_empty;
    private RelativeLayout rela_back;
    private String search_txt = "";
    private ShopCenterMoreAdapter adapter;
    /**
     * Stays null when the intent has no "editTextId"; String.valueOf then sends the text "null".
     */
    private Long supplierId ;
    private RelativeLayout rela_empty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_search_one);
        // Views are bound first because the extras block below writes to et_search and may start a
        // search.
        initView();

        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            // A search runs at startup whenever this key is present, even with an empty value; the
            // text box is filled only for a non-empty value.
            if(extras.containsKey("editTextSearch")){
                search_txt = extras.getString("editTextSearch");
                if(search_txt!=null && !search_txt.isEmpty()){
                    et_search.setText(search_txt);
                }
                if(extras.containsKey("editTextId"))
                    supplierId = extras.getLong("editTextId");
                loadData(search_txt,supplierId);
            }
        }
    }

    private void initView(){
        recyclerView = findViewById(R.id.classify_search_recycler);
        rela_back = findViewById(R.id.back_btn_rela);
        et_search = findViewById(R.id.et_search);
        img_search = findViewById(R.id.img_search);
        img_empty = findViewById(R.id.img_empty);
        rela_empty = findViewById(R.id.rela_empty);

        Glide.with(this).asBitmap().load(R.drawable.sousuozanwushangpin).into(img_empty);

        // Only events with KEYCODE_ENTER are handled. Both the down and up events are consumed,
        // but only the up event acts, so one press sends at most one request; an empty box gives a
        // toast instead. Any other action, including one with a null event, returns false so the
        // default handling applies.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if(event!=null)
                    System.out.println("keyEvent + "+event.getKeyCode());
                if(event!=null &&  KeyEvent.KEYCODE_ENTER == event.getKeyCode()){
                    if(event.getAction() == KeyEvent.ACTION_UP){
                        if(textView.getText().toString().isEmpty()){
                            if(!isDestroyed()){
                                Toast.makeText(SearchOneActivity.this,"请输入搜索内容",Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            loadData(textView.getText().toString(),supplierId);
                        }
                        return true;
                    }else{
                        return true;
                    }
                }else{
                    return false;
                }
            }
        });

        rela_back.setOnClickListener(this);
        img_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view==rela_back){
            finish();
        }
        else if(view==img_search){
            // Follows the same empty-text rule as the enter key.
            if(!et_search.getText().toString().isEmpty()){
                loadData(et_search.getText().toString(),supplierId);
            }
            else{
                if(!isDestroyed()){
                    Toast.makeText(this,"请输入搜索内容",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sends goodsName and supplierId as request parameters with the stored Authorization header;
     * the callback receives the results in its list argument.
     */
    private void loadData(String goodsName,Long supplierId){
        String url = Interface.server+Interface.get_spu_list;

        HashMap<String,String> map = new HashMap<>();
        map.put("goodsName",goodsName);
        map.put("supplierId", String.valueOf(supplierId));
        Net_Task net_task = new Net_Task(this, 0, 1, url, map, null, CaterersBean.class,true);
        net_task.setHeader("Authorization",MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object back, List lst, Boolean success, String msg, String detail) {
                // Drops the reply if the activity has already been destroyed, because handling it
                // would touch its views.
                if(isDestroyed()){
                    return ;
                }
                if (success) {
                    List shopCenterBean_list = lst;
                    // A null or empty list, and a failed request, both show the empty panel and
                    // hide the grid; only a failure also shows msg as a toast.
                    if(shopCenterBean_list==null || shopCenterBean_list.isEmpty()){
                        rela_empty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    else{
                        rela_empty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // A new two-column vertical layout manager and a new adapter are created
                        // for each reply, so earlier results are fully replaced.
                        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(layoutManager);
                        adapter  = new ShopCenterMoreAdapter(SearchOneActivity.this, shopCenterBean_list);
                        recyclerView.setAdapter(adapter);
                    }
                }
                else{
                    rela_empty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    Toast.makeText(SearchOneActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        net_task.execute();
    }
}
