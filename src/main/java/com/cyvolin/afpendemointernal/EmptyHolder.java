/*
 * An empty final class with no members.
 */
package com.cyvolin.afpendemointernal;

public final class EmptyHolder {
}
