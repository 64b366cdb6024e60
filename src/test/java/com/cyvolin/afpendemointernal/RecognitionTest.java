/*
 * Starts RecognitionServer, writes "Hi" live, taps recognise, and waits for RecogDialogFragment's
 * dialog. It then checks the server's request log and that the dialog shows the server's answer.
 * Next it registers a receiver for the docx share intent, taps the dialog's positive button, and
 * waits for a chooser. Finally it opens the shared file as a zip to find the answer in
 * word/document.xml. writtenPage must run first because it sets the lp and main fields that
 * recogDialog, peekChooser and waitFor use.
 */
package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.cyvolin.AppRun;
import com.cyvolin.afpendemointernal.activity.PageViewControlActivity;
import com.cyvolin.afpendemointernal.recogutil.RecogDialogFragment;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.standin.server.RecognitionServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

/** The page view's recognise button sends the written page to the server, shows the answer and shares it as a docx. */
@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {
    /**
     * Set by writtenPage and read by the helpers below.
     */
    private LivePen lp;
    private PageViewControlActivity main;

    /**
     * Runs even when the test fails, so a later test finds the server stopped and its request log
     * empty.
     */
    @After
    public void stopServer() {
        RecognitionServer.stop();
        RecognitionServer.clearRequests();
    }

    @Test
    public void recognisedPageShowsTheServersAnswer() throws Exception {
        RecognitionServer.start();
        writtenPage().performClick();

        // getDialog() stays null until the fragment creates its dialog, so both the fragment and
        // its dialog are polled.
        waitFor(() -> recogDialog() != null && recogDialog().getDialog() != null, 10000);
        assertEquals(1, RecognitionServer.requests().size());
        // Exactly one logged request, and its line must show a 200 reply to POST
        // /api/requestrecog.
        assertTrue(RecognitionServer.requests().get(0), RecognitionServer.requests().get(0).startsWith("POST /api/requestrecog 200 lines="));
        // "lines=0" at the end would mean the page was sent without strokes.
        assertTrue("a page with strokes is sent", !RecognitionServer.requests().get(0).endsWith("lines=0"));
        String shown = AppRun.texts(recogDialog().getDialog().getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains(RecognitionServer.NOT_RECOGNISED));

        // the answer shared as a docx: a receiver for the share exists, as on a phone
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/msword");
        // Gives the ACTION_SEND intent for "application/msword" a receiver, so the share resolves
        // as it would on a phone.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(send, receiver());
        ((AlertDialog) recogDialog().getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> peekChooser() != null, 10000);
        // Takes the chooser off the started-activity queue. Its EXTRA_INTENT is the send intent
        // that carries the file's URI.
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        android.net.Uri uri = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is looked up in files/shared by the URI's last path segment, so this relies on
        // the URI ending in the file's name.
        File docx = new File(new File(main.getFilesDir(), "shared"), uri.getLastPathSegment());
        try (ZipFile zip = new ZipFile(docx)) {
            // A docx is a zip, and its body text is in the word/document.xml entry.
            String body = new String(zip.getInputStream(zip.getEntry("word/document.xml")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(body, body.contains(RecognitionServer.NOT_RECOGNISED));
        }
    }

    private Intent peekChooser() {
        // Peeks without removing, so the later getNextStartedActivity still returns this chooser.
        Intent next = shadowOf(main).peekNextStartedActivity();
        return next != null && Intent.ACTION_CHOOSER.equals(next.getAction()) ? next : null;
    }

    private static ResolveInfo receiver() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.documents";
        info.activityInfo.name = "com.example.documents.Receiver";
        return info;
    }

    /** From the launcher with the stand-in pen connected, "Hi" written live on notebook page 1: the recognise button. */
    private View writtenPage() {
        lp = LivePen.connect();
        main = lp.main;
        lp.write("hello.txt", () -> lp.drawnPaths() > 0 && main.findViewById(R.id.text_recog).isShown());
        return main.findViewById(R.id.text_recog);
    }

    /**
     * Returns the first RecogDialogFragment attached to the main screen, or null if none is
     * attached.
     */
    private RecogDialogFragment recogDialog() {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof RecogDialogFragment) return (RecogDialogFragment) f;
        return null;
    }

    /**
     * Replaces a timeout's message with the server's request log, which shows whether the request
     * reached the server and what it answered.
     */
    private void waitFor(BooleanSupplier condition, long millis) {
        try {
            lp.waitFor(condition, millis);
        } catch (AssertionError e) {
            throw new AssertionError("timed out; recognition requests " + RecognitionServer.requests());
        }
    }
}
