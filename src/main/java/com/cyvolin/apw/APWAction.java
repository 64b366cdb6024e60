package com.cyvolin.apw;

/**
 * An action area of an APW page (APWPageInfo.actions).
 */
public class APWAction {
}
