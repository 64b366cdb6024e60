/*
 * Compresses a byte array into the gzip format and decompresses gzip bytes back, working only on
 * in-memory streams.
 */
package com.cyvolin.afpendemointernal.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtil {
    public static byte[] compressByteArray(byte[] data) throws IOException {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Closing the stream through try-with-resources writes the gzip trailer, so toByteArray
        // returns a complete archive.
        try (GZIPOutputStream gzipOutputStream = new GZIPOutputStream(bos)) {
            gzipOutputStream.write(data);
        }

        return bos.toByteArray();
    }


    public static byte[] decompressGzip(byte[] data)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // Throws IOException here if the input lacks a gzip header.
        GZIPInputStream gzipInput = new GZIPInputStream(new ByteArrayInputStream(data));

        byte[] buf = new byte[1024];
        int numRead;
        // read returns -1 at the end of the data, which ends the loop.
        while ((numRead = gzipInput.read(buf)) > 0) {
            out.write(buf, 0, numRead);
        }

        gzipInput.close();
        out.close();

        return out.toByteArray();
    }
}
