/*
 * Reconciles cached files on disk with the cache repository and records the resulting counts.
 * Expired repository entries are removed first. Then, only if storage is available, the file cache
 * manager deletes files whose names the repository no longer lists, the cleanup time is saved, and
 * the manager's file count and byte total are copied here.
 */
package com.wellaren.ads;

import com.wellaren.util.ErrorLogger;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.FileCache;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class FileCacheCleaner {
    private ApplicationContext applicationContext;
    public static String cacheDir = "";
    private long cachedBytes;
    private long cachedFiles;

    public FileCacheCleaner(ApplicationContext ctx) {
        this.applicationContext = ctx;
    }

    public final void updateCacheStats() {
        try {
            // Both counters are zeroed up front, so they stay 0 when storage is unavailable or any
            // step throws.
            this.cachedFiles = 0;
            this.cachedBytes = 0;
            applicationContext.fileCacheRepository.deleteExpired();
            if (!ApplicationContext.isStorageAvailable()) {
                return;
            }
            List<FileCache> fileCaches = applicationContext.fileCacheRepository.getAll();
            // Used only as a set of cache names; every value is null.
            HashMap<String, String> hashMap = new HashMap<String, String>();
            for (FileCache fileCache : fileCaches) {
                hashMap.put(fileCache.getFileCacheName(), null);
            }
            applicationContext.fileCacheManager.deleteUnlisted(hashMap);
            applicationContext.settings.setLastCacheCleanupTime(new Date().getTime());
            this.cachedFiles = applicationContext.fileCacheManager.fileCount;
            this.cachedBytes = applicationContext.fileCacheManager.totalSize;
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }
}
