/*
 * Stand-in for the support library's Fragment (not served by any registry here). It is the
 * framework fragment, so the activity's FragmentManager drives its lifecycle.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
