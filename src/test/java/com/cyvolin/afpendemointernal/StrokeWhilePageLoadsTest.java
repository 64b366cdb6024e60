package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertEquals;

import com.cyvolin.ofblepen.aipen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

/** A stroke stored and reported while its page loads is drawn once, and undo takes it off. */
@RunWith(RobolectricTestRunner.class)
public class StrokeWhilePageLoadsTest {

    @Test
    public void strokeWrittenWhileItsPageLoadsIsDrawnOnceAndUndone() throws Exception {
        LivePen lp = LivePen.written();
        AFPageInfoAdapter adapter = lp.page().mAFPageInfoAdapter;
        CountDownLatch loading = new CountDownLatch(1);
        adapter.singleThreadExecutor.submit(() -> { loading.await(); return null; }); // holds the page loads

        // the stroke's first dots open page 2, whose load waits; the pen lifts while it waits
        lp.pen.writeLive(RecordPage.stream("2 600 730 500 down\n2 700 730 520 down\n2 800 730 540 down\n"));
        lp.waitFor(() -> lp.shownPage() == 2 && adapter.pathCallable.pageInfo.rawpage == 2, 5000);
        lp.pen.writeLive(RecordPage.stream("2 900 730 0 up\n"));
        lp.waitFor(() -> LivePen.stored(2).size() == 1 && lp.page().vm.writePaths.size() == 1, 5000);

        loading.countDown();
        lp.waitFor(() -> adapter.future.isDone() && lp.page().vm.writePaths.isEmpty(), 5000);
        assertEquals(1, lp.drawnPaths());

        lp.main.findViewById(R.id.lbtn2).performClick();
        lp.waitFor(() -> LivePen.stored(2).isEmpty(), 5000);
        assertEquals(0, lp.drawnPaths());
    }
}
