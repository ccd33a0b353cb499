/*
 * Shows one module's media as a three-column grid of thumbnails with titles, and opens a tapped
 * item in an image viewer, an audio player or a video player depending on its type. When the view
 * is created, the module is looked up from the "ModuleId" argument, and if its name matches one of
 * three fixed names, a MediaList of built-in items is assembled. onActivityCreated then wires the
 * header row, pull-to-refresh, banner ad and MediaAdapter over that list. The adapter loads each
 * thumbnail through Fresco, trying a cache-key URI before the item's own URL, at the decode size
 * chosen in onCreate. Order matters: onCreate sets appContext and imageSize, and onViewCreated
 * sets mediaList, before onActivityCreated reads them; if no name matches, mediaList stays null
 * and setup stops at its first use with the exception only logged.
 */
package com.wellaren.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellaren.model.media.MediaItem;
import com.wellaren.model.media.MediaList;
import com.wellaren.ads.BannerAdManager;
import com.wellaren.ads.ConfigNames;
import com.wellaren.activity.ActivityCallbacks;
import com.wellaren.activity.ExoMediaPlayerActivity;
import com.wellaren.activity.ImageViewerActivity;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.MediaPlayerActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.context.ViewType;
import com.wellaren.data.Module;
import com.wellaren.util.CacheKeys;
import com.wellaren.util.DisplayUtils;
import com.wellaren.util.ErrorLogger;
import com.wellaren.view.MultiSwipeRefreshLayout;
import com.wellaren.view.ObservableHeaderGridView;
import com.wellaren.view.observablescrollview.ObservableScrollViewCallbacks;
import com.wellaren.view.observablescrollview.ScrollState;
import com.best.france.iptv.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;

import java.util.ArrayList;

import tr.xip.errorview.ErrorView;

/**
 * Registered in onActivityCreated as the pull-to-refresh listener and as the grid's scroll
 * callbacks, so onRefresh and onUpOrCancelMotionEvent arrive here; the host activity must also be
 * a MainActivity and an OnMediaListener.
 */
public final class MediaFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ActivityCallbacks,
        ObservableScrollViewCallbacks {

    /**
     * Set only in onViewCreated, and only when the module name matches one of the three built-in
     * sets; its items list is the same object the adapter displays and the click handler indexes.
     */
    private MediaList mediaList;
    /**
     * Created at most once per fragment instance because of the null check in onActivityCreated;
     * it is paused in onPause, its banner destroyed in onStop and its ads released in onDestroy.
     */
    private BannerAdManager adHelper;
    /**
     * Refers to the same list as mediaList.items, so a grid index minus the header row maps
     * straight into it.
     */
    private ArrayList<MediaItem> items;
    /**
     * Holds the activity cast in onAttach; the cast fails there if the activity does not implement
     * OnMediaListener.
     */
    private OnMediaListener listener;
    private ViewGroup adContainer;
    /**
     * Application object cast in onCreate; it supplies the module state, repository, theme, shared
     * media player, file cache, tracker and list state used throughout.
     */
    protected ApplicationContext appContext;

    // Last known orientation
    private int orientation = -1;

    /**
     * Always answers false to the activity's pause query.
     */
    @Override
    public boolean canPause() {
        return false;
    }

    /**
     * Touch-down needs no reaction; the toolbar only responds when the gesture ends, in
     * onUpOrCancelMotionEvent.
     */
    @Override
    public void onDownMotionEvent() {
    }

    /**
     * Found in onActivityCreated; the scroll listener toggles whether it accepts a pull, and
     * onRefresh clears its spinner.
     */
    private MultiSwipeRefreshLayout swipeRefresh;
    private ErrorView errorView;

    /**
     * Has a header row added before the adapter, so click positions are offset by one row of
     * getNumColumns() cells.
     */
    ObservableHeaderGridView gridView;
    private long moduleId;
    private Module module;

    /**
     * Host activity cast in onCreate; a different host type throws ClassCastException there,
     * before any view exists.
     */
    private MainActivity mainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the app's Application class to be ApplicationContext.
        this.appContext = (ApplicationContext) this.getActivity().getApplicationContext();
        this.mainActivity = (MainActivity) this.getActivity();
        this.setHasOptionsMenu(true);

        // Screen width in pixels is read from the default display's metrics and drives the
        // thumbnail decode size below.
        WindowManager window = (WindowManager) this.getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = window.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Thumbnail decode size: full width for the card magazine layout, a third of the width otherwise
        if (appContext.moduleState.current != null && appContext.moduleState.current.getLayout() != null
                && appContext.moduleState.current.getLayout().equals("CARD_MAGAZINE")) {
            // Square decode size; on a 1080-pixel-wide screen this is 1080x1080, while the other
            // branch gives 1080 / 3 = 360, so 360x360 (integer division drops remainders, e.g.
            // 1000 / 3 = 333).
            imageSize = new ResizeOptions(outMetrics.widthPixels  , outMetrics.widthPixels);
        } else {
            imageSize = new ResizeOptions(outMetrics.widthPixels / 3 , outMetrics.widthPixels / 3);
        }
    }

    /**
     * Read by MediaAdapter for every request it builds; it must be set in onCreate before any row
     * is bound.
     */
    private ResizeOptions imageSize;

    /**
     * Shown whenever an item has no usable http image URL or when building its image request
     * throws.
     */
    protected static final Uri placeholderUri = Uri.parse("assets://html/pixel.png");


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached to the container by the
        // fragment manager.
        View rootView = inflater.inflate(R.layout.media, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with an arguments bundle; a missing key yields 0, which
        // goes to the repository unchanged.
        moduleId = getArguments().getLong("ModuleId");
        // The returned module must not be null: its name sets the action bar title and selects
        // which built-in list, if any, is created.
        module = appContext.dataRepository.getModule(moduleId);
        mainActivity.getSupportActionBar().setTitle(module.getName());
//======== Image Gallery =========================================
        if (module.getName().equals("Image Gallery")) {
            // This local list shadows the field until it is stored into this.mediaList at the end
            // of the branch.
            MediaList mediaList = new MediaList();
            mediaList.name = "Audio";
            // Top-level items get a null constructor argument; items 24 and 25 below pass item23
            // instead and are attached to it rather than to the list.
            MediaItem item1 = new MediaItem(null);
            item1.imageUrl = "http://webneel.com/sites/default/files/images/project/best-portrait-photography-regina-pagles%20(10).jpg";
            item1.title = "Hourly News";
            item1.type = "image";
            // Grid order and viewer order both follow insertion order, since the adapter and the
            // image list read mediaList.items front to back.
            mediaList.add(item1);

            MediaItem item2 = new MediaItem(null);
            item2.imageUrl = "http://tickabout.com/wp-content/uploads/2018/04/expert-photographers-share-their-best-portrait-photography-tips-1523519355lc84p.jpg";
            item2.title = "Hourly News";
            item2.type = "image";
            mediaList.add(item2);

            MediaItem item3 = new MediaItem(null);
            item3.imageUrl = "https://1x.com/quickimg/52d8d8f5ba3c4172b91c011de399cfb9.jpg";
            item3.title = "Hourly News";
            item3.type = "image";
            mediaList.add(item3);



            MediaItem item5 = new MediaItem(null);
            item5.imageUrl = "http://webneel.com/daily/sites/default/files/images/daily/06-2013/10-best-portrait-photography.jpg";
            item5.title = "Hourly News";
            item5.type = "image";
            mediaList.add(item5);



            MediaItem item6 = new MediaItem(null);
            item6.imageUrl = "https://static.boredpanda.com/blog/wp-content/uploads/2014/12/Top-10-photographers-for-travel-portraits__700.png";
            item6.title = "Hourly News";
            item6.type = "image";
            mediaList.add(item6);

            MediaItem item7 = new MediaItem(null);
            item7.imageUrl = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTS50Cd0X2mgB0YuLNT6_oOfKzOOH539TokUF1eMqgSHePAZM4p";
            item7.title = "Hourly News";
            item7.type = "image";
            mediaList.add(item7);
            MediaItem item8 = new MediaItem(null);
            item8.imageUrl = "http://www.new2apps.com/wp-content/uploads/2015/07/08.jpg";
            item8.title = "Hourly News";
            item8.type = "image";
            mediaList.add(item8);

            MediaItem item9 = new MediaItem(null);
            item9.imageUrl = "https://i.ytimg.com/vi/z4vtAuumZn8/maxresdefault.jpg";
            item9.title = "Hourly News";
            item9.type = "image";
            mediaList.add(item9);
            MediaItem item10 = new MediaItem(null);
            item10.imageUrl = "https://iso.500px.com/wp-content/uploads/2016/03/stock-photo-141092249-1500x1000.jpg";
            item10.title = "Hourly News";
            item10.type = "image";
            mediaList.add(item10);
            MediaItem item11 = new MediaItem(null);
            item11.imageUrl = "http://resourcemagonline.com/wp-content/uploads/2015/06/Rehann.jpg";
            item11.title = "Hourly News";
            item11.type = "image";
            mediaList.add(item11);

            MediaItem item12 = new MediaItem(null);
            item12.imageUrl = "http://static1.squarespace.com/static/5079ad55e4b0954f51d15963/5079b398e4b050943a80e2a7/5079b39be4b050943a80ea3b/1350320367139/?format=1000w";
            item12.title = "Hourly News";
            item12.type = "image";
            mediaList.add(item12);
            MediaItem item13 = new MediaItem(null);
            item13.imageUrl = "https://i.pinimg.com/originals/41/7a/f2/417af249516a182cec4b6c098b09fa86.jpg";
            item13.title = "Hourly News";
            item13.type = "image";
            mediaList.add(item13);
            MediaItem item14 = new MediaItem(null);
            item14.imageUrl = "http://static.hdw.eweb4.com/media/wallpapers_1920x1080/girls/1/1/beautiful-portrait-girl-hd-wallpaper-1920x1080-1966.jpg";
            item14.title = "Hourly News";
            item14.type = "image";
            mediaList.add(item14);
            MediaItem item15 = new MediaItem(null);
            item15.imageUrl = "https://iso.500px.com/wp-content/uploads/2016/03/stock-photo-141092249.jpg";
            item15.title = "Hourly News";
            item15.type = "image";
            mediaList.add(item15);
            MediaItem item16 = new MediaItem(null);
            item16.imageUrl = "https://iso.500px.com/wp-content/uploads/2014/04/5-1-1170x1000.jpg";
            item16.title = "Hourly News";
            item16.type = "image";
            mediaList.add(item16);

            MediaItem item17 = new MediaItem(null);
            item17.imageUrl = "https://photogrist.com/wp-content/uploads/2017/02/Andre-Nguyen.jpg";
            item17.title = "Hourly News";
            item17.type = "image";
            mediaList.add(item17);
            MediaItem item18 = new MediaItem(null);
            item18.imageUrl = "https://media.istockphoto.com/photos/studio-shot-of-young-beautiful-woman-picture-id481722176?k=6&m=481722176&s=612x612&w=0&h=4zkClqK5V_lQWsAUe0qyVzIWItJDHXjmJj2WUcigqVo=";
            item18.title = "Hourly News";
            item18.type = "image";
            mediaList.add(item18);
            MediaItem item19 = new MediaItem(null);
            item19.imageUrl = "https://i.pinimg.com/originals/a3/85/45/a385459805c893c0f368c6e1b5977611.jpg";
            item19.title = "Hourly News";
            item19.type = "image";
            mediaList.add(item19);
            MediaItem item20 = new MediaItem(null);
            item20.imageUrl = "https://iso.500px.com/wp-content/uploads/2016/02/stock-photo-140593379-1500x1000.jpg";
            item20.title = "Hourly News";
            item20.type = "image";
            mediaList.add(item20);
            MediaItem item21 = new MediaItem(null);
            item21.imageUrl = "https://i.ytimg.com/vi/rFu4UOfcC2A/maxresdefault.jpg";
            item21.title = "Hourly News";
            item21.type = "image";
            mediaList.add(item21);

            MediaItem item22 = new MediaItem(null);
            item22.imageUrl = "https://iso.500px.com/wp-content/uploads/2015/01/sam1_cover.jpg";
            item22.title = "Sam Cover";
            item22.type = "image";
            mediaList.add(item22);
            MediaItem item23 = new MediaItem(null);
            item23.imageUrl = "https://s-media-cache-ak0.pinimg.com/736x/ee/bb/50/eebb5059803dbddbe56a199309109b70--marc-hayden-california-dreamin.jpg";
            item23.title = "Marc Hayden California Dreaming";
            item23.type = "image";
            mediaList.add(item23);
            // Items 24 and 25 go through item23.addChild, not mediaList.add, so the grid shows
            // only item23 and the image viewer's list leaves them out.
            MediaItem item24 = new MediaItem(item23);
            item24.imageUrl = "https://s-media-cache-ak0.pinimg.com/736x/ee/bb/50/eebb5059803dbddbe56a199309109b70--marc-hayden-california-dreamin.jpg";
            item24.title = "Marc Hayden California Dreaming";
            item24.type = "image";
            item23.addChild(item24);
            MediaItem item25 = new MediaItem(item23);
            item25.imageUrl = "https://s-media-cache-ak0.pinimg.com/736x/ee/bb/50/eebb5059803dbddbe56a199309109b70--marc-hayden-california-dreamin.jpg";
            item25.title = "Marc Hayden California Dreaming";
            item25.type = "image";
            item23.addChild(item25);
            MediaItem item26 = new MediaItem(null);
            item26.imageUrl = "https://iso.500px.com/wp-content/uploads/2015/09/freckles_cover.jpeg";
            item26.title = "Frecles Cover";
            item26.type = "image";
            mediaList.add(item26);
            MediaItem item27 = new MediaItem(null);
            item27.imageUrl = "https://iso.500px.com/wp-content/uploads/2015/09/popular17_cover.jpeg";
            item27.title = "Popular Cover";
            item27.type = "image";
            mediaList.add(item27);
            MediaItem item28 = new MediaItem(null);
            item28.imageUrl = "http://www.tokkoro.com/picsup/1165657-anastasia-shcheglova.jpg";
            item28.title = "Anastasia Shcheglova";
            item28.type = "image";
            mediaList.add(item28);
            MediaItem item29 = new MediaItem(null);
            item29.imageUrl = "https://iso.500px.com/wp-content/uploads/2017/05/Agata-Serge-Bokeh-500px-Class-166113405.jpg";
            item29.title = "Learn \"How to Bokeh\" with Agata Serge";
            item29.type = "image";
            mediaList.add(item29);

            MediaItem item30 = new MediaItem(null);
            item30.imageUrl = "https://iso.500px.com/wp-content/uploads/2015/05/dani_cover.jpeg";
            item30.title = "Dani Diamond";
            item30.type = "image";
            mediaList.add(item30);
//=================================================================
            Gson serializer = new Gson();
            serializer.toJson(mediaList);
            // Only this assignment makes the list visible to onActivityCreated.
            this.mediaList = mediaList;
        }

        //======== Audio Streaming =========================================
        if (module.getName().equals("Audio Streaming")) {
            // Audio items carry a mediaUrl that the click handler hands to the shared app player;
            // the link field is not read anywhere in this class.
            MediaList mediaList = new MediaList();
            mediaList.name = "Audio";
            MediaItem item1 = new MediaItem(null);
            item1.imageUrl = "https://yt3.ggpht.com/a-/ACSszfEbrB5DBpoGWTVz9PZLltebghD683Y1DmcTGQ=s900-mo-c-c0xffffffff-rj-k-no";
            item1.link = "http://podcast.cbc.ca";
            item1.mediaUrl = "http://podcast.cbc.ca/mp3/hourlynews.mp3";
            item1.title = "CBC Hourly News";
            item1.type = "audio";
            mediaList.add(item1);
            MediaItem item2 = new MediaItem(null);
            item2.imageUrl = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcRVhoUBfve01Kp4mkiY_K_xMFlKhwUSnjpn3-hTAoaxe0LvpydZ";
            item2.link = "http://podcast.cbc.ca";
            item2.mediaUrl = "http://streams.blindy.tv:8000/comedy.mp3";
            item2.title = "Comedy";
            item2.type = "audio";
            mediaList.add(item2);
//=================================================================
            Gson serializer = new Gson();
            serializer.toJson(mediaList);
            this.mediaList = mediaList;
        }
        //======== Movie & TV =========================================
        if (module.getName().equals("Movie & TV")) {
            // Video items' mediaUrl and title become the URL and TITLE extras of the video player
            // activity.
            MediaList mediaList = new MediaList();
            mediaList.name = "Audio";
            MediaItem item1 = new MediaItem(null);
            item1.imageUrl = "https://trailers.apple.com/ca/universal/the-grinch/images/thumbnail_source_6859.jpg";
            item1.link = "http://podcast.cbc.ca";
            item1.mediaUrl = "http://trailers.apple.com/movies/universal/the-grinch/the-grinch-trailer-2_h720p.mov";
            item1.title = "The Grinch Trailer";
            item1.type = "video";
            mediaList.add(item1);
            MediaItem item2 = new MediaItem(null);
            item2.imageUrl = "http://oyster.ignimgs.com/wordpress/stg.ign.com/2018/04/incredibles.jpg";
            item2.link = "http://podcast.cbc.ca";
            item2.mediaUrl = "http://movietrailers.apple.com/movies/pixar/incredibles-2/incredibles-2-trailer-2_h720p.mov";
            item2.title = "Incredibles 2";
            item2.type = "video";
            mediaList.add(item2);
            MediaItem item3 = new MediaItem(null);
            item3.imageUrl = "http://www.joblo.com/posters/images/full/Deadpool-poster-8.jpg";
            item3.link = "";
            item3.mediaUrl = "http://movietrailers.apple.com/movies/fox/deadpool-2/deadpool-2-trailer-2_h720p.mov";
            item3.title = "Deadpool";
            item3.type = "video";
            mediaList.add(item3);
            MediaItem item4 = new MediaItem(null);
            item4.imageUrl = "https://images-na.ssl-images-amazon.com/images/I/A1t8xCe9jwL._SY679_.jpg";
            item4.link = "";
            item4.mediaUrl = "http://movietrailers.apple.com/movies/marvel/avengers-infinity-war/avengers-infinity-war-trailer-2_h720p.mov";
            item4.title = "Avengers: Infinity War";
            item4.type = "video";
            mediaList.add(item4);
            MediaItem item5 = new MediaItem(null);
            item5.imageUrl = "https://images-na.ssl-images-amazon.com/images/I/71YwMxOTQXL._SY679_.jpg";
            item5.link = "";
            item5.mediaUrl = "http://movietrailers.apple.com/movies/lucasfilm/starwarstheforceawakens/starwars-tvspot_h720p.mov";
            item5.title = "Star Wars: The Force Awakens";
            item5.type = "video";
            mediaList.add(item5);
            MediaItem item6 = new MediaItem(null);
            item6.imageUrl = "https://image.tmdb.org/t/p/original/5UYmMCSph2OLuqNZP5KKlKJabxP.jpg";
            item6.link = "";
            item6.mediaUrl = "http://videos.hd-trailers.net/San_Andreas_2015_International_Trailer_3_5.1-720p-HDTN.mp4";
            item6.title = "San Andreas";
            item6.type = "video";
            mediaList.add(item6);
            MediaItem item7 = new MediaItem(null);
            item7.imageUrl = "https://i0.wp.com/f4umovies.com/wp-content/uploads/2017/03/z2sJd1OvAGZLxgjBdSnQoLCfn3M.jpg?fit=1200%2C1800";
            item7.link = "";
            item7.mediaUrl = "http://movietrailers.apple.com/movies/paramount/missionimpossibleroguenation/missionimpossibleroguenation-tlr2_h720p.mov";
            item7.title = "Mission: Impossible Rogue Nation";
            item7.type = "video";
            mediaList.add(item7);
            MediaItem item8 = new MediaItem(null);
            item8.imageUrl = "https://s-media-cache-ak0.pinimg.com/originals/a6/eb/24/a6eb24368c8918d0cf0f13b20ac89ca1.jpg";
            item8.link = "";
            item8.mediaUrl = "http://movietrailers.apple.com/movies/independent/darkwasthenight/darkwasthenight-tlr1_h720p.mov";
            item8.title = "Dark Was the Night";
            item8.type = "video";
            mediaList.add(item8);
            MediaItem item9 = new MediaItem(null);
            item9.imageUrl = "https://static1.squarespace.com/static/51b3dc8ee4b051b96ceb10de/t/5a85da1c9140b76f99954ff3/1518721566279/DWCIq9KUQAABqCw.jpg?format=750w";
            item9.link = "";
            item9.mediaUrl = "http://movietrailers.apple.com/movies/wb/teen-titans-go-to-the-movies/teen-titans-go-to-the-movies-trailer-2_h720p.mov";
            item9.title = "Teen Titans Go! To The Movies";
            item9.type = "video";
            mediaList.add(item9);
            MediaItem item10 = new MediaItem(null);
            item10.imageUrl = "https://vignette.wikia.nocookie.net/disney/images/a/a7/Dumbo-1941-poster.jpg/revision/latest?cb=20140629032112";
            item10.link = "";
            item10.mediaUrl = "http://movietrailers.apple.com/movies/disney/dumbo/dumbo-trailer-1_h720p.mov";
            item10.title = "Dumbo";
            item10.type = "video";
            mediaList.add(item10);
            MediaItem item11 = new MediaItem(null);
            item11.imageUrl = "https://vignette.wikia.nocookie.net/missionimpossible/images/c/cf/Mission_Impossible_Fallout_poster.jpg/revision/latest?cb=20180202011058";
            item11.link = "";
            item11.mediaUrl = "http://movietrailers.apple.com/movies/paramount/mission-impossible-fallout/mission-impossible-fallout-trailer-2_h720p.mov";
            item11.title = "Mission: Impossible - Fallout";
            item11.type = "video";
            mediaList.add(item11);
            MediaItem item12 = new MediaItem(null);
            item12.imageUrl = "http://www.urbanbees.eu/sites/default/files/5672/1539097700001_5298835104001_5240544495001-vs_3.jpg";
            item12.link = "";
            item12.mediaUrl = "https://livehlsdai-i.akamaihd.net/hls/live/571640/telecinco/bitrate_2.m3u8";
            item12.title = "M3U8 Test1";
            item12.type = "video";
            mediaList.add(item12);
//=================================================================
            Gson serializer = new Gson();
            serializer.toJson(mediaList);
            this.mediaList = mediaList;
        }
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels; if the attribute cannot be resolved,
     * the fallback of -1 is returned.
     */
    private int getActionBarHeight() {
        int actionBarHeight;
        TypedValue tv = new TypedValue();
        int[] attrs = new int[]{R.attr.actionBarSize};
        TypedArray values = this.getActivity().obtainStyledAttributes(tv.data, attrs);
        // A dimension of 56dp on a screen at density 3 comes back as 168 pixels.
        actionBarHeight = values.getDimensionPixelSize(0, -1);
        // The TypedArray is recycled once the value is read so the platform can reuse it.
        values.recycle();
        return actionBarHeight;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {

            View rootView = getView();

            errorView = (ErrorView) rootView.findViewById(R.id.error_view);
            gridView = (ObservableHeaderGridView) rootView.findViewById(R.id.media_grid);

            // set header view
            headerView = new View(getActivity());
            // The header's height is the action bar height minus 8dp, e.g. 168 - 24 = 144 pixels
            // at density 3, which pushes the first row of items down by roughly one action bar.
            headerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getActionBarHeight() - DisplayUtils.dpToPx(appContext, 8)));
            headerView.setMinimumHeight(getActionBarHeight());
            headerView.setClickable(true);
            // Added before setAdapter below; positions passed to the item-click listener therefore
            // include this header row.
            gridView.addHeaderView(headerView);
            // Routes up/cancel gestures on the grid to onUpOrCancelMotionEvent, which hides or
            // shows the toolbar.
            gridView.setScrollViewCallbacks(this);

            gridView.setVerticalFadingEdgeEnabled(false);
            gridView.setVisibility(View.VISIBLE);

            // Set number of columns
            gridView.setNumColumns(3);

            // set footer text color
            if (appContext.themeManager.theme.PrimaryBgColor.equals("DARK")) {
                errorView.setSubtitleColor(getResources().getColor(R.color.theme_dark_footer));
            } else {
                errorView.setSubtitleColor(getResources().getColor(R.color.theme_light_footer));
            }

            // A hint of 0 is transparent, so scrolling does not paint a solid colour behind the
            // rows.
            gridView.setCacheColorHint(0);

            // Set up the pull to refresh layout
            swipeRefresh = (MultiSwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
            swipeRefresh.setOnRefreshListener(this);

            // Progress colors
            swipeRefresh.setColorSchemeResources(android.R.color.holo_red_light,
                    android.R.color.holo_blue_light, android.R.color.holo_orange_light,
                    android.R.color.holo_green_light);

            // Margins for the progress bar in SwipeRefreshLayout
            int spsp = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_start_margin);
            int spep = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_end_margin);
            int spab = getActionBarHeight();
            // The spinner travels from below the action bar plus the start margin to below it plus
            // the end margin; with a 168-pixel bar and margins of 0 and 64, that is from 168 to
            // 232.
            swipeRefresh.setProgressViewOffset(false, spab + spsp, spab + spep);
            swipeRefresh.setSwipeableChildren(R.id.media_grid, R.id.media_empty_container);
            // containsKey guards each read, so a missing key leaves the field at its initial
            // value; both flags come from onSaveInstanceState.
            if (savedInstanceState != null && savedInstanceState.containsKey(STATE_PAUSE_ON_SCROLL)) {
                pauseOnScroll = savedInstanceState.getBoolean(STATE_PAUSE_ON_SCROLL, false);
            }
            if (savedInstanceState != null && savedInstanceState.containsKey(STATE_PAUSE_ON_FLING)) {
                pauseOnFling = savedInstanceState.getBoolean(STATE_PAUSE_ON_FLING, true);
            }
            // An AdapterView holds a single item-click listener, so the one set after the adapter
            // below takes over from this one; both map a tap the same way.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With three columns the header fills positions 0 to 2, so a tap on position 5
                    // reads items index 2.
                    MediaItem item = items.get(position - gridView.getNumColumns());
                    // item.type must be non-null; a type other than "image", "audio" or "video"
                    // does nothing.
                    if (item.type.equals("image")){
                        // Every top-level item's imageUrl is collected in grid order, so the index
                        // sent as SELECTED_POSITION points at the tapped image in this list.
                        ArrayList<String> imageList = new ArrayList<>();
                        for (int i=0;i<mediaList.items.size();i++){
                            imageList.add(mediaList.items.get(i).imageUrl);
                        }
                        Intent intent = new Intent(appContext, ImageViewerActivity.class);
                        intent.putExtra("SHARE_TITLE", "");
                        intent.putExtra("SHARE_URL", "");
                        intent.putExtra("SHOW_GALLERY_BUTTON", false);
                        intent.putExtra("SELECTED_POSITION", position - gridView.getNumColumns());
                        intent.putStringArrayListExtra("IMAGE_LINKS", imageList);
                        startActivityForResult(intent, 10013);
                    }else if (item.type.equals("audio")){
                        // The shared player gets its source, passed as both arguments, with
                        // auto-play off before the player activity opens; no URL travels in the
                        // intent.
                        appContext.mediaPlayer.setSource(item.mediaUrl, item.mediaUrl);
                        appContext.mediaPlayer.setAutoPlay(false);
                        Intent intent = new Intent(MediaFragment.this.getActivity(), MediaPlayerActivity.class);
                        startActivity(intent);
                    }else if (item.type.equals("video")){
                        // Unlike the audio path, the video activity receives its URL and title as
                        // intent extras.
                        Intent intent = new Intent(appContext, ExoMediaPlayerActivity.class);
                        intent.putExtra("URL", item.mediaUrl);
                        intent.putExtra("TITLE", item.title);
                        startActivity(intent);
                    }
                }
            });
            // Long-presses on grid items will request a context menu from this fragment.
            registerForContextMenu(gridView);
            this.appContext.tracker.trackScreen("FeedArticleList");

            // Set the orientation
            orientation = this.getActivity().getResources().getConfiguration().orientation;

            adContainer = (ViewGroup) getView().findViewById(R.id.admob_media);
            // Reuses the existing ad manager when the view is recreated within the same fragment
            // instance.
            if (adHelper == null)
                adHelper = new BannerAdManager(getActivity());
            adHelper.loadBannerForPlacement(adContainer, ViewType.Placement.ARTICLE_LIST);

            // Set Items
            items = mediaList.items;
            if (appContext.themeManager.theme.PrimaryBgColor.equals("DARK")) {
                adapter = new MediaAdapter(getContext(), mediaList.items, R.layout.media_grid_item2_dark);
            } else {
                adapter = new MediaAdapter(getContext(), mediaList.items, R.layout.media_grid_item2_light);
            }
            // Set after the header is added, so the header row stays above the items.
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The header row takes the first numColumns positions of the grid
                    MediaItem item = items.get(position - gridView.getNumColumns());
                    if (item.type.equals("image")){
                        ArrayList<String> imageList = new ArrayList<>();
                        for (int i=0;i<mediaList.items.size();i++){
                            imageList.add(mediaList.items.get(i).imageUrl);
                        }
                        Intent intent = new Intent(appContext, ImageViewerActivity.class);
                        intent.putExtra("SHARE_TITLE", "");
                        intent.putExtra("SHARE_URL", "");
                        intent.putExtra("SHOW_GALLERY_BUTTON", false);
                        intent.putExtra("SELECTED_POSITION", position - gridView.getNumColumns());
                        intent.putStringArrayListExtra("IMAGE_LINKS", imageList);
                        startActivityForResult(intent, 10013);
                    }else if (item.type.equals("audio")){
                        appContext.mediaPlayer.setSource(item.mediaUrl, item.mediaUrl);
                        appContext.mediaPlayer.setAutoPlay(false);
                        Intent intent = new Intent(MediaFragment.this.getActivity(), MediaPlayerActivity.class);
                        startActivity(intent);
                    }else if (item.type.equals("video")){
                        Intent intent = new Intent(appContext, ExoMediaPlayerActivity.class);
                        intent.putExtra("URL", item.mediaUrl);
                        intent.putExtra("TITLE", item.title);
                        startActivity(intent);
                    }
                }
            });
            // Reached only when every step above succeeds; any exception skips it and is only
            // logged, with no retry.
            errorView.setVisibility(View.GONE);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The banner is torn down on every stop while the manager itself is kept, so
        // onActivityCreated can reuse it.
        if (adHelper != null)
            adHelper.destroyFlurryBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (adHelper != null)
                adHelper.releaseAds();

            if (gridView != null)
                gridView.setAdapter(null);

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Bundle keys shared by onSaveInstanceState and the restore in onActivityCreated.
     */
    private static final String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
    private static final String STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";

    /**
     * These two flags are only saved and restored in this class; their defaults match the
     * fallbacks used when restoring.
     */
    protected boolean pauseOnScroll = false;
    protected boolean pauseOnFling = true;


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written on every save so the next onActivityCreated can restore them.
        outState.putBoolean(STATE_PAUSE_ON_SCROLL, pauseOnScroll);
        outState.putBoolean(STATE_PAUSE_ON_FLING, pauseOnFling);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Rethrowing replaces the original exception with one whose message names the
            // activity.
            listener = (OnMediaListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (adHelper != null)
            adHelper.pauseAdMob();

        // Cleared on pause; nothing in this class sets it back.
        this.appContext.isListActive = false;

        // save first visible item
        if (this.appContext.listState.source != null) {
            // The raw grid position, header cells included, is used as the index into
            // listState.items.
            int firstIndex = gridView.getFirstVisiblePosition();
            if (gridView != null && firstIndex > 0) {
                // For a first visible position of 4 and a list of 10 items, item 4 is stored; 0,
                // an empty or null list, or a position past the end all store null.
                if (this.appContext.listState.items != null && this.appContext.listState.items.size() > 0 && firstIndex < this.appContext.listState.items.size()) {
                    this.appContext.listState.lastVisibleItem = this.appContext.listState.items.get(firstIndex);
                } else {
                    this.appContext.listState.lastVisibleItem = null;
                }
            } else {
                this.appContext.listState.lastVisibleItem = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // expand toolbar if collapsed
        if (mainActivity.isToolbarHidden()) {
            mainActivity.showToolbar(0, false);
        }

        // A fresh listener is set on each resume, replacing any previous one.
        gridView.setOnScrollListener(new ScrollListener());
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // Scrolling up hides a visible toolbar and scrolling down shows a hidden one; any other
        // state leaves it alone.
        if (scrollState == ScrollState.UP) {
            if (mainActivity.isToolbarShown()) {
                mainActivity.hideToolbar();
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (!mainActivity.isToolbarShown()) {
                mainActivity.showToolbar(0, true);
            }
        }
    }

    /**
     * Inner class so it can reach swipeRefresh; it is installed in onResume.
     */
    private final class ScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // Allow pull to refresh only when the grid is scrolled to the very top
            int topRowVerticalPosition = (view == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
            // Enabled only when item 0 is first and its top is not above the grid's top: first
            // item 0 with top 0 enables, top -20 disables, and any first item above 0 disables.
            swipeRefresh.setEnabled((firstVisibleItem == 0) && (topRowVerticalPosition >= 0));
        }

    }

    @Override
    public void onRefresh() {
        // Nothing to reload; just hide the refresh indicator after a second
        handler.postDelayed(new Runnable() {
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        }, 1000);

    }

    /**
     * Created when the fragment object is constructed, so it posts to that thread's looper.
     */
    final Handler handler = new Handler();
    private MediaAdapter adapter;

    /**
     * Declares no methods; onAttach only checks that the host activity implements it.
     */
    public static interface OnMediaListener {

    }

    /**
     * Stored in each row's tag so a recycled row reuses its looked-up views.
     */
    public final class ViewHolder {
        public SimpleDraweeView thumbnail;
        public TextView title;

    }
    static void doNothing() {

    }
    /**
     * Static so it needs no adapter state; the holder's title view must already be found.
     */
    public static void bindTitle(final ViewHolder holder, MediaItem data) {
        holder.title.setText(data.title);
    }


    /**
     * Inner class so rows can read the fragment's imageSize and placeholderUri.
     */
    public final class MediaAdapter extends ArrayAdapter<MediaItem> {
        private ApplicationContext appContext;
        private LayoutInflater inflater;
        private int itemLayoutId;

        private int spacingPx = 0;

        public MediaAdapter(Context context, ArrayList<MediaItem> items, int layoutResourceId) {
            // The layout passed to the superclass only matters to ArrayAdapter's own getView,
            // which is overridden; rows use itemLayoutId.
            super(context, R.layout.media, items);
            this.appContext = (ApplicationContext) context.getApplicationContext();
            itemLayoutId = layoutResourceId;
            // Inflating through the application context means rows take the application theme
            // rather than the activity's.
            this.inflater = (LayoutInflater) appContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            spacingPx = DisplayUtils.dpToPx(context, 6);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = null;
            try {

                row = convertView;
                ViewHolder holder = null;

                // A recycled row already carries its holder in its tag; a new row is inflated and
                // tagged once.
                if (row != null) {
                    holder = (ViewHolder) row.getTag();
                } else {
                    // Inflated with no parent and not attached; the grid adds the returned row
                    // itself.
                    row = inflater.inflate(itemLayoutId, null, false);
                    holder = new ViewHolder();
                    holder.thumbnail = (SimpleDraweeView) row.findViewById(R.id.media_item_thumb);
                    holder.title = (TextView) row.findViewById(R.id.media_item_title);
                    row.setTag(holder);
                }

                final MediaItem item = getItem(position);

                try {
                    holder.thumbnail.setVisibility(View.VISIBLE);
                    // A null URL or one not starting with "http" gets the placeholder; "https"
                    // URLs pass because they share the prefix.
                    if (item.imageUrl == null || !item.imageUrl.startsWith("http")) {
                        holder.thumbnail.setImageURI(placeholderUri);
                    } else {
                        Uri imageUri = Uri.parse(item.imageUrl);
                        String thumbUrl = null;
                        // The cache key is computed once per item and kept on it, so later binds
                        // reuse the stored key.
                        if (item.imageKey == null) {
                            if (item.imageUrl != null) {
                                item.imageKey = CacheKeys.forUrl(item.imageUrl);
                                thumbUrl = item.imageKey;
                            }
                        } else {
                            thumbUrl = item.imageKey;
                        }

                        // Try the cached copy first, then the original image
                        ImageRequestBuilder cacheBuilder = ImageRequestBuilder.newBuilderWithSource(appContext.fileCacheManager.getUri(thumbUrl));
                        cacheBuilder.setLocalThumbnailPreviewsEnabled(false);
                        cacheBuilder.setProgressiveRenderingEnabled(false);
                        cacheBuilder.setResizeOptions(imageSize);
                        ImageRequest requestCache = cacheBuilder.build();
                        ImageRequestBuilder realBuilder = ImageRequestBuilder.newBuilderWithSource(imageUri);
                        realBuilder.setLocalThumbnailPreviewsEnabled(false);
                        realBuilder.setProgressiveRenderingEnabled(false);
                        realBuilder.setResizeOptions(imageSize);
                        ImageRequest[] requests = {requestCache, realBuilder.build()};
                        AbstractDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                                .setFirstAvailableImageRequests(requests);
                        controller.setAutoPlayAnimations(true);
                        // Passing the row's old controller lets Fresco reuse it when the row is
                        // recycled.
                        AbstractDraweeController draweeController = ((PipelineDraweeControllerBuilder) controller)
                                .setOldController(holder.thumbnail.getController()).build();
                        holder.thumbnail.setController(draweeController);
                    }
                } catch (Exception ex) {
                    // Any failure while building the request leaves the placeholder showing; the
                    // title is still bound below.
                    holder.thumbnail.setImageURI(placeholderUri);
                    ErrorLogger.log(ex);
                }

                // Bind Title
                bindTitle(holder, item);

            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
            // If an exception is thrown before the row is assigned, this returns null.
            return row;
        }
    }
    // Header
    private View headerView;







    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ConfigNames.apply(getActivity());
        // Keeps the stored orientation in step with the latest configuration.
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
        }
        // Both orientations run the same resize, since the action bar height can differ between
        // them; other orientation values leave the header unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Resize the header to the current action bar height
            headerView.getLayoutParams().height = getActionBarHeight() - DisplayUtils.dpToPx(appContext, 8);
            headerView.setMinimumHeight(getActionBarHeight());

    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Resize the header to the current action bar height
            headerView.getLayoutParams().height = getActionBarHeight() - DisplayUtils.dpToPx(appContext, 8);
            headerView.setMinimumHeight(getActionBarHeight());
        }
    }
}
