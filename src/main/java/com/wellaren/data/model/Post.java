package com.wellaren.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A post: an article (type "A") or a message with images (type "I"). A post not yet sent is
 * pending, and its id is its localId until the server gives it one; status 130 marks a failed send.
 */
public final class Post {

    public String id;
    public String localId;
    public String type;
    public String title;
    public String snippet;
    public String text;
    public String content;
    public String link;
    /** How an article shows its image: "LST" small, "PLN" none, anything else large. */
    public String displayMode;
    /**
     * pubDate is a boxed Long and may be null, and unboxing a null throws.
     */
    public Long pubDate;
    public String userName;
    public String publisherName;
    public String publisherIconUrl;
    public String draft;
    public int status;
    public int likeCount;
    public int commentCount;
    public boolean pending;
    public boolean hasStatus;
    public boolean liked;
    public boolean commented;
    public boolean commentsEnabled;
    public boolean read;
    /**
     * images starts as an empty list. getImages returns this same list, so a change made through
     * it changes the post.
     */
    public List<String> images = new ArrayList<>();

    public List<String> getImages() {
        return images;
    }

    /**
     * This only sets the flag on this object; nothing here stores the change.
     */
    public void markRead() {
        read = true;
    }
}
