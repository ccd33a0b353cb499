package com.wellaren.ads;

/**
 * Holds a part of the key of the app's hidden resources. The parts are not part of this source.
 */
public final class SaltValues {

    /**
     * A compile-time constant, so it is inlined into the classes that read it.
     */
    public static final String keyPart = "";
}
