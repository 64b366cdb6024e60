/*
 * Records one stroke, makes its audio file playable for 5000 ms and switches to the record player.
 * It then checks that the newest MediaPlayer plays that file. It also checks that the playback
 * view model's group offset catches up with the audio. Audio time is moved into group time by
 * adding the file's start and subtracting the group's start.
 */
package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.cyvolin.afpendemointernal.audioplayback.RecordGroupPlaybackViewModel;
import com.cyvolin.afpendemointernal.dao.EntityRecordFile;
import com.cyvolin.afpendemointernal.dao.recordgroup.RecordGroupAndAllRecords;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/** Player mode replays a recording with the page's strokes in step with the audio. */
@RunWith(RobolectricTestRunner.class)
public class RecordReplayTest {
    @Test
    public void playerReplaysTheAudioWithTheStrokesInStep() throws Exception {
        RecordPage p = RecordPage.open(true);
        p.recordStroke();
        RecordGroupAndAllRecords group = p.lastGroup();
        EntityRecordFile file = group.records.get(0);
        RecordPage.playable(file, 5000);
        p.enterRecordPlayer();
        p.clickTab(1); // again: plays the page's last recording from its start

        p.settle(p::started, 5000);
        MediaPlayer player = p.players.get(p.players.size() - 1);
        assertEquals(DataSource.toDataSource(file.path), shadowOf(player).getDataSource());
        // Advances the main looper by 400 ms so the player's position moves forward.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        RecordGroupPlaybackViewModel playback = InnerPageFragment.getPlaybackViewModel(p.page);
        // Example: a file that starts 200 ms after its group, at player position 400, gives 600 ms
        // of group time.
        long audioInGroup = player.getCurrentPosition() + file.starttimestamp - group.group.startTimestamp;
        // Shows that playback has advanced at least as far as the idle time.
        assertTrue(audioInGroup >= 400);
        // the strokes' clock (offsetGroup, which renderBk draws by) follows the audio
        p.settle(() -> playback.offsetGroup == audioInGroup, 3000);
    }
}
