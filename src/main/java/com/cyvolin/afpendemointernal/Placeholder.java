/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.cyvolin.afpendemointernal;

public final class Placeholder {}
