/*
 * Reads the title and the stream address from the launching intent and plays the stream in the
 * layout's VideoView as soon as the screen is created. It then asks for the video player
 * interstitial.
 */
package com.wellaren.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.best.france.iptv.R;
import com.wellaren.ads.InterstitialAdManager;
import com.wellaren.context.Constants.ViewType;

/**
 * Plays the video at URL, titled TITLE.
 */
public final class ExoMediaPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);
        setTitle(getIntent().getStringExtra("TITLE"));
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("URL")));
        // VideoView accepts start before the video is prepared and begins playback once it is
        // ready.
        videoView.start();
        new InterstitialAdManager(this).showAdForView(ViewType.VIDEO_PLAYER);
    }
}
