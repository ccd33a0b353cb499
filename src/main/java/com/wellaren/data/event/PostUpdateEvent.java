package com.wellaren.data.event;

/**
 * The post list changed.
 */
public final class PostUpdateEvent {
}
