package com.evrirel.outlife.view.convenientBanner.listener;

public interface OnItemClickListener {

    /** position: index of the clicked page in the list given to setPages. */
    void onItemClick(int position);
}
