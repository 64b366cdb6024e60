package com.cyvolin.afpendemointernal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;

import androidx.core.content.ContextCompat;

import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.LivePen;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.ofblepen.aipen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Paper action areas set the pen's colour and width, mute the volume, and start and stop a recording. */
@RunWith(RobolectricTestRunner.class)
public class ActionAreaTest {

    /** The pen taps the paper once at the point of notebook page 1. */
    private static void tap(LivePen lp, int x, int y) throws Exception {
        String dots = "1 " + x + " " + y + " 500 down\n1 " + (x + 2) + " " + (y + 2) + " 500 down\n1 " + (x + 2) + " " + (y + 2) + " 0 up\n";
        lp.pen.writeLive(new java.io.ByteArrayInputStream(dots.getBytes(java.nio.charset.StandardCharsets.US_ASCII)));
    }

    @Test
    public void actionAreasSetColourWidthMuteAndRecord() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LivePen lp = LivePen.written();
        AudioManager audio = (AudioManager) lp.main.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // The actions run on the main thread after the service has taken the taps; the line is written
        // once the last one (mute) has taken effect, as a hand writes after tapping.
        lp.write("actions.txt", () -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0);

        int red = ContextCompat.getColor(lp.main, R.color.colorsel8);
        assertEquals(red, GlobalObj.getInstance().getLineColorUsing());
        assertEquals(4, (int) GlobalObj.getInstance().getLineWidthUsing());
        assertTrue(ShadowToast.shownToastCount() >= 2);

        lp.write("line1.txt", () -> LivePen.stored(1).size() == 6);
        EntityWritePath line = LivePen.stored(1).get(5);
        assertEquals(red, Color.parseColor(line.lineColor));
        assertEquals(4, line.lineWidth);

        // The record and record-stop areas (actions 13 and 15) start and end a recording of the page.
        tap(lp, 2200, 4780);
        lp.waitFor(() -> GlobalObj.getInstance().getRecordingId() > 0, 8000);
        tap(lp, 2560, 4780);
        lp.waitFor(() -> GlobalObj.getInstance().getRecordingId() == -1, 8000);
    }
}
