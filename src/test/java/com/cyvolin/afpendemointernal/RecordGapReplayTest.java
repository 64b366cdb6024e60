/*
 * Starts recording, writes a stroke, pauses, resumes with a second file, writes another stroke and
 * stops, which leaves a group of two recordings. Both files are registered as playable, with the
 * first given its own stored length so its playback ends. Opening the player then starts the
 * group. The test checks that exactly one MediaPlayer was created for the second file and that it
 * plays on.
 */
package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.cyvolin.afpendemointernal.dao.EntityRecordFile;
import com.cyvolin.afpendemointernal.dao.recordgroup.RecordGroupAndAllRecords;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/** A record group of two recordings with a pause between them replays the second once, after the first. */
@RunWith(RobolectricTestRunner.class)
public class RecordGapReplayTest {
    @Test
    public void secondRecordingPlaysOnceAfterTheGap() throws Exception {
        RecordPage p = RecordPage.open(true);
        p.startRecording();
        // Kept so the resumed recording can be told apart by a new, different id.
        long firstId = GlobalObj.getInstance().getRecordingId();
        p.pen.writeLive(RecordPage.stream(RecordPage.STROKE));
        p.run.follow(300);
        p.page.binding.recPause.performClick();
        p.run.follow(300);
        p.page.binding.recStart.performClick(); // resumes the group with a second file
        // After resuming, the id must be nonzero and different from the first, which shows a
        // second file was opened.
        p.await(() -> GlobalObj.getInstance().getRecordingId() > 0 && GlobalObj.getInstance().getRecordingId() != firstId, 5000);
        p.pen.writeLive(RecordPage.stream(RecordPage.STROKE));
        p.run.follow(300);
        p.page.binding.recStop.performClick();
        // The second record's duration is set after stop, so both the count and that duration are
        // awaited.
        p.await(() -> p.lastGroup().records.size() == 2 && p.lastGroup().records.get(1).duration > 0, 5000);
        RecordGroupAndAllRecords group = p.lastGroup();
        EntityRecordFile first = group.records.get(0);
        EntityRecordFile second = group.records.get(1);
        // The first file gets its stored duration so its playback ends and the group moves on to
        // the second, which gets 5000 ms.
        RecordPage.playable(first, (int) first.duration);
        RecordPage.playable(second, 5000);
        DataSource secondSource = DataSource.toDataSource(second.path);

        p.enterRecordPlayer();
        p.clickTab(1); // again: plays the page's last group from its start
        // Waits until the newest player is started and its source is the second file.
        p.await(() -> p.started() && secondSource.equals(shadowOf(p.players.get(p.players.size() - 1)).getDataSource()), 15000);
        // Advances the main looper 500 ms, long enough for a repeated start of the second file to
        // show up as another player.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        long secondPlayers = p.players.stream().filter(m -> secondSource.equals(shadowOf(m).getDataSource())).count();
        // Counts every player created for the second file, so a second start makes this 2.
        assertEquals("the second recording is started once", 1, secondPlayers);
        MediaPlayer player = p.players.get(p.players.size() - 1);
        // After the 500 ms advance, the second file's player must have moved at least 400 ms into
        // it.
        assertTrue(player.getCurrentPosition() >= 400);
    }
}
