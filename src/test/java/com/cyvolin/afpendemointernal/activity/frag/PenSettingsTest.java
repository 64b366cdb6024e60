package com.cyvolin.afpendemointernal.activity.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.cyvolin.AppRun;
import com.cyvolin.afpendemointernal.LivePen;
import com.galvero.pen.StandInPen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings keys that go to the connected pen. */
@RunWith(RobolectricTestRunner.class)
public class PenSettingsTest {

    LivePen lp;
    SettingFragment.SettingsInnerFragment inner;

    void tap(String key) {
        ShadowToast.reset();
        inner.findPreference(key).performClick();
        lp.step(200);
    }

    void toastIs(String text) {
        lp.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    /** The title of the dialog the main screen shows for the pen's answer to the key. */
    String dialogAfter(String key) {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(key);
        lp.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 8000);
        Dialog d = ShadowDialog.getLatestDialog();
        String title = AppRun.texts(d.getWindow().getDecorView()).get(0);
        d.dismiss();
        return title;
    }

    static boolean gripNotify(StandInPen pen) throws Exception {
        java.lang.reflect.Field f = StandInPen.class.getDeclaredField("gripNotify");
        f.setAccessible(true);
        synchronized (pen) {
            return f.getBoolean(pen);
        }
    }

    @Test
    public void powerDownGripAndWorkingModeReachThePen() throws Exception {
        lp = LivePen.connect();
        inner = SettingsTest.settingsOf(lp.main);
        lp.step(300);
        assertNotNull(inner);

        // Power-down time: the pen's standby seconds and power-down minutes, then set to 10 minutes.
        tap("k3");
        toastIs("300 30");
        tap("k2");
        lp.step(500);
        tap("k3");
        toastIs("300 10");

        // Grip-style notifications: each tap turns them the other way on the pen.
        tap("kOnOffPenGripStyle");
        lp.waitFor(() -> {
            try {
                return gripNotify(lp.pen);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 8000);
        tap("kOnOffPenGripStyle");
        lp.step(500);
        assertTrue(!gripNotify(lp.pen));

        // Working mode: calibration mode, a calibration run, and back to writing, as the pen reports it.
        assertEquals("书写模式", dialogAfter("kWorkingModeGet"));
        tap("kModeChangeCalib");
        lp.step(500);
        assertEquals("校准模式", dialogAfter("kWorkingModeGet"));
        assertEquals("calib success", dialogAfter("kModeChangeStartCalib"));
        tap("kModeChangeNormal");
        lp.step(500);
        assertEquals("书写模式", dialogAfter("kWorkingModeGet"));
    }
}
