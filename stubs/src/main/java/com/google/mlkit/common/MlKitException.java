// Stand-in for ML Kit's MlKitException (com.google.mlkit:common, served only outside Maven
// Central): the checked exception the digital-ink stand-in throws for a malformed language tag.
package com.google.mlkit.common;

public class MlKitException extends Exception {
    public static final int INVALID_ARGUMENT = 3;

    private final int code;

    public MlKitException(String message, int code) {
        super(message);
        this.code = code;
    }
}
