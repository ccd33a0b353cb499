package com.wellaren.view.observablescrollview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A list that reports its touch gestures.
 */
public final class ObservableRecyclerView extends RecyclerView {

    private final ScrollGestures gestures = new ScrollGestures();

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        gestures.setCallbacks(callbacks);
    }

    /** Sees every touch event, also those that go on to a row. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A RecyclerView moves its children rather than itself, so getScrollY is usually 0 here.
        gestures.onTouchEvent(event, getScrollY());
        return super.dispatchTouchEvent(event);
    }
}
