/*
 * Stand-in for the CircleButton view library (not served by any registry): an image button.
 */
package at.markushi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleButton extends ImageView {

    /**
     * A plain image view here; the library draws a circular button.
     */
    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
