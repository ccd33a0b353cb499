package com.wellaren.view.observablescrollview;

/**
 * Which way the finger moved the content in a touch gesture.
 */
public enum ScrollState {
    /**
     * The gesture's direction comes from the finger's net move between down and up.
     */
    STOP, UP, DOWN
}
