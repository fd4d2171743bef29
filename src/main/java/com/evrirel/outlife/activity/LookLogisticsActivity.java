/*
 * Displays the tracking history for one shipment entirely from Intent extras, with no network
 * call. The carrier name and tracking number go straight into text views. The "context" extra, a
 * JSON array string, is parsed into LookLogisticsBean rows, with each row's ftime split into a
 * short month-day date and an hour-minute time. initRecycler then binds the collected list to a
 * LookLogisticsAdapter.
 */
package com.evrirel.outlife.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.LookLogisticsAdapter;
import com.evrirel.outlife.database.bean.LookLogisticsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookLogisticsActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rela_back;
    private ImageView user_head;
    private TextView tv_logistics;
    private TextView tv_logisticsNo;
    private RecyclerView recyclerView;
    private LookLogisticsAdapter adapter;
    private List<LookLogisticsBean> list = new ArrayList<>();

    /**
     * Starts as an empty string so a missing "context" extra skips parsing; getString may still
     * return null, hence the null check below.
     */
    private String str_context = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(LookLogisticsActivity.this,R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(LookLogisticsActivity.this,true);
        setContentView(R.layout.activity_look_logistics);
        initView();
    }

    private void initView(){
        rela_back = findViewById(R.id.back_btn_rela);
        user_head = findViewById(R.id.user_head);
        tv_logistics = findViewById(R.id.tv_logistics);
        tv_logisticsNo = findViewById(R.id.tv_logisticsNo);
        recyclerView = findViewById(R.id.recycler);

        rela_back.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            if (bundle.containsKey("logisticsType")){
                tv_logistics.setText(bundle.getString("logisticsType"));
            }
            if (bundle.containsKey("logisticsNo")){
                tv_logisticsNo.setText(bundle.getString("logisticsNo"));
            }

            if (bundle.containsKey("context")){
                str_context = bundle.getString("context");
            }
        }
        if (str_context!=null&&!str_context.isEmpty()){
            try {
                JSONArray jsonArray = new JSONArray(str_context);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    LookLogisticsBean lookLogisticsBean = new LookLogisticsBean();
                    // Entries lacking either ftime or context are skipped entirely rather than
                    // added half-filled.
                    if (jsonObject.has("ftime") && jsonObject.has("context")){
                        // These checks guard every index used: ftime must contain a space, and its
                        // first part must have at least three dash-separated fields. For
                        // "yyyy-MM-dd HH:mm:ss" the date becomes "MM-dd"; if the shape does not
                        // match, the date is left unset.
                        if (jsonObject.getString("ftime").contains(" ")&&jsonObject.getString("ftime").split(" ").length>1&&jsonObject.getString("ftime").split(" ")[0].contains("-")&&jsonObject.getString("ftime").split(" ")[0].split("-").length>2){
                            lookLogisticsBean.setDate(jsonObject.getString("ftime").split(" ")[0].split("-")[1]+"-"+jsonObject.getString("ftime").split(" ")[0].split("-")[2]);
                        }
                        // The time follows the same pattern: the second space-separated part needs
                        // at least two colon fields, so "HH:mm:ss" yields "HH:mm" and the seconds
                        // are dropped.
                        if (jsonObject.getString("ftime").contains(" ")&&jsonObject.getString("ftime").split(" ").length>1&&jsonObject.getString("ftime").split(" ")[1].contains(":")&&jsonObject.getString("ftime").split(" ")[1].split(":").length>1){
                            lookLogisticsBean.setTime(jsonObject.getString("ftime").split(" ")[1].split(":")[0]+":"+jsonObject.getString("ftime").split(" ")[1].split(":")[1]);
                        }
                        lookLogisticsBean.setDetail(jsonObject.getString("context"));
                        // Every parsed row gets the same fixed state text, whatever its content.
                        lookLogisticsBean.setState("已到达");
                        list.add(lookLogisticsBean);
                    }
                }
            } catch (JSONException e) {
                // A malformed array or element stops parsing at that point; rows already added are
                // kept and still shown.
                e.printStackTrace();
            }
        }

        // Runs even when nothing was parsed, so the recycler always gets an adapter, possibly over
        // an empty list.
        initRecycler();
    }

    private void initRecycler(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LookLogisticsActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the list does not dispatch its scroll gestures as
        // nested scrolls to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new LookLogisticsAdapter(LookLogisticsActivity.this,list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v==rela_back){
            finish();
        }
    }
}
