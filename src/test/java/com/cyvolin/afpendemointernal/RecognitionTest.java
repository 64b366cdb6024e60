package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyvolin.AppRun;
import com.cyvolin.afpendemointernal.activity.PageViewControlActivity;
import com.cyvolin.afpendemointernal.recogutil.RecogDialogFragment;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.standin.server.RecognitionServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Job 10: the page view's recognise button sends the written page to the server and shows the answer. */
@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {
    private LivePen lp;
    private PageViewControlActivity main;

    @After
    public void stopServer() {
        RecognitionServer.stop();
        RecognitionServer.clearRequests();
    }

    @Test
    public void recognisedPageShowsTheServersAnswer() throws Exception {
        RecognitionServer.start();
        writtenPage().performClick();

        waitFor(() -> recogDialog() != null && recogDialog().getDialog() != null, 10000);
        assertEquals(1, RecognitionServer.requests().size());
        assertTrue(RecognitionServer.requests().get(0), RecognitionServer.requests().get(0).startsWith("POST /api/requestrecog 200 lines="));
        assertTrue("a page with strokes is sent", !RecognitionServer.requests().get(0).endsWith("lines=0"));
        String shown = AppRun.texts(recogDialog().getDialog().getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains(RecognitionServer.NOT_RECOGNISED));
    }

    /** From the launcher with the stand-in pen connected, "Hi" written live on notebook page 1: the recognise button. */
    private View writtenPage() {
        lp = LivePen.connect();
        main = lp.main;
        lp.write("hello.txt", () -> lp.drawnPaths() > 0 && main.findViewById(R.id.text_recog).isShown());
        return main.findViewById(R.id.text_recog);
    }

    private RecogDialogFragment recogDialog() {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof RecogDialogFragment) return (RecogDialogFragment) f;
        return null;
    }

    private void waitFor(BooleanSupplier condition, long millis) {
        try {
            lp.waitFor(condition, millis);
        } catch (AssertionError e) {
            throw new AssertionError("timed out; recognition requests " + RecognitionServer.requests());
        }
    }
}
