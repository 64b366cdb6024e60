/*
 * Records a stroke and enters the record player. It then taps the screen where the stroke's first
 * dot is drawn. A player must open the stroke's file, placed at that dot's time within the file.
 * Page coordinates become screen pixels through the zoom layer's state and the book's page width.
 */
package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cyvolin.afpendemointernal.dao.EntityDot;
import com.cyvolin.afpendemointernal.dao.EntityRecordFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/** Player mode: a tap on a recorded stroke plays its recording from that stroke. */
@RunWith(RobolectricTestRunner.class)
public class RecordTapTest {
    @Test
    public void tapOnARecordedStrokePlaysItsRecordingFromThatStroke() throws Exception {
        RecordPage p = RecordPage.open(true);
        p.recordStroke();
        EntityRecordFile file = p.lastGroup().records.get(0);
        EntityDot first = p.strokesOf(file).get(0).dots.get(0);
        RecordPage.playable(file, 5000);
        p.enterRecordPlayer();

        AFPageView view = p.page.getCurrentPageView();
        com.alexvasilkov.gestures.State state = view.zoomLayer.getController().getState();
        // Example: image width 1000, zoom 1 and page width 5000 give a scale of 0.2, so a dot at X
        // 1600 lands 320 px right of the state's x.
        float scale = view.zoomLayer.getController().getSettings().getImageW() * state.getZoom()
                / GlobalObj.getInstance().getCurBookInfo().getPageWidth();
        float x = state.getX() + first.X * scale + 1;
        float y = state.getY() + first.Y * scale + 1;
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the same point form a tap rather than a drag.
        view.zoomLayer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.zoomLayer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the tap is confirmed as a single tap

        p.settle(p::started, 5000);
        MediaPlayer player = p.players.get(p.players.size() - 1);
        assertEquals(DataSource.toDataSource(file.path), shadowOf(player).getDataSource());
        // The seek target is the dot's timestamp minus the file's start: a dot at 12500 in a file
        // started at 10000 expects 2500 ms.
        assertEquals(first.timestamp - file.starttimestamp, player.getCurrentPosition());
    }
}
