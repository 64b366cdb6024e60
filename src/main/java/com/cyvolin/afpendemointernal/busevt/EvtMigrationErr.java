/*
 * Carries a tag string and a message string, both set by the constructor.
 */
package com.cyvolin.afpendemointernal.busevt;

public class EvtMigrationErr {
    public String tag;
    public String msg;

    public EvtMigrationErr(String _tag, String _msg) {
        tag = _tag;
        msg = _msg;
    }
}
