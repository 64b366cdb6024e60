/*
 * Empty final class with no members or behaviour.
 */
package com.cyvolin.afpendemointernal.share;

final public class ShareStub {
}
