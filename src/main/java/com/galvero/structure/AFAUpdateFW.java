package com.galvero.structure;

/**
 * Argument object of a native call: size of the firmware image to install.
 */
public class AFAUpdateFW {
    public int updatesize;
}
