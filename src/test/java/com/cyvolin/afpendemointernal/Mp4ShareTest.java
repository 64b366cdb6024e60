package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvolin.afpendemointernal.activity.ShareTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;

/**
 * Job 9: a written page with a recording, shared from the share sheet as MP4 and as MP4 with the
 * recording: each ends in a chooser offering an MP4 file, the second with a sound track.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Mp4ShareTest {
    // share sheet rows (BottomSheetSharePageDialogFragment)
    static final int MP4_WITH_RECORDING = 3, MP4 = 4;

    @Test
    public void recordedPageSharesAsMp4AndAsMp4WithItsRecording() throws Exception {
        RecordPage p = RecordPage.open(true);
        p.recordStroke();

        String mp4 = boxes(ShareTest.sharedFile(p.lp, MP4, "video/mp4"));
        assertEquals("ftyp", mp4.substring(4, 8));
        assertTrue(mp4.contains("vide"));
        assertFalse(mp4.contains("soun"));

        String withRecording = boxes(ShareTest.sharedFile(p.lp, MP4_WITH_RECORDING, "video/mp4"));
        assertEquals("ftyp", withRecording.substring(4, 8));
        assertTrue(withRecording.contains("vide"));
        assertTrue("a sound track", withRecording.contains("soun"));
    }

    /** The file's bytes as ISO-8859-1 text, where box types and track handlers ("vide", "soun") read plainly. */
    private static String boxes(byte[] file) {
        return new String(file, StandardCharsets.ISO_8859_1);
    }
}
