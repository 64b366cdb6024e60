/*
 * Writes on page 2, then fake-drags the ViewPager2 back by 60 percent of its width. It waits until
 * the pager settles on page 1. Next it writes on page 65511 and checks that the orientation button
 * is visible. Clicking that button must switch the activity to landscape.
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

/** A swipe turns the page; the board page turns landscape with the orientation switch. */
@RunWith(RobolectricTestRunner.class)
public class SwipeOrientationTest {

    @Test
    public void swipeTurnsThePageAndTheBoardTurnsLandscape() {
        LivePen lp = LivePen.written();
        lp.write("page2.txt", () -> LivePen.stored(2).size() == 1 && lp.shownPage() == 2);
        ViewPager2 pager = lp.page().getView().findViewById(R.id.viewpager2);
        int from = pager.getCurrentItem();
        // The target is a neighbouring item: from 0 it is 1, otherwise one back, so from 1 it is
        // 0.
        int to = from == 0 ? 1 : from - 1;
        pager.beginFakeDrag();
        // A negative drag moves toward the next item and a positive one toward the previous; 60
        // percent of the width passes the midpoint.
        pager.fakeDragBy(from < to ? -pager.getWidth() * 0.6f : pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        // The check also waits for SCROLL_STATE_IDLE so the settle animation has ended before the
        // shown page is read.
        lp.waitFor(() -> pager.getCurrentItem() == to && pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE, 5000);
        assertEquals(1, lp.shownPage());

        // The condition needs the stroke stored and the current book reporting isBoard, so the
        // orientation button reflects board mode.
        lp.write("board.txt", () -> LivePen.stored(65511).size() == 1 && lp.shownPage() > 0
                && GlobalObj.getInstance().getCurBookInfo().isBoard());
        View turn = lp.page().getView().findViewById(R.id.btnChangeOrientation);
        assertEquals(View.VISIBLE, turn.getVisibility());
        turn.performClick();
        lp.step(1000);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, lp.main.getRequestedOrientation());
    }
}
