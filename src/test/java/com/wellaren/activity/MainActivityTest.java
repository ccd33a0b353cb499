/*
 * Drives MainActivity under Robolectric through the shared application object. Each test starts
 * the activity with start, which can add a ModuleId extra, runs the activity to resumed and drains
 * the main looper so that posted work has finished before views are read. Tests set fields on the
 * app (themeManager, adConfig) before start and read moduleState and mediaPlayer afterwards,
 * because the activity builds its screen from that shared state. The tests cover the module chosen
 * at start, the header-padded grid, taps that launch the viewer and player activities, the banner
 * slot, gestures and a landscape change.
 */
package com.wellaren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.best.france.iptv.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wellaren.ads.AudioFocusHandler;
import com.wellaren.ads.BannerAdManagerTest;
import com.wellaren.context.ApplicationContext;
import com.wellaren.fragment.post.PostScreensTest;
import com.wellaren.media.PlaceholderFragment;
import com.wellaren.view.MultiSwipeRefreshLayout;
import com.wellaren.view.ObservableHeaderGridView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The cast assumes the test application is ApplicationContext, whose public fields the tests
     * read and set directly.
     */
    private final ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
    /**
     * Replaced on each start call, so gesturesAndRotation sends its configuration change to the
     * most recently started activity.
     */
    private ActivityController<MainActivity> controller;

    /**
     * A null moduleId leaves the extra off so the activity picks its own module. The looper is
     * idled after setup so that work queued during creation has run.
     */
    private MainActivity start(Long moduleId) {
        Intent intent = new Intent(app, MainActivity.class);
        if (moduleId != null) {
            intent.putExtra("ModuleId", moduleId);
        }
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static ObservableHeaderGridView grid(MainActivity activity) {
        return (ObservableHeaderGridView) activity.findViewById(R.id.media_grid);
    }

    /**
     * Without an extra the activity lands on module id 1. An id that matches no module leaves
     * current null and shows the placeholder fragment in the main content area.
     */
    @Test
    public void startShowsTheChosenModule() {
        MainActivity first = start(null);
        assertEquals("Image Gallery", first.getSupportActionBar().getTitle());
        assertEquals(1, app.moduleState.current.getId());

        MainActivity unknown = start(99L);
        assertNull(app.moduleState.current);
        assertTrue(unknown.getFragmentManager().findFragmentById(R.id.main_content) instanceof PlaceholderFragment);
    }

    /**
     * The adapter count includes one header row with as many cells as there are columns: 3 columns
     * plus 27 items give 30. So the first item is child 3 and the last is position 29. Thumbnails
     * are requested at screen width divided by the column count, e.g. 1080 px gives 360x360. The
     * module 3 card asks for the full width and uses a dark background once the theme is dark.
     */
    @Test
    public void gridShowsTheItemsBehindTheHeaderRow() {
        ObservableHeaderGridView gallery = grid(start(1L));
        assertEquals(3, gallery.getNumColumns());
        assertEquals(3 + 27, gallery.getAdapter().getCount());
        View firstItem = gallery.getChildAt(3);
        assertEquals("Hourly News", ((TextView) firstItem.findViewById(R.id.media_item_title)).getText());
        assertEquals("Dani Diamond",
                ((TextView) gallery.getAdapter().getView(29, null, gallery).findViewById(R.id.media_item_title)).getText());
        int width = app.getResources().getDisplayMetrics().widthPixels;
        assertTrue(thumbRequest(firstItem).contains("resizeOptions=" + width / 3 + "x" + width / 3));
        assertEquals(0xFFFFFFFF, ((ColorDrawable) firstItem.getBackground()).getColor());

        // The theme is changed before the next start, because the cards read it when they are
        // built.
        app.themeManager.theme.PrimaryBgColor = "DARK";
        View card = grid(start(3L)).getChildAt(3);
        assertTrue(thumbRequest(card).contains("resizeOptions=" + width + "x" + width));
        assertEquals(0xFF212121, ((ColorDrawable) card.getBackground()).getColor());
    }

    /**
     * Relies on the drawee controller's toString including the resize options of its image
     * request.
     */
    private static String thumbRequest(View item) {
        return ((SimpleDraweeView) item.findViewById(R.id.media_item_thumb)).getController().toString();
    }

    /**
     * Grid positions count the three header cells, so tapping position 5 opens the viewer at index
     * 2 of the 27 links. An audio tap sets the shared player's source with autoplay off. Playback
     * starts only on the play button, which also requests audio focus with the app's listener. A
     * video tap passes the item's title and stream to the video activity.
     */
    @Test
    public void itemsOpenTheViewerAndThePlayers() {
        MainActivity gallery = start(1L);
        tap(gallery, 5);
        Intent viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("SELECTED_POSITION", -1));
        assertEquals(27, viewer.getStringArrayListExtra("IMAGE_LINKS").size());
        assertEquals("https://1x.com/quickimg/52d8d8f5ba3c4172b91c011de399cfb9.jpg",
                viewer.getStringArrayListExtra("IMAGE_LINKS").get(2));

        MainActivity audio = start(2L);
        tap(audio, 4);
        String stream = "http://streams.blindy.tv:8000/comedy.mp3";
        assertEquals(stream, app.mediaPlayer.getUrl());
        assertFalse(app.mediaPlayer.isAutoPlay());
        Intent playerIntent = shadowOf(audio).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), playerIntent.getComponent().getClassName());
        // The shadow player can only prepare a source that has media info registered, here 60
        // seconds long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, playerIntent).setup().get();
        assertFalse(app.mediaPlayer.isPlaying());
        player.findViewById(R.id.player_play).performClick();
        assertTrue(app.mediaPlayer.isPlaying());
        assertTrue(shadowOf(app.getSystemService(android.media.AudioManager.class)).getLastAudioFocusRequest().listener
                instanceof AudioFocusHandler.AudioFocusListener);

        MainActivity movies = start(3L);
        tap(movies, 3);
        Intent videoIntent = shadowOf(movies).getNextStartedActivity();
        assertEquals("The Grinch Trailer", videoIntent.getStringExtra("TITLE"));
        ExoMediaPlayerActivity video = Robolectric.buildActivity(ExoMediaPlayerActivity.class, videoIntent).setup().get();
        assertEquals("The Grinch Trailer", video.getTitle());
        assertEquals("http://trailers.apple.com/movies/universal/the-grinch/the-grinch-trailer-2_h720p.mov",
                shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoURIString());
    }

    /**
     * The source is registered to throw on open. One play click yields two logged "cannot open"
     * errors, so the stream was opened twice, and the player stays stopped.
     */
    @Test
    public void aSecondPlayOpensAFailedStreamAgain() {
        String stream = "http://example.com/missing.mp3";
        ShadowMediaPlayer.addException(DataSource.toDataSource(stream), new IOException("cannot open"));
        app.mediaPlayer.setSource("missing", stream);
        MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class).setup().get();
        player.findViewById(R.id.player_play).performClick();
        assertEquals(2, ShadowLog.getLogsForTag("ErrorLogger").stream().filter(log -> log.msg.equals("cannot open")).count());
        assertFalse(app.mediaPlayer.isPlaying());
    }

    /**
     * The ad config, with the article-list placement flag set, is installed before start so the
     * banner container under the grid receives one visible view.
     */
    @Test
    public void flurryBannerShowsUnderTheGrid() {
        app.adConfig = BannerAdManagerTest.config("FlurryAd");
        app.adConfig.IsShowBadFeedArticleList = true;
        MainActivity activity = start(1L);
        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.admob_media);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0).isShown());
    }

    /**
     * performItemClick takes the view, its position and an id; the position is passed as the id as
     * well.
     */
    private static void tap(MainActivity activity, int position) {
        ObservableHeaderGridView grid = grid(activity);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /**
     * A downward drag from 100 to 300 on the swipe container starts a refresh that ends within one
     * second of looper time. An upward drag on the grid hides the action bar and a downward one
     * shows it again. After the switch to landscape, the header cell height is the bar height
     * minus 8 dp, e.g. a 56 dp bar at density 2 gives 112 − 16 = 96 px.
     */
    @Test
    public void gesturesAndRotation() {
        MainActivity activity = start(1L);
        MultiSwipeRefreshLayout swipe = (MultiSwipeRefreshLayout) activity.findViewById(R.id.swipe_container);
        PostScreensTest.drag(swipe, 100, 300);
        assertTrue(swipe.isRefreshing());
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(swipe.isRefreshing());

        PostScreensTest.drag(grid(activity), 300, 100);
        assertFalse(activity.getSupportActionBar().isShowing());
        PostScreensTest.drag(grid(activity), 100, 300);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportActionBar().isShowing());

        // The qualifiers change the resources first; configurationChange then delivers the
        // resulting configuration to the running activity, which updates app.screenWidth.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = new Configuration(app.getResources().getConfiguration());
        controller.configurationChange(landscape);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, app.screenWidth);
        TypedValue actionBarSize = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.actionBarSize, actionBarSize, true);
        int barHeight = TypedValue.complexToDimensionPixelSize(actionBarSize.data, app.getResources().getDisplayMetrics());
        ViewGroup headerRow = (ViewGroup) grid(activity).getAdapter().getView(0, null, grid(activity));
        assertEquals(barHeight - Math.round(8 * app.getResources().getDisplayMetrics().density),
                headerRow.getChildAt(0).getLayoutParams().height);
    }
}
