/* Stand-in for SmartRefreshLayout 1.x's ClassicsFooter: a text line (with a spinner while loading) under the content. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Unlike the library's ClassicsFooter, this stub shows no arrow, only the spinner while loading,
 * and when loading ends it goes straight back to the pull text instead of showing a finished or
 * failed message.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    private final TextView text;
    private final ProgressBar progress;
    private SpinnerStyle style = SpinnerStyle.Translate;

    public ClassicsFooter(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams((int) (20 * dp), (int) (20 * dp)));
        text = new TextView(context);
        text.setPadding((int) (8 * dp), 0, 0, 0);
        addView(text);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * dp)));
        onMoving(0);
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        this.style = style;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(float percent) {
        setLabel(percent >= 1 ? "释放立即加载" : "上拉加载更多");
        if (style == SpinnerStyle.Scale) {
            setPivotY(getHeight());
            setScaleY(Math.min(1f, percent));
        }
    }

    /** Sets the text only when it changes, as every setText asks for a new layout. */
    private void setLabel(String label) {
        if (!label.contentEquals(text.getText())) text.setText(label);
    }

    @Override
    public void onBusy(boolean busy) {
        progress.setVisibility(busy ? VISIBLE : GONE);
        if (busy) setLabel("正在加载…");
        else onMoving(0);
    }
}
