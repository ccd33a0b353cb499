package com.wellaren.fragment;

import android.app.Activity;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;

import com.best.france.iptv.R;
import com.wellaren.context.ApplicationContext;

/**
 * Base of the app's list fragments: the app, and the height of the action bar over the list.
 */
public class BaseFragment extends Fragment {

    protected ApplicationContext appContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast holds only when the app's Application class is ApplicationContext; otherwise it
        // throws ClassCastException.
        appContext = (ApplicationContext) activity.getApplicationContext();
    }

    protected int getActionBarSize() {
        TypedArray values = getActivity().getTheme().obtainStyledAttributes(new int[] {R.attr.actionBarSize});
        // This gives 0 when the theme leaves actionBarSize unset. The TypedArray must be recycled
        // after use.
        int size = values.getDimensionPixelSize(0, 0);
        values.recycle();
        return size;
    }
}
