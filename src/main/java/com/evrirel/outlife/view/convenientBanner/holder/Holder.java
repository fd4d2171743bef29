package com.evrirel.outlife.view.convenientBanner.holder;

import android.view.View;

/**
 * Binds one banner page, built from the creator's layout, to its data item.
 */
public abstract class Holder<T> {

    protected final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
    }

    public abstract void updateUI(T data);
}
