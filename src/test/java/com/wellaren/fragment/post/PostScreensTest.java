/*
 * Robolectric tests that drive the posts screen of MainActivity, the message composer and the post
 * detail screen. Each test places posts straight into the application's posts list before any
 * activity starts. startPosts opens MainActivity with a ModuleId extra and drains the main looper
 * so the list is filled. openDetail builds on startPosts by clicking a row and starting
 * PostDetailActivity from the captured intent. drag feeds synthetic touch sequences, while
 * optionsMenu and choose build and fire the options menu by hand.
 */
package com.wellaren.fragment.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.best.france.iptv.R;
import com.github.clans.fab.FloatingActionButton;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.post.MessageComposerActivity;
import com.wellaren.activity.post.PostDetailActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.event.PostEvent;
import com.wellaren.data.model.Post;
import com.wellaren.ui.adapter.PostAdapter2;
import com.wellaren.view.ComposerBar;
import com.wellaren.view.MultiSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PostScreensTest {

    /**
     * The posts list on this application is where the screens read posts and where the composer
     * adds new ones.
     */
    private final ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();

    /**
     * Sets id and localId to the same value, content and text to the same string, and enables
     * comments. Tests change fields afterwards for other cases.
     */
    static Post post(String id, String content) {
        Post post = new Post();
        post.id = id;
        post.localId = id;
        post.content = content;
        post.text = content;
        post.commentsEnabled = true;
        return post;
    }

    private ActivityController<MainActivity> startPosts() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("ModuleId", 4L)).setup();
        // Idling runs the posted work, so the list rows exist before the test reads them.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static ViewGroup rows(Activity activity, int listId) {
        // One extra row precedes the posts. With two posts there are three children, and the
        // second post is child 2.
        return (ViewGroup) ((ViewGroup) activity.findViewById(listId)).getChildAt(0);
    }

    @Test
    public void postListShowsThePostsAndItsActions() {
        app.posts.add(post("p1", "First"));
        app.posts.add(post("p2", "Second"));
        MainActivity activity = startPosts().get();
        ViewGroup rows = rows(activity, R.id.list);
        assertEquals(3, rows.getChildCount());
        assertEquals("Second", ((TextView) rows.getChildAt(2).findViewById(R.id.post_content)).getText());

        // Clicking add must start MessageComposerActivity for a result, with request code 10203.
        activity.findViewById(R.id.fab_add).performClick();
        ShadowActivity.IntentForResult composer = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10203, composer.requestCode);
        assertEquals(MessageComposerActivity.class.getName(), composer.intent.getComponent().getClassName());

        FloatingActionButton fab = (FloatingActionButton) activity.findViewById(R.id.fab_add);
        // Dragging upward, from 300 to 100, hides the add button, and dragging back down shows it
        // again.
        drag(activity.findViewById(R.id.list), 300, 100);
        assertTrue(fab.isHidden());
        drag(activity.findViewById(R.id.list), 100, 300);
        assertFalse(fab.isHidden());

        MultiSwipeRefreshLayout swipe = (MultiSwipeRefreshLayout) activity.findViewById(R.id.swipe_container);
        // A downward pull on the swipe layout starts a refresh, which must end within one second
        // of looper time.
        drag(swipe, 100, 300);
        assertTrue(swipe.isRefreshing());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(swipe.isRefreshing());

        // Long-pressing the first post opens a dialog menu. Its first item answers with a "Delete"
        // toast.
        rows.getChildAt(1).performLongClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        assertEquals("Delete", ShadowToast.getTextOfLatestToast());
    }

    /** Drags a finger over the view from one height to another. */
    public static void drag(View view, float fromY, float toY) {
        // The four events share one down time and are spaced 10 ms apart, with x fixed at 50. A
        // midpoint move makes the drag gradual, so 300 to 100 passes through 200, then 100.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 50, toY, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void composerAddsAPendingPostAtTheTop() {
        app.posts.add(post("p1", "Old"));
        ActivityController<MainActivity> main = startPosts();
        main.get().findViewById(R.id.fab_add).performClick();
        Intent composerIntent = shadowOf(main.get()).getNextStartedActivityForResult().intent;

        // A blank composer must not send: the list keeps its single post and the activity stays
        // open.
        MessageComposerActivity blank = Robolectric.buildActivity(MessageComposerActivity.class, composerIntent).setup().get();
        blank.findViewById(R.id.composer_send).performClick();
        assertEquals(1, app.posts.size());
        assertFalse(blank.isFinishing());

        MessageComposerActivity composer = Robolectric.buildActivity(MessageComposerActivity.class, composerIntent).setup().get();
        ((EditText) composer.findViewById(R.id.composer_text)).setText("Hello");
        GridView images = (GridView) composer.findViewById(R.id.composer_images);
        // The first grid cell starts an ACTION_GET_CONTENT picker. Returning a file URI adds that
        // image, taking the grid from 1 to 2 items.
        images.performItemClick(images.getChildAt(0), 0, 0);
        Intent pick = shadowOf(composer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(composer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///photo.png")));
        assertEquals(2, images.getAdapter().getCount());
        composer.findViewById(R.id.composer_send).performClick();

        Post sent = app.posts.get(0);
        assertEquals("Hello", sent.content);
        assertEquals(sent.localId, sent.id);
        assertTrue(sent.pending && sent.hasStatus && sent.commentsEnabled);
        assertEquals("I", sent.type);
        assertEquals("file:///photo.png", sent.getImages().get(0));
        // The composer reports result code 1 and finishes.
        assertEquals(1, shadowOf(composer).getResultCode());
        assertTrue(composer.isFinishing());

        // Handing result 1 back and cycling pause and resume refreshes the list. The pending post
        // at child 1 then shows progress and hides its bottom bar.
        shadowOf(main.get()).receiveResult(composerIntent, 1, null);
        main.pause().resume();
        ShadowLooper.idleMainLooper();
        View row = rows(main.get(), R.id.list).getChildAt(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.status_progress).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.view_bottom).getVisibility());
    }

    private ActivityController<PostDetailActivity> openDetail(Post post) {
        app.posts.add(post);
        MainActivity list = startPosts().get();
        // The post just added is the last one, so because of the extra first row it sits at the
        // child index equal to the list size.
        rows(list, R.id.list).getChildAt(app.posts.size()).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityController<PostDetailActivity> detail = Robolectric.buildActivity(PostDetailActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        // The detail screen must hold the very Post object that was added, not an equal one.
        assertSame(post, detail.get().post);
        return detail;
    }

    private static Menu optionsMenu(Activity activity) {
        // Creating and then preparing, in that order, means the item visibility set while
        // preparing is what the test reads.
        Menu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    private static void choose(Activity activity, Menu menu, int id) {
        // The item fires as if picked from the options panel. Idling afterwards lets toasts and
        // started activities show up.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void postDetailShowsThePostAndItsMenu() {
        Post post = post("p9", "Read this");
        post.title = "Title";
        post.link = "https://example.com/read";
        ActivityController<PostDetailActivity> controller = openDetail(post);
        PostDetailActivity activity = controller.get();
        ComposerBar composer = (ComposerBar) activity.findViewById(R.id.composer_bar);
        // A normal post with comments enabled shows the reply bar.
        assertEquals(View.VISIBLE, composer.getVisibility());

        Menu menu = optionsMenu(activity);
        assertFalse(menu.findItem(R.id.action_send_again).isVisible());
        assertTrue(menu.findItem(R.id.action_share_link).isVisible());
        assertTrue(menu.findItem(R.id.action_copy_text).isVisible());
        assertTrue(menu.findItem(R.id.action_report).isVisible());

        // Copy puts the post's text on the clipboard and confirms with the copied toast.
        choose(activity, menu, R.id.action_copy_text);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(ClipboardManager.class);
        assertEquals("Read this", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());

        // Share wraps the share intent in a chooser: the subject is the title and the text is the
        // link.
        choose(activity, menu, R.id.action_share_link);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Title", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://example.com/read", share.getStringExtra(Intent.EXTRA_TEXT));

        // Text typed but not sent survives stopping the screen and comes back in a new detail
        // activity built from the same intent.
        composer.getText().append("Unsent");
        controller.pause().stop();
        PostDetailActivity reopened = Robolectric.buildActivity(PostDetailActivity.class, activity.getIntent()).setup().get();
        assertEquals("Unsent", ((ComposerBar) reopened.findViewById(R.id.composer_bar)).getText().toString());
    }

    @Test
    public void pendingPostDetailHidesItsActionsAndTakesTheSentPost() {
        // Uses the same status 130 the adapter tests show as failed. It clears text and link, so
        // copy and share have nothing to act on.
        Post pending = post("local-1", "");
        pending.pending = true;
        pending.status = 130;
        pending.text = null;
        pending.link = null;
        PostDetailActivity activity = openDetail(pending).get();
        // A pending post hides the reply bar, and its menu offers sending again, with share, copy,
        // disable comments and report hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.composer_bar).getVisibility());

        Menu menu = optionsMenu(activity);
        assertTrue(menu.findItem(R.id.action_send_again).isVisible());
        assertFalse(menu.findItem(R.id.action_share_link).isVisible());
        assertFalse(menu.findItem(R.id.action_copy_text).isVisible());
        assertFalse(menu.findItem(R.id.action_disable_comments).isVisible());
        assertFalse(menu.findItem(R.id.action_report).isVisible());

        PostAdapter2 adapter = (PostAdapter2) ((RecyclerView) activity.findViewById(R.id.comments_view)).getAdapter();
        Post other = post("server-2", "Other");
        other.localId = "local-2";
        // An event whose localId does not match leaves the adapter's post alone. The event with
        // localId local-1 replaces it, even though its id differs.
        EventBus.getDefault().post(new PostEvent(other));
        assertSame(pending, adapter.post);
        Post sent = post("server-1", "Sent");
        sent.localId = "local-1";
        EventBus.getDefault().post(new PostEvent(sent));
        assertSame(sent, adapter.post);
    }
}
