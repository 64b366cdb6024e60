/*
 * This class wraps one MediaPlayer that is created on first use. loadMedia sets the player's
 * source, prepares it synchronously and then reports the duration and position 0 to the listener.
 * play applies the stored speed and starts a fixed-rate poll on a single-thread scheduler that
 * reports the position. Pause, completion, reset and release shut that scheduler down. Only the
 * poll runs on another thread: it copies mMediaPlayer into a local and swallows the
 * IllegalStateException that a release in between causes. The listener is optional everywhere, and
 * without one the messages go only to Logcat.
 */
package com.cyvolin.afpendemointernal.audioplayback;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A PlayerAdapter over MediaPlayer. While playing, the position is reported to the
 * PlaybackInfoListener every PLAYBACK_POSITION_REFRESH_INTERVAL_MS.
 */
public class MediaPlayerHolder implements PlayerAdapter {

    private static final String TAG = "MediaPlayerHolder";
    public static final int PLAYBACK_POSITION_REFRESH_INTERVAL_MS = 33;

    private MediaPlayer mMediaPlayer;
    private String mPath;
    private float mSpeed = 1.0f;
    private PlaybackInfoListener mPlaybackInfoListener;
    private ScheduledExecutorService mExecutor;
    private ScheduledFuture<?> mSeekbarPositionUpdateTask;

    public void setPlaybackInfoListener(PlaybackInfoListener listener) {
        mPlaybackInfoListener = listener;
    }

    /**
     * The player is created only once and later loads reuse it. Its completion listener stops the
     * poll and resets the shown position to 0, then reports COMPLETED and then
     * onPlaybackCompleted.
     */
    private void initializeMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(mediaPlayer -> {
                stopUpdatingCallbackWithPosition(true);
                logToUI("MediaPlayer playback completed");
                if (mPlaybackInfoListener != null) {
                    mPlaybackInfoListener.onStateChanged(PlaybackInfoListener.State.COMPLETED);
                    mPlaybackInfoListener.onPlaybackCompleted();
                }
            });
        }
    }

    @Override
    public void loadMedia(String path) {
        // The path is kept so that reset() can load the same media again.
        mPath = path;
        initializeMediaPlayer();
        try {
            // A failing load is only logged. The player stays unprepared, getDuration then yields
            // 0, and the listener still receives duration 0 and position 0.
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            logToUI("loadMedia " + path + ": " + e);
        }
        initializeProgressCallback();
    }

    @Override
    public void release() {
        // Passing false leaves the listener's shown position as it is.
        stopUpdatingCallbackWithPosition(false);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void play() {
        // This does nothing when there is no player (before loadMedia or after release) or while
        // it is already playing, so repeated calls never schedule a second poll.
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            logToUI("playbackStart()");
            applySpeed();
            mMediaPlayer.start();
            if (mPlaybackInfoListener != null) {
                mPlaybackInfoListener.onStateChanged(PlaybackInfoListener.State.PLAYING);
            }
            startUpdatingCallbackWithPosition();
        }
    }

    /**
     * Rewinds to the start of the loaded media and reports RESET.
     */
    @Override
    public void reset() {
        if (mMediaPlayer != null) {
            logToUI("playbackReset()");
            // reset returns the player to its idle state, so loadMedia must set the source and
            // prepare again. The listener therefore gets duration and position 0, then RESET.
            mMediaPlayer.reset();
            loadMedia(mPath);
            if (mPlaybackInfoListener != null) {
                mPlaybackInfoListener.onStateChanged(PlaybackInfoListener.State.RESET);
            }
            stopUpdatingCallbackWithPosition(true);
        }
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            // Passing false keeps the listener's position at the point where playback paused.
            stopUpdatingCallbackWithPosition(false);
            if (mPlaybackInfoListener != null) {
                mPlaybackInfoListener.onStateChanged(PlaybackInfoListener.State.PAUSED);
            }
            logToUI("playbackPause()");
        }
    }

    @Override
    public void seekTo(int position) {
        if (mMediaPlayer != null) {
            logToUI(String.format("seekTo() %d ms", position));
            // The listener is not told of the new position here. While playing, the next poll
            // reports it.
            mMediaPlayer.seekTo(position);
        }
    }

    /**
     * Takes effect at once while playing; otherwise when play() next starts the player.
     */
    @Override
    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            applySpeed();
        }
    }

    /**
     * Params are set only when the speed differs; for example, a stored 1.5 against a player at
     * 1.0 sets 1.5. An unsupported speed throws IllegalArgumentException, which is logged, and the
     * player keeps its old speed.
     */
    private void applySpeed() {
        try {
            PlaybackParams params = mMediaPlayer.getPlaybackParams();
            // a player without playback params (the host's) plays at 1x
            if (params != null && params.getSpeed() != mSpeed) {
                mMediaPlayer.setPlaybackParams(params.setSpeed(mSpeed));
            }
        } catch (IllegalStateException | IllegalArgumentException e) {
            logToUI("setSpeed " + mSpeed + ": " + e);
        }
    }

    @Override
    public int getDuration() {
        if (mMediaPlayer != null) {
            try {
                return mMediaPlayer.getDuration();
            } catch (IllegalStateException e) {
                // not prepared: the media could not be loaded
            }
        }
        // The value is also 0 when there is no player.
        return 0;
    }

    private void startUpdatingCallbackWithPosition() {
        // A new scheduler is made after each stop, because shutdownNow leaves the old one unable
        // to accept tasks.
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        if (mSeekbarPositionUpdateTask == null) {
            // The first report comes after a delay of 0, so the position is reported at once and
            // then about 30 times a second (1000 / 33).
            mSeekbarPositionUpdateTask = mExecutor.scheduleAtFixedRate(
                    this::updateProgressCallbackTask,
                    0,
                    PLAYBACK_POSITION_REFRESH_INTERVAL_MS,
                    TimeUnit.MILLISECONDS
            );
        }
    }

    private void stopUpdatingCallbackWithPosition(boolean resetUIPlaybackPosition) {
        if (mExecutor != null) {
            // shutdownNow interrupts the poll. Clearing both fields lets the next play create a
            // fresh scheduler and task.
            mExecutor.shutdownNow();
            mExecutor = null;
            mSeekbarPositionUpdateTask = null;
            if (resetUIPlaybackPosition && mPlaybackInfoListener != null) {
                mPlaybackInfoListener.onPositionChanged(0);
            }
        }
    }

    private void updateProgressCallbackTask() {
        // The field is read once into a local, so a concurrent release() that sets it to null
        // cannot change the player between the check and the read.
        MediaPlayer player = mMediaPlayer;
        try {
            if (player != null && player.isPlaying()) {
                int currentPosition = player.getCurrentPosition();
                if (mPlaybackInfoListener != null) {
                    mPlaybackInfoListener.onPositionChanged(currentPosition);
                }
            }
        } catch (IllegalStateException e) {
            // released between the check and the read
        }
    }

    @Override
    public void initializeProgressCallback() {
        final int duration = getDuration();
        if (mPlaybackInfoListener != null) {
            mPlaybackInfoListener.onDurationChanged(duration);
            mPlaybackInfoListener.onPositionChanged(0);
            // The duration is in milliseconds and is logged in whole seconds, truncated; for
            // example, 95500 ms shows as 95 sec.
            logToUI(String.format("firing setPlaybackDuration(%d sec)",
                    TimeUnit.MILLISECONDS.toSeconds(duration)));
        }
    }

    private void logToUI(String message) {
        Log.d(TAG, message);
        if (mPlaybackInfoListener != null) {
            mPlaybackInfoListener.onLogUpdated(message);
        }
    }
}
