/*
 * Keeps only the callbacks set last and the finger's y at the last down event, and routes each
 * event by its masked action. Nothing is reported while callbacks are null.
 */
package com.wellaren.view.observablescrollview;

import android.view.MotionEvent;

/**
 * Turns a scrolling view's touch events into its callbacks: the way the finger went from down to
 * up is the gesture's ScrollState.
 */
public final class ScrollGestures {

    private ObservableScrollViewCallbacks callbacks;

    /**
     * Y of the last ACTION_DOWN in view coordinates, compared with the y at up or cancel to find
     * the direction.
     */
    private float downY;

    public void setCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void onTouchEvent(MotionEvent event, int scrollY) {
        if (callbacks == null) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                callbacks.onDownMotionEvent();
                break;
            case MotionEvent.ACTION_MOVE:
                // Every move is reported as dragging, with firstScroll always false and the
                // scrollY the caller passed.
                callbacks.onScrollChanged(scrollY, false, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = event.getY() - downY;
                // Example: down at y=400 and up at y=250 gives -150, so UP; the same y at both
                // ends gives STOP.
                callbacks.onUpOrCancelMotionEvent(moved < 0 ? ScrollState.UP
                        : moved > 0 ? ScrollState.DOWN : ScrollState.STOP);
                break;
            default:
                break;
        }
    }
}
