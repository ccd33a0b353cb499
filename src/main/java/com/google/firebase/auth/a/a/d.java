/*
 * Decides whether an f passes by looking up info.a() in the name-to-version map. The found version
 * must lie in the half-open range (a, b].
 */
package com.google.firebase.auth.a.a;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.Map;

@VisibleForTesting
final class d implements g {

    private final boolean d;

    private final int a;

    private final int b;

    private final Map<String, Integer> c;

    public d(int minVersion, int maxVersion,
            Map<String, Integer> map) {
        this.a = minVersion;
        this.b = maxVersion;
        this.c = Preconditions.checkNotNull(map);
        this.d = true;
    }

    @Override
    public final boolean a(f info) {
        if (!d) {
            return true;
        }

        // When b is at or below a the range is empty and everything fails. For example, a=3 and
        // b=7 accept versions 4 through 7, while a=5 and b=5 reject all. A name missing from the
        // map also fails.
        if (b <= a) {
            return false;
        }

        Integer version = c.get(info.a());
        if (version == null) {
            return false;
        }
        return version > a && b >= version;
    }
}
