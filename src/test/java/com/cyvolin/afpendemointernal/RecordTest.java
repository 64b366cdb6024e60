/*
 * Runs one record session on a page: start, write a stroke, pause, resume and stop. It checks the
 * recorder status after each button. The stored group must hold two files. Each file must point to
 * the group, end in .m4a and have a positive duration. Only the first file may link to the stroke
 * written before the pause.
 */
package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvolin.afpendemointernal.dao.EntityRecordFile;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.dao.recordgroup.RecordGroupAndAllRecords;
import com.cyvolin.afpendemointernal.service.RecordViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Recording on a page: start, pause, resume and stop with the stand-in pen writing meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    @Test
    public void recordStartPauseStopStoresTheGroupItsFilesAndTheStrokesLinks() throws Exception {
        RecordPage p = RecordPage.open(true);
        RecordViewModel rec = InnerPageFragment.getRecordViewModel(p.page);
        p.startRecording();
        assertEquals(RecordViewModel.RecordStatusRecording, rec.serviceRecording.get());
        p.pen.writeLive(RecordPage.stream(RecordPage.STROKE));
        p.run.follow(300);
        p.page.binding.recPause.performClick();
        assertEquals(RecordViewModel.RecordStatusPaused, rec.serviceRecording.get());
        p.run.follow(300);
        p.startRecording();
        p.run.follow(300);
        p.page.binding.recStop.performClick();
        assertEquals(RecordViewModel.RecordStatusIdle, rec.serviceRecording.get());

        RecordGroupAndAllRecords group = p.lastGroup();
        // The pause and resume split the session, so the group holds two files.
        assertEquals(2, group.records.size());
        for (EntityRecordFile file : group.records) {
            assertEquals(group.group.Id, file.groupId);
            assertTrue(file.path, file.path.endsWith(".m4a"));
            assertTrue(file.duration > 0);
        }
        List<EntityWritePath> recorded = p.strokesOf(group.records.get(0));
        assertEquals("the stroke written while recording points to the first file", 1, recorded.size());
        assertEquals(1600, recorded.get(0).dots.get(1).X);
        // Nothing was written after the resume, so the second file has no linked strokes.
        assertTrue(p.strokesOf(group.records.get(1)).isEmpty());
    }
}
