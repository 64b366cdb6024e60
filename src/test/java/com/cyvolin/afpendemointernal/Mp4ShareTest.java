package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvolin.afpendemointernal.activity.ShareTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * A written page with a recording, shared from the share sheet as MP4 and as MP4 with the
 * recording: each ends in a chooser offering an MP4 file of several frames, the second with a sound track.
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

        List<String> mp4 = streams(ShareTest.sharedFile(p.lp, MP4, "video/mp4"));
        assertEquals(mp4.toString(), 1, mp4.size());
        assertTrue(mp4.toString(), frames(mp4.get(0), "video") > 1);

        List<String> withRecording = streams(ShareTest.sharedFile(p.lp, MP4_WITH_RECORDING, "video/mp4"));
        assertEquals(withRecording.toString(), 2, withRecording.size());
        assertTrue(withRecording.toString(), frames(withRecording.get(0), "video") > 1);
        assertTrue("a sound track: " + withRecording, withRecording.get(1).startsWith("audio,"));
    }

    /** The file's streams as ffprobe reads them, one "type,frames" line each. */
    private static List<String> streams(byte[] file) throws Exception {
        File mp4 = File.createTempFile("shared", ".mp4");
        Files.write(mp4.toPath(), file);
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-count_frames", "-show_entries",
                "stream=codec_type,nb_read_frames", "-of", "csv=p=0", mp4.getPath()).redirectErrorStream(true).start();
        List<String> lines = List.of(new String(ffprobe.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim().split("\n"));
        assertEquals(lines.toString(), 0, ffprobe.waitFor());
        return lines;
    }

    /** The frame count of a stream line of the type. */
    private static int frames(String stream, String type) {
        assertTrue(stream, stream.startsWith(type + ","));
        return Integer.parseInt(stream.substring(type.length() + 1));
    }
}
