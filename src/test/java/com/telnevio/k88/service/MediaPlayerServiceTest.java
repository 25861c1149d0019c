/*
 * Tests MediaPlayerService's ring-and-vibrate cycle under Robolectric. The cycle is ring, pause,
 * ring again, stop, ring again, then destroy. The private fields mMediaPlayer and
 * mRingtoneDescriptor are read through reflection to check which player and ringtone descriptor
 * are live after each step. ShadowMediaPlayer states and ShadowVibrator then show whether each
 * step reused, released or closed them.
 */
package com.telnevio.k88.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {

    /**
     * Only fields declared on MediaPlayerService itself are found, not inherited ones. A renamed
     * field throws NoSuchFieldException and fails the test.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = MediaPlayerService.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void ringsPausesReplaysAndStops() throws Exception {
        // The host's media: any data source plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ServiceController<MediaPlayerService> controller = Robolectric.buildService(MediaPlayerService.class).create();
        // The service is reached through the binder that onBind returns, the same way a bound
        // client gets it.
        MediaPlayerService service =
                ((MediaPlayerService.MyBinder) controller.get().onBind(new Intent())).getService();
        ShadowVibrator vibrator = shadowOf((Vibrator) service.getSystemService(Vibrator.class));

        service.replayRingAndVib();
        // Both fields are read only after the first ring, once the service has opened a player and
        // a descriptor.
        MediaPlayer player = (MediaPlayer) field(service, "mMediaPlayer");
        AssetFileDescriptor firstAsset = (AssetFileDescriptor) field(service, "mRingtoneDescriptor");
        assertEquals(State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
        assertEquals(AudioManager.STREAM_ALARM, shadowOf(player).getTheAudioStreamType());
        assertTrue(vibrator.isVibrating());
        // In Android's pattern form this waits 500 ms and then vibrates 500 ms. A repeat index of
        // 0 loops the whole pattern until it is cancelled.
        assertArrayEquals(new long[]{500, 500}, vibrator.getPattern());
        assertEquals(0, vibrator.getRepeat());

        // Pause leaves the player paused, not released, and cancels the vibration.
        service.pauseRingAndVib();
        assertEquals(State.PAUSED, shadowOf(player).getState());
        assertFalse(vibrator.isVibrating());

        service.replayRingAndVib();
        // Ringing after a pause reuses the same player object.
        assertSame(player, field(service, "mMediaPlayer"));
        assertEquals(State.STARTED, shadowOf(player).getState());
        assertTrue(vibrator.isVibrating());

        service.stopRingAndVib();
        // END is the state after release(), so stop frees the player.
        assertEquals(State.END, shadowOf(player).getState());
        assertFalse(vibrator.isVibrating());
        // Ringing after a stop builds a new player. By then the first descriptor is no longer
        // valid.
        service.replayRingAndVib();
        MediaPlayer next = (MediaPlayer) field(service, "mMediaPlayer");
        assertNotSame(player, next);
        assertEquals(State.STARTED, shadowOf(next).getState());
        assertFalse(firstAsset.getFileDescriptor().valid());

        AssetFileDescriptor asset = (AssetFileDescriptor) field(service, "mRingtoneDescriptor");
        assertTrue(asset.getFileDescriptor().valid());
        // Destroy closes the current descriptor, releases the current player and stops the
        // vibration.
        controller.destroy();
        assertFalse(asset.getFileDescriptor().valid());
        assertEquals(State.END, shadowOf(next).getState());
        assertFalse(vibrator.isVibrating());
    }
}
