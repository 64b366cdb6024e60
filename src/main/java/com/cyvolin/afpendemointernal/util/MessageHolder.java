package com.cyvolin.afpendemointernal.util;

/**
 * Empty final class with no members; it cannot be subclassed.
 */
public final class  MessageHolder {
}
