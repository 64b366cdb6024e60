package com.cyvolin.afpendemointernal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.AppRun;
import com.cyvolin.afpendemointernal.LivePen;
import com.cyvolin.ofblepen.aipen.R;
import com.galvero.pen.StandInPen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The pen's details screen, opened by the main screen's pen button once a pen is connected. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    /**
     * Returns the last text in the row's view, which is taken as its value. The view holder is
     * null until the row is bound, so callers must wait for it first.
     */
    private static String row(RecyclerView rv, int position) {
        List<String> t = AppRun.texts(rv.findViewHolderForAdapterPosition(position).itemView);
        return t.get(t.size() - 1);
    }

    private static void tapRow(LivePen lp, RecyclerView rv, int position) {
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        lp.step(200);
    }

    /**
     * Assumes the newest dialog is an appcompat AlertDialog; any other dialog type throws
     * ClassCastException here.
     */
    private static void confirm(LivePen lp) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        lp.step(200);
    }

    @Test
    public void showsThePensAnswersDeletesOfflineDataAndDisconnects() throws Exception {
        LivePen lp = LivePen.connect();
        // Fills the pen's offline store from the bundled hello.txt, so there is used memory to
        // report and data to delete.
        lp.pen.storeOffline(LivePen.class.getResourceAsStream("/pen/hello.txt"));
        int stored = lp.pen.storedDotCount();
        assertTrue(stored > 0);

        lp.main.findViewById(R.id.btnPen).performClick();
        DeviceInfoActivity info = lp.run.until(DeviceInfoActivity.class, 5000);
        RecyclerView rv = info.findViewById(R.id.my_recycler_view);
        // The firmware row showing "1.0.0" marks the pen's answers as arrived; the other rows are
        // read only after this wait.
        lp.waitFor(() -> rv.findViewHolderForAdapterPosition(info.fwVersionIndex) != null
                && row(rv, info.fwVersionIndex).startsWith("1.0.0"), 15000);

        PackageInfo pi = info.getPackageManager().getPackageInfo(info.getPackageName(), 0);
        assertEquals(StandInPen.NAME, row(rv, info.deviceNameIndex));
        assertTrue(row(rv, info.versionIndex).startsWith(pi.versionName));
        // Each dot counts as 8 of 8*1024*1024 units. For example, 1024 dots use 8192*100/8388608 ≈
        // 0.098%, so the row shows "99.90%".
        double free = 100.0 - stored * 8 * 100.0 / (8 * 1024 * 1024);
        // Formats with the default locale so the decimal separator matches the screen's text.
        assertEquals(String.format(java.util.Locale.getDefault(), "%.2f%%", free), row(rv, info.availableSizeIndex));
        assertEquals("80%", row(rv, info.batteryIndex));

        // Deleting the pen's offline data takes two confirmations.
        tapRow(lp, rv, info.deleteIndex);
        confirm(lp);
        // The first confirmation only opens the second dialog; nothing is deleted yet.
        assertEquals(stored, lp.pen.storedDotCount());
        confirm(lp);
        lp.waitFor(() -> info.getString(R.string.offlinedata_delete_complete).equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals(0, lp.pen.storedDotCount());

        tapRow(lp, rv, info.disconnectIndex);
        // The disconnect row ends the activity; the wait ends once it is finishing.
        lp.waitFor(info::isFinishing, 10000);
        assertFalse(lp.pen.isConnected());
    }
}
