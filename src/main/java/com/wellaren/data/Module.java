package com.wellaren.data;

/**
 * A module of the app: one screen of content, shown with its layout.
 */
public final class Module {

    private long id;

    private String name;

    private String layout;

    /**
     * With no setters and no constructor, the fields stay 0 and null unless something sets them by
     * reflection.
     */
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLayout() {
        return layout;
    }
}
