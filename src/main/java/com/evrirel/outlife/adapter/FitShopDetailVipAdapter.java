package com.evrirel.outlife.adapter;

import android.content.Context;

import com.evrirel.outlife.R;
import com.evrirel.outlife.database.bean.CaterersBean;

import java.util.List;

/**
 * Membership cards of a shop: the course rows without a picture.
 */
public class FitShopDetailVipAdapter extends FitShopDetailCourseAdapter {

    public FitShopDetailVipAdapter(List<CaterersBean> list, Context context) {
        super(list, context);
    }

    @Override
    int getLayoutId() {
        return R.layout.fit_vip_adapter_view;
    }
}
