package com.cyvolin.afpendemointernal.share;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * Base of an encoder that writes one track into a MediaMuxerWrapper. Its own thread drains the
 * codec's output into the muxer each time frameAvailableSoon announces a frame, once
 * startRecording was called. stop() ends the input stream, drains to the end, releases the codec
 * and finishes the muxer before it returns.
 */
public abstract class MediaEncoder implements Runnable {
    private static final String TAG = MediaEncoder.class.getSimpleName();
    private static final int TIMEOUT_USEC = 10000;
    // Longest wait for the end of stream once the input has ended.
    private static final long EOS_TIMEOUT_MS = 5000;
    // Frame spacing used when a frame comes out without an announced time: 60 fps.
    private static final long DEFAULT_FRAME_US = 16667;

    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);
    }

    private final Object mEncoderSync = new Object();
    private boolean mIsCapturing;
    private boolean mRequestStop;
    private int mRequestDrain;
    private boolean mReleased;
    private final Thread mThread;

    private int mTrackIndex = -1;
    private boolean mMuxerStarted;
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

    // Announced frame times, in the order the frames were posted to the codec.
    private final ArrayDeque<Long> mFrameTimes = new ArrayDeque<>();
    private long mFirstFrameTime = -1;
    private long mLastPtsUs = -1;

    protected MediaCodec mMediaCodec;
    protected final WeakReference<MediaMuxerWrapper> mWeakMuxer;
    // Keeps the muxer alive while this encoder works; the caller need not hold it.
    private final MediaMuxerWrapper mMuxer;
    protected final MediaEncoderListener mListener;

    public MediaEncoder(final MediaMuxerWrapper muxer, final MediaEncoderListener listener) {
        if (muxer == null) throw new NullPointerException("MediaMuxerWrapper is null");
        mMuxer = muxer;
        mWeakMuxer = new WeakReference<>(muxer);
        mListener = listener;
        muxer.addEncoder(this);
        mThread = new Thread(this, getClass().getSimpleName());
        mThread.start();
    }

    /**
     * Creates and starts the codec.
     */
    abstract void prepare() throws IOException;

    void startRecording() {
        synchronized (mEncoderSync) {
            mIsCapturing = true;
            mEncoderSync.notifyAll();
        }
    }

    /**
     * Announces a frame just posted to the codec's input. presentationTime is in microseconds
     * from any fixed origin: the first frame becomes time 0 of the track.
     * @return false once a stop was requested
     */
    public boolean frameAvailableSoon(long presentationTime) {
        synchronized (mEncoderSync) {
            if (mRequestStop) {
                return false;
            }
            mFrameTimes.add(presentationTime);
            mRequestDrain++;
            mEncoderSync.notifyAll();
        }
        return true;
    }

    /**
     * Ends encoding and waits until the track is written and the muxer finished, unless called
     * from the encoder's own thread.
     */
    void stop() {
        synchronized (mEncoderSync) {
            mRequestStop = true;
            mEncoderSync.notifyAll();
            if (Thread.currentThread() == mThread) {
                return;
            }
            while (!mReleased) {
                try {
                    mEncoderSync.wait();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    /**
     * Lets the encoder thread end and release without waiting, for an encoder whose prepare
     * failed.
     */
    void abandon() {
        synchronized (mEncoderSync) {
            mRequestStop = true;
            mEncoderSync.notifyAll();
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                synchronized (mEncoderSync) {
                    while (!mRequestStop && !(mIsCapturing && mRequestDrain > 0)) {
                        mEncoderSync.wait();
                    }
                    if (mRequestStop) {
                        break;
                    }
                    mRequestDrain = 0;
                }
                drain(false);
            }
            if (mMediaCodec != null) {
                try {
                    signalEndOfInputStream();
                    drain(true);
                } catch (IllegalStateException e) {
                    // the codec was never started
                    Log.w(TAG, "end of stream:", e);
                }
            }
        } catch (InterruptedException e) {
            Log.w(TAG, "encoder thread interrupted");
        } catch (RuntimeException e) {
            Log.e(TAG, "encoding failed:", e);
        } finally {
            try {
                release();
            } finally {
                synchronized (mEncoderSync) {
                    mIsCapturing = false;
                    mReleased = true;
                    mEncoderSync.notifyAll();
                }
            }
        }
    }

    protected void signalEndOfInputStream() {
        mMediaCodec.signalEndOfInputStream();
    }

    /**
     * Moves all output the codec has into the muxer. With endOfStream it keeps going until the
     * codec reports the end of the stream.
     */
    private void drain(boolean endOfStream) {
        if (mMediaCodec == null) return;
        long waitedSince = 0;
        while (true) {
            int index = mMediaCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) break;
                if (waitedSince == 0) {
                    waitedSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - waitedSince > EOS_TIMEOUT_MS) {
                    Log.w(TAG, "no end of stream from the codec");
                    break;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (mMuxerStarted) {
                    throw new IllegalStateException("format changed twice");
                }
                MediaFormat format = mMediaCodec.getOutputFormat();
                mTrackIndex = mMuxer.addTrack(format);
                mMuxer.start();
                mMuxerStarted = true;
            } else if (index >= 0) {
                waitedSince = 0;
                ByteBuffer encodedData = mMediaCodec.getOutputBuffer(index);
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // the muxer takes the codec config from the output format
                    mBufferInfo.size = 0;
                }
                if (mBufferInfo.size != 0 && encodedData != null && mMuxerStarted) {
                    mBufferInfo.presentationTimeUs = nextPresentationTimeUs();
                    encodedData.position(mBufferInfo.offset);
                    encodedData.limit(mBufferInfo.offset + mBufferInfo.size);
                    mMuxer.writeSampleData(mTrackIndex, encodedData, mBufferInfo);
                }
                mMediaCodec.releaseOutputBuffer(index, false);
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }

    /**
     * The announced time of the next frame, relative to the first one. A frame may leave the codec
     * just before its announcement arrives, so a short wait is allowed.
     */
    private long nextPresentationTimeUs() {
        Long announced;
        synchronized (mEncoderSync) {
            if (mFrameTimes.isEmpty() && !mRequestStop) {
                try {
                    mEncoderSync.wait(200);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            announced = mFrameTimes.poll();
        }
        long pts;
        if (announced == null) {
            pts = mLastPtsUs < 0 ? 0 : mLastPtsUs + DEFAULT_FRAME_US;
        } else {
            if (mFirstFrameTime < 0) {
                mFirstFrameTime = announced;
            }
            pts = announced - mFirstFrameTime;
        }
        if (pts <= mLastPtsUs) {
            pts = mLastPtsUs + 1;
        }
        mLastPtsUs = pts;
        return pts;
    }

    /**
     * Releases the codec and finishes the muxer. Runs on the encoder thread.
     */
    protected void release() {
        if (mMediaCodec != null) {
            try {
                mMediaCodec.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            mMediaCodec.release();
            mMediaCodec = null;
        }
        mMuxerStarted = false;
        try {
            mMuxer.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "muxer stop:", e);
        }
    }
}
