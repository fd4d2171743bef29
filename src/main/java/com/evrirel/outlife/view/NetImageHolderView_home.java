/*
 * Behaves exactly like NetImageHolderView with its default placeholder; only the type differs.
 */
package com.evrirel.outlife.view;

import android.content.Context;
import android.view.View;

/**
 * Home banner page (layout adv_item_home).
 */
public class NetImageHolderView_home extends NetImageHolderView {

    public NetImageHolderView_home(View itemView, Context context) {
        super(itemView, context);
    }
}
