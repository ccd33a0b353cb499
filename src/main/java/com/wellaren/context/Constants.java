package com.wellaren.context;

/**
 * The app's constants.
 */
public final class Constants {

    /** The screens that may show an interstitial. */
    public static final class ViewType {

        /**
         * These numbers are passed to showAdForView, so each screen needs its own value.
         */
        public static final int FEED_ARTICLE_VIEW = 1;
        public static final int IMAGE_VIEWER = 2;
        public static final int VIDEO_PLAYER = 3;
        public static final int VISIT_WEBSITE = 4;
    }
}
