package com.galvero.structure;

/**
 * Argument object of a native call: page offset and original height for the native dot mapping.
 */
public class AFPaperOffset {
    public int offX;
    public int offY;
    public int origH;
}
