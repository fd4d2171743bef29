/*
 * Shows a download confirmation dialog whose starting panel comes from the "type" argument, and on
 * confirm secures storage permission and hands control back to the host. The host must pass
 * arguments and call setListener before confirm is tapped. A granted request builds the app
 * directories and fires onResultback, and the fragment closes itself after every permission
 * answer.
 */
package com.evrirel.outlife.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrirel.outlife.R;
import com.evrirel.outlife.Util.ApplicationDirManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class DownLoadTempFragment extends BaseFragment implements View.OnClickListener {

    //弹窗里面的
    private RelativeLayout rela_1;
    private TextView text_1; //进度值
    private TextView text_2; //总进度
    private TextView confirm;
    private TextView cancel;

    private RelativeLayout rela_2;
    private ProgressBar seekBar;
    private RelativeLayout container;

    private View view=null;

    private int type;  // 0显示确认界面，其他显示进度界面

    OnInteraction listener=null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so the fragment must be created with an
        // argument bundle; a missing "type" key falls back to 0, the confirmation panel.
        type=getArguments().getInt("type",0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.confirm_download_view,container,false);

        initView();
        return view;
    }



    @Override
    public void initView() {
        super.initView();
        rela_1=view.findViewById(R.id.rela_1);
        rela_2=view.findViewById(R.id.rela_2);
        container=view.findViewById(R.id.container);
        seekBar=view.findViewById(R.id.seekBar);
        text_1=view.findViewById(R.id.text_1);
        text_2=view.findViewById(R.id.text_2);
        confirm=view.findViewById(R.id.confirm);
        cancel=view.findViewById(R.id.cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Tapping the surrounding container closes the dialog the same way cancel does.
        container.setOnClickListener(this);

        System.out.println("type +++++ "+type);

        if(type==0){
            rela_1.setVisibility(View.GONE);
            rela_2.setVisibility(View.VISIBLE);
        }else{
            rela_1.setVisibility(View.VISIBLE);
            rela_2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == confirm){
            rxPermission();
        }
        if( v== container){
            returnBack();
        }
        if(v == cancel){
            returnBack();
        }
    }


    //申请权限
    public void rxPermission(){
        RxPermissions permission=new RxPermissions(this);
        permission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        //判断存储权限
                        if(granted){
                            // Both the all-granted answer from RxPermissions and a direct write
                            // check are needed before the host is notified; otherwise no callback
                            // fires.
                            if (getActivity().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                ApplicationDirManager.buildFileSystem();

                                listener.onResultback();
                            }
                        }else{
                            Toast.makeText(getActivity(),"应用程序无存储权限,请进入应用管理开启相应权限",Toast.LENGTH_SHORT).show();
                        }
                        // Runs for granted and denied answers alike, so the dialog never stays
                        // open after the permission prompt.
                        returnBack();
                    }
                });
    }


    public void setListener(OnInteraction listener) {
        this.listener = listener;
    }

    public  interface OnInteraction{
        void onResultback();
    }

    //设置进度
    public void setView(int start,int max){
        if(text_1 != null){
            text_1.setText(start+"");
        }
        if(text_2 != null){
            text_2.setText("/"+max);
        }
        if(seekBar != null){
            seekBar.setMax(max);
            seekBar.setProgress(start);
        }
    }


}
