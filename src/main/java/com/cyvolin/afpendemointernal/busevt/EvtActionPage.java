/*
 * Pairs an AFPageInfo with an int action code, both set once by the constructor.
 */
package com.cyvolin.afpendemointernal.busevt;

import com.cyvolin.afpendemointernal.AFPageInfo;

public class EvtActionPage {
    public int action;
    public AFPageInfo mAFPageInfo= null;
    public EvtActionPage(AFPageInfo pageInfo, int action)
    {
        this.mAFPageInfo = pageInfo;
        this.action = action;
    }
}
