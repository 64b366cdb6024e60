/*
 * Contract for a media player wrapper: load a path, then play, pause, seek and change speed, and
 * release. Times are in milliseconds.
 */
package com.cyvolin.afpendemointernal.audioplayback;

public interface PlayerAdapter {

    void play();
    boolean isPlaying();
    void reset();
    void pause();
    void seekTo(int position); // msec
    void setSpeed(float speed);
    void loadMedia(String path);
    void release();
    void initializeProgressCallback();
    int getDuration(); // msec

}
