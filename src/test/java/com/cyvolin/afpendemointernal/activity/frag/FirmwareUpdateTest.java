package com.cyvolin.afpendemointernal.activity.frag;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.cyvolin.AppRun;
import com.cyvolin.afpendemointernal.LivePen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

/** A firmware image chosen in the settings is written to the pen, which then installs it. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    LivePen lp;

    /** The first text of the newest dialog shown (an alert's title), or "". */
    static String latestDialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns "" when there is no dialog or it is hidden, so a wait keeps polling instead of
        // failing.
        if (d == null || !d.isShowing()) return "";
        List<String> texts = AppRun.texts(d.getWindow().getDecorView());
        return texts.isEmpty() ? "" : texts.get(0);
    }

    @Test
    public void chosenImageIsWrittenToThePenAndInstalled() throws Exception {
        // An odd size: the last page carries a pad byte after the image's length.
        byte[] image = new byte[999];
        // A fixed seed gives the same image on every run.
        new Random(16).nextBytes(image);
        File file = tmp.newFile("firmware.bin");
        Files.write(file.toPath(), image);

        lp = LivePen.connect();
        SettingFragment.SettingsInnerFragment inner = SettingsTest.settingsOf(lp.main);
        lp.step(300);

        inner.findPreference("kWriteOTA").performClick();
        lp.step(200);
        ShadowActivity.IntentForResult asked = shadowOf(lp.main).getNextStartedActivityForResult();
        assertNotNull("document picker asked", asked);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, asked.intent.getAction());
        shadowOf(lp.main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        lp.waitFor(() -> "ota write done".equals(latestDialogTitle()), 20000);
        // All 999 bytes must match, so the pad byte on the last page must not end up in the
        // received image.
        assertArrayEquals(image, lp.pen.receivedImage());

        inner.findPreference("kUpdateFW").performClick();
        lp.waitFor(() -> "fw update done, please unplug usb restart pen".equals(latestDialogTitle()), 15000);
        assertArrayEquals(image, lp.pen.installedFirmware());
        ProgressDialog progress = null;
        // Keeps the last ProgressDialog among all dialogs shown during the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog) progress = (ProgressDialog) d;
        }
        assertNotNull("progress shown", progress);
        assertEquals(100, progress.getProgress());
    }
}
