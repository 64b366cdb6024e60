/*
 * Carries a single long page id, set by the constructor.
 */
package com.cyvolin.afpendemointernal.busevt;

public class EvtRecogPageEnd {
    public long pageId;

    public EvtRecogPageEnd(long pageId) {
        this.pageId = pageId;
    }
}
