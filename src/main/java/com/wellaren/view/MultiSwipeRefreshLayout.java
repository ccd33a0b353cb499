package com.wellaren.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pull-to-refresh layout whose pull is decided by chosen children rather than its first one.
 */
public final class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    private int[] swipeableChildren = new int[0];

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeableChildren(int... ids) {
        // The array is kept as given, so later changes to it change which children count.
        swipeableChildren = ids;
    }

    /**
     * A pull may start when any of the swipeable children on screen is scrolled to its top.
     */
    @Override
    public boolean canChildScrollUp() {
        for (int id : swipeableChildren) {
            View child = findViewById(id);
            // Missing or hidden children are skipped. canScrollVertically(-1) is false when a
            // child is at its top.
            if (child != null && child.isShown() && !child.canScrollVertically(-1)) {
                return false;
            }
        }
        // When none of the children is on screen, a pull never starts.
        return true;
    }
}
