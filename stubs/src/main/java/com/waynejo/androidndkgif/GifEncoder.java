// Stand-in for androidndkgif's GifEncoder (com.waynejo.androidndkgif, a JNI library, not served):
// writes a real looping animated GIF89a file, handing each frame on to the served pure-Java
// encoder com.squareup:gifencoder.
package com.waynejo.androidndkgif;

import android.graphics.Bitmap;
import android.util.Log;

import com.squareup.gifencoder.ImageOptions;
import com.squareup.gifencoder.MedianCutQuantizer;
import com.squareup.gifencoder.NearestColorDitherer;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class GifEncoder {
    private static final String TAG = "GifEncoder";

    public enum EncodingType {
        /** Each frame is quantized to its own colour table, no dithering. */
        ENCODING_TYPE_SIMPLE_FAST
    }

    private OutputStream out;
    private com.squareup.gifencoder.GifEncoder encoder;
    private int width;
    private int height;

    /** Opens path and writes the GIF header for a width x height animation that loops forever. */
    public void init(int width, int height, String path, EncodingType type) throws FileNotFoundException {
        close();
        this.width = width;
        this.height = height;
        out = new BufferedOutputStream(new FileOutputStream(path));
        try {
            encoder = new com.squareup.gifencoder.GifEncoder(out, width, height, 0);
        } catch (IOException e) {
            close();
            FileNotFoundException fnf = new FileNotFoundException("cannot write " + path);
            fnf.initCause(e);
            throw fnf;
        }
    }

    /**
     * Adds the bitmap's top-left width x height area as one frame shown for delayMs milliseconds.
     * Translucent pixels are laid over white. Returns false when the frame could not be written.
     */
    public boolean encodeFrame(Bitmap bitmap, int delayMs) {
        if (encoder == null) {
            return false;
        }
        int w = Math.min(width, bitmap.getWidth());
        int h = Math.min(height, bitmap.getHeight());
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int a = p >>> 24;
            if (a != 0xFF) {
                int r = (((p >> 16) & 0xFF) * a + 255 * (255 - a)) / 255;
                int g = (((p >> 8) & 0xFF) * a + 255 * (255 - a)) / 255;
                int b = ((p & 0xFF) * a + 255 * (255 - a)) / 255;
                p = (r << 16) | (g << 8) | b;
            }
            pixels[i] = p & 0xFFFFFF;
        }
        ImageOptions options = new ImageOptions()
                .setColorQuantizer(MedianCutQuantizer.INSTANCE)
                .setDitherer(NearestColorDitherer.INSTANCE)
                .setDelay(delayMs, TimeUnit.MILLISECONDS);
        try {
            encoder.addImage(pixels, w, options);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "frame not written", e);
            return false;
        }
    }

    /** Writes the GIF trailer and closes the file. */
    public void close() {
        try {
            if (encoder != null) {
                encoder.finishEncoding();
            }
        } catch (IOException e) {
            Log.e(TAG, "GIF not finished", e);
        }
        encoder = null;
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "GIF not closed", e);
        }
        out = null;
    }
}
