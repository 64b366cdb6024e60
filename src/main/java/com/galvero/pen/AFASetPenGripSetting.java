package com.galvero.pen;

/**
 * The queued command that turns grip-style notifications on (1) or off (0); the object itself is
 * the native action's argument.
 */
class AFASetPenGripSetting extends CommProcessor.PKTCMD {
    public short penGripEnable;

    public AFASetPenGripSetting(int action_type, int ret_type, boolean bAllowIgnore) {
        super(action_type, ret_type, bAllowIgnore);
    }
}
