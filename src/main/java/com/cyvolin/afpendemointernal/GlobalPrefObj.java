/*
 * Stores simple app settings in one private SharedPreferences file named "GlobalObj", reached
 * through a synchronized lazy singleton. Getters return the stored value or the caller's default,
 * and setters write one value per call with apply. Key gathers the key names, including two
 * prefixes meant to be combined with other text rather than used alone.
 */
package com.cyvolin.afpendemointernal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Global data storage class
 */
public class GlobalPrefObj {

    // static preference keys
    public static class Key {
        public static final String prefKeyStringThemeString = "prefKeyStringThemeString";

        public static final String prefKeyBooleanBigBoardIsLandscape = "prefKeyBooleanBigBoardIsLandscape";
        public static final String prefKeyBooleanFirstConnected = "prefKeyBooleanFirstConnected";

        public static final String prefKeyLastConnect = "prefKeyLastConnect";
        public static final String prefKeybAutoConnect = "prefKeybAutoConnect";
        public static final String prefKeyMemLineWidthColor = "prefKeyMemLineWidthColor";

        public static final String prefKeyOfflineLineWidthUsing="prefKeyOfflineLineWidthUsing";
        public static final String prefKeyLastLineWidthUsing = "prefKeyLastLineWidthUsing";
        public static final String prefKeyLastColorUsing = "prefKeyLastColorUsing";
        public static final String prefKeyLastLineWidthEraserUsing = "prefKeyLastLineWidthEraserUsing";
        public static final String prefKeyOfflineColorUsing ="prefKeyOfflineColorUsing";

        public static final String prefKeyBoardPageNum ="prefKeyBoardPageNum";
        public static final String prefKeyA4PageNum ="prefKeyA4PageNum";

        public static final String prefKeyPrivacyAccess = "prefKeyPrivacyAccess";

        /**
         * These are prefixes, not complete keys.
         */
        public static final String prefKeyPrefixBoard = "kBoard";
        public static final String prefKeyPrefixPaper = "kPaper";

        public static final String prefKeyPageTranslateLangCode = "prefKeyPageTranslateLangCode";

        public static final String prefKeyDBMig35_36="prefKeyDBMig35_36";

        public static final String prefKeyAlreadyHintOCRDownload ="prefKeyAlreadyHintOCRDownload";
    }

    private static GlobalPrefObj instance;
    /**
     * Opened once in the private constructor and used by every getter and setter afterwards.
     */
    SharedPreferences prefs;

    /**
     * Private constructor
     */
    private GlobalPrefObj() {
        // Needs AppController's instance to exist before the first getInstance call; MODE_PRIVATE
        // keeps the file readable only by this app.
        prefs = AppController.getInstance().getSharedPreferences("GlobalObj", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String keyName, boolean defaultVal){
        return prefs.getBoolean(keyName, defaultVal);
    }
    public int getInt(String keyName, int defaultVal){
        return prefs.getInt(keyName, defaultVal);
    }
    public String getString(String keyName, String defaultVal){
        return prefs.getString(keyName, defaultVal);
    }

    public void setBoolean(String keyname, boolean val){
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value even before the write finishes; each setter opens its
        // own editor.
        prefs.edit().putBoolean(keyname, val).apply();
    }
    public void setInt(String keyname, int val){
        prefs.edit().putInt(keyname, val).apply();
    }
    public void setString(String keyname, String val){
        prefs.edit().putString(keyname, val).apply();
    }

    /**
     * Access the single instance of GlobalPrefObj.
     *
     * @return single instance of GlobalPrefObj
     */
    public synchronized static GlobalPrefObj getInstance() {
        if (instance == null) {
            instance = new GlobalPrefObj();
        }
        return instance;
    }

}
