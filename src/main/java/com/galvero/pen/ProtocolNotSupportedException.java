package com.galvero.pen;

/**
 * The connected pen does not speak the protocol a request needs.
 */
public class ProtocolNotSupportedException extends Exception {
    public ProtocolNotSupportedException() {
        super();
    }

    public ProtocolNotSupportedException(String message) {
        super(message);
    }
}
