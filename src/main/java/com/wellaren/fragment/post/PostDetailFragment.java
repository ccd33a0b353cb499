/*
 * Shows one post and its comments in a scrollable list, with a composer bar for writing a comment
 * and pull-to-refresh around the list. The post is taken from the hosting PostDetailActivity in
 * onCreate. The same reference is shared with PostAdapter2, the menus, the composer draft and the
 * resend tasks. onEvent(PostEvent) can swap it for a new instance, and then updates the adapter's
 * copy too. The lifecycle order matters: onCreate sets post, onCreateView builds the list and
 * adapter, onActivityCreated wires the composer that later callbacks use, and onStart/onStop
 * bracket the event bus subscription.
 */
package com.wellaren.fragment.post;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.wellaren.activity.post.PostDetailActivity;
import com.wellaren.data.event.CommentEvent;
import com.wellaren.data.event.PostEvent;
import com.wellaren.data.event.PostUpdateEvent;
import com.wellaren.data.model.Comment;
import com.wellaren.data.model.Post;
import com.wellaren.fragment.BaseFragment;
import com.wellaren.fragment.ComposerListener;
import com.wellaren.fragment.EndlessScrollListener;
import com.wellaren.fragment.ItemClickSupport;
import com.wellaren.ui.adapter.PostAdapter2;
import com.wellaren.view.ComposerBar;
import com.wellaren.view.MultiSwipeRefreshLayout;
import com.wellaren.view.observablescrollview.ObservableRecyclerView;
import com.wellaren.view.observablescrollview.ObservableScrollViewCallbacks;
import com.wellaren.view.observablescrollview.ScrollState;
import com.best.france.iptv.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public final class PostDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ComposerListener, ObservableScrollViewCallbacks {

    private ObservableRecyclerView commentsView;
    private EndlessScrollListener scrollListener;
    private PostDetailActivity postActivity;

    private MultiSwipeRefreshLayout swipeRefresh;
    private ComposerBar composerBar;
    /**
     * Must stay in step with adapter.post, because the adapter renders from its own reference;
     * onEvent(PostEvent) replaces both together.
     */
    private Post post;
    private PostAdapter2 adapter;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment; it is
     * used only to delay clearing the refresh spinner.
     */
    final Handler handler = new Handler();

    private Context context;

    /**
     * The same list object is handed to PostAdapter2, so adding to it needs notifyDataSetChanged
     * before the rows change.
     */
    private List<Comment> comments = new ArrayList<Comment>();

    /**
     * EventBus calls this only while the fragment is registered, between onStart and onStop, and
     * on the thread that posted the event.
     */
    public final void onEvent(PostEvent event) {
        // Take over a copy of this still-local post that now carries a different id
        if (event.post != null && !event.post.id.equals(post.id)) {
            // A post whose id equals its localId has only a local identity so far, and only such a
            // post is eligible for replacement.
            if (post.id.equals(post.localId)) {
                // Matching on localId adopts only a copy of this same post. For example, a current
                // post with id "L1" and localId "L1", receiving an event post with id "S9" and
                // localId "L1", is replaced; an event post with localId "L2" is ignored.
                if (event.post.localId != null && event.post.localId.equals(post.localId)) {
                    post = event.post;
                    adapter.post = post;

                    // Menu invalidation is posted to the main looper because the event may arrive
                    // on another thread. onPrepareOptionsMenu then rebuilds item visibility from
                    // the new post.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public final void run() {
                            ActivityCompat.invalidateOptionsMenu(getActivity());
                        }
                    });
                }
            }
        }
    }

    public final void onEvent(CommentEvent event) {
        if (event.comment != null && event.comment.postId.equals(post.id)) {
            return;
        }
    }

    public final void onEvent(PostUpdateEvent event) {
    }

    /**
     * The background step returns immediately, so the work is done in onPostExecute on the UI
     * thread after the task is queued. It refreshes composer visibility and redraws the adapter
     * for pending posts.
     */
    private final class RefreshTask extends AsyncTask<Void, Void, Void> {

        public RefreshTask() {
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected final Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected final void onPostExecute(Void result) {
            // Any exception in this block is caught and dropped, so a failure leaves the UI as it
            // was instead of propagating.
            try {
                loadMore();
                // Same rule as onActivityCreated: the composer is shown only for a non-pending
                // post with comments enabled.
                if (!post.pending && post.commentsEnabled)
                    composerBar.setVisibility(View.VISIBLE);
                else
                    composerBar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    private final class ResendPostTask extends AsyncTask<Void, Void, Void> {
        private boolean sent = false;
        /**
         * Holds the post passed at construction, not the fragment's field, so a later swap in
         * onEvent does not change which post this task holds.
         */
        private Post post;

        public ResendPostTask(Post post) {
            this.post = post;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected final Void doInBackground(Void... params) {
            return resendPost();
        }

        private Void resendPost() {
            try {
                sent = true;
            } catch (Exception e) {
                Log.e("Wellaren", "Error retrieving ID token.", e);
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Void result) {
        }
    }

    private final class ResendCommentTask extends AsyncTask<Void, Void, Void> {
        private boolean sent = false;
        /**
         * The comment is fixed at construction; changes to the comments list afterwards do not
         * affect which comment this task holds.
         */
        private Comment comment;

        public ResendCommentTask(Comment comment) {
            this.comment = comment;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected final Void doInBackground(Void... params) {
            return resendComment();
        }

        private Void resendComment() {
            try {
                sent = true;
            } catch (Exception e) {
                Log.e("Wellaren", "Error retrieving ID token.", e);
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Void result) {

        }
    }

    static void loadMore() {
    }

    @Override
    public final void onDownMotionEvent() {
    }

    @Override
    public final void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    /**
     * When a gesture ends, ScrollState.UP slides the toolbar up by its own height (a 56 px toolbar
     * moves to -56), and ScrollState.DOWN brings it back to 0. The isToolbarShown checks avoid
     * moving a toolbar that is already in place.
     */
    @Override
    public final void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (scrollState == ScrollState.UP) {
            if (postActivity.isToolbarShown()) {
                postActivity.moveToolbar(-postActivity.toolbar.getHeight());
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (!postActivity.isToolbarShown()) {
                postActivity.moveToolbar(0);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the activity's post, so the activity must have set it before the fragment is
        // created. Every later method assumes post is non-null.
        post = ((PostDetailActivity) getActivity()).post;
        context = getActivity();
        // Without this, onCreateOptionsMenu, onPrepareOptionsMenu and onOptionsItemSelected are
        // not called for this fragment.
        setHasOptionsMenu(true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the notification whose id is the hash of the post id; the post is the one that
        // PostDetailActivity took from the app's post list.
        notificationManager.cancel(post.id.hashCode());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.post_detail_fragment, container, false);
        // This is set only here, so the toolbar, clipboard, share and dialog handlers depend on
        // the view having been created first.
        postActivity = ((PostDetailActivity)getActivity());

        commentsView = (ObservableRecyclerView) view.findViewById(R.id.comments_view);

        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(postActivity);
        linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        commentsView.setLayoutManager(linearlayoutmanager);
        commentsView.setHasFixedSize(false);
        // The anonymous listener routes onLoadMore to the same loadMore that RefreshTask calls.
        scrollListener = new EndlessScrollListener(linearlayoutmanager) {
            @Override
            public final void onLoadMore() {
                loadMore();
            }
        };
        commentsView.addOnScrollListener(scrollListener);
        commentsView.setScrollViewCallbacks(this);
        // Adapter positions 0 and 1 are rows ahead of the comments, with position 1 paired with
        // the post's link. A comment's index is therefore position - 2; for example, position 4
        // maps to comments.get(2).
        ItemClickSupport.addTo(commentsView).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public final void onItemClicked(int position) {
                if (position > 1) {
                    comments.get(position - 2);
                } else if (position == 1) {
                    TextUtils.isEmpty(post.link);
                }
            }
        };
        // The adapter receives both the post and the comments list by reference, which is why
        // onEvent and RefreshTask update or redraw it rather than building a new one.
        adapter = new PostAdapter2(postActivity, post, comments);
        commentsView.setAdapter(adapter);
        adapter.listener = new PostAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick() {
            }
        };
        adapter.commentListener = new PostAdapter2.OnItemLongClickListener() {
        };
        swipeRefresh = (MultiSwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        int progressBarStartMargin = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_start_margin);
        int progressBarEndMargin = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_end_margin);
        int actionbarSize = getActionBarSize();
        // Places the spinner below the action bar. For example, a 56 px bar with margins of 16 and
        // 64 gives a start of 72 and an end of 120.
        swipeRefresh.setProgressViewOffset(false, actionbarSize + progressBarStartMargin, actionbarSize + progressBarEndMargin);
        swipeRefresh.setSwipeableChildren(R.id.scroll);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A long press on a row opens a context menu, and its selection comes back through
        // onContextItemSelected.
        registerForContextMenu(commentsView);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The composer is looked up here rather than in onCreateView, so it is null until this
        // runs. onStop, onPause and onConfigurationChanged dereference it afterwards.
        composerBar = (ComposerBar) getView().findViewById(R.id.composer_bar);
        composerBar.setShowAttach(false);
        composerBar.setComposerListener(this);
        composerBar.setRootView(getView().findViewById(R.id.root_view));
        // Restores the text that onStop saved into post.draft, appending it to whatever the bar
        // already holds.
        if (post.draft != null) composerBar.getText().append(post.draft);
        Configuration config = getResources().getConfiguration();
        // Sets the starting keyboard state from the current configuration; onConfigurationChanged
        // repeats the same mapping whenever the configuration changes.
        if (config.keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
            composerBar.onKeyboardStateChanged(true);
        } else {
            composerBar.onKeyboardStateChanged(false);
        }
        if (!post.pending && post.commentsEnabled) {
            composerBar.setVisibility(View.VISIBLE);
        }
        else {
            composerBar.setVisibility(View.GONE);
        }
        // Pending posts take the RefreshTask path. Other posts only have the spinner cleared after
        // 1000 ms, which is the same split that onRefresh uses.
        if (post.pending) {
            new RefreshTask().execute();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(false);
                }
            }, 1000);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
            composerBar.onKeyboardStateChanged(true);
        } else {
            composerBar.onKeyboardStateChanged(false);
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // The item's order is used directly as the index into comments, so it must lie between 0
        // and comments.size() - 1, or get throws IndexOutOfBoundsException.
        int selectedPosition = item.getOrder();
        int id = item.getItemId();
        if (id == R.id.comment_send_again) {
            Comment comment = comments.get(selectedPosition);
            new ResendCommentTask(comment).execute();
        } else if (id == R.id.post_send_again) {
            new ResendPostTask(post).execute();
        } else if (id == R.id.delete) {
            Comment comment = comments.get(selectedPosition);
            Toast toast = Toast.makeText(appContext, R.string.delete, Toast.LENGTH_LONG);
            toast.show();
        } else if (id == R.id.copy_text) {
            Comment comment = comments.get(selectedPosition);
            // The toast appears only when copyToClipboard reports success.
            if (postActivity.copyToClipboard(comment.text, R.string.comment)) {
                Toast toast = Toast.makeText(postActivity, R.string.copied_to_clipboard, Toast.LENGTH_LONG);
                toast.show();
            }
        }
        // Every branch falls through to the superclass result.
        return super.onContextItemSelected(item);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.post_detail_activity, menu);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem sendAgainAction = menu.findItem(R.id.action_send_again);
        // The send-again action is shown only when the status equals 130; any other value hides
        // it.
        if (post.status == 130) {
            sendAgainAction.setVisible(true);
        } else {
            sendAgainAction.setVisible(false);
        }

        MenuItem shareLinkAction = menu.findItem(R.id.action_share_link);
        // TextUtils.isEmpty is true for both null and "". These items are only ever hidden here,
        // so otherwise they keep their inflated visibility.
        if (TextUtils.isEmpty(post.link)) {
            shareLinkAction.setVisible(false);
        }

        MenuItem copyTextAction = menu.findItem(R.id.action_copy_text);
        if (TextUtils.isEmpty(post.text)) {
            copyTextAction.setVisible(false);
        }

        MenuItem disableCommentsAction = menu.findItem(R.id.action_disable_comments);
        menu.findItem(R.id.action_delete);
        MenuItem reportAction = menu.findItem(R.id.action_report);
        // A pending post hides disable-comments and report. This method runs again after the
        // invalidation posted in onEvent(PostEvent).
        if (post.pending) {
            disableCommentsAction.setVisible(false);
            reportAction.setVisible(false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                postActivity.navigateBack();
                break;
            case R.id.action_copy_text:
                if (postActivity.copyToClipboard(post.text, R.string.post)) {
                    Toast toast = Toast.makeText(postActivity, R.string.copied_to_clipboard, Toast.LENGTH_LONG);
                    toast.show();
                }
                break;
            // Sends the link as plain text, with the title as the subject, through the system
            // chooser.
            case R.id.action_share_link:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, post.title);
                sendIntent.putExtra(Intent.EXTRA_TEXT, post.link);
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_a_link)));
                break;
            case R.id.action_send_again:
                new ResendPostTask(post).execute();
                break;
            case R.id.action_report:
                // The report dialog lists its reasons from the R.array.report_reason resource and
                // can be dismissed by cancelling.
                new MaterialDialog.Builder(postActivity)
                        .title( R.string.report )
                        .items( R.array.report_reason )
                        .a(new MaterialDialog.g()
                                {
                                }
                        )
                        .positiveText(R.string.send)
                        .negativeText(R.string.cancel)
                        .cancelable(true)
                        .show();
                break;
            case R.id.action_disable_comments:
                new MaterialDialog.Builder(postActivity)
                        .title(R.string.disable_comments)
                        .content(R.string.disable_comments_msg)
                        .cancelable(true)
                        .positiveText(R.string.disable)
                        .negativeText(R.string.cancel)
                        .callback(new MaterialDialog.ButtonCallback()
                        {
                            @Override
                            public void onPositive(MaterialDialog dialog)
                            {

                            }
                        })
                        .show();
                break;
            case R.id.action_delete:
                new MaterialDialog.Builder(postActivity)
                        .title(R.string.delete)
                        .content(R.string.delete_post_msg)
                        .cancelable(true)
                        .positiveText(R.string.delete)
                        .negativeText(R.string.cancel)
                        .callback(new MaterialDialog.ButtonCallback()
                        {
                            @Override
                            public void onPositive(MaterialDialog dialog)
                            {

                            }
                        })
                        .show();
                break;
            default:
                break;
        }
        // The superclass result is returned after every case, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so this call must stay paired
        // with the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
        // Saves the composer text onto the shared post object, so the next onActivityCreated for
        // that post appends it back.
        if (post != null) {
            final String composerText = composerBar.getText().toString();
            post.draft = (composerText);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        composerBar.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // composerBar is null if the fragment is destroyed before onActivityCreated has run, hence
        // the check.
        if (composerBar != null) {
            composerBar.onDestroy();
        }
    }

    @Override
    public final void onSend(final String comment) {
        // Whitespace-only input such as "  " trims to length 0 and returns early. A null comment
        // throws inside the try and is only printed.
        try {
            if (comment.trim().length() == 0) {
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onRefresh() {
        // On a pull-to-refresh, pending posts rerun RefreshTask, while other posts only stop the
        // spinner after one second.
        if (post.pending) {
            new RefreshTask().execute();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(false);
                }
            }, 1000);
        }
    }
}
