/*
 * Shares the app-wide MediaPlayerHolder, shows its source address and drives it with one button
 * that switches between pause and play. The label is refreshed at start-up and after each tap, so
 * it names the action the next tap will take.
 */
package com.wellaren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.best.france.iptv.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.media.MediaPlayerHolder;
import com.wellaren.util.ErrorLogger;

import java.io.IOException;

/**
 * Plays and pauses the app's audio player; it starts by itself only when the player says so.
 */
public final class MediaPlayerActivity extends Activity {

    private MediaPlayerHolder player;

    private Button playButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_player);
        player = ((ApplicationContext) getApplicationContext()).mediaPlayer;
        ((TextView) findViewById(R.id.player_source)).setText(player.getUrl());
        playButton = (Button) findViewById(R.id.player_play);
        // isPlaying is read at tap time, so the toggle follows the player's own state, even if it
        // changed while the screen was away.
        playButton.setOnClickListener(view -> {
            if (player.isPlaying()) {
                player.pause();
            } else {
                play();
            }
            showState();
        });
        // Playback starts on open only when the player asks for it.
        if (player.isAutoPlay()) {
            play();
        }
        showState();
    }

    /**
     * An IOException from play is logged and not rethrown; showState then shows whatever state the
     * player reports.
     */
    private void play() {
        try {
            player.play();
        } catch (IOException ex) {
            ErrorLogger.log(ex);
        }
    }

    private void showState() {
        playButton.setText(player.isPlaying() ? R.string.pause : R.string.play);
    }
}
