package com.wellaren.data.model;

/**
 * One image of a post's image grid.
 */
public final class ImageData {

    public String postId;
    /**
     * Both fields start null, and nothing here checks that they are set.
     */
    public String url;
}
