/*
 * Robolectric tests of the application object the runner creates. One test checks the ad settings
 * held after startup. Two tests run FileCacheCleaner.updateCacheStats against rows written
 * straight into the file_cache table and files written into the external cache directory. Each
 * cleanup test first seeds disk and database through cacheFile and addRow, then sets the storage
 * state, runs the cleaner once, and reads the surviving row names back through names().
 */
package com.wellaren.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.wellaren.ads.FileCacheCleaner;
import com.wellaren.data.FileCache;
import com.wellaren.metadata.MetadataApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationContextTest {

    /**
     * Each test reads the application Robolectric created for it. The cast fails if the runner's
     * application is not an ApplicationContext.
     */
    private final ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();

    @Test
    public void startLoadsMetadataThroughItsFallback() {
        // The settings object must be the very instance held by the metadata. The
        // UnsupportedOperationException logged under the ErrorLogger tag shows that startup went
        // through the fallback that yields ads on, empty ad unit ids and zero allocation.
        MetadataApplication config = app.adConfig;
        assertSame(app.metadata.MetadataApplication, config);
        assertTrue(config.IsShowAd);
        assertEquals("", config.VendorAdmobIdBanner);
        assertEquals("", config.VendorAdmobIdFullBanner);
        assertEquals("", config.VendorAdmobInterstitialAdUnitId);
        assertEquals("", config.UserAdmobIdBanner);
        assertEquals("", config.UserAdmobIdFullBanner);
        assertEquals("", config.UserAdmobInterstitialAdUnitId);
        assertEquals(Integer.valueOf(0), config.UserAdAllocation);
        assertTrue(ShadowLog.getLogsForTag("ErrorLogger").stream()
                .anyMatch(log -> log.throwable instanceof UnsupportedOperationException));
    }

    @Test
    public void cleanupDropsExpiredRowsAndUnlistedFiles() throws Exception {
        File listed = cacheFile("listed", 5);
        File unlisted = cacheFile("unlisted", 7);
        // One row expires a minute from now and one expired a minute ago, so only "listed" should
        // survive. "unlisted" has a file on disk but no row.
        addRow("listed", System.currentTimeMillis() + 60_000);
        addRow("expired", System.currentTimeMillis() - 60_000);
        // With storage mounted, the cleaner also deletes files. The next test unmounts it to show
        // that only the database side runs then.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        new FileCacheCleaner(app).updateCacheStats();

        assertEquals(List.of("listed"), names());
        assertTrue(listed.exists());
        assertFalse(unlisted.exists());
        // The stats count what stays on disk: only "listed" with its 5 bytes, so 1 file and 5
        // bytes in total.
        assertEquals(1, app.fileCacheManager.fileCount);
        assertEquals(5, app.fileCacheManager.totalSize);
        // A run that reaches the files stores its time, so the stored value must be above the
        // default of 0.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app)
                .getLong("SETTINGS_LAST_CACHE_CLEANUP_TIME", 0) > 0);
    }

    @Test
    public void cleanupWithoutStorageOnlyDropsExpiredRows() throws Exception {
        File unlisted = cacheFile("unlisted", 7);
        addRow("expired", System.currentTimeMillis() - 60_000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);

        new FileCacheCleaner(app).updateCacheStats();

        // With storage unmounted, the expired row still goes, but the unlisted file stays and no
        // cleanup time is saved.
        assertTrue(names().isEmpty());
        assertTrue(unlisted.exists());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app)
                .contains("SETTINGS_LAST_CACHE_CLEANUP_TIME"));
    }

    private File cacheFile(String name, int bytes) throws Exception {
        // Files go into the external cache directory, where the cleaner matches file names against
        // row names.
        File file = new File(app.getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    private void addRow(String name, long expires) {
        ContentValues row = new ContentValues();
        row.put("name", name);
        row.put("expires", expires);
        // Writing straight into the table lets a row carry any expiry, including one already in
        // the past.
        app.fileCacheRepository.getWritableDatabase().insert("file_cache", null, row);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (FileCache fileCache : app.fileCacheRepository.getAll()) {
            names.add(fileCache.getFileCacheName());
        }
        return names;
    }
}
