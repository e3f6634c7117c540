package com.obbemex.shinetab;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that moves to the next page every interval ms; with cycle on it goes from the last page
 * back to the first, and a touch pauses the scrolling while the finger is down when stopScrollWhenTouch.
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 1500;
    /**
     * stoppedByTouch records that this touch paused the scrolling, so lifting the finger restarts
     * only what the touch stopped.
     */
    private boolean cycle, stopScrollWhenTouch, autoScroll, stoppedByTouch;
    private final Runnable scroller = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int next = getCurrentItem() + 1;
            // With zero or one page nothing moves, but the runnable still reschedules itself.
            if (adapter != null && adapter.getCount() > 1) {
                if (next < adapter.getCount()) {
                    setCurrentItem(next, true);
                } else if (cycle) {
                    setCurrentItem(0, true);
                }
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removes any pending run first, so repeated calls never leave two runnables posted.
        handler.removeCallbacks(scroller);
        handler.postDelayed(scroller, interval);
    }

    private void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scroller);
    }

    public void setInterval(long interval) {
        this.interval = interval;
        // Restarting applies the new interval now rather than after the tick already pending.
        if (autoScroll) {
            startAutoScroll();
        }
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            // A touch pauses scrolling only if auto-scroll is running.
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                stoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop when the view leaves the window; it is not restarted on reattach.
        handler.removeCallbacks(scroller);
        super.onDetachedFromWindow();
    }
}
