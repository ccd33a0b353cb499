/*
 * Stand-in for the support library's LinearLayoutManager (not served by any registry): the
 * vertical layout of the RecyclerView stand-in, which says which items are on screen.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {

    public static final int VERTICAL = 1;

    RecyclerView recyclerView;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Ignored in this stub, which always lays out vertically, unlike the library.
     */
    public void setOrientation(int orientation) {
    }

    public int getItemCount() {
        return recyclerView == null || recyclerView.getAdapter() == null ? 0
                : recyclerView.getAdapter().getItemCount();
    }

    /** The last item whose top is above the list's bottom edge, or -1. */
    public int findLastVisibleItemPosition() {
        if (recyclerView == null) {
            return -1;
        }
        int bottom = recyclerView.getScrollY() + recyclerView.getHeight();
        int last = -1;
        for (int i = 0; i < recyclerView.items.getChildCount(); i++) {
            if (recyclerView.items.getChildAt(i).getTop() < bottom) {
                last = i;
            }
        }
        return last;
    }
}
