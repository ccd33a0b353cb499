package com.wellaren.ads;

import android.app.Activity;
import android.content.res.Configuration;

import com.wellaren.context.ApplicationContext;

/**
 * Holds a part of the key of the app's hidden resources (not part of this source), and applies an
 * activity's screen to the app context.
 */
public final class ConfigNames {

    /**
     * A compile-time constant, so it is inlined into the classes that read it.
     */
    public static final String keyPart = "";

    /**
     * Stores the screen size class (1 small to 4 extra large) and the width in pixels of the
     * activity's current configuration.
     */
    public static void apply(Activity activity) {
        ApplicationContext appContext = (ApplicationContext) activity.getApplicationContext();
        // Masking keeps only the size bits. For example, 3 means large, and 0 means undefined.
        appContext.screenSize = activity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        appContext.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }
}
