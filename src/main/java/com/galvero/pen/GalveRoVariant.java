package com.galvero.pen;

/**
 * Which pen variant the SDK is built for. The first (plain) variant sends firmware unscrambled
 * and needs no disable-storage command at connect.
 */
class GalveRoVariant {
    static final int first = 0;
    static final int variantAf = 1;
    static final int variantAfAlt = 2;
    static final int variant7a = 3;
    static final int variant9f = 4;

    static int current = first;
    /**
     * The variant id as reported to the licence server.
     */
    static int i = current;
    static int otaType = 0;
}
