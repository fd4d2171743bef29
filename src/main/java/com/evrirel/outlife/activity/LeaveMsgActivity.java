/*
 * Lets the user type a short message and returns it to the calling screen. A text watcher keeps a
 * character counter in step with the input field. The click handler either closes the screen,
 * refuses an empty message with a toast, or finishes with RESULT_OK and the text under the key
 * "msg".
 */
package com.evrirel.outlife.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;

public class LeaveMsgActivity extends BaseActivity implements View.OnClickListener {

    private TextView confirm_btn,count_text;
    private EditText advise;
    private ImageView back_btn;
    private RelativeLayout back_btn_rela;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(LeaveMsgActivity.this, R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(LeaveMsgActivity.this,true);
        setContentView(R.layout.activity_leave_msg);
        initView();
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        advise = (EditText)findViewById(R.id.advise_edit);
        confirm_btn = (TextView) findViewById(R.id.confirm_btn);
        count_text = (TextView) findViewById(R.id.count_text);
        back_btn_rela = (RelativeLayout) findViewById(R.id.back_btn_rela);

        confirm_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);

        // Only afterTextChanged does work; it reads the field's full length after each edit, so
        // pasting or deleting many characters at once still gives the right count.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = advise.getText().length();
                // Shows the current length against 40; for example, 12 characters display "12/40".
                count_text.setText(length+"/40");
            }
        };

        advise.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        // Both the arrow image and the area around it close the screen without setting a result,
        // so the caller receives no message.
        if (v == back_btn || v == back_btn_rela){
            finish();
        }else if (v == confirm_btn){
            // Only a zero-length string is refused; text made of spaces alone counts as filled and
            // is returned.
            if (advise.getText().toString() == null || advise.getText().toString().isEmpty()){
                Toast.makeText(getApplicationContext(), "您还未填写信息", Toast.LENGTH_SHORT).show();
            }else {
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                // The caller reads the message from the result intent's extras under "msg".
                bundle.putString("msg",advise.getText().toString());
                i.putExtras(bundle);
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        }
    }
}
