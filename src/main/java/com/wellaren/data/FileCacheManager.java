package com.wellaren.data;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.Map;

/**
 * The cache folder on external storage, with the number and size of the files it held after the
 * last cleanup.
 */
public final class FileCacheManager {

    private final Context context;

    public long fileCount;

    public long totalSize;

    public FileCacheManager(Context context) {
        this.context = context;
    }

    private File folder() {
        return context.getExternalCacheDir();
    }

    /** Deletes each file whose name is not a key of listed, and counts the files that stay. */
    public void deleteUnlisted(Map<String, String> listed) {
        // The counters are reset first, so they describe only this pass.
        fileCount = 0;
        totalSize = 0;
        for (File file : folder().listFiles()) {
            // Only the keys matter; the map's values are never read.
            if (!listed.containsKey(file.getName())) {
                // The result of the delete is ignored, and the file is not counted either way.
                file.delete();
            } else {
                fileCount++;
                totalSize += file.length();
            }
        }
    }

    public Uri getUri(String key) {
        return Uri.fromFile(new File(folder(), key));
    }
}
