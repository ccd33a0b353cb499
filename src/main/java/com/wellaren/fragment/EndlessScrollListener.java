package com.wellaren.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for more items when a scroll down brings the list's last items on screen.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /** How near the end, in items, a scroll asks for more. */
    private static final int THRESHOLD = 2;

    private final LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls count. For example, with 20 items, any last visible position of 17
        // (20 - 1 - 2) or more asks for more, and every further scroll there asks again.
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1 - THRESHOLD) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
