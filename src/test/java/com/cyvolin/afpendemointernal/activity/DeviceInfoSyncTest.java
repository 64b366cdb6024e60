/*
 * Loads the hello stroke file into the pen's offline store and opens the pen details screen. It
 * then taps that screen's sync row. A warning dialog must appear before anything is imported.
 * Confirming it imports the strokes. Once the sync-done dialog shows, the dots on page 1 must
 * equal the pen's stored dot count. The showing helper finds the newest open dialog by its text.
 */
package com.cyvolin.afpendemointernal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.AppRun;
import com.cyvolin.afpendemointernal.LivePen;
import com.cyvolin.ofblepen.aipen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Offline sync started from the pen's details screen, for strokes the pen stored while connected. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoSyncTest {

    /** The newest dialog when it is open and shows the text. */
    private static Dialog showing(LivePen lp, int text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest until another shows, so isShowing filters it out.
        if (d == null || !d.isShowing()) return null;
        List<String> texts = AppRun.texts(d.getWindow().getDecorView());
        return texts.contains(lp.main.getString(text)) ? d : null;
    }

    @Test
    public void syncRowImportsTheStoredStrokes() throws Exception {
        LivePen lp = LivePen.connect();
        lp.pen.storeOffline(LivePen.class.getResourceAsStream("/pen/hello.txt"));
        int stored = lp.pen.storedDotCount();

        lp.main.findViewById(R.id.btnPen).performClick();
        DeviceInfoActivity info = lp.run.until(DeviceInfoActivity.class, 5000);
        RecyclerView rv = info.findViewById(R.id.my_recycler_view);
        // The sync row may not be bound yet; waiting for its holder avoids clicking a null view.
        lp.waitFor(() -> rv.findViewHolderForAdapterPosition(info.syncIndex) != null, 10000);
        rv.findViewHolderForAdapterPosition(info.syncIndex).itemView.performClick();

        lp.waitFor(() -> showing(lp, R.string.dialog_text_warnging_cant_undone) != null, 10000);
        assertTrue("nothing imported before the answer", LivePen.stored(1).isEmpty());
        ((AlertDialog) showing(lp, R.string.dialog_text_warnging_cant_undone)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        lp.waitFor(() -> showing(lp, R.string.toast_title_syncdone) != null, 20000);
        // Sums dots across every imported stroke so the total matches storedDotCount.
        assertEquals(stored, LivePen.stored(1).stream().mapToInt(r -> r.dots.size()).sum());
    }
}
