/*
 * Shows the app's post list with pull-to-refresh, a floating add button and endless-scroll hooks.
 * posts becomes the same list object as appContext.posts in onCreate, before onCreateView builds
 * the adapter on it. As a result, the adapter, the click handler and the context menu all index
 * that shared list. Tapping a row opens PostDetailActivity with the post's list index, and the add
 * button opens MessageComposerActivity for a result that can trigger refreshPosts.
 */
package com.wellaren.fragment.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.wellaren.activity.post.MessageComposerActivity;
import com.wellaren.activity.post.PostDetailActivity;
import com.wellaren.data.event.CommentEvent;
import com.wellaren.data.event.PostEvent;
import com.wellaren.data.event.PostUpdateEvent;
import com.wellaren.data.model.Post;
import com.wellaren.fragment.BaseFragment;
import com.wellaren.fragment.EndlessScrollListener;
import com.wellaren.fragment.ItemClickSupport;
import com.wellaren.ui.adapter.PostAdapter;
import com.wellaren.view.MultiSwipeRefreshLayout;
import com.wellaren.view.observablescrollview.ObservableRecyclerView;
import com.wellaren.view.observablescrollview.ObservableScrollViewCallbacks;
import com.wellaren.view.observablescrollview.ScrollState;
import com.best.france.iptv.R;
import com.github.clans.fab.FloatingActionButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public final class PostListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ObservableScrollViewCallbacks {
	private ObservableRecyclerView recyclerView;
	private FloatingActionButton addButton;

	private MultiSwipeRefreshLayout swipeRefresh;
	private PostAdapter adapter;
	private Activity activity;
	private EndlessScrollListener scrollListener;
	/**
	 * Replaced by appContext.posts in onCreate, so this initial list matters only before that
	 * call.
	 */
	private List<Post> posts = new ArrayList<Post>();
    final Handler handler = new Handler();

	/**
	 * Holds the lock on the posts list while checking, and returns at once when the fragment has
	 * no view yet. For example, the onRefresh call made from onCreate runs before onCreateView.
	 */
	private void refreshPosts()
	{
		synchronized( posts )
		{
			if ( getView() == null)
			{
                return;
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares the application's list instead of copying it, so changes made through appContext
		// appear once the adapter is notified, as onResume does.
		posts = appContext.posts;
		// No view exists yet, so refreshPosts returns immediately and only the delayed spinner
		// reset is scheduled. By the time it fires, onCreateView will normally have set
		// swipeRefresh.
		onRefresh();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.posts, container, false);
		activity = getActivity();


		recyclerView = (ObservableRecyclerView) view.findViewById(R.id.list);

		LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(activity);
		linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearlayoutmanager);
		recyclerView.setHasFixedSize(false);
		scrollListener = new EndlessScrollListener(linearlayoutmanager) {
            @Override
            public final void onLoadMore() 
			{
				loadMore();
			}
		};
		recyclerView.addOnScrollListener(scrollListener);
		recyclerView.setScrollViewCallbacks(this);
        ItemClickSupport.addTo(recyclerView).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
        	@Override
        	public final void onItemClicked(int position) {
				// Position 0 is a row ahead of the posts, so a post's index is position - 1. For
				// example, tapping position 3 marks posts.get(2) as read and passes POSITION 2.
				if (position > 0) {
					final Post post = posts.get(position - 1);
					post.markRead();
					Intent postIntent = new Intent(getActivity(), PostDetailActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP reuses an existing PostDetailActivity in the task
					// and clears the activities above it, instead of stacking another one.
					postIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					postIntent.putExtra("POSITION", position-1);
					startActivity(postIntent);
				}
			}
        };
		adapter = new PostAdapter(activity, posts);
		recyclerView.setAdapter(adapter);
		addButton = (FloatingActionButton) view.findViewById(R.id.fab_add);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),
						MessageComposerActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The request code must match the value that onActivityResult checks.
				startActivityForResult(intent, 10203);
			}
		});
		swipeRefresh = (MultiSwipeRefreshLayout)view.findViewById(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(android.R.color.holo_red_light,
				android.R.color.holo_blue_light,android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		int progressBarStartMargin = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_start_margin);
		int progressBarEndMargin = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_end_margin);
		int actionbarSize = getActionBarSize();
		swipeRefresh.setProgressViewOffset(false, actionbarSize + progressBarStartMargin, actionbarSize + progressBarEndMargin);
		swipeRefresh.setSwipeableChildren(R.id.scroll);
		return view;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		registerForContextMenu(recyclerView);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refreshPosts();
	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10203) {
			// Only result code 1 triggers a refresh; any other result from the composer is
			// ignored.
			if (resultCode == 1) {
				refreshPosts();		
			}
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

	@Override
	public final void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Redraws every row from the shared list when the fragment returns, so read marks set
		// before opening a post appear.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		// The menu item's order is taken as the index into posts and read before the item id is
		// checked, so it must be in range for every item.
		int selectedPosition = item.getOrder();
		final Post post = posts.get(selectedPosition);
		int id = item.getItemId();
		if ( id == R.id.delete) {
			Toast toast = Toast.makeText(appContext, "Delete", Toast.LENGTH_LONG);
			toast.show();
		}
		return super.onContextItemSelected(item);
	}


	public final void onEvent(CommentEvent event) {
	}

	public final void onEvent(PostEvent event) {
	}


	public final void onEvent(PostUpdateEvent event) {
	}

	@Override
	public final void onRefresh() {
		refreshPosts();
		// The spinner is stopped one second after every refresh, whatever refreshPosts did.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				swipeRefresh.setRefreshing(false);
			}
		}, 1000);
	}
	
	static void loadMore()
	{
		
	}

	@Override
	public final void onDownMotionEvent() {
	}

	@Override
	public final void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
	}

	@Override
	public final void onUpOrCancelMotionEvent(ScrollState scrollState) {
		if (scrollState == ScrollState.UP) {
			// Scrolling up hides the add button with animation, and scrolling down shows it again.
			// The state checks skip buttons that are already in place.
			if (addButton.isShown()) {
				addButton.hide(true);
			}
		} else if (scrollState == ScrollState.DOWN) {
			if (addButton.isHidden()) {
				addButton.show(true);
			}
		}
	}
}
