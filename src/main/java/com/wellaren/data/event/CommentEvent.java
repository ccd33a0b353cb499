/*
 * The comment sits in a final field, but the Comment object itself stays mutable.
 */
package com.wellaren.data.event;

import com.wellaren.data.model.Comment;

/**
 * A comment that changed.
 */
public final class CommentEvent {

    public final Comment comment;

    public CommentEvent(Comment comment) {
        this.comment = comment;
    }
}
