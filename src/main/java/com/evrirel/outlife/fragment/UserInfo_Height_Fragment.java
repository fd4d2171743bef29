/*
 * Lets the user set weight and height on two RuleView rulers and reports both as text to the
 * registered OnInteract. Each ruler change writes the new value into its TextView, then reports
 * the current text of both TextViews, so the other value is always sent along. One report is also
 * sent as soon as the view is created. setListener must be called before the view is created,
 * because that first report uses the listener without a check.
 */
package com.evrirel.outlife.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrirel.outlife.R;
import com.evrirel.outlife.view.RuleView;

public class UserInfo_Height_Fragment extends BaseFragment{

    private View view = null;
    private TextView weight_txt;
    private TextView height_txt;
    private RuleView height;
    private RuleView weight;
    private OnInteract listener;

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle saveInstanceState) {
        view = inflater.inflate(R.layout.fragment_userinfo_height,container,false);
        initView();
        // This first report reads whatever the TextViews hold from the layout, because the rulers'
        // starting values were set before their change listeners were attached.
        listener.OnInterraction(weight_txt.getText().toString(), height_txt.getText().toString() );
        return view;
    }

    @Override
    public void initView() {
        super.initView();

        weight_txt = (TextView) view.findViewById(R.id.weight_txt);
        height_txt = (TextView) view.findViewById(R.id.height_txt);

        height = (RuleView) view.findViewById(R.id.height);
        weight = (RuleView) view.findViewById(R.id.weight);
        // Starting positions of 70 and 170 are set before the listeners are registered, so they do
        // not update the TextViews or trigger a report.
        weight.setCurrentValue(70);
        height.setCurrentValue(170);

        height.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(float newValue) {
                // Float.toString keeps the decimal, so a value of 170 is shown and reported as
                // "170.0".
                height_txt.setText(Float.toString(newValue));
                listener.OnInterraction(weight_txt.getText().toString(),height_txt.getText().toString());
            }
        });

        weight.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(float newValue) {
                weight_txt.setText(Float.toString(newValue));
                // The report order is always weight then height, matching the OnInteract
                // parameters.
                listener.OnInterraction(weight_txt.getText().toString(),height_txt.getText().toString());
            }
        });
    }

    public void setListener(OnInteract listener) {
        this.listener = listener;
    }

    public interface OnInteract {
        void OnInterraction(String weight,String height);
    }
}
