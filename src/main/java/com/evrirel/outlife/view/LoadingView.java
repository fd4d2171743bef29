package com.evrirel.outlife.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner over the screen while requests run.
 */
public class LoadingView extends Dialog {

    /**
     * dismiss calls still needed before the spinner goes away; 0 or 1 means the next one.
     */
    private int taskCount;

    public LoadingView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }

    /**
     * For a screen that starts several requests at once: the spinner stays until each of them has
     * called dismiss.
     */
    public void setTaskCount(int count) {
        taskCount = count;
    }

    @Override
    public void dismiss() {
        if (--taskCount > 0) {
            return;
        }
        taskCount = 0;
        super.dismiss();
    }

    /**
     * Back closes the spinner at once, whatever requests are left.
     */
    @Override
    public void cancel() {
        taskCount = 0;
        super.cancel();
    }
}
