package com.cyvolin.afpendemointernal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;

import androidx.core.content.ContextCompat;

import com.cyvolin.afpendemointernal.AFPageInfo;
import com.cyvolin.afpendemointernal.AFPageView;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.InnerPageFragment;
import com.cyvolin.afpendemointernal.LivePen;
import com.cyvolin.afpendemointernal.SampleView;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.ofblepen.aipen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The pen's strokes are stored (writepath rows with their dots) and drawn live on their page. */
@RunWith(RobolectricTestRunner.class)
public class LiveWritingTest {

    /**
     * Assumes a page fragment exists and that the data source item at its index is an AFPageInfo.
     */
    private static AFPageInfo shown(LivePen lp) {
        InnerPageFragment page = lp.page();
        return (AFPageInfo) lp.main.viewModel.getCurrentDataSource().get(page.getCurIdx());
    }

    @Test
    public void strokesAreStoredAndDrawnOnTheirPage() {
        LivePen lp = LivePen.connect();
        // The write ends only once the page fragment is visible and page 1 holds all five rows.
        lp.write("hello.txt", () -> lp.page() != null && lp.page().isVisible() && LivePen.stored(1).size() == 5);

        List<EntityWritePath> rows = LivePen.stored(1);
        assertEquals(5, rows.size());
        assertEquals(19, rows.get(0).dots.size());
        assertEquals(1, shown(lp).pageNum);
        // Drawing can trail storage, so the drawn count has its own wait.
        lp.waitFor(() -> lp.drawnPaths() == 5, 5000);

        // The page's first draw puts the notebook's own cover under the strokes, not the one held before.
        AFPageView view = lp.pageView();
        // Draws into an offscreen bitmap the size of the view. The view must already be laid out,
        // since `createBitmap` rejects a zero width or height.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals("notebk14202", GlobalObj.getInstance().lastbackgroundPath);
        assertSame(GlobalObj.getInstance().background, ((SampleView) view.getChildAt(0)).background);
    }
}
