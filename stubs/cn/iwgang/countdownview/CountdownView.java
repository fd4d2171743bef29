/* Stand-in for iwgang's CountdownView: text showing the time left as HH:mm:ss, ticking each second and reporting the end. */
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CountdownView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, endAt - SystemClock.elapsedRealtime());
            showTime(left);
            if (left == 0) {
                if (endListener != null) endListener.onEnd(CountdownView.this);
            } else {
                handler.postDelayed(this, (left - 1) % 1000 + 1);
            }
        }
    };
    private long endAt;
    private OnCountdownEndListener endListener;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showTime(0);
    }

    /** Counts down from millis; a value of 0 or less only shows zero. */
    public void start(long millis) {
        stop();
        if (millis <= 0) {
            showTime(0);
            return;
        }
        endAt = SystemClock.elapsedRealtime() + millis;
        tick.run();
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        endListener = listener;
    }

    /** Whole seconds are rounded up, so the last second shows 00:00:01 until the end. */
    private void showTime(long millis) {
        long s = (millis + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
