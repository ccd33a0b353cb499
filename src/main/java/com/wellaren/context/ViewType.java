package com.wellaren.context;

/**
 * Where a banner is placed.
 */
public final class ViewType {

    public static final class Placement {

        /**
         * Separate from Constants.ViewType, where 1 means FEED_ARTICLE_VIEW.
         */
        public static final int ARTICLE_LIST = 1;
    }
}
