package com.wellaren.view.observablescrollview;

/**
 * Told of the touch gestures on a scrolling view.
 */
public interface ObservableScrollViewCallbacks {

    /**
     * ScrollGestures passes firstScroll false and dragging true on every move.
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
