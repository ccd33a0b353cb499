/*
 * An empty support-library fragment with only a public no-argument constructor.
 */
package com.wellaren.media;

import android.support.v4.app.Fragment;

public final class PlaceholderFragment extends Fragment {

    public PlaceholderFragment() {

    }
}
