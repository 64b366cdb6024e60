/*
 * Drives the main screen's settings tab under Robolectric and checks what the preferences do: copy
 * the support email, open the website, show the details and privacy pages, download the
 * handwriting model and pick the page language. Each test must call openSettings first, which
 * launches the app, waits for the main screen and finds the inner preference fragment that tap
 * clicks. settingsOf is static because other tests reach the same list through it, as
 * PenSettingsTest does.
 */
package com.cyvolin.afpendemointernal.activity.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.cyvolin.AppRun;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.GlobalPrefObj;
import com.cyvolin.afpendemointernal.activity.PageViewControlActivity;
import com.cyvolin.afpendemointernal.recogutil.RecogResHelper;
import com.cyvolin.ofblepen.aipen.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen's keys, reached through the main screen's bottom navigation. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    AppRun run;
    PageViewControlActivity main;
    SettingFragment.SettingsInnerFragment inner;

    void openSettings() {
        GlobalObj.getInstance().setAccess(true);
        run = AppRun.launch();
        // Waits up to 40 seconds for the launch sequence to reach the main screen activity.
        main = run.until(PageViewControlActivity.class, 40000);
        inner = settingsOf(main);
        assertNotNull(inner);
    }

    /** Opens the main screen's settings tab and returns its preference list (the inner fragment it adds as "B"). */
    static SettingFragment.SettingsInnerFragment settingsOf(PageViewControlActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.nav4);
        // Idling lets the tab switch commit its fragment transactions before the lookup, otherwise
        // findFragmentByTag could still find nothing.
        AppRun.idle();
        SettingFragment setting = (SettingFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_SETTING");
        // Gives null if the child fragment is missing, which openSettings turns into a failed
        // assertion.
        return (SettingFragment.SettingsInnerFragment) setting.getChildFragmentManager().findFragmentByTag("B");
    }

    /** Taps the preference with the key, as a tap on its row does. */
    void tap(String key) {
        inner.findPreference(key).performClick();
        // Idling runs work the click posted to the main looper, such as toasts or started
        // activities, before the caller checks for it.
        AppRun.idle();
    }

    @Test
    public void versionTitleSupportEmailAndWebsite() {
        openSettings();
        assertTrue(inner.findPreference("k3").getTitle().toString().startsWith("Version "));
        tap("kSupportEmail");
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only checks that the clip holds something shaped like an address, not a particular one.
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().contains("@"));
        assertEquals(main.getString(R.string.fragment_setting_toast_service_email_copied), ShadowToast.getTextOfLatestToast());

        tap("kWebsite");
        // Robolectric records started activities instead of starting them, so the next one
        // recorded is the website intent.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse(main.getString(R.string.fragment_setting_website_url)), web.getData());
    }

    @Test
    public void detailsAndPrivacyOpenOverTheSettings() {
        openSettings();
        tap("kdetails");
        // The details page is looked for in the activity's fragment manager, by type and
        // visibility, rather than in the settings' child manager.
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SettingFragment.SettingsInnerDetailsFragment && f.isVisible()));

        tap("kPrivacy");
        androidx.fragment.app.Fragment privacy = main.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_PRIVACY_WEBVIEW");
        assertTrue(privacy != null && privacy.isVisible());
        WebView web = privacy.getView().findViewById(R.id.wbv1);
        assertEquals(main.getString(R.string.PRIVACY_HTTP_URL), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void handwritingModelDownloadAndPageLanguageChoice() {
        openSettings();
        RecogResHelper langs = RecogResHelper.getInstance();
        String system = langs.langCode2ShowString(langs.getSystemLangCode());
        // Before any download the summary names the missing model for the system language; await
        // polls for up to 5 seconds.
        run.await("model missing shown", () -> main.getString(R.string.OPTIONVC_MISSINGMODEL, system)
                .equals(String.valueOf(inner.findPreference("kOcrSetting").getSummary())), 5000);
        tap("kOcrSetting");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms the download question, after which the summary changes to the bare language
        // name.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.await("model downloaded", () -> system.equals(String.valueOf(inner.findPreference("kOcrSetting").getSummary())), 5000);
        assertEquals(main.getString(R.string.toast_fragsett_downloadcomplete), ShadowToast.getTextOfLatestToast());

        // The page language list stores the picked code and shows its name.
        String[] codes = langs.supLangs();
        // The last supported code is picked, and clickText finds its display name in the list that
        // opens.
        String picked = codes[codes.length - 1];
        tap("kPageOcrLang");
        BackupRestoreTest.clickText(main.getWindow().getDecorView(), langs.langCode2ShowString(picked));
        assertEquals(picked, GlobalPrefObj.getInstance().getString("prefKeyPageTranslateLangCode", ""));
        assertEquals(langs.langCode2ShowString(picked), String.valueOf(inner.findPreference("kPageOcrLang").getSummary()));
    }
}
