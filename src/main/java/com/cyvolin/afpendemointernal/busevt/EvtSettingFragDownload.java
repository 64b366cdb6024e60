/*
 * Has no fields and an empty constructor, so it carries nothing beyond its own type.
 */
package com.cyvolin.afpendemointernal.busevt;

public class EvtSettingFragDownload {
    public EvtSettingFragDownload() {

    }
}
