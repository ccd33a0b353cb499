package com.wellaren.fragment;

/**
 * Told of the text the user sends from a composer.
 */
public interface ComposerListener {

    /**
     * The text comes as typed and may be empty.
     */
    void onSend(String text);
}
