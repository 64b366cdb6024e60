/*
 * No RecognitionServer is started here, so the recognise request has nothing to answer it. The
 * test waits for the download-error toast and then checks that no RecogDialogFragment was added.
 */
package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertFalse;

import androidx.fragment.app.Fragment;

import com.cyvolin.afpendemointernal.recogutil.RecogDialogFragment;
import com.cyvolin.ofblepen.aipen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The recognise button with the recognition server down: the network error toast, and no result dialog. */
@RunWith(RobolectricTestRunner.class)
public class RecognitionErrorTest {
    @Test
    public void serverDownShowsTheNetworkErrorToast() {
        LivePen lp = LivePen.connect();
        // Waits until strokes are drawn and the recognise button is shown, since tapping it
        // earlier would have nothing to send.
        lp.write("hello.txt", () -> lp.drawnPaths() > 0 && lp.main.findViewById(R.id.text_recog).isShown());
        lp.main.findViewById(R.id.text_recog).performClick();

        String error = lp.main.getString(R.string.dialog_download_error_msg);
        lp.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Checks every fragment, so a result dialog of any state would fail the test.
        for (Fragment f : lp.main.getSupportFragmentManager().getFragments())
            assertFalse(f instanceof RecogDialogFragment);
    }
}
