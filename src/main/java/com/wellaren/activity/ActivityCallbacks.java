package com.wellaren.activity;

/**
 * What a screen's part tells its activity.
 */
public interface ActivityCallbacks {

    /** Whether the activity may pause what the part plays. */
    boolean canPause();
}
