/*
 * Stand-in for Play services' DynamiteModule (not served by any registry). A module's local version
 * is the MODULE_VERSION of the descriptor the app bundles for it; its remote version is that of
 * the installed Play services app. Either is 0 when there is none.
 */
package com.google.android.gms.dynamite;

import android.content.Context;
import android.content.pm.PackageManager;

public final class DynamiteModule {

    public static int getLocalVersion(Context context, String moduleId) {
        try {
            return context.getClassLoader()
                    .loadClass("com.google.android.gms.dynamite.descriptors." + moduleId + ".ModuleDescriptor")
                    .getDeclaredField("MODULE_VERSION").getInt(null);
        } catch (ReflectiveOperationException notBundled) {
            return 0;
        }
    }

    public static int getRemoteVersion(Context context, String moduleId) {
        try {
            // Ignores moduleId; the real call gives that module's own version.
            return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
        } catch (PackageManager.NameNotFoundException notInstalled) {
            return 0;
        }
    }
}
