/*
 * Shows the refund request layout; the only behaviour wired up is that the back row closes the
 * screen.
 */
package com.evrirel.outlife.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;

//申请退款页面
public class ApplyRefundActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout back_btn_rela;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_apply_refund);
        initView();
    }

    private void initView() {
        back_btn_rela = findViewById(R.id.back_btn_rela);
        back_btn_rela.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back row has a click listener, so this is the only view this method handles.
        if (v == back_btn_rela){
            finish();
        }
    }
}
