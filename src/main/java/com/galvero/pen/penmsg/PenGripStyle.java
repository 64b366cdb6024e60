package com.galvero.pen.penmsg;

/**
 * How the pen is held, as reported by the grip notification.
 */
public enum PenGripStyle {
    PenGripStyleNA,
    PenGripStyleNormal,
    PenGripStyleReverse
}
