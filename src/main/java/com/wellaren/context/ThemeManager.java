package com.wellaren.context;

import android.content.Context;

import com.best.france.iptv.R;

/**
 * The app's colour theme, from the primary_bg_color string resource.
 */
public final class ThemeManager {

    public final Theme theme = new Theme();

    public ThemeManager(Context context) {
        // Read once here, so later changes to the resource are not picked up.
        theme.PrimaryBgColor = context.getString(R.string.primary_bg_color);
    }

    public static final class Theme {

        /** "DARK" or "LIGHT". */
        public String PrimaryBgColor;
    }
}
