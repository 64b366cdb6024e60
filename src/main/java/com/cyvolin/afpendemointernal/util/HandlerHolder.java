package com.cyvolin.afpendemointernal.util;

/**
 * Empty final class; it declares no fields or methods.
 */
public final class  HandlerHolder {
}
