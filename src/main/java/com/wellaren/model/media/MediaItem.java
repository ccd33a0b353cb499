package com.wellaren.model.media;

import java.util.ArrayList;

/**
 * An image, audio or video item; it may hold child items under it. The parent link is not
 * serialised, so a list with children can still be written as JSON.
 */
public final class MediaItem {

    /**
     * transient keeps the child-to-parent link out of the serialised form, which would otherwise
     * loop back through children. The field is null when the item was made with no parent.
     */
    public final transient MediaItem parent;

    public final ArrayList<MediaItem> children = new ArrayList<>();

    public String imageUrl;

    public String title;

    /** "image", "audio" or "video". */
    public String type;

    public String link;

    public String mediaUrl;

    /** The cache key of imageUrl, worked out on first use. */
    public String imageKey;

    public MediaItem(MediaItem parent) {
        this.parent = parent;
    }

    public void addChild(MediaItem child) {
        // This does not set the child's parent; the child must be made with this item as its
        // parent.
        children.add(child);
    }
}
