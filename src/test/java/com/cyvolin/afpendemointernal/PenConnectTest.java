/*
 * Grants the Bluetooth and location permissions, installs StandInPen, and launches the app from
 * the start. It ticks the privacy box and taps Start, then waits for the pen list, the pen's row,
 * and, after a tap, the main screen. A lifecycle callback registered before launch records the
 * list's empty-view texts when the list resumes, so the searching message is captured before any
 * found pen replaces it. The end checks cover the pen's own state, PenClientCtrl's connected name
 * and GlobalObj's access flag.
 */
package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvolin.AppRun;
import com.cyvolin.SplashActivity;
import com.cyvolin.afpendemointernal.activity.DeviceListActivity2;
import com.cyvolin.afpendemointernal.activity.PageViewControlActivity;
import com.cyvolin.ofblepen.aipen.R;
import com.galvero.pen.StandInPen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Consent given, Start opens the pen list searching, the list finds the stand-in pen, a tap
 * connects it, and the connected pen grants access and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PenConnectTest {

    @Test
    public void foundPenConnectsOnTapAndOpensTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, so no permission request stands between Start and the scan.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Installed before launch, so the pen is there when the list starts scanning.
        StandInPen pen = StandInPen.install();

        // The pen list as it comes to the front, before any pen found can reach it
        List<String> searching = new ArrayList<>();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) {
                if (!(a instanceof DeviceListActivity2)) return;
                BaseQuickAdapter<?, ?> pens = (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.my_recycler_view)).getAdapter();
                // Texts are added only while the adapter holds its single EMPTY_VIEW item. If a
                // pen were already listed on resume, nothing would be added and the check against
                // the searching string would fail.
                if (pens.getItemCount() == 1 && pens.getItemViewType(0) == BaseQuickAdapter.EMPTY_VIEW) searching.addAll(AppRun.texts(pens.getEmptyView()));
            }
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        AppRun run = AppRun.launch();
        SplashActivity splash = run.until(SplashActivity.class, 5000);
        ((CheckedTextView) splash.findViewById(R.id.chkPrivacy)).setChecked(true);
        // Start is tapped only after the privacy box is ticked.
        splash.findViewById(R.id.btnStart).performClick();
        DeviceListActivity2 list = run.until(DeviceListActivity2.class, 5000);

        // List.of holds one text, so this also fails if the empty list was captured on more than
        // one resume.
        assertEquals(List.of(list.getString(R.string.devicelist_searching)), searching);
        RecyclerView rows = list.findViewById(R.id.my_recycler_view);
        // The found pen reaches the list after some time, so its row is polled for up to 10
        // seconds.
        run.await("pen listed", () -> LivePen.firstPen(rows) != null, 10000);
        RecyclerView.ViewHolder row = LivePen.firstPen(rows);
        assertEquals(StandInPen.NAME, ((TextView) row.itemView.findViewById(R.id.tvName)).getText().toString());

        row.itemView.performClick();
        // Tapping the row connects the pen, and the main screen opening within 20 seconds marks
        // the end of the connection.
        run.until(PageViewControlActivity.class, 20000);
        assertTrue(pen.isConnected());
        // The pen must report an MTU of 247 as well as being connected.
        assertEquals(247, pen.mtu());
        assertEquals(StandInPen.NAME, PenClientCtrl.getInstance().getConnectedDevice());
        assertTrue(GlobalObj.getInstance().getAccess());
    }
}
