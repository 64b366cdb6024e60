/*
 * Package-wide constants and shared static settings used by the pen classes: SDK version and build
 * code, timestamp formats, device-name prefixes with matching regular expressions, and the BLE
 * service and characteristic UUIDs. Most fields are protected static and not final, so any class
 * in the package can change them, and the change affects every user. AFPenConnSetting takes its
 * default UUIDs and device match string from here.
 */
package com.galvero.pen;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

class GalveRoConstant {
    protected static long sdkBuildCode = 109051904;
    protected static boolean flagB;
    protected static boolean flagC;
    protected static boolean flagD;
    protected static boolean flagE;
    protected static boolean flagG;
    protected static boolean flagF;
    protected static boolean logDotPktEnabled;
    /**
     * kk prints hours 1 to 24, so midnight shows as 24. SimpleDateFormat instances are not
     * thread-safe, so callers sharing these from several threads must coordinate.
     */
    protected static SimpleDateFormat timeFormat = new SimpleDateFormat("kk:mm:ss:SSS", Locale.getDefault());
    protected static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    /**
     * Version
     */
    protected static String sdkVersion = "2.11.2";
    protected static String prefixHW = "60HW-";
    protected static String prefixWS = "60WS-";
    protected static String prefixWPS = "60WPS-";
    protected static String prefix61WPS = "61WPS-";
    protected static String prefix62WPS = "62WPS-";
    protected static String prefixTY = "TY-";
    protected static String prefixBP = "60BP-";
    protected static String prefixRY = "RY-";
    /**
     * Each pattern is anchored at the start and accepts any name that begins with the prefix.
     * pattern6xWPS matches 60WPS-, 61WPS- and 62WPS-, plus any other single letter or digit after
     * the 6.
     */
    protected static String patternHW = "^(60HW-).*";
    protected static String patternWS = "^(60WS-).*";
    protected static String patternWPS = "^(60WPS-).*";
    protected static String pattern6xWPS = "^(6[A-Za-z0-9]WPS-).*";
    protected static String patternRY = "^(RY-).*";
    /**
     * Accepts TY- or TY followed by one letter or a digit from 1 to 9 and a hyphen; TYA- matches,
     * but TY0- does not.
     */
    protected static String patternTY = "^(TY-|TY[A-Za-z1-9]-).*";
    protected static String patternAIB = "^(AIB-).*";
    protected static String patternMasterben = "^(Masterben-).*";
    protected static String patternBP = "^(60BP-).*";

    protected static boolean defaultEnabled = true;


    /**
     * The read and write characteristic UUIDs share this service UUID's value except for the final
     * characters.
     */
    protected static final UUID serviceUUID = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CB7");
    // Charact to write
    protected static final UUID writeCharacteristicUUID = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CBA");
    // Charact to read
    protected static final UUID readCharacteristicUUID = UUID.fromString("0783B03E-8535-B5A0-7140-A304D2495CB8");

    /**
     * The A, B and C groups repeat the same three UUID values, so same-numbered fields in
     * different groups are equal.
     */
    protected static final UUID uuid69400001A = UUID.fromString("69400001-B5A3-F393-E0A9-E50E24DCCA99");
    protected static final UUID uuid69400003A = UUID.fromString("69400003-B5A3-F393-E0A9-E50E24DCCA99");
    protected static final UUID uuid69400002A = UUID.fromString("69400002-B5A3-F393-E0A9-E50E24DCCA99");
    protected static final UUID uuid69400001B = UUID.fromString("69400001-B5A3-F393-E0A9-E50E24DCCA99");
    protected static final UUID uuid69400002B = UUID.fromString("69400002-B5A3-F393-E0A9-E50E24DCCA99");
    protected static final UUID uuid69400003B = UUID.fromString("69400003-B5A3-F393-E0A9-E50E24DCCA99");
    protected static final UUID uuid69400001C = UUID.fromString("69400001-B5A3-F393-E0A9-E50E24DCCA99");
    protected static final UUID uuid69400003C = UUID.fromString("69400003-B5A3-F393-E0A9-E50E24DCCA99");
    protected static final UUID uuid69400002C = UUID.fromString("69400002-B5A3-F393-E0A9-E50E24DCCA99");

}
