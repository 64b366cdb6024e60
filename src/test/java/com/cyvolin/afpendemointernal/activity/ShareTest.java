package com.cyvolin.afpendemointernal.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.AppRun;
import com.cyvolin.afpendemointernal.LivePen;
import com.cyvolin.ofblepen.aipen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A page written with the stand-in pen, shared from the page view's share sheet; each share
 * type ends in a chooser over ACTION_SEND with the file from the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    // share sheet rows (BottomSheetSharePageDialogFragment)
    static final int PDF = 0, PNG = 1, GIF = 2;

    /**
     * One test for all types: a second stand-in pen connection in the same JVM finds no pen (the
     * SDK's state outlives the test), so the page is written once and shared in turn.
     */
    @Test
    public void writtenPageSharesAsPdfPngGifAndClearedPageGivesAnError() throws Exception {
        LivePen lp = LivePen.written();
        PageViewControlActivity main = lp.main;

        byte[] pdf = sharedFile(lp, PDF, "application/pdf");
        assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.US_ASCII));

        byte[] png = sharedFile(lp, PNG, "image/png");
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));

        byte[] gif = sharedFile(lp, GIF, "image/gif");
        assertEquals("GIF89a", new String(gif, 0, 6, StandardCharsets.US_ASCII));
        int frames = 0; // graphic control extensions, one a frame
        for (int i = 0; i + 2 < gif.length; i++) {
            if (gif[i] == 0x21 && gif[i + 1] == (byte) 0xF9 && gif[i + 2] == 4) frames++;
        }
        assertTrue("frames: " + frames, frames > 1);

        // the page cleared: a GIF of no strokes is refused with the error dialog
        innerPage(main).getView().findViewById(R.id.deletepage).performClick();
        AppRun.idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        lp.waitFor(() -> LivePen.stored(1).isEmpty(), 5000); // the strokes deleted
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        chooseShare(main, GIF);
        lp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.dialog_title_error), shadowOf(error).getTitle().toString());
        assertNull("no chooser", shadowOf(main).getNextStartedActivity());
    }

    static Fragment innerPage(PageViewControlActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_MAIN");
    }

    /** Taps the page view's share button and the row of the share sheet. */
    static void chooseShare(PageViewControlActivity main, int row) {
        innerPage(main).getView().findViewById(R.id.share).performClick();
        AppRun.idle();
        DialogFragment sheet = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) sheet = (DialogFragment) f;
        }
        RecyclerView rows = sheet.getDialog().findViewById(R.id.rv);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Shares through the row, waits for the chooser and returns the bytes of the file it offers. */
    public static byte[] sharedFile(LivePen lp, int row, String type) throws Exception {
        PageViewControlActivity main = lp.main;
        chooseShare(main, row);
        lp.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 20000);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(main.getPackageName() + ".fileprovider", uri.getAuthority());
        // the provider's files-path "shared" is filesDir/shared
        return Files.readAllBytes(new File(main.getFilesDir(), uri.getPath()).toPath());
    }
}
