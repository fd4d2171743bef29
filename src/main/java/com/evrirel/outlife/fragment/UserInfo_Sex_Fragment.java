/*
 * Offers two images for choosing male or female, highlights the one tapped and reports the choice
 * to the registered OnInteract as true for male and false for female. Nothing is reported until
 * the user taps one, so the default true in the field is never sent on its own.
 */
package com.evrirel.outlife.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrirel.outlife.R;

public class UserInfo_Sex_Fragment extends BaseFragment implements View.OnClickListener{

    private View view = null;
    private ImageView male;
    private ImageView female;
    /**
     * Starts as true (male) and is only changed by taps.
     */
    private Boolean sex = true;
    private OnInteract listener;

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle saveInstanceState) {

        view = inflater.inflate(R.layout.fragment_userinfo_sex,container,false);
        initView();
        return view;
    }

    @Override
    public void initView() {

        super.initView();
        male = (ImageView) view.findViewById(R.id.male);
        female = (ImageView) view.findViewById(R.id.female);

        male.setOnClickListener(this);
        female.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each tap swaps both images between their hover and normal drawables, so exactly one
        // appears selected after the first tap; the listener must already be set.
        if (view == male){
            male.setBackgroundResource(R.drawable.nanshi_icon_hover);
            female.setBackgroundResource(R.drawable.nvshi_icon_nor);
            sex = true;
            listener.OnInterraction(true);
        }else if (view == female){
            male.setBackgroundResource(R.drawable.nanshi_icon_nor);
            female.setBackgroundResource(R.drawable.nvshi_icon_hover);
            sex = false;
            listener.OnInterraction(false);
        }
    }

    public void setListener(OnInteract listener){
        this.listener = listener;
    }

    public interface OnInteract {
        void OnInterraction(Boolean sex);
    }
}
