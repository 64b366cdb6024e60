package com.galvero.pen.penmsg;

import com.galvero.structure.AFDot;

/**
 * Live dots and grip-style notifications, delivered on the main thread.
 */
public interface IAFPenDotListener {
    void onReceiveDot(AFDot dot);

    void onReceiveGripStyle(PenGripStyle penGripStyle);
}
