/*
 * Draws each page into a white ARGB bitmap of the page size and, in writeTo, writes the finished
 * pages as a PDF 1.4 file of full-page raster images, where Android's PdfDocument writes through
 * native code.
 */
package com.cyvolin.standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the platform's native PDF writer behind {@link PdfDocument} (host tests only:
 * Robolectric implements none of its native methods, so every call fails with "document is
 * closed!"). Each page's canvas draws into a bitmap of the page size; {@link #writeTo} writes a
 * PDF 1.4 file with one page per finished page, showing that bitmap as an RGB image. What is drawn
 * shows in the file only where Robolectric draws for real (native graphics mode).
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final List<PdfDocument.PageInfo> pageInfos = new ArrayList<>();
    private final List<Bitmap> pageBitmaps = new ArrayList<>();
    private PdfDocument.Page currentPage;
    private Bitmap currentBitmap;
    private boolean closed;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        if (closed) throw new IllegalStateException("document is closed!");
        if (currentPage != null) throw new IllegalStateException("Previous page not finished!");
        // A null pageInfo fails here with NullPointerException, while Android's startPage throws
        // IllegalArgumentException.
        currentBitmap = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
        currentBitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(currentBitmap);
        Rect content = pageInfo.getContentRect();
        canvas.clipRect(content);
        canvas.translate(content.left, content.top);
        currentPage = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
        return currentPage;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        if (closed) throw new IllegalStateException("document is closed!");
        // A null page fails here with IllegalStateException, while Android's finishPage throws
        // IllegalArgumentException for null.
        if (page == null || page != currentPage) throw new IllegalStateException("invalid page");
        ReflectionHelpers.callInstanceMethod(page, "finish");
        pageInfos.add(page.getInfo());
        pageBitmaps.add(currentBitmap);
        currentPage = null;
        currentBitmap = null;
    }

    @Implementation
    protected List<PdfDocument.PageInfo> getPages() {
        return Collections.unmodifiableList(pageInfos);
    }

    @Implementation
    protected void close() {
        // Only marks the document closed; Android's close() first throws if a page is still
        // unfinished.
        closed = true;
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        if (closed) throw new IllegalStateException("document is closed!");
        if (currentPage != null) throw new IllegalStateException("Current page not finished!");
        if (out == null) throw new IllegalArgumentException("out cannot be null!");
        Writer w = new Writer(out);
        int n = pageBitmaps.size();
        // objects: 1 catalog, 2 page tree, then per page: page, content stream, image
        w.header();
        w.object(1, "<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) kids.append(3 + 3 * i).append(" 0 R ");
        w.object(2, "<< /Type /Pages /Kids [" + kids + "] /Count " + n + " >>");
        for (int i = 0; i < n; i++) {
            Bitmap b = pageBitmaps.get(i);
            int page = 3 + 3 * i, content = page + 1, image = page + 2;
            int width = b.getWidth(), height = b.getHeight();
            w.object(page, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] /Contents "
                    + content + " 0 R /Resources << /XObject << /Im0 " + image + " 0 R >> >> >>");
            // Each page is a single raster image that the cm matrix stretches over the whole
            // MediaBox, so the drawing is not kept as PDF vector content, unlike the platform's
            // writer.
            w.stream(content, "", ("q " + width + " 0 0 " + height + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.US_ASCII));
            w.stream(image, "/Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode", rgbDeflated(b));
        }
        w.trailer(2 + 3 * n);
        out.flush();
    }

    private static byte[] rgbDeflated(Bitmap b) throws IOException {
        int width = b.getWidth(), height = b.getHeight();
        int[] row = new int[width];
        byte[] rgb = new byte[width * 3];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(bytes)) {
            for (int y = 0; y < height; y++) {
                b.getPixels(row, 0, width, 0, y, width, 1);
                for (int x = 0; x < width; x++) {
                    rgb[3 * x] = (byte) (row[x] >> 16);
                    rgb[3 * x + 1] = (byte) (row[x] >> 8);
                    rgb[3 * x + 2] = (byte) row[x];
                }
                z.write(rgb);
            }
        }
        return bytes.toByteArray();
    }

    /** Writes numbered objects and keeps their offsets for the cross-reference table. */
    private static final class Writer {
        private final OutputStream out;
        private final List<Long> offsets = new ArrayList<>();
        private long pos;

        Writer(OutputStream out) {
            this.out = out;
        }

        void header() throws IOException {
            write("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n".getBytes(StandardCharsets.ISO_8859_1));
        }

        void object(int number, String body) throws IOException {
            begin(number);
            write((body + "\nendobj\n").getBytes(StandardCharsets.US_ASCII));
        }

        void stream(int number, String dict, byte[] data) throws IOException {
            begin(number);
            write(("<< " + dict + " /Length " + data.length + " >>\nstream\n").getBytes(StandardCharsets.US_ASCII));
            write(data);
            write("\nendstream\nendobj\n".getBytes(StandardCharsets.US_ASCII));
        }

        void trailer(int count) throws IOException {
            long xref = pos;
            StringBuilder s = new StringBuilder("xref\n0 " + (count + 1) + "\n0000000000 65535 f \n");
            for (long offset : offsets) s.append(String.format("%010d 00000 n \n", offset));
            s.append("trailer\n<< /Size ").append(count + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
            write(s.toString().getBytes(StandardCharsets.US_ASCII));
        }

        private void begin(int number) throws IOException {
            while (offsets.size() < number) offsets.add(0L);
            offsets.set(number - 1, pos);
            write((number + " 0 obj\n").getBytes(StandardCharsets.US_ASCII));
        }

        private void write(byte[] b) throws IOException {
            out.write(b);
            pos += b.length;
        }
    }
}
