/*
 * Stand-in for the support library's ActivityCompat (not served by any registry).
 */
package android.support.v4.app;

import android.app.Activity;

public final class ActivityCompat {

    public static boolean invalidateOptionsMenu(Activity activity) {
        activity.invalidateOptionsMenu();
        return true;
    }
}
