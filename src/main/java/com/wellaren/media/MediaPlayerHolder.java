/*
 * Holds the current audio source and builds a MediaPlayer for it on the first play. That player is
 * reused across pause and play until setSource switches to a different id. Audio focus is
 * requested on every play, through one AudioFocusHandler that is made once and then kept.
 */
package com.wellaren.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.wellaren.ads.AudioFocusHandler;

import java.io.IOException;

/**
 * The app's one audio player: the chosen source, whether it starts by itself, and the
 * MediaPlayer that plays it once asked, with audio focus.
 */
public final class MediaPlayerHolder {

    private final Context context;

    private AudioFocusHandler audioFocus;

    private MediaPlayer player;

    private String sourceId;

    private String url;

    private boolean autoPlay = true;

    public MediaPlayerHolder(Context context) {
        this.context = context;
    }

    /** A new source stops the one playing. */
    public void setSource(String id, String url) {
        // Only a change of id drops the player. With the same id, the prepared player stays
        // whatever url is given. id must be non-null, because equals is called on it.
        if (!id.equals(sourceId) && player != null) {
            player.release();
            player = null;
        }
        this.sourceId = id;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void play() throws IOException {
        if (audioFocus == null) {
            audioFocus = new AudioFocusHandler(context);
        }
        audioFocus.audioManager.requestAudioFocus(audioFocus.focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (player == null) {
            // prepare() blocks until the stream is ready and may throw IOException. player is
            // assigned only after it succeeds, so a failed open leaves player null and the next
            // play tries again.
            MediaPlayer opened = new MediaPlayer();
            opened.setDataSource(url);
            opened.prepare();
            player = opened;
        }
        player.start();
    }

    public void pause() {
        // Requires an earlier successful play; before that, player is null here.
        player.pause();
    }
}
