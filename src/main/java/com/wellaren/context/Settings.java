/*
 * Writes timestamps into the default shared preferences of the given context. Each setter opens
 * its own editor and uses apply, so this process can read the value at once while the write to
 * disk happens later.
 */
package com.wellaren.context;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's stored settings, in the default shared preferences.
 */
public final class Settings {

    public final Context context;

    public Settings(Context context) {
        this.context = context;
    }

    public void setLastIadTime(long time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("SETTINGS_LAST_IAD_TIME", time).apply();
    }

    public void setLastCacheCleanupTime(long time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("SETTINGS_LAST_CACHE_CLEANUP_TIME", time).apply();
    }
}
