/*
 * Stand-in for the support library's AppCompatActivity (not served by any registry): the
 * framework activity, whose own action bar is the support action bar.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    /**
     * Framework ActionBar here; the library returns its own support ActionBar.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
