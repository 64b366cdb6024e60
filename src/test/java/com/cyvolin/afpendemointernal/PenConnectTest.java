package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.afpendemointernal.activity.DeviceListActivity2;
import com.cyvolin.ofblepen.aipen.R;
import com.galvero.pen.StandInPen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Job 3: the pen list finds the stand-in pen, a tap connects it, and the connected pen closes the
 * list.
 */
@RunWith(RobolectricTestRunner.class)
public class PenConnectTest {

    @Test
    public void foundPenIsListedAndConnectsOnTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        StandInPen pen = StandInPen.install();

        try (ActivityController<DeviceListActivity2> controller =
                     Robolectric.buildActivity(DeviceListActivity2.class).setup()) {
            DeviceListActivity2 activity = controller.get();
            RecyclerView list = activity.findViewById(R.id.my_recycler_view);

            waitFor(() -> list.getAdapter().getItemCount() > 0
                    && list.findViewHolderForAdapterPosition(0) != null, 5000);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            assertEquals(StandInPen.NAME, ((TextView) row.itemView.findViewById(R.id.tvName)).getText().toString());

            row.itemView.performClick();
            waitFor(() -> lastPenMessage(app) == 2, 8000);

            assertTrue(pen.isConnected());
            assertEquals(247, pen.mtu());
            assertTrue(activity.isFinishing());
            assertEquals(StandInPen.NAME, PenClientCtrl.getInstance().getConnectedDevice());
        }
    }

    /** The message_type of the last "action_pen_message" broadcast, or 0. */
    private static int lastPenMessage(Application app) {
        int type = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("action_pen_message".equals(i.getAction())) {
                type = i.getIntExtra("message_type", 0);
            }
        }
        return type;
    }

    /** Runs the main looper (with its clock) while the pen's and the SDK's threads work. */
    private static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }
}
