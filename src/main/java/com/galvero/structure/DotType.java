package com.galvero.structure;

/**
 * Dot types as carried in AFDot.type.
 */
public enum DotType {
    PEN_ACTION_UP(2);

    private final int value;

    DotType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
