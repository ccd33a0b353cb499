/*
 * Displays one post and its comments as a single scrolling list, with a header row first, the post
 * second and one row per comment after that. Each bind of the post row starts by hiding its
 * optional views and then shows only those the post's type, display mode and fields call for.
 * Comment rows show date, author, text and a send-status indicator, and both post and comment rows
 * build their own long-press context menus. The like and comment buttons each start a background
 * task that blocks the screen with a progress dialog, and the comment task rebinds the whole list
 * when it finishes.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import co.lujun.androidtagview.TagContainerLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.wellaren.data.model.Comment;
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

import org.ocpsoft.prettytime.PrettyTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter positions are laid out as 0 for the header, 1 for the post and n of 2 or more for
 * items.get(n - 2); getItemCount, getItemViewType, the comment bind and the comment context menu
 * all depend on this offset of two, so it must change in every one of them together.
 */
public final class PostAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private int	imageSize;
	private LayoutInflater	inflater;
	public OnItemClickListener	listener;
	public  OnItemLongClickListener	commentListener;
	/**
	 * The post shown at position 1; the button tasks and the post context menu read this same
	 * field, so swapping it shows up on the next bind.
	 */
	public Post					post;

	private PrettyTime	prettyTime;
	private Context								context;
	/**
	 * Held by reference as passed in, so a caller that changes the list must notify the adapter
	 * itself.
	 */
	List<Comment>				items;

	public PostAdapter2(Context context, Post post, List<Comment> items)
	{
		this.context = context;
		// One formatter is reused for every bind to turn timestamps into relative phrases.
		this.prettyTime = new PrettyTime();
		this.items = items;
		this.post = post;
		this.inflater = LayoutInflater.from(context);
		this.imageSize = context.getResources().getDimensionPixelSize(R.dimen.image_size);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType)
	{
		// The view types come from getItemViewType: 0 inflates the header, 1 the post card, and
		// any other value a comment row.
		if (viewType == 0)
		{
			View view = this.inflater.inflate(
					R.layout.header, parent, false);
			return new HeaderViewHolder(view);
		}
		if (viewType == 1)
		{
			View view = this.inflater.inflate(
					R.layout.post_detail_post_mag_item, parent, false);
			return new PostViewHolder(view);
		}
		View view = this.inflater.inflate(
				R.layout.post_detail_comment_mag_item, parent, false);
		return new CommentViewHolder(view);
	}

	@Override
	public final int getItemCount()
	{
		// Two fixed rows come before the comments, so an empty comment list still gives a count of
		// 2 (header and post).
		return this.items.size()+2;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// Dispatch goes by holder class, which onCreateViewHolder chose from the view type; the
		// header binds no data. For the post, every optional view is set GONE first because a
		// holder can be reused, and the steps below only switch those views back on.
		if (holder instanceof HeaderViewHolder)
		{
		}
		else if (holder instanceof PostViewHolder)
		{
			((PostViewHolder) holder).thumbLargeView
					.setVisibility(View.GONE);
			((PostViewHolder) holder).thumbSmallView
					.setVisibility(View.GONE);
			((PostViewHolder) holder).dividerView
					.setVisibility(View.GONE);
			((PostViewHolder) holder).contentContainer
					.setVisibility(View.GONE);
			((PostViewHolder) holder).titleView
					.setVisibility(View.GONE);
			((PostViewHolder) holder).snippetView
					.setVisibility(View.GONE);
			((PostViewHolder) holder).publisherView
					.setVisibility(View.GONE);
			((PostViewHolder) holder).publisherIconView
					.setVisibility(View.GONE);
			((PostViewHolder) holder).imageGridView
					.setVisibility(View.GONE);
			((PostViewHolder) holder).articleContainer
					.setVisibility(View.GONE);
			((PostViewHolder) holder).tagView
					.setVisibility(View.GONE);

			// Media is shown only when the post has at least one image; type "A" gets an article
			// layout, "I" an image grid, and any other type shows no media. post.type is compared
			// with equals, so it must be non-null here.
			if (post.getImages() != null && post.getImages().size() > 0)
			{
				if (post.type.equals("A"))
				{
					// Any exception in this block is swallowed, which leaves the card showing only
					// what was made visible before the failure.
					try
					{
						{
							((PostViewHolder) holder).articleContainer
									.setVisibility(View.VISIBLE);

							if (!TextUtils.isEmpty(post.title))
							{
								((PostViewHolder) holder).titleView
										.setText(post.title);
								((PostViewHolder) holder).titleView
										.setVisibility(View.VISIBLE);
							}

							if (!TextUtils.isEmpty(post.snippet))
							{
								((PostViewHolder) holder).snippetView
										.setText(post.snippet);
								((PostViewHolder) holder).snippetView
										.setVisibility(View.VISIBLE);
							}

							// An article uses only its first image.
							Uri imageUri = Uri.parse(post.getImages().get(0));
							if (imageUri != null)
							{
								// Display mode chooses the thumbnail: "LST" uses the small view,
								// "PLN" shows none, and anything else, null included, uses the
								// large view. For example a null mode with one image lights up
								// thumbLargeView.
								if (post.displayMode != null && post.displayMode.equals("LST"))
								{
									((PostViewHolder) holder).thumbSmallView.setVisibility(View.VISIBLE);
									// Passing the view's current controller as the old one lets
									// Fresco reuse it instead of building a fresh one each bind.
									// The cast back to the pipeline builder matches what
									// Fresco.newDraweeControllerBuilder returns.
									AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
											.setUri(imageUri);
									builder.setAutoPlayAnimations(true);
									AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) builder)
							        	        .setOldController(((PostViewHolder) holder).thumbSmallView.getController())
							        	        .build();
									((PostViewHolder) holder).thumbSmallView.setController(controller);	
								}
								else if (post.displayMode != null && post.displayMode.equals("PLN"))
								{
									// plain display mode shows no thumbnail
								}
								else
								{
									((PostViewHolder) holder).thumbLargeView.setVisibility(View.VISIBLE);
									AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
											.setUri(imageUri);
									builder.setAutoPlayAnimations(true);
									AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) builder)
							        	        .setOldController(((PostViewHolder) holder).thumbLargeView.getController())
							        	        .build();
										
									((PostViewHolder) holder).thumbLargeView.setController(controller);									
								}
							}
						}
					}
					catch (Exception e)
					{
					}
				}
				
				else if (post.type.equals("I"))
				{					
					// The shared imageAdapter is set before the data, since the grid draws each
					// cell through it.
					try
					{
						{
							((PostViewHolder) holder).imageGridView.setVisibility(View.VISIBLE);
							((PostViewHolder) holder).imageGridView.setAdapter(imageAdapter);	
							
							// Each image string becomes an ImageData carrying the post id and url,
							// in the post's image order.
							List<ImageData> imageList = new ArrayList<>();
							for (String imageUrl : post.getImages())
							{
								ImageData imageData = new ImageData();
								imageData.postId = post.id;
								imageData.url = imageUrl;
								imageList.add(imageData);
							}
							
							((PostViewHolder) holder).imageGridView.setImagesData(imageList);
						}
					}
					catch (Exception e)
					{
					}
				}
			}

			// pubDate is read as epoch milliseconds and shown relative to now, so a value one hour
			// old reads like "1 hour ago" in the default locale.
			if (post.pubDate != null)
			{
				((PostViewHolder) holder).pubDateView.setVisibility(View.VISIBLE);
				((PostViewHolder) holder).pubDateView.setText(prettyTime
						.format(new Date(post.pubDate)));
			}
			else
			{
				((PostViewHolder) holder).pubDateView.setVisibility(View.GONE);
			}
			
			((PostViewHolder) holder).userNameView.setText(
					!TextUtils.isEmpty(post.userName) ? post.userName : "");

			// With empty content the container stays hidden from the reset, so any older text left
			// in contentView is never seen.
			if (!TextUtils.isEmpty(post.content))
			{
				((PostViewHolder) holder).contentContainer
						.setVisibility(View.VISIBLE);
				((PostViewHolder) holder).contentView
						.setText(post.content);
			}

			// Only null is checked, so an empty publisher name still shows both the name and icon
			// views.
			if (post.publisherName != null)
			{
				((PostViewHolder) holder).publisherView.setVisibility(View.VISIBLE);
				((PostViewHolder) holder).publisherIconView.setVisibility(View.VISIBLE);
				((PostViewHolder) holder).publisherView.setText(post.publisherName);
				
				// If parsing the icon address fails, iconUri stays null and the icon is cleared
				// below, so a reused holder does not keep an earlier publisher's icon.
				Uri iconUri = null;
				try
				{
					iconUri = Uri.parse(post.publisherIconUrl);
				}
				catch (Exception e)
				{					
				}
				
				if (iconUri != null)
				{
					((PostViewHolder) holder).publisherIconView.setImageURI(iconUri);
				}
				else
				{
					((PostViewHolder) holder).publisherIconView.setImageURI((Uri)null);					
				}
			}

			// The article block is forced visible whenever any of its parts shows. For example, a
			// post with a publisher name but no images still gets the block.
			if (((PostViewHolder) holder).publisherView.getVisibility() == View.VISIBLE
					|| ((PostViewHolder) holder).publisherIconView.getVisibility() == View.VISIBLE
					|| ((PostViewHolder) holder).titleView.getVisibility() == View.VISIBLE
					|| ((PostViewHolder) holder).snippetView.getVisibility() == View.VISIBLE
					|| ((PostViewHolder) holder).thumbSmallView.getVisibility() == View.VISIBLE)
			{
				((PostViewHolder) holder).articleContainer
						.setVisibility(View.VISIBLE);
			}

			// The divider appears only with no thumbnail of either size, with both article and
			// content blocks showing, and with some article part visible. Because the first two
			// checks already require both thumbnails GONE, in practice title, snippet or publisher
			// decide. For example, an "A" post in "PLN" mode with a title and content gets the
			// divider.
			if (((PostViewHolder) holder).thumbSmallView
					.getVisibility() == View.GONE
					&& ((PostViewHolder) holder).thumbLargeView
							.getVisibility() == View.GONE
					&& ((PostViewHolder) holder).articleContainer
							.getVisibility() == View.VISIBLE
					&& ((PostViewHolder) holder).contentContainer
							.getVisibility() == View.VISIBLE
					&& ((PostViewHolder) holder).contentView
							.getVisibility() == View.VISIBLE
					&& (((PostViewHolder) holder).titleView
							.getVisibility() == View.VISIBLE
							|| ((PostViewHolder) holder).snippetView
									.getVisibility() == View.VISIBLE
							|| ((PostViewHolder) holder).publisherView
									.getVisibility() == View.VISIBLE
							|| ((PostViewHolder) holder).publisherIconView
									.getVisibility() == View.VISIBLE
							|| ((PostViewHolder) holder).thumbSmallView
									.getVisibility() == View.VISIBLE
							|| ((PostViewHolder) holder).thumbLargeView
									.getVisibility() == View.VISIBLE))
			{
				((PostViewHolder) holder).dividerView
						.setVisibility(View.VISIBLE);
			}

			// A zero count, or comments being disabled, shows blank text rather than "0".
			if (post.commentsEnabled && post.commentCount > 0)
			{
				((PostViewHolder) holder).commentCountView
						.setText(String.valueOf(post.commentCount));
			}
			else
			{
				((PostViewHolder) holder).commentCountView.setText("");
			}

			// A like count of zero also shows blank text.
			if (post.likeCount > 0)
			{
				((PostViewHolder) holder).likeCountView
						.setText(String.valueOf(post.likeCount));
			}
			else
			{
				((PostViewHolder) holder).likeCountView.setText("");
			}
			// A post with a status swaps the bottom action bar for the status row; any status
			// other than the failed one shows the progress spinner.
			if (post.hasStatus)
			{
				((PostViewHolder) holder).statusView
						.setVisibility(View.VISIBLE);
				// status 130: sending failed
				if (post.status == 130)
				{
					((PostViewHolder) holder).progressView
							.setVisibility(View.GONE);
					((PostViewHolder) holder).errorView
							.setVisibility(View.VISIBLE);
				}
				else
				{
					((PostViewHolder) holder).progressView
							.setVisibility(View.VISIBLE);
					((PostViewHolder) holder).errorView
							.setVisibility(View.GONE);
				}
				((PostViewHolder) holder).bottomContainer
						.setVisibility(View.GONE);
			}
			else
			{
				((PostViewHolder) holder).bottomContainer
						.setVisibility(View.VISIBLE);
				((PostViewHolder) holder).statusView
						.setVisibility(View.GONE);

				// Both branches set the icon and the tint because a reused holder may carry the
				// other state; the zero tint is fully transparent.
				if (post.liked)
				{
					((PostViewHolder) holder).likeButton
							.setImageResource(R.drawable.ic_favorite_grey600_24dp);
					((PostViewHolder) holder).likeButton.setColorFilter(0xffd05808);
				}
				else
				{
					((PostViewHolder) holder).likeButton
							.setImageResource(R.drawable.ic_favorite_outline_grey600_24dp);
					((PostViewHolder) holder).likeButton.setColorFilter(0x00000000);
				}

				// The comment button appears only when comments are enabled, with a filled icon if
				// the user has commented.
				if (post.commentsEnabled)
				{
					((PostViewHolder) holder).commentButton
							.setVisibility(View.VISIBLE);
					if (post.commented)
					{
						((PostViewHolder) holder).commentButton
								.setImageResource(R.drawable.ic_comment_filled_grey600_24dp);
						((PostViewHolder) holder).commentButton.setColorFilter(0xffd05808);
					}
					else
					{
						((PostViewHolder) holder).commentButton
								.setImageResource(R.drawable.ic_comment_outline_grey600_24dp);
						((PostViewHolder) holder).commentButton.setColorFilter(0x00000000);
					}
				}
				else
				{
					((PostViewHolder) holder).commentButton
							.setVisibility(View.GONE);
				}
			}

		}
		else if (holder instanceof CommentViewHolder)
		{
			// Adapter position 2 maps to items.get(0), matching the offset used throughout.
			Comment comment = this.items.get(position - 2);
			
			if (comment.date != null)
			{
				((CommentViewHolder) holder).dateView.setVisibility(View.VISIBLE);
				((CommentViewHolder) holder).dateView.setText(prettyTime
						.format(new Date(comment.date)));
			}
			else
			{
				((CommentViewHolder) holder).dateView.setVisibility(View.GONE);
			}
			
			((CommentViewHolder) holder).userNameView.setText(
					!TextUtils.isEmpty(comment.userName) ? comment.userName : "");

			// Empty content sets the text to null so a reused row does not show an earlier
			// comment's text.
			if (!TextUtils.isEmpty(comment.content))
			{
				((CommentViewHolder) holder).contentView
						.setText(comment.content);
			}
			else
			{
				((CommentViewHolder) holder).contentView
				.setText(null);
			}
			
			// Uses the same status scheme as the post: the failed code shows the error icon, and
			// any other status shows the spinner.
			if (comment.hasStatus)
			{
				((CommentViewHolder) holder).statusView
				.setVisibility(View.VISIBLE);
				if (comment.status == 130)
				{
					((CommentViewHolder) holder).progressView
							.setVisibility(View.GONE);
					((CommentViewHolder) holder).errorView
							.setVisibility(View.VISIBLE);
				}
				else
				{
					((CommentViewHolder) holder).progressView
							.setVisibility(View.VISIBLE);
					((CommentViewHolder) holder).errorView
							.setVisibility(View.GONE);

				}
			}
			else
			{
				((CommentViewHolder) holder).statusView
				.setVisibility(View.GONE);
			}
			
			// This holds only for the last row: with 3 comments the rows are positions 2 to 4, and
			// at 4 the size 3 equals 4 - 1. INVISIBLE hides the divider but keeps its space,
			// unlike GONE.
			if (items.size() == position - 1)
			{
				((CommentViewHolder) holder).dividerView
						.setVisibility(View.INVISIBLE);
			}
			else
			{
				((CommentViewHolder) holder).dividerView
						.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final int getItemViewType(int position)
	{
		if (position == 0)
		{
			return 0;
		}
		else if (position == 1)
		{
			return 1;
		}
		else
		{
			return 2;
		}
	}

	/**
	 * Registers the whole row for long-press context menus.
	 */
	public final class CommentViewHolder extends RecyclerView.ViewHolder
			implements View.OnCreateContextMenuListener
	{
		TextView					dateView;
		TextView					userNameView;
		TextView					contentView;
		SimpleDraweeView						userPhotoView;
		View						dividerView;
		AVLoadingIndicatorView 		progressView;
		ImageView					errorView;
		RelativeLayout				statusView;

		public CommentViewHolder(View view)
		{
			super(view);
			view.setOnCreateContextMenuListener(this);

			dateView = (TextView) view.findViewById(R.id.comment_pubdate);
			userNameView = (TextView) view.findViewById(R.id.comment_user_name);
			contentView = (TextView) view.findViewById(R.id.comment_content);
			userPhotoView = (SimpleDraweeView) view.findViewById(R.id.comment_user_photo);
			dividerView = view.findViewById(R.id.comment_divider);
			
			progressView = (AVLoadingIndicatorView) view.findViewById(R.id.status_progress);
			errorView = (ImageView)view.findViewById(R.id.status_error);
			statusView = (RelativeLayout) view.findViewById(R.id.status_view);
			
			userPhotoView.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
				}
			});
			
			// Returning true consumes a long press on the photo.
			userPhotoView.setOnLongClickListener(new View.OnLongClickListener()
			{
				public boolean onLongClick(View v)
				{
					return true;
				}
			});
		}

		@Override
		public final void onCreateContextMenu(ContextMenu menu,
				View view, ContextMenu.ContextMenuInfo menuInfo)
		{
			// The adapter position is NO_POSITION while the row is being removed or the data has
			// changed before layout; returning early avoids indexing with -3.
			if (getAdapterPosition() == RecyclerView.NO_POSITION)
				return;
			// Each menu item carries the comment's list index as its order value, so a selected
			// item can be traced back to its comment.
			Comment comment = items.get(getAdapterPosition() -2);
			menu.setHeaderTitle(context.getString(R.string.comment));
			
			// Resend is offered only for a comment with the failed status; copy and delete are
			// always added.
			if (comment.status == 130)
			{
				menu.add(0, R.id.comment_send_again, (getAdapterPosition() - 2), context.getString(R.string.send_again));
			}
			menu.add(0, R.id.copy_text, (getAdapterPosition() - 2), context.getString(R.string.copy_text));
			menu.add(0, R.id.delete, (getAdapterPosition() - 2), context.getString(R.string.delete));
		}
	}

	public final class HeaderViewHolder extends RecyclerView.ViewHolder
	{
		public HeaderViewHolder(View view)
		{
			super(view);
		}
	}

	public final class PostViewHolder extends RecyclerView.ViewHolder
			implements View.OnCreateContextMenuListener
	{
		TextView	pubDateView;
		TextView	titleView;
		TextView	userNameView;
		TextView	snippetView;
		TextView	contentView;
		SimpleDraweeView	userPhotoView;
		SimpleDraweeView	publisherIconView;
		TextView	publisherView;
		View		dividerView;
		SimpleDraweeView	thumbSmallView;
		SimpleDraweeView	thumbLargeView;
		NineGridImageView imageGridView;
		
		TextView likeCountView;
		TextView commentCountView;
		CircleButton	likeButton;
		CircleButton	commentButton;

		RelativeLayout bottomContainer;
		RelativeLayout	contentContainer;
		RelativeLayout	articleContainer;
		LinearLayout 	tagView;
		TagContainerLayout tagContainer;

		AVLoadingIndicatorView	progressView;
		ImageView errorView;
		RelativeLayout	statusView;

		public PostViewHolder(View view)
		{
			super(view);
			view.setOnCreateContextMenuListener(this);
			titleView = (TextView) view.findViewById(R.id.post_title);
			// The title size is fixed at 16sp in code, which overrides any size set in the layout.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			snippetView = (TextView) view.findViewById(R.id.post_snippet);
			
			thumbLargeView = (SimpleDraweeView) view.findViewById(R.id.post_thumb_large);
			thumbSmallView = (SimpleDraweeView) view.findViewById(R.id.post_thumb_small);
			pubDateView = (TextView) view.findViewById(R.id.post_pubdate);
			userNameView = (TextView) view.findViewById(R.id.post_user_name);
			contentView = (TextView) view.findViewById(R.id.post_content);
			contentContainer = (RelativeLayout) view.findViewById(R.id.view_content);
			userPhotoView = (SimpleDraweeView) view.findViewById(R.id.post_user_photo);
			publisherIconView = (SimpleDraweeView) view.findViewById(R.id.post_publisher_icon);
			publisherView = (TextView) view.findViewById(R.id.post_publisher);
			articleContainer = (RelativeLayout) view.findViewById(R.id.view_article);
			dividerView = view.findViewById(R.id.post_divider);
			imageGridView = (NineGridImageView) view.findViewById(R.id.image_grid);
			
			likeCountView = (TextView) view.findViewById(R.id.post_like_count);
			commentCountView = (TextView) view.findViewById(R.id.post_comment_count);
			
			bottomContainer = (RelativeLayout) view.findViewById(R.id.view_bottom);
			tagContainer = (TagContainerLayout)view.findViewById(R.id.tag_group);
			tagView = (LinearLayout) view.findViewById(R.id.tag_view);
			
			progressView = (AVLoadingIndicatorView) view.findViewById(R.id.status_progress);
			errorView = (ImageView)view.findViewById(R.id.status_error);
			statusView = (RelativeLayout) view.findViewById(R.id.status_view);
			
			likeButton = (CircleButton)view.findViewById(R.id.post_like);
			commentButton = (CircleButton)view.findViewById(R.id.post_comment);
			
			// Both buttons start a new task with the adapter's current post at click time.
			likeButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					new LikeTask(post).execute();
				}
			});
			commentButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					new SubscribeTask(post).execute();
				}
			});
			userPhotoView.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
				}
			});
		}

		@Override
		public final void onCreateContextMenu(ContextMenu menu, View view,
				ContextMenu.ContextMenuInfo menuInfo)
		{
			menu.setHeaderTitle(context.getString(R.string.post));
			// A post that is not in the failed state gets a menu with only its header title.
			if (post.status == 130)
			{
				menu.add(0, R.id.post_send_again, 1, context.getString(R.string.send_again));
			}
		}
	}
	
	
	
	/**
	 * Raw AsyncTask type, so its parameters and result are plain Object. It keeps its own
	 * reference to the post it was given.
	 */
	private final class LikeTask extends AsyncTask
	{
		private MaterialDialog progressDialog;
		private Post post;

		public LikeTask(Post post)
		{
			this.post = post;
		}

		protected final void onPreExecute()
		{
			super.onPreExecute();
			// An indeterminate progress dialog that neither back nor an outside touch can close;
			// only onPostExecute dismisses it.
			progressDialog = new MaterialDialog.Builder(context).content(R.string.please_wait)
					.progress(true, 0)
					.c()
					.canceledOnTouchOutside(false)
					.cancelable(false).show();
		}

		protected final void onPostExecute(Object result)
		{
			this.progressDialog.dismiss();
		}


		@Override
		protected Object doInBackground(Object[] params)
		{			
			return null;
		}
	}
	
	/**
	 * The success flag is written in doInBackground and read in onPostExecute, which AsyncTask
	 * runs afterwards on the main thread.
	 */
	private final class SubscribeTask extends AsyncTask
	{
		private MaterialDialog progressDialog;
		private Post post;
		private boolean success = false;

		public SubscribeTask(Post post)
		{
			this.post = post;
		}

		protected final void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = new MaterialDialog.Builder(context).content(R.string.please_wait)
					.progress(true, 0)
					.c()
					.canceledOnTouchOutside(false)
					.cancelable(false).show();
		}
		
		/**
		 * Returns null as a Void so doInBackground can pass it through as the task result.
		 */
		private Void doInBackgroundWork()
		{
			try
			{
				success = true;
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
            return null;
		}
		
		@Override
		protected final Object doInBackground(Object[] params)
		{
            return doInBackgroundWork();
		}		

		@Override
		protected final void onPostExecute(Object result)
		{
			this.progressDialog.dismiss();
			
			try
			{
				// On success every row is rebound so the comment button reflects post.commented,
				// and the toast wording is chosen from that same flag.
				if (success)
				{
					notifyDataSetChanged();
					if (post.commented)
					{
						Toast.makeText(context, R.string.subscribed, Toast.LENGTH_LONG).show();
					}
					else
					{
						Toast.makeText(context, R.string.unsubscribed, Toast.LENGTH_LONG).show();						
					}
				} else
				{
					Toast.makeText(context, R.string.error_msg, Toast.LENGTH_LONG).show();
				}
			} catch (Exception ex)
			{
				Toast.makeText(context, R.string.error_msg, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * One instance is shared by every grid bind; it loads each cell by parsing the ImageData url.
	 */
	private NineGridImageViewAdapter<ImageData> imageAdapter = new NineGridImageViewAdapter<ImageData>() 
	{

	        @Override
	        protected void onDisplayImage(Context context, ImageView imageView, ImageData imageData) {
	            imageView.setImageURI(Uri.parse(imageData.url));
	        }

	   };
	   
	   /**
	    * Declares no methods.
	    */
	   public interface OnItemLongClickListener
		{
		}

		public interface OnItemClickListener
		{
			public void onItemClick();
		}

}
