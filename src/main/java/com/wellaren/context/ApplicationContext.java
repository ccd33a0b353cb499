package com.wellaren.context;

import android.app.Application;
import android.os.Environment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.wellaren.ads.FileCacheCleaner;
import com.wellaren.ads.MetadataLoader;
import com.wellaren.data.DataRepository;
import com.wellaren.data.FileCacheManager;
import com.wellaren.data.FileCacheRepository;
import com.wellaren.data.Module;
import com.wellaren.data.model.Post;
import com.wellaren.media.MediaPlayerHolder;
import com.wellaren.metadata.Metadata;
import com.wellaren.metadata.MetadataApplication;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * Null until onCreate has run; the modules are read at start-up.
     */
    public DataRepository dataRepository;
    public final ModuleState moduleState = new ModuleState();
    public final ListState listState = new ListState();
    public boolean isListActive;
    public ThemeManager themeManager;
    public final Tracker tracker = new Tracker();
    public MediaPlayerHolder mediaPlayer;
    /** The post list that the post screens share. */
    public final List<Post> posts = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // The image pipeline must be set up before any drawee view is inflated. This runs before
        // any activity is created.
        Fresco.initialize(this);
        settings = new Settings(this);
        fileCacheRepository = new FileCacheRepository(this);
        fileCacheManager = new FileCacheManager(this);
        new MetadataLoader(this);
        // Read right after the loader runs. If metadata's field is replaced later, adConfig keeps
        // the old object.
        adConfig = metadata.MetadataApplication;
        // fileCacheManager is created above, before the cleaner runs.
        new FileCacheCleaner(this).updateCacheStats();
        dataRepository = new DataRepository(this);
        themeManager = new ThemeManager(this);
        mediaPlayer = new MediaPlayerHolder(this);
    }

    /** The module on screen. */
    public static final class ModuleState {
        public Module current;
    }

    /** A list's source and items, and the item it was last scrolled to. */
    public static final class ListState {
        public Object source;
        public List<?> items;
        public Object lastVisibleItem;
    }

    /**
     * True only when external storage is mounted for writing. Read-only mounts count as
     * unavailable.
     */
    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
