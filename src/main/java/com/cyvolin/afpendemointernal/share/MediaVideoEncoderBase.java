/*
 * Base for video encoders fed through an input Surface. prepareSurfaceEncoder builds the format
 * from the size, frame rate and bitrate, configures an encoder and returns its input surface; the
 * subclass starts the codec and draws into it. The codec goes in mMediaCodec for MediaEncoder to
 * drain and release.
 */
package com.cyvolin.afpendemointernal.share;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;

/**
 * Video encoder whose input is a Surface drawn by the caller.
 */
public abstract class MediaVideoEncoderBase extends MediaEncoder {
    // bits per pixel and frame
    private static final float BPP = 0.25f;

    protected final int mWidth;
    protected final int mHeight;

    public MediaVideoEncoderBase(final MediaMuxerWrapper muxer, final MediaEncoderListener listener, final int width, final int height) {
        super(muxer, listener);
        mWidth = width;
        mHeight = height;
    }

    /**
     * Creates and configures the codec for mime; the caller starts it and draws into the returned
     * surface.
     */
    protected Surface prepareSurfaceEncoder(final String mime, final int frameRate, final int bitrate) throws IOException {
        final MediaFormat format = MediaFormat.createVideoFormat(mime, mWidth, mHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // A bitrate of 0 or less falls back to calcBitRate.
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate > 0 ? bitrate : calcBitRate(frameRate));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        // One key frame per second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        final MediaCodec codec = MediaCodec.createEncoderByType(mime);
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            final Surface surface = codec.createInputSurface();
            mMediaCodec = codec;
            return surface;
        } catch (RuntimeException e) {
            // On failure the codec is released here and mMediaCodec stays unset.
            codec.release();
            throw e;
        }
    }

    protected int calcBitRate(final int frameRate) {
        // 0.25 bits per pixel per frame: 1280x720 at 30 fps gives 0.25 * 30 * 1280 * 720 =
        // 6,912,000 bit/s.
        return (int) (BPP * frameRate * mWidth * mHeight);
    }
}
