/*
 * Runs the same launch path as the connect test, but installs the pen with the key "VERSC". The
 * test checks that the list marks the row before any tap, and that tapping it shows the mismatch
 * toast and leaves no connection on either the pen or PenClientCtrl.
 */
package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.AppRun;
import com.cyvolin.afpendemointernal.activity.DeviceListActivity2;
import com.cyvolin.ofblepen.aipen.R;
import com.galvero.pen.StandInPen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The theme-key check of the pen list: a pen of another brand ("VERSC") is marked, refused and not connected. */
@RunWith(RobolectricTestRunner.class)
public class PenRefusedTest {

    @Test
    public void penWithTheOtherBrandsKeyIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The key passed to install is what the list's check compares against.
        StandInPen pen = StandInPen.install("VERSC");
        AppRun run = AppRun.launch();
        com.cyvolin.SplashActivity splash = run.until(com.cyvolin.SplashActivity.class, 5000);
        ((android.widget.CheckedTextView) splash.findViewById(R.id.chkPrivacy)).setChecked(true);
        splash.findViewById(R.id.btnStart).performClick();
        DeviceListActivity2 list = run.until(DeviceListActivity2.class, 5000);

        RecyclerView rows = list.findViewById(R.id.my_recycler_view);
        run.await("pen listed", () -> LivePen.firstPen(rows) != null, 10000);
        RecyclerView.ViewHolder row = LivePen.firstPen(rows);
        // btnHint is visible on the row before it is tapped, which is the mark on a refused pen.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.btnHint).getVisibility());

        row.itemView.performClick();
        // Runs the app for a second so the refusal and its toast can follow the tap.
        run.follow(1000);
        // The refusal is shown as the ERR_UNMATCH_PENSC toast.
        assertEquals(list.getString(R.string.ERR_UNMATCH_PENSC), ShadowToast.getTextOfLatestToast());
        assertFalse(pen.isConnected());
        // Neither the pen nor PenClientCtrl holds a connection afterwards.
        assertNull(PenClientCtrl.getInstance().getConnectedDevice());
    }
}
