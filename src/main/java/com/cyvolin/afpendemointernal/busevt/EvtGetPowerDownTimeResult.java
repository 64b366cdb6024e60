package com.cyvolin.afpendemointernal.busevt;

/**
 * The pen's answer to a power-down time request: standby seconds and power-down minutes.
 */
public class EvtGetPowerDownTimeResult {
    public int sec_standby;
    public int min_powerdown;
}
