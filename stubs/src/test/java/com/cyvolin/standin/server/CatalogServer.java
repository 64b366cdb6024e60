/*
 * Stands in for the book catalog and cover server that com.cyvolin.http.ConnectUtil reaches at
 * http://server.example:8081/webdav/bookjson/ (the catalog zip, fetched with HEAD + Last-Modified
 * and GET, and the cover PNGs under resources/). The test JVM's hosts file points server.example
 * at 127.0.0.1; this server listens on the loopback address only.
 *
 * It serves the files of one folder: a request for /webdav/bookjson/<rel> answers the file
 * <folder>/<rel> (see CatalogFolder for the layout). Like the real server it asks for Basic auth:
 * a request without an Authorization header, or with other credentials than the ones given to
 * start(), gets 401 with a "WWW-Authenticate: Basic" challenge. GET and HEAD carry Last-Modified
 * (the file's mtime, RFC 1123 form); a missing file gets 404.
 */
package com.cyvolin.standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

public final class CatalogServer {
    public static final int PORT = 8081;
    /** Path prefix of every served file, as in ConnectUtil.REMOTE_JSON_URL_ROOT. */
    public static final String ROOT = "/webdav/bookjson/";
    /** The placeholder pair ConnectUtil's authenticator sends after a 401. */
    public static final String CLIENT_USER = "USERNAME";
    public static final String CLIENT_PASSWORD = "PASSWORD";

    static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);

    private static final StandInServer SERVED = new StandInServer(PORT, "catalog-server", CatalogServer::handle);
    private static volatile File folder;
    private static volatile String user;
    private static volatile String password;

    private CatalogServer() {
    }

    /** Starts serving {@code folder}, accepting the client's placeholder credentials. */
    public static void start(File folder) throws IOException {
        start(folder, CLIENT_USER, CLIENT_PASSWORD);
    }

    /**
     * Starts serving {@code folder} on 127.0.0.1:8081 and accepts Basic auth with the given pair.
     * Called again while running, it only switches to the new folder and credentials.
     */
    public static synchronized void start(File folder, String user, String password) throws IOException {
        CatalogServer.folder = folder;
        CatalogServer.user = user;
        CatalogServer.password = password;
        SERVED.start();
    }

    /** Stops the server; does nothing when it is not running. */
    public static void stop() {
        SERVED.stop();
    }

    /** "METHOD path status" of every request answered since the last clearRequests(). */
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
            if (!"GET".equals(method) && !"HEAD".equals(method)) {
                ex.getResponseHeaders().set("Allow", "GET, HEAD");
                reply(ex, 405);
                return;
            }
            if (!authorized(ex.getRequestHeaders().getFirst("Authorization"))) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"bookjson\", charset=\"UTF-8\"");
                reply(ex, 401);
                return;
            }
            File file = resolve(path);
            if (file == null || !file.isFile()) {
                reply(ex, 404);
                return;
            }
            ex.getResponseHeaders().set("Last-Modified", HTTP_DATE.format(Instant.ofEpochMilli(file.lastModified())));
            ex.getResponseHeaders().set("Content-Type", file.getName().endsWith(".png") ? "image/png"
                    : file.getName().endsWith(".zip") ? "application/zip" : "application/octet-stream");
            SERVED.answered(method + " " + path + " 200");
            if ("HEAD".equals(method)) {
                ex.sendResponseHeaders(200, -1);
                return;
            }
            ex.sendResponseHeaders(200, file.length());
            try (InputStream in = Files.newInputStream(file.toPath()); OutputStream out = ex.getResponseBody()) {
                in.transferTo(out);
            }
        }
    }

    private static void reply(HttpExchange ex, int code) throws IOException {
        SERVED.answered(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + code);
        ex.sendResponseHeaders(code, -1);
    }

    private static boolean authorized(String header) {
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6))
            return false;
        String pair;
        try {
            byte[] raw = Base64.getDecoder().decode(header.substring(6).trim());
            // OkHttp's Credentials.basic encodes in ISO-8859-1 by default.
            pair = new String(raw, StandardCharsets.ISO_8859_1);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return pair.equals(user + ":" + password);
    }

    /** The file under the served folder for a request path, or null outside ROOT or the folder. */
    private static File resolve(String path) throws IOException {
        if (path == null || !path.startsWith(ROOT))
            return null;
        File base = folder.getCanonicalFile();
        File file = new File(base, path.substring(ROOT.length())).getCanonicalFile();
        return file.toPath().startsWith(base.toPath()) ? file : null;
    }
}
