/*
 * Wraps a failure in one of two fields: the Exception constructor fills e and the Throwable
 * constructor fills mThrowable, leaving the other null.
 */
package com.cyvolin.afpendemointernal.busevt;

public class EvtNetworkException {
    public Exception e;
    public Throwable mThrowable;

    public EvtNetworkException(Exception e) {
        this.e = e;
    }
    public EvtNetworkException(Throwable e) {
        this.mThrowable = e;
    }

}
