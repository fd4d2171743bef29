/*
 * Shows the top-up payment failure screen and lets the user either leave it or try the payment
 * again. onCreate reads the TopUpBean passed under "topUpBean", then initView wires the buttons to
 * onClick. On retry, the same bean is packed into a fresh intent for PayTopUpActivity and this
 * screen finishes, so the failure page does not stay behind the new payment screen.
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
import com.evrirel.outlife.database.bean.TopUpBean;

public class PayTopUpFailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_btn;
    private RelativeLayout back_btn_rela;
    private TextView re_pay, check_order;

    /**
     * The order being retried. It stays null when the launching intent had no "topUpBean" extra,
     * and in that case it is passed on to the retry screen as null.
     */
    private TopUpBean topUpBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_pay_fail);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("topUpBean")) {
            topUpBean = bundle.getParcelable("topUpBean");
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
        // The icon and its surrounding layout both close the screen, so either area works as the
        // back target.
        if (v == back_btn || v == back_btn_rela) {
            finish();
        } else if (v == check_order) {

        } else if (v == re_pay) {
            Intent intent = new Intent(this, PayTopUpActivity.class);
            Bundle bundle = new Bundle();
            // The bean travels under the same key this screen reads in onCreate, so
            // PayTopUpActivity can look it up the same way.
            bundle.putParcelable("topUpBean", topUpBean);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
