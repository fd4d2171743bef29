/*
 * Collects user feedback: a contact field and a suggestion field. A text watcher shows the
 * suggestion's length against 100 as the user types. Confirming sends both values as JSON with the
 * Authorization header. The server's text is always shown, and the screen closes only when the
 * request succeeds.
 */
package com.evrirel.outlife.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//我的意见反馈
public class AdviseActivity extends BaseActivity implements View.OnClickListener{
    private EditText contact_way,advise;
    private ImageView back_btn;
    private RelativeLayout back_btn_rela;

    private TextView count_text;
    private TextView confirm_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_adverise);
        initView();
    }

    private void initView() {
        back_btn = findViewById(R.id.back_btn);
        contact_way = findViewById(R.id.contact_way);
        advise = findViewById(R.id.advise_edit);
        confirm_btn = findViewById(R.id.confirm_btn);
        count_text = findViewById(R.id.count_text);
        back_btn_rela = findViewById(R.id.back_btn_rela);

        confirm_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts the whole suggestion after every change. For example, 12 characters
                // display as "12/100". The "/100" is shown only; this code does not limit the
                // input.
                int num = advise.getText().length();
                count_text.setText(num + "/100");
            }
        };

        advise.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        if (v == back_btn || v == back_btn_rela){
            finish();
        }else if (v == confirm_btn){
            postData();
        }
    }

    public void postData(){
        // All spaces are removed, not just those at the ends, so a field of only spaces counts as
        // empty and "a b" is sent as "ab".
        String contact = contact_way.getText().toString().replace(" ","").trim();
        String suggest = advise.getText().toString().replace(" ","").trim();
        if (contact == null || contact.isEmpty()){
            Toast.makeText(getApplicationContext(),"请填写联系方式哦",Toast.LENGTH_SHORT).show();
            return;
        }
        if (suggest == null || suggest.isEmpty()){
            Toast.makeText(getApplicationContext(),"请填写您的建议哦",Toast.LENGTH_SHORT).show();
            return;
        }
        String url = Interface.server + Interface.advice_interface;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("contact",contact);
            jsonObject.put("suggest",suggest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the address screen, this request is given the activity itself as its context.
        Net_Task net_task = new Net_Task(this,1,1,url,null,jsonObject.toString(),null,false);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object data, List models, Boolean load_more, String text, String cursor) {
                // The reply can arrive after the screen is destroyed, and then nothing is shown.
                if (isDestroyed())return;
                // Both outcomes show the server's text, but only success (load_more true) closes
                // the screen.
                if (load_more) {
                    Toast.makeText(AdviseActivity.this, text, Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(AdviseActivity.this, text, Toast.LENGTH_SHORT).show();
                }
            }
        });

        net_task.execute();
    }
}
