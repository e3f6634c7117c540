package com.obbemex.shinetab;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and horizontal swipes on the items of a RecyclerView, without consuming the touches.
 */
public class MyTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnTouchActionListener {
        void onLeftSwipe(View view, int position);

        void onRightSwipe(View view, int position);

        void onClick(View view, int position);
    }

    private final GestureDetector gestureDetector;

    public MyTouchListener(Context context, final RecyclerView recyclerView, final OnTouchActionListener listener) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps that land outside every child are ignored.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // The position can be RecyclerView.NO_POSITION if the child is no longer bound
                    // to an adapter item.
                    listener.onClick(child, recyclerView.getChildAdapterPosition(child));
                }
                // Returning false leaves the tap to the views underneath.
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 can be null when the down event was not seen; no swipe is reported then.
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // The item is the one under the start of the fling, not the end.
                View child = recyclerView.findChildViewUnder(e1.getX(), e1.getY());
                // Only mostly horizontal flings count: dx -120 with dy 40 is a left swipe, while
                // dx 30 with dy 90 is ignored.
                if (child != null && Math.abs(dx) > Math.abs(e2.getY() - e1.getY())) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    if (dx < 0) {
                        listener.onLeftSwipe(child, position);
                    } else {
                        listener.onRightSwipe(child, position);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Every event goes to the detector, but nothing is intercepted, so children still get
        // clicks and scrolling.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
