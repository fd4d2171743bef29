/*
 * Lists the user's saved addresses fetched from the server and, when opened with need_click, lets
 * the caller pick one, which is returned as the activity result. onCreate reads the extras, wires
 * the views and issues a first load in mode 0, and every onResume starts the refresh header, whose
 * listener reloads in mode 1. Each load goes through loadAddressData, whose network callback hands
 * the list to loadData. There the mode decides whether the adapter is built, replaced, appended to
 * or cleared, and which refresh animation is ended.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.AddressAdapter;
import com.evrirel.outlife.database.bean.AddressBean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records in loadData whether the adapter was just built from this list (Item) or the list must be
 * pushed into an existing adapter (More).
 */
enum TYPE{
    Item, More
}

public class AddressActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_btn;
    private RelativeLayout back_btn_rela, rela_empty;
    private ListView address_content;
    private AddressAdapter adapter = null;

    /**
     * Reset to 1 on pull-to-refresh and decremented by loadData when a mode 2 load returns no
     * rows.
     */
    private int pageIndex = 1;
    private TextView add_address;
    private RefreshLayout refreshLayout = null;
    private Boolean need_click = false;    //用来判断是否需要点击回调
    private Long supplierId;               //商家id  控制配送范围

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(AddressActivity.this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(AddressActivity.this, true);
        setContentView(R.layout.activity_address);

        Bundle b = getIntent().getExtras();
        if(b != null){
            if(b.containsKey("need_click")){
                need_click = b.getBoolean("need_click");

                // supplierId is only read when need_click is present, so a plain listing never
                // applies the delivery-range check even if a supplierId extra is passed.
                if(b.containsKey("supplierId")){
                    supplierId = b.getLong("supplierId");
                }
            }
        }

        initView();
        loadAddressData(0);
    }

    private void initView(){
        back_btn = findViewById(R.id.back_btn);
        back_btn_rela = findViewById(R.id.back_btn_rela);
        address_content = findViewById(R.id.address_content);
        add_address = findViewById(R.id.add_address);
        rela_empty = findViewById(R.id.rela_empty);

        if(need_click){      //点击返回地址数据
            address_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AddressBean bean =(AddressBean) parent.getAdapter().getItem(position);//获取适配器上选中位置的对象

                    // With a supplier set, an address whose distanceStates is null or 1 is
                    // rejected with a toast and the screen stays open. Otherwise the bean is
                    // returned under the key address with RESULT_OK, and without a supplier any
                    // address is accepted.
                    if(supplierId != null && (bean.getDistanceStates() == null || bean.getDistanceStates()==1))Toast.makeText(getApplicationContext(), "超出配送范围", Toast.LENGTH_SHORT).show();
                    else{
                        Intent resultIntent = new Intent();
                        Bundle b = new Bundle();
                        b.putParcelable("address", bean);
                        resultIntent.putExtras(b);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                }
            });
        }

        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        add_address.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                AddressActivity.this.loadAddressData(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires the same listener as a manual pull, so each resume, including the
        // first one right after onCreate, reloads page 1 in mode 1; coming back from
        // AddressDetailActivity reloads the list too.
        refreshLayout.autoRefresh();  //自动刷新
    }

    @Override
    public void onClick(View v) {

        if(v == back_btn || v == back_btn_rela){
            finish();
        }else if(v == add_address){    //添加地址
            Intent intent = new Intent(this, AddressDetailActivity.class);
            startActivity(intent);
        }
    }

    private void loadAddressData(int mode){
        String url = Interface.server + Interface.get_all_address;
        Map<String, String> params = new HashMap<>();
        // The supplierId parameter is always sent, as an empty string when no supplier was given.
        if(supplierId != null)params.put("supplierId", supplierId+"");
        else {
            params.put("supplierId", ""); //需要实现但是为空
        }

        Net_Task task = new Net_Task(this, 0, 1, url, params, null, AddressBean.class, true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object o, List list, Boolean success, String message, String type) {
                // The callback can arrive after the activity has been destroyed, so results are
                // dropped then, with no toast and no view updates.
                if(!isDestroyed()) {
                    if (success) {
                        loadData(mode, list);
                    } else {
                        Toast.makeText(AddressActivity.this, message, Toast.LENGTH_SHORT).show();

                        // On failure only the animation that belongs to the mode is stopped; mode
                        // 0 has none.
                        if (mode == 1) refreshLayout.finishRefresh();
                        if (mode == 2) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
            }
        });
        task.execute();
    }

    private void loadData(int mode, List<AddressBean> list){
        // Only mode 1 switches between the empty placeholder and the list, based on whether this
        // response has rows; modes 0 and 2 leave visibility as it is.
        if(mode == 1){
            refreshLayout.finishRefresh();

            if(list == null || list.isEmpty()){
                rela_empty.setVisibility(View.VISIBLE);
                address_content.setVisibility(View.GONE);
            }else{
                rela_empty.setVisibility(View.GONE);
                address_content.setVisibility(View.VISIBLE);
            }
        }

        if(mode == 2)refreshLayout.finishLoadMore();

        if(list != null && !list.isEmpty()){
            TYPE type = TYPE.More;
            // For example, a first mode 1 load of three rows finds adapter null, sets type to Item
            // and builds the adapter from them. A later mode 1 load of two rows keeps type More
            // and replaces the contents through refresh.
            if(adapter == null) {
                if (mode == 1) type = TYPE.Item;

                if (list != null && !list.isEmpty()) {
                    // Adapter mode 1 is used when picking and 0 for plain listing. An edit tap
                    // opens AddressDetailActivity with the bean and edit set to 1.
                    if(need_click) adapter = new AddressAdapter(list, getApplicationContext(), 1);
                    else adapter = new AddressAdapter(list, getApplicationContext(), 0);

                    adapter.setListener(new AddressAdapter.OnInteraction() {
                        @Override
                        public void onEditClick(AddressBean bean) {
                            Intent intent = new Intent(AddressActivity.this, AddressDetailActivity.class);
                            Bundle b = new Bundle();
                            b.putParcelable("address", bean);
                            b.putInt("edit", 1);
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });
                    address_content.setAdapter(adapter);
                }else {
                    rela_empty.setVisibility(View.VISIBLE);
                    address_content.setVisibility(View.GONE);
                }
            }

            // a freshly created adapter already holds the list
            if(type == TYPE.More && mode == 1){
                adapter.refresh(list);
            }

            if(mode == 2)adapter.addMore(list);
        }else{
            // An empty response steps pageIndex back in mode 2, and in mode 1 clears any existing
            // adapter so the old rows do not linger.
            if(mode == 2)pageIndex--;

            if(mode == 1){
                if(adapter != null)adapter.clear();
            }
        }
    }
}
