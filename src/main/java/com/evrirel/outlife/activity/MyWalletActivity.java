/*
 * Wallet screen: shows the user's balance and a grid of top-up amounts, and leads to payment, the
 * bill list and an introduction panel. onCreate binds the views and requests the amount list once.
 * onResume requests the balance every time the screen comes to the foreground, so it refreshes
 * after returning from the payment or bill screens. The amount list arrives through the callback's
 * list argument and goes to setView, which installs a TopUpAdapter. Tapping a cell hands that
 * cell's TopUpBean to PayTopUpActivity.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.adapter.TopUpAdapter;
import com.evrirel.outlife.database.bean.TopUpBean;
import com.evrirel.outlife.fragment.YuEIntroductionFragment;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;

import java.util.List;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout back_btn_rela;
    private GridView money_grid;
    private LinearLayout introduction_view;
    private RelativeLayout detail_rela;
    private TextView yu_e;
    private ImageView bg;
    private TopUpAdapter topUpAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.activity_my_wallet);

        initView();
        loadData();
    }

    private void initView() {
        back_btn_rela = (RelativeLayout) findViewById(R.id.back_btn_rela);
        detail_rela = (RelativeLayout) findViewById(R.id.detail_rela);
        bg = (ImageView) findViewById(R.id.bg);
        // Because the application context is used, this background load follows the application's
        // lifecycle rather than this activity's.
        Glide.with(getApplicationContext()).asBitmap().load(R.drawable.wallet_bg).into(bg);

        yu_e = (TextView) findViewById(R.id.yu_e);
        money_grid = (GridView) findViewById(R.id.money_grid);
        money_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean is taken from the adapter itself, so the position always refers to the
                // list the grid is showing.
                TopUpBean topUpBean = (TopUpBean) parent.getAdapter().getItem(position);
                Bundle bundle=  new Bundle();
                // putParcelable requires TopUpBean to be Parcelable. The receiver reads it back
                // under the key "topUpBean".
                bundle.putParcelable("topUpBean",topUpBean);
                Intent intent = new Intent(MyWalletActivity.this,PayTopUpActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        introduction_view = (LinearLayout) findViewById(R.id.introduction_view);

        back_btn_rela.setOnClickListener(this);
        introduction_view.setOnClickListener(this);
        detail_rela.setOnClickListener(this);
    }


    public void setView(List<TopUpBean> list){
        //设置充值金额列表
        if (list == null || list.isEmpty()){
            return;
        }
        // The adapter is built only from the first non-empty list. Later calls reattach that same
        // adapter instead of building one from the new list.
        if (topUpAdapter == null){
            topUpAdapter = new TopUpAdapter(list,getApplicationContext());
        }
        money_grid.setAdapter(topUpAdapter);
    }



    @Override
    public void onClick(View v) {
        if (v == back_btn_rela){
            finish();
        }else if (v == introduction_view){
            // Places the introduction fragment into the R.id.framelayout container through
            // BaseActivity's addFragmentToStack.
            addFragmentToStack(R.id.framelayout,new YuEIntroductionFragment(),true,null);
        }else if (v == detail_rela){
            Intent intent = new Intent(this,BillListActivity.class);
            startActivity(intent);
        }
    }
    /**
     * 获取充值金额网络请求
     */
    public void loadData(){
        String url = Interface.server+Interface.get_topup_money;
        // The amounts come back through the callback's list argument rather than its object
        // argument, which is what setView is given.
        Net_Task netTask = new Net_Task(MyWalletActivity.this, 0, 1, url, null, null, TopUpBean.class, true);
        netTask.setHeader("Authorization",MyApplication.authorization);
        netTask.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, List list, Boolean state, String message, String code) {
                // This check stops a late response from touching the grid or showing a toast after
                // the activity is gone.
                if(MyWalletActivity.this.isDestroyed()){
                    return;
                }
                if (state){
                    setView(list);
                }else {
                    Toast.makeText(MyWalletActivity.this,message,Toast.LENGTH_SHORT).show();
                }
            }
        });

        netTask.execute();
    }

    /**
     * 获取用户余额
     */
    public void loadUserBalance(){
        String url = Interface.server + Interface.get_user_money;
        // setStringResult together with String.class makes the callback's object a String, which
        // the cast below depends on.
        Net_Task netTask = new Net_Task(this, 0, 0, url, null, null, String.class, true);
        netTask.setHeader("Authorization",MyApplication.authorization);
        netTask.setStringResult();
        netTask.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, List list, Boolean state, String message, String code) {
                if(MyWalletActivity.this == null){
                    return;
                }
                if (state){
                    String balance = (String)object;
                    // A null or empty body shows "0.00" rather than a blank field. A failed
                    // request has no branch, so the previous balance text stays.
                    if(balance == null || balance.isEmpty()){
                        yu_e.setText("0.00");
                    }else{
                        yu_e.setText(balance);
                    }
                }

            }
        });
        // The other requests here call execute(), but this one is handed to the shared
        // MyApplication.exec executor.
        netTask.executeOnExecutor(MyApplication.exec);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first start right after onCreate, so the balance request and
        // loadData's amount request are both pending when the screen first opens.
        loadUserBalance();
    }
}
