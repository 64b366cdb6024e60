package com.galvero.pen;

/**
 * Build flavour switches.
 */
class FlavorVar {
    /**
     * Wi-Fi setup only: notifications are read as JSON text and the setup queue is skipped.
     */
    static boolean bWifisetOnly = false;
}
