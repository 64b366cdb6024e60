package com.cyvolin.standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device's video encoder behind {@link MediaCodec} and its input Surface (host
 * tests only: Robolectric's codec gives no input surface, so nothing can be drawn into it).
 * {@link #createInputSurface} gives a Surface whose canvas draws into a bitmap of the configured
 * size; each frame posted on it comes out of the codec as one output buffer holding the frame's
 * pixels, 32-bit ARGB bytes ("video/raw"), which {@link ShadowMp4Muxer} hands on to ffmpeg to
 * encode. After {@link #signalEndOfInputStream} the last buffer carries the end-of-stream flag.
 * As on a device, posting a frame waits while the codec holds {@link #MAX_FRAMES} of them.
 */
@Implements(MediaCodec.class)
public class ShadowVideoEncoder {
    static final String RAW_VIDEO = "video/raw";
    static final int MAX_FRAMES = 4;

    private MediaFormat configured;
    private final ArrayDeque<Output> pending = new ArrayDeque<>();
    private final Map<Integer, Output> dequeued = new HashMap<>();
    private int nextIndex;
    private boolean started;
    private boolean formatReported;

    private static final class Output {
        final ByteBuffer data;
        final long presentationTimeUs;
        final int flags;

        Output(ByteBuffer data, int flags) {
            this.data = data;
            this.presentationTimeUs = System.nanoTime() / 1000;
            this.flags = flags;
        }
    }

    @Implementation
    protected void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        configured = format;
    }

    @Implementation
    protected Surface createInputSurface() {
        if (configured == null) throw new IllegalStateException("not configured");
        return new InputSurface(configured.getInteger(MediaFormat.KEY_WIDTH), configured.getInteger(MediaFormat.KEY_HEIGHT));
    }

    @Implementation
    protected synchronized void start() {
        started = true;
    }

    @Implementation
    protected synchronized void signalEndOfInputStream() {
        pending.add(new Output(ByteBuffer.allocate(0), MediaCodec.BUFFER_FLAG_END_OF_STREAM));
        notifyAll();
    }

    @Implementation
    protected synchronized int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        long end = System.nanoTime() + timeoutUs * 1000;
        try {
            while (pending.isEmpty() && System.nanoTime() < end) {
                wait(Math.max(1, (end - System.nanoTime()) / 1_000_000));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (pending.isEmpty()) return MediaCodec.INFO_TRY_AGAIN_LATER;
        if (!formatReported) {
            formatReported = true;
            return MediaCodec.INFO_OUTPUT_FORMAT_CHANGED;
        }
        Output out = pending.poll();
        int index = nextIndex++;
        dequeued.put(index, out);
        info.set(0, out.data.remaining(), out.presentationTimeUs, out.flags);
        return index;
    }

    @Implementation
    protected MediaFormat getOutputFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(RAW_VIDEO,
                configured.getInteger(MediaFormat.KEY_WIDTH), configured.getInteger(MediaFormat.KEY_HEIGHT));
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_Format32bitARGB8888);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, configured.getInteger(MediaFormat.KEY_FRAME_RATE));
        return format;
    }

    @Implementation
    protected synchronized ByteBuffer getOutputBuffer(int index) {
        Output out = dequeued.get(index);
        return out == null ? null : out.data;
    }

    @Implementation
    protected synchronized void releaseOutputBuffer(int index, boolean render) {
        if (dequeued.remove(index) == null) throw new IllegalStateException("no output buffer " + index);
        notifyAll();
    }

    @Implementation
    protected synchronized void stop() {
        started = false;
        pending.clear();
        dequeued.clear();
        notifyAll();
    }

    @Implementation
    protected void release() {
        stop();
    }

    /** Takes a posted frame, waiting while the codec holds MAX_FRAMES; frames after stop() are dropped. */
    private synchronized void post(ByteBuffer frame) throws InterruptedException {
        while (started && pending.size() + dequeued.size() >= MAX_FRAMES) {
            wait();
        }
        if (started) {
            pending.add(new Output(frame, 0));
            notifyAll();
        }
    }

    /** The encoder's input: a canvas on a bitmap of the video size; each posted canvas is a frame. */
    private final class InputSurface extends Surface {
        private final Bitmap bitmap;
        private final int[] pixels;

        InputSurface(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pixels = new int[width * height];
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public Canvas lockCanvas(Rect inOutDirty) {
            return new Canvas(bitmap);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            ByteBuffer frame = ByteBuffer.allocate(pixels.length * 4); // big-endian ints: A, R, G, B bytes
            frame.asIntBuffer().put(pixels);
            try {
                post(frame);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
