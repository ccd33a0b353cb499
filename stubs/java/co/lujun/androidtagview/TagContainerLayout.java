/*
 * Stand-in for the androidtagview library's tag container (not served by any registry): a row of
 * tag views.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TagContainerLayout extends LinearLayout {

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
