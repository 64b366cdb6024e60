/*
 * Names a target raw page and sub-page, both set by the constructor; the EvtActionDot and last
 * EntityWritePath fields stay null until assigned.
 */
package com.cyvolin.afpendemointernal.busevt;

import com.cyvolin.afpendemointernal.dao.EntityWritePath;

public class EvtShowPage {
    public int target_rawpage;
    public int target_rawsubpage;

    public EvtActionDot mEvtActionDot;

    public EntityWritePath mLastEntityWritePath;

    public EvtShowPage(int target_rawpage, int target_rawsubpage) {
        this.target_rawpage = target_rawpage;
        this.target_rawsubpage = target_rawsubpage;
    }
}
