/*
 * A listener base class with empty callbacks, so a subclass overrides only the reports it wants.
 * State lists the playback states as int constants, and IntDef lets lint check any int marked
 * @State against them.
 */
package com.cyvolin.afpendemointernal.audioplayback;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Receives what a PlayerAdapter reports: duration, position (ms), state changes, completion and
 * log lines.
 */
public abstract class PlaybackInfoListener {

    /**
     * SOURCE retention keeps the annotation for compile-time checks only; it is absent at run
     * time.
     */
    @IntDef({State.INVALID, State.PLAYING, State.PAUSED, State.RESET, State.COMPLETED})
    @Retention(RetentionPolicy.SOURCE)
    @interface State {
        int INVALID = -1;
        int PLAYING = 0;
        int PAUSED = 1;
        int RESET = 2;
        int COMPLETED = 3;
    }

    /**
     * Turns a state constant into its name for logs; an int outside the set, such as 7, falls to
     * the default and yields N/A.
     */
    public static String convertStateToString(@State int state) {
        String stateString;
        switch (state) {
            case State.COMPLETED:
                stateString = "COMPLETED";
                break;
            case State.INVALID:
                stateString = "INVALID";
                break;
            case State.PAUSED:
                stateString = "PAUSED";
                break;
            case State.PLAYING:
                stateString = "PLAYING";
                break;
            case State.RESET:
                stateString = "RESET";
                break;
            default:
                stateString = "N/A";
        }
        return stateString;
    }

    public void onLogUpdated(String formattedMessage) {
    }

    public void onDurationChanged(int duration) {
    }

    public void onPositionChanged(int position) {
    }

    public void onStateChanged(@State int state) {
    }

    public void onPlaybackCompleted() {
    }
}
