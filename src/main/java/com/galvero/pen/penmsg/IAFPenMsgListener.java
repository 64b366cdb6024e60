package com.galvero.pen.penmsg;

/**
 * Receives every PenMsg, on the main thread.
 */
public interface IAFPenMsgListener {
    void onReceiveMessage(PenMsg penMsg);
}
