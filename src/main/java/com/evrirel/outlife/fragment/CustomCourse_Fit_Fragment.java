/*
 * Shows three options, each with a collapsed label and an expanded panel, and switches between
 * them on click. A click on an option's label or on its container hides that label and shows its
 * panel, and does the reverse for the other two. It then reports the option's index (0, 1 or 2) to
 * the OnInteract listener, which must be set before the first click. After any click, exactly one
 * panel is expanded.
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
import com.evrirel.outlife.database.bean.User_Sport_Info_Bean;

public class CustomCourse_Fit_Fragment extends BaseFragment implements View.OnClickListener{
    private View view = null;
    /**
     * For each option i, rela_i_text is the collapsed label, rela_i_rela the expanded panel and
     * rela_i the container. Both the label and the container take clicks.
     */
    private TextView rela_1_text, rela_2_text, rela_3_text;
    private RelativeLayout rela_1_rela, rela_2_rela, rela_3_rela, rela_1, rela_2, rela_3;
    private OnInteract listener;
    private int position = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_customcourse_fit,container,false);
        initView();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        rela_1_text = view.findViewById(R.id.rela_1_text);
        rela_2_text = view.findViewById(R.id.rela_2_text);
        rela_3_text = view.findViewById(R.id.rela_3_text);
        rela_1_rela = view.findViewById(R.id.rela_1_rela);
        rela_2_rela = view.findViewById(R.id.rela_2_rela);
        rela_3_rela = view.findViewById(R.id.rela_3_rela);
        rela_1 = view.findViewById(R.id.rela_1);
        rela_2 = view.findViewById(R.id.rela_2);
        rela_3 = view.findViewById(R.id.rela_3);

        rela_1_text.setOnClickListener(this);
        rela_2_text.setOnClickListener(this);
        rela_3_text.setOnClickListener(this);

        rela_1.setOnClickListener(this);
        rela_2.setOnClickListener(this);
        rela_3.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Identity checks against the stored views pick the branch; a click on any other view
        // changes nothing and reports nothing. For example, tapping rela_2 shows rela_2_rela,
        // hides panels 1 and 3, shows labels 1 and 3 and reports 1.
        if(v == rela_1_text || v == rela_1){
            rela_1_text.setVisibility(View.GONE);
            rela_2_text.setVisibility(View.VISIBLE);
            rela_3_text.setVisibility(View.VISIBLE);

            rela_1_rela.setVisibility(View.VISIBLE);
            rela_2_rela.setVisibility(View.GONE);
            rela_3_rela.setVisibility(View.GONE);
            listener.OnInterraction(0);
        }else if(v == rela_2_text || v == rela_2){
            rela_2_text.setVisibility(View.GONE);
            rela_1_text.setVisibility(View.VISIBLE);
            rela_3_text.setVisibility(View.VISIBLE);

            rela_2_rela.setVisibility(View.VISIBLE);
            rela_1_rela.setVisibility(View.GONE);
            rela_3_rela.setVisibility(View.GONE);
            listener.OnInterraction(1);
        }else if(v == rela_3_text || v == rela_3){
            rela_3_text.setVisibility(View.GONE);
            rela_2_text.setVisibility(View.VISIBLE);
            rela_1_text.setVisibility(View.VISIBLE);

            rela_3_rela.setVisibility(View.VISIBLE);
            rela_2_rela.setVisibility(View.GONE);
            rela_1_rela.setVisibility(View.GONE);
            listener.OnInterraction(2);
        }
    }
    /**
     * Receives the zero-based index of the option just chosen.
     */
    public interface OnInteract{
        void OnInterraction(int position);
    }

    public void setListener(OnInteract listener){
        this.listener = listener;
    }
    public void setData(User_Sport_Info_Bean bean){
        ;
    }
}
