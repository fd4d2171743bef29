/*
 * Informational overlay that closes itself through returnBack when the user taps its confirm
 * button or the surrounding container.
 */
package com.evrirel.outlife.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrirel.outlife.R;

public class YuEIntroductionFragment extends BaseFragment implements View.OnClickListener{
    private View view=null;
    private RelativeLayout container;
    private TextView confirm;
    public YuEIntroductionFragment() {

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.yue_introduction_fragment, container,false);
        initView();
        return view;
    }


    @Override
    public void initView() {
        super.initView();
        container = view.findViewById(R.id.container);
        confirm = view.findViewById(R.id.confirm);
        container.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Both views share this handler, so a tap anywhere on the container dismisses the panel
        // the same way as confirm.
        if (v == container || v == confirm){
            returnBack();
        }
    }
}
