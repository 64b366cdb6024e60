/*
 * Tests the catalog refresh the app runs at start, against a local CatalogServer that serves a
 * folder built in a temporary directory. Each test builds that folder from the bundled catalog,
 * with one cover renamed to NEW_COVER. It then starts the server, launches the app through AppRun
 * and waits on files under the app's utilsetting directory or on the server's request log. Each
 * log entry reads as method, path and status, for example "GET <ZIP_PATH> 200".
 */
package com.cyvolin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.standin.server.CatalogFolder;
import com.cyvolin.standin.server.CatalogServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The catalog refresh SplashActivity starts (catalog zip, missing covers, bundled fallback). */
@RunWith(RobolectricTestRunner.class)
public class CatalogRefreshTest {
    /**
     * The zip's request path, matched against request log entries.
     */
    private static final String ZIP_PATH = CatalogServer.ROOT + CatalogFolder.ZIP_NAME;
    /** A cover the app does not bundle as a mipmap, so it must be downloaded. */
    private static final String NEW_COVER = "standin_cover";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Stops the server and clears its log, so the next test neither reaches this server nor sees
     * these requests.
     */
    @After
    public void stopServer() {
        CatalogServer.stop();
        CatalogServer.clearRequests();
    }

    @Test
    public void firstStartFetchesCatalogAndDownloadsMissingCover() throws Exception {
        String served = servedCatalog();
        File folder = CatalogFolder.build(tmp.getRoot(), served, CatalogFolder.coverNames(served));
        CatalogServer.start(folder);

        AppRun run = AppRun.launch();
        // Where the app is expected to save the cover it downloads.
        File cover = new File(settingDir(), "settingresources/" + NEW_COVER + ".png");
        long coverSize = new File(folder, "resources/" + NEW_COVER + ".png").length();
        // Comparing lengths rather than checking existence means an empty or partly written file
        // does not end the wait.
        waitFor(run, () -> cover.length() == coverSize, 15000);

        assertEquals(served, new String(Files.readAllBytes(new File(settingDir(), "bookjson.json").toPath()), StandardCharsets.UTF_8));
        assertArrayEquals(Files.readAllBytes(new File(folder, "resources/" + NEW_COVER + ".png").toPath()),
                Files.readAllBytes(cover.toPath()));
        assertTrue("the fetched catalog is the one in use", catalogNames(NEW_COVER));
        List<String> requests = CatalogServer.requests();
        // The first GET of the zip is expected to be answered 401 and a second GET 200, so the app
        // must retry after the 401.
        assertEquals("GET " + ZIP_PATH + " 401", requests.get(0));
        assertEquals("GET " + ZIP_PATH + " 200", requests.get(1));
        // Only NEW_COVER is missing from the app's bundled covers, so exactly one successful
        // request under /resources/ is expected.
        assertEquals("only the cover the app lacks is fetched", 1,
                requests.stream().filter(r -> r.contains("/resources/") && r.endsWith(" 200")).count());
    }

    @Test
    public void laterStartRefetchesOnlyWhenServedZipIsNewer() throws Exception {
        String served = servedCatalog();
        File folder = CatalogFolder.build(tmp.getRoot(), served, CatalogFolder.coverNames(served));
        File servedZip = new File(folder, CatalogFolder.ZIP_NAME);
        // A zip kept from an earlier start.
        File local = new File(settingDir(), "bookjson_tmp.zip");
        // mkdirs returns true only if it created the directory, so this asserts that the app has
        // not made it yet.
        assertTrue(settingDir().mkdirs());
        Files.copy(servedZip.toPath(), local.toPath());
        long localTime = 1_700_000_000_000L;
        assertTrue(local.setLastModified(localTime));
        // The served zip is set to T - 3,600,000 ms, one hour older than the local copy at T.
        assertTrue(servedZip.setLastModified(localTime - 3_600_000L));
        CatalogServer.start(folder);

        AppRun run = AppRun.launch();
        // A HEAD answered 200 shows the app has compared the two zips' times.
        waitFor(run, () -> CatalogServer.requests().contains("HEAD " + ZIP_PATH + " 200"), 10000);
        // Extra time, so that a GET that would follow the HEAD has a chance to show in the log
        // before its absence is asserted.
        run.follow(1000);
        assertFalse("an older served zip is not fetched", CatalogServer.requests().contains("GET " + ZIP_PATH + " 200"));
        assertFalse(new File(settingDir(), "bookjson.json").exists());

        // Now T + 3,600,000 ms, one hour newer than the local zip, so the next start must fetch
        // it.
        assertTrue(servedZip.setLastModified(localTime + 3_600_000L));
        // Cleared so the following waits see only the second launch's requests.
        CatalogServer.clearRequests();
        AppRun again = AppRun.launch();
        File json = new File(settingDir(), "bookjson.json");
        waitFor(again, () -> CatalogServer.requests().contains("GET " + ZIP_PATH + " 200") && json.length() > 0, 15000);
        again.follow(500);
        assertEquals(served, new String(Files.readAllBytes(new File(settingDir(), "bookjson.json").toPath()), StandardCharsets.UTF_8));
    }

    /**
     * No server is started, so every catalog request fails.
     */
    @Test
    public void serverDownKeepsBundledCatalog() {
        AppRun run = AppRun.launch();
        SplashActivity splash = run.until(SplashActivity.class, 5000);
        run.follow(1500);

        assertFalse(new File(settingDir(), "bookjson.json").exists());
        assertFalse(new File(settingDir(), "bookjson_tmp.zip").exists());
        List<BookInfo> books = GlobalObj.getInstance().getConnGetBooksRM().books;
        // The bundled catalog holds four books.
        assertEquals(4, books.size());
        assertFalse(catalogNames(NEW_COVER));
        assertFalse(splash.isFinishing());
    }

    /**
     * The served folder lacks NEW_COVER's file, so each request for that cover is answered 404.
     */
    @Test
    public void failedCoverDownloadDropsZipForNextStart() throws Exception {
        String served = servedCatalog();
        File folder = CatalogFolder.build(tmp.getRoot(), served, CatalogFolder.coverNames(served));
        assertTrue(new File(folder, "resources/" + NEW_COVER + ".png").delete());
        CatalogServer.start(folder);

        AppRun run = AppRun.launch();
        File local = new File(settingDir(), "bookjson_tmp.zip");
        // The wait expects exactly three 404s for the cover and the local zip deleted, so the next
        // start fetches the zip again.
        waitFor(run, () -> CatalogServer.requests().stream().filter(r -> r.endsWith(NEW_COVER + ".png 404")).count() == 3
                && !local.exists(), 15000);
        assertTrue("the catalog itself is kept", new File(settingDir(), "bookjson.json").isFile());
        assertFalse(new File(settingDir(), "settingresources/" + NEW_COVER + ".png").exists());
    }

    /** The bundled catalog with the A5 notebook's cover renamed to one the app does not bundle. */
    private static String servedCatalog() throws Exception {
        // Reads the bundled catalog and sets the cover_background of books[2] to NEW_COVER.
        String bundled = new String(Files.readAllBytes(CatalogFolder.bundledCatalog().toPath()), StandardCharsets.UTF_8);
        JsonObject root = JsonParser.parseString(bundled).getAsJsonObject();
        root.getAsJsonArray("books").get(2).getAsJsonObject().addProperty("cover_background", NEW_COVER);
        return root.toString();
    }

    /**
     * True if any book in the catalog the app holds in memory uses the cover.
     */
    private static boolean catalogNames(String cover) {
        return GlobalObj.getInstance().getConnGetBooksRM().books.stream().anyMatch(b -> cover.equals(b.cover_background));
    }

    private static File settingDir() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "utilsetting");
    }

    /**
     * Adds the server's request log to a timeout message, so a failure shows which requests
     * arrived.
     */
    private static void waitFor(AppRun run, BooleanSupplier condition, long millis) {
        try {
            run.await("catalog", condition, millis);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; requests " + CatalogServer.requests());
        }
    }
}
