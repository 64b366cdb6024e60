package com.cyvolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyvolin.ofblepen.aipen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start: launcher -> SplashActivity with its consent screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartShowsConsentAndRefusesStartWithoutTheCheckbox() {
        SplashActivity splash = AppRun.launch().until(SplashActivity.class, 5000);
        Fragment privacy = splash.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_PRIVACY_WEBVIEW");
        assertNotNull("privacy dialog shown on the first start", privacy);

        View start = splash.findViewById(R.id.btnStart);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertTrue(AppRun.texts(splash.getWindow().getDecorView()).contains(splash.getString(R.string.splash_ruletitle)));
        start.performClick();
        AppRun.idle();
        assertEquals(splash.getString(R.string.SPLASHVC_ERR_NO_PRIVACY), ShadowToast.getTextOfLatestToast());
        assertNull("no screen opened without consent", shadowOf(splash).getNextStartedActivity());
    }
}
