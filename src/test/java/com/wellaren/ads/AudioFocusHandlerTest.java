/*
 * Constructs AudioFocusHandler, sends the noisy-audio broadcast, drains the main looper so the
 * broadcast is delivered, and expects the handler's pause message under the log tag "TAG".
 */
package com.wellaren.ads;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AudioFocusHandlerTest {

    @Test
    public void noisyAudioBroadcastReachesTheReceiver() {
        Context context = RuntimeEnvironment.getApplication();
        // The instance is not kept; the test depends only on the receiver that the constructor
        // registers.
        new AudioFocusHandler(context);

        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        ShadowLooper.idleMainLooper();

        assertTrue(ShadowLog.getLogsForTag("TAG").stream()
                .anyMatch(log -> log.msg.equals("Audio became noisy - Pause Music")));
    }
}
