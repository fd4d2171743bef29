/*
 * Panel listing an item's delivery methods, with a close button that returns back. The "send_way"
 * argument holds the methods separated by the Chinese enumeration comma 、, and each part becomes
 * one row. The part 同城配送 is shown with its three-kilometre range and ¥3.00 fee.
 */
package com.evrirel.outlife.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrirel.outlife.R;

import java.util.ArrayList;
import java.util.List;

public class WayDistributionFragment extends BaseFragment implements View.OnClickListener{
    private View view;
    private ImageView img_close;
    private RecyclerView recyclerView;
    private String way = null;
    private List<String > list = new ArrayList<>();
    private BaseQuickAdapter<String ,BaseViewHolder> adapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_way_distribution, container,
                false);
        initView();
        // A missing argument leaves way null and the list empty.
        if (getArguments() != null && getArguments().containsKey("send_way")){
            way = getArguments().getString("send_way");
        }
        // A value with no 、 becomes a single row as given, so a lone 同城配送 shows without the fee
        // text; "A、同城配送" gives two rows, A and then the labelled local delivery.
        if (way != null){
            if (way.contains("、")){
                for (int i = 0; i <way.split("、").length; i++) {
                    if (way.split("、")[i].equals("同城配送")){
                        list.add("同城配送(三公里内，配送费 ¥3.00)");
                    }else{
                        list.add(way.split("、")[i]);
                    }
                }
            }else{
                list.add(way);
            }
        }
        return view;
    }

    @Override
    public void initView() {
        img_close = view.findViewById(R.id.fragment_way_distribution_close);
        recyclerView = view.findViewById(R.id.recycler);
        img_close.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.recycler_way_distribution) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                if (item != null){
                    helper.setText(R.id.tv_way,item);
                }
                // The divider under the last row is hidden and shown on every other row; both
                // branches are needed because recycled row views keep their previous visibility.
                if (list != null && helper.getAdapterPosition() == list.size()-1){
                    helper.getView(R.id.view_bottom).setVisibility(View.GONE);
                }else{
                    helper.getView(R.id.view_bottom).setVisibility(View.VISIBLE);
                }
            }
        };
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        if (v == img_close){
            returnBack();
        }
    }
}
