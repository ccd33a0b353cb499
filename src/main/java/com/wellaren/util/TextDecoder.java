package com.wellaren.util;

/**
 * Decodes the app's hidden resources with a key. The decoding is not part of this source: every
 * call fails, so callers take their error path.
 */
public final class TextDecoder {

    public TextDecoder(String key) {
    }

    /**
     * The key is ignored. Callers must handle UnsupportedOperationException.
     */
    public String decode(String text) {
        throw new UnsupportedOperationException("Decoding is not part of this source");
    }
}
