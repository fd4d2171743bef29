/*
 * Shows the picture addresses passed in the arguments in a pager, starting on the page whose index
 * the arguments give, and returns back when the adapter reports finish. onCreateView inflates the
 * layout and then calls initView, which needs view to be set already.
 */
package com.evrirel.outlife.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrirel.outlife.R;
import com.evrirel.outlife.adapter.PageAdapter;

import java.util.List;

/**
 * Full-screen, zoomable pager of the goods banner pictures ("img_banner"), opened at
 * "click_which". A tap on a picture closes it.
 */
public class GoodsDetailsImageFragment extends BaseFragment {

    private View view = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_goods_details_image, container, false);
        initView();
        return view;
    }

    @Override
    public void initView() {
        ViewPager view_pager = view.findViewById(R.id.view_pager);
        Bundle bundle = getArguments();
        // Without arguments the pager stays empty, with no adapter set.
        if (bundle == null) {
            return;
        }
        List<String> images = bundle.getStringArrayList("img_banner");
        PageAdapter adapter = new PageAdapter(images, getActivity());
        adapter.setOnItemClickListener(new PageAdapter.OnItemClickListener() {
            @Override
            public void finish() {
                returnBack();
            }
        });
        view_pager.setAdapter(adapter);
        // The page is chosen after setAdapter so the index has pages to land on; a missing
        // "click_which" reads as 0, the first picture.
        view_pager.setCurrentItem(bundle.getInt("click_which"));
    }
}
