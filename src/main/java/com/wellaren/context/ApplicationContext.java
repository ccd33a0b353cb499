package com.wellaren.context;

import android.app.Application;
import android.os.Environment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.wellaren.ads.FileCacheCleaner;
import com.wellaren.ads.MetadataLoader;
import com.wellaren.data.FileCacheManager;
import com.wellaren.data.FileCacheRepository;
import com.wellaren.metadata.Metadata;
import com.wellaren.metadata.MetadataApplication;

/**
 * The app: starts the image pipeline, loads the metadata that decides the ads and cleans the file
 * cache.
 */
public class ApplicationContext extends Application {

    public Metadata metadata = new Metadata();
    public MetadataApplication adConfig;
    public Settings settings;
    public FileCacheRepository fileCacheRepository;
    public FileCacheManager fileCacheManager;

    /** Screen size class of the last activity's configuration (1 small to 4 extra large). */
    public int screenSize;
    /** Screen width in pixels. */
    public int screenWidth;

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        settings = new Settings(this);
        fileCacheRepository = new FileCacheRepository(this);
        fileCacheManager = new FileCacheManager(this);
        new MetadataLoader(this);
        adConfig = metadata.MetadataApplication;
        new FileCacheCleaner(this).updateCacheStats();
    }

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
