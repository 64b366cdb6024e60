package com.galvero.structure;

/**
 * Argument object of a native call: a pass-through packet with its command, page id and data.
 */
public class AFAPktThrough {
    public short cmd;
    public byte[] data;
    public short len;
    public short pageid;
}
