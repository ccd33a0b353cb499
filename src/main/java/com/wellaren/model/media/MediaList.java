package com.wellaren.model.media;

import java.util.ArrayList;

/**
 * A named list of media items.
 */
public final class MediaList {

    public String name;

    /**
     * The field is not final, so reassigning it replaces the list that add() fills.
     */
    public ArrayList<MediaItem> items = new ArrayList<>();

    public void add(MediaItem item) {
        items.add(item);
    }
}
