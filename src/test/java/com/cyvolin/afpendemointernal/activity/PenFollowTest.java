/*
 * Starts from a pen that has already written page 1. It writes page2.txt and then board.txt, each
 * time waiting until the strokes are stored and the page view has moved to them.
 */
package com.cyvolin.afpendemointernal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;

import androidx.core.content.ContextCompat;

import com.cyvolin.afpendemointernal.AFPageInfo;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.InnerPageFragment;
import com.cyvolin.afpendemointernal.LivePen;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.ofblepen.aipen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The page view follows the pen to another notebook page and to the board. */
@RunWith(RobolectricTestRunner.class)
public class PenFollowTest {

    private static AFPageInfo shown(LivePen lp) {
        InnerPageFragment page = lp.page();
        return (AFPageInfo) lp.main.viewModel.getCurrentDataSource().get(page.getCurIdx());
    }

    @Test
    public void pageViewFollowsThePenToAnotherPageAndTheBoard() {
        LivePen lp = LivePen.written();
        assertEquals(1, shown(lp).pageNum);

        lp.write("page2.txt", () -> LivePen.stored(2).size() == 1 && shown(lp).pageNum == 2);
        assertTrue(lp.page().isVisible());

        // Board strokes land on raw page 65511, and the current book then reports itself as a
        // board.
        lp.write("board.txt", () -> LivePen.stored(65511).size() == 1 && shown(lp).rawpage == 65511);
        assertTrue(lp.main.viewModel.getCurBookInfo().isBoard());
    }
}
