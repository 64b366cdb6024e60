package com.galvero.pen;

/**
 * Listener type for raw decoded dots (AFDotD); DPenCtrl only keeps it.
 */
public interface IAFPenDotDListener {
}
