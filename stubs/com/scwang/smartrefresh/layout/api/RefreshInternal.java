/* Stand-in for SmartRefreshLayout 1.x's RefreshInternal: what the layout tells a header or footer view. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    View getView();

    /** percent is the pull distance over the view's height (1 = release triggers). */
    void onMoving(float percent);

    void onBusy(boolean busy);
}
