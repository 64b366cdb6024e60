package com.cyvolin.standin;

import android.media.MediaRecorder;

import com.arthenica.mobileffmpeg.FFmpeg;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.util.Locale;

/**
 * Stand-in for the device's microphone behind {@link MediaRecorder} (host tests only: Robolectric's
 * recorder keeps its state but writes no file). On stop() it writes an audio file of the
 * recording's length, silence, as AAC in MPEG-4 at the path the app gave, handing on to the
 * machine's ffmpeg program; the rest is Robolectric's {@link ShadowMediaRecorder}.
 */
@Implements(MediaRecorder.class)
public class ShadowMicRecorder extends ShadowMediaRecorder {
    private long startedAt;

    @Override
    @Implementation
    protected void start() {
        super.start();
        startedAt = System.currentTimeMillis();
    }

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        double seconds = (System.currentTimeMillis() - startedAt) / 1000.0;
        int rate = getAudioSamplingRate() > 0 ? getAudioSamplingRate() : 44100;
        int exit = FFmpeg.execute(String.format(Locale.US, "-y -loglevel error -f lavfi -i anullsrc=r=%d:cl=mono -t %.3f -c:a aac -f mp4 \"%s\"",
                rate, seconds, getOutputPath()));
        if (exit != 0) throw new IllegalStateException("ffmpeg failed (" + exit + ") writing " + getOutputPath());
    }
}
