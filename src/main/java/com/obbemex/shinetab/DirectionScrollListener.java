package com.obbemex.shinetab;

import android.widget.AbsListView;

/**
 * Hides the floating button while the list scrolls down and shows it again when it scrolls up.
 */
public class DirectionScrollListener implements AbsListView.OnScrollListener {
    private final FloatingActionButton button;
    private int prevFirst, prevTop;

    public DirectionScrollListener(FloatingActionButton button) {
        this.button = button;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Direction comes from the first visible row and its top offset. A later row, or the same
        // row moved up, means scrolling down and hides the button.
        int top = view.getChildCount() > 0 ? view.getChildAt(0).getTop() : 0;
        if (firstVisibleItem != prevFirst || top != prevTop) {
            button.hide(firstVisibleItem > prevFirst || (firstVisibleItem == prevFirst && top < prevTop));
        }
        prevFirst = firstVisibleItem;
        prevTop = top;
    }
}
