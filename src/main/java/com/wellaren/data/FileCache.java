package com.wellaren.data;

/**
 * A cached file, by its name in the cache folder.
 */
public final class FileCache {

    private final String fileCacheName;

    /**
     * A name inside the cache folder, not a full path.
     */
    public FileCache(String fileCacheName) {
        this.fileCacheName = fileCacheName;
    }

    public String getFileCacheName() {
        return fileCacheName;
    }
}
