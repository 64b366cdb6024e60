/*
 * Backs up and restores through the settings screen. The test first stores one book, one page and
 * one empty stroke, plus a marker file under previewimage. It backs these up to a document
 * answered through the picker, checks the ZIP entries, removes the book and the marker, then
 * restores from the same document. Database work runs through `db` on another thread, while UI
 * steps go through AppRun. `waitFor` polls toasts and file sizes. `openSettings` must run first,
 * because `chooseDocument` and `waitFor` use the `run`, `main` and `inner` it sets.
 */
package com.cyvolin.afpendemointernal.activity.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolin.AppRun;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.activity.PageViewControlActivity;
import com.cyvolin.afpendemointernal.dao.Book.BookRepository;
import com.cyvolin.afpendemointernal.dao.Book.EntityBook;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.WritePathRepository;
import com.cyvolin.afpendemointernal.dao.PageInfo.EntityPageInfo;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoRepository;
import com.cyvolin.ofblepen.aipen.R;

import net.lingala.zip4j.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Backup of the database and files to a chosen document, and restore from it. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    final Application app = RuntimeEnvironment.getApplication();
    AppRun run;
    PageViewControlActivity main;
    SettingFragment.SettingsInnerFragment inner;

    /**
     * Grants access as a connected pen would, before launch, so the settings come up usable.
     */
    void openSettings() {
        GlobalObj.getInstance().setAccess(true);
        run = AppRun.launch();
        main = run.until(PageViewControlActivity.class, 40000);
        inner = SettingsTest.settingsOf(main);
    }

    /** Taps the key's row, picks the popup's only entry and answers the document picker with the file. */
    Intent chooseDocument(String key, int entry, File doc) {
        inner.findPreference(key).performClick();
        AppRun.idle();
        // Searches the whole window for the popup entry's text, since the popup is not reachable
        // by id.
        clickText(main.getWindow().getDecorView(), main.getString(entry));
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("document picker asked", asked);
        // Answers with a file: Uri, so the backup writes into `doc` and the restore reads back the
        // same file.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        AppRun.idle();
        return asked.intent;
    }

    @Test
    public void backupThenRestoreBringsBackBooksStrokesAndFiles() throws Exception {
        openSettings();
        // Builds a book from spec id 10, a page 1 under it and a black stroke with no dots on that
        // page, and returns the book's id.
        long bookId = db(() -> {
            EntityBook book = EntityBook.createByBookInfo(GlobalObj.getInstance().mConnGetBooksRM.getBookInfoBySpecid(10));
            long id = new BookRepository(app).insert(book);
            EntityPageInfo page = new EntityPageInfo();
            page.bookId = id;
            page.page = 1;
            long pageId = new PageInfoRepository(app).insert(page);
            EntityWritePath path = new EntityWritePath();
            path.pageId = pageId;
            path.page = 1;
            path.lineColor = "#000000";
            path.dots = new ArrayList<>();
            new WritePathRepository(app).insert(path);
            return id;
        });
        // A file outside the database shows whether the files directory is backed up and restored
        // too.
        File marker = new File(app.getFilesDir(), "previewimage/marker.txt");
        marker.getParentFile().mkdirs();
        Files.write(marker.toPath(), "kept".getBytes(StandardCharsets.UTF_8));

        File doc = new File(app.getExternalFilesDir(null), "chosen.bin");
        Intent create = chooseDocument("kOptionBackup", R.string.OPTIONVC_BTN_TITLE_BACKUP_OPTION_TOFILE, doc);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        waitFor(() -> main.getString(R.string.OPTIONVC_INFO_BACKUP_COMPLETE).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> doc.length() > 0);
        // Both entries sit under "files/", so the backup keeps paths relative to the files
        // directory, database copy included.
        try (ZipFile zip = new ZipFile(doc)) {
            assertNotNull(zip.getFileHeader("files/databasebackup/dbbk"));
            assertNotNull(zip.getFileHeader("files/previewimage/marker.txt"));
        }

        // What the backup holds is then lost on the device.
        db(() -> { new BookRepository(app).deleteById(bookId); return null; });
        marker.delete();
        // Confirms the book is really gone, so the check after restore proves the restore brought
        // it back.
        assertNull(db(() -> new BookRepository(app).findById(bookId)));

        Intent open = chooseDocument("kOptionRecover", R.string.OPTIONVC_BTN_TITLE_RECOVER_OPTION_FROMFILE, doc);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        waitFor(() -> main.getString(R.string.OPTIONVC_INFO_RECOVER_COMPLETE).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull("book restored", db(() -> new BookRepository(app).findById(bookId)));
        assertEquals("stroke restored", 1, (int) db(() -> new WritePathRepository(app).findPathsByPage(1).size()));
        assertTrue("files restored", marker.isFile());
    }

    /**
     * Runs the work on a new single-thread executor and blocks for its result. A failure in the
     * work comes back wrapped in ExecutionException.
     */
    static <T> T db(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * Every wait in this class shares the same label and a 15-second limit.
     */
    void waitFor(BooleanSupplier condition) {
        run.await("backup or restore", condition, 15000);
    }

    /**
     * Throws AssertionError when no clickable text view shows the text, rather than tapping
     * nothing.
     */
    static void clickText(View v, String text) {
        if (!clickTextIn(v, text)) throw new AssertionError("no view shows " + text);
        AppRun.idle();
    }

    /**
     * Depth-first search over the view tree. Children are tried from last to first, so the view
     * drawn on top wins, such as a popup entry over a list row. Only TextViews with a click
     * listener qualify, and `contentEquals` also matches styled text.
     */
    private static boolean clickTextIn(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()) {
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                if (clickTextIn(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
