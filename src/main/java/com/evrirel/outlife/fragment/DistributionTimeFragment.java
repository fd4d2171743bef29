/*
 * Shows a delivery-time picker with two lists: one row for today's date, and one row per
 * whole-hour slot from the next hour up to midnight. Both lists are computed from the current
 * clock when the view is created. onCreateView inflates the layout, and initView then builds both
 * formatters before the two list builders, which read them, can run. Picking a slot hands its text
 * back to the target fragment and closes this screen; the back image only closes it.
 */
package com.evrirel.outlife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrirel.outlife.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DistributionTimeFragment extends BaseFragment implements View.OnClickListener{
    private View view;
    private ImageView img_back;
    private RecyclerView recyclerView_day;
    private RecyclerView recyclerView_time;
    private BaseQuickAdapter<String,BaseViewHolder> adapter_day;
    private BaseQuickAdapter<String,BaseViewHolder> adapter_time;
    private SimpleDateFormat sft;
    private SimpleDateFormat sft_hour;
    private List<String> list_day = new ArrayList<>();
    private List<String> list_time = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_distribution_time, container, false);
        // Order matters here: initView creates sft and sft_hour, which both list builders read, so
        // the builders cannot run before it.
        initView();
        initRecyclerDay();
        initRecyclerTime();
        return  view;
    }

    @Override
    public void initView() {
        recyclerView_day = (RecyclerView)view.findViewById(R.id.recycler_day);
        recyclerView_time = (RecyclerView)view.findViewById(R.id.recycler_time);
        img_back = (ImageView)view.findViewById(R.id.distribution_time_close);
        img_back.setOnClickListener(this);
        sft = new SimpleDateFormat("yyyy-MM-dd");
        sft_hour = new SimpleDateFormat("HH:mm");
    }

    @Override
    public void onClick(View v) {
        if(v == img_back){
            returnBack();
        }
    }
    private void initRecyclerDay(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView_day.setLayoutManager(linearLayoutManager);
        adapter_day = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.recycler_day_item) {
            @Override protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_recycler_day, item);
            }
        };
        Date date = new Date();
        // Keeps the month and day fields of the yyyy-MM-dd string and appends the (今天) suffix, so
        // a date ending in -03-07 gives the single row 03-07(今天); only today is ever listed.
        String day = sft.format(date).split("-")[1]+"-"+sft.format(date).split("-")[2]+"(今天)";
        list_day.add(day);
        adapter_day.setNewData(list_day);
        recyclerView_day.setAdapter(adapter_day);
    }

    private void initRecyclerTime(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView_time.setLayoutManager(linearLayoutManager);
        adapter_time = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.recycler_time_item) {
            @Override protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_recycler_time, item);
            }
        };
        adapter_time.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a target fragment there is nowhere to deliver the choice, so the click
                // is ignored and the screen stays open.
                if (getTargetFragment() == null) {
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("youchoseTime",adapter.getItem(position).toString());
                intent.putExtras(bundle);
                // Calls the target's onActivityResult directly with request code 0 and result code
                // 3, and the slot text travels under the key youchoseTime, so the receiver has to
                // match these exact values.
                getTargetFragment().onActivityResult(0, 3, intent);
                returnBack();
            }
        });
        Date date = new Date();
        // Builds one slot per remaining hour. At 14:xx the bound is 23-14=9, which gives
        // 15:00-16:00 through 23:00-24:00. At 23:xx the bound is 0 and the list stays empty.
        for(int i = 0;i<23-Integer.parseInt(sft_hour.format(date).split(":")[0]);i++){
            int time_hour_start = Integer.parseInt(sft_hour.format(date).split(":")[0])+i+1;
            int time_hour_end = Integer.parseInt(sft_hour.format(date).split(":")[0])+i+2;
            String time = time_hour_start+":00-"+time_hour_end+":00";
            list_time.add(time);
        }
        adapter_time.setNewData(list_time);
        recyclerView_time.setAdapter(adapter_time);
    }
}
