/*
 * Lets the user change their nickname and avatar, with birth-date and sex pickers that only fill
 * labels on screen. onCreate reads the current name and avatar URL from the intent extras, fills
 * the views and builds both pickers. Choosing a picture through PictureSelector with request code
 * 21 stores its local path in picturePath. Save either uploads that file to Tencent COS and then
 * posts the resulting URL with the nickname, or posts the nickname alone. A successful post sets
 * change_flag, records new_user_head and broadcasts Global.refresh_user_name. postData sends only
 * the nickname and avatar, so the birth date and sex are never sent.
 */
package com.evrirel.outlife.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.evrirel.outlife.Global;
import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.StatusBarUtil;
import com.evrirel.outlife.request.Interface;
import com.evrirel.outlife.request.Net_Task;
import com.evrirel.outlife.view.LoadingView;
import com.evrirel.outlife.view.Utils;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.wildma.pictureselector.PictureSelector;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyProfileActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back_btn;
    private RelativeLayout back_btn_rela;
    private RelativeLayout rela_1;
    private RelativeLayout rela_2;
    private RelativeLayout rela_3;
    private RelativeLayout rela_4;
    private TextView save_btn;
    private TextView birth_text;
    private TextView sex_text;
    private EditText user_name;
    private ImageView user_head;
    private LoadingView loadingView;

    /**
     * Bottom dialog holding the two sex options; initSexPicker builds it once, and it is shown on
     * rela_3 taps.
     */
    Dialog mShareDialog = null; //dialog
    private TimePickerView pvTime; //时间选择器
    private Calendar cal; //日历
    /**
     * Current nickname and avatar URL from the launching intent; both stay null when there are no
     * extras.
     */
    private String userInfo_username;
    private String userInfo_userhead;

    private int change_flag = 0; //为0表示未修改，为1表示修改成功
    private SweetAlertDialog pDialog = null;
    /**
     * Local path of the cropped image from onActivityResult. An empty value means no new avatar,
     * so initChangeUserInfo skips the upload.
     */
    private String picturePath = "";

    /**
     * Holds the avatar URL sent by the last successful save, and is empty when that save carried
     * none; the save check reads it.
     */
    private String new_user_head = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,R.color.fit_module_bg);
        StatusBarUtil.setLightStatusBar(this,true);
        setContentView(R.layout.activity_my_profile);

        //取出传参
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            userInfo_username = bundle.getString("userInfo_username");
            userInfo_userhead = bundle.getString("userInfo_userhead");
        }

        // The pickers are built here, so pvTime and mShareDialog stay null until onCreate reaches
        // these calls; taps on rela_3 and rela_4 depend on them.
        initView();
        initTimePicker(); //初始化出生年月选择器
        initSexPicker(); //初始化性别选择器
    }

    public void initView(){
        back_btn = (ImageView)findViewById(R.id.back_btn);
        user_head = (ImageView)findViewById(R.id.user_head);
        rela_1 = (RelativeLayout)findViewById(R.id.rela_1);
        rela_2 = (RelativeLayout)findViewById(R.id.rela_2);
        rela_3 = (RelativeLayout)findViewById(R.id.rela_3);
        rela_4 = (RelativeLayout)findViewById(R.id.rela_4);
        save_btn = (TextView)findViewById(R.id.save_btn);
        birth_text = (TextView)findViewById(R.id.birth_text);
        sex_text = (TextView)findViewById(R.id.sex_text);
        user_name = (EditText)findViewById(R.id.user_name);
        back_btn_rela = (RelativeLayout)findViewById(R.id.back_btn_rela);

        rela_1.setOnClickListener(this);
        rela_2.setOnClickListener(this);
        rela_3.setOnClickListener(this);
        rela_4.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        back_btn_rela.setOnClickListener(this);

        //赋值用户名 头像
        if(userInfo_username != null)
            user_name.setText(userInfo_username);
        // The default avatar drawable is shown while the image loads and again if the load fails.
        RequestOptions options = Utils.getRe().error(R.drawable.mytouxiang_nor).placeholder(R.drawable.mytouxiang_nor);
        // The application context ties the Glide request to the app rather than to this activity's
        // lifecycle.
        Glide.with(getApplicationContext()).asBitmap().load(userInfo_userhead).apply(options).into(user_head);

        //交给加载窗管理
        loadingView = new LoadingView(this);

    }

    @Override
    public void onClick(View v) {
        if(v == back_btn_rela)
        {
            finish();
        }
        else if(v == rela_1){
            // Request code 21 must match the check in onActivityResult. The picker may offer the
            // camera and crops to 200 by 200 pixels at a 1:1 ratio.
            PictureSelector.create(MyProfileActivity.this, 21)
                .selectPicture(
                true,   // 是否显示拍照选项
                200,    // 图片的宽
                200,    // 图片的高
                1,      // 宽比例
                1);     // 高比例
        }
        else if(v == rela_2){

        }
        else if(v == rela_3){
            mShareDialog.show();
        }
        else if(v == rela_4){
            pvTime.show(birth_text); //弹出时间选择器，传递参数过去，回调时要用到
        }
        else if(v == save_btn){
            // An empty name field shows a prompt toast and nothing is sent.
            if(user_name.getText().toString() == null ||
                    user_name.getText().toString().isEmpty())
            {
                Toast.makeText(getApplicationContext(),"请填写用户名",Toast.LENGTH_SHORT).show();
                return;
            }
            if(user_name.getText().toString() == userInfo_username && (new_user_head == null || new_user_head.isEmpty())){
                Toast.makeText(getApplicationContext(),"您未做任何修改",Toast.LENGTH_SHORT).show();
                return;
            }
            // Otherwise the save chain starts: an optional upload, then the profile post.
            initChangeUserInfo();
        }
    }


    /**
     * Builds a year, month and day picker shown as a bottom dialog. A confirmed choice is written
     * into birth_text as yyyy-MM-dd with zero-padded month and day; no other code reads it.
     */
    private void initTimePicker() {
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                birth_text.setText(sdf.format(date));
            }

        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .isDialog(true) //以对话框形式显示
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setCancelColor(Color.parseColor("#6ecc99"))
                .setSubmitColor(Color.parseColor("#6ecc99"))
                .build();

        //设置选择器在底部显示
        Dialog mDialog = pvTime.getDialog();
        // The layout and window changes apply only when the picker has a dialog; the container
        // then spans the full width and sits at the bottom.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // A dim amount of 0.1 darkens the screen behind the picker only slightly.
                dialogWindow.setDimAmount(0.1f);//透明度
            }
        }

        //日历操作对象
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date mydate = null;
        try {
            // The picker opens on this fixed default date, parsed once here.
            mydate = format.parse("1987-08-07");
        }catch (Exception e) {

        }
        cal = Calendar.getInstance(); //获取一个日历对象
        cal.setTime(mydate); //设置默认日期
        pvTime.setDate(cal); //设置选择器的初始日期
    }

    //自定义性别选择器
    public void initSexPicker() {
        // The window is anchored to the bottom below and stretched to the screen width at the end
        // of this method.
        mShareDialog = new Dialog(this, R.style.dialog_bottom_full);

        //设置点击外部区域可以关闭自定义弹出框
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setCancelable(true);

        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);  // 添加动画
        View view = View.inflate(this, R.layout.sex_dialog, null);

        view.findViewById(R.id.sex_male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option first closes the dialog, then writes its label into sex_text. The
                // label is for display only and is not posted.
                if (mShareDialog != null && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }

                sex_text.setText("男");
            }
        });

        view.findViewById(R.id.sex_female).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareDialog != null && mShareDialog.isShowing()) {
                    mShareDialog.dismiss();
                }

                sex_text.setText("女");
            }
        });

        window.setContentView(view);

        //设置dialog的宽度为手机屏幕的宽度
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code 21 is handled. A cancelled pick with null data leaves
        // picturePath as it was.
        if (requestCode == 21 && data != null) {
            picturePath = data.getStringExtra("image_Path");

            //设置图片
            user_head.setImageBitmap(BitmapFactory.decodeFile(picturePath));
        }
    }

    //上传图片 和 基本信息 到后台 修改资料的所有方法
    private void initChangeUserInfo(){
        // 加载进度条
        loadingView.show();

        //如果图片不为空，上传到COS
        if(picturePath != null && !picturePath.isEmpty()){
            // With a chosen picture, the upload runs first and postData is called from its success
            // callback with the hosted URL. Without one, only the nickname is posted.
            postImg();
        }
        else
            postData("");
    }

    /**
     * Sends the nickname as a JSON body to the change_user_info endpoint, with the stored
     * Authorization header, and adds avatarUrl when img_path is not empty. Its callback hides the
     * loading view shown by initChangeUserInfo. On failure it toasts the combriefing text passed
     * to the callback.
     */
    private void postData(final String img_path){
        String url = Interface.server+Interface.change_user_info;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("nickName",user_name.getText().toString());
        if(img_path != null && !img_path.isEmpty())
            jsonObject.addProperty("avatarUrl",img_path);

        Net_Task task = new Net_Task(this, 1, 0, url, null, jsonObject.toString(), null, true);
        task.setHeader("Authorization", MyApplication.authorization);
        task.setListener(new Net_Task.OnInteract() {
            @Override
            public void call_back(Object object, List list, Boolean successed, String combriefing, String comurl) {
                // A reply that arrives after the activity is destroyed is dropped without touching
                // the UI.
                if(isDestroyed())
                    return;
                loadingView.dismiss();
                if(successed) {
                    Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    change_flag = 1; //表示修改了成功了
                    // Records the URL just saved; it stays empty when only the nickname was sent.
                    new_user_head = img_path;
                    Intent intent = new Intent();
                    intent.setAction(Global.refresh_user_name);
                    sendBroadcast(intent);
                }
                else
                    Toast.makeText(MyProfileActivity.this,combriefing,Toast.LENGTH_SHORT).show();
            }
        });
        task.execute();
    }

    private void postImg(){
        //生成bucket   uuid + "-" + appid  存储桶 Id
        String appid = "YOUR_COS_APPID";
        String bucket = "test-dev-" + appid;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = new Date(System.currentTimeMillis());
        // The object key is the current time with separators removed, which leaves 14 digits, then
        // 8 random characters and ".jpg": 26 characters in all.
        String file_name = sdf.format(dt);
        file_name = file_name.replace("-","");
        file_name = file_name.replace(":","");
        file_name = file_name.replace(" ","");
        file_name = file_name + Utils.getRandomString(8);
        file_name = file_name + ".jpg"; //自动添加后缀名

        // 上传
        COSXMLUploadTask cosxmlUploadTask = MyApplication.transferManager.upload(bucket,file_name,picturePath,null);
        // Kept final so the success callback can build the hosted URL from it.
        final String finalFile_name = file_name;

        //设置监控回调(上传进度监控)
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // Percentage of bytes sent; for example, 50 of 200 gives 25. It is only logged.
                float progress = complete * 1.0f / target * 100.0f;
                String percent = String.format("progress = " + (int)progress);
                System.out.println("TEST " + percent);
            }
        });

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult cosxmlResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                System.out.println("TEST " + "Success: " + cosxmlResult.printResult());

                // The hosted URL is Global.img_url plus the key. postData then saves it with the
                // nickname, which is why the nickname post waits for the upload.
                String str = Global.img_url + finalFile_name;
                postData(str);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // The client exception or the service exception carries the error. Failure only
                // logs and hides the loading view, so no profile data is posted.
                String message = exception != null ? exception.toString() : serviceException.getMessage();
                System.out.println("TEST " + "Failed: " + message);
                loadingView.dismiss();
            }
        });

        //设置任务状态回调, 可以查看任务过程
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                // The state names are only printed; no logic depends on them.
                System.out.println("TEST " + "Task state:" + state.name());
            }
        });

        cosxmlUploadTask.resume(); //开始上传
    }
}
