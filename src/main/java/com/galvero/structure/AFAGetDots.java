package com.galvero.structure;

/**
 * Argument object of a native call: the offline dots to read, count dots from offset.
 */
public class AFAGetDots {
    public int count;
    public int offset;
}
