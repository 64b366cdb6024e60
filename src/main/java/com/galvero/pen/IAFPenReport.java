package com.galvero.pen;

/**
 * Firmware-update (OTA) progress and errors: status codes with one extra value (a percentage,
 * a block index or an error code).
 */
public interface IAFPenReport {
    void onStatus(int status, int p);
}
