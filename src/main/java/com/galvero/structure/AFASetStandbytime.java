package com.galvero.structure;

/**
 * Argument object of a native call: standby seconds and power-down minutes to set.
 */
public class AFASetStandbytime {
    public short secStandby;
    public short minPowerdown;
}
