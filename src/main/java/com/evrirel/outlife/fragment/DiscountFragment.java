/*
 * Shows the discounts that apply to an order inside a panel: coupons passed in the arguments fill
 * a vertical list, and full-reduction activity names are joined into one scrollable line.
 * onCreateView copies both argument lists into fields before initView runs, because initView uses
 * them to decide which sections to show and what text to build. The close area and the dismiss
 * area both call returnBack, while the send area only shows a short toast.
 */
package com.evrirel.outlife.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrirel.outlife.R;
import com.evrirel.outlife.adapter.DiscountAdapter;
import com.evrirel.outlife.database.bean.FullReductionBean;
import com.evrirel.outlife.database.bean.MyCouponBean;

import java.util.ArrayList;
import java.util.List;

public class DiscountFragment extends BaseFragment implements View.OnClickListener{
    private View view;
    private RelativeLayout rela_close;
    private RelativeLayout rela_count;
    private TextView tv_count;
    private RelativeLayout rela_send;
    private TextView tv_send;
    private TextView tv_send_good;
    private RelativeLayout rela_dismiss;
    private RecyclerView recyclerView;
    /**
     * Filled once from the arguments in onCreateView; both lists start empty, so a missing key
     * leaves the matching section hidden.
     */
    private List<MyCouponBean> list_coupon = new ArrayList<>();
    private List<FullReductionBean> list_reduce = new ArrayList<>();
    private DiscountAdapter adapter;
    private RelativeLayout rela_coupon;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_discount, container, false);
        Bundle bundle = getArguments();
        // Each key must hold a parcelable list; an absent key or a null list adds nothing.
        if (bundle != null && bundle.containsKey("discount_coupon")) {
            List<MyCouponBean> myCouponBeen = bundle.getParcelableArrayList("discount_coupon");
            if (myCouponBeen != null) {
                list_coupon.addAll(myCouponBeen);
            }
        }
        if (bundle != null && bundle.containsKey("discount_full_reduce")) {
            List<FullReductionBean> fullReductionBean = bundle.getParcelableArrayList("discount_full_reduce");
            if (fullReductionBean != null) {
                list_reduce.addAll(fullReductionBean);
            }
        }
        initView();
        // The reduction row is hidden only for an empty list; a list whose names are all null
        // keeps the row visible with just the layout's own text.
        if(list_reduce.isEmpty()){
            rela_count.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        rela_close = (RelativeLayout) view.findViewById(R.id.rela_close);
        rela_count = (RelativeLayout) view.findViewById(R.id.rela_count);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        rela_send = (RelativeLayout) view.findViewById(R.id.rela_send);
        tv_send = (TextView) view.findViewById(R.id.tv_send);
        tv_send_good = (TextView) view.findViewById(R.id.tv_send_good);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        rela_coupon = (RelativeLayout) view.findViewById(R.id.rela_coupon);
        rela_dismiss = (RelativeLayout) view.findViewById(R.id.rela_dismiss);
        rela_close.setOnClickListener(this);
        rela_send.setOnClickListener(this);
        rela_dismiss.setOnClickListener(this);
        // Lets a long joined line of activity names be scrolled within the text view.
        tv_count.setMovementMethod(new ScrollingMovementMethod());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no coupons no adapter is created and the whole coupon section is hidden.
        if(list_coupon != null && !list_coupon.isEmpty()) {
            adapter = new DiscountAdapter(getActivity(), list_coupon);
            recyclerView.setAdapter(adapter);
        }else{
            rela_coupon.setVisibility(View.GONE);
        }
        if(list_reduce != null && !list_reduce.isEmpty()){
            // Names are appended to whatever text tv_count already holds, separated by "、"; first
            // keeps the separator off the first appended name, and null names are skipped.
            // Example: names A, null, B append "A、B".
            boolean first = true;
            for (int i = 0; i < list_reduce.size(); i++) {
                if (list_reduce.get(i).getActivityName() != null) {
                    if(first){
                        first = false;
                        tv_count.setText(tv_count.getText().toString() + list_reduce.get(i).getActivityName());
                    }else{
                        tv_count.setText(tv_count.getText().toString() + "、" + list_reduce.get(i).getActivityName());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Close and dismiss behave the same; clicks on any other view are ignored.
        if(v == rela_close){
            returnBack();
        }else if(v == rela_send){
            if(getActivity() != null){
                Toast.makeText(getActivity(), "点击跳转商品详情", Toast.LENGTH_SHORT).show();
            }
        }else if(v == rela_dismiss){
            returnBack();
        }
    }
}
