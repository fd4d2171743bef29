/*
 * Shown after a failed payment, this screen offers two ways out. The back arrow, its surrounding
 * area, check_order and the system back key all open OrderActivity with state 1. re_pay instead
 * reopens PayActivity for the same order that arrived in the order_num extra.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.OrderSuccessBean;

public class PayFailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_btn;
    private RelativeLayout back_btn_rela;
    private TextView re_pay;
    private TextView check_order;
    /**
     * Parcelable order read from the launching intent; it stays null when the order_num extra is
     * absent.
     */
    private OrderSuccessBean order_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(PayFailActivity.this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(PayFailActivity.this, true);
        setContentView(R.layout.activity_pay_fail);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("order_num")){
            order_num = bundle.getParcelable("order_num");
        }
        initView();
    }

    private void initView() {
        back_btn = findViewById(R.id.back_btn);
        back_btn_rela = findViewById(R.id.back_btn_rela);
        re_pay = findViewById(R.id.re_pay);
        check_order = findViewById(R.id.check_order);

        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        check_order.setOnClickListener(this);
        re_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v==back_btn || v==back_btn_rela){
            Intent intent = new Intent(PayFailActivity.this,OrderActivity.class);
            intent.putExtra("state",1);
            startActivity(intent);
            finish();
        }else if (v==check_order){
            Intent intent = new Intent(PayFailActivity.this,OrderActivity.class);
            intent.putExtra("state",1);
            startActivity(intent);
            finish();
        }else if (v==re_pay){
            Intent intent = new Intent(PayFailActivity.this,PayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("order_num",order_num);
            bundle.putDouble("order_price",order_num.getPay());
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same route as the back arrow; super.onBackPressed then
        // finishes this activity after OrderActivity has been started.
        Intent intent = new Intent(PayFailActivity.this,OrderActivity.class);
        intent.putExtra("state",1);
        startActivity(intent);
        super.onBackPressed();
    }
}
