/*
 * Builds a zip restore document whose second entry climbs out of the app's data directory. It
 * feeds that document to the settings screen's restore-from-file action and checks that the
 * restore is refused as a whole. BackupRestoreTest supplies opening the settings, choosing the
 * document and waiting, and add writes each one-byte entry.
 */
package com.cyvolin.afpendemointernal.activity.frag;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvolin.ofblepen.aipen.R;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

/** A restore document with an entry leading out of the app's data directory is refused whole. */
@RunWith(RobolectricTestRunner.class)
public class RestoreRejectedTest {

    @Test
    public void restoreWithAnEntryOutsideTheDataDirectoryIsRefused() throws Exception {
        BackupRestoreTest settings = new BackupRestoreTest();   // its way through the settings screen
        settings.openSettings();
        android.app.Application app = settings.app;
        // A preference file is written first so that the end of the test can show existing data is
        // left in place by the refusal.
        assertTrue(app.getSharedPreferences("kept", Context.MODE_PRIVATE).edit().putBoolean("k", true).commit());
        File dataDir = new File(app.getApplicationInfo().dataDir);
        // This is where "../outside.txt" would land if the entry name were followed: beside the
        // data directory, not inside it.
        File outside = new File(dataDir.getParentFile(), "outside.txt");
        File inside = new File(app.getFilesDir(), "inside.txt");

        File doc = new File(app.getExternalFilesDir(null), "slip.bin");
        try (ZipFile zip = new ZipFile(doc)) {
            add(zip, "files/inside.txt");
            add(zip, "../outside.txt");
        }

        settings.chooseDocument("kOptionRecover", R.string.OPTIONVC_BTN_TITLE_RECOVER_OPTION_FROMFILE, doc);
        // Waits for the error toast, the sign that the restore was rejected.
        settings.waitFor(() -> settings.main.getString(R.string.dialog_title_error).equals(ShadowToast.getTextOfLatestToast()));

        assertFalse("nothing written outside", outside.exists());
        // The valid entry is absent too, so the document is refused before any entry is extracted,
        // not just the bad one.
        assertFalse("nothing extracted", inside.exists());
        assertTrue("preferences kept", new File(dataDir, "shared_prefs/kept.xml").isFile());
        assertNotEquals(settings.main.getString(R.string.OPTIONVC_INFO_RECOVER_COMPLETE), ShadowToast.getTextOfLatestToast());
    }

    private static void add(ZipFile zip, String name) throws Exception {
        ZipParameters p = new ZipParameters();
        p.setFileNameInZip(name);
        zip.addStream(new ByteArrayInputStream("x".getBytes(StandardCharsets.UTF_8)), p);
    }
}
