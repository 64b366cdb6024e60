package com.cyvolin.afpendemointernal.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.AppRun;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.ofblepen.aipen.R;
import com.galvero.pen.StandInPen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Job 9: a page written with the stand-in pen, shared from the page view's share sheet; each share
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
        PageViewControlActivity main = writtenPage();

        byte[] pdf = sharedFile(main, PDF, "application/pdf");
        assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.US_ASCII));

        byte[] png = sharedFile(main, PNG, "image/png");
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));

        byte[] gif = sharedFile(main, GIF, "image/gif");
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
        for (int i = 0; i < 20; i++) { AppRun.idle(); AppRun.sleep(50); } // the strokes deleted
        chooseShare(main, GIF);
        AlertDialog error = null;
        long end = System.currentTimeMillis() + 10000;
        while (error == null && System.currentTimeMillis() < end) {
            AppRun.idle();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d != null && d.isShowing()) error = d;
            AppRun.sleep(50);
        }
        assertNotNull("error dialog", error);
        assertEquals(main.getString(R.string.dialog_title_error), shadowOf(error).getTitle().toString());
        assertNull("no chooser", shadowOf(main).getNextStartedActivity());
    }

    /** Access granted, launcher -> main screen, the stand-in pen connected and "Hi" written on page 1. */
    static PageViewControlActivity writtenPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalObj.getInstance().setAccess(true);
        AppRun run = AppRun.launch();
        PageViewControlActivity main = run.until(PageViewControlActivity.class, 15000);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        StandInPen pen = StandInPen.install();
        main.findViewById(R.id.btnPen).performClick();
        DeviceListActivity2 list = run.until(DeviceListActivity2.class, 5000);
        RecyclerView rows = list.findViewById(R.id.my_recycler_view);
        long end = System.currentTimeMillis() + 5000;
        while (rows.findViewHolderForAdapterPosition(0) == null && System.currentTimeMillis() < end) run.follow(50);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        end = System.currentTimeMillis() + 8000;
        while (!list.isFinishing() && System.currentTimeMillis() < end) run.follow(50);
        assertTrue("pen connected", pen.isConnected());
        pen.writeLive(ShareTest.class.getResourceAsStream("/pen/hello.txt"));
        end = System.currentTimeMillis() + 8000;
        while ((innerPage(main) == null || !innerPage(main).isVisible()) && System.currentTimeMillis() < end) run.follow(100);
        run.follow(1500); // the strokes stored
        assertTrue("page view shown", innerPage(main).isVisible());
        return main;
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
    static byte[] sharedFile(PageViewControlActivity main, int row, String type) throws Exception {
        chooseShare(main, row);
        Intent chooser = null;
        long end = System.currentTimeMillis() + 20000;
        while (chooser == null && System.currentTimeMillis() < end) {
            AppRun.idle();
            chooser = shadowOf(main).getNextStartedActivity();
            AppRun.sleep(50);
        }
        assertNotNull("chooser started", chooser);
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
