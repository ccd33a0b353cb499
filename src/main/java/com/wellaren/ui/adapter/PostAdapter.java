/*
 * Feeds a RecyclerView with one header row at position 0 followed by one row per Post, so adapter
 * position p maps to posts index p - 1 in binding, in click handlers and in the context menu.
 * Binding first hides every optional section of a recycled row. It then re-shows sections by post
 * type ("A" article photo, "I" image grid), display mode, content, publisher and pending status,
 * and finally derives the article block and divider from what ended up visible. The like and
 * comment buttons start AsyncTasks that show a blocking progress dialog; the comment task then
 * rebinds the whole list and reports the outcome with a toast.
 */
package com.wellaren.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.wellaren.data.model.ImageData;
import com.wellaren.data.model.Post;
import com.best.france.iptv.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public final class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Post> posts;
    private PrettyTime prettyTime;
    private LayoutInflater inflater;
    /**
     * One grid adapter instance is shared by every row's image grid and is set again on each bind.
     */
    private NineGridImageViewAdapter<ImageData> imageGridAdapter;

    private int imageSize;
    /**
     * Runs with a non-cancelable progress dialog: onPreExecute shows it, doInBackground decides
     * the succeeded flag, and onPostExecute dismisses it, then rebinds every row and toasts one of
     * three outcomes.
     */
    private final class SubscribeTask extends AsyncTask {
        private Post post;
        private MaterialDialog progressDialog;
        /**
         * Starts false and is written on the background thread; AsyncTask runs onPostExecute after
         * doInBackground, so the value read there is the final one.
         */
        private boolean succeeded = false;

        public SubscribeTask(Post _post) {
            post = _post;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Both the back key and outside touches are disabled, so the user stays blocked until
            // onPostExecute dismisses the dialog.
            progressDialog = new MaterialDialog.Builder(context)
                    .content(R.string.please_wait)
                    .progress(true, 0)
                    .c()
                    .canceledOnTouchOutside(false).cancelable(false)
                    .show();
        }

        @Override
        protected Object doInBackground(Object[] params) {

            try {

                // The flag is set only if the try block completes; an exception leaves it false,
                // which leads to the error toast.
                succeeded = true;

            } catch (Exception ex) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // The dialog is dismissed before anything else, so it closes even when the refresh or
            // toast below throws.
            progressDialog.dismiss();

            try {
                if (succeeded) {
                    // A full rebind redraws the comment button from the post's current commented
                    // flag.
                    notifyDataSetChanged();
                    // The message follows post.commented: true shows subscribed, false shows
                    // unsubscribed.
                    if (post.commented) {
                        Toast.makeText(context, R.string.subscribed, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, R.string.unsubscribed, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, R.string.error_msg, Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                // Any exception during the refresh or the toast falls back to the generic error
                // message.
                Toast.makeText(context, R.string.error_msg, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Shows the same blocking progress dialog as SubscribeTask and dismisses it in onPostExecute.
     * The background step returns null, so nothing else changes on the post or in the list.
     */
    private final class LikeTask extends AsyncTask {
        private Post post;
        private MaterialDialog progressDialog;

        public LikeTask(Post _post) {
            post = _post;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new MaterialDialog.Builder(context)
                    .content(R.string.please_wait)
                    .progress(true, 0)
                    .c()
                    .canceledOnTouchOutside(false).cancelable(false)
                    .show();
        }

        @Override
        protected void onPostExecute(Object result) {
            progressDialog.dismiss();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return null;
        }

    }
    /**
     * Wraps the header layout at position 0; onBindViewHolder binds only PostViewHolder, so the
     * header keeps its inflated content.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up every child view once per inflated row. It also serves as the row's context-menu
     * listener, so a long press builds the post menu below.
     */
    public final class PostViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        TextView titleView;
        TextView snippetView;
        SimpleDraweeView largeThumbView;
        SimpleDraweeView smallThumbView;
        TextView pubDateView;
        TextView userNameView;
        TextView contentView;
        RelativeLayout contentLayout;
        SimpleDraweeView userPhotoView;
        SimpleDraweeView publisherIconView;
        TextView publisherView;
        RelativeLayout articleLayout;
        View dividerView;
        RelativeLayout statusLayout;
        AVLoadingIndicatorView statusProgress;
        ImageView statusError;
        RelativeLayout bottomLayout;
        TextView likeCountView;
        TextView commentCountView;
        CircleButton likeButton;
        CircleButton commentButton;
        NineGridImageView imageGridView;

        public PostViewHolder(View itemView) {
            super(itemView);

            itemView.setOnCreateContextMenuListener(this);

            titleView = (TextView) itemView.findViewById(R.id.post_title);
            // The title size is forced to 16sp in code, which overrides any size set in the
            // layout.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            snippetView = (TextView) itemView.findViewById(R.id.post_snippet);
            largeThumbView = (SimpleDraweeView) itemView.findViewById(R.id.post_thumb_large);
            smallThumbView = (SimpleDraweeView) itemView.findViewById(R.id.post_thumb_small);
            pubDateView = (TextView) itemView.findViewById(R.id.post_pubdate);
            userNameView = (TextView) itemView.findViewById(R.id.post_user_name);
            contentView = (TextView) itemView.findViewById(R.id.post_content);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.view_content);

            userPhotoView = (SimpleDraweeView) itemView.findViewById(R.id.post_user_photo);
            publisherIconView = (SimpleDraweeView) itemView.findViewById(R.id.post_publisher_icon);
            publisherView = (TextView) itemView.findViewById(R.id.post_publisher);
            articleLayout = (RelativeLayout) itemView.findViewById(R.id.view_article);

            dividerView = itemView.findViewById(R.id.post_divider);
            imageGridView = (NineGridImageView) itemView.findViewById(R.id.image_grid);
            bottomLayout = (RelativeLayout) itemView.findViewById(R.id.view_bottom);

            statusProgress = (AVLoadingIndicatorView) itemView.findViewById(R.id.status_progress);
            statusError = (ImageView) itemView.findViewById(R.id.status_error);
            statusLayout = (RelativeLayout) itemView.findViewById(R.id.status_view);
            likeCountView = (TextView) itemView.findViewById(R.id.post_like_count);
            commentCountView = (TextView) itemView.findViewById(R.id.post_comment_count);
            likeButton = (CircleButton) itemView.findViewById(R.id.post_like);
            commentButton = (CircleButton) itemView.findViewById(R.id.post_comment);

            // Adapter positions are offset by one for the header row
            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listeners read the adapter position at click time rather than at bind
                    // time, so they stay right after rows move; a row being removed has none.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Subtracting one skips the header row: adapter position 3 resolves to
                    // posts.get(2).
                    Post post = posts.get(getAdapterPosition() - 1);
                    new PostAdapter.LikeTask(post).execute();
                }
            });

            // The comment button starts the subscribe task for the row's post. That task's
            // onPostExecute picks the toast from the post's commented flag.
            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Post post = posts.get(getAdapterPosition() - 1);
                    new PostAdapter.SubscribeTask(post).execute();
                }
            });

            // Resolves the tapped row's post with the same NO_POSITION guard and header offset as
            // the buttons.
            userPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Post post = posts.get(getAdapterPosition() - 1);
                }
            });

        }

        /**
         * Builds the long-press menu for the row. Delete is always offered, and send-again is
         * offered only for status 130. Each item's order argument carries the posts index (adapter
         * position minus one), not the adapter position.
         */
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v,
                                        ContextMenu.ContextMenuInfo menuInfo) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            Post post = posts.get(getAdapterPosition() - 1);

            menu.setHeaderTitle(context.getString(R.string.post));
            menu.add(0, R.id.delete, getAdapterPosition() - 1, context.getString(R.string.delete));
            // 130 is the same status value that binding shows with the error icon instead of the
            // spinner.
            if (post.status == 130) {
                menu.add(0, R.id.send_again, getAdapterPosition() - 1, context.getString(R.string.send_again));
            }
        }

    }
    /**
     * The grid adapter is created before the fields are set, and it does not read them; each call
     * gets its context and image as arguments.
     */
    public PostAdapter(Context _context, List<Post> _posts) {
        imageGridAdapter = new NineGridImageViewAdapter<ImageData>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, ImageData image) {
                // Each grid cell's URL is parsed at display time; the ImageView receives the URI
                // directly.
                imageView.setImageURI(Uri.parse(image.url));
            }
        };

        context = _context;
        prettyTime = new PrettyTime();
        posts = _posts;
        inflater = LayoutInflater.from(_context);
        imageSize = context.getResources().getDimensionPixelSize(R.dimen.image_size);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes only from position 0 via getItemViewType, so exactly one header holder is
        // needed.
        if (viewType == 0) {
            View v = inflater.inflate(R.layout.header, parent, false);
            return new HeaderViewHolder(v);
        }
        View v = inflater.inflate(R.layout.post_mag_item, parent, false);
        return new PostViewHolder(v);
    }
    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still yields one row; for example, 5 posts
        // give 6 rows.
        return posts.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Header rows fail this check and are left as inflated.
        if (viewHolder instanceof PostViewHolder) {
            PostViewHolder holder = (PostViewHolder) viewHolder;

            // Since the header is position 0, the first post binds at i = 1.
            Post post = posts.get(i - 1);

            // Rows are recycled, so every optional section is reset to GONE first; otherwise a row
            // could keep a thumbnail or grid from the post it last showed.
            holder.largeThumbView.setVisibility(View.GONE);
            holder.smallThumbView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.titleView.setVisibility(View.GONE);
            holder.snippetView.setVisibility(View.GONE);
            holder.publisherView.setVisibility(View.GONE);
            holder.publisherIconView.setVisibility(View.GONE);
            holder.imageGridView.setVisibility(View.GONE);
            holder.articleLayout.setVisibility(View.GONE);

            // Title, snippet and thumbnails are set only here, so they appear only for posts that
            // have at least one image.
            if (post.getImages() != null && post.getImages().size() > 0) {
                if (post.type.equals("A")) {
                    //Article
                    try {
                        holder.articleLayout.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(post.title)) {
                            holder.titleView.setText(post.title);
                            holder.titleView.setVisibility(View.VISIBLE);
                        }

                        if (!TextUtils.isEmpty(post.snippet)) {
                            holder.snippetView.setText(post.snippet);
                            holder.snippetView.setVisibility(View.VISIBLE);
                        }

                        //Article Photo
                        Uri imageUri = Uri.parse(post.getImages().get(0));
                        if (imageUri != null) {
                            // The thumbnail depends on displayMode: "LST" shows the small one,
                            // "PLN" shows none, and null or any other value shows the large one.
                            // For example, displayMode null shows the large thumbnail and hides
                            // the snippet even though it was set above.
                            if (post.displayMode != null && post.displayMode.equals("LST")) {
                                holder.smallThumbView.setVisibility(View.VISIBLE);
                                AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(imageUri);
                                controllerBuilder.setAutoPlayAnimations(true);
                                AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) controllerBuilder)
                                        .setOldController(holder.smallThumbView.getController()).build();
                                holder.smallThumbView.setController(controller);
                            } else if (post.displayMode == null || !post.displayMode.equals("PLN")) {
                                holder.largeThumbView.setVisibility(View.VISIBLE);
                                AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(imageUri);
                                controllerBuilder.setAutoPlayAnimations(true);
                                AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) controllerBuilder)
                                        .setOldController(holder.largeThumbView.getController()).build();
                                holder.largeThumbView.setController(controller);
                                holder.snippetView.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex) {
                    }
                } else if (post.type.equals("I")) {
                    //Images
                    try {
                        // An image post shows its URLs in the nine-grid, with the shared adapter
                        // attached before data is set.
                        holder.imageGridView.setVisibility(View.VISIBLE);
                        holder.imageGridView.setAdapter(imageGridAdapter);

                        // Each URL is wrapped in an ImageData that also carries the post id.
                        List<ImageData> objectList = new ArrayList<>();
                        for (String imageUrl : post.getImages()) {
                            ImageData gridObject = new ImageData();
                            gridObject.postId = post.id;
                            gridObject.url = imageUrl;
                            objectList.add(gridObject);
                        }
                        holder.imageGridView.setImagesData(objectList);
                    } catch (Exception ex) {
                    }
                }
            } else {
                // With no images, the grid data is cleared with null so a recycled grid drops
                // earlier images; the grid itself stays GONE from the reset.
                holder.imageGridView.setAdapter(imageGridAdapter);
                holder.imageGridView.setImagesData(null);
            }

            if (post.pubDate != null) {
                holder.pubDateView.setVisibility(View.VISIBLE);
                // PrettyTime formats the date as relative text rather than as a fixed timestamp.
                holder.pubDateView.setText(prettyTime.format(new Date(post.pubDate)));
            } else {
                holder.pubDateView.setVisibility(View.GONE);
            }

            // A null or empty name sets empty text, which clears the name a recycled row may still
            // show.
            holder.userNameView.setText(!TextUtils.isEmpty(post.userName) ? post.userName : "");

            // The content block stays GONE from the reset unless the post has non-empty content.
            if (!TextUtils.isEmpty(post.content)) {
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.contentView.setText(post.content);
            }

            // Any non-null publisher name, even an empty one, shows both the publisher text and
            // the icon.
            if (post.publisherName != null) {
                holder.publisherView.setVisibility(View.VISIBLE);
                holder.publisherIconView.setVisibility(View.VISIBLE);

                holder.publisherView.setText(post.publisherName);

                // If parsing throws, uri stays null and the icon is cleared below rather than
                // keeping a recycled image.
                Uri uri = null;
                try {
                    uri = Uri.parse(post.publisherIconUrl);
                } catch (Exception ex) {
                }

                if (uri != null) {
                    holder.publisherIconView.setImageURI(uri);
                } else {
                    holder.publisherIconView.setImageURI((Uri) null);
                }
            }

            // The article block is also shown when only publisher views are visible, so publisher
            // info appears on posts that are neither articles nor image posts.
            if (holder.publisherView.getVisibility() == View.VISIBLE || holder.publisherIconView.getVisibility() == View.VISIBLE || holder.titleView.getVisibility() == View.VISIBLE
                    || holder.snippetView.getVisibility() == View.VISIBLE || holder.smallThumbView.getVisibility() == View.VISIBLE) {
                holder.articleLayout.setVisibility(View.VISIBLE);
            }

            // The divider needs four things: no thumbnail, visible article and content blocks, and
            // at least one visible article element. For example, a post with a publisher name and
            // content but no images gets a divider, while an "LST" article with a small thumbnail
            // does not.
            if (holder.smallThumbView.getVisibility() == View.GONE && holder.largeThumbView.getVisibility() == View.GONE
                    && holder.articleLayout.getVisibility() == View.VISIBLE && holder.contentLayout.getVisibility() == View.VISIBLE
                    && holder.contentView.getVisibility() == View.VISIBLE
                    && (holder.titleView.getVisibility() == View.VISIBLE
                    || holder.snippetView.getVisibility() == View.VISIBLE || holder.publisherView.getVisibility() == View.VISIBLE
                    || holder.publisherIconView.getVisibility() == View.VISIBLE || holder.smallThumbView.getVisibility() == View.VISIBLE || holder.largeThumbView.getVisibility() == View.VISIBLE)) {
                holder.dividerView.setVisibility(View.VISIBLE);
            }

            // Empty text rather than "0" clears the count a recycled row may hold; a count is
            // shown only when comments are enabled.
            if (post.commentsEnabled && post.commentCount > 0) {
                holder.commentCountView.setText(String.valueOf(post.commentCount));
            } else {
                holder.commentCountView.setText("");
            }
            if (post.likeCount > 0) {
                holder.likeCountView.setText(String.valueOf(post.likeCount));
            } else {
                holder.likeCountView.setText("");
            }

            // Pending posts swap the action bar for a status area, showing the error icon for
            // status 130 and a spinner for any other status.
            if (post.pending) {
                holder.statusLayout.setVisibility(View.VISIBLE);
                // Status 130 marks a post that failed to send
                if (post.status == 130) {
                    holder.statusProgress.setVisibility(View.GONE);
                    holder.statusError.setVisibility(View.VISIBLE);
                } else {
                    holder.statusProgress.setVisibility(View.VISIBLE);
                    holder.statusError.setVisibility(View.GONE);
                }
                holder.bottomLayout.setVisibility(View.GONE);
            } else {
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.statusLayout.setVisibility(View.GONE);

                if (post.liked) {
                    holder.likeButton.setImageResource(R.drawable.ic_favorite_grey600_24dp);
                    // The filled icon plus tint marks a liked post; setColorFilter(0) uses a fully
                    // transparent color, which leaves the outline icon untinted.
                    holder.likeButton.setColorFilter(0xFFD05808);
                } else {
                    holder.likeButton.setImageResource(R.drawable.ic_favorite_outline_grey600_24dp);
                    holder.likeButton.setColorFilter(0);
                }

                // With comments disabled the button is removed entirely, and the count above is
                // already blank.
                if (post.commentsEnabled) {
                    holder.commentButton.setVisibility(View.VISIBLE);

                    if (post.commented) {
                        holder.commentButton.setImageResource(R.drawable.ic_comment_filled_grey600_24dp);
                        holder.commentButton.setColorFilter(0xFFD05808);
                    } else {
                        holder.commentButton.setImageResource(R.drawable.ic_comment_outline_grey600_24dp);
                        holder.commentButton.setColorFilter(0);
                    }

                } else {
                    holder.commentButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header (type 0), and every other position is a post (type 1),
        // which matches the switch in onCreateViewHolder.
        boolean isHeader = position == 0;
        return isHeader ? 0 : 1;
    }
}
