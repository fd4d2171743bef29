/*
 * Lists the fitness courses carried in the CategoryChildBean passed under
 * "categoryChildBean_course". Tapping a row opens GoodsDetailsActivity with that course's spu id
 * as "goods_id".
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.AllFitCourseAdapter;
import com.evrirel.outlife.database.bean.CategoryChildBean;
import com.evrirel.outlife.database.bean.CaterersBean;

//所有健身课程
public class AllFitCourseActivity extends BaseActivity implements View.OnClickListener{

    CategoryChildBean caterersBeans;

    private ImageView back_btn;
    private RelativeLayout back_btn_rela;
    private ListView list;

    AllFitCourseAdapter allFitCourseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is styled before super.onCreate here, while the other screens do it
        // after.
        StatusBarUtil.setStatusBarColor(this,R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            if (bundle.containsKey("categoryChildBean_course")){
                caterersBeans = bundle.getParcelable("categoryChildBean_course");
            }
        }

        // The layout must be set before initView and loadData, since both use the list view it
        // contains.
        setContentView(R.layout.activity_all_fit_course);
        initView();

        loadData();

    }

    private void loadData(){
        // With no bean, or a bean without courses, no adapter is set and the list stays empty.
        if (caterersBeans == null || caterersBeans.getCaterersBeans() == null)return;
        // An existing adapter is reused rather than rebuilt.
        if (allFitCourseAdapter == null){
           allFitCourseAdapter = new AllFitCourseAdapter(caterersBeans.getCaterersBeans(),getApplicationContext());
        }
        list.setAdapter(allFitCourseAdapter);

    }

    private void initView() {
        back_btn = findViewById(R.id.back_btn);
        back_btn_rela = findViewById(R.id.back_btn_rela);
        list = findViewById(R.id.list);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so it is the CaterersBean shown at that
                // position.
                CaterersBean caterersBean = (CaterersBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(AllFitCourseActivity.this,GoodsDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The spu id is passed as a long under "goods_id" for the detail screen.
                bundle.putLong("goods_id",caterersBean.getSpuId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == back_btn || v ==back_btn_rela){
            finish();
        }
    }
}
