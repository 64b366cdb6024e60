/*
 * Plays one recorded file and exposes its progress to data-bound views. setRecordingData releases
 * any earlier adapter, builds a fresh MediaPlayerHolder wired to the inner listener, then loads
 * the file's path. The listener pushes position and state into the observable ints that views
 * read. play chains loading, seeking and starting, so each recording gets its own adapter. onPlay
 * and seekToPlay use the adapter without checks, so a recording must be set first.
 */
package com.cyvolin.afpendemointernal.audioplayback;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyvolin.afpendemointernal.dao.EntityRecordFile;

public class PlaybackViewModel extends AndroidViewModel {

    private static final String TAG = "PlaybackViewModel";

    private PlayerAdapter mPlayerAdapter;

    public final ObservableInt secondsElapsed = new ObservableInt(0);
    public final ObservableInt playerState = new ObservableInt(3);

    private EntityRecordFile recording;

    private final MutableLiveData<Integer> amplitudeLive = new MutableLiveData<>();

    public PlaybackViewModel(@NonNull Application application) {
        super(application);
    }

    private void initializePlaybackController() {
        MediaPlayerHolder mediaPlayerHolder = new MediaPlayerHolder();
        mediaPlayerHolder.setPlaybackInfoListener(new PlaybackListener());
        mPlayerAdapter = mediaPlayerHolder;
    }

    public class PlaybackListener extends PlaybackInfoListener {

        @Override
        public void onDurationChanged(int duration) {
        }

        @Override
        public void onPositionChanged(int position) {
            // Stores the reported position unchanged.
            secondsElapsed.set(position);
        }

        @Override
        public void onStateChanged(int state) {
            playerState.set(state);
            onLogUpdated(String.format("onStateChanged(%s)", convertStateToString(state)));
        }

        @Override
        public void onPlaybackCompleted() {
        }

        @Override
        public void onLogUpdated(String message) {
        }
    }

    public EntityRecordFile getRecordingData() {
        return recording;
    }

    /**
     * Releasing first keeps one adapter alive. The listener is attached before loadMedia, so it is
     * in place when loading starts.
     */
    public void setRecordingData(EntityRecordFile recording) {
        if(mPlayerAdapter!=null)
            mPlayerAdapter.release();

        this.recording = recording;
        initializePlaybackController();
        mPlayerAdapter.loadMedia(recording.path);
    }

    public void onPlay() {
        mPlayerAdapter.play();

    }

    /**
     * Toggles on the adapter's playing flag. Before any recording is set it does nothing.
     */
    public void playpause() {
        if (mPlayerAdapter != null) {
            if (mPlayerAdapter.isPlaying()) {
                 mPlayerAdapter.pause();
            } else {
                mPlayerAdapter.play();
            }
        }
    }

    public void seekToPlay(int msec){
        mPlayerAdapter.seekTo(msec);
        mPlayerAdapter.play();
    }

    public void release() {
        if (mPlayerAdapter != null) {
            mPlayerAdapter.release();
            secondsElapsed.set(0);
            // Progress goes back to 0, and state goes to -1, which differs from the starting value
            // of 3.
            playerState.set(-1);
        }

    }

    public LiveData<Integer> getAmplitudeLive() {
        return amplitudeLive;
    }

    /**
     * Returns 0 until a recording has been loaded.
     */
    public int getDuration(){
        if(mPlayerAdapter!=null)
            return mPlayerAdapter.getDuration();
        else
            return 0;
    }

    /**
     * For example, play(rec, 1500) reloads rec on a new adapter, seeks to 1500 ms and then starts.
     */
    public void play(EntityRecordFile recording, int msec) {
        setRecordingData(recording);
        seekToPlay(msec);
    }
}
