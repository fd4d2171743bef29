package com.evrirel.outlife.view.convenientBanner.holder;

import android.view.View;

/**
 * Gives the banner the layout of a page and the Holder that fills it.
 */
public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
