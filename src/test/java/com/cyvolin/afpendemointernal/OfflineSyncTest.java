/*
 * Connects LivePen with hello.txt's dots preloaded into the pen's offline store, waits for the
 * sync question, confirms it, and then checks what the import left behind. A Progress subscriber
 * is registered before the question and unregistered once the done dialog shows, so it holds only
 * the reports of this import. The test then checks the progress reports, the stored page-1 rows,
 * the preview file and the emptied pen store. dialog() is polled through waitFor because each
 * dialog appears some time after the step that causes it.
 */
package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.cyvolin.AppRun;
import com.cyvolin.afpendemointernal.busevt.EvtReportOffline;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.ofblepen.aipen.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Strokes stored in the pen are imported after the app asks, with progress, previews, completion and deletion. */
@RunWith(RobolectricTestRunner.class)
public class OfflineSyncTest {

    /** Records the service's progress reports as they are posted. */
    public static class Progress {
        /**
         * A synchronized list, so the subscriber's adds and the test's later reads cannot race if
         * events are delivered on a thread other than the test's.
         */
        final List<EvtReportOffline> seen = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void on(EvtReportOffline evt) {
            // Only PROGRESS events are kept, so seen.get(0) is the first progress report of the
            // import.
            if (evt.type == EvtReportOffline.EvtReportOfflineType.PROGRESS) seen.add(evt);
        }
    }

    /** The dialog shown last, when it is open and shows the title and the message. */
    private static AlertDialog dialog(LivePen lp, int title, int message) {
        // Returns null when no dialog exists, when it is closed, or when its texts lack the title
        // or the message. Both dialogs share the sync title, so the message alone tells the
        // question from the done dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        List<String> texts = AppRun.texts(d.getWindow().getDecorView());
        return texts.contains(lp.main.getString(title)) && texts.contains(lp.main.getString(message)) ? (AlertDialog) d : null;
    }

    @Test
    public void storedStrokesAreImportedAfterAskingThenDeletedFromThePen() {
        // The callback loads the pen's offline store before connecting. An IOException while
        // reading the resource fails the test as an IllegalStateException.
        LivePen lp = LivePen.connect(pen -> {
            try {
                pen.storeOffline(LivePen.class.getResourceAsStream("/pen/hello.txt"));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
        // Taken before any import, so it is the total that cntTotalDots and the sum of stored dots
        // must both match.
        int stored = lp.pen.storedDotCount();
        Progress progress = new Progress();
        EventBus.getDefault().register(progress);

        // Back on the main screen once the device list has closed, the app asks.
        lp.waitFor(() -> dialog(lp, R.string.dialog_title_syncoffline, R.string.dialog_text_warnging_cant_undone) != null, 15000);
        // Page 1 still has no rows while the question is open, which shows the import waits for
        // the answer.
        assertTrue("nothing imported before the answer", LivePen.stored(1).isEmpty());
        dialog(lp, R.string.dialog_title_syncoffline, R.string.dialog_text_warnging_cant_undone)
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        lp.waitFor(() -> dialog(lp, R.string.dialog_title_syncoffline, R.string.toast_title_syncdone) != null, 20000);
        EventBus.getDefault().unregister(progress);
        assertTrue("progress reported", !progress.seen.isEmpty());
        EvtReportOffline first = progress.seen.get(0);
        // The first report must be partial. For example, with 100 dots stored, 40 done of 100
        // passes, while 0 done or 100 done fails.
        assertTrue(first.cntDoneDots > 0 && first.cntDoneDots < stored && first.cntTotalDots == stored);

        List<EntityWritePath> rows = LivePen.stored(1);
        // The five rows expected here are one per pen-up in hello.txt.
        assertEquals("one stroke a pen-up", 5, rows.size());
        assertEquals(stored, rows.stream().mapToInt(r -> r.dots.size()).sum());
        // The preview path is built from the first row's pageId, page and subpage, with 2 and 0
        // passed as they stand.
        File preview = new File(Util.getPreviewFilePath(2, rows.get(0).pageId, 0, rows.get(0).page, rows.get(0).subpage));
        assertTrue("preview built: " + preview, preview.isFile() && preview.length() > 0);
        // Deleting the dots from the pen is the last step and happens later, so it is polled
        // rather than asserted.
        lp.waitFor(() -> lp.pen.storedDotCount() == 0, 10000);
    }
}
