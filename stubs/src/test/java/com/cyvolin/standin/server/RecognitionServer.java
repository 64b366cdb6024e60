/*
 * Stands in for the handwriting recognition server that com.cyvolin.http.ConnectUtil.sendPostRequest
 * posts to at http://server.example:5000/api/requestrecog (used by RecogPage). The test JVM's hosts
 * file points server.example at 127.0.0.1; this server listens on the loopback address only.
 *
 * No served package recognises handwriting, so this is a plain stand-in: it reads the posted page
 * (gzip of the JSON written by PageDetail.toGZipData:
 * {"paths":[[{"sT","sX","sY"},...],...],"lang","paperWidth","paperHeight"}), groups the strokes into
 * lines by their vertical extent and answers, gzipped UTF-8 JSON, one entry per line:
 * {"areaX","areaY","areaW","areaH","recogResultString","lang","lineNum"}, the area being the line's
 * bounding box in the page's dot units and the text saying the line was not recognised.
 */
package com.cyvolin.standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class RecognitionServer {
    public static final int PORT = 5000;
    public static final String PATH = "/api/requestrecog";
    public static final String NOT_RECOGNISED = "(not recognised: stand-in server)";

    /** Language codes in the order of the app's RecogResHelper.supLangs(); "lang" answers the index. */
    private static final List<String> LANGS = Arrays.asList("en_US", "zh_TW", "zh_CN", "ja_JP", "ko_KR",
            "nl_NL", "ru_RU", "es_ES", "pt_PT", "th_TH", "vi_VN", "de_DE", "fr_FR", "it_IT");

    private static final StandInServer SERVED = new StandInServer(PORT, "recognition-server", RecognitionServer::handle);

    private RecognitionServer() {
    }

    /** Starts the server on 127.0.0.1:5000; does nothing when it is already running. */
    public static void start() throws IOException {
        SERVED.start();
    }

    /** Stops the server; does nothing when it is not running. */
    public static void stop() {
        SERVED.stop();
    }

    /** "METHOD path status lines=N" of every request answered since the last clearRequests(). */
    public static List<String> requests() {
        return SERVED.requests();
    }

    public static void clearRequests() {
        SERVED.clearRequests();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (!PATH.equals(path)) {
                reply(ex, 404, null, 0);
                return;
            }
            if (!"POST".equals(method)) {
                ex.getResponseHeaders().set("Allow", "POST");
                reply(ex, 405, null, 0);
                return;
            }
            JsonArray result;
            try {
                byte[] json = gunzip(ex.getRequestBody().readAllBytes());
                result = recognise(JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject());
            } catch (IOException | RuntimeException e) {
                reply(ex, 400, null, 0);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            reply(ex, 200, gzip(new Gson().toJson(result).getBytes(StandardCharsets.UTF_8)), result.size());
        }
    }

    private static void reply(HttpExchange ex, int code, byte[] body, int lines) throws IOException {
        SERVED.answered(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + code + " lines=" + lines);
        if (body == null) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One stroke's extent in page dot units. */
    private static final class Box {
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;

        void add(int x, int y) {
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
        }

        void add(Box b) {
            add(b.minX, b.minY);
            add(b.maxX, b.maxY);
        }

        int height() {
            return maxY - minY;
        }
    }

    /**
     * Groups the posted strokes into lines and answers one entry per line, top to bottom. A stroke
     * joins the line above it when its top is no lower than that line's bottom plus half the median
     * stroke height, so dots, accents and touching letters stay in their line.
     */
    static JsonArray recognise(JsonObject page) {
        List<Box> strokes = new ArrayList<>();
        JsonElement paths = page.get("paths");
        if (paths != null && paths.isJsonArray()) {
            for (JsonElement path : paths.getAsJsonArray()) {
                Box box = new Box();
                for (JsonElement dot : path.getAsJsonArray()) {
                    JsonObject d = dot.getAsJsonObject();
                    box.add(d.get("sX").getAsInt(), d.get("sY").getAsInt());
                }
                if (box.minX != Integer.MAX_VALUE)
                    strokes.add(box);
            }
        }
        int lang = LANGS.indexOf(page.has("lang") && !page.get("lang").isJsonNull() ? page.get("lang").getAsString() : "");

        int[] heights = strokes.stream().mapToInt(Box::height).sorted().toArray();
        int gap = heights.length == 0 ? 0 : heights[heights.length / 2] / 2;
        strokes.sort(Comparator.comparingInt((Box b) -> b.minY).thenComparingInt(b -> b.minX));
        List<Box> lines = new ArrayList<>();
        Box line = null;
        for (Box s : strokes) {
            if (line == null || s.minY > line.maxY + gap) {
                line = new Box();
                lines.add(line);
            }
            line.add(s);
        }

        JsonArray out = new JsonArray();
        for (int i = 0; i < lines.size(); i++) {
            Box b = lines.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("areaX", b.minX);
            o.addProperty("areaY", b.minY);
            o.addProperty("areaW", b.maxX - b.minX);
            o.addProperty("areaH", b.maxY - b.minY);
            o.addProperty("recogResultString", NOT_RECOGNISED);
            o.addProperty("lang", Math.max(lang, 0));
            o.addProperty("lineNum", i);
            out.add(o);
        }
        return out;
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return in.readAllBytes();
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
            gz.write(data);
        }
        return bos.toByteArray();
    }
}
