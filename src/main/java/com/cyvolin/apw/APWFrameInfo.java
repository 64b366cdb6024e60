package com.cyvolin.apw;

/**
 * A frame of an APW page (APWPageInfo.infoFrames).
 */
public class APWFrameInfo {
}
