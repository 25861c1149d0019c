/*
 * Plays a looping alarm sound from the app assets on the alarm stream together with a repeating
 * vibration. Clients bind, take the service from MyBinder.getService and then call
 * replayRingAndVib to start or resume, pauseRingAndVib to hold the player, or stopRingAndVib to
 * release it. mMediaPlayer is the shared state: while it is non-null replay only starts it again,
 * and after a stop it is null, so the next replay builds a new player through initMediaPlayer.
 */
package com.telnevio.k88.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.Vibrator;

import com.litesuits.android.log.Log;

import java.io.IOException;

public class MediaPlayerService extends Service {
    /**
     * Kept open while the player reads from it; closed before a new one is opened and in
     * onDestroy.
     */
    private AssetFileDescriptor mRingtoneDescriptor = null;
    private MediaPlayer mMediaPlayer = null;
    private Vibrator mVibrator = null;
    private static final String RINGTONE_NAME = "music/Alarm_Beep_03.ogg";
    /**
     * Volume index applied to the alarm stream each time a player is built.
     */
    private static final int RING_TONE_VOLUMN = 10;
    /**
     * With repeat index 0, vibrate waits 500 ms, vibrates 500 ms, and loops from the start until
     * cancelled.
     */
    private static final long[] VIBRATE_PATTERN = {500, 500};

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a fresh binder, whose only job is to hand back this instance.
        return new MyBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void initMediaPlayer() {
        Log.e("执行initMediaPlayer");
        AssetManager am = getAssets();
        try {
            // A player built after stopRingAndVib opens the asset again: close the earlier one.
            closeRingtoneDescriptor();
            mRingtoneDescriptor = am.openFd(RINGTONE_NAME);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(mRingtoneDescriptor.getFileDescriptor(),
                    mRingtoneDescriptor.getStartOffset(), mRingtoneDescriptor.getLength());
            mMediaPlayer.setLooping(true);
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Flag 0 changes the system alarm volume without showing the volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, RING_TONE_VOLUMN, 0);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Any playback error ends both sound and vibration and releases the player.
                    stopRingAndVib();
                    return false;
                }
            });
            // Synchronous prepare of a local asset, so start can follow directly.
            mMediaPlayer.prepare();
            audioManager.requestAudioFocus(mAudioListener, AudioManager.STREAM_ALARM,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Starts the sound and vibration once the player is ready.
        replayRingAndVib();
    }

    /**
     * Ignores focus changes; it is kept as a field so stopRingAndVib can abandon focus with the
     * same listener.
     */
    AudioManager.OnAudioFocusChangeListener mAudioListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focus) {
        }
    };

    public void replayRingAndVib() {
        if (mMediaPlayer != null) {
            // Resumes a paused player or starts a freshly prepared one.
            mMediaPlayer.start();
        } else {
            // initMediaPlayer ends by calling back into this method, which then starts the new
            // player.
            initMediaPlayer();
        }

        // Fetched again on every call because pause and stop clear the field.
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mVibrator.vibrate(VIBRATE_PATTERN, 0);
    }


    public class MyBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    public void pauseRingAndVib() {
        if (mMediaPlayer != null) {
            // The player is kept, so a later replay resumes from the paused point.
            mMediaPlayer.pause();
        }
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    public void stopRingAndVib() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Focus is given up with the same listener it was requested with.
            am.abandonAudioFocus(mAudioListener);
            mMediaPlayer.release();
            // Cleared so the next replay builds a new player.
            mMediaPlayer = null;
        }
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    private void closeRingtoneDescriptor() {
        // Close errors are only printed; the field keeps the closed descriptor until
        // initMediaPlayer replaces it.
        if (mRingtoneDescriptor != null) {
            try {
                mRingtoneDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        closeRingtoneDescriptor();
        // the player is already released and cleared after stopRingAndVib()
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
        super.onDestroy();
    }

}
