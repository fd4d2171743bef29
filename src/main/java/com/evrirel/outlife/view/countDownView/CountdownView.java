package com.evrirel.outlife.view.countDownView;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left as HH:mm:ss, ticking every second, and tells the listener when it reaches
 * zero.
 */
public class CountdownView extends TextView {

    private long endTime;
    private OnCountdownEndListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Restarts from millis; a running countdown is dropped. The first tick is posted, so a
     * listener set right after this call still hears the end.
     */
    public void start(long millis) {
        stop();
        endTime = SystemClock.elapsedRealtime() + millis;
        post(tick);
    }

    public void stop() {
        removeCallbacks(tick);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.listener = listener;
    }

    private void update() {
        long left = Math.max(0, endTime - SystemClock.elapsedRealtime());
        long seconds = (left + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        if (left == 0) {
            if (listener != null) {
                listener.onEnd(this);
            }
        } else {
            postDelayed(tick, left % 1000 == 0 ? 1000 : left % 1000);
        }
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
