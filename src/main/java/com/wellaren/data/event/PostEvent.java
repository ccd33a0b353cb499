package com.wellaren.data.event;

import com.wellaren.data.model.Post;

/**
 * A post that changed, such as one that was sent and got its id.
 */
public final class PostEvent {

    public final Post post;

    public PostEvent(Post post) {
        // The post is kept as given; null is not refused.
        this.post = post;
    }
}
