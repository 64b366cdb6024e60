/*
 * Opens the record page with open(false), taps the record-start button and checks the outcome. The
 * app must show the permission reason and request RECORD_AUDIO with request code 4102. The
 * recorder must stay idle, with no recording id and no stored group.
 */
package com.cyvolin.afpendemointernal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.cyvolin.AppRun;
import com.cyvolin.afpendemointernal.service.RecordViewModel;
import com.cyvolin.ofblepen.aipen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recording without the audio permission: the app asks for it and records nothing. */
@RunWith(RobolectricTestRunner.class)
public class RecordPermissionTest {
    @Test
    public void recordingWithoutTheAudioPermissionAsksForItAndRecordsNothing() throws Exception {
        RecordPage p = RecordPage.open(false);
        p.page.binding.recStart.performClick();
        p.run.follow(300);

        assertTrue(AppRun.texts(p.main.getWindow().getDecorView()).contains(p.main.getString(R.string.PERMISSION_REASON_RECORD)));
        assertEquals(4102, shadowOf(p.main).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(p.main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(RecordViewModel.RecordStatusIdle, InnerPageFragment.getRecordViewModel(p.page).serviceRecording.get());
        // A recording id of zero or below covers both the never-started case and the -1 left after
        // a stop.
        assertTrue(GlobalObj.getInstance().getRecordingId() <= 0);
        // An empty list of groups shows that nothing was saved for the refused recording.
        assertTrue(RecordPage.offMain(p::groups).isEmpty());
    }
}
