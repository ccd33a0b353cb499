/*
 * Stand-in for the support library's SwipeRefreshLayout (not served by any registry). A pull down
 * by more than the trigger distance starts refreshing and calls the listener, unless the layout is
 * disabled, already refreshing or canChildScrollUp() says the content can still scroll up. The
 * spinner is a plain progress bar at the top while refreshing.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar spinner;

    private final float triggerDistance;

    private OnRefreshListener listener;

    private float downY = -1;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
        spinner = new ProgressBar(context);
        spinner.setVisibility(View.GONE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Colors are ignored in this stub, while the support library applies them to the refresh
     * spinner.
     */
    public void setColorSchemeResources(int... colorResIds) {
    }

    /**
     * Only start is used, as a fixed offset of the spinner, and scale and end are ignored; the
     * support library also uses end as the spinner's resting position while refreshing.
     */
    public void setProgressViewOffset(boolean scale, int start, int end) {
        spinner.setTranslationY(start);
    }

    public void setRefreshing(boolean refreshing) {
        spinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        spinner.bringToFront();
    }

    public boolean isRefreshing() {
        return spinner.getVisibility() == View.VISIBLE;
    }

    public boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != spinner && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return isPulling(event);
    }

    /**
     * No spinner follows the finger during the pull here, unlike the support library, which drags
     * the spinner down with the gesture before release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP && isPulling(event)
                && event.getY() - downY > triggerDistance) {
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh();
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            downY = -1;
        }
        return true;
    }

    private boolean isPulling(MotionEvent event) {
        return isEnabled() && !isRefreshing() && downY >= 0 && event.getY() > downY && !canChildScrollUp();
    }
}
