/*
 * Tests the eraser on a page that LivePen.written() has filled with five strokes. Picking the
 * third eraser width turns erase mode on and sets the eraser width to 2. While erasing, the colour
 * button gives a toast and leaves the colour unchanged. Each finger stroke on the page view is
 * then stored as one more path of page 1.
 */
package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.ofblepen.aipen.R;
import com.skydoves.colorpickerview.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The eraser erases by touch (stored as an eraser path) and colour change is refused while erasing. */
@RunWith(RobolectricTestRunner.class)
public class EraserTest {

    @Test
    public void eraserErasesByTouchAndRefusesColourChange() {
        LivePen lp = LivePen.written();
        InnerPageFragment page = lp.page();
        int colour = GlobalObj.getInstance().getLineColorUsing();

        lp.click(R.id.eraserwidthsel);
        lp.click(R.id.eraserwidthlv3);
        assertTrue(GlobalObj.getInstance().isEraseMode());
        assertEquals(2, GlobalObj.getInstance().getLineWidthEraserUsing());

        lp.click(R.id.colorsel);
        assertEquals(page.getString(R.string.HINT_CANTSELCOLOR_WHEN_ERASER), ShadowToast.getTextOfLatestToast());
        // The colour panel must stay hidden and the colour in use unchanged.
        assertNotEquals(View.VISIBLE, page.getView().findViewById(R.id.colorpanel).getVisibility());
        assertEquals(colour, GlobalObj.getInstance().getLineColorUsing());

        View target = page.getCurrentPageView();
        int w = target.getWidth(), h = target.getHeight();
        long t = SystemClock.uptimeMillis();
        // A down, move and up, 20 ms apart, across a horizontal line at 20% of the view's height,
        // from 10% to 30% of its width.
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.1f, h * 0.2f, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w * 0.2f, h * 0.2f, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, w * 0.3f, h * 0.2f, 0));
        lp.waitFor(() -> LivePen.stored(1).size() == 6, 5000);
        // The five strokes written are at indices 0 to 4, so the erase stroke is the sixth path,
        // at index 5.
        EntityWritePath erase = LivePen.stored(1).get(5);
        assertEquals(257, erase.pathType);
        // The width chosen with eraserwidthlv3.
        assertEquals(2, erase.lineWidth);

        // a second erase stroke holds only its own dots
        t = SystemClock.uptimeMillis();
        // The same three events one row lower, at 40% of the height.
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.1f, h * 0.4f, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w * 0.2f, h * 0.4f, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, w * 0.3f, h * 0.4f, 0));
        lp.waitFor(() -> LivePen.stored(1).size() == 7, 5000);
        // Both strokes have the same number of events, so equal dot counts show the second path
        // did not also take in the first stroke's dots.
        assertEquals(erase.dots.size(), LivePen.stored(1).get(6).dots.size());
    }
}
