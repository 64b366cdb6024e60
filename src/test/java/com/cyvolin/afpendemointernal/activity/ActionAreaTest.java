package com.cyvolin.afpendemointernal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

/** Job 5: paper action areas set the pen's colour and width and mute the volume. */
@RunWith(RobolectricTestRunner.class)
public class ActionAreaTest {

    @Test
    public void actionAreasSetColourWidthAndMute() {
        LivePen lp = LivePen.connect();
        AudioManager audio = (AudioManager) lp.main.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        lp.write("hello.txt", () -> lp.page() != null && lp.page().isVisible() && LivePen.stored(1).size() == 5);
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
    }
}
