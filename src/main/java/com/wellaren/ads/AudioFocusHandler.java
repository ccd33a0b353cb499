/*
 * Gets the system AudioManager and, on construction, registers a receiver for the
 * audio-becoming-noisy broadcast, which Android sends when output is about to switch to the
 * speaker, for example when headphones are unplugged. The public focus listener is for callers to
 * hand to AudioManager, and its handler does nothing. The noisy receiver only writes a log line.
 */
package com.wellaren.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

public final class AudioFocusHandler {
    private Context context;
    public AudioManager audioManager;
    public AudioFocusListener focusListener;
    private NoisyAudioReceiver noisyReceiver;

    public AudioFocusHandler(Context ctx) {
        this.context = ctx;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.focusListener = new AudioFocusListener();
        this.noisyReceiver = new NoisyAudioReceiver();
        // Each new handler registers its own receiver on the context it was given.
        context.registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        private AudioFocusListener() {
        }

        @Override
        public final void onAudioFocusChange(int focusChange) {

        }
    }

    private final class NoisyAudioReceiver extends BroadcastReceiver {
        private NoisyAudioReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            Log.i("TAG", "Audio became noisy - Pause Music");
        }
    }
}
