/*
 * Declares an empty final class that has no fields or methods.
 */
package com.cyvolin.afpendemointernal.util;

public final class ConfigHolder {
}
