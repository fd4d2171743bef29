/*
 * Collects the number of repetitions the user managed in one minute for a finished body test and
 * submits it as the test score. The test bean arrives in the intent, and initView shows its
 * picture, name and exercise name. A submit with empty input is refused; otherwise postData sends
 * the score. On success it closes the course and test list screens through their static instance
 * fields, opens a fresh BodyTestActivity and finishes itself. The back key is ignored.
 */
package com.evrirel.outlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.database.bean.Body_Test_Bean;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;

import java.util.HashMap;
import java.util.List;

public class BodyTestFinishActivity extends BaseActivity implements View.OnClickListener{
    private ImageView thumnail,img_loading;
    private TextView name_txt,text_1,submit;
    private EditText input;
    /**
     * Read from the "body_test_bean" extra; initView dereferences it, so the extra must be
     * present.
     */
    private Body_Test_Bean body_test_bean;
    private RelativeLayout rela_loading;
    private SweetAlertDialog pDialog = null;
    private LoadingView loadingView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.body_test_finish_clor);
        StatusBarUtil.setLightStatusBar(this, true);
        setContentView(R.layout.activity_body_test_finish);
        Bundle extras=getIntent().getExtras();
        if(extras!=null){
            if(extras.containsKey("body_test_bean")){
                body_test_bean=extras.getParcelable("body_test_bean");
            }
        }

        loadingView=new LoadingView(this);
        initView();
    }

    private void initView() {
        thumnail=findViewById(R.id.thumnail);
        name_txt=findViewById(R.id.name_txt);
        text_1=findViewById(R.id.text_1);
        submit=findViewById(R.id.submit);
        input=findViewById(R.id.input);
        // The course placeholder is shown while the picture loads and when it fails.
        RequestOptions requestOptions = Utils.getRe().error(R.drawable.course_placeholder).placeholder(R.drawable.course_placeholder);
        Glide.with(this.getApplicationContext()).asBitmap().load(body_test_bean.getPicUrl()).apply(requestOptions).into(thumnail);
        if(body_test_bean.getName()!=null){
            name_txt.setText(body_test_bean.getName());
        }
        if(body_test_bean.getSportMotionName()!=null){
            // The prompt text is joined directly to the exercise name.
            text_1.setText("1分钟能做多少次"+body_test_bean.getSportMotionName());
        }

        submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if(v==submit){
            // An empty field shows a toast and sends nothing; any other text is posted as typed,
            // because the field itself decides what can be entered.
            if(input.getText().toString()==null||input.getText().toString().isEmpty()){
                Toast.makeText(getApplicationContext(),"请先输入次数",Toast.LENGTH_SHORT).show();
                return;
            }else{
                postData(input.getText().toString());
            }
        }
    }
    public void postData(String input){

        loadingView.show();
        String url= Interface.server+ Interface.finish_test_interface;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", body_test_bean.getId() + "");
        map.put("score", input);
        // countType is sent as the fixed value "0" with every submission.
        map.put("countType", "0");
        // No result class is passed here, so only the success flag and message of the response are
        // used.
        Net_Task net_task = new Net_Task(this, 1, 1, url, map, null, null, false);
        net_task.setHeader("Authorization", MyApplication.authorization);
        net_task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object data, List datas, Boolean is_success, String message, String code) {
                loadingView.dismiss();
                if(is_success){
                    // Both earlier screens are finished so that the new BodyTestActivity replaces
                    // them instead of stacking on top, and then this screen closes too.
                    if(BodyTestCourseActivity.instance!=null){
                        BodyTestCourseActivity.instance.finish();
                    }
                    if(BodyTestActivity.instance!=null){
                        BodyTestActivity.instance.finish();
                    }
                    Intent intent=new Intent(BodyTestFinishActivity.this,BodyTestActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    // On failure the screen stays open with the input kept, so the user can submit
                    // again.
                    Toast.makeText(BodyTestFinishActivity.this,message,Toast.LENGTH_SHORT).show();
                }
            }
        });

        net_task.execute();

    }


    @Override
    public void onBackPressed() {
    }
}
