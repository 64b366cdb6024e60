package com.cyvolin.afpendemointernal.activity.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;


import com.cyvolin.AppRun;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.activity.PageViewControlActivity;
import com.cyvolin.ofblepen.aipen.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 14: the settings screen's keys, reached through the main screen's bottom navigation. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    PageViewControlActivity main;
    SettingFragment.SettingsInnerFragment inner;

    void openSettings() {
        GlobalObj.getInstance().setAccess(true);
        main = AppRun.launch().until(PageViewControlActivity.class, 40000);
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationView);
        nav.setSelectedItemId(R.id.nav4);
        AppRun.idle();
        SettingFragment setting = (SettingFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_SETTING");
        inner = (SettingFragment.SettingsInnerFragment) setting.getChildFragmentManager().findFragmentByTag("B");
        assertNotNull(inner);
    }

    /** Taps the preference with the key, as a tap on its row does. */
    void tap(String key) {
        inner.findPreference(key).performClick();
        AppRun.idle();
    }

    @Test
    public void versionTitleSupportEmailAndWebsite() {
        openSettings();
        assertTrue(inner.findPreference("k3").getTitle().toString().startsWith("Version "));
        tap("kSupportEmail");
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().contains("@"));
        assertEquals(main.getString(R.string.fragment_setting_toast_service_email_copied), ShadowToast.getTextOfLatestToast());

        tap("kWebsite");
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse(main.getString(R.string.fragment_setting_website_url)), web.getData());
    }
}
