/*
 * Shows a list of recommended food items supplied through setData, and opens GoodsDetailsActivity
 * for the tapped item's goods id. setData must run before the view is created. onCreateView finds
 * the RecyclerView and then calls loadData, which builds the adapter once and attaches it with a
 * linear layout. A null or empty list leaves the RecyclerView without an adapter.
 */
package com.evrirel.outlife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrirel.outlife.R;
import com.evrirel.outlife.activity.GoodsDetailsActivity;
import com.evrirel.outlife.adapter.Recommend_Food_Recyle_Adapter;
import com.evrirel.outlife.database.bean.Recommend_Food_Bean;

import java.util.ArrayList;
import java.util.List;

public class Recommend_Fragment extends BaseFragment {

    private View view = null;
    private RecyclerView rec_list = null;
    /**
     * Replaced wholesale by setData and read only in loadData.
     */
    private List<Recommend_Food_Bean> recommend_food_beans = new ArrayList<>();
    private Recommend_Food_Recyle_Adapter recommend_food_recyle_adapter = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recommend, container, false);
        initView();//初始化控件
        loadData();//加载数据
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        rec_list = (RecyclerView) view.findViewById(R.id.rec_list);
    }

    /**
     * 设置数据
     */
    public void setData(List<Recommend_Food_Bean> data) {
        // A null list is accepted here; loadData then attaches nothing.
        recommend_food_beans = data;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (recommend_food_beans == null || recommend_food_beans.isEmpty()) {
            return;
        }
        // If the view is recreated, the existing adapter is reused with the list it was first
        // given. The click listener is set again on each call.
        if (recommend_food_recyle_adapter == null) {
            recommend_food_recyle_adapter = new Recommend_Food_Recyle_Adapter(recommend_food_beans, getActivity());
        }
        recommend_food_recyle_adapter.setItemClickListener(new Recommend_Food_Recyle_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(Long goodsId) {
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                Bundle bundle = new Bundle();
                // goodsId must be non-null, because putLong takes a primitive long and the Long is
                // unboxed here. The id travels under the "goods_id" key.
                bundle.putLong("goods_id", goodsId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rec_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rec_list.setAdapter(recommend_food_recyle_adapter);
    }
}
