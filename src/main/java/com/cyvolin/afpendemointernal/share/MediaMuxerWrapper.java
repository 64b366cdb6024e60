package com.cyvolin.afpendemointernal.share;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * An MP4 file written from one video encoder: prepare() and startRecording() begin it, and the
 * encoder finishes the file when it stops.
 */
public class MediaMuxerWrapper {
    private final MediaMuxer mMediaMuxer;
    private MediaEncoder mVideoEncoder;
    private volatile boolean mIsStarted;
    private boolean mReleased;

    public MediaMuxerWrapper(String outputPath) throws IOException {
        mMediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    void addEncoder(final MediaEncoder encoder) {
        if (mVideoEncoder != null) {
            throw new IllegalArgumentException("video encoder already added");
        }
        mVideoEncoder = encoder;
    }

    /**
     * Prepares the encoder; if that fails, the encoder is let go and the muxer released.
     */
    public void prepare() throws IOException {
        try {
            mVideoEncoder.prepare();
        } catch (IOException | RuntimeException e) {
            mVideoEncoder.abandon();
            throw e;
        }
    }

    public void startRecording() {
        mVideoEncoder.startRecording();
    }

    /**
     * True from the first written track until the file is finished.
     */
    public boolean isStarted() {
        return mIsStarted;
    }

    synchronized int addTrack(final MediaFormat format) {
        if (mIsStarted) {
            throw new IllegalStateException("muxer already started");
        }
        return mMediaMuxer.addTrack(format);
    }

    synchronized void start() {
        mMediaMuxer.start();
        mIsStarted = true;
    }

    synchronized void writeSampleData(final int trackIndex, final ByteBuffer byteBuf, final MediaCodec.BufferInfo bufferInfo) {
        if (mIsStarted) {
            mMediaMuxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
        }
    }

    /**
     * Finishes the file when a track was started, then releases the muxer.
     */
    synchronized void stop() {
        if (mReleased) {
            return;
        }
        mReleased = true;
        try {
            if (mIsStarted) {
                mMediaMuxer.stop();
            }
        } finally {
            mIsStarted = false;
            mMediaMuxer.release();
        }
    }
}
