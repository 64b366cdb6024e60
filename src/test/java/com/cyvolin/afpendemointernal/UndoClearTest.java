/*
 * Writes six strokes on page 1 and taps lbtn2. One stroke must then leave both the store and the
 * drawing. The delete-page button opens a confirm dialog. Its negative button keeps the five
 * strokes, and only its positive button empties the page in storage and on screen.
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

/** Undo removes the last stroke; clear empties the page only after confirming. */
@RunWith(RobolectricTestRunner.class)
public class UndoClearTest {

    @Test
    public void undoRemovesTheLastStrokeAndClearEmptiesThePageAfterConfirming() {
        LivePen lp = LivePen.written();
        lp.write("line1.txt", () -> LivePen.stored(1).size() == 6 && lp.drawnPaths() == 6);
        lp.main.findViewById(R.id.lbtn2).performClick();
        // Undo takes away exactly one stroke, the count falling from six to five.
        lp.waitFor(() -> LivePen.stored(1).size() == 5, 5000);
        assertEquals(5, lp.drawnPaths());

        lp.click(R.id.deletepage);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Gives the cancelled dialog time to run any queued work before the count is checked.
        lp.step(500);
        assertEquals(5, LivePen.stored(1).size());

        lp.click(R.id.deletepage);
        // getLatestDialog now returns the newly shown confirm dialog, not the one cancelled
        // before.
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        lp.waitFor(() -> LivePen.stored(1).isEmpty() && lp.drawnPaths() == 0, 5000);
    }
}
