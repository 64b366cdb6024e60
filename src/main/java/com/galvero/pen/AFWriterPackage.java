package com.galvero.pen;

/**
 * Bytes queued for the pen's write characteristic.
 */
class AFWriterPackage {
    byte[] buffer;
    int type;

    AFWriterPackage(byte[] buffer, int type) {
        this.buffer = buffer == null ? new byte[0] : buffer;
        this.type = type;
    }
}
