/*
 * Shows a store notice dialog whose close button and tel button both just close the page; no other
 * action is taken.
 */
package com.evrirel.outlife.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrirel.outlife.R;

public class SureStoreFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private TextView tv_close;
    private TextView tv_sure;
    private TextView tv_details;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sure_store, container, false);
        initView();
        return view;
    }


    public void initView() {
        tv_close = (TextView) view.findViewById(R.id.cancel);
        tv_sure = (TextView) view.findViewById(R.id.tel);
        tv_details = (TextView) view.findViewById(R.id.tv_store_details);



        tv_sure.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Both branches do the same thing, so either button dismisses the dialog.
        if (view == tv_close) {
            returnBack();
        } else if (view == tv_sure) {
            returnBack();
        }
    }

}
