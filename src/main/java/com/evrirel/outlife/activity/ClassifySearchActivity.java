/*
 * Searches goods by name and shows the results grouped by supplier sale type. A search starts from
 * the "editTextSearch" intent extra on create, from the Enter key, or from the search icon. Each
 * one calls loadData, which sends goodsName and splits the CaterersBean results into groups for
 * sale types 1, 2 and 3. Each non-empty group is wrapped in a SearchAllBean carrying its type and
 * handed to a new SearchAllAdapter. The empty-state view replaces the list when the request fails,
 * returns nothing, or no item has one of those three types.
 */
package com.evrirel.outlife.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.evrirel.outlife.adapter.SearchAllAdapter;
import com.evrirel.outlife.database.bean.CaterersBean;
import com.evrirel.outlife.database.bean.SearchAllBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassifySearchActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private RelativeLayout rela_back,rela_empty;
    private EditText et_search;
    private ImageView img_search,img_empty;

    private SearchAllAdapter adapter;
    /**
     * Holds the keyword passed in by the caller. It is used only during onCreate.
     */
    private String search_txt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(ClassifySearchActivity.this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(ClassifySearchActivity.this, true);
        setContentView(R.layout.activity_classify_search);
        initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            if (bundle.containsKey("editTextSearch")){
                search_txt = bundle.getString("editTextSearch");
                // The field shows the text only when it is non-empty. The search below still runs
                // whenever the key is present, even with an empty or null keyword.
                if (search_txt != null && !search_txt.isEmpty()){
                    et_search.setText(search_txt);
                }
                loadData(search_txt);
            }
        }
    }

    private void initView() {
        recyclerView = findViewById(R.id.classify_search_recycler);
        rela_back = findViewById(R.id.back_btn_rela);

        et_search = findViewById(R.id.et_search);
        img_search = findViewById(R.id.img_search);
        img_empty = findViewById(R.id.img_empty);
        rela_empty = findViewById(R.id.rela_empty);
        // Loads the empty-state drawable into img_empty once, as a bitmap. It stays hidden until a
        // search finds nothing.
        Glide.with(ClassifySearchActivity.this)
                .asBitmap()
                .load(R.drawable.sousuozanwushangpin)
                .into(img_empty);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    System.out.println("keyEvent + " + event.getKeyCode());
                }
                if (null  != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    int action = event.getAction();
                    //屏蔽两次点击事件
                    if(action != KeyEvent.ACTION_UP){
                        return true;
                    }
                    // Empty text shows a toast instead of searching. The toast is skipped once the
                    // screen is destroyed.
                    if (v.getText().toString().isEmpty()){
                        if (!isDestroyed()){
                            Toast.makeText(ClassifySearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        loadData(v.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        rela_back.setOnClickListener(this);
        img_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == rela_back){
            finish();
        }else if (v == img_search){
            if (!et_search.getText().toString().isEmpty()){
                loadData(et_search.getText().toString());
            }else {
                if (!isDestroyed()){
                    Toast.makeText(ClassifySearchActivity.this,"请输入搜索内容",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Sends the keyword as the goodsName parameter. Each successful response builds a new layout
     * manager and adapter rather than updating the old ones.
     */
    private void loadData(String key_word){
        String url = Interface.server + Interface.get_spu_list;
        HashMap map = new HashMap<>();
        map.put("goodsName",key_word);
        Net_Task task = new Net_Task(ClassifySearchActivity.this,0,1,url,map,null, CaterersBean.class,true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object responseObj, List responseList, Boolean status, String message, String totalPage) {
                // Drops responses that arrive after the screen is destroyed, before any view is
                // touched.
                if (isDestroyed()){
                    return;
                }
                // On success the list is shown first. Below, it switches back to the empty state
                // when the response or the grouping is empty.
                if (status){
                    rela_empty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (responseList != null && !responseList.isEmpty()){
                        List<SearchAllBean> list1 = new ArrayList<>();
                        List list_matchmaker_tmp = new ArrayList<>();
                        List list_waimai_tmp = new ArrayList<>();
                        List list_daying_tmp = new ArrayList<>();

                        // Items with a null sale type, or a type other than 1, 2 or 3, are
                        // dropped. For types [1, 3, 1, null] this gives group 1 with two items and
                        // group 3 with one.
                        for (int i = 0;i < responseList.size();i++){
                            if (((CaterersBean)responseList.get(i)).getSupplierSaleType() != null){
                                if (((CaterersBean)responseList.get(i)).getSupplierSaleType() == 1){
                                    list_matchmaker_tmp.add(responseList.get(i));
                                }else if (((CaterersBean)responseList.get(i)).getSupplierSaleType() == 2){
                                    list_waimai_tmp.add(responseList.get(i));
                                }else if (((CaterersBean)responseList.get(i)).getSupplierSaleType() == 3){
                                    list_daying_tmp.add(responseList.get(i));
                                }
                            }
                        }

                        // Groups are added in the fixed order 1, 2, 3 whatever the response order,
                        // and empty groups are left out. The earlier example yields two entries,
                        // type 1 then type 3.
                        if (!list_matchmaker_tmp.isEmpty()){
                            SearchAllBean searchAllBean = new SearchAllBean();
                            searchAllBean.setType(1);
                            searchAllBean.setList(list_matchmaker_tmp);
                            list1.add(searchAllBean);
                        }
                        if (!list_waimai_tmp.isEmpty()){
                            SearchAllBean searchAllBean = new SearchAllBean();
                            searchAllBean.setType(2);
                            searchAllBean.setList(list_waimai_tmp);
                            list1.add(searchAllBean);
                        }
                        if (!list_daying_tmp.isEmpty()){
                            SearchAllBean searchAllBean = new SearchAllBean();
                            searchAllBean.setType(3);
                            searchAllBean.setList(list_daying_tmp);
                            list1.add(searchAllBean);
                        }
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ClassifySearchActivity.this);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        adapter = new SearchAllAdapter(list1,ClassifySearchActivity.this);
                        recyclerView.setAdapter(adapter);
                        // Every item was dropped, so the empty state replaces the list.
                        if (list1.isEmpty()){
                            rela_empty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }else {
                        rela_empty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }else {
                    // On failure the empty state is shown along with the server message.
                    rela_empty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    Toast.makeText(ClassifySearchActivity.this,message,Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }
}
