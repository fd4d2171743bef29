package com.evrirel.outlife.view;

import android.content.Context;
import android.view.View;

import com.evrirel.outlife.R;

/**
 * Goods picture page of the goods details banner (layout goods_img_item).
 */
public class GoodsImageHolderView extends NetImageHolderView {

    public GoodsImageHolderView(View itemView, Context context) {
        super(itemView, context, R.drawable.shangpinglunbozhanwei);
    }
}
