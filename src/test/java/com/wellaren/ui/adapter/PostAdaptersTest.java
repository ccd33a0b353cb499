/*
 * Robolectric tests that render PostAdapter and PostAdapter2 rows and check which views each post
 * or comment turns on. Each adapter goes into a RecyclerView set as a bare activity's content.
 * rows attaches the adapter and returns the list's first child, whose children are the rows,
 * including leading rows the adapter adds ahead of the items. article builds an A-type post with
 * one image. menuIds reads, in order, the ids of the context menu a row builds.
 */
package com.wellaren.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.best.france.iptv.R;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.wellaren.data.model.Comment;
import com.wellaren.data.model.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PostAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The rows that a list shows for this adapter. */
    private ViewGroup rows(RecyclerView.Adapter<?> adapter) {
        // Each call makes a new list and replaces the activity's content with it, so rows from an
        // earlier call are gone.
        RecyclerView list = new RecyclerView(activity, null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        return (ViewGroup) list.getChildAt(0);
    }

    private static Post article(String displayMode) {
        Post post = new Post();
        post.id = "a";
        post.type = "A";
        post.title = "Title";
        post.snippet = "Snippet";
        post.displayMode = displayMode;
        post.images = new ArrayList<>(Arrays.asList("https://example.com/a.jpg"));
        return post;
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static List<Integer> menuIds(View row) {
        // Builds the row's context menu directly and collects item ids in the order they were
        // added.
        ContextMenuBuilder menu = new ContextMenuBuilder(row.getContext());
        row.createContextMenu(menu);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            ids.add(menu.getItem(i).getItemId());
        }
        return ids;
    }

    @Test
    public void postRowsFollowThePost() {
        Post images = new Post();
        images.id = "i";
        images.type = "I";
        images.images = Arrays.asList("https://example.com/1.jpg", "https://example.com/2.jpg");
        images.likeCount = 5;
        images.commentsEnabled = true;
        Post pending = new Post();
        pending.pending = true;
        Post failed = new Post();
        failed.pending = true;
        failed.status = 130;
        // PostAdapter puts one row ahead of the posts, so the six posts are children 1 to 6.
        ViewGroup rows = rows(new PostAdapter(activity,
                Arrays.asList(article("LST"), article("PLN"), article(null), images, pending, failed)));

        // Display mode LST gives a small thumbnail with the snippet, and PLN gives no thumbnail. A
        // null mode gives a large thumbnail without the snippet.
        View small = rows.getChildAt(1);
        assertEquals("Title", ((TextView) small.findViewById(R.id.post_title)).getText());
        assertEquals(View.VISIBLE, visibility(small, R.id.post_snippet));
        assertEquals(View.VISIBLE, visibility(small, R.id.post_thumb_small));
        assertEquals(View.GONE, visibility(small, R.id.post_thumb_large));
        assertEquals(View.GONE, visibility(rows.getChildAt(2), R.id.post_thumb_small));
        assertEquals(View.GONE, visibility(rows.getChildAt(2), R.id.post_thumb_large));
        assertEquals(View.VISIBLE, visibility(rows.getChildAt(3), R.id.post_thumb_large));
        assertEquals(View.GONE, visibility(rows.getChildAt(3), R.id.post_snippet));

        View grid = rows.getChildAt(4);
        assertEquals(2, ((NineGridImageView<?>) grid.findViewById(R.id.image_grid)).getChildCount());
        assertEquals("5", ((TextView) grid.findViewById(R.id.post_like_count)).getText());
        assertEquals("", ((TextView) grid.findViewById(R.id.post_comment_count)).getText());

        // A pending post with no status set shows progress and offers only delete. Status 130
        // shows the error view and adds send again after delete.
        assertEquals(View.VISIBLE, visibility(rows.getChildAt(5), R.id.status_progress));
        assertEquals(View.GONE, visibility(rows.getChildAt(5), R.id.status_error));
        assertEquals(Arrays.asList(R.id.delete), menuIds(rows.getChildAt(5)));
        assertEquals(View.VISIBLE, visibility(rows.getChildAt(6), R.id.status_error));
        assertEquals(Arrays.asList(R.id.delete, R.id.send_again), menuIds(rows.getChildAt(6)));
    }

    @Test
    public void likeAndSubscribeShowProgressThenTheResult() {
        // Running AsyncTasks inline means their results arrive on the next looper idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Post post = article(null);
        post.commentsEnabled = true;
        View row = rows(new PostAdapter(activity, Arrays.asList(post))).getChildAt(1);

        // A like opens a progress dialog, which is gone once the task's result has been handled.
        row.findViewById(R.id.post_like).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        assertFalse(progress.isShowing());

        // With commented unset, the comment button reports unsubscribed. A new PostAdapter2 for
        // the post with commented set to true reports subscribed.
        row.findViewById(R.id.post_comment).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.unsubscribed), ShadowToast.getTextOfLatestToast());
        post.commented = true;
        ViewGroup again = rows(new PostAdapter2(activity, post, new ArrayList<Comment>()));
        again.getChildAt(1).findViewById(R.id.post_comment).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.subscribed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentRowsFollowTheComment() {
        Comment sent = new Comment();
        sent.userName = "Ann";
        sent.content = "Nice";
        sent.date = System.currentTimeMillis();
        Comment failed = new Comment();
        failed.hasStatus = true;
        failed.status = 130;
        Comment sending = new Comment();
        sending.hasStatus = true;
        Post post = new Post();
        // PostAdapter2 puts two rows ahead of the comments, so three comments give five children,
        // and the first comment is child 2.
        ViewGroup rows = rows(new PostAdapter2(activity, post, Arrays.asList(sent, failed, sending)));
        assertEquals(5, rows.getChildCount());

        View first = rows.getChildAt(2);
        assertEquals("Ann", ((TextView) first.findViewById(R.id.comment_user_name)).getText());
        assertEquals("Nice", ((TextView) first.findViewById(R.id.comment_content)).getText());
        assertFalse(((TextView) first.findViewById(R.id.comment_pubdate)).getText().toString().isEmpty());
        // A comment without hasStatus hides the status view. With hasStatus, status 130 shows the
        // error and an unset status shows progress.
        assertEquals(View.GONE, visibility(first, R.id.status_view));
        assertEquals(View.VISIBLE, visibility(first, R.id.comment_divider));
        assertEquals(View.VISIBLE, visibility(rows.getChildAt(3), R.id.status_error));
        assertEquals(View.VISIBLE, visibility(rows.getChildAt(4), R.id.status_progress));
        // The divider of the last comment is INVISIBLE, while the first comment's divider is
        // VISIBLE.
        assertEquals(View.INVISIBLE, visibility(rows.getChildAt(4), R.id.comment_divider));

        // A failed comment adds send again ahead of copy and delete.
        assertEquals(Arrays.asList(R.id.copy_text, R.id.delete), menuIds(first));
        assertEquals(Arrays.asList(R.id.comment_send_again, R.id.copy_text, R.id.delete), menuIds(rows.getChildAt(3)));
    }
}
