/*
 * Shows the top-up success screen with the amount that was charged. onCreate reads the TopUpBean
 * passed under "topUpBean" before calling initView, and initView renders the bean's recharge
 * amount, so that order matters. The back icon, its layout and the back-to-home button all just
 * finish this screen, and the image view is hidden.
 */
package com.evrirel.outlife.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.TopUpBean;
import com.evrirel.outlife.view.Utils;

public class PayTopUpSuccessActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_btn, img;
    private RelativeLayout back_btn_rela;
    private TextView back_to_home, check_order,price_text;

    private TopUpBean topUpBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_pay_success);

        Bundle bundle = getIntent().getExtras();
        // The bean must be set here, before initView runs, because initView reads its amount
        // straight away.
        if (bundle != null && bundle.containsKey("topUpBean")) {
            topUpBean = bundle.getParcelable("topUpBean");
        }

        initView();
    }

    private void initView() {
        back_btn = findViewById(R.id.back_btn);
        img = findViewById(R.id.img);
        // The image is hidden once at setup, and nothing in this class shows it again.
        img.setVisibility(View.GONE);
        back_btn_rela = findViewById(R.id.back_btn_rela);
        price_text = findViewById(R.id.price_text);
        check_order = findViewById(R.id.check_order);
        back_to_home = findViewById(R.id.back_to_home);


        // Puts a yuan sign in front of the amount formatted by Utils.doubleToString.
        // getRechargeAmount is read directly, so the launching intent must carry a bean that has
        // an amount.
        price_text.setText("¥" + Utils.doubleToString(topUpBean.getRechargeAmount().doubleValue()));

        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);
        check_order.setOnClickListener(this);
        back_to_home.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // All three controls lead out the same way, by finishing this screen.
        if (v == back_btn || v == back_btn_rela || v == back_to_home) {
            finish();
        } else if (v == check_order) {

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
