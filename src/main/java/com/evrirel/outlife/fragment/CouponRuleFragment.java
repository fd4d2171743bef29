/*
 * Shows one coupon's rule text and closes itself when the confirm button or the surrounding
 * container is tapped. initView reads the text from setData once, so setData must be called before
 * the view is created for the text to appear.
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

public class CouponRuleFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private TextView rule_text,confirm;
    private RelativeLayout container;
    private String rule="";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.fragment_coupon_rule,container,false);
            initView();
            return view;
    };

    @Override
    public void initView() {
        super.initView();
        rule_text = (TextView) view.findViewById(R.id.rule_text);
        confirm = (TextView) view.findViewById(R.id.confirm);
        container = (RelativeLayout) view.findViewById(R.id.container);

        confirm.setOnClickListener(this);
        container.setOnClickListener(this);

        // rule starts as an empty string, so this check only skips setText after setData(null).
        if (rule != null){
            rule_text.setText(rule);
        }
    }

    public void setData(String rule){
        this.rule = rule;
    }

    @Override
    public void onClick(View v) {
        // Both the confirm button and the container lead to returnBack; clicks from any other view
        // are ignored.
        if (v == confirm || v == container){
            returnBack();
        }
    }
}
