/*
 * Shows a call prompt for a phone number and dials it on confirm. onCreateView picks the number
 * from its arguments, and initView writes it into the label, so the shown text is fixed when the
 * view is built. onClick asks for the CALL_PHONE permission through RxPermissions and places the
 * call only if the permission is granted. Whether it is granted or not, the fragment closes itself
 * with returnBack once the answer arrives.
 */
package com.evrirel.outlife.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class StoreTelFragment extends BaseFragment implements View.OnClickListener{

    private View view;
    private TextView tv_close;
    private TextView tv_tel;
    private TextView tv_num;
    private TextView txt_1;
    private String tel = "";
    /**
     * Set from the tel_flag argument and stays -1 when that key is absent. Value 1 picks the fixed
     * number below, and value 3 switches the labels in initView.
     */
    private int flag = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_store_tel,container,false);
        Bundle arguments = getArguments();
        if(arguments!= null && arguments.containsKey("tel_flag")){
            flag = arguments.getInt("tel_flag");
            if(flag == 1){
                tel = "1234567890";
            }
        }
        // A numeric tel_num argument wins over the number chosen by tel_flag, because it is read
        // second. A null or non-numeric value leaves the earlier number in place.
        if(arguments != null && arguments.containsKey("tel_num")){
            if(arguments.getString("tel_num") != null && isNumeric(arguments.getString("tel_num"))){
                tel = arguments.getString("tel_num");
            }
        }
        initView();
        return view;
    }

    /**
     * onCreateView may overwrite a number set here before the view exists. The label is only
     * written in initView, so a call made after the view exists changes the dialled number but not
     * the shown text.
     */
    public void setData(String telNo){
        tel = telNo;
    }

    @Override
    public void initView() {
        tv_close = (TextView) view.findViewById(R.id.cancel);
        tv_tel = (TextView) view.findViewById(R.id.tel);
        tv_num = (TextView) view.findViewById(R.id.tv_store_tel);
        txt_1 = (TextView)view.findViewById(R.id.txt_1);
        tv_tel.setOnClickListener(this);
        tv_close.setOnClickListener(this);

        // Flag 3 replaces both the title and the number prefix. Any other flag, including the
        // default -1, keeps the title from the layout and uses the other prefix.
        if(flag == 3){
            txt_1.setText("联系教练");
            tv_num.setText("致电教练:"+tel);
        }else{
            tv_num.setText("致电商家:"+tel);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == tv_close){
            returnBack();
        }else if(v == tv_tel){
            //申请打电话权限
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.CALL_PHONE)
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            System.out.println("error handler " + throwable.toString());
                        }
                    })
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            // When granted, ACTION_CALL dials at once with a tel: URI built from
                            // the current number, and then the prompt closes. When denied, the
                            // prompt just closes.
                            if (granted) {

                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ tel));
                                startActivity(intent);
                                returnBack();

                            } else {

                                returnBack();

                            }
                        }
                    });
        }
    }

    public static boolean isNumeric(String str){
        // Walks the string from its last character down to its first. An empty string never enters
        // the loop and so counts as numeric. Character.isDigit also accepts digits from other
        // Unicode scripts.
        for (int i = str.length();--i>=0;){
            if (!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }
}
