package com.cyvolin.standin;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Stand-in for the device's MP4 writer behind {@link MediaMuxer} (host tests only: Robolectric's
 * muxer writes the raw samples, not an MP4). It takes one video track of raw frames as
 * {@link ShadowVideoEncoder} gives them ("video/raw", 32-bit ARGB, one frame a sample) and hands
 * them on to the machine's ffmpeg program, which encodes them as H.264 into the MP4 file at the
 * muxer's path. Frames go out at the track's frame rate, each one shown from its presentation
 * time until the next one's.
 */
@Implements(MediaMuxer.class)
public class ShadowMp4Muxer {
    private String path;
    private MediaFormat track;
    private Process ffmpeg;
    private OutputStream frames;
    private int frameRate;
    private byte[] shown;
    private long firstUs = -1;
    private long written;

    @Implementation
    protected void __constructor__(String path, int format) throws IOException {
        if (format != MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4) throw new IllegalArgumentException("MPEG-4 only");
        this.path = path;
        new FileOutputStream(path).close();
    }

    @Implementation
    protected int addTrack(MediaFormat format) {
        if (ffmpeg != null) throw new IllegalStateException("muxer already started");
        if (track != null) throw new IllegalStateException("one video track only");
        if (!ShadowVideoEncoder.RAW_VIDEO.equals(format.getString(MediaFormat.KEY_MIME))) {
            throw new IllegalArgumentException("unsupported track " + format);
        }
        track = format;
        return 0;
    }

    @Implementation
    protected void start() {
        if (track == null) throw new IllegalStateException("no track");
        frameRate = track.getInteger(MediaFormat.KEY_FRAME_RATE);
        String size = track.getInteger(MediaFormat.KEY_WIDTH) + "x" + track.getInteger(MediaFormat.KEY_HEIGHT);
        try {
            ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "rawvideo", "-pix_fmt", "argb",
                    "-s", size, "-r", String.valueOf(frameRate), "-i", "-", "-c:v", "libx264", "-preset", "ultrafast",
                    "-pix_fmt", "yuv420p", "-f", "mp4", path)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
        } catch (IOException e) {
            throw new IllegalStateException("ffmpeg could not be started", e);
        }
        frames = ffmpeg.getOutputStream();
    }

    @Implementation
    protected void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo info) {
        if (ffmpeg == null) throw new IllegalStateException("muxer not started");
        if (trackIndex != 0) throw new IllegalArgumentException("no track " + trackIndex);
        byte[] frame = new byte[info.size];
        byteBuf.position(info.offset);
        byteBuf.get(frame);
        if (firstUs < 0) firstUs = info.presentationTimeUs;
        writeShownUntil(Math.round((info.presentationTimeUs - firstUs) * frameRate / 1e6));
        shown = frame;
    }

    @Implementation
    protected void stop() {
        if (ffmpeg == null) throw new IllegalStateException("muxer not started");
        try {
            writeShownUntil(written + 1);
            frames.close();
            int exit = ffmpeg.waitFor();
            if (exit != 0) throw new IllegalStateException("ffmpeg failed (" + exit + ") on " + path);
        } catch (IOException e) {
            throw new IllegalStateException("ffmpeg failed on " + path, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted", e);
        } finally {
            ffmpeg = null;
        }
    }

    @Implementation
    protected void release() {
        if (ffmpeg != null) {
            ffmpeg.destroy();
            ffmpeg = null;
        }
    }

    /** Repeats the frame shown until `frameCount` frames are written. */
    private void writeShownUntil(long frameCount) {
        if (shown == null) return;
        try {
            while (written < frameCount) {
                frames.write(shown);
                written++;
            }
        } catch (IOException e) {
            throw new IllegalStateException("ffmpeg stopped taking frames for " + path, e);
        }
    }
}
