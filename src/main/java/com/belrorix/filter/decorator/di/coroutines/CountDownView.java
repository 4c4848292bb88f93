/*
 * Counts down a self-timer on screen using a main-thread handler. startCountDown sets the seconds,
 * shows the number and queues a tick one second ahead. Each tick lowers the count, shows it and
 * queues the next tick, until zero hides the view and calls the listener. remainingSeconds is the
 * state shared by startCountDown and the handler.
 */
package com.belrorix.filter.decorator.di.coroutines;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The self-timer: shows the seconds, counts them down once a second and then tells its listener.
 */
public class CountDownView extends FrameLayout {
    public interface OnCountDownFinishedListener {
        void onCountDownFinished();
    }

    public int remainingSeconds;
    public OnCountDownFinishedListener listener;
    public final TextView text;
    /**
     * Runs on the main looper, so ticks touch the view on the UI thread. Counting from 3 shows 2,
     * then 1, then hides the view and calls the listener, three seconds after the start.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 1: one second passed.
            if (msg.what == 1 && remainingSeconds > 0) {
                remainingSeconds--;
                if (remainingSeconds == 0) {
                    setVisibility(INVISIBLE);
                    if (listener != null) {
                        listener.onCountDownFinished();
                    }
                } else {
                    setText(remainingSeconds);
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setTextSize(72);
        text.setTextColor(0xFFFFFFFF);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setText(int seconds) {
        text.setText(Integer.toString(seconds));
    }

    public void setCountDownFinishedListener(OnCountDownFinishedListener listener) {
        this.listener = listener;
    }

    public void startCountDown(int seconds) {
        remainingSeconds = seconds;
        setText(seconds);
        setVisibility(VISIBLE);
        // Drops any tick left from an earlier count, so a restart never runs two chains. With 0
        // seconds the first tick finds nothing to count: the view stays shown with 0 and the
        // listener is not called.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }
}
