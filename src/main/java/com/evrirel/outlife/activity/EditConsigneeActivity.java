/*
 * Collects a consignee name and phone number and returns them to the launching activity as a
 * result. onCreate styles the status bar, inflates the layout and then wires the views in
 * initView; onClick either closes the screen or checks the two fields in turn and, when both pass,
 * returns them with RESULT_OK.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;

public class EditConsigneeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_save;
    private RelativeLayout rela_back;
    private EditText et_name, et_phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏
        StatusBarUtil.setStatusBarColor(this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);

        // The layout must be set before initView runs, because findViewById only finds views once
        // it is inflated.
        setContentView(R.layout.activity_edit_consignee);
        initView();
    }

    private void initView(){
        tv_save = (TextView)findViewById(R.id.tv_save);
        rela_back = (RelativeLayout)findViewById(R.id.back_btn_rela);
        et_name = (EditText)findViewById(R.id.et_name);
        et_phone = (EditText)findViewById(R.id.et_phone);

        tv_save.setOnClickListener(this);
        rela_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back finishes without calling setResult, so the caller receives RESULT_CANCELED and no
        // data.
        if (v == rela_back){
            finish();
        } else if (v == tv_save) {
            // The checks run in order, so only the first failing one shows a toast. The raw text
            // is not trimmed, so spaces count toward the length. A 10-character phone such as
            // 1380013800 passes the empty check but fails the length check of exactly 11.
            if (et_name.getText().toString().length() == 0){
                Toast.makeText(this,"请输入姓名",Toast.LENGTH_SHORT).show();
            }else if (et_phone.getText().toString().length() == 0){
                Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
            }else if (et_phone.getText().toString().length() != 11){
                Toast.makeText(this,"手机号输入有误",Toast.LENGTH_SHORT).show();
            }else {
                Intent intent = new Intent();
                // The caller reads the values under the keys choose_name and choose_num.
                intent.putExtra("choose_name",et_name.getText().toString());
                intent.putExtra("choose_num",et_phone.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }
}
