package com.wellaren.data.model;

/**
 * A comment on a post; status 130 marks a failed send.
 */
public final class Comment {

    public String postId;
    public String text;
    public String content;
    public String userName;
    /**
     * date is a boxed Long and may be null, and unboxing a null throws.
     */
    public Long date;
    public int status;
    public boolean hasStatus;
}
